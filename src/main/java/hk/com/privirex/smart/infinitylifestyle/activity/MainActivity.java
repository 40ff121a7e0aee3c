/*
 * Hosts the main tabbed screen driven by HomePresenter, which selects tabs, loads the user and
 * keeps the new-event badge count. On create, the activity asks the presenter to refresh the
 * badge, load the user if needed and show tab 0. It also fetches the member's ConsentRequest in
 * the background for the data-privacy screen. The options menu opens the account-related screens
 * and passes along the user and consent data gathered so far. Back presses are offered to the
 * presenter's current fragment first.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.MainBinding;
import hk.com.privirex.smart.infinitylifestyle.fragment.BaseFragment;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.HomeView;

import java.util.Calendar;

public class MainActivity extends BaseActivity implements HomeView {

    MainBinding binding;
    /**
     * Stays null until the presenter calls showUser, and the menu omits the user extra until then.
     */
    private User user;
    /**
     * Filled asynchronously by loadConsentRequest, so it can still be null when the data-privacy
     * item is chosen.
     */
    private ConsentRequest consentRequest;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setViewModel(new HomePresenter(this, this));
        binding.getViewModel().refreshBadge();
        // The user is fetched only when the presenter reports it is not already loaded.
        if (!binding.getViewModel().userLoaded) {
            binding.getViewModel().loadUser();
        }
        // Tab 0 is selected on start. On tab 2 the new-event badge is hidden, and nothing here shows
        // it again.
        binding.getViewModel().showTab(0);
        loadConsentRequest();
    }

    @Override
    public void showUser(User user) {
        this.user = user;
    }

    @Override
    public void showTab(int index) {
        // Exactly the tab at index is selected and the rest are cleared; an index outside the tab
        // range leaves none selected.
        for (int i = 0; i < binding.llMainTabs.getChildCount(); i++) {
            binding.llMainTabs.getChildAt(i).setSelected(i == index);
        }

        if (index == 2)
            binding.tvBadge.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the last event-visit time stored for the current member id, so the
        // presenter compares against fresh data.
        binding.getViewModel().lastVisit = App.getEventLastTime(App.getRawMemberId());
    }

    @Override
    protected void onStop() {
        // The badge is recalculated before the activity stops, while the presenter still holds
        // this visit's state.
        binding.getViewModel().refreshBadge();
        super.onStop();

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Starts true and is set false for the about item and for any unlisted id. Returning false
        // lets the framework offer the item elsewhere.
        boolean handled = true;

        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_account:
                App.trackEvent("Account", "View Account", "");
                intent = new Intent(this, AccountInfoActivity.class);
                // The user extra is added only once the presenter has delivered a user.
                if (user != null) {
                    intent.putExtra("user_extra", user);
                }
                startActivity(intent);
                break;
            case R.id.menu_data_allocation:
                App.trackEvent("Account", "View Data Allocations", "");
                intent = new Intent(this, DataPackagesActivity.class);
                if (user != null) {
                    intent.putExtra("user_extra", user);
                }
                startActivity(intent);
                break;

            case R.id.menu_infinity_badge:
                App.trackEvent("Account", "View Badge", "");
                startActivity(new Intent(this, VIPBadgeActivity.class));
                break;
            case R.id.menu_loyalty:
                startActivity(new Intent(this, RewardsMvpActivity.class));
                break;
            case R.id.menu_data_privacy:
                intent = new Intent(this, DataPrivacyActivity.class);
                // Passed even when null, for example if the consent lookup has not answered yet.
                intent.putExtra("consentStat", consentRequest);
                startActivity(intent);
                break;
            case R.id.menu_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.menu_about:
                // The year comes from the device clock at the moment the dialog opens.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                AlertDialog.Builder aboutDialog = new AlertDialog.Builder(getSelf());
                aboutDialog.setTitle(R.string.app_name);
                aboutDialog.setMessage(getString(R.string.lbl_app_ver, "3.4.0", year));
                aboutDialog.setPositiveButton(android.R.string.ok, null);
                aboutDialog.show();
                handled = false;
                break;
            case R.id.menu_log_out:
                App.logout(this);
                break;

            default:
                handled = false;
                break;
        }

        return handled;

    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to consume the back press
        if (binding.getViewModel().currentFragment != null
                && !((BaseFragment) binding.getViewModel().currentFragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }

    private void loadConsentRequest() {
        // Only the consent callback stores anything; the general response is ignored.
        ApiClient.checkRegistration(App.getRawMemberId(), new ApiClient.CheckRegistrationListener() {
            @Override
            public void onResponse(ApiResponse response) {

            }

            @Override
            public void onConsentRequest(ConsentRequest request) {
                consentRequest = request;
            }
        });
    }
}
