/*
 * Fills image rows from strings: two fixed strings pick bundled mipmaps, and any other string is
 * handed to ImageLoaderManager.loadImag1.
 */
package com.garrivo.jiachebaodian.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.jiachebaodian.R;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_image_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);
        // Comparing from the literal side means a null item falls through to the loader branch
        // instead of throwing. The strings "0" and "1" each map to one mipmap.
        if ("0".equals(item)){
            img.setImageResource(R.mipmap.ksbz_sjcx_bg);
        }else if ("1".equals(item)){
            img.setImageResource(R.mipmap.ksbz_rhyk_bg);
        }else {
            ImageLoaderManager.loadImag1(getContext(), item, img);
        }

    }
}
