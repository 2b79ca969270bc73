/*
 * Builds the subject-three screen from two icon grids, a C1/C2 tab pair that swaps a cached child
 * VideoFragment, a native ad slot and a shortcut into VideoActivity. initData wires both grids,
 * shows the C1 tab, requests the native ad and fetches the video list. The list response picks the
 * item that the shortcut later opens. Grid clicks go through showReward, which either plays a
 * rewarded video and routes on whether a reward fired, or opens ImageActivity directly when that
 * placement is off. The type field links the tabs, the shortcut and onResume.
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
import com.calbevik.common.model.c1c2.VideoData;
import com.calbevik.common.model.c1c2.VideoModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.ImageActivity;
import com.garrivo.jiachebaodian.activity.VideoActivity;
import com.garrivo.jiachebaodian.adapter.SubjectType2Adapter;
import com.garrivo.jiachebaodian.adapter.SubjectTypeAdapter;
import com.garrivo.jiachebaodian.model.SubjectTypeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class SubjectFragment3 extends BaseFragment {
    private RecyclerView rvList;
    private RecyclerView rvList2;
    private TextView tvC1;
    private TextView tvC2;
    private ATNativeAdView atNativeAdView;
    /**
     * Set to 1 or 2 by the C1/C2 tabs and forwarded to VideoActivity. It starts at 1 for the C1 tab
     * shown first, and onResume shows the list of this tab again.
     */
    private int type = 1;
    /**
     * Created lazily by replaceFragment and reused on each later switch, so each tab keeps one
     * fragment instance across tab changes.
     */
    private VideoFragment fragment1;
    private VideoFragment fragment2;
    private NativeAdUtil nativeAdUtil;
    /**
     * Stays null until getVideoList finds a matching item, and while it is null the shortcut click
     * does nothing.
     */
    private VideoData videoDataLight;
    /**
     * Shared by showReward's listener callbacks: onReward sets it and onClose reads it.
     */
    private boolean isReward;
    @Override
    protected int setLayout() {
        return R.layout.fragment_subject3;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
        rvList2 = fvbi(R.id.rv_list_2);
        tvC1 = fvbi(R.id.tv_c1);
        tvC2 = fvbi(R.id.tv_c2);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        initAdapter();
        initAdapter2();
        replaceFragment(0);
        initNative();
        getVideoList();
    }
    /**
     * Reads the ad view's current size and passes it as the requested ad size, and shows the ad as
     * soon as it loads. When the "原生" placement is disabled the slot is hidden instead. A load
     * failure leaves the slot as laid out.
     */
    public void initNative(){
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        if(CApplication.getInstance().isShowAd("原生")) {
            nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {

                }
            });
        }else{
            atNativeAdView.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initClick() {
        fvbi(R.id.img_to_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flag is set before every navigation started from this fragment's click
                // handlers.
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                // The current tab is forwarded as type, while the data itself always comes from
                // the type 1 request in getVideoList.
                if(videoDataLight!=null) {
                    bundle.putSerializable("data", videoDataLight);
                    bundle.putInt("type", type);
                    bundle.putInt("subject", 3);
                    toClass(VideoActivity.class, bundle);
                }
            }
        });
        // Each tab click restyles both labels as a pair, so the selected label gets the first
        // background and white text. It records type before swapping the child fragment.
        tvC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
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
                type = 2;
                tvC2.setBackgroundResource(R.drawable.btn_c1_bg);
                tvC1.setBackgroundResource( R.drawable.btn_c2_bg);
                tvC2.setTextColor(0xFFFFFFFF);
                tvC1.setTextColor(0xFF979797);
                replaceFragment(1);
            }
        });
    }

    /**
     * Always requests type 1 of subject 3, whichever tab is selected.
     */
    private void getVideoList(){

        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("subject", 3);
        HttpBuiler.getBuilder("https://api.example/yg-api/driving/views/list",map).build().execute(new GenericsCallback<VideoModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showShortToast("获取题库失败");
                dissmiss();
            }

            @Override
            public void onResponse(VideoModel videoModel, int i) {
                List<VideoData> data = new ConvertUtil<>(mContext).convert(videoModel);
                if(data!=null && data.size()>0){
                    Random random = new Random();
                    for(VideoData videoData:data){
                        // Only the first item whose title contains "灯光模拟" is kept. Its counters
                        // get random values, num1 in 90 to 94 and num2 in 1000 to 1999, so
                        // nextInt(5) returning 3 gives 93.
                        if(videoData.getTitle().contains("灯光模拟")){
                            videoData.setNum1(random.nextInt(5)+90);
                            videoData.setNum2(random.nextInt(1000)+1000);
                            videoDataLight = videoData;
                            break;
                        }
                    }
                }
                // Runs after a successful response whether or not an item matched, and the error
                // path also calls it.
                dissmiss();
            }
        });
    }
    /**
     * Index 0 maps to VideoFragment(1, 3) and index 1 to VideoFragment(2, 3), matching type 1 and
     * 2. Any other index commits an empty transaction.
     */
    private void replaceFragment(int index){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        switch (index){
            case 0:
                if(fragment1==null){
                    fragment1 = new VideoFragment(1, 3);
                }
                ft.replace(R.id.fl_content, fragment1);
                break;
            case 1:
                if(fragment2==null){
                    fragment2 = new VideoFragment(2, 3);
                }
                ft.replace(R.id.fl_content, fragment2);
                break;
        }
        ft.commit();
    }


    /**
     * Sets up a four-column grid. Position 0 opens VipActivity with isShow false, and positions 1
     * to 3 go through showReward with codes 19, 20 and 13.
     */
    private void initAdapter(){
        List<SubjectTypeData>datas = new ArrayList<>();
        datas.add(new SubjectTypeData(R.mipmap.icon_subject_6_type_bg,"VIP"));
        datas.add(new SubjectTypeData(R.mipmap.icon_subject_7_type_bg,"考试规则"));
        datas.add(new SubjectTypeData(R.mipmap.icon_subject_8_type_bg,"考试流程"));
        datas.add(new SubjectTypeData(R.mipmap.icon_subject_9_type_bg,"考试帮助"));
        final SubjectTypeAdapter adapter = new SubjectTypeAdapter(datas);
        rvList.setLayoutManager(new GridLayoutManager(mContext,4));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                JXJLApplication.getInstance().isBack = true;
                switch (position){
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShow", false);
                        toClass(VipActivity.class, bundle);
                        break;
                    case 1:
                        showReward(19);

                        break;
                    case 2:
                        showReward(20);
                        break;
                    case 3:
                        showReward(13);
                        break;
                }
            }
        });
    }

    /**
     * The parameter type shadows the tab field, so ImageActivity receives the item code rather
     * than 1 or 2.
     */
    private void showReward(final int type){
        isReward = false;
        if(CApplication.getInstance().isShowAd("激励视频")) {
            // The dialog is dismissed when the ad either loads or fails. onRewardFailed only
            // dismisses it, so nothing opens in that case.
            showDialog("提示", "获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", getActivity(), new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo entity) {
                    dissmiss();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    // showAd is reached only from this load callback, so the video plays only
                    // after loading succeeds.
                    RewardVideoAdUtil.getInstance().showAd(getActivity());
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    isReward = true;
                }

                @Override
                public void onClose(ATAdInfo entity) {
                    // isReward is reset before each ad, so only a reward from this ad opens
                    // ImageActivity.
                    if (isReward) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        toClass(ImageActivity.class, bundle);
                    } else {
                        // Closing the ad without a reward sends the user to VipActivity instead of
                        // the content.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShow", false);
                        toClass(VipActivity.class, bundle);
                    }
                }
            });
        }else{
            // With the placement disabled, the content opens without any ad.
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            toClass(ImageActivity.class, bundle);
        }
    }

    /**
     * Sets up a five-column grid whose positions 0 to 4 map to codes 14 to 18, so "灯光" at position
     * 2 gives showReward(16).
     */
    private void initAdapter2(){
        List<SubjectTypeData>datas = new ArrayList<>();
        datas.add(new SubjectTypeData(R.mipmap.icon_c_11_bg,"车距判断"));
        datas.add(new SubjectTypeData(R.mipmap.icon_c_12_bg,"档位操作"));
        datas.add(new SubjectTypeData(R.mipmap.icon_c_13_bg,"灯光"));
        datas.add(new SubjectTypeData(R.mipmap.icon_c_14_bg,"直行"));
        datas.add(new SubjectTypeData(R.mipmap.icon_c_15_bg,"加速踏板"));
        final SubjectType2Adapter adapter = new SubjectType2Adapter(datas);
        rvList2.setLayoutManager(new GridLayoutManager(mContext,5));
        rvList2.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                JXJLApplication.getInstance().isBack = true;
                showReward(position + 14);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the child fragment for the current tab on each resume, mapping type 2 to
        // index 1 and any other value to index 0.
        replaceFragment(type == 2 ? 1 : 0);
    }
}
