/*
 * Receives every login outcome, whether it comes from login() or from channel SDK events.
 */
package com.torritor.sy.sdk.core.plugin.am;

public interface AppMarketLoginCallback {
    void done(LoginResult result, AmLoginInfo info);
}
