/*
 * Runs one request per call. Each call starts its own thread, so several requests may be in flight
 * at once and their callbacks come in no fixed order.
 */
package com.beldedex.wenhuayun.wenhuayun.Http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET on a worker thread; the listener is called on that thread.
 */
public class HttpUtil {

    public static void sendHttpRequest(final String address, final HttpCallbackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new OkHttpClient is built for each request. A reply with an error status
                    // still goes to onFinish with its body, because only thrown exceptions reach
                    // onError.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute();
                    listener.onFinish(response.body().string());
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        }).start();
    }
}
