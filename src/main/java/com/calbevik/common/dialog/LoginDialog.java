/*
 * Presents a bottom-sheet login screen with WeChat, QQ and visitor options, each blocked until the
 * privacy checkbox is ticked. The WeChat path only sends a SendAuth request through the IWXAPI
 * that regToWx sets up, then closes the dialog. The visitor and QQ paths first fetch an OAID from
 * UMConfigure, post a QQLoginRo as JSON, and on a non-null converted response store the token and
 * user fields in SPUtils before calling the LoginListener. A stored loginChannel of "YK" switches
 * the dialog into bind mode. The WeChat refresh receiver is registered on the application context
 * in the constructor and removed only in dismiss.
 */
package com.calbevik.common.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.qq.QQData;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends BottomSheetDialog {
    /**
     * Starts false each time the dialog is built. It is toggled only by the privacy image, and
     * every login handler checks it first, showing a toast and returning while it is false.
     */
    private boolean isAgree = false;
    /**
     * Replaced by a fresh instance on every QQ click. The nested QQ callbacks read it back for the
     * token they have just set.
     */
    private Tencent mTencent;
    /**
     * Kept as passed in because the QQ handler casts it to Activity. The QQ button therefore needs
     * an Activity context, or the cast throws ClassCastException.
     */
    private Context context;
    /**
     * Assigned by regToWx inside the constructor, so it is non-null before any click listener can
     * run.
     */
    private IWXAPI api;

    public LoginDialog(Context context, LoginListener loginListener) {
        super(context, R.style.mydialog);
        this.context = context;
        // The listener also goes onto the application singleton, besides being captured by the
        // anonymous callbacks below.
        CApplication.getInstance().setLoginListener(loginListener);
        setContentView(R.layout.dialog_login_layout);
        TextView content = findViewById(R.id.tv_content);
        TextView wechart = findViewById(R.id.tv_wechart_login);
        TextView tv_qq_login = findViewById(R.id.tv_qq_login);
        ImageView imgAgree = findViewById(R.id.img_privacy);
        // Must run before the WeChat click listener uses api. It also registers wxReceiver, which
        // stays registered until dismiss runs.
        regToWx();
        initPrivacyTv(content);
        //绑定页面特殊处理
        Object loginChannel = SPUtils.getParam("loginChannel", "");
        if (loginChannel.equals("YK")) {
            // In bind mode only the visitor button is hidden. The WeChat and QQ buttons keep the
            // same handlers and just get new labels.
            findViewById(R.id.tv_tourist_login).setVisibility(View.GONE);
            wechart.setText("绑定微信");
            tv_qq_login.setText("绑定QQ");
        }
        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // WeChat login handler.
        findViewById(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // scope snsapi_userinfo asks WeChat for profile access. The state string is
                // returned unchanged in WeChat's auth response.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_jiakaobaodian";
                api.sendReq(req);
                // Closes right after sending, which also unregisters wxReceiver. The auth result
                // is not handled by this dialog.
                dismiss();
            }
        });
        findViewById(R.id.tv_tourist_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // The OAID arrives asynchronously, so the request is built inside the callback to
                // carry it.
                UMConfigure.getOaid(getContext(), new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        QQLoginRo qqLoginRo = new QQLoginRo();
                        qqLoginRo.setChannel(CApplication.getInstance().channel);
                        qqLoginRo.setAppId(getContext().getString(R.string.app_id));
                        // App name plus channel with no separator, e.g. name "A" and channel "c1"
                        // gives "Ac1".
                        qqLoginRo.setMjName(getContext().getString(R.string.my_app_name) + CApplication.getInstance().channel);
                        qqLoginRo.setPackageName(PackageUtils.getPackageName(getContext()));
                        qqLoginRo.setOaid(oaid);
                        String json = new Gson().toJson(qqLoginRo);
                        Log.e("qqlogin1", json);
                        // The visitor body carries only channel, appId, mjName, packageName and
                        // oaid, with no user id or profile fields.
                        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/visitorLogin")
                                .content(json)
                                .build()
                                .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // On a network error the dialog reports LoginFail but does
                                        // not dismiss itself.
                                        ToastUtil.showShortToast(e.getMessage());
                                        loginListener.LoginFail();
                                    }

                                    @Override
                                    public void onResponse(LoginWXModel response, int id) {
                                        Log.e("qqlogin1", "onResponse");
                                        // A null result from ConvertUtil is the only case treated
                                        // as failure here; any non-null data counts as a login.
                                        LoginWXData loginWXData = new ConvertUtil<LoginWXData>(getContext()).convert(response);
                                        if (loginWXData != null) {
                                            // The token is saved even if getUser() is null. The
                                            // user fields are saved only when a user is present.
                                            SPUtils.setParam("token", loginWXData.getAccessToken());
                                            User user = loginWXData.getUser();
                                            if (user != null) {
                                                SPUtils.setParam("nickname", user.getNickName());
                                                SPUtils.setParam("headimgurl", user.getAvator());
                                                // Stored as a string by concatenation, e.g. number
                                                // 42 becomes "42".
                                                SPUtils.setParam("userNumber", "" + user.getUserNumber());
                                                // This is the value read on the next construction
                                                // and in the QQ bind check.
                                                SPUtils.setParam("loginChannel", user.getLoginChannel());
                                                SPUtils.setParam("userId", user.getUserId());
                                            }
                                            ToastUtil.showShortToast("登录成功");
                                            loginListener.LoginSuccess();
                                        } else {
                                            loginListener.LoginFail();
                                        }
                                        // Dismisses on both outcomes, after the listener has been
                                        // called.
                                        dismiss();
                                    }
                                });
                    }
                });
            }
        });
        findViewById(R.id.ll_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showShortToast("请阅读并同意用户协议与用户协议");
                    return;
                }
                // Creates a new SDK instance per click, so token state never carries over from an
                // earlier attempt.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                // Requests the "all" scope. The cast requires context to be an Activity.
                mTencent.login((Activity) context, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Log.e("qqlogin1", "onComplete");
                        JSONObject jb = null;
                        String openId = null;
                        try {
                            jb = new JSONObject(response.toString());
                            // A ret of 0 means success. Any other value shows a toast and returns
                            // without calling the listener or dismissing.
                            int ret = jb.getInt("ret");
                            if (ret == 0) {
                                openId = jb.getString("openid");
                                String accessToken = jb.getString("access_token");
                                // The SDK takes the expiry as a string, so an expires_in of
                                // 7776000 is passed as "7776000".
                                int expires = jb.getInt("expires_in");
                                mTencent.setOpenId(openId);
                                mTencent.setAccessToken(accessToken, "" + expires);
                            } else {
                                ToastUtil.showShortToast("登录失败");
                                return;
                            }
                        } catch (JSONException e) {
                            ToastUtil.showShortToast("登录失败");
                            Log.e("qqlogin1", e.toString());
                            throw new RuntimeException(e);
                        }
                        // Order matters: setOpenId and setAccessToken above must run first,
                        // because getQQToken supplies them to UserInfo.
                        UserInfo info = new UserInfo(context, mTencent.getQQToken());
                        // openId is reassigned above and so is not effectively final. This copy
                        // lets the nested anonymous class capture it.
                        String finalOpenId = openId;
                        info.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object response) {
                                // Maps the raw user-info JSON to QQData, whose figureurl, city,
                                // province, nickname and gender_type fill the request.
                                QQData qqData = new Gson().fromJson(response.toString(), QQData.class);
                                Log.e("qqlogin1", qqData.toString());
                                if (qqData != null) {
                                    UMConfigure.getOaid(getContext(), new OnGetOaidListener() {
                                        @Override
                                        public void onGetOaid(String oaid) {
                                            QQLoginRo qqLoginRo = new QQLoginRo();
                                            // In bind mode the request also carries the userId
                                            // stored by the earlier visitor login.
                                            Object loginChannel = SPUtils.getParam("loginChannel", "");
                                            if (loginChannel.equals("YK")) {
                                                // SPUtils returns Object, so the value is cast. The
                                                // 0L default boxes as Long, so the cast holds when
                                                // nothing is stored.
                                                qqLoginRo.setUserId((Long) SPUtils.getParam("userId", 0L));
                                            }
                                            qqLoginRo.setAvator(qqData.getFigureurl());
                                            qqLoginRo.setMjName(getContext().getString(R.string.my_app_name) + CApplication.getInstance().channel);
                                            qqLoginRo.setOpenId(finalOpenId);
                                            qqLoginRo.setChannel(CApplication.getInstance().channel);
                                            qqLoginRo.setAppId(getContext().getString(R.string.app_id));
                                            qqLoginRo.setCity(qqData.getCity());
                                            qqLoginRo.setProvince(qqData.getProvince());
                                            qqLoginRo.setNickName(qqData.getNickname());
                                            qqLoginRo.setSex(qqData.getGender_type());
                                            qqLoginRo.setPackageName(PackageUtils.getPackageName(getContext()));
                                            qqLoginRo.setOaid(oaid);
                                            String json = new Gson().toJson(qqLoginRo);
                                            Log.e("qqlogin11", json);
                                            // The QQ response goes through the same conversion,
                                            // persistence and dismiss steps as the visitor login.
                                            HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/saveQqInfo")
                                                    .content(json)
                                                    .build()
                                                    .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            ToastUtil.showShortToast(e.getMessage());
                                                            loginListener.LoginFail();
                                                        }

                                                        @Override
                                                        public void onResponse(LoginWXModel response, int id) {
                                                            Log.e("qqlogin1", "onResponse");
                                                            LoginWXData loginWXData = new ConvertUtil<LoginWXData>(getContext()).convert(response);
                                                            if (loginWXData != null) {
                                                                SPUtils.setParam("token", loginWXData.getAccessToken());
                                                                User user = loginWXData.getUser();
                                                                if (user != null) {
                                                                    SPUtils.setParam("nickname", user.getNickName());
                                                                    SPUtils.setParam("headimgurl", user.getAvator());
                                                                    SPUtils.setParam("userNumber", "" + user.getUserNumber());
                                                                    SPUtils.setParam("loginChannel", user.getLoginChannel());
                                                                    SPUtils.setParam("userId", user.getUserId());
                                                                }
                                                                ToastUtil.showShortToast("登录成功");
                                                                loginListener.LoginSuccess();
                                                            } else {
                                                                loginListener.LoginFail();
                                                            }
                                                            dismiss();
                                                        }
                                                    });
                                        }
                                    });
                                }
                            }

                            // This callback and the two below only log and show a toast. The
                            // LoginListener is not called and the dialog stays open.
                            @Override
                            public void onError(UiError e) {
                                Log.e("qqlogin1", e.toString());
                                ToastUtil.showShortToast("登录失败");
                            }

                            @Override
                            public void onCancel() {
                                Log.e("qqlogin1", "onCancel");
                                ToastUtil.showShortToast("登录失败");
                            }

                            @Override
                            public void onWarning(int i) {
                                Log.e("qqlogin1", "onWarning");
                                ToastUtil.showShortToast("登录失败");
                            }
                        });
                    }

                    // Failures of the SDK login itself behave the same way: a toast only, with no
                    // listener call and no dismiss.
                    @Override
                    public void onError(UiError e) {
                        Log.e("qqlogin1", e.toString());
                        ToastUtil.showShortToast("登录失败");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("qqlogin1", "onCancel");
                        ToastUtil.showShortToast("登录失败");
                    }

                    @Override
                    public void onWarning(int i) {
                        Log.e("qqlogin1", "onWarning");
                        ToastUtil.showShortToast("登录失败");
                    }
                });
            }
        });
        // Flips isAgree and swaps the checkbox image to match, so the image always reflects the
        // flag.
        imgAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    isAgree = false;
                    imgAgree.setImageResource(R.mipmap.icon_normal_privacy_bg);
                } else {
                    isAgree = true;
                    imgAgree.setImageResource(R.mipmap.icon_check_privacy_bg);
                }
            }
        });
        // Back presses cannot close the sheet. It closes only through the close icon or a login
        // path, each of which goes through dismiss.
        setCancelable(false);
    }

    /**
     * Creates the WeChat API with signature checking on and registers the app id. It also listens
     * for the WeChat refresh broadcast so the app is registered again when that broadcast arrives.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Each refresh broadcast repeats registerApp with the same id.
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // On the application's context, so that only dismiss() removes it.
        getContext().getApplicationContext().registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Non-null only between regToWx and the first dismiss.
     */
    private BroadcastReceiver wxReceiver;

    @Override
    public void dismiss() {
        // The null check and reset let dismiss run more than once. Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        if (wxReceiver != null) {
            // Must use the same application context that registerReceiver used.
            getContext().getApplicationContext().unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }
        super.dismiss();
    }

    /**
     * Builds the consent sentence from plain text and two clickable spans.
     */
    private void initPrivacyTv(TextView tvTip) {
        tvTip.setLineSpacing(8, 1.0f);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText("已阅读并同意");
        tvTip.append(generateSpan("《用户协议》", "http://pages-two.example/prod-api/privacy/index/0180"));
        tvTip.append("与");
        tvTip.append(generateSpan("《隐私政策》", "http://pages-one.example/prod-api/privacy/index/0179"));
    }

    /**
     * Wraps name in a span that opens WebActivity with url and title extras, drawn in a fixed
     * colour with no underline.
     */
    private SpannableString generateSpan(final String name, final String url) {
        SpannableString spannableString = new SpannableString(name);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", name);
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    // The ARGB value includes full alpha in the top byte.
                    ds.setColor(0xFFDB5675);
                    ds.setUnderlineText(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        // The span covers the whole name, 0 to length. EXCLUSIVE_EXCLUSIVE keeps text appended
        // next to it, such as "与", outside the link.
        spannableString.setSpan(clickableSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
