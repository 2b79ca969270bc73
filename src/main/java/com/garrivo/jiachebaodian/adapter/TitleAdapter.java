/*
 * Renders a row of tab titles from TitleData. The checked entry gets black text and a visible
 * v_title marker, and the others get grey text with the marker hidden.
 */
package com.garrivo.jiachebaodian.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.TitleData;

import java.util.List;

public class TitleAdapter extends BaseQuickAdapter<TitleData, BaseViewHolder> {


    public TitleAdapter(@Nullable List<TitleData> data) {
        super(R.layout.item_title_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TitleData item) {
        helper.setText(R.id.tv_title, item.getTitle());

        View view = helper.getView(R.id.v_title);

        if (item.isCheck()) {
            view.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_title, 0XFF000000);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the titles do not shift when
            // the checked tab changes.
            view.setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv_title, 0XFF9C9DB1);
        }
    }
}
