/*
 * Builds a two-tab page of video content with two icon grids and an optional native ad. Tapping
 * tab C1 or C2 restyles both tabs and swaps a cached VideoFragment into the content area, and
 * every resume re-selects C1. Both grids funnel into showReward, which turns a grid position into
 * an ImageActivity type code. That code is gated by a rewarded video when the "激励视频" switch is on.
 * The native ad is requested once in initData only when its switch allows it; otherwise its view
 * is hidden.
 */
package com.garrivo.jiachebaodian.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.ImageActivity;
import com.garrivo.jiachebaodian.adapter.SubjectType2Adapter;
import com.garrivo.jiachebaodian.adapter.SubjectTypeAdapter;
import com.garrivo.jiachebaodian.model.SubjectTypeData;

import java.util.ArrayList;
import java.util.List;

public class SubjectFragment2 extends BaseFragment {
    private RecyclerView rvList,rvList2;
    private TextView tvC1,tvC2;
    /**
     * Each tab's fragment is created on first use and then reused, so switching tabs does not
     * rebuild it.
     */
    private VideoFragment fragment1;
    private VideoFragment fragment2;
    private ATNativeAdView atNativeAdView;
    private boolean isReward;


    @Override
    protected int setLayout() {
        return R.layout.fragment_subject2;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
        rvList2 = fvbi(R.id.rv_list_2);
        tvC1 = fvbi(R.id.tv_c1);
        tvC2 = fvbi(R.id.tv_c2);
        atNativeAdView=fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        initAdapter();
        initAdapter2();
        initNative();
    }

    @Override
    protected void initClick() {

        // Each tab handler swaps the two backgrounds and text colours, so exactly one tab looks
        // selected, before it replaces the content.
        tvC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvC1.setBackgroundResource(R.drawable.btn_c1_bg);
                tvC2.setBackgroundResource(R.drawable.btn_c2_bg);
                tvC1.setTextColor(0xFFFFFFFF);
                tvC2.setTextColor(0xFF979797);
                replaceFragment(0);

            }
        });

        tvC2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvC2.setBackgroundResource(R.drawable.btn_c1_bg);
                tvC1.setBackgroundResource(R.drawable.btn_c2_bg);
                tvC2.setTextColor(0xFFFFFFFF);
                tvC1.setTextColor(0xFF979797);
                replaceFragment(1);
            }
        });
    }

    /**
     * Kept as a field so the load callback can reach the same instance and call showNativeAd on
     * it.
     */
    NativeAdUtil nativeAdUtil;
    public void initNative() {
        //动态获取广告的宽和高
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();

        //判断开关
        if (CApplication.getInstance().isShowAd("原生")){
            nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView nativeAdView, ATAdInfo adInfo) {

                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {

                }
            });
        }else {
            // With the native switch off, the ad slot is removed from the layout instead of
            // staying as empty space.
            atNativeAdView.setVisibility(View.GONE);
        }

    }

    /**
     * Index 0 shows VideoFragment(1,2) and index 1 shows VideoFragment(2,2) in fl_content. Any
     * other index commits an empty transaction.
     */
    private void replaceFragment(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new VideoFragment(1,2);
                }
                transaction.replace(R.id.fl_content, fragment1);
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new VideoFragment(2,2);
                }
                transaction.replace(R.id.fl_content, fragment2);
                break;
        }
        transaction.commit();
    }

    /**
     * Four-column grid. Position 0 opens VipActivity directly, and positions 1, 2 and 3 go through
     * showReward with codes 1, 2 and 13.
     */
    private void initAdapter() {
        List<SubjectTypeData> subjectTypeDataList = new ArrayList<>();
        subjectTypeDataList.add(new SubjectTypeData(R.mipmap.icon_subject_6_type_bg, "VIP"));
        subjectTypeDataList.add(new SubjectTypeData(R.mipmap.icon_subject_7_type_bg, "考试规则"));
        subjectTypeDataList.add(new SubjectTypeData(R.mipmap.icon_subject_8_type_bg, "考试流程"));
        subjectTypeDataList.add(new SubjectTypeData(R.mipmap.icon_subject_9_type_bg, "考试帮助"));
        SubjectTypeAdapter subjectTypeAdapter = new SubjectTypeAdapter(subjectTypeDataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList.setAdapter(subjectTypeAdapter);
        subjectTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                JXJLApplication.getInstance().isBack=true;
                switch (position) {
                    case 0:
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isShow",false);
                        toClass(VipActivity.class,bundle);
                        break;
                    case 1:
                        showReward(1);
                        break;
                    case 2:
                        showReward(2);
                        break;
                    case 3:
                        showReward(13);
                        break;
                }
            }
        });

    }

    /**
     * Opens ImageActivity with the given type once access is granted. The video must be watched to
     * reward, or the "激励视频" switch must be off. Closing the video without the reward opens
     * VipActivity with isShow false.
     */
    private void showReward(int type) {
        if (CApplication.getInstance().isShowAd("激励视频")){
            // Cleared before each load, so a reward from an earlier video does not carry over to
            // this one.
            isReward=false;
            showDialog("提示","获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", getActivity(), new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo adInfo) {
                    // On failure, only the dialog is dismissed, so the user stays on this page.
                    dissmiss();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    RewardVideoAdUtil.getInstance().showAd(getActivity());
                }

                @Override
                public void onReward(ATAdInfo adInfo) {
                    isReward=true;
                }

                @Override
                public void onClose(ATAdInfo adInfo) {
                    if (isReward){
                        Bundle bundle=new Bundle();
                        bundle.putInt("type",type);
                        toClass(ImageActivity.class,bundle);
                    }else {
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isShow",false);
                        toClass(VipActivity.class,bundle);
                    }
                }
            });
        }else {
            Bundle bundle=new Bundle();
            bundle.putInt("type",type);
            toClass(ImageActivity.class,bundle);
        }
    }

    /**
     * Five-column grid of ten items. showReward gets position + 3, so the codes run 3 to 12,
     * between the other grid's 1, 2 and 13. For example, the third item at position 2 opens type
     * 5.
     */
    private void initAdapter2() {
        List<SubjectTypeData> subjectTypeDataList2 = new ArrayList<>();
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_1_bg, "安全带"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_2_bg, "点火开关"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_3_bg, "方向盘"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_4_bg, "离合器"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_5_bg, "加速踏板"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_6_bg, "制动踏板"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_7_bg, "驻车制动"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_8_bg, "座椅调整"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_9_bg, "后视镜"));
        subjectTypeDataList2.add(new SubjectTypeData(R.mipmap.icon_c_10_bg, "指示灯"));
        SubjectType2Adapter subjectType2Adapter = new SubjectType2Adapter(subjectTypeDataList2);
        rvList2.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvList2.setAdapter(subjectType2Adapter);
        subjectType2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                JXJLApplication.getInstance().isBack=true;
                showReward(position+3);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the content to the first tab's fragment, and its tab styles with it.
        tvC1.performClick();
    }
}
