/*
 * Serves both as a runnable walkthrough and as the shared fixture for the other tests. Every host
 * callback appends one line to EVENTS, and the helpers drive Robolectric's paused main looper
 * until a line appears. host() resets the queue and toasts and registers the callbacks on the
 * plug-in. serve() restarts the local server stub on the port of the SY_SERVER URL. run() goes
 * through init, login, pay, an account switch, logout and exit in the order the plug-in needs,
 * printing each result with any toast.
 */
package com.torritor.sy.am;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.sun.net.httpserver.HttpServer;
import com.torritor.sy.sdk.am.lib.nine.game.NineGamePlugin;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.torritor.sy.server.SyServerStub;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The host's part: a game that starts the plug-in and runs each of its jobs, printing what comes back. */
@RunWith(RobolectricTestRunner.class)
public class NineGameExample {
    /**
     * Static so that the lambdas and the other test classes share it; it is a blocking queue so
     * next() can wait, with a timeout, for a line added from any thread.
     */
    static final BlockingQueue<String> EVENTS = new LinkedBlockingQueue<>();
    /**
     * Each callback turns its arguments into one string so tests compare whole lines, e.g. "login
     * SUCCESS account_id=… msg=null".
     */
    static final AppMarketLoginCallback LOGIN = (result, info) ->
            EVENTS.add("login " + result + " account_id=" + info.getAccountId() + " msg=" + info.getErrorMsg());
    static final InitCallback INIT = () -> EVENTS.add("initFinish()");
    static final ThirdPayResultListener PAY = (result, msg) -> EVENTS.add("pay " + result + " " + msg);
    static final AmExitAppCallback EXIT = () -> EVENTS.add("exit()");
    private static HttpServer server;

    /** Hands the Application and the host's callbacks to the core, as a game does at its start. */
    static AppMarketFactory host() {
        // Robolectric gives each test a fresh Application, so it is handed to the core again;
        // otherwise meta-data reads would use an old or null one.
        SyGlobalUtils.init(RuntimeEnvironment.getApplication());
        // Clearing keeps results and toasts left over from an earlier test from being taken as
        // this test's result.
        EVENTS.clear();
        ShadowToast.reset();
        AppMarketFactory factory = AppMarketExpend.getInstance();
        // Registered again on every call so the plug-in reports to this class's recorders.
        factory.setLoginCallback(LOGIN);
        factory.setLogoutCallback(() -> EVENTS.add("logout()"));
        return factory;
    }

    /** Starts the server stand-in on the port of the setting, accepting the given app key. */
    static void serve(String appKey) throws IOException {
        // Stopping the previous server frees the port, which HttpServer.create would otherwise
        // fail to bind.
        if (server != null) {
            server.stop(0);
        }
        server = SyServerStub.start(URI.create(SyGlobalUtils.activity().getMetaData(ReqServer.SY_SERVER.name())).getPort(), appKey);
    }

    static Activity newActivity() {
        // setup() takes the activity through create, start and resume, so the plug-in gets a
        // running activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the next callback arrives; null when none comes within five seconds. */
    static String next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // The main looper is paused under Robolectric, so tasks posted to it run only here;
            // the poll then waits 50 ms, and 100 rounds make up the five-second limit.
            shadowOf(Looper.getMainLooper()).idle();
            String event = EVENTS.poll(50, MILLISECONDS);
            if (event != null) {
                // Runs once more after an event, so that work the callback posted, such as a toast
                // or finishing the activity, is done before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return event;
            }
        }
        return null;
    }

    /** The text of the toast shown since the last look, or null. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // Resetting means the next call reports only toasts shown after this one; with none shown,
        // null is returned.
        ShadowToast.reset();
        return text;
    }

    /** The plug-in's last log line, after the main looper ran. */
    static String lastLog() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(NineGamePlugin.TAG);
        // Throws IndexOutOfBoundsException if the plug-in has logged nothing under its tag.
        return logs.get(logs.size() - 1).msg;
    }

    private static void print(String step, String event) {
        // Reads and clears the toast, so each printed step shows only its own toast.
        String toast = toast();
        System.out.println(">> " + step + ": " + event + (toast == null ? "" : "  toast: " + toast));
    }

    @Test
    public void run() throws Exception {
        AppMarketFactory factory = host();
        // Serves the manifest's own app key, so the server accepts the plug-in's requests.
        serve(SyGlobalUtils.base().appKey());
        Activity activity = newActivity();
        System.out.println(">> thirdAppId (UC_Game_id): " + factory.thirdAppId(activity)
                + ", default url param: " + factory.getDefaultUrlParam());

        factory.init(activity, INIT);
        print("init", next());

        factory.login(activity, LoginType.DEFAULT, LOGIN);
        print("login", next());

        // The time keeps order numbers apart between runs; "600" is in the same unit as the "1234"
        // that SessionTest expects to become "12.34".
        factory.pay(activity, new ThirdPayInfo("order-" + System.currentTimeMillis(), "600"), PAY);
        print("pay", next());

        // Event 23 plays an account switch in the channel SDK; the host is expected to get
        // logout().
        UCGameSdk.defaultSdk().deliver(23, "another-sid");
        print("account switch", next());

        factory.logout(true);
        // logout reports nothing through EVENTS, so its outcome is read from the plug-in's log
        // instead.
        System.out.println(">> logout: " + lastLog());

        factory.exitApp(activity, EXIT);
        print("exit", next());
        // exitApp is expected to finish the activity that was handed to it.
        System.out.println(">> activity given to init finished: " + activity.isFinishing());
    }
}
