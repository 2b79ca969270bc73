/*
 * Shows one video entry's title, pass rate and synopsis, then fetches the videos for the same type
 * and subject and lists the others below it. The constructor stores its values in both the fields
 * and the fragment arguments, and initData reads them back before getVideoList sends type and
 * subject to the server. When the list arrives, the current video is dropped and each remaining
 * item gets random num1 and num2 values before the adapter is built. Tapping an item opens
 * VideoActivity for it and finishes the host activity. A native ad loads into its own view when
 * the app allows ads, and onDestroy releases it.
 */
package com.garrivo.jiachebaodian.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.model.c1c2.VideoData;
import com.calbevik.common.model.c1c2.VideoModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.VideoActivity;
import com.garrivo.jiachebaodian.adapter.VideoAdapter2;
import com.garrivo.jiachebaodian.myinterface.VideoNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class VideoFragment1 extends BaseFragment {

    /**
     * The current video. Its id is removed from the fetched list, and its title, num1 and synopsis
     * fill the header.
     */
    private VideoData videoData;
    /**
     * type and subject are sent as request parameters and are passed on unchanged to the next
     * VideoActivity.
     */
    private int type;
    private int subject;

    private TextView tvTitle;
    private TextView tvTgl;
    private TextView tvContent;
    private RecyclerView rvList;
    private ATNativeAdView atNativeAdView;

    /**
     * Used when the system recreates the fragment; videoData, type and subject come back from its
     * arguments.
     */
    public VideoFragment1() {
    }

    /**
     * Sets the fields and also copies the values into the arguments. Because initData reloads from
     * the arguments, a recreated fragment gets the same data.
     */
    public VideoFragment1(VideoData videoData,int type, int subject){
        this.type = type;
        this.subject = subject;
        this.videoData = videoData;
        Bundle args = new Bundle();
        args.putSerializable("data", videoData);
        args.putInt("type", type);
        args.putInt("subject", subject);
        setArguments(args);
    }

    /**
     * Optional. Only the four-argument constructor sets it, and the click handler skips it when it
     * is null.
     */
    private VideoNextListener videoNextListener;
    public VideoFragment1(VideoData videoData, int type, int subject, VideoNextListener videoNextListener){
        this(videoData, type, subject);
        this.videoNextListener = videoNextListener;
    }

    @Override
    protected void initView() {
        tvTitle = fvbi(R.id.tv_title);
        tvTgl = fvbi(R.id.tv_tgl);
        tvContent = fvbi(R.id.tv_content);
        rvList = fvbi(R.id.rv_list);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        // Arguments take priority over the constructor fields. If neither set them, videoData is
        // null and the header lines below throw.
        if (getArguments() != null) {
            videoData = (VideoData) getArguments().getSerializable("data");
            type = getArguments().getInt("type");
            subject = getArguments().getInt("subject");
        }
        tvTitle.setText(videoData.getTitle());
        // For example, a num1 of 92 shows 通过率92%.
        tvTgl.setText("通过率" + videoData.getNum1() + "%");
        tvContent.setText(videoData.getSynopsis());

        // The request is asynchronous. The list fills in later from its callback, while the ad
        // setup below runs right away.
        getVideoList();
        int viewWidth = atNativeAdView.getWidth();
        int viewHeight = atNativeAdView.getHeight();
        // When ads are off, the ad view is hidden and nativeAdUtil stays null, which is why
        // onDestroy checks for null.
        if (CApplication.getInstance().isShowAd("原生")){
            nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(mContext, "原生", viewWidth,viewHeight,atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // The ad is shown only after it loads. Load failures and close events do
                    // nothing, so the view is left as it is.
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
        }else {
            atNativeAdView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_video1;
    }

    /**
     * Requests the list filtered by type and subject and passes the converted items to
     * initAdapter.
     */
    private void getVideoList(){
        Map<String, Object> map = new HashMap<>();
        map.put("type",type);
        map.put("subject",subject);
        HttpBuiler.getBuilder("https://api.example/yg-api/driving/views/list",map).build().execute(new GenericsCallback<VideoModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure a toast is shown, no adapter is set, and the list stays empty.
                ToastUtil.showShortToast("课程列表获取失败");
                dissmiss();
            }

            @Override
            public void onResponse(VideoModel response, int id) {
                // ConvertUtil turns the response into a list. A null or empty result skips the
                // adapter, so the RecyclerView shows nothing.
                List<VideoData> videoList = new ConvertUtil<List<VideoData>>(mContext).convert(response);
                if (videoList != null && videoList.size() > 0){
                    // Only the first item whose id matches the current video is picked. It is
                    // removed after the loop, so the list is not changed while it is being
                    // iterated.
                    VideoData removeVideoData = null;
                    for (VideoData data : videoList){
                        if (data.getId() == videoData.getId()){
                            removeVideoData = data;
                            break;
                        }
                    }
                    if (removeVideoData != null){
                        videoList.remove(removeVideoData);
                    }
                    // nextInt(5) gives 0 to 4 and nextInt(1000) gives 0 to 999, so num1 lands in
                    // 90–94 and num2 in 1000–1999. Every item gets a duration of 100000. New
                    // values are drawn on each fetch.
                    Random random = new Random();
                    for (VideoData vData : videoList){
                        vData.setNum1(90 + random.nextInt(5));
                        vData.setNum2(1000 + random.nextInt(1000));
                        vData.setDuration(100000L);
                    }
                    initAdapter(videoList);
                }
                // Runs whether or not the list had items, as does the error path.
                dissmiss();
            }
        });
    }

    private void initAdapter(List<VideoData> videoDataList){
        VideoAdapter2 adapter = new VideoAdapter2(videoDataList);
        // The layout manager turns off vertical scrolling, so the list does not scroll by itself.
        rvList.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uses the same keys (data, type, subject) that initData reads, so the next page
                // can load its own arguments.
                Bundle bundle = new Bundle();
                // Position indexes the filtered list, which is the same list the adapter holds.
                bundle.putSerializable("data", videoDataList.get(position));
                bundle.putInt("type", type);
                bundle.putInt("subject", subject);
                toClass(VideoActivity.class,bundle);
                if (videoNextListener != null){
                    videoNextListener.next();
                }
                // This runs after the next page starts and after next() is called. Finishing the
                // host leaves the new VideoActivity in its place.
                getActivity().finish();
            }
        });
    }

    /**
     * Created only when ads are enabled in initData, and otherwise stays null.
     */
    private NativeAdUtil nativeAdUtil;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdUtil != null){
            nativeAdUtil.destroyAd();
        }
    }
}
