/*
 * UpdateDialog calls update on confirm, exit on the forced second button, and dismiss on the
 * optional one.
 */
package com.calbevik.common.myinterface;

public interface UpdateListener {
    void update();

    void exit();

    void dismiss();
}
