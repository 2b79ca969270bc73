package com.garrivo.jiachebaodian.model;

/**
 * One picture of getPictureList (a sign or a police gesture): its name and image address.
 */
public class SingData {
    /**
     * These fields have no setter or constructor, so only a reflective parser such as Gson fills
     * them.
     */
    private String pictureName;
    private String pictureAddr;

    public String getPictureName() {
        return pictureName;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }
}
