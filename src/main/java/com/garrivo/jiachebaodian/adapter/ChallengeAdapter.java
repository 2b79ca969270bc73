/*
 * Binds each ChallengeData to an item_challenge card, taking the background, icon, level image,
 * level name, title and description straight from the item.
 */
package com.garrivo.jiachebaodian.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.ChallengeData;

/**
 * One card per challenge level; a locked level is dimmed and marked.
 */
public class ChallengeAdapter extends BaseQuickAdapter<ChallengeData, BaseViewHolder> {

    public ChallengeAdapter() {
        super(R.layout.item_challenge);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChallengeData item) {
        helper.setBackgroundResource(R.id.fl, item.getBgRes());
        helper.setImageResource(R.id.iv, item.getIconRes());
        helper.setImageResource(R.id.img, item.getGuanRes());
        helper.setText(R.id.tv_title_1, item.getLevelName());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getDesc());
        // A locked level shows the lock mark and draws the whole card at half opacity, while an
        // unlocked one hides the mark and draws at full opacity. Both branches set a value, so a
        // recycled card never keeps an earlier item's state.
        helper.getView(R.id.lock).setVisibility(item.isUnlock() ? View.GONE : View.VISIBLE);
        helper.itemView.setAlpha(item.isUnlock() ? 1f : 0.5f);
    }
}
