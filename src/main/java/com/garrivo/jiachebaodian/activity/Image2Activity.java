package com.garrivo.jiachebaodian.activity;

import android.widget.ImageView;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ImageLoaderManager;

/**
 * Shows one image whose source arrives as the "data" string extra.
 */
public class Image2Activity extends BaseActivity {

    private ImageView img;
    @Override
    protected int setLayout() {
        return com.garrivo.jiachebaodian.R.layout.activity_image2;
    }

    @Override
    protected void setView() {
        // The back icon comes from the common library's resources, which is why R here is
        // com.calbevik.common.R while the layout and view ids are fully qualified to the app's R.
        setBack(R.mipmap.img_back_black_bg);
        img = fvbi(com.garrivo.jiachebaodian.R.id.img_iamge);
    }

    @Override
    protected void setData() {
        // If the "data" extra is missing, this is null and is passed to the loader unchanged.
        String data = getIntent().getStringExtra("data");
        ImageLoaderManager.loadImag1(mContext,data,img);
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
