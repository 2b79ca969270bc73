/*
 * Base class for the app's screens. onCreate prepares the window and status bar, inflates the
 * subclass layout, registers the activity with AppManager and then calls setView, setData and
 * setClick in that order. It also offers title-bar helpers, a single progress dialog, navigation
 * shortcuts and hiding the keyboard when the user taps outside a text field. On each resume it
 * records itself as the application's current activity, installs an ad-count listener that can pop
 * a free-reward dialog, and refreshes VIP status from the server. On the first eligible resume
 * after the foreground flag is set, it shows a welcome dialog while a splash ad loads.
 */
package com.calbevik.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.dialog.FreeDialog;
import com.calbevik.common.dialog.FreeDialog2;
import com.calbevik.common.dialog.FreeDialog3;
import com.calbevik.common.dialog.PublicProgressDialog;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.AdTimesListener;
import com.calbevik.common.myinterface.BackListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.StatusBarUtil;
import com.calbevik.common.view.FloatingWindow.CFloatingManager;
import com.calbevik.common.view.WelcomeDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate before any subclass hook runs, so subclasses can use it from setView
     * onward.
     */
    protected  Context mContext ;
    /**
     * Font scale applied in getResources. It defaults to zero, which leaves the system scale
     * alone, because only values above 0.5 are applied.
     */
    protected float fontSize;
    protected Activity activity;
    //浮标布局
    private CFloatingManager.FloatingImp floatingImp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate so the window has it from the start.
        // Pan mode shifts the window instead of resizing the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // 隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mContext = this;
        activity=this;
        // The status bar is styled before setContentView. The layout is inflated before the
        // subclass hooks run, so setView can already look up views with fvbi.
        setStatusBar();
        setContentView(setLayout());
        // Paired with AppManager.finishActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        // Order matters here: setView binds views before setData fills them and before setClick
        // attaches listeners.
        setView();
        setData();
        setClick();
    }

    private void setStatusBar() {
        // Full-screen mode, the default, makes the status bar transparent; otherwise
        // getStatusBarColor is applied. Dark status bar icons are requested by default, and the
        // full-screen flag is passed along with that request.
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
        if (isUseBlackFontWithStatusBar()) {
            StatusBarUtil.setLightStatusBar(this, false, isUseFullScreenMode());
        }
    }
    //加载框
    private PublicProgressDialog dialog;
    /**
     * Any dialog still showing is dismissed before a new one replaces the field, so only one
     * progress dialog is referenced at a time.
     */
    public void showDialog(String title, String message) {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        dialog = new PublicProgressDialog(this, title, message);
        dialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //返回
    protected void setBack() {
        // Every setBack, setTitle and setTitleBg variant needs the layout to contain the shared
        // title-bar ids. fvbi returns null otherwise, and the next call throws.
        ImageView img_back = fvbi(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setBack(int id) {
        ImageView img_back = fvbi(R.id.img_back);
        // The given drawable replaces the default back image before the icon is made visible.
        img_back.setImageResource(id);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lets the caller decide what back does instead of finishing. The listener must be non-null by
     * the time the icon is tapped.
     */
    protected void setBack(BackListener imgClick) {
        ImageView img_back = fvbi(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgClick.backListener();
            }
        });
    }

    protected void setTitle(String title, int color) {
        TextView tv_title = fvbi(R.id.tv_title);
        tv_title.setTextColor(color);
        tv_title.setText(title);
    }

    protected void setTitle(String title) {
        TextView tv_title = fvbi(R.id.tv_title);
        tv_title.setText(title);
    }

    protected void setTitleBg(int color) {
        LinearLayout ll_title_bg = fvbi(R.id.ll_title_bg);
        ll_title_bg.setBackgroundColor(color);
    }

    /**
     * Layout resource id that onCreate inflates. The abstract hooks below run right after it, in
     * the order setView, setData, setClick.
     */
    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    /**
     * This colour is used only when a subclass overrides isUseFullScreenMode to return false.
     */
    protected int getStatusBarColor() {
        return 0xFFFFFF;
    }

    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * Unchecked cast: the type is inferred from the assignment target, so a wrong target type
     * fails with ClassCastException where the result is assigned. A missing id yields null.
     */
    protected <T extends View> T fvbi(int id) {
        return (T) findViewById(id);
    }

    //页面跳转
    public void toClass(Class<? extends BaseActivity> activity) {
        // Delegates with a null bundle, which the two-argument overload skips.
        toClass(activity, null);
    }

    public void toClass(String activity) {
        Intent intent = new Intent();
        // setClassName with this context resolves the name inside this app's package, so the
        // string must be a fully qualified class name.
        intent.setClassName(this, activity);
        startActivity(intent);
    }

    public void toClass(String activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClassName(this, activity);
        startActivity(intent);
    }


    public void toClass(Class<? extends BaseActivity> activity, Bundle bundle) {
        Intent i = new Intent(this, activity);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
    }

    /**
     * The result comes back through onActivityResult with requestCode. The bundle may be null.
     */
    public void toClass(Class<? extends BaseActivity> activity, Bundle bundle, int requestCode) {
        Intent i = new Intent(this, activity);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivityForResult(i, requestCode);
    }

    public void toCalss(String activity) {
        Intent intent = new Intent();
        intent.setClassName(this, activity);
        startActivity(intent);
    }

    public void toCalss(String activity, int type) {
        Intent intent = new Intent();
        intent.setClassName(this, activity);
        // type is used as the request code seen in onActivityResult.
        startActivityForResult(intent, type);
    }

    public void toCalss(String activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(this, activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Same as the bundle overload with a request code, but with no extras.
     */
    public void toClass(Class<? extends BaseActivity> activity, int requestCode) {
        Intent i = new Intent(this, activity);
        startActivityForResult(i, requestCode);
    }
    @Override
    public void onStart() {
        // showFloat on start and detachFloat on stop tie any floating view to the period when the
        // activity is visible.
        super.onStart();
        showFloat();
    }
    @Override
    protected void onStop() {
        super.onStop();
        detachFloat();
    }

    public void showFloat(){
    }
    public void detachFloat(){
        // Removes the floating view only when a handle is held. The log records which screen
        // removed it.
        if (floatingImp!=null){
            floatingImp.remove();
            Log.e("vip_floating","移除"+getClass().getSimpleName());
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts under the same simple class name, so the
        // two calls stay paired.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public Resources getResources() {
        // Called for every resource lookup, and the configuration is updated on each call.
        // fontScale is overridden only when fontSize is above 0.5. For example, a fontSize of 1.2
        // scales text by 1.2, while the default 0 keeps the system scale.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (fontSize > 0.5) {
            configuration.fontScale = fontSize; //1 设置正常字体大小的倍数
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
        
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only finger-down events are checked, so the keyboard is hidden at most once per tap. The
        // cast to EditText holds because isShouldHideKeyboard returns true only for an EditText.
        // The event always goes on to super, so the tap still reaches the touched view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
                ((EditText)v).setCursorVisible(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }
//以下为判断当前被点击的控件是一个输入框(EditText) 还是其他控件的点击事件
    /**
     * Determine if the click event is outside the EditText range
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        // Focus on a non-EditText view, or no focus at all, falls through to false.
        // getLocationInWindow and the event coordinates are both relative to the window. Example:
        // a field at (20,100) that is 200 wide and 50 high spans x 20..220 and y 100..150. A tap
        // at (30,120) returns false and the keyboard stays; a tap at (30,400) returns true. The
        // strict comparisons treat a tap exactly on an edge as outside.
        if (view != null && (view instanceof EditText)) {
            int[] leftop = { 0, 0 };
            view.getLocationInWindow(leftop);
            ((EditText) view).setCursorVisible(true);
            /**
             * 通过view.getLocationInWindow 获取到控件左上角坐标点的x,y值
             * 再通过view.getHeight() view.getWidth() 获取控件的高度和宽度推算出控件的坐标范围
             */
            int left = leftop[0];
            int top = leftop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            /**
             * 点击事件X坐标，Y坐标是否在EditText范围内
             */
            return !(event.getX() > left
                    && event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom);
        }
        // If focus is on a different control, the native method is called by default
        return false;
    }

    /**
     * Get InputMethodManager, and force hide the soft keyboard
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as with a detached view, skips hiding. HIDE_NOT_ALWAYS leaves a keyboard
        // open if the user explicitly forced it open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        // Clears the application's current-activity slot and ad listener only when they still
        // point here. If another screen resumed first, it has already replaced them and keeps its
        // own.
        if (CApplication.getInstance().activity == this) {
            CApplication.getInstance().activity = null;
            CApplication.getInstance().setAdTimesListener(null);
        }
    }

    /**
     * 获取vip信息
     */
    private void getVipInfo() {
        // With no stored token, the request is skipped and the stored VIP flag stays as it was.
        if (SPUtils.getParam("token","").toString().isEmpty())
            return;
        HttpBuiler.postStringBuilder("https://vip-api.example/yg-api/pay/getUserVipStatus").content("").build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both outcomes close the progress dialog if one is showing. A failed request
                // leaves the VIP flag unchanged.
                dissmiss();
            }

            @Override
            public void onResponse(UserVipModel response, int id) {
                dissmiss();
                // A null conversion result stores isVip false. A non-null result counts as VIP
                // only if its end time is longer than 10 characters, which also removes the
                // floating view. A shorter or empty end time leaves the stored flag untouched.
                UserVipData retData = new ConvertUtil<>(mContext).convert(response);
                if (retData != null) {
                    //是VIP
                    if (retData.getEndTime()!=null&&!retData.getEndTime().isEmpty()&&retData.getEndTime().length()>10){
                        SPUtils.setParam("isVip", true);
                        detachFloat();
                    }

                }else {
                    SPUtils.setParam("isVip", false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Re-registered on every resume, so the application always targets the activity most
        // recently resumed.
        CApplication.getInstance().activity = this;
        CApplication.getInstance().setAdTimesListener(new AdTimesListener() {
            @Override
            public void adFinshTimes(int adTimes) {
                Log.e("times", "times" + adTimes+",showAdTimes:"+CApplication.getInstance().showAdTimes);
                // Example: with showAdTimes at 3, the third finished ad reaches the threshold. For
                // a non-VIP user the counter resets to 0, and FreeDialog, FreeDialog2 or
                // FreeDialog3 appears for reward counts 0, 1 or 2; any other count resets the
                // counter without showing a dialog. VIP users keep their counter.
                if (adTimes >= CApplication.getInstance().showAdTimes) {
                    if (!CApplication.getInstance().getIsVip()) {
                        CApplication.getInstance().adTimes = 0;
                        switch (CApplication.getInstance().getRewardTimes()){
                            case 0:
                                FreeDialog dialog=new FreeDialog(BaseActivity.this);
                                dialog.show();
                                break;
                            case 1:
                                FreeDialog2 dialog2 = new FreeDialog2(BaseActivity.this);
                                dialog2.show();
                               break;
                            case 2:
                                FreeDialog3 dialog3=new FreeDialog3(BaseActivity.this);
                                dialog3.show();
                                break;
                        }

                    }
                }
            }
        });
        // Runs on every resume, so VIP status is refreshed whenever a screen returns.
        getVipInfo();
        // The foreground flag is cleared right after this check, so only the first eligible resume
        // after the flag is set shows the welcome dialog and the splash ad.
        if (isShowAd()&&CApplication.getInstance().isForeground()){
            WelcomeDialog welcomeDialog=new WelcomeDialog(this);
            welcomeDialog.show();
            CApplication.getInstance().setForeground(false);
            //显示开屏广告
            SplashAdUtil.getInstance().initSplashAd(mContext, getPlacementId(), getScenarioId(), new ATSplashExListener(){
                @Override
                public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {}
                @Override
                public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {}
                @Override
                public void onAdLoadTimeout() {}
                @Override
                public void onNoAdError(AdError adError) {
                    // When no ad is available, the welcome dialog is simply dismissed.
                    if (welcomeDialog.isShowing())
                        welcomeDialog.dismiss();
                }
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // A timed-out load only dismisses the welcome dialog. A timely load dismisses
                    // it and then shows the splash ad.
                    if (isTimeout) {
                        if (welcomeDialog.isShowing())
                            welcomeDialog.dismiss();
                    }else {
                        if (welcomeDialog.isShowing())
                            welcomeDialog.dismiss();
                        SplashAdUtil.getInstance().showAd("com.moge.maoyu.activity.MainActivity",true,2);
                    }
                }

                @Override
                public void onAdShow(ATAdInfo entity) {

                }

                @Override
                public void onAdClick(ATAdInfo entity) {

                }

                @Override
                public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {

                }
            });
            // Loading starts only after initSplashAd has received the listener and the placement
            // and scenario ids.
            SplashAdUtil.getInstance().loadAd();
        }

    }
    /**
     * The placement and scenario ids are read only when isShowAd returns true during the
     * foreground check in onResume.
     */
    protected abstract String getPlacementId();
    protected abstract String getScenarioId();
    protected abstract boolean isShowAd();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ SDK request codes
        if (requestCode == 11101 || requestCode == 10102) {
            // Forwards the result so the SDK can finish its own flow; this listener only logs the
            // outcome. super is still called for every request code.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new IUiListener() {
                        @Override
                        public void onComplete(Object object) {
                            Log.e("qqlogin",object.toString());
                        }
                        @Override
                        public void onError(UiError uiError) {
                            Log.e("qqlogin",uiError.toString());
                        }
                        @Override
                        public void onCancel() {
                            Log.e("qqlogin","cancel");
                        }

                        @Override
                        public void onWarning(int i) {
                            Log.e("qqlogin","warning");
                        }
                    });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
