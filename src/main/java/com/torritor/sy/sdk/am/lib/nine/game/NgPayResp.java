/*
 * Content of the payment sign answer; its sign field is passed unchanged to the SDK payment call.
 */
package com.torritor.sy.sdk.am.lib.nine.game;

import com.google.gson.annotations.SerializedName;

public class NgPayResp {
    @SerializedName("sign")
    private String sign;

    public String getSign() {
        return sign;
    }

    public NgPayResp setSign(String sign) {
        this.sign = sign;
        return this;
    }
}
