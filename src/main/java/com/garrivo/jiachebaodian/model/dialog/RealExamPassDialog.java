/*
 * Same flow as the result dialog, but with the pass layout and its own button ids. Left finishes
 * the owner activity. Right restarts it with the same intent and then finishes the current
 * instance. Outside taps are ignored.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garrivo.jiachebaodian.R;

/**
 * Pass-result dialog. The left button finishes the owner activity, and the right button starts it
 * afresh.
 */
public class RealExamPassDialog extends Dialog {

    public RealExamPassDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_real_exam_result_pass_layout);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_pass_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipped when there is no owner activity, meaning the context was not an
                // Activity.
                if (getOwnerActivity() != null){
                    getOwnerActivity().finish();
                }
            }
        });
        // Requires an owner activity. It starts the same intent before finish, so a fresh copy of
        // the screen replaces this one.
        findViewById(R.id.iv_pass_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOwnerActivity().startActivity(getOwnerActivity().getIntent());
                getOwnerActivity().finish();
            }
        });
    }
}
