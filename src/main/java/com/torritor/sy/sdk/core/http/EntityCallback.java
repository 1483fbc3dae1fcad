/*
 * Retrofit callback that passes only a successful, non-null body on to the abstract onResponse(T).
 * A failed reply, an empty body and any exception thrown by that handler all end in onFailure,
 * which by default only logs the request URL. Subclasses override onFailure to report errors.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;

import com.torritor.sy.sdk.core.exception.SyHttpIoException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "sy-http";

    public abstract void onResponse(T entity) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                // An empty body counts as a failure even on a 2xx reply, so a status of 200 gives
                // the message "HTTP 200".
                throw new SyHttpIoException("HTTP " + response.code());
            }
            onResponse(response.body());
        } catch (Exception e) {
            // Exceptions thrown by the subclass's handler take the same path as transport
            // failures.
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        Log.e(TAG, "onFailure: " + call.request().url(), e);
    }
}
