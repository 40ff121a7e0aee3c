/*
 * Verifies a new registration. The heading and every request use App's stored raw member id.
 * verify checks that a code was typed, shows a progress dialog, sends the code with the consents
 * from the request (an empty list when there are none) and tells the screen on success. resendCode
 * asks for a new code. Every reply path closes the dialog first, then shows the server's message
 * as a toast or hands errors to the activity, with a toast as fallback.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

import java.util.Collections;
import java.util.List;

/**
 * Verifies the account just registered (the stored member id) with the code sent by SMS, sending
 * the consents chosen before registering; can also have a new code sent.
 */
public class VerifyPresenter extends BasePresenter<VerifyView> {

    /** The typed verification code. */
    public ObservableField<String> verificationCode;
    /** The heading: the member's number in local form. */
    public ObservableField<String> title;
    /**
     * May be null; verify then sends an empty consent list.
     */
    private final ConsentRequest consentRequest;

    /**
     * The heading drops the first two characters of the member id and puts "0" in front, so an id
     * "ab1234" becomes "01234".
     */
    public VerifyPresenter(Context context, VerifyView view, ConsentRequest consentRequest) {
        super(context, view);
        this.consentRequest = consentRequest;
        // Starts as an empty string rather than null, so the empty check and two-way binding
        // always have a value.
        this.verificationCode = new ObservableField<>("");
        // Same local-form phone as on register and login.
        this.title = new ObservableField<>("0" + App.getRawMemberId().substring(2));
    }

    /**
     * Any other id is ignored.
     */
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerify:
                verify();
                break;
            case R.id.tvResendCode:
                resendCode();
                break;
        }
    }

    private void verify() {
        // An empty or null code stops here with an error on the field; no dialog is shown and no
        // request is sent.
        if (TextUtils.isEmpty(verificationCode.get())) {
            view.showFieldError(R.id.etVerificationCode, R.string.toast_verification_code_empty);
            return;
        }
        // The typed empty list means the API always receives a list, never null.
        List<Consent> consents = consentRequest != null
                ? consentRequest.getConsentList() : Collections.<Consent>emptyList();
        // The dialog opens only after validation, so the early return has nothing to close.
        showProgress(null, context.getString(R.string.progress_verifying));
        ApiClient.verifyRegistration(App.getRawMemberId(), verificationCode.get(), consents,
                new ApiClient.VerifyRegistrationListener() {
                    @Override
                    public void onSuccess() {
                        // All three callbacks close the dialog first, so it is closed whatever the
                        // outcome.
                        hideProgress();
                        view.onVerified();
                    }

                    @Override
                    public void onMessage(String message) {
                        hideProgress();
                        // After a server message the screen stays as it is, so the user can
                        // correct the code or ask for a new one.
                        App.showToast(message);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        hideProgress();
                        // Passes false, so network errors are reported during verification.
                        if (!handleApiResponse(response, false)) {
                            App.showToast(response.getMessage());
                        }
                    }
                });
    }

    private void resendCode() {
        // Nothing stops repeated taps; each one sends its own request and opens a new dialog.
        showProgress(null, context.getString(R.string.progress_resending_code));
        ApiClient.resendVerificationCode(App.getRawMemberId(), new ApiClient.ResendCodeListener() {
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
