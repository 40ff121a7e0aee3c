/*
 * Requests a password reset for a mobile number. A valid number is converted to international form
 * and sent to ApiClient.resetPassword, whose message is toasted before the view is told the reset
 * went through. Other responses go to handleApiResponse, with a toast fallback.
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

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
    public ObservableField<String> mobileNumber;

    public ResetPasswordPresenter(Context context, ResetPasswordView view) {
        super(context, view);
        mobileNumber = new ObservableField<>();
    }

    public void requestPasswordReset(View v) {
        // An invalid number only marks the field; no progress dialog or request follows.
        if (!App.isValidPhoneNumber(mobileNumber.get())) {
            view.showError(R.id.etMobileNumber, R.string.toast_mobile_number_empty_or_invalid);
        } else {
            String mobileNoInternational = App.toInternationalPhone(mobileNumber.get());

            showProgress(null, context.getString(R.string.progress_resetting_password));
            ApiClient.resetPassword(mobileNoInternational, new ApiClient.ResetPasswordListener() {
                @Override
                public void onMessage(String message) {
                    hideProgress();
                    App.showToast(message);

                    view.onPasswordReset();
                }

                @Override
                public void onResponse(ApiResponse response) {
                    hideProgress();
                    if (!handleApiResponse(response, false))
                        App.showToast(response.getMessage());
                }
            });

        }
    }

}
