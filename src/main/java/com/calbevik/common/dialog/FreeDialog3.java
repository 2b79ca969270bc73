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

public class FreeDialog3 extends BottomSheetDialog {

    /**
     * Set true only by onReward; reset before each load so that onClose grants nothing unless this
     * ad paid out.
     */
    private boolean isReward;

    public FreeDialog3(BaseActivity context) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_free_layout_3);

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
                // Both onRewardFailed and onRewardedVideoAdLoaded hide this dialog; if neither
                // callback arrives, it stays up.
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
                        // Returns early when the ad closes without a reward, so no time is granted
                        // and no next sheet opens.
                        if(!isReward) return;
                        CApplication.getInstance().setLocalVipTimeAllDay();
                        if(CApplication.getInstance().getFreeListener()!=null)
                            CApplication.getInstance().getFreeListener().rewardListener();
                        // Closed before FreeDialog4 appears so that only the result sheet is
                        // visible.
                        dismiss();
                        new FreeDialog4(context).show();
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
