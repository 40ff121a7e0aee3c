package com.toolkit.multipart;

import com.toolkit.http.HttpResponse;

/**
 * Receives the outcome of an HttpRequest on the main thread: every HTTP status goes to
 * onHttpResponse, a request that got no response goes to onFailure.
 */
public abstract class MultipartCallback {

    public abstract void onHttpResponse(HttpResponse response);

    public abstract void onFailure(RequestException e);
}
