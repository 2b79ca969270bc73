package com.calbevik.common.model.promote;

/**
 * A promote action (e.g. "growth_zhuce_..."); on when actionSwitch is 1.
 */
public class PromoteActionData {
    private String actionName;
    /**
     * Primitive, so a missing switch reads 0, which counts as off.
     */
    private int actionSwitch;

    public String getActionName() {
        return actionName;
    }

    public int getActionSwitch() {
        return actionSwitch;
    }
}
