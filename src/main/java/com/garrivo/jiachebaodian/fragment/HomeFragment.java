/*
 * Shows one month as a seven-column calendar grid and loads a native ad into its ad view. Each
 * resume resets the month to today's, and picking a month in the date dialog rebuilds the grid for
 * that month. The grid is a run of blank cells for the weekday offset, then one cell per day,
 * where a day that has a row saved through LitePal under that month's text uses the saved row in
 * place of a fresh one.
 */
package com.garrivo.jiachebaodian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.DateUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.CalendarAdapter;
import com.garrivo.jiachebaodian.model.CalendarData;
import com.garrivo.jiachebaodian.model.dialog.SelectDateDialog;
import com.garrivo.jiachebaodian.myinterface.SelectDateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

public class HomeFragment extends BaseFragment {

    private TextView tvDate;
    private ImageView imgDown;
    private RecyclerView rvList;
    private ATNativeAdView atNativeAdView;

    /**
     * The month on screen, with month 1-based; onResume and the dialog callback both write year
     * and month.
     */
    private int year, month, day;

    /**
     * Set only in onResume, so the date dialog opens at the month current at the last resume, not
     * the one last picked.
     */
    private Calendar calendar;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        tvDate = fvbi(R.id.tv_date);
        imgDown = fvbi(R.id.img_down);

        rvList = fvbi(R.id.rv_list);

        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        NativeAdUtil nativeAdUtil = new NativeAdUtil();
        // The same placement string goes to loadNativeAd and showNativeAd, and showing starts only
        // from the loaded callback; load failure and ad close have empty handlers.
        nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAdUtil.showNativeAd("原生", new NativeListener() {
                    @Override
                    public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void initClick() {
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imgDown.setRotation(180);

                SelectDateDialog selectDateDialog
                        = new SelectDateDialog(mContext, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, new SelectDateListener() {
                    @Override
                    public void selectListener(String date, int year, int month) {

                        imgDown.setRotation(0);

                        tvDate.setText(date);

                        HomeFragment.this.year = year;
                        HomeFragment.this.month = month;

                        // A new adapter replaces the old one; the label text comes from the
                        // dialog's date string, not from year and month.
                        initAdapter(getDataList(year, month));
                    }
                });
                selectDateDialog.show();
            }
        });
    }

    private void initAdapter(List<CalendarData> calendarDataList) {
        CalendarAdapter adapter = new CalendarAdapter(calendarDataList);
        // Seven columns put each week on one row, so the leading blanks line day 1 up under its
        // weekday.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(adapter);
    }

    private List<CalendarData> getDataList(int year, int month) {

        // Saved rows are matched on the exact "year年month月" text that the loop below writes, so both
        // places must use the same format or saved edits stop showing.
        List<CalendarData> savedDataList = LitePal.where("date = ?", year + "年" + month + "月").find(CalendarData.class);
        // week is the count of blank cells before day 1, the weekday of the 1st minus one; month -
        // 1 is passed because month is 1-based here. If the 1st gives 4, week is 3, and with 30
        // days the loop makes 33 cells: 0 to 2 blank, 3 is day 1, 32 is day 30.
        int week = DateUtil.getDayOfWeek(year, month - 1, 1) - 1;
        int days = DateUtil.getDaysInMonth(year, month - 1);
        List<CalendarData> calendarDataList = new ArrayList<>();
        for (int i = 0; i < week + days; i++) {
            CalendarData calendarData = new CalendarData();
            //空白项
            if (i < week) {
                calendarData.setDate("");
                calendarData.setDay("");
            } else {
                //需要替换成文本内容的项
                int index = i - week + 1;
                //未修改过的项
                if (getHaveData(index + "", savedDataList) == null) {
                    calendarData.setDate(year + "年" + month + "月");
                    calendarData.setDay(index + "");
                } else {//修改过数据的项
                    // Repeats the lookup from the check above and gets the same saved row, since
                    // the list does not change in the loop.
                    calendarData = getHaveData(index + "", savedDataList);
                }
            }
            calendarDataList.add(calendarData);
        }
        return calendarDataList;
    }

    /**
     * Linear search that returns the first saved row whose day text equals day, or null when none
     * matches or the list is empty.
     */
    private CalendarData getHaveData(String day, List<CalendarData> savedDataList) {
        for (CalendarData calendarData : savedDataList) {
            if (day.equals(calendarData.getDay())) {
                return calendarData;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the clock on every resume means a month picked in the dialog gives way to the
        // current month when the fragment comes back.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The label puts spaces between year and month, unlike the date text used as the saved-row
        // key.
        tvDate.setText(year + "年" + "   " + month + "月");
        initAdapter(getDataList(year, month));
    }

}
