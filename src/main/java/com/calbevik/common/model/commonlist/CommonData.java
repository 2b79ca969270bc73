package com.calbevik.common.model.commonlist;

/**
 * A common setting: id and its amount.
 */
public class CommonData {
    private String id;
    /**
     * Primitive int: a missing amount parses as 0.
     */
    private int amount;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }
}
