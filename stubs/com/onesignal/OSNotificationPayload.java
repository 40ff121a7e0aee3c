/* Stand-in for the OneSignal SDK's notification payload (see OneSignal). */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String body;
    public JSONObject additionalData;
}
