/*
 * Binds ExamRecordsData history rows: date, score, answered count and wrong count as given, the
 * time converted from seconds to minutes:seconds text, and a pass or fail icon chosen from the
 * score.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.ExamRecordsData;

import java.util.List;

public class ExamRecordsAdapter extends BaseQuickAdapter<ExamRecordsData, BaseViewHolder> {


    public ExamRecordsAdapter(@Nullable List<ExamRecordsData> data) {
        super(R.layout.item_exam_records_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExamRecordsData item) {
        helper.setText(R.id.tv_exma_date, item.getDate());
        helper.setText(R.id.tv_exam_score, item.getScore());
        helper.setText(R.id.tv_exam_question_done, item.getQuestionsDoneNum());
        helper.setText(R.id.tv_exam_error_question_num, item.getIncorectQuestionNum());
        // getTime must hold a decimal integer number of seconds, or Integer.valueOf throws
        // NumberFormatException during binding.
        helper.setText(R.id.tv_exam_time, formatTime(Integer.valueOf(item.getTime())));// 将秒转换成分 秒
        // The score string is parsed the same way. A score of 90 or more picks
        // history_score_inline, so 90 gets it and 89 gets history_score_offline.
        if (Integer.parseInt(item.getScore()) >= 90) {
            helper.setImageResource(R.id.in_off_icon, R.mipmap.history_score_inline);
        } else {
            helper.setImageResource(R.id.in_off_icon, R.mipmap.history_score_offline);
        }
    }
    /**
     * Splits seconds into whole minutes and a remainder, zero-padding each part below 10. For
     * example 125 gives 2 and 5, hence 02:05, while 3725 gives 62:05 because minutes are not
     * capped at 59.
     */
    private String formatTime(int totalTime) {
        int minute,second;
        String sminute,ssecond;//分钟和秒
        minute = totalTime/60;//分钟
        second = totalTime%60;//秒
        if(minute==0&&second==0){
            return "00:00";
        }

        if(minute<10){
            sminute ="0" + minute +":";
        }else {
            sminute = minute +":";
        }
        if(second<10){
            ssecond = "0" + second;
        }else {
            ssecond = second+"";
        }

        return sminute +ssecond;
    }
}
