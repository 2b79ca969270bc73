/*
 * Callback that receives a count of finished ads through adFinshTimes.
 */
package com.calbevik.common.myinterface;

public interface AdTimesListener {
    void adFinshTimes(int adTimes);
}
