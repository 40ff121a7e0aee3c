/*
 * Shows the hotline page through a bound ContactPresenter and, as its ContactView, carries out the
 * two contact actions the presenter triggers: dialing the hotline number from string resources and
 * opening an email chooser filled with a subject and body. Each action also logs an analytics
 * event.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentPrivilegesHotlineBinding;
import hk.com.privirex.smart.infinitylifestyle.presenter.ContactPresenter;
import hk.com.privirex.smart.infinitylifestyle.presenter.ContactView;

public class PrivilegesHotlineFragment extends BaseFragment implements ContactView {

    private FragmentPrivilegesHotlineBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privileges_hotline, root, false);
        binding.setViewModel(new ContactPresenter(getActivity(), this));
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void callHotline() {
        App.dialPhone(getActivity(), getString(R.string.label_contact_number_hotline));
        App.trackEvent("Privileges", "Call Hotline", "");
    }

    @Override
    public void showEmail(String subject, String body) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto links; the
        // recipient is fixed here and only subject and body come from the caller.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                "helpdesk@contact.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(emailIntent, "Send email via"));

        // The email subject doubles as the analytics label.
        App.trackEvent("Privileges", "Email Support", subject);
    }

}
