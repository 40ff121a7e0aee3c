/*
 * Shows one store, passed as the "store" extra, as a marker on a map. Creation first checks Google
 * Play services. On success, setUpMap asks the map fragment for its map asynchronously, and
 * onMapReady places the marker, attaches an info window showing the store's name, address and
 * phone, and zooms to it. When services are unavailable, the platform error dialog appears and
 * cancelling it closes the screen.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.Store;

import java.util.HashMap;
import java.util.Map;

public class StoreLocationActivity extends BaseActivity implements OnMapReadyCallback {

    private Store store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location);
        // Read once here; onMapReady builds the marker and info window from it.
        this.store = getIntent().getParcelableExtra("store");
        int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (checkGooglePlayServices == ConnectionResult.SUCCESS) {
            setUpMap();
        } else {
            // 6001 is the request code handed to the error dialog; only cancelling the dialog
            // finishes the activity here.
            GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices, this, 6001, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            }).show();
        }
    }

    private void setUpMap() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frMap);
        // Retaining the fragment keeps the same map instance across configuration changes instead
        // of recreating it.
        supportMapFragment.setRetainInstance(true);
        // The map arrives later through onMapReady on this activity.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);

            // Links each added marker to its store so the info window adapter can find the data
            // for whichever marker it is given; only one entry is ever added here.
            final Map<Marker, Store> storeByMarker = new HashMap<>();
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Builds the window contents from the store linked to the marker, using a
                    // layout inflated without a parent.
                    final Store store = storeByMarker.get(marker);
                    View view = LayoutInflater.from(getSelf())
                            .inflate(R.layout.inflatable_map_marker_info_window, null);

                    TextView tvLocation = view.findViewById(R.id.tvLocation);
                    TextView tvAddress = view.findViewById(R.id.tvAddress);
                    TextView tvContactNumber = view.findViewById(R.id.tvContactNumber);

                    tvLocation.setText(store.getBranchName());
                    tvAddress.setText(store.getAddress());
                    tvContactNumber.setText(store.getContactNumber());
                    return view;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.src_icon_store);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(store.getLatitude(), store.getLongitude()));
            markerOptions.title(store.getBranchName());
            // The snippet puts the address and the phone number on separate lines.
            markerOptions.snippet(store.getAddress() + "\n" + store.getContactNumber());
            markerOptions.icon(icon);
            Marker marker = googleMap.addMarker(markerOptions);
            storeByMarker.put(marker, store);
            marker.showInfoWindow();
            // Centres on the marker at zoom 15, animated over 200 ms, with no completion callback.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15f), 200, null);
        }
    }
}
