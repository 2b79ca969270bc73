/*
 * Runs a countdown on tv_time and then hands control to the listener. A 500 ms fade-in is chained
 * to a 500 ms fade-out. At the end of each fade-out the text steps down and the fade-in restarts,
 * so each number shows for about one second. Starting from "3", the dialog shows 3, 2 and 1 and
 * then calls enterListener and dismisses itself. Any other starting text ends after a single
 * cycle. Back and outside taps are both blocked, so the dialog closes only when the countdown
 * ends.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jjuugt.jiiajinl.R;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

/**
 * PK成功，然后进入考场弹窗
 */
public class PkDialog extends Dialog {

    public PkDialog(Context context, SujectExamListener sujectExamListener) {
        super(context, R.style.mydialog);
        setContentView(com.garrivo.jiachebaodian.R.layout.dialog_pk_layout);
        TextView tvTime = findViewById(com.garrivo.jiachebaodian.R.id.tv_time);
        //透明度动画
        AlphaAnimation inanimation = new AlphaAnimation(0, 1);
        inanimation.setDuration(500);
        AlphaAnimation outAnimtion = new AlphaAnimation(1, 0);
        outAnimtion.setDuration(500);

        // Each fade-in finishes by starting the fade-out, which drives the next step.
        inanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTime.startAnimation(outAnimtion);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        outAnimtion.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Only a fade-out advances the count, so a number changes while it is invisible.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (tvTime.getText().toString().equals("3")){
                    tvTime.setText("2");
                    tvTime.startAnimation(inanimation);
                }else if (tvTime.getText().toString().equals("2")){
                    tvTime.setText("1");
                    tvTime.startAnimation(inanimation);
                }else {
                    // Reached after "1", or at once for any text other than "3" or "2". The
                    // listener runs before dismiss.
                    sujectExamListener.enterListener();
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starts the chain. The constructor sets the text view up, so the countdown begins when
        // the dialog is built.
        tvTime.startAnimation(inanimation);

        // Both calls are needed. setCancelable(false) blocks back, and the second call blocks
        // outside taps.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
