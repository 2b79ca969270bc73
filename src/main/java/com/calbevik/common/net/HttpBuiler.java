/*
 * Builds OkHttp requests and runs them asynchronously on one shared client. getBuilder and
 * postStringBuilder wrap a URL in a RequestCall, and content can attach a JSON body. execute sends
 * the request, parses the body through the GenericsCallback, and posts the result or any failure
 * to the callback on the main thread.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import com.calbevik.common.util.SPUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to absolute URLs. When System property "backend.url" is set, its scheme, host and port
 * replace those of every request URL. Each request carries SPUtils "token" as header "token".
 */
public class HttpBuiler {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Values go through String.valueOf, so a null value becomes the text "null"; a malformed url
     * makes HttpUrl.get throw IllegalArgumentException.
     */
    public static RequestCall getBuilder(String url, Map<String, Object> params) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new RequestCall(b);
    }

    /**
     * Without a later content call this goes out as a GET, since execute only adds a body when
     * content is set.
     */
    public static RequestCall postStringBuilder(String url) {
        return new RequestCall(HttpUrl.get(url).newBuilder());
    }

    public static class RequestCall {
        private final HttpUrl.Builder url;
        private String content;

        RequestCall(HttpUrl.Builder url) {
            this.url = url;
        }

        /** Sets the JSON body; the request becomes a POST. */
        public RequestCall content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            return this;
        }

        public <T> void execute(final GenericsCallback<T> callback) {
            // The token is re-read from SPUtils on each execute, so a newly stored token applies
            // to the next request; with none stored, the header is empty.
            Request.Builder rb = new Request.Builder().url(toLocal(url.build().toString()))
                    .header("token", SPUtils.getParam("token", "").toString());
            if (content != null) {
                rb.post(RequestBody.create(JSON, content));
            }
            CLIENT.newCall(rb.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Non-2xx statuses are thrown so that they reach onError through the same
                        // catch as parse errors.
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code: " + response.code());
                        }
                        // Parsing happens on the OkHttp thread; only the finished result is posted
                        // to the main looper.
                        final T t = callback.parseNetworkResponse(response, 0);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(t, 0);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, call, e);
                    } finally {
                        // Closing in finally releases the connection whether parsing succeeded or
                        // threw.
                        response.close();
                    }
                }
            });
        }
    }

    /** The address, with the scheme, host and port of System property "backend.url" when that is set. */
    public static String toLocal(String url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl h = HttpUrl.get(base);
        // Path and query are kept. For example, an https request on port 443 with an http base on
        // port 8080 goes to the base host over http on port 8080.
        return HttpUrl.get(url).newBuilder().scheme(h.scheme()).host(h.host()).port(h.port()).build().toString();
    }

    private static void fail(final GenericsCallback<?> callback, final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
