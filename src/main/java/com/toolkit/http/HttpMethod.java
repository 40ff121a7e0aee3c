/*
 * HTTP verbs for HttpRequest; send passes name() as the request method.
 */
package com.toolkit.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
