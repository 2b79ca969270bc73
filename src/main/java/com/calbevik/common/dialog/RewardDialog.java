/*
 * Shows a dialog with a banner ad loaded into its frame at construction. The enter button forwards
 * to the caller's interface, and the close icon dismisses. Outside taps are ignored, but back can
 * still cancel it.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.calbevik.common.R;
import com.calbevik.common.ad.util.BannerAdUtil;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

public class RewardDialog extends Dialog {

    private FrameLayout banner;

    public RewardDialog(Context context, PublicTextDialogInterface textDialogInterface) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_reward);
        banner = findViewById(R.id.banner);
        BannerAdUtil.getInstance().showAd(context, "Banner", banner);

        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss. Closing after enter is left to the caller.
                textDialogInterface.enterClick();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
    }
}
