/*
 * Order handed to pay: the host's order number and the amount as text. In the tests, "1234" is
 * expected to reach the channel as "12.34", and an empty amount makes pay fail.
 */
package com.torritor.sy.sdk.core.plugin.am;

public class ThirdPayInfo {
    private final String orderSn;
    /** 支付金额, 单位: 分 */
    private final String zfAmount;

    public ThirdPayInfo(String orderSn, String zfAmount) {
        this.orderSn = orderSn;
        this.zfAmount = zfAmount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getZfAmount() {
        return zfAmount;
    }
}
