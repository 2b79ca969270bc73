/*
 * Collects feedback in three text fields and posts it as JSON, closing the page when the server
 * answers with code 200. setClick wires the submit button: it requires non-empty content,
 * optionally logs a tracking event and then calls feedback. A native ad is loaded in setView only
 * when CApplication enables the "原生" key. An interstitial is loaded in setData and shown when
 * ready, and onDestroy frees the native ad.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.bytedance.applog.AppLog;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.StatusBarUtil;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.ro.FeedbackRo;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {
    /**
     * Title, contact and content inputs; only content is required, and the other two are sent as
     * typed, possibly empty.
     */
    private EditText edtTitle, edtContract, edtContent;
    private ATNativeAdView atNativeAdView;
    /**
     * Created only when native ads are enabled, so it can stay null; onDestroy checks for that.
     */
    private NativeAdUtil nativeAdUtil;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setView() {
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContract = fvbi(R.id.edt_feedback_constract);
        edtContent = fvbi(R.id.edt_feedback_content);
        setBack(com.calbevik.common.R.mipmap.img_back_black_bg);
        atNativeAdView = fvbi(R.id.native_ad_view);
        setTitle("意见反馈", Color.parseColor("#FFFFFF"));
        setTitleBg(Color.parseColor("#E29EFF"));
        StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // The native ad is requested only when enabled for "原生"; otherwise nativeAdUtil stays null
        // and the ad view stays empty.
        if (CApplication.getInstance().isShowAd("原生")) {
            nativeAdUtil = new NativeAdUtil();
            nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    nativeAdUtil.showNativeAd("原生", new NativeListener() {
                        @Override
                        public void onCloseAd(ATNativeAdView adView, ATAdInfo entity) {

                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {

                }
            });
        }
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
    protected void setData() {
        // Interstitial shown as soon as it loads; failure and close are ignored.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adLoadFail(AdError error) {

            }

            @Override
            public void adClose() {

            }
        });

    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the content field is validated; when it is empty a toast appears and
                // nothing is sent.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                    return;
                }

                // The event fires only when the promote action is enabled, and its name is the
                // prefix plus the channel, e.g. channel "c1" gives "growth_zhuce_c1". It is logged
                // before the request, so every tap that passes validation records it, even if the
                // submission later fails.
                if (CApplication.getInstance().isOpenPromoteAction("growth_zhuce_")) {
                    //注册事件
                    AppLog.onEventV3("growth_zhuce_" + CApplication.getInstance().channel);
                }

                feedback();
            }
        });
    }

    /**
     * Builds the request body from the app name, channel, the three inputs and the package name,
     * serializes it with Gson and posts it while a progress dialog is shown.
     */
    private void feedback() {
        FeedbackRo ro = new FeedbackRo();
        ro.setAppName(getString(com.jjuugt.jiiajinl.R.string.my_app_name));
        ro.setChannel(CApplication.getInstance().channel);
        ro.setFeedback(edtContent.getText().toString());
        ro.setPhone(edtContract.getText().toString());
        ro.setTitle(edtTitle.getText().toString());
        ro.setPackageName(PackageUtils.getPackageName(mContext));
        String json = new Gson().toJson(ro);
        // Both callbacks dismiss this dialog, so every finished request clears it.
        showDialog("提示", "提交反馈中，请稍后...");
        HttpBuiler.postStringBuilder("https://service.example/yg-api/validate/app/submitFeedback")
                .content(json)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the exception message is shown and the page stays
                        // open for another try.
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // ConvertUtil processes the response before the code check; any code other
                        // than 200 leaves the form open with its input intact.
                        new ConvertUtil<>(mContext).convert(response);
                        if (response.getCode() == 200) {
                            ToastUtil.showShortToast("提交成功");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAdUtil != null)
            nativeAdUtil.destroyAd();
    }
}
