/*
 * Login modes for AppMarketFactory.login; DEFAULT is the only one.
 */
package com.torritor.sy.sdk.core.plugin.am;

public enum LoginType {
    DEFAULT
}
