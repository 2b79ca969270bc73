package com.calbevik.common.model;

/**
 * isForce: 0 optional update, 1 forced; other values show no dialog.
 */
public class UpdateData {
    /**
     * Boxed, so a missing key stays null; UpdateDialog treats null as optional.
     */
    private Integer isForce;
    private String url;

    public Integer getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }
}
