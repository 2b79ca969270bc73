// Stand-in for the Umeng common SDK (see UMConfigure): the OAID callback.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
