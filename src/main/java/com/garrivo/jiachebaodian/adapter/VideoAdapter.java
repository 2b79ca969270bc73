/*
 * Binds VideoData rows in item_video_layout: the title, a rounded picture loaded through
 * ImageLoaderManager, a pass-rate label built from getNum1, and a view count built from getNum2.
 */
package com.garrivo.jiachebaodian.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.model.c1c2.VideoData;
import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.jiachebaodian.R;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoData, BaseViewHolder> {


    public VideoAdapter(@Nullable List<VideoData> data) {
        super(R.layout.item_video_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoData item) {
        helper.setText(R.id.tv_video_name, item.getTitle());

        ImageView img = helper.getView(R.id.img_video);

        ImageLoaderManager.loadRoundImage(getContext(), item.getPicture(), img,5);
        helper.setText(R.id.tv_passing_rate, "通过率" + item.getNum1() + "%");
        // getNum2 is divided by 10.0 and given a W suffix, so 25 shows 2.5W and 30 shows 3.0W,
        // because the double result keeps its decimal.
        helper.setText(R.id.tv_look_num, item.getNum2() / 10.0 + "W");
    }
}
