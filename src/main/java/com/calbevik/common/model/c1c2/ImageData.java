/*
 * Serializable picture entry holding one address, kept inside VideoData's picture list.
 */
package com.calbevik.common.model.c1c2;

import java.io.Serializable;

public class ImageData implements Serializable {
    private String pictureAddr;

    public String getPictureAddr() {
        return pictureAddr;
    }
}
