// Stand-in for the channel SDK (outside sign-in and billing SDK): it signs a player in and takes
// payments at once, delivering each result as an event to the registered receivers.
package cn.uc.gamesdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<>();
    private boolean initialized;
    private boolean signedIn;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        initialized = true;
        deliver(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (!initialized) {
            throw new AliNotInitException();
        }
        signedIn = true;
        // Sign-in succeeds at once, with a fresh random sid on each call and no screen shown,
        // unlike the channel SDK, whose login opens its own sign-in screen and reports the result
        // later.
        deliver(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        deliver(signedIn ? 13 : 14, null);
        signedIn = false;
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        for (String key : new String[]{"amount", "cpOrderId", "accountId", "sign"}) {
            if (TextUtils.isEmpty((String) params.get(key))) {
                deliver(8, null);
                return;
            }
        }
        // Payment succeeds at once when the four keys are set, and no payment screen is shown,
        // unlike the channel SDK.
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), (String) params.get("amount"), 1, "alipay");
        deliver(7, order);
        deliver(8, order);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        deliver(15, null);
    }

    /** Delivers an event, as the SDK's own screens do (5 login failed, 16 exit cancelled, 23 account switched). */
    public void deliver(int event, Object arg) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterCount() == 1) {
                        method.invoke(receiver, arg);
                    } else {
                        method.invoke(receiver);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
