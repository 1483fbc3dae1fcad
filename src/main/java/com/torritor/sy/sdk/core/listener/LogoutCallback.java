/*
 * The host's handler for a sign-out, which the tests expect after an account switch.
 */
package com.torritor.sy.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
