/*
 * Offers a bottom sheet with three choices: close, open the VIP screen, or watch a reward video. A
 * completed reward fetches the subject-2 video list and opens a random entry as free. isReward
 * links the ad callbacks: it is reset before each load, set by onReward and read in onClose.
 */
package com.calbevik.common.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.model.c1c2.VideoData;
import com.calbevik.common.model.c1c2.VideoModel;
import com.calbevik.common.myinterface.BackListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class Subject2Dialog extends BottomSheetDialog {
    /**
     * An Activity is required because the ad utility and startActivity both use it.
     */
    private Activity context;
    private boolean isReward;

    public Subject2Dialog(Activity context, BackListener backListener) {
        super(context, R.style.mydialog);
        this.context = context;
        setContentView(R.layout.dialog_subject2_layout);
        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The close icon dismisses before notifying the back listener.
                backListener.backListener();
            }
        });
        findViewById(R.id.btn_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, VipActivity.class);
                context.startActivity(intent);
            }
        });
        findViewById(R.id.btn_open_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Reset before each load so an earlier reward cannot unlock this viewing.
                isReward = false;
                // This loading dialog is closed in onRewardFailed or onRewardedVideoAdLoaded,
                // whichever fires.
                CApplication.getInstance().activity.showDialog("提示", "获取资源中，请稍后...");
                RewardVideoAdUtil.getInstance().loadAd("激励视频", context, new RewardVideoExListener() {
                    @Override
                    public void onRewardFailed(ATAdInfo atAdInfo) {
                        // A failed ad only closes the loader and notifies backListener. No video
                        // is fetched.
                        CApplication.getInstance().activity.dissmiss();
                        backListener.backListener();
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        CApplication.getInstance().activity.dissmiss();
                        RewardVideoAdUtil.getInstance().showAd(context);
                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
                        //展示视频广告的奖励回调
                        isReward = true;
                    }

                    @Override
                    public void onClose(ATAdInfo atAdInfo) {
                        // backListener runs in both cases. When rewarded it may run before the
                        // asynchronous video request finishes.
                        if (isReward) {
                            getVideoList();
                        }
                        backListener.backListener();
                    }
                });
            }
        });
    }

    private void getVideoList() {
        Map<String, Object> params = new HashMap<>();
        // Query parameters type 1 and subject 2, matching the extras sent to the video screen.
        params.put("type", 1);
        params.put("subject", 2);
        HttpBuiler.getBuilder("https://api.example/yg-api/driving/views/list", params).build()
                .execute(new GenericsCallback<VideoModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error a toast is shown and no screen opens.
                        ToastUtil.showShortToast("获取题库失败");

                    }

                    @Override
                    public void onResponse(VideoModel response, int id) {
                        List<VideoData> videoDataList = new ConvertUtil<List<VideoData>>(context).convert(response);
                        // A null or empty list leads to no navigation and no message.
                        if (videoDataList != null && videoDataList.size() > 0) {
                            Random random = new Random();
                            for (VideoData videoData : videoDataList) {
                                // nextInt(5) gives 0 to 4, so num1 falls in 90 to 94. num2 falls
                                // in 1000 to 1999. Each item gets its own draws.
                                videoData.setNum1(90 + (random.nextInt(5)));
                                videoData.setNum2(1000 + (random.nextInt(1000)));
                            }
                            // Uniform index in the range 0 to size-1. A single-item list always
                            // picks index 0.
                            int index = random.nextInt(videoDataList.size());
                            Intent intent = new Intent();
                            // Targets the activity by class-name string. startActivity throws
                            // ActivityNotFoundException if no such activity is declared.
                            intent.setClassName(context, "com.garrivo.jiachebaodian.activity.VideoActivity");
                            // This putExtra call compiles only because VideoData is Serializable
                            // or Parcelable.
                            intent.putExtra("data", videoDataList.get(index));
                            intent.putExtra("type", 1);
                            intent.putExtra("subject", 2);
                            intent.putExtra("isFree", true);
                            context.startActivity(intent);
                        }
                    }
                });
    }
}
