/*
 * Builds one Api the first time getInstance is called, and later calls get the same object back.
 * The Api runs on an OkHttp client with 10 s read and write timeouts and a request-logging
 * interceptor, parses answers with Gson and can return calls as RxJava 2 Observables.
 */
package com.dordalia.snow.health.http;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.api.Api;
import com.dordalia.snow.health.app.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Api of the app's own server, whose base URL is the setting R.string.server_url.
 */
public class RetrofitUtil {
    private static RetrofitUtil instance = null;
    private Api api;

    private RetrofitUtil() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new RequestLogInterceoptor())
                .build();
        // The base URL is read from the app's resources through MyApplication, so the application
        // object must exist before the first getInstance call.
        api = new Retrofit.Builder().client(okHttpClient)
                .baseUrl(MyApplication.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public static RetrofitUtil getInstance() {
        // The outer check skips the lock once the instance is set; the inner check stops a thread
        // that waited on the lock from building a second one.
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
