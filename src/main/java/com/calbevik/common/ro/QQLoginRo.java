/*
 * Write-only request object: callers fill the fields through setters and Gson serialises it,
 * leaving null reference fields out of the JSON by default.
 */
package com.calbevik.common.ro;

/**
 * Body of visitorLogin and saveQqInfo (Gson); userId only when binding a visitor account.
 */
public class QQLoginRo {
    private String channel;
    private String appId;
    private String mjName;
    private String packageName;
    private String oaid;
    /**
     * Boxed Long, so it stays null and is left out of the JSON unless it is set for binding a
     * visitor account.
     */
    private Long userId;
    private String avator;
    private String openId;
    private String city;
    private String province;
    private String nickName;
    /**
     * Primitive int, so it is always sent, as 0 when never set.
     */
    private int sex;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
