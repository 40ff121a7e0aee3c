/*
 * Fetches policy HTML through ApiClient.viewTnc and renders it in a WebView with a transparent
 * background, under a SwipeRefreshLayout. loadPolicy runs once after the view is created and again
 * on each pull to refresh; it turns the spinner on, and each of its two callbacks turns it off,
 * either rendering the HTML or passing the failure to handleApiResponse with a toast as fallback.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivacyPolicyBinding;

public class PrivacyPolicyFragment extends BaseFragment {

    private FragmentPrivacyPolicyBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy, root, false);

        //to get the parent background instead of Android white background
        binding.webView.setBackgroundColor(Color.TRANSPARENT);

        // Posted rather than called directly, so setRefreshing(true) in loadPolicy runs once the
        // refresher is attached, after onCreateView has returned the view.
        binding.refresher.post(new Runnable() {
            @Override
            public void run() {
                loadPolicy();
            }
        });

        binding.refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPolicy();
            }
        });

        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return null;
    }


    public void loadPolicy() {

        binding.refresher.setRefreshing(true);

        ApiClient.viewTnc(new ApiClient.TncListener() {
            @Override
            public void onTnc(String policyString) {
                binding.refresher.setRefreshing(false);
                showContent();
                binding.webView.getSettings().setJavaScriptEnabled(true);
                // The HTML string is loaded as UTF-8 text/html data rather than fetched by URL, so
                // the WebView shows exactly what the callback delivered.
                binding.webView.loadDataWithBaseURL(
                        "", policyString, "text/html", "UTF-8", "");
            }

            @Override
            public void onResponse(ApiResponse response) {
                binding.refresher.setRefreshing(false);

                // A toast is shown only when handleApiResponse did not already handle the response.
                if (!handleApiResponse(response, false)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

}
