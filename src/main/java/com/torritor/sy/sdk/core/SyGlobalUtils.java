/*
 * Keeps the Application handed over by init in a static field and gives access to it through small
 * helper objects, a new one on every call. ActivityUtils reads the app's manifest meta-data,
 * BaseUtils reads the app key through it, and SyUtils builds a Retrofit service whose base URL is
 * the meta-data named after a ReqServer constant. init must run before any helper is used, because
 * every read goes through the stored Application.
 */
package com.torritor.sy.sdk.core;

import android.app.Application;
import android.content.pm.PackageManager;

import com.torritor.sy.sdk.core.http.ReqServer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SyGlobalUtils {
    private static Application application;

    private SyGlobalUtils() {
    }

    /** 宿主在启动时交入 Application */
    public static void init(Application app) {
        application = app;
    }

    public static ActivityUtils activity() {
        return new ActivityUtils();
    }

    public static BaseUtils base() {
        return new BaseUtils();
    }

    public static SyUtils syUtil() {
        return new SyUtils();
    }

    public static final class ActivityUtils {
        public String getMetaData(String name) {
            try {
                Object value = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.get(name);
                // A missing key gives null; other values are turned into text, so a numeric
                // meta-data value such as 1234567 comes back as "1234567".
                return value == null ? null : String.valueOf(value);
            } catch (PackageManager.NameNotFoundException e) {
                // NameNotFoundException is checked, so it is wrapped in an unchecked exception and
                // callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class BaseUtils {
        public String appKey() {
            return activity().getMetaData("SY_APP_KEY");
        }
    }

    public static final class SyUtils {
        public <T> T create(ReqServer server, Class<T> api) {
            // A new Retrofit is built on every call and nothing is cached; for SY_SERVER the base
            // URL is the meta-data value named "SY_SERVER".
            return new Retrofit.Builder()
                    .baseUrl(activity().getMetaData(server.name()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(api);
        }
    }
}
