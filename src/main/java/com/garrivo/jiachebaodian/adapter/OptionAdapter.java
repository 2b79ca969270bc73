/*
 * Binds answer options for practice questions, with each row showing the option label and its text
 * and then coloured from its selection and result strings. Rows stay plain until the option is
 * selected. A selected row turns green with shape_zq for 正确, red with shape_cw for 错误, and black
 * with shape_che for any other result.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.Option;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {


    public OptionAdapter(@Nullable List<Option> data) {
        super(R.layout.item_option_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Option item) {
        helper.setText(R.id.tv_option, item.getOption());
        helper.setText(R.id.tv_option_text, item.getOptionMessage());

        // With no selection the row gets the layout's black text and no background back, so a
        // recycled row loses the previous item's colours.
        if (item.getIsSelect().isEmpty()) {
            helper.setTextColor(R.id.tv_option, 0XFF000000);
            helper.setTextColor(R.id.tv_option_text, 0XFF000000);
            helper.setBackgroundResource(R.id.ll, 0);
        } else {
            // getIsSelect must be non-null for every row, and getIsResult for every selected row,
            // because both are called without a null check. Each selected branch sets both text
            // colours and the ll background, so recycled rows carry nothing over.
            if (item.getIsResult().equals("正确")) {
                helper.setTextColor(R.id.tv_option, 0XFF20C88B);
                helper.setTextColor(R.id.tv_option_text, 0XFF20C88B);
                helper.setBackgroundResource(R.id.ll, R.drawable.shape_zq);
            } else if (item.getIsResult().equals("错误")) {
                helper.setTextColor(R.id.tv_option, 0XFFFF0000);
                helper.setTextColor(R.id.tv_option_text, 0XFFFF0000);
                helper.setBackgroundResource(R.id.ll, R.drawable.shape_cw);
            } else {
                helper.setTextColor(R.id.tv_option, 0XFF000000);
                helper.setTextColor(R.id.tv_option_text, 0XFF000000);
                helper.setBackgroundResource(R.id.ll, R.drawable.shape_che);
            }

        }

    }
}
