/*
 * Renders one numbered cell per QuestionData, styled by the question's result string.
 * BaseQuickAdapter inflates item_answer_result_layout for each row and calls convert to bind it.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.QuestionData;

import java.util.List;

public class AnswerResultAdapter extends BaseQuickAdapter<QuestionData, BaseViewHolder> {


    public AnswerResultAdapter(@Nullable List<QuestionData> data) {
        super(R.layout.item_answer_result_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionData item) {
        // The label is the item's 1-based index, found by looking the item up in the adapter's
        // data, so the third question shows 3.
        helper.setText(R.id.tv_result, "" + (getItemPosition(item)+1));
        // A null or empty result means unanswered. Every branch sets both text colour and
        // background, so a recycled cell never keeps an earlier question's style.
        if (item.getResult() != null && !item.getResult().isEmpty()) {
            if (item.getResult().equals("正确")) {
                helper.setTextColor(R.id.tv_result, 0XFFFFFFFF);
                helper.setBackgroundResource(R.id.tv_result, R.drawable.tv_answer_result_right_bg);
            } else {
                helper.setTextColor(R.id.tv_result, 0XFFFFFFFF);
                helper.setBackgroundResource(R.id.tv_result, R.drawable.tv_answer_result_error_bg);
            }
        } else {
            helper.setTextColor(R.id.tv_result, 0XFF000000);
            helper.setBackgroundResource(R.id.tv_result, R.drawable.tv_answer_result_normal_bg);
        }
    }
}
