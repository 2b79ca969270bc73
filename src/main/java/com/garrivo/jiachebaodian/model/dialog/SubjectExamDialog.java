/*
 * Shows an exam progress summary with a native ad and lets the user either keep going or stop.
 * Both buttons destroy the ad and dismiss the dialog, then call cancleListener or enterListener.
 * The back cancel is routed through the keep-on button, so it gets the same cleanup and listener
 * call.
 */
package com.garrivo.jiachebaodian.model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

public class SubjectExamDialog extends Dialog {

    public SubjectExamDialog(Context context, ExamRecordsData examRecordsData, SujectExamListener sujectExamListener) {
        super(context);
        setContentView(R.layout.dialog_subject_exam_layout);
        ATNativeAdView atNativeAdView = findViewById(R.id.native_ad_view);
        TextView tvTimeLast = findViewById(R.id.tv_time_last);
        TextView tvTotalScore = findViewById(R.id.tv_total_score);
        TextView tvAnswerQuestionSize = findViewById(R.id.tv_answer_question_size);
        TextView tvUnanswerQuestionSize = findViewById(R.id.tv_unanswer_question_size);
        TextView tvExamScore = findViewById(R.id.tv_exam_score);

        // Total minus done questions. For example, a total of 100 with 40 done shows 60.
        tvAnswerQuestionSize.setText(Integer.valueOf(examRecordsData.getTotalQuestionNum()) - Integer.valueOf(examRecordsData.getQuestionsDoneNum()) + "");
        tvUnanswerQuestionSize.setText(examRecordsData.getScore() + "");
        tvExamScore.setText(examRecordsData.getIncorectQuestionNum() + "");
        tvTotalScore.setText("得分：" + examRecordsData.getScore());
        // Drops the first five characters of getTimeExt. The value must be at least five
        // characters long, or substring throws.
        tvTimeLast.setText("剩余：" + examRecordsData.getTimeExt().substring(5));

        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // Unlike the video fragment, the ad loads here without checking whether ads are enabled.
        NativeAdUtil nativeAdUtil = new NativeAdUtil();
        nativeAdUtil.loadNativeAd(context, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAdUtil.showNativeAd("原生", new NativeListener() {
                    @Override
                    public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });

        // Dismisses first and then frees the ad before telling the listener to continue.
        findViewById(R.id.btn_keep_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (nativeAdUtil != null) {
                    nativeAdUtil.destroyAd();
                }
                sujectExamListener.cancleListener();

            }
        });

        // Frees the ad before dismissing and then lets the listener handle stopping the exam.
        findViewById(R.id.btn_stop_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAdUtil != null) {
                    nativeAdUtil.destroyAd();
                }
                dismiss();
                sujectExamListener.enterListener();
            }
        });

        // Outside taps do not close it, but back still can, since setCancelable is not called;
        // back counts as "keep on".
        setCanceledOnTouchOutside(false);
        // Clicking the button in code reuses its ad cleanup and cancleListener call, so there is
        // no second copy of that logic.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                findViewById(R.id.btn_keep_on).performClick();
            }
        });
    }
}
