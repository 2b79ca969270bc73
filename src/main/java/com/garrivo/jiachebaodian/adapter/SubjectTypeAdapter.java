/*
 * Binds each SubjectTypeData to item_subject_type_layout, showing the icon from getImageId and the
 * name as text. Both views are set on every bind.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.SubjectTypeData;

import java.util.List;

public class SubjectTypeAdapter extends BaseQuickAdapter<SubjectTypeData, BaseViewHolder> {


    public SubjectTypeAdapter(@Nullable List<SubjectTypeData> data) {
        super(R.layout.item_subject_type_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SubjectTypeData item) {
        // The image id goes straight to setImageResource, so it must name an existing drawable
        // resource.
        helper.setImageResource(R.id.img_type, item.getImageId());
        helper.setText(R.id.tv_type, item.getName());
    }
}
