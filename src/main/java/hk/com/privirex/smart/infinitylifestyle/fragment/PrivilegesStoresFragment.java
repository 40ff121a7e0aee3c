/*
 * Shows the store list through a bound StoreLocatorPresenter and acts as its StoreView. The
 * presenter's Google API client, when it has one, is connected in onStart and disconnected in
 * onStop, so it is live only between those calls. Location permission results for request code 2
 * lead back to the presenter's requestLocation, with a rationale dialog when the user declined but
 * can still be asked. Store taps open the location screen and the badge button opens the VIP badge
 * screen.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.log.Logger;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.StoreLocationActivity;
import hk.com.privirex.smart.infinitylifestyle.activity.VIPBadgeActivity;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivilegesStoresFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.model.Store;
import hk.com.privirex.smart.infinitylifestyle.presenter.StoreLocatorPresenter;
import hk.com.privirex.smart.infinitylifestyle.presenter.StoreView;

public class PrivilegesStoresFragment extends BaseFragment implements StoreView {

    /**
     * Set in onCreateView, which runs before onStart, so the lifecycle methods below can reach the
     * presenter through it.
     */
    PrivilegesStoresFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privileges_stores, root, false);
        binding.setViewModel(new StoreLocatorPresenter(getActivity(), this));

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.findItem(R.id.menu_refresh).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;

        switch (item.getItemId()) {
            case R.id.menu_refresh:
                isHandled = true;
                // The search field is cleared after the reload is requested, so a refresh also
                // drops any typed query from the box.
                binding.getViewModel().loadStores(false);
                binding.etSearch.setText("");
                break;
        }

        return isHandled;
    }

    @Override
    public void onStart() {
        // The null check covers a presenter without a client; connect is called before
        // super.onStart().
        if (binding.getViewModel().getGoogleApiClient() != null)
            binding.getViewModel().getGoogleApiClient().connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (binding.getViewModel().getGoogleApiClient() != null) {
            // Disconnects only when isConnected() is true, so an unconnected client is not disconnected.
            if (binding.getViewModel().getGoogleApiClient().isConnected())
                binding.getViewModel().getGoogleApiClient().disconnect();
        }

        super.onStop();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Both grant results must be PERMISSION_GRANTED, so the order in which the two
            // location permissions were requested does not matter; an empty array from a cancelled
            // request fails the length check.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    Logger.debug("permission", "accepted");
                    binding.getViewModel().requestLocation(false);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // permission denied
                    Logger.debug("permission", "denied");

                    //redirect access request location
                    new android.support.v7.app.AlertDialog.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.toast_access_permission_location))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Choosing OK dismisses the dialog and makes the same
                                    // requestLocation(false) call as the granted branch; Cancel
                                    // only closes the dialog.
                                    dialogInterface.dismiss();
                                    binding.getViewModel().requestLocation(false);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .create()
                            .show();
                }
                // When neither branch applies, for example after the user chose never to be asked
                // again, shouldShowRequestPermissionRationale returns false for both and the
                // result is dropped without a message.
                break;
            }
            default:
                Logger.debug("permission", "default");
                // Other request codes go to the base implementation unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void openBadge() {
        // The badge button of the stores page opens the VIP badge screen.
        startActivity(new Intent(getActivity(), VIPBadgeActivity.class));
    }

    @Override
    public void showStoreLocation(Store store) {
        // The branch name is the analytics label, and the Store object goes to
        // StoreLocationActivity under key "store".
        App.trackEvent("Privileges", "View Store Location", store.getBranchName());
        Intent intent = new Intent(getActivity(), StoreLocationActivity.class);
        intent.putExtra("store", store);
        startActivity(intent);
    }
}
