/*
 * Pairs a drawable resource id with a label; both are set once in the constructor, and no setter
 * changes them afterwards.
 */
package com.garrivo.jiachebaodian.model;

/**
 * A grid tile: icon resource and label.
 */
public class SubjectTypeData {
    private int imageId;
    private String name;

    public SubjectTypeData(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
