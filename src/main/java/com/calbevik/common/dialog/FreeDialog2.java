/*
 * Second bottom sheet in the free-time chain, opened by FreeDialog after a rewarded ad. Its button
 * works the same way: show the activity's loading dialog, load a rewarded video, hide the loading
 * dialog on load or failure, then show the ad. When the ad closes after a reward, it calls
 * CApplication's setLocalVipTimeTwo, notifies the free listener if one is set, closes itself and
 * opens FreeDialog3. The VIP link opens VipActivity without closing the sheet.
 */
package com.calbevik.common.dialog;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;

public class FreeDialog2 extends BottomSheetDialog {

    /**
     * Records whether onReward fired for the current ad; cleared on each button tap so every
     * attempt must earn its own reward.
     */
    private boolean isReward;

    public FreeDialog2(BaseActivity context) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_free_layout_2);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_open_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReward = false;
                // Must be hidden again by dissmiss in both the failure and the loaded callbacks,
                // or it would stay over the sheet.
                context.showDialog("提示","获取资源中，请稍后...");
                // 开启激励广告
                RewardVideoAdUtil.getInstance().loadAd("激励视频",context, new RewardVideoExListener() {
                    @Override
                    public void onRewardFailed(ATAdInfo atAdInfo) {
                        context.dissmiss();
                    }
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        context.dissmiss();
                        RewardVideoAdUtil.getInstance().showAd(context); // 展示广告
                    }

                    @Override
                    public void onReward(ATAdInfo entity) {
                        isReward = true;
                    }
                    @Override
                    public void onClose(ATAdInfo entity) {
                        // With no reward, closing the ad does nothing and the sheet stays open.
                        if(isReward) {
                            CApplication.getInstance().setLocalVipTimeTwo();
                            if(CApplication.getInstance().getFreeListener()!=null)
                                CApplication.getInstance().getFreeListener().rewardListener();
                            // Dismissed before FreeDialog3 is shown, so the two sheets never
                            // stack.
                            dismiss();
                            new FreeDialog3(context).show();
                        }
                    }
                });
            }
        });

        findViewById(R.id.tv_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.toClass(VipActivity.class);
            }
        });
    }
}
