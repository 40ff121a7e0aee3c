/*
 * Shows messages through one shared Toast. It is created on first use with that caller's context
 * and reused afterwards, each call replacing its text and duration before showing it.
 */
package com.pridalio;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }

        toast.setText(message);
        toast.setDuration(duration);
        toast.show();
    }

}
