/*
 * Backs a consent screen: the constructor loads the view's consent list into a ConsentAdapter and
 * derives the universal consent switch from that list. onSubmitClicked either saves the list to
 * the server for a logged-in member, or shows a dialog whose OK button hands the request back to
 * the view. The adapter receives this presenter as its UniversalConsentHolder, so the adapter and
 * the screen share the same ObservableBoolean. The view must return a request with a non-null
 * consent list from the constructor onward, because getConsentRequest is read both here and at
 * submit.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableBoolean;
import android.support.v7.app.AlertDialog;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.ConsentAdapter;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;
import hk.com.privirex.smart.infinitylifestyle.presenter.UniversalConsentHolder;

public class ConsentPresenter extends BasePresenter<ConsentView> implements UniversalConsentHolder {

    /**
     * Bound switch state, decided by the universal entries in the consent list; it stays at the
     * ObservableBoolean default of false when the list has none.
     */
    public ObservableBoolean universalConsent;
    public ConsentAdapter consentList;

    public ConsentPresenter(Context context, ConsentView view) {
        super(context, view);
        this.consentList = new ConsentAdapter<>(this);
        this.universalConsent = new ObservableBoolean();
        this.consentList.updateConsents(this.view.getConsentRequest().getConsentList());

        //for reading universal consent
        for (Consent consent : view.getConsentRequest().getConsentList()) {

            // Only entries of type universal affect the switch, and if several exist the last one
            // decides. A preference of Y turns it on and any other value turns it off.
            if (consent.getType().equals("universal")) {
                if (consent.getPreference().equals("Y")) {
                    universalConsent.set(true);
                } else {
                    universalConsent.set(false);
                }
            }
        }
    }


    public void onSubmitClicked(View v) {

        // A logged-in member's list is saved directly under the raw member id. The progress dialog
        // is hidden in both the success and the response callbacks, so it closes whatever the
        // outcome.
        if (App.isLoggedIn()) {
            showProgress("", context.getString(R.string.label_generic_please_wait));

            ApiClient.setContent(App.getRawMemberId(), view.getConsentRequest().getConsentList(), new ApiClient.SetContentListener() {
                @Override
                public void onSuccess() {
                    hideProgress();
                    view.onConsentSaved();
                }

                @Override
                public void onResponse(ApiResponse response) {
                    hideProgress();
                    // When handleApiResponse does not deal with the response, the server's message
                    // is shown as a toast.
                    if (!handleApiResponse(response, false)) {
                        App.showToast(response.getMessage());
                    }
                }
            });

        } else {

            // Without a login, both branches show the same dialog, which cannot be dismissed
            // except by OK. A registered account then leads to acceptConsent and an unregistered
            // one to rejectConsent, each with the current request.
            if (view.getConsentRequest().isAccountRegistered()) {
                new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                        .setMessage(context.getString(R.string.dialog_dp_preference))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                view.acceptConsent(view.getConsentRequest());
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                        .setMessage(context.getString(R.string.dialog_dp_preference))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                view.rejectConsent(view.getConsentRequest());
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    public ConsentAdapter getConsentList() {
        return consentList;
    }

    @Override
    public ObservableBoolean getUniversalConsent() {
        return universalConsent;
    }
}
