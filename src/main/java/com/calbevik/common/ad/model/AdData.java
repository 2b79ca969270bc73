package com.calbevik.common.ad.model;

/**
 * One ad slot of the getAdvertOaid list: slot name ("冷启动开屏1", "插屏", ...), placement, scene;
 * on when status is 1.
 */
public class AdData {
    private String name;
    private String placementId;
    private String sceneId;
    /**
     * 1 means on. Any other value, including 0 when the field is absent from the JSON, means off.
     */
    private int status;

    public String getName() {
        return name;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getStatus() {
        return status;
    }
}
