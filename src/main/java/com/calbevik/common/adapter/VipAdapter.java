/*
 * Binds VIP plan records to list rows, showing the original price, the plan name, the price and a
 * per-day figure. Row backgrounds and text colours switch on each record's checked flag. The
 * lifetime plan, matched by its exact product name, gets a fixed per-day text instead of a
 * computed one.
 */
package com.calbevik.common.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.R;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.util.ArithmeticUtils;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipData, BaseViewHolder> {
    public VipAdapter(List<VipData> data) {
        super(R.layout.item_vip_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipData item) {
        helper.setText(R.id.tv_old_price,"原价￥"+item.getProductVrPrice());
        helper.setText(R.id.tv_vip_name,item.getProductName());
        LinearLayout linearLayout=helper.getView(R.id.ll_item_bg);
        // This is an exact string match on the product name, so any other name, including null,
        // takes the computed branch.
        if ("终身会员".equals(item.getProductName())){
            //终身x0.01
            helper.setText(R.id.tv_price,"￥0.01/天");
            helper.setText(R.id.tv_price_day,item.getProductPrice()+"/终身");
        }else {
            helper.setText(R.id.tv_price,"￥"+item.getProductPrice());
            // The per-day text comes from ArithmeticUtils.div with the price, getNumber as the
            // divisor and 2 as the last argument, followed by the per-day unit.
            helper.setText(R.id.tv_price_day,ArithmeticUtils.div(item.getProductPrice(), item.getNumber(),2)+"元/天");
        }
        // Both branches set the same four properties, so a recycled row never keeps the styling of
        // the item it showed before.
        if (item.isCheck()){
            linearLayout.setBackgroundResource(R.drawable.item_vip_check_bg);
            helper.setTextColor(R.id.tv_price_day,Color.WHITE);
            helper.setTextColor(R.id.tv_price,0xFFEC604F);
            helper.setBackgroundResource(R.id.tv_price_day,R.drawable.tv_vip_check_bg);

        }else {
            linearLayout.setBackgroundResource(R.drawable.item_vip_normal_bg);
            helper.setTextColor(R.id.tv_price_day,0xFFEC604F);
            helper.setTextColor(R.id.tv_price,Color.BLACK);
            helper.setBackgroundResource(R.id.tv_price_day,R.drawable.tv_vip_normal_bg);


        }
    }
}
