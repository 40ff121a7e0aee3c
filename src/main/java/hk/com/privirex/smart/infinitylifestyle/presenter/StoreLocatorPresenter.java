/*
 * Runs the store locator. It lists stores from a cache or the server and filters them by typed
 * text or by a chosen distance. It also feeds fused location fixes to the adapter so it can update
 * store distances. The distance dialog, the cancel button and filterStores share distanceIndex.
 * The Google API client is built here but not connected. Once the owner connects it through
 * getGoogleApiClient, onConnected checks the location providers, and if they are on,
 * requestLocation checks permissions and starts updates.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog.Builder;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.log.Logger;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.StoreAdapter;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.Store;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

import java.util.List;

public class StoreLocatorPresenter extends BasePresenter<StoreView> implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    public ObservableField<String> searchText;
    public StoreAdapter storeAdapter;
    private GoogleApiClient googleApiClient;
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    private boolean locationPromptShown;
    /**
     * -1 means no distance is chosen; any other value is an index into R.array.distances, set by
     * the distance dialog.
     */
    private int distanceIndex = -1;

    public StoreLocatorPresenter(Context context, StoreView view) {
        super(context, view);
        this.searchText = new ObservableField<>();
        this.storeAdapter = new StoreAdapter(view);

        this.googleApiClient = new GoogleApiClient.Builder(context).
                addConnectionCallbacks(this).
                addApi(LocationServices.API).
                build();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationRequest = new LocationRequest();
        // Updates are wanted about every 10 s (10000 ms) and accepted no faster than every 5 s, at
        // high accuracy.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationPromptShown = true;

        loadStores(false);
    }

    /**
     * Lets the owner connect and disconnect the client. Nothing in this class calls connect, so
     * onConnected and all location updates depend on that.
     */
    public GoogleApiClient getGoogleApiClient() {
        return this.googleApiClient;
    }

    /**
     * Matches the TextWatcher onTextChanged signature, but only s is used. With distanceIndex 2
     * the adapter filter gets "_2" whatever was typed; with -1 it gets the typed text.
     */
    public void filterStores(CharSequence s, int start, int before, int count) {
        // A chosen distance takes precedence over the typed text
        if (distanceIndex != -1) {
            storeAdapter.getFilter().filter("_" + distanceIndex);
        } else {
            storeAdapter.getFilter().filter(s.toString());
        }

    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tvFilter:
                // Asks for location permission; if it is already granted, shows the distance
                // dialog and starts updates.
                requestLocation(true);
                break;
            case R.id.ivCancel:
                // Clearing both the text and the index returns filtering to plain text search.
                searchText.set("");
                distanceIndex = -1;
                break;
            case R.id.btnInfinityBadge:
                App.trackEvent("Privileges", "View Badge", "");

                view.openBadge();
                break;
        }
    }

    public void loadStores(boolean silent) {
        // A cached list is used as is and the method returns early. The server is asked only when
        // loadCache returns null for "BD".
        String json = App.loadCache("BD");
        if (json != null) {
            List<Store> stores = new Gson().fromJson(json, new TypeToken<List<Store>>() {
            }.getType());
            storeAdapter.updateStores(stores);
            return;
        }

        // silent only hides the progress dialog and is passed to handleApiResponse; the request
        // runs either way.
        if (!silent) {
            showProgress(null, context.getString(R.string.progress_getting_stores));
        }
        ApiClient.getStores(new ApiClient.StoresListener() {
            @Override
            public void onStores(List<Store> stores) {
                hideProgress();

                // The fresh list is saved as JSON under "BD", so later calls read the cache
                // instead of asking the server.
                App.saveCache("BD", new Gson().toJson(stores));
                storeAdapter.updateStores(stores);
            }

            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                if (!handleApiResponse(response, silent)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.debug("locChanged", location.toString());
        // Each fix, about every 10 s while updates run, goes to the adapter so it can recompute
        // store distances.
        storeAdapter.updateDistances(location);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // True only when both providers are enabled.
        boolean locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // When either provider is off, neither dialog button requests location. Updates then start
        // only after a later onConnected or a filter tap.
        if (!locationEnabled) {
            new Builder(context)
                    .setMessage(R.string.alert_msg_enable_location)
                    .setPositiveButton(R.string.btn_view_loc_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system location settings; nothing here checks what the
                            // user changes there.
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                            locationPromptShown = false;
                        }
                    })
                    .setNegativeButton(R.string.btn_dismiss, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            locationPromptShown = false;
                        }
                    })
                    .show();
        } else {
            requestLocation(false);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) { }

    /**
     * showDialog is true for the filter tap and false from onConnected, so the distance dialog
     * appears only when the user asks for it.
     */
    public void requestLocation(boolean showDialog) {
        // The sum is 0 only when both permissions are granted
        boolean locationPermitted = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) + ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0;

        // With fine granted and coarse denied, the sum is 0 + -1 = -1, so both permissions are
        // asked for again. This path only asks and starts no updates. The cast needs the view to
        // be a support Fragment, or it throws ClassCastException.
        if (!locationPermitted) {
            // Asked through the view, the stores fragment, so that its result handler gets request
            // code 2.
            ((android.support.v4.app.Fragment) view).requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    2);
        } else {
            if (showDialog) showDistanceDialog();

            // Registers this presenter as the listener on the client, which must be connected.
            // Calling again with the same listener replaces its earlier request.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    private void showDistanceDialog() {
        Builder builder = new Builder(this.context);
        builder.setTitle("Choose distance");
        // The labels and the chosen index come from the same array, so searchText shows the label
        // that matches the stored index.
        final String[] distances = this.context.getResources().getStringArray(R.array.distances);
        builder.setItems(distances, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // distanceIndex is set before searchText. If the text change leads to
                // filterStores, that call already filters by distance.
                distanceIndex = which;
                searchText.set(distances[which]);

                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
