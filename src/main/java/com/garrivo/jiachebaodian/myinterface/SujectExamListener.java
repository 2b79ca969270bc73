/*
 * Callback pair with one method per choice, both without arguments.
 */
package com.garrivo.jiachebaodian.myinterface;

public interface SujectExamListener {
    void cancleListener();

    void enterListener();
}
