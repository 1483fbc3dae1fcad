/*
 * Connects the host SDK's app-market plugin interface to the UC game SDK for init, login, pay,
 * logout and exit. Calls into UCGameSdk are posted through uiHandler, and their outcomes come back
 * asynchronously through the CallbackEvent receiver registered in init, so init must run before
 * the other calls. Login completes in two steps: the SDK hands over a sid, which is sent to the
 * server through Api.loginCheck in exchange for an account id. That account id is the shared state
 * pay depends on; pay first fetches a sign from the server via Api.payCheck, then opens the SDK
 * payment with it.
 */
package com.torritor.sy.sdk.am.lib.nine.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.fun.pay.PayResult;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.am.AbstractAppMarketFactory;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

import retrofit2.Call;

public class NineGamePlugin extends AbstractAppMarketFactory {
    public final static String TAG = "sy-am-ng";
    /**
     * Set by init and read by logout, by the exit handler and by the login-failure toast; while it
     * is null, logout posts nothing to the SDK.
     */
    private Activity activity;
    private final SDKEventReceiver sdkEventReceiver = new CallbackEvent();
    /**
     * Kept so the event 1 handler can report that init finished; that handler null-checks it.
     */
    private InitCallback initCallback;
    private final SyHandler uiHandler = SyHandler.getUi();
    /**
     * Stored by exitApp and invoked only from the event 15 handler, after the activity is
     * finished.
     */
    private AmExitAppCallback amExitAppCallback;

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public String thirdAppId(Context context) {
        // Reads the same UC_Game_id meta-data that init parses into the SDK game id; the context
        // argument is not used.
        return activity().getMetaData("UC_Game_id");
    }

    @Override
    public String getDefaultUrlParam() {
        return "?thirdPlatform=jiuyou";
    }

