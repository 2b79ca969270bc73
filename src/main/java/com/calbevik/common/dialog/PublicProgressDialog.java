/*
 * Builds the dialog with the mydialog style and the progress layout, and sets both texts once in
 * the constructor.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calbevik.common.R;

/** "Please wait" dialog with a spinner, a title and a message. */
public class PublicProgressDialog extends Dialog {
    public PublicProgressDialog(Context context, String title, String message) {
        super(context, R.style.mydialog);
        setContentView(com.jjuugt.jiiajinl.R.layout.cm_dialog_progress);
        ((TextView) findViewById(com.jjuugt.jiiajinl.R.id.cm_progress_title)).setText(title);
        ((TextView) findViewById(com.jjuugt.jiiajinl.R.id.cm_progress_message)).setText(message);
        // Tapping outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }
}
