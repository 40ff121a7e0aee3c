package com.toolkit.multipart;

import java.net.SocketTimeoutException;

/**
 * A request that got no HTTP response at all: bad URL, refused connection or timeout.
 */
public class RequestException extends Exception {

    public RequestException(Throwable cause) {
        super(cause);
    }

    public boolean isTimeout() {
        return getCause() instanceof SocketTimeoutException;
    }
}
