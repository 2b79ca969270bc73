/*
 * Callback for a picked date: its text, year and month.
 */
package com.garrivo.jiachebaodian.myinterface;

public interface SelectDateListener {
    /**
     * @param month 1-12
     */
    void selectListener(String date, int year, int month);
}
