/*
 * Success or failure flag that is paired with AmLoginInfo in done.
 */
package com.torritor.sy.sdk.core.plugin.am;

public enum LoginResult {
    SUCCESS, FAILURE
}
