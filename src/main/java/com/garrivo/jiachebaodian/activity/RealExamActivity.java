/*
 * Shows the entry screen for the mock exam. The confirm button opens RealExamAnswerActivity on top
 * of it, and the back icon acts like the system back key. The ad hooks return null and false.
 */
package com.garrivo.jiachebaodian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calbevik.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;

public class RealExamActivity extends BaseActivity {
    private Button btnConfirm;
    private ImageView ivBack;

    @Override
    protected int setLayout() {
        return R.layout.activity_real_exam;
    }

    @Override
    protected void setView() {
        btnConfirm = fvbi(R.id.btn_real_exam_confirm);
        ivBack = fvbi(R.id.real_exam_back_icon);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setClick() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so pressing back on the answer screen returns here.
                toClass(RealExamAnswerActivity.class);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }
}
