/*
 * Shows a list of drawable resource ids as images, passing each Integer straight to
 * setImageResource on img_id in item_home2_1_layout.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;

import java.util.List;

public class Home2Adapter1 extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public Home2Adapter1(@Nullable List<Integer> data) {
        super(R.layout.item_home2_1_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        // The item must be a valid resource id, and a null item fails when it is unboxed to int.
        helper.setImageResource(R.id.img_id, item);
    }
}
