/*
 * Retrofit interface for the two server checks the plugin needs: exchanging an SDK sid for an
 * account, and fetching a payment sign. create obtains an instance for ReqServer.SY_SERVER.
 */
package com.torritor.sy.sdk.am.lib.nine.game;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    @POST("/third-service/third-authorize/21")
    Call<SyResp<NgLoginAuthResp>> loginCheck(@Body NgLoginAuthReq req);

    @POST("/third-service/pay/info/sign/58")
    Call<SyResp<NgPayResp>> payCheck(@Body NgPayReq req);

    static Api create() {
        return SyGlobalUtils.syUtil().create(ReqServer.SY_SERVER, Api.class);
    }

}
