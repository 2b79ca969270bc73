/*
 * Numbers and styles answer-result cells from a plain String list, using the same layout and
 * drawables as AnswerResultAdapter.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;

import java.util.List;

public class ExamResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ExamResultAdapter(@Nullable List<String> data) {
        super(R.layout.item_answer_result_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The label is the holder's layout position plus one, so numbering follows the row's place
        // in the list rather than a lookup of the item.
        helper.setText(R.id.tv_result, "" + (helper.getLayoutPosition() + 1));

        // Items must be non-null. An empty string means unanswered, 正确 picks the right background,
        // and any other text picks the error background.
        if (item.isEmpty()) {
            helper.setTextColor(R.id.tv_result, 0XFF000000);
            helper.setBackgroundResource(R.id.tv_result, R.drawable.tv_answer_result_normal_bg);
        } else {
            if (item.equals("正确")) {
                helper.setTextColor(R.id.tv_result, 0XFFFFFFFF);
                helper.setBackgroundResource(R.id.tv_result, R.drawable.tv_answer_result_right_bg);
            } else {
                helper.setTextColor(R.id.tv_result, 0XFFFFFFFF);
                helper.setBackgroundResource(R.id.tv_result, R.drawable.tv_answer_result_error_bg);
            }
        }

    }
}
