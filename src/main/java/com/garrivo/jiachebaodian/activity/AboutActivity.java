/*
 * Fills the about screen with a back button, a title, the app name from resources and the
 * installed version name prefixed with "V". Its three ad overrides read the placement id, scene id
 * and show flag from CApplication under one shared key, so all three must use the same key.
 */
package com.garrivo.jiachebaodian.activity;

import android.widget.TextView;

import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;
import com.garrivo.jiachebaodian.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("关于我们");
    }

    @Override
    protected void setData() {
        ((TextView) fvbi(R.id.tv_title_1)).setText(getString(R.string.my_app_name));
        ((TextView) fvbi(R.id.tv_app_viersion_name)).setText("版本号：V" + PackageUtils.getVersionName(mContext));
    }

    @Override
    protected void setClick() {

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
}
