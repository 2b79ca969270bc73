/*
 * Callback that receives a chosen day as a string.
 */
package com.garrivo.jiachebaodian.myinterface;

public interface SetDayListener {
    void setEnterListener(String day);
}
