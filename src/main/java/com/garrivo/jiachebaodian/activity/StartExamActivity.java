/*
 * Entry screen before a mock exam for subject one or four, chosen by the "type" extra. It sets a
 * black title on a white bar and shows an interstitial ad as soon as one loads. It offers four
 * actions: open RealExamActivity, open HistroyActivity, toggle a skip-guide checkbox image, or
 * start the exam. Starting passes the same type on to ExamActivity and closes this screen.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;

public class StartExamActivity extends BaseActivity {

    private CardView cvHistoryScore,cvRealExam;
    private NativeAdUtil nativeAdUtil;
    private ATNativeAdView atNativeAdView;
    private int type;
    private LinearLayout ll_undo;
    /**
     * 0 means unchecked and 1 means checked; the ll_undo click flips it together with the image.
     */
    private int skipGuideSelected=0;
    private ImageView ivSelect;

    @Override
    protected void setView() {
        // 1 or a missing extra gives the subject-one title; any other value gives the subject-four
        // title.
        type=getIntent().getIntExtra("type",1);
        if (type==1){
            setTitle("科目一模拟考试",Color.parseColor("#000000"));
        }else {
            setTitle("科目四模拟考试",Color.parseColor("#000000"));
        }
        setBack();
        setTitleBg(Color.parseColor("#FFFFFF"));
        atNativeAdView=fvbi(R.id.native_ad_view);

        cvHistoryScore=fvbi(R.id.history_score);
        cvRealExam=fvbi(R.id.try_real_exam);
        ll_undo=fvbi(R.id.ll_undo_first);
        ivSelect=fvbi(R.id.iv_select);

    }
    @Override
    protected void setData() {
        // Reads "type" again with the same default of 1 as setView, so title and exam agree.
        type=getIntent().getIntExtra("type",1);
        // The ad is shown as soon as it loads; closing it or a failed load does nothing here.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void setClick() {
        cvRealExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app-wide isBack flag is set before opening either card's screen; the start
                // button does not set it.
                JXJLApplication.getInstance().isBack=true;
                toClass(RealExamActivity.class);
            }
        });

        /**
         * 跳过新手引导
         */
        ll_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the checkbox image; skipGuideSelected is not read anywhere else here.
                if (skipGuideSelected==0){
                  ivSelect.setImageResource(R.mipmap.start_exam_select);
                  skipGuideSelected=1;
                }else {
                    ivSelect.setImageResource(R.mipmap.start_exam_no_select);
                    skipGuideSelected=0;
                }
            }
        });



        //历史成绩
        cvHistoryScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                toClass(HistroyActivity.class);
            }
        });
        fvbi(R.id.btn_start_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type is passed on, so ExamActivity gets the same subject this screen shows
                // in its title.
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                toClass(ExamActivity.class,bundle);
                // The screen is finished after the exam opens, so backing out of the exam does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_start_exam;
    }

    /**
     * The placement, scene and on/off flag are all read from the same key.
     */
    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAdUtil is never assigned in this class, so this check keeps destroy from
        // failing.
        if (nativeAdUtil!=null){
            nativeAdUtil.destroyAd();
        }
    }
}
