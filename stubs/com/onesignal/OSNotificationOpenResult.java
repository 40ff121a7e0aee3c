/* Stand-in for the OneSignal SDK's opened-notification result (see OneSignal). */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
