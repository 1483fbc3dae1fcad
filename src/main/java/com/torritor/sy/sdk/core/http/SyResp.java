/*
 * Envelope for server replies, filled by Gson from the JSON fields ret, msg and content. The
 * server stub answers ret 1 on success and ret 0 with a reason in msg.
 */
package com.torritor.sy.sdk.core.http;

public class SyResp<T> {
    private int ret;
    private String msg;
    private T content;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
