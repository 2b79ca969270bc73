/*
 * Builds one driving-test subject's practice page, shows how many of that subject's stored
 * questions have been answered, and sends each tile to its screen, for some tiles only after a
 * gate. Tiles 1–4 and 5 store a destination code in the type field, and toOtherActivity maps that
 * code to a screen. Tiles that lead to a question category go through showRewardAd and then
 * toAnswerType. For non-VIP users, some paths open VipActivity and set the app-wide isVipBack flag
 * first. onResume then reads that flag, together with isOne and the saved type, to finish the
 * deferred jump once the user comes back.
 */
package com.garrivo.jiachebaodian.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.AnswerActivity;
import com.garrivo.jiachebaodian.activity.AnswerTypeActivity;
import com.garrivo.jiachebaodian.activity.GestureActivity;
import com.garrivo.jiachebaodian.activity.HistroyActivity;
import com.garrivo.jiachebaodian.activity.PkActivity;
import com.garrivo.jiachebaodian.activity.SignActivity;
import com.garrivo.jiachebaodian.activity.StartExamActivity;
import com.garrivo.jiachebaodian.model.QuestionData;

import java.util.List;

import org.litepal.LitePal;

public class SubjectFragment extends BaseFragment {

    /**
     * Destination code read by toOtherActivity: 0, 1 and 3 open SignActivity with the code in the
     * bundle, 2 opens GestureActivity and 4 opens PkActivity. It must be set before
     * toOtherActivity runs, including the delayed call from onResume.
     */
    private int type;
    private int subject;
    private TextView tvSize;
    /**
     * Set only by the reward callback. onClose reads it to decide whether the video was watched
     * far enough to grant access.
     */
    private boolean isReward=false;

    /**
     * The subject value is used in the question query and passed on as "type". It is kept in the
     * arguments, so the no-arg constructor of a recreated fragment gets it back.
     */
    public SubjectFragment(int subject) {
        this.subject = subject;
        Bundle args = new Bundle();
        args.putInt("subject", subject);
        setArguments(args);
    }

