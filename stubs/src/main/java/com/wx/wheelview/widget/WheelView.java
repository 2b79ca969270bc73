// Replacement for the WheelView library's picker (com.wx.wheelview), which is not served: a ListView
// showing wheelSize rows of fixed height; the row in the middle slot is the selection. After a scroll
// stops, the nearest row snaps into the middle and the listener gets (position, item).
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * The list is laid out so that any row can sit in the middle slot. generateDefaultLayoutParams
 * gives each row the fixed height. onMeasure pads the top and bottom by wheelSize/2 rows and
 * stores that padding in listPadTop, which moveToCentre subtracts again. For example, with
 * wheelSize 5 and 40dp rows, the padding is 80dp on each side and the view is 200dp tall. onScroll
 * repaints the text colours on every scroll step. When scrolling stops, centred() picks the
 * nearest row and snaps it into place, and select() notifies only when the row has changed;
 * setSelection notifies even when it has not.
 */
public class WheelView<T> extends ListView implements AbsListView.OnScrollListener {

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public static class WheelViewStyle {
        public int textColor = -1;
        public int backgroundColor = -1;
        public int selectedTextColor = -1;
    }

    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private int wheelSize = 3;
    private int current = -1;
    private int listPadTop; // the top padding the ListView last measured with, which it adds to setSelectionFromTop's y
    private BaseWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFDDDDDD);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        setOnScrollListener(this);
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        current = -1;
        setAdapter(adapter);
    }

    public void setWheelSize(int size) {
        wheelSize = size;
        requestLayout();
    }

    public void setWheelData(List<T> list) {
        current = -1;
        adapter.setData(list);
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (style.backgroundColor != -1) setBackgroundColor(style.backgroundColor);
        paintRows();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Moves the item into the middle slot; the listener hears of it once the view has settled. */
    @Override
    public void setSelection(final int position) {
        moveToCentre(position);
        post(new Runnable() {
            @Override
            public void run() {
                select(position, true);
            }
        });
    }

    // Rows come without layout params (inflated with no parent), so this gives every row the same height.
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pad = itemHeight * (wheelSize / 2);
        if (getPaddingTop() != pad || getPaddingBottom() != pad) setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
        listPadTop = pad;
    }

    private void moveToCentre(int position) {
        setSelectionFromTop(position, itemHeight * (wheelSize / 2) - listPadTop);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = getPaddingTop();
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    /** Adapter position of the row nearest to the middle slot. */
    private int centred() {
        View first = getChildAt(0);
        if (first == null) return current;
        int p = getFirstVisiblePosition() + Math.round((getPaddingTop() - first.getTop()) / (float) itemHeight);
        return Math.max(0, Math.min(p, getCount() - 1));
    }

    private void select(int position, boolean always) {
        if (position < 0 || position >= getCount()) return;
        boolean changed = position != current;
        current = position;
        paintRows();
        if ((changed || always) && listener != null) listener.onItemSelected(position, adapter.getItem(position));
    }

    private void paintRows() {
        int mid = centred();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = findText(getChildAt(i));
            if (tv == null) continue;
            int color = getFirstVisiblePosition() + i == mid ? style.selectedTextColor : style.textColor;
            if (color != -1) tv.setTextColor(color);
        }
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView tv = findText(((ViewGroup) v).getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) return;
        int p = centred();
        moveToCentre(p);
        select(p, false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        paintRows();
    }
}
