/*
 * Passes each request on unchanged and returns the chain's response as-is, adding no headers or
 * logging.
 */
package com.dordalia.snow.health.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestLogInterceoptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        return chain.proceed(request);
    }
}
