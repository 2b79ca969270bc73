/*
 * Shows SingData entries as a name plus a picture in item_sign_layout. It binds the same fields in
 * the same way as GestureAdapter, which differs only in its layout.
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

public class SignAdapter extends BaseQuickAdapter<SingData, BaseViewHolder> {


    public SignAdapter(@Nullable List<SingData> data) {
        super(R.layout.item_sign_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SingData item) {
        ImageView img = helper.getView(R.id.img_sign);
        helper.setText(R.id.tv_sign_name, item.getPictureName());

        // The picture address goes with the context and the ImageView to
        // ImageLoaderManager.loadImage; convert sets no image resource itself.
        ImageLoaderManager.loadImage(getContext(), item.getPictureAddr(), img);
    }
}
