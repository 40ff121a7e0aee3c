/*
 * Handles the login screen: it checks that a password was entered and logs in with the phone
 * number converted to international form. When a session id comes back, it enables the push
 * subscription and stores the token and the member id. If a consent request was passed in, its
 * list is then saved under that member id before the view is told that login succeeded, and a
 * failed save logs the app out instead. The forgot-password link asks for confirmation before
 * requesting a reset for the same phone number.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.onesignal.OneSignal;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;

import java.util.Calendar;

public class LoginPresenter extends BasePresenter<LoginView> {

    public ObservableField<String> phone;
    public ObservableField<String> password;
    private ConsentRequest consentRequest;

    /**
     * consentRequest may be null, in which case the consent save after login is skipped.
     */
    public LoginPresenter(final Context context, final LoginView view, ConsentRequest consentRequest) {
        super(context, view);
        // The phone field is prefilled from the stored member id by dropping its first two
        // characters and prefixing 0, so an id of 12345678 becomes 0345678. The id must have at
        // least two characters.
        this.phone = new ObservableField<>("0" + App.getRawMemberId().substring(2));
        this.password = new ObservableField<>();
        this.consentRequest = consentRequest;
    }

    public void onButtonClick(final View v) {
        switch (v.getId()) {
            case R.id.btnLogIn:
                // Errors are counted so that every failing field is flagged before the single
                // decision; only the password is checked here.
                int errors = 0;

                if (TextUtils.isEmpty(password.get())) {
                    errors++;
                    view.showError(R.id.etPassword, R.string.toast_log_in_password_empty);
                }

                if (errors == 0) {
                    // The phone number is converted once and kept final, so the callbacks store
                    // and use the same value that was sent to login.
                    final String internationalPhone = App.toInternationalPhone(phone.get());

                    showProgress(null, context.getString(R.string.progress_logging_in));
                    ApiClient.login(internationalPhone, password.get(), new ApiClient.LoginListener() {
                        @Override
                        public void onSessionId(String sessionId) {
                            // Push subscription, token and member id are all set before any
                            // consent save is started.
                            OneSignal.setSubscription(true);
                            App.setToken(sessionId);
                            App.setMemberId(internationalPhone);
                            if (consentRequest != null) {
                                ApiClient.setContent(internationalPhone, consentRequest.getConsentList(), new ApiClient.SetContentListener() {
                                    @Override
                                    public void onSuccess() {
                                        hideProgress();
                                        // setCdsValue receives the current time as text, and only
                                        // after the consents have been saved.
                                        App.setCdsValue(Calendar.getInstance().getTime().toString());
                                        view.onLoginSuccess();
                                    }

                                    @Override
                                    public void onResponse(ApiResponse response) {
                                        hideProgress();
                                        // A failed consent save ends the new session through
                                        // App.logout instead of reporting success, and no message
                                        // is shown.
                                        App.logout(context);
                                    }
                                });
                            } else {
                                hideProgress();
                                view.onLoginSuccess();
                            }
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            hideProgress();
                            // When handleApiResponse does not deal with the response, the server's
                            // message is shown as a toast.
                            if (!handleApiResponse(response, false)) {
                                App.showToast(response.getMessage());
                            }
                        }
                    });
                }
                break;

            case R.id.tvForgotPassword:
                // A reset runs only after the member chooses proceed; cancel just closes the
                // dialog.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.lbl_temporary_pw_via_SMS)
                        .setPositiveButton(R.string.dialog_proceed, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetPassword();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .create()
                        .show();
                break;
        }
    }

    private void resetPassword() {
        showProgress(null, context.getString(R.string.progress_resetting_password));
        // The reset uses whatever is currently in the phone field, converted to international
        // form, and shows the server's message on success.
        ApiClient.resetPassword(App.toInternationalPhone(phone.get()), new ApiClient.ResetPasswordListener() {
            @Override
            public void onMessage(String message) {
                hideProgress();
                App.showToast(message);
            }

            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                if (!handleApiResponse(response, false)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }
}
