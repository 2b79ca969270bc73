/*
 * A mutable request body whose fields are only written: callers fill it through the setters, and
 * Gson reads the fields by reflection, so no getters are needed.
 */
package com.garrivo.jiachebaodian.ro;

/**
 * Body of submitFeedback, sent as JSON through Gson (field names are the keys).
 */
public class FeedbackRo {
    /**
     * Any field left unset stays null, and Gson omits null fields from its output by default.
     */
    private String appName;
    private String channel;
    private String feedback;
    private String phone;
    private String title;
    private String packageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
