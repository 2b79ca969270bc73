package com.calbevik.common.model.vip;

/**
 * endTime "yyyy-MM-dd HH:mm:ss" when the user is VIP, otherwise empty or null.
 */
public class UserVipData {
    /**
     * Check for null and empty before parsing as a date.
     */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }
}
