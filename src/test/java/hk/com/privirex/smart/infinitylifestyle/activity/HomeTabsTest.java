/*
 * Exercises the main screen's stores, roaming-rates and access-events tabs, plus the event details
 * and registration screens, under Robolectric against the stub API server held in the inherited
 * stub field. Before each test the seed member is logged in, and the shadow LocationManager gets
 * both providers enabled and one simulated position, so screens that ask for location can get one.
 * Tests reach widgets through each screen's data-binding object. They wait on StubServerRule.await
 * with lambdas that return null until the expected state holds, then assert on the value returned.
 * detailsOf loads a seed event through ApiClient so the details screen can start with the same
 * extra the events list sends.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.BindingAdapter;
import com.adapter.BindingViewHolder;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.AppTest;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.StubServerRule;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityEventsDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityEventsRegistrationBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.FragmentAccessEventsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.IncludeRoamingRatesDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.MainBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivilegesStoresFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.RoamingRatesFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.fragment.AccessEventsFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.RoamingFragment;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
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

    /**
     * Runs before every test: opens a session for the seed member, then prepares the location
     * service, because the stores page asks for location.
     */
    @Before
    public void logIn() {
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        // The application's LocationManager is shadowed, so both GPS and network can be reported
        // enabled and a GPS-tagged position delivered without hardware, before any screen starts.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(14.5547);
        here.setLongitude(121.0244);
        shadowOf(locations).simulateLocation(here);
    }

    /**
     * Walks the stores page in order: search and clear, the location permission, the distance
     * filter, a store's map screen, then the action button; each step reads the list state the
     * previous one left.
     */
    @Test
    public void storesSearchFilterByDistanceAndMap() {
        // Index 3 of vpContent is the stores page, the tab HomeTest finds labelled Stores.
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vpContent)).setCurrentItem(3);
        PrivilegesStoresFragment page = fragment(main, PrivilegesStoresFragment.class);
        // getBinding returns the binding already attached to the fragment's root, giving typed
        // access to its widgets without findViewById.
        PrivilegesStoresFragmentBinding stores = DataBindingUtil.getBinding(page.getView());
        // The lambda yields 3 only once the adapter holds three rows and null before that, so the
        // assertion checks the full seed list arrived.
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 3 ? 3 : null));
        // The first load also leaves an entry in the app cache under the key BD.
        assertNotNull(App.loadCache("BD"));

        stores.etSearch.setText("cebu");
        assertEquals(Integer.valueOf(1), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 1 ? 1 : null));
        // ivClear empties the query, and all three stores are listed again.
        stores.ivClear.performClick();
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 3 ? 3 : null));

        // the page asks for location through the fragment, which then starts location updates
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The requested permissions are turned into a List only to test membership; the request
        // may hold other permissions besides fine location.
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Granting on the application shadow changes what later permission checks report; calling
        // the result callback alone would not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric shows no system dialog, so the answer goes straight to the activity's
        // callback with the recorded request code; each 0 is PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        StubServerRule.await(() -> true);
        // A RecyclerView creates no row views until it is measured and laid out; the 480 by 800
        // box gives room for the rows read below.
        stores.rvStores.measure(0, 0);
        stores.rvStores.layout(0, 0, 480, 800);
        // The expected string is the row's texts separated by '|'; once location is granted, the
        // second row shows a distance in km after its name.
        assertEquals("Quezon City Store|10.6 km|", texts(stores.rvStores.getChildAt(1)));

        // Tapping tvClear opens a list dialog, taken below as the latest dialog shown.
        stores.tvClear.performClick();
        StubServerRule.await(() -> true);
        Dialog distances = ShadowDialog.getLatestDialog();
        // Item 0 is the 15 km choice; picking it writes the choice's label into the search box,
        // which the next wait reads.
        shadowOf(((AlertDialog) distances).getListView()).performItemClick(0);
        assertEquals("Within 15 km", StubServerRule.await(() -> stores.etSearch.getText().length() > 0
                ? stores.etSearch.getText().toString() : null));
        assertEquals(Integer.valueOf(2), StubServerRule.await(() -> stores.rvStores.getAdapter().getItemCount() == 2 ? 2 : null));
        // The filter changed the rows, so the list is laid out again before a child is read.
        stores.rvStores.measure(0, 0);
        stores.rvStores.layout(0, 0, 480, 800);
        View nearest = stores.rvStores.getChildAt(0);
        // After filtering to two stores, the first row must be the flagship store, and that row is
        // tapped next.
        assertTrue(texts(nearest).startsWith("Makati Flagship Store|"));

        // Tapping the row starts StoreLocationActivity with the tapped Store as the parcelable
        // 'store' extra.
        nearest.performClick();
        Intent map = next(main, StoreLocationActivity.class);
        Store store = map.getParcelableExtra("store");
        // The activity is launched from that same intent, so its extras are the ones the list
        // sent.
        StoreLocationActivity location = follow(map);
        // The lambda returns the view of the fragment in frMap once it has one, and null before.
        FrameLayout frame = (FrameLayout) StubServerRule.await(() ->
                location.getSupportFragmentManager().findFragmentById(R.id.frMap).getView());
        // A single child in the frame is the store panel whose fields are read next.
        assertEquals(Integer.valueOf(1), StubServerRule.await(() -> frame.getChildCount() == 1 ? 1 : null));
        // The panel's title must equal the branch name of the Store from the intent, tying the map
        // screen to the tapped row.
        assertEquals(store.getBranchName(), ((TextView) frame.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("Ayala Avenue, Makati City", ((TextView) frame.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("+6328881001", ((TextView) frame.findViewById(R.id.tvContactNumber)).getText().toString());

        stores.buttonAction.performClick();
        next(main, VIPBadgeActivity.class);
    }

    /**
     * Searches the roaming rates, opens one country's details and special rates, closes them with
     * Back, then reloads with the server down to check the cached list is kept.
     */
    @Test
    public void roamingRatesSearchDetailsAndTheCachedList() {
        MainActivity main = start(MainActivity.class);
        ((MainBinding) binding(main)).rlRoamingTab.performClick();
        // The roaming fragment exists only after the tab click; the lambda returns null until
        // fragment() finds it, then its binding, whose class is set by the explicit type argument.
        RoamingRatesFragmentBinding roaming = StubServerRule.await(() -> fragment(main, RoamingFragment.class) == null
                ? null : DataBindingUtil.<RoamingRatesFragmentBinding>getBinding(fragment(main, RoamingFragment.class).getView()));
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> roaming.rvRates.getAdapter().getItemCount() == 3 ? 3 : null));

        roaming.etSearch.setText("sing");
        assertEquals(Integer.valueOf(1), StubServerRule.await(() -> roaming.rvRates.getAdapter().getItemCount() == 1 ? 1 : null));
        roaming.rvRates.measure(0, 0);
        roaming.rvRates.layout(0, 0, 480, 800);
        // Tapping the one remaining row fills the included details panel and makes it visible.
        roaming.rvRates.getChildAt(0).performClick();
        IncludeRoamingRatesDetailsBinding details = roaming.includeDetails;
        assertEquals(View.VISIBLE, details.getRoot().getVisibility());
        assertEquals("Singapore", details.tvCountry.getText().toString());
        assertEquals("P250/MB", details.tvRegularDataCharges.getText().toString());
        // Special rates start hidden; btnSpecialRates shows them and is left selected.
        assertEquals(View.GONE, details.llSpecialRates.getVisibility());
        details.btnSpecialRates.performClick();
        assertEquals(View.VISIBLE, details.llSpecialRates.getVisibility());
        assertEquals("P499/day unlimited", details.tvSpecialDataCharges.getText().toString());
        assertTrue(details.btnSpecialRates.isSelected());

        // Back first closes an open details panel, so the activity keeps running.
        main.onBackPressed();
        assertEquals(View.GONE, details.getRoot().getVisibility());
        assertFalse(main.isFinishing());

        // without the server, a refresh falls back on the cached list
        roaming.etSearch.setText("");
        // Stopping the stub server makes the next request fail to connect; the search box was
        // emptied first, so the whole list is expected.
        stub.server.stop();
        // The reload is started on the view model directly, without a UI gesture.
        roaming.getViewModel().loadRates(false);
        // The failure shows the could-not-connect toast, and the adapter still holds the three
        // rows loaded earlier.
        awaitToast(string(R.string.toast_could_not_connect_to_server));
        assertEquals(3, roaming.rvRates.getAdapter().getItemCount());
    }

    /**
     * Lists the access events, checks the filter menu item, narrows by type, opens an event, and
     * checks that each row's new-event marker follows its own event, also for a holder bound
     * outside the list.
     */
    @Test
    public void accessEventsListFilterAndDetails() {
        MainActivity main = start(MainActivity.class);
        ((MainBinding) binding(main)).rlAccessTab.performClick();
        // Same lookup as for the roaming fragment: null until the fragment exists, then its
        // binding.
        FragmentAccessEventsBinding access = StubServerRule.await(() -> fragment(main, AccessEventsFragment.class) == null
                ? null : DataBindingUtil.<FragmentAccessEventsBinding>getBinding(fragment(main, AccessEventsFragment.class).getView()));
        // the closed perk is left out
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> access.eventsList.getAdapter().getItemCount() == 3 ? 3 : null));
        // A MenuBuilder holds the options menu off screen; the panel is created and then prepared,
        // the order the framework uses, before visibility is read.
        android.view.Menu menu = new android.support.v7.view.menu.MenuBuilder(main);
        main.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        main.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        // On the access tab the filter item is visible, unlike on the privileges page in HomeTest.
        assertTrue(menu.findItem(R.id.menu_filter).isVisible());

        // Loading with type EVENT keeps two of the three entries.
        access.getViewModel().loadEvents("EVENT");
        assertEquals(Integer.valueOf(2), StubServerRule.await(() -> access.eventsList.getAdapter().getItemCount() == 2 ? 2 : null));

        access.eventsList.measure(0, 0);
        access.eventsList.layout(0, 0, 480, 2000);
        View first = access.eventsList.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivNewEventIndicator).getVisibility());
        // Tapping a row starts the details screen with the Event under 'ee', the key detailsOf
        // also uses.
        first.performClick();
        Event event = next(main, EventsDetailsActivity.class).getParcelableExtra("ee");
        assertEquals("Wine Tasting Night", event.getName());

        // An empty type brings back all three entries; the wait's result is not asserted, it only
        // comes before the layout below.
        access.getViewModel().loadEvents("");
        StubServerRule.await(() -> access.eventsList.getAdapter().getItemCount() == 3 ? 3 : null);
        access.eventsList.measure(0, 0);
        access.eventsList.layout(0, 0, 480, 2000);
        // In the full list the marker is off on row 0 and on for row 1, so it follows each row's
        // event, not its position on screen.
        assertEquals(View.GONE, access.eventsList.getChildAt(0).findViewById(R.id.ivNewEventIndicator).getVisibility());
        assertEquals(View.VISIBLE, access.eventsList.getChildAt(1).findViewById(R.id.ivNewEventIndicator).getVisibility());

        // a row view bound before it has an adapter position shows its own event
        BindingAdapter<?> events = (BindingAdapter<?>) access.eventsList.getAdapter();
        // getItemViewType(1) makes the new holder match row 1's type; the holder is never attached
        // to the RecyclerView.
        BindingViewHolder spare = (BindingViewHolder) events.onCreateViewHolder(access.eventsList, events.getItemViewType(1));
        events.onBindViewHolder(spare, 1);
        // Visible matches row 1 in the full list, so binding used the index passed to
        // onBindViewHolder.
        assertEquals(View.VISIBLE, spare.itemView.findViewById(R.id.ivNewEventIndicator).getVisibility());
    }

    /**
     * Reserves event 1 through the registration form: local checks, a pending status, a refused
     * second registration, then a cancellation.
     */
    @Test
    public void reserveAnEventThroughRegistrationThenCancel() {
        // Event 1 is loaded from the stub first, so the screen starts with the object the list
        // would pass.
        EventsDetailsActivity details = start(EventsDetailsActivity.class, detailsOf(1));
        ActivityEventsDetailsBinding screen = binding(details);
        assertEquals(string(R.string.lbl_status, "OPEN"), screen.tvEventStatus.getText().toString());
        // On an open event, btnBack carries the reserve label and starts registration.
        assertEquals(string(R.string.label_reserve), screen.btnBack.getText().toString());

        screen.btnBack.performClick();
        // Registration is started for a result; this intent is kept both to return the result and
        // to open a second form later.
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        EventsRegistrationActivity registration = follow(intent);
        ActivityEventsRegistrationBinding form = binding(registration);
        // the two requirements come after the five fixed children: a choice and a text field
        assertTrue(form.detailsLayout.getChildAt(5) instanceof Spinner);
        assertTrue(form.detailsLayout.getChildAt(6) instanceof EditText);

        // Submitting the empty form sets errors on first name, email and the required text
        // requirement, whose message names it.
        form.submitButton.performClick();
        assertEquals(string(R.string.toast_empty_firstname), form.firstNameInput.getError().toString());
        assertEquals(string(R.string.toast_invalid_email), form.emailInput.getError().toString());
        assertEquals("Dietary needs is required", ((EditText) form.detailsLayout.getChildAt(6)).getError().toString());

        form.firstNameInput.setText("Maria");
        form.lastNameInput.setText("Santos");
        form.emailInput.setText("maria@example.com");
        ((Spinner) form.detailsLayout.getChildAt(5)).setSelection(2);
        ((EditText) form.detailsLayout.getChildAt(6)).setText("None");
        // With every field set, the request reaches the stub, whose answer comes back as the toast
        // checked next.
        form.submitButton.performClick();
        awaitToast("Your reservation request has been received.");
        assertTrue(registration.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());

        // receiveResult returns RESULT_OK to the details screen for the kept intent; the screen
        // then shows PENDING and offers cancel.
        shadowOf(details).receiveResult(intent, Activity.RESULT_OK, null);
        // The lambda returns the status text once it ends with PENDING, and the whole formatted
        // label is compared.
        assertEquals(string(R.string.lbl_status, "PENDING"), StubServerRule.await(() ->
                screen.tvEventStatus.getText().toString().endsWith("PENDING") ? screen.tvEventStatus.getText().toString() : null));
        assertEquals(string(R.string.label_cancel), screen.btnBack.getText().toString());

        // registering again without cancelling is refused with the event's message
        EventsRegistrationActivity again = follow(intent);
        ActivityEventsRegistrationBinding secondForm = binding(again);
        secondForm.firstNameInput.setText("Maria");
        secondForm.lastNameInput.setText("Santos");
        secondForm.emailInput.setText("maria@example.com");
        ((Spinner) secondForm.detailsLayout.getChildAt(5)).setSelection(1);
        ((EditText) secondForm.detailsLayout.getChildAt(6)).setText("None");
        // The stub refuses this second submission, and its message is shown as a toast.
        secondForm.submitButton.performClick();
        awaitToast("You are already registered for Wine Tasting Night.");

        // btnBack now cancels; confirmDialog accepts the confirmation before the request goes out.
        screen.btnBack.performClick();
        confirmDialog();
        awaitToast("Your registration for Wine Tasting Night has been cancelled.");
        assertEquals(string(R.string.label_reserve), StubServerRule.await(() ->
                screen.btnBack.getText().toString().equals(string(R.string.label_reserve)) ? string(R.string.label_reserve) : null));
    }

    /**
     * Registers for event 2, which is confirmed outright, follows the done button to the badge
     * screen, then opens perk event 3 and dials the concierge from it.
     */
    @Test
    public void aConfirmedEventOffersTheBadgeAndAPerkTheConcierge() {
        // A handler for tel: dial intents is installed so the concierge call at the end has an
        // activity to open.
        installHandler(Intent.ACTION_DIAL, "tel");
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        EventsDetailsActivity golf = start(EventsDetailsActivity.class, detailsOf(2));
        ActivityEventsDetailsBinding golfScreen = binding(golf);
        golfScreen.btnBack.performClick();
        EventsRegistrationActivity registration = follow(shadowOf(golf).getNextStartedActivityForResult().intent);
        ActivityEventsRegistrationBinding form = binding(registration);
        form.firstNameInput.setText("Maria");
        form.lastNameInput.setText("Santos");
        form.emailInput.setText("maria@example.com");
        // No requirement fields are filled for event 2; names and email are enough for the stub to
        // confirm the seat.
        form.submitButton.performClick();
        awaitToast("Your seat is confirmed.");
        // The result goes straight to onActivityResult with request code 1001, the code this test
        // uses for the registration request.
        golf.onActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals(Integer.valueOf(View.VISIBLE), StubServerRule.await(() ->
                golfScreen.btnDone.getVisibility() == View.VISIBLE ? View.VISIBLE : null));
        golfScreen.btnDone.performClick();
        next(golf, VIPBadgeActivity.class);

        EventsDetailsActivity perk = start(EventsDetailsActivity.class, detailsOf(3));
        ActivityEventsDetailsBinding perkScreen = binding(perk);
        // A perk has no reserve button; btnClose is shown instead and starts the concierge call.
        assertEquals(View.GONE, perkScreen.btnBack.getVisibility());
        assertEquals(View.VISIBLE, perkScreen.btnClose.getVisibility());
        perkScreen.btnClose.performClick();
        assertEquals("tel:" + string(R.string.label_contact_number_concierge), started(perk).getDataString());
    }

    /** The details screen's intent for the seed event, as the events list passes it. */
    private static Intent detailsOf(long id) {
        // A one-element array lets the anonymous listener hand back the event, since only
        // effectively final locals can be captured.
        final Event[] event = new Event[1];
        // The request carries the logged-in member's raw id; onEvent stores the event, and
        // onResponse does nothing.
        ApiClient.getEventById(id, App.getRawMemberId(), new ApiClient.EventByIdListener() {
            public void onEvent(Event loaded) { event[0] = loaded; }
            public void onResponse(ApiResponse response) { }
        });
        // The wait returns once the listener has stored the event; its return value is not used.
        StubServerRule.await(() -> event[0]);
        // 'ee' is the extra key the events list uses, as accessEventsListFilterAndDetails reads it
        // back.
        return new Intent(RuntimeEnvironment.getApplication(), EventsDetailsActivity.class).putExtra("ee", event[0]);
    }
}
