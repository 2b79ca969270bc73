/*
 * Binds CalendarData days into a grid, giving days whose examination flag is exactly 1 a filled
 * background and opaque white text.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.CalendarData;

import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<CalendarData, BaseViewHolder> {


    public CalendarAdapter(@Nullable List<CalendarData> data) {
        super(R.layout.item_calendar_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CalendarData item) {

        helper.setText(R.id.tv_date, item.getDay());
        if (item.getExamination() == 1){
            helper.setBackgroundResource(R.id.tv_date, R.drawable.calendar_have_data_bg);
            helper.setTextColor(R.id.tv_date, 0XFFFFFFFF);
        } else {
            // Resource id 0 removes the background, which a cell recycled from a highlighted day
            // would otherwise keep. The text colour goes back to opaque black.
            helper.setBackgroundResource(R.id.tv_date, 0);
            helper.setTextColor(R.id.tv_date, 0XFF000000);

        }
    }
}
