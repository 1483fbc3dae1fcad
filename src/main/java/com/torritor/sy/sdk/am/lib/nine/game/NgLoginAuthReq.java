/*
 * Request body for the login check, serialized by Gson with the field names appkey and sid. Its
 * setters return this so the plugin can build it in one chained expression.
 */
package com.torritor.sy.sdk.am.lib.nine.game;

import com.google.gson.annotations.SerializedName;

public class NgLoginAuthReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("sid")
    private String sid;

    public String getAppKey() {
        return appKey;
    }

    public NgLoginAuthReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getSid() {
        return sid;
    }

    public NgLoginAuthReq setSid(String sid) {
        this.sid = sid;
        return this;
    }
}
