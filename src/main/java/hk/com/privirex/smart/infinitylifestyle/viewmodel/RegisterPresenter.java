/*
 * Validates a new password and its confirmation, then registers the prefilled phone number in
 * international form. When the server answers with either a message or a specific error, the
 * member id is stored and verification opens. Other failures go through handleApiResponse and
 * leave the screen as it is.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public ObservableField<String> phone;
    public ObservableField<String> password;
    public ObservableField<String> confirmPassword;

    public RegisterPresenter(final Context context, final RegisterView view) {
        super(context, view);
        // Prefilled the same way as the login screen: the stored member id without its first two
        // characters, prefixed with 0.
        this.phone = new ObservableField<>("0" + App.getRawMemberId().substring(2));
        // The password fields start empty rather than null, so the equals comparison in register
        // has a value from the start.
        this.password = new ObservableField<>("");
        this.confirmPassword = new ObservableField<>("");
    }

    public void onButtonClick(final View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                register();
                break;
        }
    }

    private void register() {
        int errors = 0;

        // The password is checked with App.isValidUsername, and both checks run so that each
        // failing field is flagged.
        if (!App.isValidUsername(password.get())) {
            errors++;
            view.showError(R.id.etPassword, R.string.toast_password_invalid);
        }

        if (!password.get().equals(confirmPassword.get())) {
            errors++;
            view.showError(R.id.etConfirmPassword, R.string.toast_passwords_do_not_match);
        }

        if (errors == 0) {
            final String internationalPhone = App.toInternationalPhone(phone.get());
            showProgress(null, context.getString(R.string.progress_registering));
            ApiClient.register(internationalPhone, password.get(), new ApiClient.RegisterListener() {
                @Override
                public void onMessage(String message) {
                    hideProgress();
                    App.showToast(message);
                    App.setMemberId(internationalPhone);
                    view.openVerification();
                }

                // A specific error is shown as a toast and then handled like success: the member
                // id is stored and verification opens.
                @Override
                public void onSpecificError(String error) {
                    hideProgress();
                    App.showToast(error);
                    App.setMemberId(internationalPhone);
                    view.openVerification();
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
}
