package com.mobile.mbank.smartservice.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account server's client, at the base url of the signed-in account's server.
 */
public class RetrofitFactory {
    private static String sBaseUrl;
    private static Authentication sAuthentication;

    public static synchronized void setBaseUrl(String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        if (!url.equals(sBaseUrl)) {
            sBaseUrl = url;
            sAuthentication = null;
        }
    }

    public static synchronized Authentication getAuthenticationService() {
        if (sAuthentication == null) {
            // answers come on the main thread, as Retrofit's Android default has it
            final Handler main = new Handler(Looper.getMainLooper());
            sAuthentication = new Retrofit.Builder().baseUrl(sBaseUrl).callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    main.post(command);
                }
            }).addConverterFactory(GsonConverterFactory.create()).build().create(Authentication.class);
        }
        return sAuthentication;
    }
}
