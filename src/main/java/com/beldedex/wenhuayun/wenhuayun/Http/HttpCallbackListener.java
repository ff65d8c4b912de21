/*
 * Receives the body text of a finished request, or the exception that ended it.
 */
package com.beldedex.wenhuayun.wenhuayun.Http;

public interface HttpCallbackListener {

    void onFinish(String response);

    void onError(Exception e);
}
