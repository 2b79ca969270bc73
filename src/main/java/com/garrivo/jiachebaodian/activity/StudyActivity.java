/*
 * Shows one of two memory aids chosen by the "type" extra. With 1 it shows the letter section and
 * the letter title. Any other value, including the -1 used when the extra is missing, shows the
 * picture section instead. It has no clicks and no ads.
 */
package com.garrivo.jiachebaodian.activity;

import android.view.View;
import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;

public class StudyActivity extends BaseActivity {

    TextView tvTitle;
    @Override
    protected void setView() {
        tvTitle=fvbi(R.id.tv_title);
    }

    @Override
    protected void setData() {
        int type=getIntent().getIntExtra("type",-1);
        if (type==1){
            fvbi(R.id.letter).setVisibility(View.VISIBLE);
            fvbi(R.id.pic).setVisibility(View.GONE);
            tvTitle.setText("字母速记");
        }else {
            fvbi(R.id.letter).setVisibility(View.GONE);
            fvbi(R.id.pic).setVisibility(View.VISIBLE);
            tvTitle.setText("图标速记");
        }
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_study;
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
