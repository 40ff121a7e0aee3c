/*
 * Loads roaming rates from the server into a country adapter and keeps the last good list as a
 * JSON cache. When a request fails, it falls back to that cache. Search text goes straight to the
 * adapter's filter. The two rate buttons tell the view which rate type to show, index 0 or 1.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.Editable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.CountryAdapter;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.UsageCharges;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

import java.util.List;

public class RoamingPresenter extends BasePresenter<RoamingView> {

    public ObservableField<String> keyword;
    public CountryAdapter rateAdapter;

    public RoamingPresenter(Context context, RoamingView view) {
        super(context, view);
        this.keyword = new ObservableField<>();
        this.rateAdapter = new CountryAdapter(view);

        // The first load is not silent, so handleApiResponse may report a failure to the user.
        loadRates(false);
    }

    /**
     * Filtering runs on the adapter's own filter each time the text changes; no request is made.
     */
    public void onSearchChanged(Editable s) {
        rateAdapter.getFilter().filter(s.toString());
    }

    /**
     * silent is only passed to handleApiResponse; the loading indicator is switched on for every
     * call.
     */
    public void loadRates(boolean silent) {
        view.setLoading(true);
        ApiClient.getRoamingRates(new ApiClient.RoamingRatesListener() {
            @Override
            public void onRoamingRates(List<UsageCharges> usageCharges) {
                view.setLoading(false);
                // Each success overwrites the "RR" cache with the list as JSON, which the failure
                // branch reads back.
                App.saveCache("RR", new Gson().toJson(usageCharges));
                rateAdapter.updateCountries(usageCharges);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.setLoading(false);
                // Fall back to the cached rates when the request fails
                String json = App.loadCache("RR");
                // With no cache yet, loadCache returns null and the adapter keeps whatever it
                // held.
                if (json != null) {
                    List<UsageCharges> usageCharges = new Gson().fromJson(json, new TypeToken<List<UsageCharges>>(){}.getType());
                    view.setLoading(false);
                    rateAdapter.updateCountries(usageCharges);
                }
                // The error is still handled after cached rates are shown; the server message
                // appears only when handleApiResponse returns false.
                if (!handleApiResponse(response, silent)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegularRates:
                // Index 0 selects regular rates and 1 selects special rates, and each tap is also
                // tracked.
                view.selectRateType(0);

                App.trackEvent("Roaming", "View Roaming Regular Rates", "");
                break;
            case R.id.btnSpecialRates:
                view.selectRateType(1);

                App.trackEvent("Roaming", "View Roaming Special Rates", "");
                break;
        }
    }
}
