/*
 * Shows an update prompt whose behaviour depends on UpdateData's isForce. A value of 1 makes the
 * dialog non-cancellable and turns the second button into an exit button. Any other value,
 * including null, lets both buttons dismiss it. Each click is forwarded to UpdateListener.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.myinterface.UpdateListener;

/**
 * New-version prompt. isForce 1: cannot be dismissed, the second button exits the app and the
 * dialog stays open after update. isForce 0: the second button dismisses it.
 */
public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context, UpdateData data, final UpdateListener listener) {
        super(context, R.style.mydialog);
        setContentView(com.jjuugt.jiiajinl.R.layout.cm_dialog_update);
        // A null isForce counts as not forced; checking for null first avoids unboxing a null
        // Integer.
        final boolean force = data.getIsForce() != null && data.getIsForce() == 1;
        setCancelable(!force);
        // Touching outside never closes it, even for an optional update; only the back key (when
        // not forced) or a button can.
        setCanceledOnTouchOutside(false);
        TextView cancel = findViewById(com.jjuugt.jiiajinl.R.id.cm_update_cancel);
        cancel.setText(force ? "退出应用" : "以后再说");
        findViewById(com.jjuugt.jiiajinl.R.id.cm_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!force) dismiss();
                listener.update();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (force) {
                    listener.exit();
                } else {
                    dismiss();
                    listener.dismiss();
                }
            }
        });
    }
}
