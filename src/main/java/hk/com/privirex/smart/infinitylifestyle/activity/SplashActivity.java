/*
 * Shows the splash layout for one second and then routes the user. A logged-in member goes to the
 * main screen or back to the privacy statement, depending on the universal consent returned by
 * checkRegistration. Anyone else goes to the welcome carousel or to the registration check. Each
 * route finishes the splash so Back does not return to it.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The Handler is created on the main thread, so proceedFromSplash runs there after 1000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                proceedFromSplash();
            }
        }, 1000);
    }

    public void proceedFromSplash() {
        // Skips routing when the activity was closed during the delay, so a dismissed splash opens
        // no new screen.
        if (!isFinishing()) {
            if (App.isLoggedIn()) {
                checkConsent();
            } else {
                // A null or empty first-launch flag leads to HomeCarouselActivity and records the
                // welcome event; any other value goes to CheckRegistrationActivity.
                if(TextUtils.isEmpty(App.getFirstLaunchFlag())) {
                    startActivity(new Intent(SplashActivity.this, HomeCarouselActivity.class));
                    App.trackEvent("Welcome screen", "Get Started", "");
                } else {
                    startActivity(new Intent(SplashActivity.this, CheckRegistrationActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * This method checks the consent status of a user if they have "Y" for universal consent
     * It will take them to the MainActivity, if they had another value it will take them back
     * to the privacy statement screen and they will have to accept the TnC.
     */
    private void checkConsent(){
        ApiClient.checkRegistration(App.getRawMemberId(), new ApiClient.CheckRegistrationListener() {
            @Override
            public void onConsentRequest(ConsentRequest consentRequest) {
                // Only entries of type "universal" count. If the list has none, the member goes
                // on to MainActivity, as when the check fails.
                for(Consent consent : consentRequest.getConsentList()){
                    if(consent.getType().equals("universal")){
                        if(consent.getPreference().equals("Y")){
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, PrivacyStatementActivity.class);
                            intent.putExtra("consentStat", consentRequest);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                if (!isFinishing()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
