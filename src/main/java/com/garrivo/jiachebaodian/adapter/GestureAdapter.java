/*
 * Shows SingData entries as a name and a picture, handing the picture address, the adapter's
 * context and the row's ImageView to ImageLoaderManager.loadImage.
 */
package com.garrivo.jiachebaodian.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.SingData;

import java.util.List;

public class GestureAdapter extends BaseQuickAdapter<SingData, BaseViewHolder> {


    public GestureAdapter(@Nullable List<SingData> data) {
        super(R.layout.item_gesture_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SingData item) {
        // BaseViewHolder caches the views it finds, so getView here does not search the row layout
        // again on each bind.
        ImageView img = helper.getView(R.id.img_sign);
        helper.setText(R.id.tv_sign_name, item.getPictureName());
        ImageLoaderManager.loadImage(getContext(), item.getPictureAddr(), img);
    }
}
