// Stand-in for the LoggingInterceptor library (com.ihsanbal.logging), which no registry serves
// here. Written from the app's caller (BorsamHttpUtil): an OkHttp interceptor that adds the
// builder's headers to every request and, when loggable, hands the logging on to OkHttp's
// HttpLoggingInterceptor, writing request lines under the request tag and response lines under
// the response tag at the given log priority.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Adds the builder's headers to each request; only when loggable does it then pass the call
 * through OkHttp's HttpLoggingInterceptor, using a ForwardingChain so the logger sees the request
 * with those headers. The lines therefore come out in OkHttp's plain "-->" and "<--" form, whereas
 * the library prints its own boxed blocks.
 */
public class LoggingInterceptor implements Interceptor {

    private final Headers mHeaders;
    private final HttpLoggingInterceptor mLogging;

    private LoggingInterceptor(Builder builder) {
        mHeaders = builder.headers.build();
        if (builder.loggable) {
            final int priority = builder.priority;
            final String requestTag = builder.requestTag;
            final String responseTag = builder.responseTag;
            mLogging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                private String tag = requestTag;

                @Override
                public void log(String message) {
                    // OkHttp opens a request with "-->" and a response with "<--".
                    if (message.startsWith("-->")) {
                        tag = requestTag;
                    } else if (message.startsWith("<--")) {
                        tag = responseTag;
                    }
                    Log.println(priority, tag, message);
                }
            });
            mLogging.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
        } else {
            mLogging = null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (int i = 0; i < mHeaders.size(); i++) {
            builder.addHeader(mHeaders.name(i), mHeaders.value(i));
        }
        Request request = builder.build();
        if (mLogging == null) {
            return chain.proceed(request);
        }
        return mLogging.intercept(new ForwardingChain(chain, request));
    }

    /**
     * The chain as it is, but giving out the request with the added headers.
     */
    private static class ForwardingChain implements Chain {
        private final Chain chain;
        private final Request request;

        ForwardingChain(Chain chain, Request request) {
            this.chain = chain;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            return chain.proceed(request);
        }

        @Override
        public Connection connection() {
            return chain.connection();
        }

        @Override
        public Call call() {
            return chain.call();
        }

        @Override
        public int connectTimeoutMillis() {
            return chain.connectTimeoutMillis();
        }

        @Override
        public Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return new ForwardingChain(chain.withConnectTimeout(timeout, unit), request);
        }

        @Override
        public int readTimeoutMillis() {
            return chain.readTimeoutMillis();
        }

        @Override
        public Chain withReadTimeout(int timeout, TimeUnit unit) {
            return new ForwardingChain(chain.withReadTimeout(timeout, unit), request);
        }

        @Override
        public int writeTimeoutMillis() {
            return chain.writeTimeoutMillis();
        }

        @Override
        public Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return new ForwardingChain(chain.withWriteTimeout(timeout, unit), request);
        }
    }

    public static class Builder {
        private final Headers.Builder headers = new Headers.Builder();
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag;
        private String responseTag;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * The android.util.Log priority the lines are written at.
         */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /**
         * A header added to every request.
         */
        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
