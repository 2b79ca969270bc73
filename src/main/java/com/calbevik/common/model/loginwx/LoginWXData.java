/*
 * Login answer payload that pairs the access token with the signed-in User profile.
 */
package com.calbevik.common.model.loginwx;

import com.calbevik.common.model.User;

public class LoginWXData {
    private String accessToken;
    private User user;

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }
}
