/*
 * Receives the pay outcome with a message, such as the server's refusal text on failure.
 */
package com.torritor.sy.sdk.core.plugin.am;

import com.torritor.sy.sdk.core.fun.pay.PayResult;

public interface ThirdPayResultListener {
    void result(PayResult result, String msg);
}
