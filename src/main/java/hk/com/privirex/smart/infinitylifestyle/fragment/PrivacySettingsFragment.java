/*
 * Hosts the privacy consent screen: newInstance packs a ConsentRequest into the arguments, a
 * ConsentPresenter is bound to the layout with this fragment as its ConsentView, getConsentRequest
 * hands the parceled request back, and showSaved closes the host activity.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivacySettingsBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.presenter.ConsentPresenter;
import hk.com.privirex.smart.infinitylifestyle.presenter.ConsentView;

public class PrivacySettingsFragment extends BaseFragment implements ConsentView {

    /**
     * One key shared by newInstance for storing the request and by getConsentRequest for reading
     * it back.
     */
    public static String CONSENT_REQUEST_KEY = "CCRR";

    private FragmentPrivacySettingsBinding binding;

    public static PrivacySettingsFragment newInstance(ConsentRequest request) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONSENT_REQUEST_KEY, request);

        PrivacySettingsFragment fragment = new PrivacySettingsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_settings, root, false);
        binding.setViewModel(new ConsentPresenter(getActivity(), this));
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void showSaved() {
        // finish() ends the whole host activity, not only this fragment's view.
        getActivity().finish();
    }

    @Override
    public ConsentRequest getConsentRequest() {
        // Works only for instances built by newInstance; with the bare constructor getArguments()
        // is null.
        return (ConsentRequest) getArguments().getParcelable(CONSENT_REQUEST_KEY);
    }

}
