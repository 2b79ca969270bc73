/*
 * Binds answer options for the real-exam screen with the same layout as OptionAdapter, setting the
 * option label and text. The colours are fixed: all four branches give a black label and #787878
 * grey text. The ll background is never set, so it keeps whatever the layout defines.
 */
package com.garrivo.jiachebaodian.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.Option;

import java.util.List;

public class RealExamOptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {


    public RealExamOptionAdapter(@Nullable List<Option> data) {
        super(R.layout.item_option_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Option item) {
        helper.setText(R.id.tv_option, item.getOption());
        helper.setText(R.id.tv_option_text, item.getOptionMessage());
        // getIsSelect must be non-null for every row, and getIsResult too once an option is
        // selected, because both strings are tested before the colours are applied.
        if (item.getIsSelect().isEmpty()) {
            helper.setTextColor(R.id.tv_option, Color.BLACK);
            helper.setTextColor(R.id.tv_option_text, Color.parseColor("#787878"));
        } else {
            if (item.getIsResult().equals("正确")) {
                helper.setTextColor(R.id.tv_option, Color.BLACK);
                helper.setTextColor(R.id.tv_option_text, Color.parseColor("#787878"));
            } else if (item.getIsResult().equals("错误")) {
                helper.setTextColor(R.id.tv_option, Color.BLACK);
                helper.setTextColor(R.id.tv_option_text, Color.parseColor("#787878"));
            } else {
                helper.setTextColor(R.id.tv_option, Color.BLACK);
                helper.setTextColor(R.id.tv_option_text, Color.parseColor("#787878"));
            }

        }

    }
}
