/*
 * OkHttp interceptor that adds the stored Token as a token header when one exists. It then reads
 * the whole response body into a string and returns a copy of the response with a fresh body built
 * from that string. In debug mode it also gathers a POST form's fields into one URL-decoded
 * string. Exceptions are printed and rethrown.
 */
package com.dordalia.snow.health.http;

import android.text.TextUtils;

import com.dordalia.snow.health.app.MyApplication;
import com.dordalia.snow.health.utils.PreferenceUtils;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc   : 添加token请求头，调试模式下整理 POST请求方式 请求的参数
 * </pre>
 */
public class RequestPostLogInterceoptor implements Interceptor {

    private String   TAG = "ftd";

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        String token = PreferenceUtils.getString(MyApplication.getInstance().getApplicationContext(), "Token");
        Request request;
        // An empty or missing token leaves the request unchanged, so it goes out without a token
        // header.
        if (TextUtils.isEmpty(token)) {
            request = chain.request();
        } else {
            request = chain.request().newBuilder().addHeader("token", token).build();
        }
        request.body();
        try {

            Response response = chain.proceed(request);

            MediaType mediaType = response.body().contentType();
            // A response body can be read only once, so the text is kept here and rebuilt below
            // with the original media type for the caller.
            String content = response.body().string();
            if (MyApplication.isDeBug) {
                long end = System.currentTimeMillis() - start;  //方法开始的时间和方法结束的时间的间隔（方法执行后回送的时间）
                if ("POST".equals(request.method())) {
                    StringBuilder sb = new StringBuilder();
                    if (request.body() instanceof FormBody) {
                        FormBody body = (FormBody) request.body();
                        for (int i = 0; i < body.size(); i++) {
                            sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                        }
                        if (sb.length() > 0) {
                            // Drops the trailing comma, so fields a and b give "a=1,b=2" before
                            // decoding.
                            sb.delete(sb.length() - 1, sb.length());
                        }
                        String s = URLDecoder.decode(sb.toString(), "utf-8");
                    }
                }
            }

            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // Passed on to the caller, so a failed call reports its own cause.
            throw e;
        }
    }
}
