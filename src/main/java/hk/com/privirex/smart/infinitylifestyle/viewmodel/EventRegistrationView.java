/*
 * Callbacks for marking invalid registration fields and reporting a completed registration.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.widget.TextView;

public interface EventRegistrationView {
    void showFieldError(TextView selectedView);

    void showError(int viewId, int stringId);

    void onRegistrationSuccess();
}
