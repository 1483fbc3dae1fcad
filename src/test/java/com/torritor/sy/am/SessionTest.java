/*
 * Tests a signed-in session against the server stub and the channel SDK stub. startSession wires
 * up the host, serves the manifest app key, runs init, and registers Channel to see the sid and
 * the order that the SDK hands out. Refusals are caused by restarting the server with another key,
 * and events from the SDK's own screens are played with deliver().
 */
package com.torritor.sy.am;

import static com.torritor.sy.am.NineGameExample.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.server.SyServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The server stub's reply to a refused sign; it is expected to reach both the pay message and
     * the toast unchanged.
     */
    private static final String REFUSED_SIGN = "unknown appkey or empty order_sn or account_id";
    private final Channel channel = new Channel();
    private AppMarketFactory factory;
    private Activity activity;

    /** What the channel SDK hands out, seen from beside the plug-in. */
    static class Channel extends SDKEventReceiver {
        volatile String sid;
        volatile OrderInfo order;

        /**
         * Event 4 carries the sid that the SDK's login produced.
         */
        @Subscribe(event = 4)
        void onLoginSuccess(String sid) {
            this.sid = sid;
        }

        /**
         * Event 7 carries the order that the SDK created for a payment.
         */
        @Subscribe(event = 7)
        void onCreateOrderSucc(OrderInfo order) {
            this.order = order;
        }
    }

    @Before
    public void startSession() throws Exception {
        factory = host();
        serve(SyGlobalUtils.base().appKey());
        activity = newActivity();
        factory.init(activity, INIT);
        assertEquals("initFinish()", next());
        // Registered after init, so Channel sees only events from later steps.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channel);
    }

    private void login() {
        factory.login(activity, LoginType.DEFAULT, LOGIN);
    }

    private void signIn() throws Exception {
        login();
        String event = next();
        // The expected id is computed from the sid the way the server stub does (the first 16 hex
        // digits of its MD5), so a match shows the plug-in used the server's account id and not
        // the sid.
        assertEquals("login SUCCESS account_id=" + SyServerStub.accountId(channel.sid) + " msg=null", event);
    }

    @Test
    public void loginSucceedsWithServerAccountId() throws Exception {
        signIn();
    }

    @Test
    public void refusedLoginFails() throws Exception {
        // With another key the server refuses authorize, so login fails after the SDK has already
        // signed in.
        serve("another-app-key");
        login();
        // The host gets a generic message, while the server's reason is shown only in the toast.
        assertEquals("login FAILURE account_id=null msg=登录失败", next());
        assertEquals("发生错误,错误详情:unknown appkey or empty sid", toast());
    }

    @Test
    public void loginFailedEventFailsWithItsMessage() throws Exception {
        // Event 5 is a failed login from the SDK's screen; its text is expected to reach the host
        // as it is.
        UCGameSdk.defaultSdk().deliver(5, "用户取消登录");
        assertEquals("login FAILURE account_id=null msg=用户取消登录", next());
    }

    @Test
    public void paidOrderSucceedsWithAmountInYuan() throws Exception {
        signIn();
        factory.pay(activity, new ThirdPayInfo("order-2", "1234"), PAY);
        assertEquals("pay SUCCESS success", next());
        // "1234" is the amount in 分 (fen), and the channel is expected to get yuan with two
        // decimals.
        assertEquals("12.34", channel.order.getOrderAmount());
    }

    @Test
    public void refusedSignFailsWithServerMessage() throws Exception {
        signIn();
        // The server is restarted with another key after sign-in, so login has succeeded but
        // signing the order is refused.
        serve("another-app-key");
        factory.pay(activity, new ThirdPayInfo("order-3", "1234"), PAY);
        assertEquals("pay FAILURE " + REFUSED_SIGN, next());
        assertEquals(REFUSED_SIGN, toast());
    }

    @Test
    public void emptyAmountFails() throws Exception {
        signIn();
        factory.pay(activity, new ThirdPayInfo("order-4", ""), PAY);
        // An empty amount is expected to fail with the plain message "failure" and no server text.
        assertEquals("pay FAILURE failure", next());
    }

    @Test
    public void logoutReachesChannelSdk() throws Exception {
        signIn();
        factory.logout(true);
        // logout(true) reports only through the plug-in's log.
        assertEquals("登出成功", lastLog());
        factory.pay(activity, new ThirdPayInfo("order-5", "100"), PAY);
        // After logout, pay is expected to be refused just as it is before any login.
        assertEquals("pay FAILURE 尚未登录", next());
    }

    @Test
    public void exitFinishesActivityAndCallsExit() throws Exception {
        factory.exitApp(activity, EXIT);
        assertEquals("exit()", next());
        // exitApp is expected to finish the activity as well as call exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledExitGoesOn() {
        factory.exitApp(activity, EXIT);
        // the player cancels in the SDK's exit screen, before its exit is run
        UCGameSdk.defaultSdk().deliver(16, null);
        // After a cancel nothing reaches the host, and the activity stays open.
        assertTrue(EVENTS.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountSwitchCallsHostLogout() throws Exception {
        signIn();
        // Event 23 plays an account switch; the host is expected to get logout() and the session
        // to be dropped, so pay is refused.
        UCGameSdk.defaultSdk().deliver(23, "another-sid");
        assertEquals("logout()", next());
        factory.pay(activity, new ThirdPayInfo("order-6", "100"), PAY);
        assertEquals("pay FAILURE 尚未登录", next());
    }
}
