/*
 * Drives a change-password form: three bound text fields are checked on submit. The old password
 * is then exchanged for a session id through ApiClient.temporaryLogin, and that session id
 * authorises ApiClient.changePassword with the new password. A progress dialog opens before the
 * first request and stays up across both calls until a success or failure callback hides it. On
 * success the returned token is stored in App and the view closes the screen. Any other response
 * goes to handleApiResponse, and its message is toasted when handleApiResponse returns false.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {
    /**
     * Bound values of the three inputs. Each is null until something sets it, and
     * TextUtils.isEmpty treats null as empty.
     */
    public ObservableField<String> currentPassword;
    public ObservableField<String> newPassword;
    public ObservableField<String> confirmPassword;

    public ChangePasswordPresenter(Context context, ChangePasswordView view) {
        super(context, view);
        currentPassword = new ObservableField<>();
        newPassword = new ObservableField<>();
        confirmPassword = new ObservableField<>();
    }

    /**
     * Only the submit button id is handled; clicks from other views fall through the switch and do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitRegistration:
                submit();
                break;
        }
    }

    /**
     * Checks the new-password text as it is typed, using the same App.isValidUsername rule that
     * submit applies. It passes 0 instead of a string resource id when the text passes.
     */
    public void onPasswordChanged(Editable s) {
        if (!App.isValidUsername(s.toString())) {
            view.showError(R.id.etNewPassword, R.string.toast_password_invalid);
        } else {
            view.showError(R.id.etNewPassword, 0);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows: empty current
     * password, then the validity rule, then a confirmation mismatch. The request is sent only
     * when all three pass.
     */
    private void submit() {

        if (TextUtils.isEmpty(currentPassword.get())) {
            App.showToast(R.string.toast_current_password_empty);
        } else if (!App.isValidUsername(newPassword.get())) {
            App.showToast(R.string.toast_password_invalid);
        } else if (!newPassword.get().equals(confirmPassword.get())) {
            App.showToast(R.string.toast_passwords_do_not_match);
        } else {
            changePassword(currentPassword.get(), newPassword.get());
        }
    }

    private void changePassword(String oldPassword, final String password) {
        showProgress(null, context.getString(R.string.progress_changing_password));
        ApiClient.temporaryLogin(App.getRawMemberId(), oldPassword, new ApiClient.TemporaryLoginListener() {
            @Override
            public void onSessionId(String sessionId) {
                // The session id from the temporary login with the old password authorises the
                // change. The progress dialog is not hidden between the two requests.
                ApiClient.changePassword(App.getRawMemberId(), sessionId, password, new ApiClient.ChangePasswordListener() {
                    @Override
                    public void onSuccess(String token, String message) {
                        hideProgress();
                        App.showToast(message);
                        // Replaces the stored token with the one returned by the change before the
                        // screen closes.
                        App.setToken(token);
                        view.closeScreen();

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

            @Override
            public void onResponse(ApiResponse response) {
                // A failed temporary login ends here, before changePassword is ever called.
                hideProgress();
                if (!handleApiResponse(response, false)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }
}
