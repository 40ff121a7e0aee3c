/*
 * Builds one HTTP request through chained setters, then execute hands send to TaskRunner. send
 * runs on a worker thread, and its HttpResponse or wrapped exception comes back to the callback on
 * the main thread. All settings live in instance fields read by send, so they must be set before
 * execute is called. The plain body and the multipart body exclude each other: whichever setter
 * ran last wins.
 */
package com.toolkit.http;

import com.log.Logger;
import com.syvevex.MultipartBody;
import com.toolkit.async.BackgroundTask;
import com.toolkit.async.TaskRunner;
import com.toolkit.multipart.MultipartCallback;
import com.toolkit.multipart.RequestException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One HTTP request, sent with HttpURLConnection on a worker thread. The callback hears of it on
 * the main thread: every HTTP status through onHttpResponse, a request that got no response
 * through onFailure.
 */
public class HttpRequest {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String url;
    private HttpMethod method = HttpMethod.GET;
    /**
     * Starts at 0. HttpURLConnection treats a timeout of 0 as no time limit, for both connect and
     * read.
     */
    private int timeout;
    /** Adding a header that is already there replaces it. */
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private boolean debug;
    private String tag = "HttpRequest";
    private byte[] body;
    private MultipartBody multipartBody;
    private MultipartCallback callback;

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * One value serves as both the connect timeout and the read timeout in send.
     */
    public HttpRequest setTimeout(int millis) {
        this.timeout = millis;
        return this;
    }

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public HttpRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest setJsonBody(JSONObject json) {
        return setBody(json.toString());
    }

    /**
     * Encodes the text as UTF-8 bytes now, and drops any multipart body set earlier.
     */
    public HttpRequest setBody(String body) {
        this.body = body.getBytes(UTF_8);
        this.multipartBody = null;
        return this;
    }

    /**
     * Drops any plain body, and sets Content-Type with the boundary this body writes between its
     * parts, so the server can split them.
     */
    public HttpRequest setMultipartBody(MultipartBody body) {
        this.multipartBody = body;
        this.body = null;
        headers.put("Content-Type", "multipart/form-data; boundary=" + body.getBoundary());
        return this;
    }

    public HttpRequest setCallback(MultipartCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Each call sends the request again on a new worker task. Any exception from send, such as an
     * IOException or a malformed URL, is logged and wrapped in a RequestException rather than
     * thrown.
     */
    public void execute() {
        TaskRunner.run(new BackgroundTask() {
            @Override
            public Object doInBackground() {
                try {
                    return send();
                } catch (Exception e) {
                    log("failed: " + e);
                    return new RequestException(e);
                }
            }

            @Override
            public void onPostExecute(Object result) {
                // With no callback, the outcome is dropped after the request has still been sent.
                if (callback == null) {
                    return;
                }
                // doInBackground returns only an HttpResponse or a RequestException, so every
                // other result goes to onFailure. A 404 or 500 still counts as a response.
                if (result instanceof HttpResponse) {
                    callback.onHttpResponse((HttpResponse) result);
                } else {
                    callback.onFailure((RequestException) result);
                }
            }
        });
    }

    private HttpResponse send() throws IOException {
        log(method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setInstanceFollowRedirects(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // A header added with a null value is left off the request.
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Output is enabled only when a body exists, so a GET with no body opens no output
            // stream.
            if (body != null || multipartBody != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                if (multipartBody != null) {
                    multipartBody.writeTo(out);
                } else {
                    log("body: " + new String(body, UTF_8));
                    out.write(body);
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection files the status line under a null key, which is skipped. A
                // header that repeats keeps only its first value.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            // From status 400 up, the body comes from the error stream. That stream can be null,
            // and readAll then returns an empty array.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = readAll(in);
            HttpResponse response = new HttpResponse(url, status, responseHeaders, bytes);
            // Only bodies under 4096 bytes are logged as text. A 5000-byte body logs as "200 5000
            // bytes".
            log(status + " " + (bytes.length < 4096 ? response.getBody() : bytes.length + " bytes"));
            return response;
        } finally {
            // The connection is disconnected whether send returns or throws.
            connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end in 8192-byte chunks and closes it. A null stream gives an empty
     * array, never null.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        return bytes.toByteArray();
    }

    private void log(String message) {
        if (debug) {
            Logger.debug(tag, message);
        }
    }
}
