package com.example.zhibaoteacher.net;

import java.io.IOException;

import okhttp3.Request;

/**
 * Receives the answer of an HttpClient request on the main thread.
 */
public class HttpResponseHandler {

    /**
     * The response body as text.
     */
    public void onSuccess(String content) {
    }

    /**
     * The request could not be carried out (no connection, time-out).
     */
    public void onFailure(Request request, IOException e) {
    }
}
