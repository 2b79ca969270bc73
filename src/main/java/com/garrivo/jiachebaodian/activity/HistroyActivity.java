/*
 * Shows a titled screen with a back button and a teal title bar, and fills its fl_content
 * container with a new SecondFragment during setData.
 */
package com.garrivo.jiachebaodian.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.fragment.SecondFragment;

public class HistroyActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_histroy;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("考试记录");
        setTitleBg(0xFF30B8AB);
    }

    @Override
    protected void setData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.replace(R.id.fl_content,new SecondFragment());
        tx.commit();
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementId() {
        // getPlacementId, getScenarioId and isShowAd all look up the same key on the application
        // instance, so changing the key in only one of them splits this screen's ad settings
        // across two keys.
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
