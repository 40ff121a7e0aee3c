/* Stand-in for the Google Analytics logger (see GoogleAnalytics). 0 is verbose. */
package com.google.android.gms.analytics;

public class Logger {

    int logLevel = 1;

    public void setLogLevel(int level) {
        this.logLevel = level;
    }
}
