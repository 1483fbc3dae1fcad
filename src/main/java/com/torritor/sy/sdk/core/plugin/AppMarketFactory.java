/*
 * Contract that a channel plug-in fulfils for the host game. The host hands over its Application
 * and its login and logout callbacks, calls init with an activity, and then calls login, pay,
 * logout and exitApp, each of which reports back through its own callback. The tests get an
 * implementation from AppMarketExpend.getInstance() and call init before login, because the
 * channel SDK stub refuses to log in until it is initialised.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;

public interface AppMarketFactory {
    void initApplication(Application application);

    String thirdAppId(Context context);

    String getDefaultUrlParam();

    void init(Activity activity, InitCallback initCallback);

    long initLazyWaitTimeOut();

    void setLoginCallback(AppMarketLoginCallback loginCallback);

    void setLogoutCallback(LogoutCallback logoutCallback);

    /**
     * The login outcome arrives through the callback; the tests ignore the boolean that is
     * returned.
     */
    boolean login(Activity activity, LoginType loginType, AppMarketLoginCallback callback);

    void logout(boolean clear);

    void pay(Activity activity, ThirdPayInfo thirdPayInfo, ThirdPayResultListener thirdPayResultListener);

    boolean exitApp(Activity activity, AmExitAppCallback amExitAppCallback);
}
