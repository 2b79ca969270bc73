/*
 * Single-method callback, rewardListener, that takes no arguments and returns nothing.
 */
package com.calbevik.common.myinterface;

public interface FreeListener {
    void rewardListener();
}
