/*
 * Runs the consent step with ConsentPresenter, which reads the request passed under "consentStat".
 * Accepting leads to LogInActivity and rejecting leads to RegisterActivity, both started for
 * result 100 with the same ConsentRequest. When either returns RESULT_OK, this screen returns
 * RESULT_OK and closes. Saving consent directly turns on the OneSignal push subscription and opens
 * MainActivity.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.onesignal.OneSignal;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivacySettingsBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ConsentPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ConsentView;

public class PrivacySettingsActivity extends BaseActivity implements ConsentView {

    private PrivacySettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_settings);
        binding.setViewModel(new ConsentPresenter(this, this));
    }

    @Override
    public ConsentRequest getConsentRequest() {
        // Read from the intent on each call rather than cached, so every caller gets the request
        // this screen was started with.
        return getIntent().getParcelableExtra("consentStat");
    }

    @Override
    public void onConsentSaved() {
        // The subscription is enabled before leaving, so push delivery is on by the time
        // MainActivity opens.
        OneSignal.setSubscription(true);
        setResult(RESULT_OK);
        startActivity(new Intent(getSelf(), MainActivity.class));
        finish();
    }

    @Override
    public void acceptConsent(ConsentRequest consentRequest) {
        Intent intent = new Intent(getSelf(), LogInActivity.class);
        intent.putExtra("consentStat", consentRequest);
        startActivityForResult(intent, 100);
    }

    @Override
    public void rejectConsent(ConsentRequest consentRequest) {
        Intent intent = new Intent(getSelf(), RegisterActivity.class);
        intent.putExtra("consentStat", consentRequest);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is handled here without calling super, and any result code other than
        // RESULT_OK keeps this screen open; all other request codes go to the default handling.
        if(requestCode == 100){
            switch (resultCode){
                case RESULT_OK:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
