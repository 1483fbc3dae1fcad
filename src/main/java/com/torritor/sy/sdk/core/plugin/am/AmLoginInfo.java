/*
 * Result data for a login: an account id fixed at construction and an optional error message set
 * through a chaining setter. The tests expect a null id plus a message on failure, and an id with
 * a null message on success.
 */
package com.torritor.sy.sdk.core.plugin.am;

public class AmLoginInfo {
    private final String accountId;
    private String errorMsg;

    public AmLoginInfo(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AmLoginInfo setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
