/*
 * Startup screen that first requires a one-time privacy consent. It then runs a fixed chain of
 * startup requests before handing over to MainActivity. Each request calls the next step from both
 * its success and error callbacks (promote config, common list, one-time activation report, ad
 * config), so one failed request never halts the chain. The OAID is requested again from the
 * analytics SDK before each step that sends it. The ad config decides whether the ad SDK is
 * initialised and whether a cold-start splash ad is shown before MainActivity; otherwise toMain
 * opens MainActivity after 500 ms. A progress bar ticks while this runs, and onDestroy stops it
 * and destroys the splash ad.
 */
package com.garrivo.jiachebaodian.activity;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.model.AdModel;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.commonlist.CommonModel;
import com.calbevik.common.model.promote.PromoteModel;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WelcomeActivity extends BaseActivity {

    private NumberProgressBar npb;

    private Handler handler;
    private Runnable runnable;
    /**
     * Goes up by 1 every 100 ms, so after 3 s the bar shows 30. No upper bound is applied here.
     */
    private int progress = 0;

    @Override
    protected void setClick() {

    }

    @Override
    protected boolean isShowAd() {
        // This screen opts out of the base-class ad, so the placement and scenario ids below are
        // null.
        return false;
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
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setView() {

        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setData() {
        // Stored as true only when the privacy dialog is accepted, so a stored true lets every
        // later launch skip the dialog and go straight to init.
        Boolean isFirst = (Boolean) SPUtils.getParam("isFirst", false);
        if (isFirst) {
            init();
        } else {
            // init runs only from the dialog's accept callback. Until the dialog is accepted,
            // nothing in this class moves on from this screen.
            new PrivacyPolicyDialog(mContext, new PrivacyPolicyInterface() {
                @Override
                public void onPrivacyPolicy() {
                    SPUtils.setParam("isFirst", true);
                    init();
                }
            }).show();
        }
    }

    private void init() {
        // The Handler is created only here, which is why onDestroy checks it for null when consent
        // was never given.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                progress += 1;
                npb.setProgress(progress);
                // Each run reschedules itself, so the bar keeps ticking until onDestroy removes
                // the callback.
                handler.postDelayed(runnable, 100);
            }
        };
        handler.postDelayed(runnable, 100);
        // initLitePal runs before the first request of the chain.
        JXJLApplication.getInstance().initLitePal();
        getPromote();
    }


    /**
     * Sends appId, channel, package name and OAID, and also saves the OAID to preferences under
     * "OAID". Whether or not the request succeeds, it continues with getCommonList.
     */
    public void getPromote() {
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Map<String, Object> params = new HashMap<>();
                params.put("appId", getResources().getString(com.jjuugt.jiiajinl.R.string.app_id));
                params.put("channelCode", CApplication.getInstance().channel);
                params.put("packageName", PackageUtils.getPackageName(mContext));
                params.put("oaid", oaid);
                SPUtils.setParam("OAID", oaid);
                HttpBuiler.getBuilder("https://api.example/yg-api/advertising/configuration/list", params).build().execute(new GenericsCallback<PromoteModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getCommonList();
                    }

                    @Override
                    public void onResponse(PromoteModel response, int id) {
                        // ConvertUtil may return null. In that case nothing is stored, but the
                        // chain still moves on.
                        PromoteWebData promoteWebData = new ConvertUtil<PromoteWebData>(mContext).convert(response);
                        if (promoteWebData != null) {
                            CApplication.getInstance().setPromoteWebData(promoteWebData);
                            CApplication.getInstance().setPromoteActionLists(promoteWebData.getPromoteActionList());
                        }
                        getCommonList();
                    }
                });
            }
        });

    }

    /**
     * Sends only appId and stores the converted list when it is non-null. Both outcomes continue
     * with jihuo.
     */
    private void getCommonList() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getString(com.jjuugt.jiiajinl.R.string.app_id));
        HttpBuiler.getBuilder("https://api.example/yg-api/app/common/list", params).build().execute(
                new GenericsCallback<CommonModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        jihuo();
                    }

                    @Override
                    public void onResponse(CommonModel response, int id) {
                        List dataList = new ConvertUtil<>(mContext).convert(response);
                        if (dataList != null) {
                            CApplication.getInstance().setCommonDataList(dataList);
                        }
                        jihuo();
                    }
                }
        );
    }

    public void jihuo() {
        // The activation report is sent until one post succeeds. The flag is set only in
        // onResponse, so a failed post is tried again on the next launch. Either way getAdInfo
        // follows.
        boolean isUpload = (boolean) SPUtils.getParam("uploadPriceFirst", false);

        if (!isUpload) {
            UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    UpoloadPrice upoloadPrice = new UpoloadPrice();
                    upoloadPrice.setOaid(oaid);
                    upoloadPrice.setChannel(CApplication.getInstance().channel);
                    upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                    upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                    upoloadPrice.setVersion(CApplication.getInstance().getVersion());
                    upoloadPrice.setPackageName(PackageUtils.getPackageName(WelcomeActivity.this));
                    upoloadPrice.setAppName(getString(com.jjuugt.jiiajinl.R.string.my_app_name));
                    // The report body is the UpoloadPrice object serialised to JSON by Gson,
                    // holding OAID, channel, device brand and model, version, package and app
                    // name.
                    String content = new Gson().toJson(upoloadPrice);
                    HttpBuiler.postStringBuilder("https://api.example/yg-api/advertisementController/user/active")
                            .content(content).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            getAdInfo();
                        }

                        @Override
                        public void onResponse(PublicData response, int id) {
                            SPUtils.setParam("uploadPriceFirst", true);
                            getAdInfo();
                        }
                    });
                }
            });
        } else {
            getAdInfo();
        }
    }


    /**
     * Last step of the chain. A network error shows a short toast and goes to main, and an empty
     * or null ad list also goes straight to main.
     */
    private void getAdInfo() {
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Map<String, Object> params = new HashMap<>();
                params.put("appId", getResources().getString(com.jjuugt.jiiajinl.R.string.app_id));
                params.put("appVersion", CApplication.getInstance().getVersion());
                params.put("channelCode", CApplication.getInstance().channel);
                params.put("packageName", PackageUtils.getPackageName(mContext));
                params.put("oaid", oaid);
                HttpBuiler.getBuilder("https://api.example/yg-api/app/common/getAdvertOaid", params).build().execute(new GenericsCallback<AdModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("失败");
                        toMain();
                    }

                    @Override
                    public void onResponse(AdModel response, int id) {
                        List dataList = new ConvertUtil<>(mContext).convert(response);
                        if (dataList != null && dataList.size() > 0) {
                            CApplication.getInstance().setAdDataList(dataList);
                            // The ad SDK, web view settings and analytics are set up only after a
                            // non-empty ad list was stored and isSDKOpen returns true.
                            if (CApplication.getInstance().isSDKOpen()) {
                                JXJLApplication.getInstance().initAdSDK();
                                JXJLApplication.getInstance().initWebViewSet();
                                JXJLApplication.getInstance().initUmeng();
                            }
                            if (CApplication.getInstance().isShowAd("冷启动开屏1")) {
                                // initSplashAd receives the placement id, scene id and listener
                                // first, and loadAd then starts the request. Only onAdLoaded and
                                // onNoAdError act, and the other callbacks are empty.
                                SplashAdUtil.getInstance().initSplashAd(mContext, CApplication.getInstance().getPlacementId("冷启动开屏1"), CApplication.getInstance().getSceneId("冷启动开屏1"), new ATSplashExListener() {
                                    // When isTimeout is true, the code skips the splash and goes to
                                    // main; when false, it shows the splash with MainActivity as
                                    // the target and finishes here. Both isGuide branches do the
                                    // same thing.
                                    @Override
                                    public void onAdLoaded(boolean isTimeout) {
                                        if (isTimeout) {
                                            toMain();
                                        } else {
                                            Boolean isGuide = (Boolean) SPUtils.getParam("isGuide", false);
                                            if (isGuide) {
                                                SplashAdUtil.getInstance().showAd(MainActivity.class.getName(), false, 1);
                                            } else {
                                                SplashAdUtil.getInstance().showAd(MainActivity.class.getName(), false, 1);
                                            }
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onNoAdError(AdError adError) {
                                        // With no splash ad to show, the user goes to MainActivity
                                        // after the usual delay.
                                        toMain();
                                    }

                                    @Override
                                    public void onAdShow(ATAdInfo atAdInfo) {

                                    }

                                    @Override
                                    public void onAdClick(ATAdInfo atAdInfo) {

                                    }

                                    @Override
                                    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                                    }

                                    @Override
                                    public void onAdLoadTimeout() {

                                    }

                                    @Override
                                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

                                    }

                                    @Override
                                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                                    }
                                });
                                SplashAdUtil.getInstance().loadAd();
                            } else {
                                // With the cold-start splash placement off, the user goes straight
                                // to main.
                                toMain();
                            }
                        } else {
                            toMain();
                        }

                    }
                });
            }
        });
    }


    private void toMain() {
        // Waits 500 ms, then opens MainActivity and finishes this screen, whatever isGuide holds.
        // This Handler is separate from the progress one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean isGuide = (Boolean) SPUtils.getParam("isGuide", false);
                if (isGuide) {
                    toClass(MainActivity.class);
                    finish();
                } else {
                    toClass(MainActivity.class);
                    finish();
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the splash ad and stops the progress loop if init ever started it.
        SplashAdUtil.getInstance().destroyAd();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
