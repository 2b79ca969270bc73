package com.garrivo.jiachebaodian.model;

/**
 * A tab of a title strip; check marks the selected one.
 */
public class TitleData {
    private String title;
    private boolean check;

    public TitleData(String title, boolean check) {
        this.title = title;
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Nothing here keeps a single tab checked. Callers must clear the old tab when they check a
     * new one.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
