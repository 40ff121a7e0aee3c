/*
 * Shows the record loaded by an IroPresenter bound to the layout, and acts as its IroView. The
 * presenter keeps the current record in iroHolder; callHotline and sendSms read the mobile number
 * from it at tap time, showIro opens the detail screen, and showPhoto or showPhotoError set the
 * image. The toolbar refresh item is made visible and, when tapped, asks the presenter to load
 * again.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.IRODetailsActivity;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivilegesIroFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.model.IRO;
import hk.com.privirex.smart.infinitylifestyle.presenter.IroPresenter;
import hk.com.privirex.smart.infinitylifestyle.presenter.IroView;

public class PrivilegesIroFragment extends BaseFragment implements IroView{

    PrivilegesIroFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privileges_iro, root, false);
        binding.setViewModel(new IroPresenter(getActivity(), this));
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.findItem(R.id.menu_refresh).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item returns true; false lets other menu handlers such as the host
        // activity process the item.
        boolean isHandled = false;

        switch (item.getItemId()) {

            case R.id.menu_refresh:
                isHandled = true;
                binding.getViewModel().loadIro();
                break;
        }

        return isHandled;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void callHotline() {
        App.trackEvent("Privileges", "Call IMO", "");
        // The number is read from iroHolder when the button is tapped, so it reflects the record
        // the presenter most recently stored.
        App.dialPhone(getActivity(), binding.getViewModel().iroHolder.get().getMobileNumber());
    }

    @Override
    public void showEmail(String subject, String body) {
        App.trackEvent("Privileges", "Email Support", subject);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                "helpdesk@contact.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(emailIntent, "Send email via"));
    }

    @Override
    public void sendSms() {
        App.trackEvent("Privileges", "SMS IMO", "");
        Intent intentSMS = new Intent(Intent.ACTION_SENDTO);
        intentSMS.setData(Uri.parse("smsto:" + binding.getViewModel().iroHolder.get().getMobileNumber()));
        // resolveActivity returns null when no app handles smsto, and then the tap does nothing
        // instead of throwing ActivityNotFoundException.
        if (intentSMS.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intentSMS);
        }
    }

    @Override
    public void showIro(IRO iro) {
        Intent intent = new Intent(getActivity(), IRODetailsActivity.class);
        // The record is passed under key "IRO", which the reading side has to use too.
        intent.putExtra("IRO", iro);
        startActivity(intent);
    }

    @Override
    public void showPhoto(Bitmap bitmap) {
        binding.imageIro.setImageBitmap(bitmap);
    }

    @Override
    public void showPhotoError() {
        // The fallback badge picture replaces whatever image was set before.
        binding.imageIro.setImageDrawable(getResources().getDrawable(R.drawable.src_vip_infinity_badge_default_pic));
    }
}
