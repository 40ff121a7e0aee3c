package hk.com.privirex.smart.infinitylifestyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.AppTest;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.StubServerRule;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivilegesStoresFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivilegesStoresFragment;
import hk.com.privirex.smart.infinitylifestyle.model.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stores page and the other home tabs, against the stub API server.
 */
public class HomeTabsTest extends AppTest {

    @Before
    public void logIn() {
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(14.5547);
        here.setLongitude(121.0244);
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void storesSearchFilterByDistanceAndMap() {
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vpContent)).setCurrentItem(3);
        PrivilegesStoresFragment page = fragment(main, PrivilegesStoresFragment.class);
        PrivilegesStoresFragmentBinding stores = DataBindingUtil.getBinding(page.getView());
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 3 ? 3 : null));
        assertNotNull(App.loadCache("BD"));

        stores.etSearch.setText("cebu");
        assertEquals(Integer.valueOf(1), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 1 ? 1 : null));
        stores.ivClear.performClick();
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 3 ? 3 : null));

        // the page asks for location through the fragment, which then starts location updates
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        StubServerRule.await(() -> true);
        stores.rvStores.measure(0, 0);
        stores.rvStores.layout(0, 0, 480, 800);
        assertEquals("Quezon City Store|10.6 km|", texts(stores.rvStores.getChildAt(1)));

        stores.tvClear.performClick();
        StubServerRule.await(() -> true);
        Dialog distances = ShadowDialog.getLatestDialog();
        shadowOf(((AlertDialog) distances).getListView()).performItemClick(0);
        assertEquals("Within 15 km", StubServerRule.await(() -> stores.etSearch.getText().length() > 0
                ? stores.etSearch.getText().toString() : null));
        assertEquals(Integer.valueOf(2), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 2 ? 2 : null));
        stores.rvStores.measure(0, 0);
        stores.rvStores.layout(0, 0, 480, 800);
        View nearest = stores.rvStores.getChildAt(0);
        assertEquals("Makati Flagship Store", firstText(nearest));

        nearest.performClick();
        Intent map = next(main, StoreLocationActivity.class);
        Store store = map.getParcelableExtra("store");
        StoreLocationActivity location = follow(map);
        FrameLayout frame = (FrameLayout) StubServerRule.await(() ->
                location.getSupportFragmentManager().findFragmentById(R.id.frMap).getView());
        assertEquals(Integer.valueOf(1), StubServerRule.await(() -> frame.getChildCount() == 1 ? 1 : null));
        assertEquals(store.getBranchName(), ((TextView) frame.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("Ayala Avenue, Makati City", ((TextView) frame.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("+6328881001", ((TextView) frame.findViewById(R.id.tvContactNumber)).getText().toString());

        stores.buttonAction.performClick();
        next(main, VIPBadgeActivity.class);
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        String all = "";
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all += texts(((android.view.ViewGroup) view).getChildAt(i));
        return all;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }
}
