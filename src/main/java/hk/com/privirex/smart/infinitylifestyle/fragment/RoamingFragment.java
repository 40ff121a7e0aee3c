/*
 * Shows the Roaming tab. RoamingPresenter serves as the binding's view model and calls back
 * through the RoamingView methods. Swipe-to-refresh asks the presenter to reload, and setLoading
 * mirrors its progress. showRate fills and opens the details panel, and handleBackPressed closes
 * it before Back goes further.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.IncludeRoamingRatesDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.RoamingRatesFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.model.UsageCharges;
import hk.com.privirex.smart.infinitylifestyle.presenter.RoamingPresenter;
import hk.com.privirex.smart.infinitylifestyle.presenter.RoamingView;

/**
 * Fragment for the Roaming tab: the searchable country list through RoamingPresenter, and the
 * details panel with a country's regular and special rates.
 */
public class RoamingFragment extends BaseFragment implements RoamingView {

    private RoamingRatesFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {
        // The binding is assigned before the presenter, whose constructor already reports loading.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_roaming_rates, root, false);
        binding.setViewModel(new RoamingPresenter(getActivity(), this));
        binding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is read back from the binding, so the refresh always reaches the
                // one set in onCreateView.
                binding.getViewModel().loadRates(false);
            }
        });
        // Opens on the regular rates, and the details panel stays hidden until showRate is called.
        selectRateType(0);
        binding.includeDetails.getRoot().setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "Roaming";
    }

    @Override
    public void setLoading(boolean loading) {
        binding.srlRefresh.setRefreshing(loading);
    }

    /**
     * Index 0 shows the regular rates and 1 the special rates.
     */
    @Override
    public void selectRateType(int index) {
        IncludeRoamingRatesDetailsBinding details = binding.includeDetails;
        // Any index other than 0 or 1 leaves both buttons unselected and both rate lists hidden.
        details.btnRegularRates.setSelected(index == 0);
        details.btnSpecialRates.setSelected(index == 1);
        details.llRegularRates.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        details.llSpecialRates.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRate(UsageCharges rate) {
        IncludeRoamingRatesDetailsBinding details = binding.includeDetails;
        details.tvCountry.setText(rate.getCountry());
        details.tvRegularOutgoingCalls.setText(rate.getOutgoingCalls());
        details.tvRegularIncomingCalls.setText(rate.getIncomingCalls());
        details.tvRegularOutgoingSMS.setText(rate.getOutgoingSms());
        details.tvRegularIncomingSMS.setText(rate.getIncomingSms());
        details.tvRegularDataCharges.setText(rate.getDataCharges());
        details.tvSpecialDataCharges.setText(rate.getSpecialDataCharges());
        details.tvSpecialRatesInfo.setText(rate.getSpiel());
        // Each new country opens on the regular rates, even if the special rates were shown
        // before.
        selectRateType(0);
        details.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Back first closes the details panel.
     */
    @Override
    public boolean handleBackPressed() {
        // Returns true only when it hid a visible panel. Otherwise it returns false, and Back
        // proceeds as usual.
        View details = binding.includeDetails.getRoot();
        if (details.getVisibility() == View.VISIBLE) {
            details.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
