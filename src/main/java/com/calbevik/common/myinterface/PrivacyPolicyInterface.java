/*
 * Single no-argument callback, onPrivacyPolicy, for privacy policy handling.
 */
package com.calbevik.common.myinterface;

public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
