package com.calbevik.common.model;

/**
 * avator "1" means the default logo; loginChannel "YK" is a visitor. userId is a Long: it is
 * stored with SPUtils and read back as (Long).
 */
public class User {
    private String nickName;
    private String avator;
    private String userNumber;
    private String loginChannel;
    /**
     * Boxed Long so SPUtils stores it with putLong; an Integer would go through putInt and break
     * the (Long) read.
     */
    private Long userId;

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public Long getUserId() {
        return userId;
    }
}
