/*
 * Content of the login check answer, read by Gson from account_id, creator and nick_name. Only the
 * account id is used by the plugin, where it becomes the stored identity that pay requires;
 * setters return this for chaining.
 */
package com.torritor.sy.sdk.am.lib.nine.game;

import com.google.gson.annotations.SerializedName;

public class NgLoginAuthResp {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("creator")
    private String creator;
    @SerializedName("nick_name")
    private String nickName;

    public String getAccountId() {
        return accountId;
    }

    public NgLoginAuthResp setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getCreator() {
        return creator;
    }

    public NgLoginAuthResp setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public NgLoginAuthResp setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }
}
