/*
 * Bare dialog that only passes the context to Dialog and sets no content view.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;

public class DeliverExamDialog extends Dialog {
    public DeliverExamDialog(Context context) {
        super(context);
    }
}
