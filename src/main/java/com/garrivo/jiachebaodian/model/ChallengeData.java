/*
 * Holds what a challenge card shows and the numbers a level screen needs. ChallengeAdapter reads
 * the resources, texts and unlock flag. level and num have setters, so they can be set after the
 * card is made.
 */
package com.garrivo.jiachebaodian.model;

/**
 * One challenge level card. The server's level/list gives only level and num (questions of the
 * level to answer); the rest is the card's look.
 */
public class ChallengeData {
    private int bgRes;
    private int iconRes;
    private String title;
    private String desc;
    private String levelName;
    private boolean first;
    /**
     * unlock chooses between the dimmed locked card and the normal one in ChallengeAdapter.
     */
    private boolean unlock;
    private int level;
    /**
     * This is the question count for the level; in Pic1Activity a num of 0, or one not below the
     * bank size, keeps every question.
     */
    private int num;
    private int guanRes;

    public ChallengeData() {
    }

    /**
     * Arguments follow the field order, and the booleans first and unlock sit next to each other,
     * so swapping them still compiles.
     */
    public ChallengeData(int bgRes, int iconRes, String title, String desc, String levelName, boolean first,
                         boolean unlock, int level, int num, int guanRes) {
        this.bgRes = bgRes;
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
        this.levelName = levelName;
        this.first = first;
        this.unlock = unlock;
        this.level = level;
        this.num = num;
        this.guanRes = guanRes;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLevelName() {
        return levelName;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGuanRes() {
        return guanRes;
    }
}
