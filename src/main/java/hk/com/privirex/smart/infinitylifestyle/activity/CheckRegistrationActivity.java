/*
 * Entry screen that checks a mobile registration. A MobileRegistrationPresenter decides which
 * screen comes next: the home carousel, the privacy statement, login or registration. Those last
 * three are started with request code 100, and when one of them returns RESULT_OK this activity
 * finishes. Any other result keeps it open.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityCheckRegistrationBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.MobileRegistrationPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.MobileRegistrationView;

public class CheckRegistrationActivity extends BaseActivity implements MobileRegistrationView {

    private ActivityCheckRegistrationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_check_registration);
        binding.setViewModel(new MobileRegistrationPresenter(this, this));
    }

    @Override
    public void showError(int viewId, int stringId) {
        EditText et = binding.getRoot().findViewById(viewId);
        et.setError(getString(stringId));
    }

    @Override
    public void openHomeCarousel() {
        // Code 200 falls to the default branch of onActivityResult, so returning from the carousel
        // never closes this screen.
        startActivityForResult(new Intent(this, HomeCarouselActivity.class), 200);

        App.trackEvent("Welcome screen", "Get Started", "");
    }

    @Override
    public void showConsent(ConsentRequest consentRequest) {
        Intent intent = new Intent(this, PrivacyStatementActivity.class);
        // The ConsentRequest is passed under "consentStat", the same key that showConsentRequired
        // uses for RegisterActivity.
        intent.putExtra("consentStat", consentRequest);
        startActivityForResult(intent, 100);
    }

    @Override
    public void navigateNext() {
        startActivityForResult(new Intent(this, LogInActivity.class), 100);
    }

    @Override
    public void showConsentRequired(ConsentRequest request) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("consentStat", request);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only RESULT_OK finishes this screen; a cancel leaves the user here to try again.
            case 100:
                switch (resultCode) {
                    case RESULT_OK:
                        finish();
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
