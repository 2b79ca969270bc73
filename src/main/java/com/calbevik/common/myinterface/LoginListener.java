/*
 * Login outcome callback: LoginSuccess or LoginFail, neither of which carries any details.
 */
package com.calbevik.common.myinterface;

public interface LoginListener {
    void LoginSuccess();

    void LoginFail();
}
