/*
 * Stand-in for the OneSignal push SDK (3.x names). No push service is reached: init() keeps the
 * opened-notification handler, and the service's side (a user opening a notification) is played
 * by deliverOpened, on the main thread, as the SDK would.
 */
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OneSignal {

    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** There is no push service to subscribe to or leave. */
    public static void setSubscription(boolean enable) {
    }

    /** Plays a user opening a notification with this text and data. */
    public static void deliverOpened(final String body, final org.json.JSONObject additionalData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openedHandler != null) {
                    OSNotificationOpenResult result = new OSNotificationOpenResult();
                    result.notification = new OSNotification();
                    result.notification.payload = new OSNotificationPayload();
                    result.notification.payload.body = body;
                    result.notification.payload.additionalData = additionalData;
                    openedHandler.notificationOpened(result);
                }
            }
        });
    }
}
