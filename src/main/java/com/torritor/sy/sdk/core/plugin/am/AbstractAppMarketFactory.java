/*
 * Base for plug-ins. It stores the login and logout callbacks that the host sets and gives
 * subclasses one shared Gson and the core's meta-data helpers. Subclasses read the login callback
 * through getLoginCallback; this class only stores the logout callback and never calls it.
 */
package com.torritor.sy.sdk.core.plugin.am;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;

public abstract class AbstractAppMarketFactory implements AppMarketFactory {
    private final Gson gson = new Gson();
    private AppMarketLoginCallback loginCallback;
    private LogoutCallback logoutCallback;

    /**
     * Each call returns a new helper that reads through the Application given to
     * SyGlobalUtils.init, so init must have run first.
     */
    protected SyGlobalUtils.ActivityUtils activity() {
        return SyGlobalUtils.activity();
    }

    protected SyGlobalUtils.BaseUtils base() {
        return SyGlobalUtils.base();
    }

    protected Gson gson() {
        return gson;
    }

    @Override
    public void setLoginCallback(AppMarketLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    protected AppMarketLoginCallback getLoginCallback() {
        return loginCallback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }
}