    public SubjectFragment() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_subject;
    }

    @Override
    protected void initView() {
        // A recreated fragment comes back through the no-arg constructor, so subject is restored
        // from the arguments here. Without this step it would stay 0.
        if (getArguments() != null) subject = getArguments().getInt("subject");
        tvSize = fvbi(R.id.tv_size);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {
        // Sign tiles 1 to 4 pass codes 0 to 3 to showIntersititialAd. For example, tile 3 passes
        // 2, which ends in GestureActivity.
        fvbi(R.id.ll_to_sign_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntersititialAd(0,"jlbz_"+subject);
            }
        });
        fvbi(R.id.ll_to_sign_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntersititialAd(1,"bzbx_"+subject);
            }
        });
        fvbi(R.id.ll_to_sign_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntersititialAd(2,"jjss_"+subject);
            }
        });
        fvbi(R.id.ll_to_sign_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntersititialAd(3,"jgbz_"+subject);
            }
        });
        fvbi(R.id.tv_study_subject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBack is raised on the application before each launch from this page. The
                // direct study and exam tiles pass the subject as "type".
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",subject);
                toClass(AnswerActivity.class,bundle);
            }
        });
        fvbi(R.id.ll_to_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",subject);
                toClass(StartExamActivity.class,bundle);
            }
        });
        fvbi(R.id.ll_to_sign_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile repeats the showRewardAd flow, but each success path sets type 4, so
                // it lands on PkActivity rather than a question category.
                if (CApplication.getInstance().isShowAd("激励视频")){
                    // The flag is cleared before loading, so a reward from an earlier video cannot
                    // unlock this one.
                    isReward=false;
                    showDialog("提示","获取资源中，请稍后...");
                    RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                        @Override
                        public void onRewardFailed(ATAdInfo adInfo) {
                            dissmiss();
                            type=4;
                            toOtherActivity();
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            dissmiss();
                            RewardVideoAdUtil.getInstance().showAd(getActivity());
                        }

                        @Override
                        public void onReward(ATAdInfo adInfo) {

                            dissmiss();
                            isReward=true;
                        }

                        @Override
                        public void onClose(ATAdInfo adInfo) {
                            dissmiss();
                            if (isReward){
                                type=4;
                                toOtherActivity();
                            }else {
                                CApplication.getInstance().isVipBack=true;
                                Bundle bundle=new Bundle();
                                bundle.putBoolean("isShow",false);
                                toClass(VipActivity.class,bundle);
                            }
                        }
                    });
                }else {
                    type=4;
                    toOtherActivity();
                }

            }
        });

        fvbi(R.id.ll_to_sign_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd("type_7");
            }
        });
        fvbi(R.id.ll_to_sign_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd("type_4");
            }
        });
        fvbi(R.id.ll_to_sign_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                toClass(HistroyActivity.class);
            }
        });
        fvbi(R.id.img_to_type_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd("type_1");
            }
        });

        fvbi(R.id.img_to_type_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd("type_10");
            }
        });

        fvbi(R.id.img_to_type_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd("type_3");
            }
        });

        fvbi(R.id.img_to_type_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd("type_2");
            }
        });

    }
    /**
     * Opens the question-category screen. The bundle always carries type 1 whatever the current
     * subject is, plus the category key such as "type_10".
     */
    private void toAnswerType(String questionType){
        Bundle bundle=new Bundle();
        JXJLApplication.getInstance().isBack=true;
        bundle.putInt("type",1);
        bundle.putString("question_type",questionType);
        toClass(AnswerTypeActivity.class,bundle);
    }
    /**
     * Stores the code first, because either branch may reach toOtherActivity now or later from
     * onResume. isBack is cleared here, and toOtherActivity sets it again on the direct paths.
     */
    private void showIntersititialAd(int type,String question_type) {
        JXJLApplication.getInstance().isBack=false;
        this.type=type;
        // VIP users and users with the "插屏" switch off go straight through.
        if (CApplication.getInstance().getIsVip()){
            toOtherActivity();
        }else {
            //判断开关
            if (!CApplication.getInstance().isShowAd("插屏")){
                toOtherActivity();
            }else {
                // Otherwise VipActivity opens with isShow true and isVipBack is set. onResume
                // reads that flag when this fragment is shown again and can then continue to the
                // saved destination.
                CApplication.getInstance().isVipBack=true;
                Bundle bundle=new Bundle();
                bundle.putBoolean("isShow",true);
                toClass(VipActivity.class,bundle);
            }
        }
    }

    /**
     * Loads every QuestionData row for this subject. It counts the rows whose result equals either
     * of the two result strings and shows "answered/total". With 10 rows, of which 3 match the
     * first string, 2 match the second and 5 have a null result, the label reads "5/10". With no
     * rows, the label is left as it was.
     */
    private void setrpbData() {
        List<QuestionData> subjectDataList=LitePal.where("subject = ?",""+subject).find(QuestionData.class);
        if (subjectDataList.size()!=0){
            int rightCount=0;
            int wrongCount=0;
            for (QuestionData subjectData:subjectDataList){
                // A null result means the question has not been answered yet, so it counts toward
                // the total only.
                if (subjectData.getResult()!=null){
                    if (subjectData.getResult().equals("正确")){
                        rightCount++;
                    }else if (subjectData.getResult().equals("错误")){
                        wrongCount++;
                    }
                }
            }

            tvSize.setText((rightCount+wrongCount)+"/"+subjectDataList.size());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新进度
        setrpbData();
        // Completes a jump deferred by showIntersititialAd. Both app-wide flags are cleared before
        // navigating, so a later resume does not fire it again. The jump uses the type stored when
        // the tile was tapped.
        if (!CApplication.getInstance().getIsVip() && CApplication.getInstance().isVipBack && CApplication.getInstance().isOne){
            CApplication.getInstance().isOne=false;
            CApplication.getInstance().isVipBack=false;
            toOtherActivity();
        }
    }

    /**
     * Shared gate for the category tiles. The key passed in reaches toAnswerType when the switch
     * is off, when the video fails, or when the video was watched to reward. Closing the video
     * without the reward sends the user to VipActivity.
     */
    private void showRewardAd(String questionType) {
        if (CApplication.getInstance().isShowAd("激励视频")){
            isReward=false;
            showDialog("提示","获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo adInfo) {
                    dissmiss();
                    toAnswerType(questionType);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    RewardVideoAdUtil.getInstance().showAd(getActivity());
                }

                @Override
                public void onReward(ATAdInfo adInfo) {

                    dissmiss();
                    isReward=true;
                }

                @Override
                public void onClose(ATAdInfo adInfo) {
                    dissmiss();
                    if (isReward){
                        toAnswerType(questionType);
                    }else {
                        CApplication.getInstance().isVipBack=true;
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isShow",false);
                        toClass(VipActivity.class,bundle);
                    }
                }
            });
        }else {
            toAnswerType(questionType);
        }
    }


    /**
     * Maps the stored type to a screen. Only SignActivity receives the bundle, so codes 0, 1 and 3
     * carry through while 2 and 4 pick the screen by class alone.
     */
    private void toOtherActivity(){
        JXJLApplication.getInstance().isBack=true;
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        if (type==2){
            toClass(GestureActivity.class);
        }else if (type==4){
            toClass(PkActivity.class);
        }else {
            toClass(SignActivity.class,bundle);
        }
    }
}
