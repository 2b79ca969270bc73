/*
 * PublicTextDialog calls enterClick or cancleClick after dismissing itself on a button press.
 */
package com.calbevik.common.myinterface;

public interface PublicTextDialogInterface {
    void enterClick();

    void cancleClick();
}
