/* Stand-in for the Google Analytics tracker (see GoogleAnalytics): hits are logged, not sent. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final Logger logger;

    Tracker(Logger logger) {
        this.logger = logger;
    }

    public void send(Map<String, String> hit) {
        if (logger.logLevel == 0) {
            Log.v("GAv4", "hit " + hit);
        }
    }
}
