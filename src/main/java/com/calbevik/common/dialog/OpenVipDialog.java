/*
 * Shows a non-cancelable VIP prompt whose button counts down once per second through a Handler.
 * When the countdown reaches zero it dismisses and calls updateListener.update(), just as tapping
 * the button does. The cancel text calls updateListener.dismiss() instead, and dismiss removes any
 * pending tick.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.UpdateListener;

public class OpenVipDialog extends Dialog {
    /**
     * The first tick after one second makes it 3, so the label shows 3, 2 and 1. The fourth tick
     * reaches 0 and fires update after about four seconds.
     */
    private int time = 4;
    private Handler handler;
    private Runnable runnable;

    public OpenVipDialog(Context context, UpdateListener updateListener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_open_vip_layout);
        Button btnUpdate = findViewById(R.id.btn_update);
        // The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a looper thread such as the main thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                time--;
                if (time > 0) {
                    btnUpdate.setText("我再想想(" + time + ")");
                    handler.postDelayed(this, 1000);
                } else {
                    dismiss();
                    updateListener.update();
                }
            }
        };
        handler.postDelayed(runnable, 1000);

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                updateListener.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                updateListener.update();
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            // Dropping the pending tick keeps a manual choice from being followed by an automatic
            // update() call.
            handler.removeCallbacks(runnable);
        }
    }
}
