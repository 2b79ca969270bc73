/*
 * Bottom sheet that trades a rewarded video for free time. The ok button shows the activity's
 * loading dialog and loads an ad through RewardVideoAdUtil. When the ad loads or fails, the
 * loading dialog is hidden, and a loaded ad is shown. Only when the reward callback fired before
 * the ad closed does it call CApplication's setLocalVipTimeOne, notify the free listener, close
 * itself and open FreeDialog2. A separate link opens VipActivity.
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

public class FreeDialog extends BottomSheetDialog {

    /**
     * Set by onReward and read in onClose; it is reset on each ok tap so that an earlier ad's
     * reward cannot count for a new attempt.
     */
    private boolean isReward;

    public FreeDialog(BaseActivity context) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_free_layout);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 激励广告
                isReward=false;
                // The loading dialog is hidden in both onRewardFailed and onRewardedVideoAdLoaded;
                // any new outcome callback would need to hide it too.
                context.showDialog("提示","获取资源中，请稍后...");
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
                        // Closing the ad without earning the reward grants nothing and leaves this
                        // sheet open for another try.
                        if (!isReward) return;
                        CApplication.getInstance().setLocalVipTimeOne();
                        // The free listener is optional; when none is set, only the local grant
                        // happens.
                        if(CApplication.getInstance().getFreeListener()!=null)
                            CApplication.getInstance().getFreeListener().rewardListener();
                        // This sheet is dismissed before the next one is shown, so only one step
                        // of the chain is on screen at a time.
                        dismiss();
                        new FreeDialog2(context).show();
                    }
                });
            }
        });

        findViewById(R.id.tv_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is not dismissed here, so it is still open when the user comes back
                // from VipActivity.
                context.toClass(VipActivity.class);
            }
        });
    }
}
