/*
 * Bottom sheet with a year wheel and a month wheel for picking a year and month no later than the
 * given start. Years run from startYear down over 20 entries. Months for the first year run from
 * currentMonth down to 1, and any earlier year offers 12 down to 1. Both listeners keep yearStr
 * and monthStr in step with the wheels, and the confirm button passes them to the listener.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jjuugt.jiiajinl.R;
import com.garrivo.jiachebaodian.adapter.MyWheelAdapter;
import com.garrivo.jiachebaodian.myinterface.SelectDateListener;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectDateDialog extends BottomSheetDialog {

    private WheelView wvYear;
    private WheelView wvMonth;
    private List<String> years;
    private List<String> months;
    private List<String> monthAll;
    private String yearStr;
    private String monthStr;
    /**
     * True while the month wheel holds monthAll. It keeps the wheel from being rebuilt when the
     * user moves between two earlier years.
     */
    boolean isSetMonth = false;

    public SelectDateDialog(Context context, int startYear, int currentMonth, SelectDateListener selectDateListener) {
        super(context, R.style.mydialog);
        setContentView(com.garrivo.jiachebaodian.R.layout.dialog_select_date_layout);

        // The initial values match index 0 of both wheels, so confirming without scrolling returns
        // startYear and currentMonth.
        this.yearStr = startYear + "";
        this.monthStr = currentMonth + "";

        years = new ArrayList<>();
        months = new ArrayList<>();
        monthAll = new ArrayList<>();
        // For example, a startYear of Y gives Y, Y-1, and so on down to Y-19.
        for (int i = 0; i < 20; i++) {
            years.add(startYear - i + "");
        }
        // For example, a currentMonth of 5 gives "5", "4", "3", "2", "1". currentMonth must be at
        // least 1, or months is empty and months.get(0) throws when the first year is selected.
        for (int i = 0; i < currentMonth; i++) {
            months.add(currentMonth - i + "");
        }
        for (int i = 0; i < 12; i++){
            monthAll.add(12 - i + "");
        }

        wvYear = findViewById(com.garrivo.jiachebaodian.R.id.wv_year);
        wvMonth = findViewById(com.garrivo.jiachebaodian.R.id.wv_month);

        setWV(wvYear, years, 0);
        setWV(wvMonth, months, 0);

        wvYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Changing the year resets the month wheel to index 0 and sets monthStr to that
                // entry, so the two never disagree.
                if (position == 0) { //选中了当前年
                    isSetMonth = false;
                    monthStr = months.get(0);
                    setWV(wvMonth,months, 0);
                }else{
                    if (!isSetMonth) {
                        isSetMonth = true;
                        monthStr = "12";
                        setWV(wvMonth, monthAll, 0);
                    }
                }
                // Set after the month handling, so yearStr always follows the wheel position.
                yearStr = years.get(position);
            }
        });

        wvMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The position indexes whichever list the month wheel currently holds, as tracked
                // by isSetMonth.
                if (isSetMonth){
                    monthStr = monthAll.get(position);
                }else {
                    monthStr = months.get(position);
                }
            }
        });

        findViewById(com.garrivo.jiachebaodian.R.id.btn_enter_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Produces text such as the year, "年", three spaces, the month and "月", plus both
                // values as ints. Both strings come from the numeric lists, so the parse succeeds.
                selectDateListener.selectListener(yearStr + "年   " + monthStr + "月", Integer.parseInt(yearStr), Integer.parseInt(monthStr));
                dismiss();
            }
        });
    }

    /**
     * Rebuilds the wheel's adapter, data and style each call, so the wheel can switch lists. It
     * then selects index.
     */
    private void setWV(WheelView wv, List<String> list, int index) {
        wv.setWheelAdapter(new MyWheelAdapter(getContext())); // 文本数据源
        wv.setWheelSize(5); // 显示的条目数目
        wv.setWheelData(list); // 数据集合
        wv.setSelection(index);
        wv.setClickable(true);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = 0xff7F8492;
        style.backgroundColor = Color.TRANSPARENT;
        style.selectedTextColor = 0xff30B8AB;
        wv.setStyle(style);
    }

}
