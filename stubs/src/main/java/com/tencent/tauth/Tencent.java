// Stand-in for the QQ open SDK: login() answers at once, on the main thread, as the user of this machine
// (openid made from System "user.name", a fresh access token); no QQ app or network is involved.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
    private final QQToken token = new QQToken();

    /**
     * appId and context are ignored here; the QQ SDK uses them to identify the app.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The openid of this machine's user: same user, same openid. */
    public static String localOpenId() {
        String name = System.getProperty("user.name", "user");
        return UUID.nameUUIDFromBytes(("qq:" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject jb = new JSONObject();
        try {
            jb.put("ret", 0);
            jb.put("openid", localOpenId());
            jb.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            jb.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(jb);
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /**
     * expiresIn is ignored here; the QQ SDK keeps the token's expiry from it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** login() has already answered its listener, so there is nothing left to deliver here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
