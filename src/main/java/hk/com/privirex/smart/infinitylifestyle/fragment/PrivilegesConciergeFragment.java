/*
 * Shows the concierge page through a bound HotlineCallPresenter and, as its HotlineCallView, dials
 * the concierge number from string resources and logs the call when the presenter asks for it.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivilegesConciergeBinding;
import hk.com.privirex.smart.infinitylifestyle.presenter.HotlineCallPresenter;
import hk.com.privirex.smart.infinitylifestyle.presenter.HotlineCallView;

public class PrivilegesConciergeFragment extends BaseFragment implements HotlineCallView {

    private FragmentPrivilegesConciergeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privileges_concierge, root, false);
        binding.setViewModel(new HotlineCallPresenter(getActivity(), this));

        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void callHotline() {
        // The number comes from R.string.label_contact_number_concierge, so changing it needs no
        // code change; the analytics event is logged after the dial request goes to App.dialPhone.
        App.dialPhone(getActivity(), getString(R.string.label_contact_number_concierge));
        App.trackEvent("Privileges", "Call Concierge", "");
    }
}
