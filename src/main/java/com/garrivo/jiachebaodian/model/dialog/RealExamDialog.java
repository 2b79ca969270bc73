/*
 * Both buttons end the current owner activity. The right one first relaunches it with its own
 * intent, so the new instance gets the same extras. Outside taps do not close the dialog.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garrivo.jiachebaodian.R;

/**
 * Result dialog. The left button finishes the owner activity, and the right button starts it
 * afresh.
 */
public class RealExamDialog extends Dialog {

    public RealExamDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_real_exam_result_layout);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null-checked, so with a non-Activity context this button does nothing.
                if (getOwnerActivity() != null){
                    getOwnerActivity().finish();
                }
            }
        });
        // Unlike the left button, this path does not check getOwnerActivity for null. The dialog
        // must be built with an Activity context, or this tap throws.
        findViewById(R.id.iv_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOwnerActivity().startActivity(getOwnerActivity().getIntent());
                getOwnerActivity().finish();
            }
        });
    }
}
