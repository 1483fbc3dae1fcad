/*
 * Outcome passed to ThirdPayResultListener, which the tests print as SUCCESS or FAILURE.
 */
package com.torritor.sy.sdk.core.fun.pay;

public enum PayResult {
    SUCCESS, FAILURE
}
