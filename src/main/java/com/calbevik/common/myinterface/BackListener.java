/*
 * Single-method callback, backListener, that takes no arguments and returns nothing.
 */
package com.calbevik.common.myinterface;

public interface BackListener {
    void backListener();
}
