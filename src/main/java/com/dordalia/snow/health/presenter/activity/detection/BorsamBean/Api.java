/*
 * Declares the Retrofit calls this feature uses for HTTP. Every method takes its full target
 * through @Url, so the caller picks the endpoint on each call. Each response is wrapped in
 * BorsamResult, typed with Config, LoginResult, Face or UploadResult where a parsed payload is
 * expected.
 */
package com.dordalia.snow.health.presenter.activity.detection.BorsamBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * GET / POST 请求
 */

public interface Api {
    @GET
    Call<BorsamResult> get(@Url String url);

    /**
     * The GET variants differ only in the map's value type; each map entry becomes one query
     * parameter.
     */
    @GET
    Call<BorsamResult> get(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<BorsamResult<Config>> getConfig(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<BorsamResult> getInt(@Url String url, @QueryMap Map<String, Integer> params);

    @GET
    Call<BorsamResult> getObject(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The POST variants send the map as the request body, so its encoding is left to the converter
     * set on the Retrofit instance.
     */
    @POST
    Call<BorsamResult> post(@Url String url, @Body Map<String, String> params);

    @POST
    Call<BorsamResult> postInt(@Url String url, @Body Map<String, Integer> params);

    @POST
    Call<BorsamResult<LoginResult>> login(@Url String url, @Body Map<String, String> params);

    @POST
    Call<BorsamResult> postObject(@Url String url, @Body Map<String, Object> params);

    @POST
    Call<BorsamResult<Face>> uploadFace(@Url String url, @Body RequestBody body);

    @POST
    Call<BorsamResult<UploadResult>> uploadFile(@Url String url, @Body RequestBody body);

}
