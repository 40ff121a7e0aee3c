package com.toolkit.http;

import com.json.JsonUtils;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

public class HttpResponse {

    private final String requestUrl;
    private final int statusCode;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final byte[] bytes;

    HttpResponse(String requestUrl, int statusCode, Map<String, String> headers, byte[] bytes) {
        this.requestUrl = requestUrl;
        this.statusCode = statusCode;
        this.headers.putAll(headers);
        this.bytes = bytes;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * Header names are matched without regard to case; null when the header is absent.
     */
    public String getHeader(String name) {
        return headers.get(name);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getBody() {
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * The body as a JSON object, or null when it is empty or not an object.
     */
    public JSONObject getJson() {
        return JsonUtils.toJSONObject(getBody());
    }
}
