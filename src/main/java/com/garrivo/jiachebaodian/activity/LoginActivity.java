/*
 * Offers sign-in through WeChat or QQ, plus a cancel button that closes the screen. For WeChat,
 * setData registers the app with the WeChat SDK and a click sends an auth request; onResume then
 * closes the screen once the application-wide isLogin flag is set, and clears the flag. For QQ, a
 * click starts Tencent login and uses the token to fetch the user profile. The Umeng OAID is then
 * fetched and the combined data posted to the backend; a successful reply stores the token and
 * user fields in SPUtils and finishes the screen. onActivityResult forwards two request codes to
 * the Tencent SDK.
 */
package com.garrivo.jiachebaodian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.qq.QQData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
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

public class LoginActivity extends BaseActivity {

    /**
     * Created in regToWx from setData, so the WeChat click handler depends on setData having run
     * first.
     */
    private IWXAPI api;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void setView() {


    }

    /**
     * Replaced with a new instance on every QQ button click; the nested callbacks read this field,
     * so they use the instance from the latest click.
     */
    private Tencent mTencent;

    @Override
    protected void setData() {
        regToWx();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fvbi(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request only hands off to WeChat, and nothing in this class receives the
                // answer; the screen closes later through the isLogin check in onResume. scope
                // asks for user info, and state is a fixed string sent with the request.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_jiakaobaodian";
                api.sendReq(req);
            }
        });
        fvbi(R.id.ll_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",mContext);
                // Login with scope "all" reports through this listener; onActivityResult below
                // forwards the matching result codes to the SDK.
                mTencent.login(LoginActivity.this, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.e("qqlogin1","onComplete");
                        String openId;
                        try {
                            // The login payload is parsed as JSON. The code treats ret 0 as
                            // success and reads openid, access_token and expires_in; any other ret
                            // shows a failure toast and stops. A payload that fails to parse is
                            // rethrown as a RuntimeException.
                            JSONObject jb = new JSONObject(o.toString());
                            int ret = jb.getInt("ret");
                            if(ret==0){
                                openId = jb.getString("openid");
                                String token = jb.getString("access_token");
                                // expires_in is read as an int and turned into a String for
                                // setAccessToken, so 3600 becomes "3600".
                                String expires = jb.getInt("expires_in")+"";
                                mTencent.setOpenId(openId);
                                mTencent.setAccessToken(token, expires);
                            }else{
                                ToastUtil.showShortToast("登录失败");
                                return;
                            }

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }

                        // Reached only after the openid and token were set above; UserInfo fetches
                        // the profile with this QQToken.
                        QQToken qqToken = mTencent.getQQToken();
                        UserInfo userInfo = new UserInfo(LoginActivity.this, qqToken);
                        userInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                Gson gson = new Gson();
                                // The profile JSON is mapped onto QQData by field name; if Gson
                                // yields null, nothing further happens and no request is sent.
                                QQData qqData = gson.fromJson(o.toString(),QQData.class);
                                if (qqData != null){
                                    // The server call waits for the OAID callback, so the request
                                    // is built inside it and carries the OAID alongside the QQ
                                    // profile.
                                    UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                                        @Override
                                        public void onGetOaid(String oaid) {
                                            QQLoginRo qqLoginRo = new QQLoginRo();
                                            // openId is the value captured from the login payload,
                                            // not read back from mTencent.
                                            qqLoginRo.setOpenId(openId);
                                            String avatar = qqData.getFigureurl();
                                            qqLoginRo.setAvator(avatar);
                                            qqLoginRo.setChannel(CApplication.getInstance().channel);
                                            qqLoginRo.setAppId(getString(R.string.app_id));
                                            qqLoginRo.setCity(qqData.getCity());
                                            qqLoginRo.setProvince(qqData.getProvince());
                                            String nickName = qqData.getNickname();
                                            qqLoginRo.setNickName(nickName);
                                            int sex = qqData.getGender_type();
                                            qqLoginRo.setSex(sex);
                                            qqLoginRo.setPackageName(PackageUtils.getPackageName(mContext));
                                            qqLoginRo.setOaid(oaid);
                                            // The request object is serialized to JSON by Gson and
                                            // posted as the raw body; the reply is parsed into
                                            // LoginWXModel.
                                            String qqLoginROStr = new Gson().toJson(qqLoginRo);
                                            HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/saveQqInfo")
                                                    .content(qqLoginROStr)
                                                    .build()
                                                    .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            // dissmiss runs on this error path and after every
                                                            // response, whether or not the data converted.
                                                            dissmiss();
                                                            ToastUtil.showShortToast(e.getMessage());
                                                        }

                                                        @Override
                                                        public void onResponse(LoginWXModel response, int id) {
                                                            // ConvertUtil unwraps the response into LoginWXData;
                                                            // a null result skips saving and leaves the screen
                                                            // open, with no toast here.
                                                            LoginWXData data = new ConvertUtil<>(mContext).convert(response);
                                                            if (data != null) {
                                                                String token = data.getAccessToken();
                                                                // The token is saved even if the user object is
                                                                // missing. Nickname, avatar and user number are
                                                                // saved only when the user is present, and the
                                                                // number is stored as a String.
                                                                SPUtils.setParam("token", token);
                                                                User user = data.getUser();
                                                                if (user != null) {
                                                                    SPUtils.setParam("nickname", user.getNickName());
                                                                    SPUtils.setParam("headimgurl", user.getAvator());
                                                                    SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                                                }
                                                                ToastUtil.showShortToast("登录成功");
                                                                finish();
                                                            }
                                                            dissmiss();
                                                        }
                                                    });
                                        }
                                    });
                                }
                            }

                            // Profile lookup errors, cancels and warnings are ignored, so the
                            // screen simply stays open.
                            @Override
                            public void onError(UiError uiError) {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onWarning(int i) {

                            }
                        });


                    }

                    @Override
                    public void onError(UiError uiError) {
                        // Login errors, cancels and warnings are only logged, and the screen stays
                        // open for another try.
                        Log.e("qqlogin1",uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e("qqlogin1","onCancel");
                    }

                    @Override
                    public void onWarning(int i) {
                        Log.e("qqlogin1","onWarning");
                    }

                });
            }
        });
    }

    /**
     * Creates the WeChat API object and registers the app id once. It then registers a receiver
     * for the WeChat refresh broadcast that repeats the registration each time that broadcast
     * arrives.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to Tencent.onActivityResultData, whose listener just
        // logs; every code, these included, then reaches super.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener(){

                @Override
                public void onComplete(Object o) {
                    Log.e("qqlogin","onComplete");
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

    @Override
    public void onResume() {
        super.onResume();
        // isLogin lives on the application instance and is set outside this class. It is cleared
        // before finish so that a later LoginActivity does not close itself at once.
        if (JXJLApplication.getInstance().isLogin) {
            //微信登录成功
            JXJLApplication.getInstance().isLogin = false;
            finish();
        }
    }

    @Override
    protected String getPlacementId() {
        // As in the other screens, all three ad hooks read the same key from the application
        // instance.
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
