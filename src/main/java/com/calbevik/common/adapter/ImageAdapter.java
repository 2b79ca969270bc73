/*
 * Feeds a banner carousel from a list of drawable resource ids. Each page inflates one ad item
 * layout and shows that id's image in its ImageView. The context passed to the constructor is the
 * one used for inflation.
 */
package com.calbevik.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter  extends BannerAdapter<Integer, ImageAdapter.ImageHolder> {
    Context context;
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler adds the holder's view itself.
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_ad_layout,parent,false));
    }

    @Override
    public void onBindView(ImageHolder holder, Integer data, int position, int size) {
        // data is a drawable resource id, not a position, so the list must hold valid resource
        // ids.
        holder.imageView.setImageResource(data);
    }

    public ImageAdapter(Context context,List<Integer> mDatas) {
        super(mDatas);
        this.context=context;
    }
    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_ad_image);
        }
    }
}
