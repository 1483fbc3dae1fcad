/*
 * Handler bound to the looper it is given. getUi returns a new instance on the main looper on
 * every call, so work posted to it runs on the UI thread.
 */
package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.Looper;

public class SyHandler extends Handler {
    private SyHandler(Looper looper) {
        super(looper);
    }

    public static SyHandler getUi() {
        return new SyHandler(Looper.getMainLooper());
    }
}
