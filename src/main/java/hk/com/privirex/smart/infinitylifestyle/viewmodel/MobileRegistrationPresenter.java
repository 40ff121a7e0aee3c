/*
 * Handles the mobile-number entry step: it validates the number, asks the server about
 * registration and consent, and routes the user by the answer. On a consent reply it first stores
 * a timestamp and the member id in App. It then acts on each consent entry of type "universal"
 * according to its preference and whether the account is already registered. Errors go through
 * handleApiResponse, with a toast fallback.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;

import java.util.Calendar;

public class MobileRegistrationPresenter extends BasePresenter<MobileRegistrationView> {
    public ObservableField<String> mobileNumber;

    public MobileRegistrationPresenter(Context context, MobileRegistrationView view) {
        super(context, view);

        mobileNumber = new ObservableField<>();
    }

    /**
     * Next starts validation; the take-a-tour link opens the home carousel without checking the
     * number.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                validateMobile();
                break;

            case R.id.tvTakeATour:
                view.openHomeCarousel();
                break;
        }
    }

    /**
     * Only the phone number rule is checked. A failure shows a field error and stops before any
     * request.
     */
    private void validateMobile() {
        boolean hasError = false;

        if (!App.isValidPhoneNumber(mobileNumber.get())) {
            hasError = true;
            view.showError(R.id.etMobileNumber, R.string.toast_mobile_number_empty_or_invalid);
        }

        if (!hasError) requestConsent();
    }

    private void requestConsent() {
        showProgress(null, context.getString(R.string.label_generic_please_wait));
        // The number is sent as typed, while the member id stored on reply uses
        // App.toInternationalPhone's form. The stored CDS value is the current time in
        // Date.toString form.
        ApiClient.checkRegistration(mobileNumber.get(), new ApiClient.CheckRegistrationListener() {
            @Override
            public void onConsentRequest(final ConsentRequest consentRequest) {
                hideProgress();

                /*Save CDS Value*/
                App.setCdsValue(Calendar.getInstance().getTime().toString());

                /*Save MemberId*/
                App.setMemberId(App.toInternationalPhone(mobileNumber.get()));

                // Every universal entry is handled, so a list with two such entries can trigger
                // two actions. Entries of other types are skipped.
                for (int i = 0; i < consentRequest.getConsentList().size(); i++) {
                    if (consentRequest.getConsentList().get(i).getType().equals("universal")) {
                        // The preference is compared with the text "null", not a Java null. That
                        // text or "N" shows a non-cancelable introduction whose OK opens the
                        // consent screen.
                        if (consentRequest.getConsentList().get(i).getPreference().equals("null") ||
                                consentRequest.getConsentList().get(i).getPreference().equals("N")) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

                            dialogBuilder.setMessage(context.getString(R.string.dialog_introductory_message))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            view.showConsent(consentRequest);
                                        }
                                    }).setCancelable(false)
                                    .create().show();
                        } else if (consentRequest.getConsentList().get(i).getPreference().equals("Y")
                                && consentRequest.isAccountRegistered()) {
                            // Navigation needs an exact uppercase "Y" and a registered account,
                            // while the next branch accepts "Y" in any case for unregistered
                            // accounts. So a lowercase "y" on a registered account matches neither
                            // branch and nothing happens.
                            view.navigateNext();
                        } else if (consentRequest.getConsentList().get(i).getPreference().equalsIgnoreCase("Y")
                                && !consentRequest.isAccountRegistered()) {
                            view.showConsentRequired(consentRequest);
                        }

                    }
                }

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
