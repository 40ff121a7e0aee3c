/*
 * Lists data packages and the member's data allowance, and lets the member subscribe to a package.
 * A DataPackagePresenter, bound as the layout's view model, loads packages and the user on resume
 * and on pull-to-refresh, and reports back through setLoading, showUser and startAvailment.
 * Subscribing takes one of two routes: online, the member confirms in a dialog and the presenter
 * avails the package; offline, the presenter is asked to confirm an availment by SMS, which ends
 * in startAvailment opening the SMS app.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;

import com.toolkit.network.NetworkUtils;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.AddDataPackagesActivityBinding;
import hk.com.privirex.smart.infinitylifestyle.model.DataPackage;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.DataPackagePresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.DataPackageView;

public class DataPackagesActivity extends BaseActivity implements DataPackageView {

    private AddDataPackagesActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_data_packages);
        binding.setViewModel(new DataPackagePresenter(this, this));
        binding.refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.getViewModel().loadPackages();
                binding.getViewModel().loadUser();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load is posted to the refresher's queue so it runs after the view is attached and
        // laid out, which lets the refresh indicator that setLoading drives actually appear.
        binding.refresher.post(new Runnable() {
            @Override
            public void run() {
                binding.getViewModel().loadPackages();
                binding.getViewModel().loadUser();
            }
        });
    }

    @Override
    public void showPackage(final DataPackage dataPackage) {
        App.trackEvent("My Infinity", "Subscribe Data Packages", "");
        if (NetworkUtils.isConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The label's "[name]" and "[price]" placeholders are filled in. For example, a
            // package named "X" priced 99 yields the label text with "X" and "99" in those spots.
            builder.setMessage(getString(R.string.label_bigbytes_availment).replace("[name]", dataPackage.getName()).replace("[price]", dataPackage.getPrice() + ""));
            builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    binding.getViewModel().availPackage(dataPackage);
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        } else {
            // offline: offer to continue via SMS
            binding.getViewModel().confirmAvailment(dataPackage, getString(R.string.toast_no_internet_continue_via_sms));
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        binding.refresher.setRefreshing(isLoading);
    }

    @Override
    public void showUser(User user) {
        binding.dataAllowanceText.setText(user.getDataAllowance());
    }

    /**
     * The SMS goes to the first access code only, with the package keyword as the body, so the
     * access-code list must not be empty. If no app handles SMSTO, nothing is started.
     */
    @Override
    public void startAvailment(DataPackage dp) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:" + dp.getAccessCodes().get(0)));
        smsIntent.putExtra("sms_body", dp.getKeyword());
        if (smsIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(smsIntent);
        }
    }
}
