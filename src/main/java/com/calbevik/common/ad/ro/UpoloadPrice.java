/*
 * Each of the seven string fields is written by its own setter. No code here reads the fields
 * back.
 */
package com.calbevik.common.ad.ro;

/**
 * Body of the one-time activation report (advertisementController/user/active).
 */
public class UpoloadPrice {
    /**
     * The setters do no checking, so null or empty values are stored unchanged, and any field that
     * is never set stays null.
     */
    private String oaid;
    private String channel;
    private String iphoneName;
    private String iphoneNumber;
    private String version;
    private String packageName;
    private String appName;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIphoneName(String iphoneName) {
        this.iphoneName = iphoneName;
    }

    public void setIphoneNumber(String iphoneNumber) {
        this.iphoneNumber = iphoneNumber;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
