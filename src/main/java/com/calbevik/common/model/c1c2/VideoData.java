package com.calbevik.common.model.c1c2;

import java.io.Serializable;
import java.util.List;

/**
 * A video lesson; passed between screens as a Serializable extra. id is primitive because callers
 * compare it with ==. num1 (pass rate) and num2 (views) are set on the client.
 */
public class VideoData implements Serializable {
    /**
     * Primitive: a missing JSON id parses as 0, never null.
     */
    private long id;
    private String title;
    private int num1;
    private int num2;
    private String picture;
    private String synopsis;
    private long duration;
    /**
     * Element type must stay Serializable, or passing a VideoData as an extra fails.
     */
    private List<ImageData> basePictureInfoList;
    private String videoAddr;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNum1() {
        return num1;
    }

    /**
     * Not from the server: set on the client before display, as num2 is.
     */
    public void setNum1(int num1) {
        this.num1 = num1;
    }

    public int getNum2() {
        return num2;
    }

    public void setNum2(int num2) {
        this.num2 = num2;
    }

    public String getPicture() {
        return picture;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<ImageData> getBasePictureInfoList() {
        return basePictureInfoList;
    }

    public String getVideoAddr() {
        return videoAddr;
    }
}
