/*
 * Promotion config read from the server: integer switches where 1 means on, a photo address, a
 * link, and a list of per-action switches.
 */
package com.calbevik.common.model.promote;

import java.util.List;

/**
 * Promotion config; a switch is on when 1.
 */
public class PromoteWebData {
    private int entranceSwitch;
    private String photo;
    private int mediaSwitch;
    private String putLink;
    /**
     * Gson leaves this null when the JSON omits the key.
     */
    private List<PromoteActionData> promoteActionList;

    public int getEntranceSwitch() {
        return entranceSwitch;
    }

    public String getPhoto() {
        return photo;
    }

    public int getMediaSwitch() {
        return mediaSwitch;
    }

    public String getPutLink() {
        return putLink;
    }

    public List<PromoteActionData> getPromoteActionList() {
        return promoteActionList;
    }
}