    @Override
    public void init(Activity activity, final InitCallback initCallback) {
        // Both fields are stored before the receiver is registered, so any handler that fires can
        // already see them.
        this.initCallback = initCallback;
        this.activity = activity;
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);
        // Integer.parseInt throws NumberFormatException if this meta-data is missing or not a
        // decimal integer, which ends init before initSdk is posted.
        String metaData = activity().getMetaData("UC_Game_id");
        ParamInfo gameParam = new ParamInfo();
        gameParam.setGameId(Integer.parseInt(metaData));
        int orientation = activity.getResources().getConfiguration().orientation;
        // Only ORIENTATION_PORTRAIT maps to portrait; landscape and undefined orientations both
        // map to LANDSCAPE.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gameParam.setOrientation(UCOrientation.PORTRAIT);
        } else {
            // 横屏
            gameParam.setOrientation(UCOrientation.LANDSCAPE);
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParam);
        // initSdk returning does not finish init: initCallback is told only through the event 1
        // handler, and an AliLackActivityException here is only printed, so in that case the
        // callback is never called.
        uiHandler.post(() -> {
            try {
                UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            } catch (AliLackActivityException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public long initLazyWaitTimeOut() {
        return 30000;
    }

    @Override
    public boolean login(Activity activity, LoginType loginType, AppMarketLoginCallback callback) {
        // The callback argument is not kept; the outcome is reported later through
        // getLoginCallback() by the event 4 and event 5 handlers, and this method always returns
        // false.
        uiHandler.post(() -> {
            try {
                UCGameSdk.defaultSdk().login(activity, null);
            } catch (AliLackActivityException | AliNotInitException e) {
                e.printStackTrace();
            }
        });
        return false;
    }

    @Override
    public void logout(boolean clear) {
        // Cleared right away, before the SDK logout is even posted, so any pay call after this is
        // refused with the not-logged-in failure.
        accountId = null;
        if (activity != null) {
            uiHandler.post(() -> {
                try {
                    UCGameSdk.defaultSdk().logout(activity, null);
                } catch (AliLackActivityException | AliNotInitException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private String accountId;
    private LogoutCallback logoutCallback;

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
        super.setLogoutCallback(logoutCallback);
    }

    /**
     * Overwritten by every pay call; the event 8 handler reports into whichever listener was set
     * last.
     */
    private ThirdPayResultListener thirdPayResultListener;

    @Override
    public void pay(final Activity activity, ThirdPayInfo thirdPayInfo, ThirdPayResultListener thirdPayResultListener) {
        this.thirdPayResultListener = thirdPayResultListener;
        Log.d(TAG, "pay: ");
        // Without an account id no server request is made: the toast is posted, and the listener
        // gets FAILURE synchronously on the calling thread.
        if (TextUtils.isEmpty(accountId)) {
            uiHandler.post(() -> Toast.makeText(activity, "尚未登录", Toast.LENGTH_SHORT).show());
            thirdPayResultListener.result(PayResult.FAILURE, "尚未登录");
            return;
        }
        Log.d(TAG, "pay: req params appkey: " + base().appKey() + " OrderSn:" + thirdPayInfo.getOrderSn() + " accountId: " + accountId);
        //从服务器获取sign
        NgPayReq payReq = new NgPayReq()
                .setAppKey(base().appKey())
                .setOrderSn(thirdPayInfo.getOrderSn())
                .setAccountId(accountId);
        Api.create()
                .payCheck(payReq)
                .enqueue(new EntityCallback<SyResp<NgPayResp>>() {
                    @Override
                    public void onResponse(SyResp<NgPayResp> resp) throws Exception {
                        Log.d(TAG, "pay check onResponse: " + gson().toJson(resp));
                        NgPayResp ngPayResp = resp.getContent();
                        // Payment starts only if ret equals 1 and content is non-null; otherwise
                        // SyException is thrown out of onResponse, the SDK payment is never opened
                        // and this branch does not call the listener.
                        if (1 == resp.getRet() && ngPayResp != null) {
                            uiHandler.post(() -> {
                                SDKParams sdkParams = new SDKParams();
                                // zfAmount is divided by 100 and rounded half-up to two decimals,
                                // e.g. "1999" becomes "19.99" and "100" becomes "1.00"; an
                                // unparsable value is passed on unchanged, and an empty or null
                                // value skips conversion.
                                String zfAmount = thirdPayInfo.getZfAmount();
                                if (!TextUtils.isEmpty(zfAmount)) {
                                    try {
                                        zfAmount = BigDecimal.valueOf(Double.parseDouble(zfAmount) / 100)
                                                .setScale(2, RoundingMode.HALF_UP)
                                                .toString();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // callbackInfo carries the app key, and cpOrderId carries the same
                                // order number that was sent to payCheck.
                                sdkParams.put("callbackInfo", base().appKey());
                                sdkParams.put("amount", zfAmount);
                                sdkParams.put("cpOrderId", thirdPayInfo.getOrderSn());
                                sdkParams.put("accountId", accountId);
                                sdkParams.put("signType", "MD5");
                                sdkParams.put("sign", ngPayResp.getSign());
                                Log.d(TAG, "pay check sdkParams: " + gson().toJson(sdkParams));
                                try {
                                    // Exceptions from the SDK call are only printed, so the
                                    // listener is not told here; the pay result arrives later
                                    // through the event 8 handler.
                                    UCGameSdk.defaultSdk().pay(activity, sdkParams);
                                } catch (AliLackActivityException | AliNotInitException e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            throw new SyException(resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<SyResp<NgPayResp>> call, Throwable e) {
                        // After the base handling, the error message is shown as a toast and sent
                        // to the listener as FAILURE.
                        super.onFailure(call, e);
                        Log.d(TAG, "pay check onFailure: ");
                        uiHandler.post(() -> Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show());
                        thirdPayResultListener.result(PayResult.FAILURE, e.getMessage());
                    }
                });
    }

    @Override
    public boolean exitApp(Activity activity, AmExitAppCallback amExitAppCallback) {
        // Returns true at once; the exit completes in the event 15 handler, while event 16 leaves
        // the game running with the callback still stored.
        this.amExitAppCallback = amExitAppCallback;
        uiHandler.post(() -> {
            try {
                UCGameSdk.defaultSdk().exit(activity, null);
            } catch (AliLackActivityException | AliNotInitException e) {
                e.printStackTrace();
            }
        });
        return true;
    }


    private class CallbackEvent extends SDKEventReceiver {
        @Subscribe(event = 1)
        private void onInitSucc() {
            //初始化成功
            if (initCallback != null) {
                initCallback.initFinish();
            }
            Log.d(TAG, "onInitSucc: 初始化成功");
        }

        @Subscribe(event = 4)
        private void onLoginSuccess(String sid) {
            //登录成功
            Log.e(TAG, "onLoginSuccess: 登录成功 sid :" + sid);
            // The sid from the SDK is sent with the app key to Api.loginCheck; the account id the
            // server returns, not the sid, becomes the logged-in identity.
            NgLoginAuthReq req = new NgLoginAuthReq().setAppKey(base().appKey()).setSid(sid);
            Api.create()
                    .loginCheck(req)
                    .enqueue(new EntityCallback<SyResp<NgLoginAuthResp>>() {
                        @Override
                        public void onResponse(SyResp<NgLoginAuthResp> resp) throws Exception {
                            NgLoginAuthResp loginAuthResp = resp.getContent();
                            if (1 == resp.getRet() && loginAuthResp != null) {
                                // The only place accountId is set; pay refuses to run while it is
                                // empty.
                                accountId = loginAuthResp.getAccountId();
                                getLoginCallback().done(LoginResult.SUCCESS, new AmLoginInfo(accountId));
                            } else {
                                // When ret is not 1 or the content is missing, no account id is
                                // stored and SyHttpIoException is thrown out of onResponse.
                                throw new SyHttpIoException(resp.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<SyResp<NgLoginAuthResp>> call, Throwable e) {
                            super.onFailure(call, e);
                            // Uses the activity saved by init, since the receiver holds none of
                            // its own.
                            uiHandler.post(() -> Toast.makeText(NineGamePlugin.this.activity, "发生错误,错误详情:" + e.getMessage(), Toast.LENGTH_SHORT).show());
                            getLoginCallback().done(LoginResult.FAILURE, new AmLoginInfo(null).setErrorMsg("登录失败"));
                        }
                    });
        }

        @Subscribe(event = 5)
        private void loginFailure(String msg) {
            //登录失败
            Log.e(TAG, "loginFailure: 登录失败  :" + msg);
            // Passes the SDK's message on as the error text, with no server request.
            getLoginCallback().done(LoginResult.FAILURE, new AmLoginInfo(null).setErrorMsg(msg));
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // 登出成功
            Log.d(TAG, "登出成功");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            // 登出失败
            Log.d(TAG, "登出失败");
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            // 切换账号时通知上层注销
            Log.d(TAG, "切换账号: sid:" + sid);
            // Clearing the id before notifying the upper layer means pay is refused until a new
            // sid has been verified.
            accountId = null;
            if (logoutCallback != null) {
                logoutCallback.logout();
            }
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            Log.d(TAG, "onCreateOrderSucc: ");
            if (null != orderInfo) {
                // Built only for the log line below; the four fields are joined with no separator,
                // e.g. 'orderId':'A1''orderAmount':'1.00' and so on.
                String orderInfoStr = String.format("'orderId':'%s'", orderInfo.getOrderId()) +
                        String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()) +
                        String.format("'payWay':'%s'", orderInfo.getPayWay()) +
                        String.format("'payWayName':'%s'", orderInfo.getPayWayName());
                Log.i(TAG, "此处为订单\u2f63成回调，客户端\u2f46\u2f40付成功回调，订单 是否成功以服务端回调为准: payCallback orderInfo = " + orderInfoStr);
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            Log.d(TAG, "onPayUserExit: ");
            if (null != orderInfo) {
                String orderInfoStr = String.format("'orderId':'%s'", orderInfo.getOrderId()) +
                        String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()) +
                        String.format("'payWay':'%s'", orderInfo.getPayWay()) +
                        String.format("'payWayName':'%s'", orderInfo.getPayWayName());
                Log.i(TAG, "\u2f40付界\u2faf关闭: payCallback orderInfo = " + orderInfoStr);
                // A non-null order reports SUCCESS to the last pay listener and a null one reports
                // FAILURE; the log string is built the same way as in the event 7 handler.
                thirdPayResultListener.result(PayResult.SUCCESS, "success");
            } else {
                thirdPayResultListener.result(PayResult.FAILURE, "failure");
            }
        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            // SDK退出
            Log.i(TAG, "SDK退出");
            // The activity is finished before amExitAppCallback runs; each step is skipped if its
            // field is null.
            if (activity != null) {
                activity.finish();
            }
            if (amExitAppCallback != null) {
                amExitAppCallback.exit();
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
            Log.i(TAG, "放弃退出，继续游戏");
        }


        private JSONObject jsonData(String msg) {
            JSONObject data = new JSONObject();
            try {
                data.put("msg", "");
                if (!TextUtils.isEmpty(msg)) {
                    data.put("msg", msg);
                }
            } catch (Exception e) {

            }
            return data;
        }
    }
}
