/*
 * Builds a two-button text dialog from a title and a message. Each button click first dismisses
 * the dialog and then calls the matching PublicTextDialogInterface method, so the listener runs
 * while the dialog is already closing.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

/** Title, message and confirm/cancel; either button dismisses the dialog before telling the caller. */
public class PublicTextDialog extends Dialog {
    /**
     * listener must be non-null, because both click handlers call it without a check.
     */
    public PublicTextDialog(Context context, String title, String content, final PublicTextDialogInterface listener) {
        super(context, R.style.mydialog);
        setContentView(com.jjuugt.jiiajinl.R.layout.cm_dialog_text);
        ((TextView) findViewById(com.jjuugt.jiiajinl.R.id.cm_text_title)).setText(title);
        ((TextView) findViewById(com.jjuugt.jiiajinl.R.id.cm_text_content)).setText(content);
        findViewById(com.jjuugt.jiiajinl.R.id.cm_text_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the listener open another dialog or screen
                // without this one still showing on top.
                dismiss();
                listener.enterClick();
            }
        });
        findViewById(com.jjuugt.jiiajinl.R.id.cm_text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancleClick();
            }
        });
    }
}
