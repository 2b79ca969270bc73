/*
 * Shows the outcome of a match from the extras PkActivity sends and offers another match. For a
 * VIP, continuing starts a new PkActivity at once. Otherwise VipActivity is opened with
 * CApplication.isVipBack set, and on return onResume may offer a rewarded video whose completion
 * starts the new match. isReward carries the reward event from onReward to onClose.
 */
package com.garrivo.jiachebaodian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.OpenVipDialog;
import com.calbevik.common.myinterface.UpdateListener;
import com.garrivo.jiachebaodian.R;

public class PkInfoActivity extends BaseActivity {
    private TextView tvScore,tvRobotScore,tvUserSize,tvRobotSize;
    private ImageView imgPk;
    /**
     * Set only by onReward; onClose reads it to decide whether to start a new match.
     */
    private boolean isReward=false;


    @Override
    protected int setLayout() {
        return R.layout.activity_pk_info;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("驾考PK");
        setTitleBg(0xFF30B8AB);
        tvScore = fvbi(R.id.tv_user_score);
        tvRobotScore = fvbi(R.id.tv_robot_score);
        tvUserSize = fvbi(R.id.tv_user_right_size);
        tvRobotSize=  fvbi(R.id.tv_robot_right_size);
        imgPk = fvbi(R.id.img_pk_result);
    }

    @Override
    protected void setData() {
        int userScore=  getIntent().getIntExtra("userScore",0);
        int robotScore=    getIntent().getIntExtra("robotScore",0);
        int right=getIntent().getIntExtra("right",0);
        int error= getIntent().getIntExtra("error",0);
        tvScore.setText(userScore+"分");
        tvRobotScore.setText(robotScore+"分");
        tvUserSize.setText("答对"+right+"题错"+error+"题");
        // The robot only gains points in steps of ten for correct answers, so its count is
        // score/10. A score of 70 gives 7 right and 0 wrong.
        tvRobotSize.setText("答对"+ robotScore /10+"题错0题");

        // Only a strict win shows the success image; a tie shows the other one.
        if(userScore>robotScore){
            imgPk.setImageResource(R.mipmap.icon_pk_sccusse_bg);
        }else {
            imgPk.setImageResource(R.mipmap.icon_pk_default_bg);
        }

    }

    @Override
    protected void setClick() {
        isReward=false;

        fvbi(R.id.btn_keep_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(CApplication.getInstance().getIsVip()){
                    toClass(PkActivity.class);
                    finish();
                }else {
                    // This flag tells onResume that the user is returning from the VIP screen.
                    CApplication.getInstance().isVipBack=true;
                    toClass(VipActivity.class);
                }
            }
        });

        fvbi(R.id.btn_to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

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
    public void onResume() {
        super.onResume();
        // A VIP gets no reward offer at all.
        if(CApplication.getInstance().getIsVip()){
            return;
        }
        if(CApplication.getInstance().isVipBack){
            // The flag is cleared first so the offer appears once per return from the VIP screen,
            // even if the dialog is dismissed.
            CApplication.getInstance().isVipBack=false;
            if(CApplication.getInstance().isShowAd("激励视频")){
                new OpenVipDialog(mContext, new UpdateListener() {
                    @Override
                    public void update() {
                        // Reset for each attempt so that an earlier reward does not count.
                        isReward=false;
                        showDialog("提示","获取资源中，请稍后...");
                        RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                            @Override
                            public void onReward(ATAdInfo atAdInfo) {
                                dissmiss();
                                isReward=true;
                            }

                            @Override
                            public void onClose(ATAdInfo atAdInfo) {
                                dissmiss();
                                // Closing without a reward keeps the user on this screen.
                                if(isReward){
                                    toClass(PkActivity.class);
                                    finish();
                                }

                            }

                            @Override
                            public void onRewardFailed(ATAdInfo atAdInfo) {
                                // A failed reward still starts the new match.
                                dissmiss();
                                toClass(PkActivity.class);
                                finish();
                            }

                            @Override
                            public void onRewardedVideoAdLoaded() {
                                dissmiss();
                                RewardVideoAdUtil.getInstance().showAd(PkInfoActivity.this);
                            }
                        });
                    }

                    @Override
                    public void exit() {

                    }

                    @Override
                    public void dismiss() {

                    }
                }).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the rewarded ad held by the shared util.
        RewardVideoAdUtil.getInstance().destroyAd();
    }
}
