/*
 * Runs the app's main screen. setData starts an update check and a visitor login keyed by the
 * device OAID, whose token and profile are written to SPUtils. It also shows an interstitial ad
 * and starts a chained download of question banks into LitePal, then builds a three-tab navigation
 * bar whose tab clicks each load another interstitial. The downloads run in a fixed order:
 * getBaseData4 fetches type_5 and then, whether it succeeded, failed or was already done, calls
 * getBaseData1 for type_6. Each stage is skipped while its SPUtils flag is true, and a flag is set
 * only when a non-empty list came back. onResume drives an optional web ad view from the promote
 * data held by CApplication.
 */
package com.garrivo.jiachebaodian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.model.UpdateModel;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.fragment.HomeFragment2;
import com.garrivo.jiachebaodian.fragment.MineFragment;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.QuestionModel;
import com.next.easynavigation.view.EasyNavigationBar;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

/**
 * setData reads navigationBar, webView's neighbours and imgWebView, so it relies on setView having
 * bound them first.
 */
public class MainActivity extends BaseActivity {

    private EasyNavigationBar navigationBar;
    private WebView webView;
    private ImageView imgWebView;

    /*底部导航栏按钮文字*/
    private final String[] tabText = {"学习", "练车", "我的"};
    /*未选中icon*/
    private final int[] normalIcon = {R.mipmap.icon_first_normal_bg,
            R.mipmap.icon_second_normal_bg, R.mipmap.icon_fourth_normal_bg};
    /*选中时icon*/
    private final int[] selectIcon = {R.mipmap.icon_first_select_bg,
            R.mipmap.icon_second_select_bg, R.mipmap.icon_fourth_select_bg};
    /**
     * Filled in setData in tab order: position i pairs with tabText[i], normalIcon[i] and
     * selectIcon[i]. For example, index 0 is ThirdFragment shown as "学习". The list and the three
     * arrays must keep the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
        imgWebView = fvbi(R.id.img_start_webView);
    }

    @Override
    protected void setData() {
        // Fires first, but its dialog appears only when the asynchronous response arrives, so it
        // may show over the tabs built below.
        update();


        // The login request is sent only from inside this callback, so nothing is posted until the
        // OAID is delivered. The body is the QQLoginRo serialized by Gson, and mjName is the app
        // name with the channel appended.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                QQLoginRo ro = new QQLoginRo();
                ro.setChannel(CApplication.getInstance().channel);
                ro.setAppId(mContext.getString(R.string.app_id));
                ro.setMjName(mContext.getString(R.string.my_app_name) + CApplication.getInstance().channel);
                ro.setPackageName(PackageUtils.getPackageName(mContext));
                ro.setOaid(oaid);
                Gson gson = new Gson();
                String json = gson.toJson(ro);
                Log.e("qqlogin1", json);
                HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/visitorLogin")
                        .content(json)
                        .build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(LoginWXModel response, int id) {
                        // ConvertUtil yields the payload or null; on null nothing is stored and no
                        // toast is shown.
                        LoginWXData data = new ConvertUtil<LoginWXData>(mContext).convert(response);
                        if (data != null) {
                            // The token is saved even when the user object is missing. The profile
                            // keys below are overwritten only when user is non-null, so otherwise
                            // earlier values stay in SPUtils.
                            SPUtils.setParam("token", data.getAccessToken());//accesstoken
                            User user = data.getUser();
                            if (user != null) {
                                SPUtils.setParam("nickname", user.getNickName());
                                SPUtils.setParam("headimgurl", user.getAvator());
                                // Concatenating with "" stores the user number as a String,
                                // whatever type the getter returns.
                                SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                SPUtils.setParam("loginChannel", user.getLoginChannel());
                                SPUtils.setParam("userId", user.getUserId());
                            }
                            ToastUtil.showShortToast("登录成功");
                        }

                    }
                });
            }
        });

        // Placement name "插屏" is shown as soon as it loads; close and load failure are
        // deliberately ignored, so a failed load just means no ad.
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

        // isDownlaodData1 marks the type_6 bank. While it is false, every QuestionData row is
        // wiped and the type_5 flag is cleared so that both banks get fetched again. For example,
        // if type_5 saved rows and type_6 then failed, the next launch deletes those type_5 rows.
        // Without resetting isDownlaodData4, type_5 would then never be refetched.
        boolean isDownlaodData1 = (boolean) SPUtils.getParam("isDownlaodData1", false);
        if (!isDownlaodData1) {
            LitePal.deleteAll(QuestionData.class);
            SPUtils.setParam("isDownlaodData4", false);
        }
        // Starts the download chain; getBaseData4 always hands over to getBaseData1("type_6") on
        // every path.
        getBaseData4("type_5");


        // The entrance image is shown only when promote data exists and entranceSwitch is 1. If
        // promote data is null, the visibility set by the layout is left unchanged.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            if (CApplication.getInstance().getPromoteWebData().getEntranceSwitch() == 1) {
                ImageLoaderManager.loadImage(mContext, CApplication.getInstance().getPromoteWebData().getPhoto(), imgWebView);
                imgWebView.setVisibility(View.VISIBLE);
            } else {
                imgWebView.setVisibility(View.GONE);
            }
        }
        fragments.add(new ThirdFragment());
        fragments.add(new HomeFragment2());
        fragments.add(new MineFragment());
        // The builder wires the fragments into the support fragment manager. Tab swiping is turned
        // off, so tabs change only through clicks.
        navigationBar.titleItems(tabText)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .canScroll(false)
                .msgPointLeft(-10).msgPointTop(-10)
                .msgPointTextSize(9).msgPointSize(18f)
                .setMsgPointColor(Color.parseColor("#FF8787"))

                .mode(0)
                .selectTextColor(Color.parseColor("#000000"))
                .normalTextColor(Color.parseColor("#7F8492"))

                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {


                        // Every tab selection requests a fresh interstitial and shows it once
                        // loaded, using the same placement name as the launch ad.
                        InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new IntersititialAdListener() {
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

                        return false;

                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .build();

    }


    /**
     * Downloads one question bank (called with type_6) as a single page of up to 5000 items. It
     * runs only while isDownlaodData1 is false, and the progress dialog is dismissed on both the
     * error and success paths.
     */
    private void getBaseData1(String type) {
        boolean isDownlaodData1 = (boolean) SPUtils.getParam("isDownlaodData1", false);
        if (!isDownlaodData1) {
            showDialog("提示", "获取基础数据中，请稍后...");
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", "1");
            params.put("pageSize", "5000");
            params.put("type", type);
            HttpBuiler.getBuilder("https://api.example/yg-api/app/driving/getQuestions", params)
                    .build().execute(
                    new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmiss();
                            ToastUtil.showShortToast("获取题库失败");

                        }

                        @Override
                        public void onResponse(QuestionModel response, int id) {
                            dissmiss();

                            List<QuestionData> list = new ConvertUtil<>(mContext).convert(response);
                            // A null or empty list leaves the flag false. The next setData run
                            // then wipes all questions and refetches both banks.
                            if (list != null && list.size() > 0) {
                                SPUtils.setParam("isDownlaodData1", true);
                                for (QuestionData data : list) {
                                    // Rows are saved one at a time through LitePal; the flag is
                                    // set before the loop, so a crash mid-loop leaves a partial
                                    // bank that is marked as done.
                                    data.save();
                                }
                            }
                        }

                    });


        }


    }


    /**
     * Same request shape as getBaseData1 but for type_5, guarded by isDownlaodData4. It is the
     * first link of the chain and continues to type_6 on every path.
     */
    private void getBaseData4(String type) {
        boolean isDownlaodData4 = (boolean) SPUtils.getParam("isDownlaodData4", false);
        if (!isDownlaodData4) {
            showDialog("提示", "获取基础数据中，请稍后...");
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", "1");
            params.put("pageSize", "5000");
            params.put("type", type);
            HttpBuiler.getBuilder("https://api.example/yg-api/app/driving/getQuestions", params)
                    .build().execute(
                    new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmiss();
                            // A failed type_5 request still moves on to the type_6 download.
                            getBaseData1("type_6");
                            ToastUtil.showShortToast("获取题库失败");
                        }

                        @Override
                        public void onResponse(QuestionModel response, int id) {
                            dissmiss();
                            List<QuestionData> list = new ConvertUtil<>(mContext).convert(response);
                            if (list != null && list.size() > 0) {
                                SPUtils.setParam("isDownlaodData4", true);
                                for (QuestionData data : list) {
                                    data.save();
                                }
                            }
                            // Called after saving and regardless of list size, so an empty type_5
                            // result also proceeds to type_6.
                            getBaseData1("type_6");
                        }

                    });


        } else {


            // type_5 already stored, so go straight to type_6, which checks its own flag.
            getBaseData1("type_6");
        }
    }


    @Override
    protected void setClick() {

    }

    /**
     * Sends appId, channel, package name and app version to getPromote; network errors are
     * silently ignored.
     */
    private void update() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getString(R.string.app_id));
        params.put("channelCode", CApplication.getInstance().channel);
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", CApplication.getInstance().getVersion());
        HttpBuiler.getBuilder("https://api.example/yg-api/app/package/getPromote", params)
                .build().execute(
                new GenericsCallback<UpdateModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(UpdateModel response, int id) {
                        UpdateData data = new ConvertUtil<UpdateData>(mContext).convert(response);
                        if (data != null) {
                            // isForce is a boxed value, so the null check is what keeps the
                            // unboxing below from throwing. Only 0 or 1 opens the dialog; null or
                            // any other value shows nothing.
                            if (data.getIsForce() != null) {
                                int force = data.getIsForce();
                                if (force == 0 || force == 1) {
                                    new UpdateDialog(mContext, data, new UpdateListener() {
                                        @Override
                                        public void exit() {
                                            // Exit choice from the dialog quits the whole app
                                            // through AppManager.
                                            AppManager.getInstance().appExit();
                                        }

                                        @Override
                                        public void update() {
                                            // The update choice opens the returned URL with
                                            // ACTION_VIEW, leaving the download to whatever app
                                            // handles that link.
                                            Uri uri = Uri.parse(data.getUrl());
                                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(it);
                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    }).show();
                                }
                            }
                        }


                    }


                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * These three overrides give BaseActivity the hot-start splash settings. All three look up the
     * same key, "热启动开屏1", so it must stay identical in each.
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
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the web ad view is initialised again each time the screen
        // returns while mediaSwitch is 1; nothing happens when promote data is null.
        if (CApplication.getInstance().getPromoteWebData() != null) {

            if (CApplication.getInstance().getPromoteWebData().getMediaSwitch() == 1) {
                DisplayMetrics dm = new DisplayMetrics();

                WebAdUtil.getInstance().initWebView(webView, mContext, dm, CApplication.getInstance().getPromoteWebData().getPutLink(), getString(R.string.app_id), CApplication.getInstance().channel, getString(R.string.my_app_name));
            }

        }
    }


    /**
     * After the default back handling, AppManager.appExit is called, so leaving this screen also
     * runs the app-wide exit path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getInstance().appExit();
    }
}
