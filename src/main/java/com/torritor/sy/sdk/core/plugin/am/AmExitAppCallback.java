/*
 * Called on exit; the tests expect it after exitApp has finished the activity.
 */
package com.torritor.sy.sdk.core.plugin.am;

public interface AmExitAppCallback {
    void exit();
}
