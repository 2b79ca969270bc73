package com.garrivo.jiachebaodian.model;

import org.litepal.crud.LitePalSupport;

/**
 * A day with a mock exam (examination == 1), stored with LitePal; date names the month of day.
 */
public class CalendarData extends LitePalSupport {
    /**
     * Holds the month of day; it has a setter but no getter here.
     */
    private String date;
    private String day;
    /**
     * 1 marks a mock-exam day; any other value marks none.
     */
    private int examination;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getExamination() {
        return examination;
    }

    public void setExamination(int examination) {
        this.examination = examination;
    }
}
