/*
 * Stand-in for Google Analytics (Play services): the Play services app it reports through is not
 * on these machines. Trackers log their hits and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(logger);
    }

    public Logger getLogger() {
        return logger;
    }
}
