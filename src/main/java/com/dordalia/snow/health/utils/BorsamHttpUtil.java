/*
 * Lazily builds one shared Retrofit client for the Api interface on first use. It is backed by a
 * single OkHttpClient with 10-second read and write timeouts, a Gson converter and a logging
 * interceptor, and every later call returns the same instance.
 */
package com.dordalia.snow.health.utils;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.Api;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BorsamHttpUtil {
    private static volatile Api api=null;
    private static OkHttpClient okHttpClient=null;
    public static Config config=null;

    public static Api getApi(){
        // Double-checked locking: the first check skips the lock once the client is built, and the
        // second check inside the lock stops two threads that both saw null from each building
        // one; volatile makes the finished instance visible to other threads.
        if (api==null){
            synchronized (BorsamHttpUtil.class){
                if (api==null){
                    setUpOkHttpClient();
                    api=new Retrofit.Builder().client(okHttpClient).baseUrl("http://cnapp.wecardio.com:808/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(Api.class);
                }

            }
        }

        return api;
    }

    private static void setUpOkHttpClient(){
        // Only called inside the synchronized block, so the client is created at most once.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new LoggingInterceptor.Builder()
                            .loggable(false)
                            .setLevel(Level.BASIC)
                            .log(Platform.INFO)
                            .request("Request")
                            .response("Response")
                            .addHeader("versionName", "1.3.9")
                            .addHeader("versionCode", String.valueOf(32))
                            .addHeader("applicationId", "com.dordalia.snow.health")
                            .build()).build();
        }
    }
}
