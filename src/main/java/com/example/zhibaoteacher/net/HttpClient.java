/*
 * Sends the app's asynchronous requests through one shared OkHttpClient. get and post only build
 * the Request: get puts each param in the query string, and post puts all params in one JSON
 * object body. send enqueues that Request and moves each answer back onto the main looper, so both
 * handler callbacks may touch views. get and post return before any answer arrives.
 */
package com.example.zhibaoteacher.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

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
 * The app's HTTP calls: get sends the params as a query string, post as a JSON object body. The
 * handler is called on the main thread.
 */
public class HttpClient {
    /**
     * Shared by every request, so they all reuse OkHttp's connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(Context context, String url, Map<String, ?> params, HttpResponseHandler handler) {
        // HttpUrl.get throws IllegalArgumentException for a URL it can't parse, so a bad url fails
        // on the caller's thread before anything is sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf turns each value into text, and a null value into "null"; e.g. {page:
            // 2} gives ?page=2, with OkHttp doing the encoding.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(builder.build()).build(), handler);
    }

    public static void post(Context context, String url, Map<String, ?> params, HttpResponseHandler handler) {
        // new JSONObject(params) makes one key per map entry, e.g. {id: "5"} becomes {"id":"5"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        send(new Request.Builder().url(url).post(body).build(), handler);
    }

    private static void send(final Request request, final HttpResponseHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's background thread, since reading it is network
                // I/O; the status code isn't looked at, so an error response also reaches
                // onSuccess with its body text.
                final String content = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(content);
                    }
                });
            }
        });
    }
}
