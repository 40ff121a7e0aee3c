/*
 * Drives the consent settings screen. The view supplies a consent request; its list fills the
 * adapter and sets the shared universal flag. A save click sends the list the view returns to the
 * server under the member id. The adapter gets the presenter as its universal consent holder, so
 * it reaches the same flag through getUniversalConsent. The progress dialog opens before the save
 * request and closes in both callbacks.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.ConsentAdapter;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

public class ConsentPresenter extends BasePresenter<ConsentView> implements UniversalConsentHolder{

  public ConsentAdapter consentAdapter;
  public ObservableBoolean universalConsent;




  public ConsentPresenter(Context context, ConsentView view) {
    super(context, view);

    // This flag mirrors the "universal" consent preference.
    this.universalConsent = new ObservableBoolean();
    // Passing this gives the adapter the holder interface, so the flag must be created before this
    // line.
    this.consentAdapter = new ConsentAdapter<>(this);
    consentAdapter.updateConsents(view.getConsentRequest().getConsentList());

    // Only entries of type "universal" change the flag: "Y" gives true and any other value, such
    // as "N", gives false. With several such entries the last one wins, and with none the flag
    // keeps its default of false.
    for (Consent consent : view.getConsentRequest().getConsentList()) {
      if(consent.getType().equals("universal")) {
        if(consent.getPreference().equals("Y")) {
          universalConsent.set(true);
        }
        else{
          universalConsent.set(false);
        }
      }
    }
  }


  public void onSaveClicked(View v) {

    showProgress(null, context.getString(R.string.label_generic_please_wait));

    ApiClient.setContent(App.getRawMemberId(), view.getConsentRequest().getConsentList(), new ApiClient.SetContentListener() {
      @Override
      public void onSuccess() {
        hideProgress();

        App.showToast(context.getString(R.string.toast_dp_update_preference));
        view.showSaved();
      }

      @Override
      public void onResponse(ApiResponse response) {
        hideProgress();

        // The server message is shown only when handleApiResponse returns false for this response.
        if(!handleApiResponse(response,false)) {
          App.showToast(response.getMessage());
        }
      }
    });
  }

  public ConsentAdapter getConsentAdapter() {
    return consentAdapter;
  }

  @Override
  public ObservableBoolean getUniversalConsent() {
    return universalConsent;
  }
}
