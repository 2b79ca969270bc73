/*
 * Supplies the text rows of a wheel picker from the String list held in BaseWheelAdapter's mList,
 * inflating item_list through the Context given to the constructor.
 */
package com.garrivo.jiachebaodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrivo.jiachebaodian.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class MyWheelAdapter extends BaseWheelAdapter<String> {
    private Context mContext;

    public MyWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent the inflater ignores the root's layout_ attributes. The holder is
            // stored as the view's tag, so later reuse of this view skips findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list, null);
            holder.textView = convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
