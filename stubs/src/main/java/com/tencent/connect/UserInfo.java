// Stand-in for the QQ open SDK: getUserInfo() answers on the main thread with the profile of this machine's
// user (nickname from System "user.name", an avatar address made from the openid).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        String openId = token.getOpenId() != null ? token.getOpenId() : Tencent.localOpenId();
        final JSONObject jb = new JSONObject();
        try {
            jb.put("ret", 0);
            jb.put("msg", "");
            jb.put("nickname", System.getProperty("user.name", "user"));
            jb.put("figureurl", "http://qzapp.qlogo.cn/qzapp/" + openId + "/30");
            jb.put("gender", "");
            jb.put("gender_type", 0);
            jb.put("province", "");
            jb.put("city", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(jb);
            }
        });
    }
}
