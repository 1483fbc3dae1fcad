/*
 * The constant names must match manifest meta-data keys exactly, so renaming one changes the key
 * that is looked up.
 */
package com.torritor.sy.sdk.core.http;

/** 服务器; 地址在 manifest 中以同名 meta-data 配置 */
public enum ReqServer {
    SY_SERVER
}
