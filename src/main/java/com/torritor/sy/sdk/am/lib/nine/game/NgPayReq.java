/*
 * Request body for the payment sign check, serialized as appkey, order_sn and account_id. The
 * plugin fills it from its app key, the order number of the pay call and the account id stored
 * after login, using chained setters.
 */
package com.torritor.sy.sdk.am.lib.nine.game;

import com.google.gson.annotations.SerializedName;

public class NgPayReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("account_id")
    private String accountId;

    public String getAppKey() {
        return appKey;
    }

    public NgPayReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public NgPayReq setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public NgPayReq setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }
}
