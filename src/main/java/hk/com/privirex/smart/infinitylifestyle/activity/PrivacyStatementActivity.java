/*
 * Shows the privacy statement fetched from the server in a web view, and lets the user move on to
 * privacy settings only after scrolling near its end. The ConsentRequest received as "consentStat"
 * is passed unchanged to PrivacySettingsActivity. An OK result from that screen is passed back to
 * this activity's caller before this screen closes. The statement loads once after creation and
 * again on every pull-to-refresh, both through loadPrivacyStatement.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityPrivacyStatementBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.view.ObservableWebView;

public class PrivacyStatementActivity extends BaseActivity {

    private ActivityPrivacyStatementBinding binding;
    /**
     * Consent data from the launching intent; it is never changed here, only forwarded when Next
     * is pressed.
     */
    private ConsentRequest consentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_statement);
        consentRequest = getIntent().getParcelableExtra("consentStat");
        binding.wvContent.setBackgroundColor(Color.TRANSPARENT);

        binding.wvContent.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScrolled(int l, int t) {
                // Content height is in CSS pixels, so it is scaled by density to match scrollY.
                // Example: content height 1000 at density 2 gives 2000 px, and a 950 px view gives
                // a limit of ceil(950 / 0.95) = 1000. Next is enabled once scrollY passes 1000,
                // within the last 50 px of the 1050 px scroll range.
                int totalHeight = (int) Math.floor(binding.wvContent.getContentHeight() *
                        binding.wvContent.getResources().getDisplayMetrics().density);
                int bottomLimit = (int) Math.ceil(binding.wvContent.getHeight() / 0.95);
               if (totalHeight - binding.wvContent.getScrollY() < bottomLimit) {
                    // Nothing here disables the button again, so scrolling back up keeps it
                    // enabled.
                    binding.btnNext.setEnabled(true);
                }
            }
        });

        // Posted to the layout's queue so that the first load, which turns on the spinner, runs
        // after onCreate returns.
        binding.swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                loadPrivacyStatement();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPrivacyStatement();
            }
        });

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacyStatementActivity.this, PrivacySettingsActivity.class);
                intent.putExtra("consentStat", PrivacyStatementActivity.this.consentRequest);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Turns on the spinner before the request; both callbacks turn it off, and only a successful
     * answer replaces the page content.
     */
    public void loadPrivacyStatement() {
        binding.swipeRefresh.setRefreshing(true);
        ApiClient.viewTnc(new ApiClient.TncListener() {
            @Override
            public void onTnc(String tnc) {
                binding.swipeRefresh.setRefreshing(false);
                hideProgress();
                binding.wvContent.getSettings()
                        .setJavaScriptEnabled(true);
                binding.wvContent.loadDataWithBaseURL("", tnc, "text/html", "UTF-8", "");
            }

            @Override
            public void onResponse(ApiResponse response) {
                binding.swipeRefresh.setRefreshing(false);
                // When handleApiResponse does not handle the failure itself, its message appears
                // as a toast and the old content stays.
                if (!handleApiResponse(response, false)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 100 is the settings screen; any result other than OK leaves this screen
            // open.
            case 100:
                switch (resultCode) {
                    case RESULT_OK:
                        setResult(RESULT_OK);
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
