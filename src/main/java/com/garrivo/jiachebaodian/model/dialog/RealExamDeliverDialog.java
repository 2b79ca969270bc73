/*
 * Asks whether to submit the mock exam. Confirming finishes the owner activity without dismissing
 * the dialog first. Cancelling only dismisses it, and outside taps are ignored.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garrivo.jiachebaodian.R;

/**
 * 模拟考试交卷弹窗
 */
public class RealExamDeliverDialog extends Dialog {

    public RealExamDeliverDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_real_exam_deliver_layout);
        setCanceledOnTouchOutside(false);
        // getOwnerActivity is set when the dialog was built with an Activity context. Otherwise
        // this tap does nothing.
        findViewById(R.id.iv_deliver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOwnerActivity() != null){
                    getOwnerActivity().finish();
                }
            }
        });
        // Closes only the dialog, so the exam activity keeps running.
        findViewById(R.id.iv_cancel_deliver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
