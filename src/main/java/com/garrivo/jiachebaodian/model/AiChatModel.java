package com.garrivo.jiachebaodian.model;

/**
 * One chat line: type 0 is the user's message, any other type the assistant's (with avatar imgId).
 */
public class AiChatModel {
    /**
     * Only 0 is special; 1, 2 or any other value is the assistant's line.
     */
    private int type;
    private String content;
    private int imgId;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getImgId() {
        return imgId;
    }
}
