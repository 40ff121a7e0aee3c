/*
 * Covers the home screen, its options menu, the privileges pager, push notifications and the NFC
 * member card under Robolectric against the stub API server. Before each test the seed member is
 * logged in through the stub; one test then logs in as the second seed member. Screens are started
 * and followed through the inherited helpers, and widgets are reached through their data-binding
 * objects. StubServerRule.await lambdas return null until the awaited state appears. pickListItem
 * taps an entry of the latest list dialog, which the email buttons use to choose a subject.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.onesignal.OneSignal;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.AppTest;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.StubServerRule;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityIroDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.MainBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.PrivilegesIroFragmentBinding;
import hk.com.privirex.smart.infinitylifestyle.fragment.AccessEventsFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivilegesConciergeFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivilegesFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivilegesHotlineFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivilegesIroFragment;
import hk.com.privirex.smart.infinitylifestyle.model.IRO;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/**
 * The home screen, its menu and the privileges pages, against the stub API server.
 */
public class HomeTest extends AppTest {

    @Before
    public void logIn() {
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
    }

    /**
     * Runs with zh-rCN qualifiers, so DateFormat's default instance writes the stored last visit
     * and parses it back in that locale.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void homeTabsAndTheNewEventBadge() throws Exception {
        // the last visit to the access tab was before the two seed events were created, and is
        // stored as the phone's language writes dates
        App.setEventLastTime(StubServerRule.MEMBER, DateFormat.getDateTimeInstance().format(new Date(1785000000000L)));
        MainActivity main = start(MainActivity.class);
        MainBinding binding = binding(main);
        // The privileges tab is selected when the main screen opens, and its fragment exists.
        assertTrue(binding.rlPrivilegesTab.isSelected());
        assertTrue(fragment(main, PrivilegesFragment.class) != null);
        // The lambda returns the badge text only once the badge is visible; 2 matches the two seed
        // events.
        assertEquals("2", StubServerRule.await(() -> binding.tvBadge.getVisibility() == View.VISIBLE
                ? binding.tvBadge.getText().toString() : null));

        binding.rlAccessTab.performClick();
        StubServerRule.await(() -> true);
        assertTrue(binding.rlAccessTab.isSelected());
        assertFalse(binding.rlPrivilegesTab.isSelected());
        // Opening the access tab hides the badge and leaves only that tab selected.
        assertEquals(View.GONE, binding.tvBadge.getVisibility());
        assertNotNull(fragment(main, AccessEventsFragment.class));
        // Opening the tab also stores a later last-visit time, parsed back with the same locale
        // format and compared with a fixed epoch-millisecond bound.
        assertTrue(DateFormat.getDateTimeInstance().parse(App.getEventLastTime(StubServerRule.MEMBER)).getTime() > 1790500000000L);

        // with every event seen, the count goes back to zero
        binding.getViewModel().refreshBadge();
        // refreshBadge reloads the count; badgeText is an observable field read with get().
        assertEquals("0", StubServerRule.await(() -> "0".equals(binding.getViewModel().badgeText.get()) ? "0" : null));
    }

    /**
     * Checks menu item visibility on the privileges page, opens each account screen from the menu
     * in turn, shows the about dialog, then logs out.
     */
    @Test
    public void optionsMenuOpensTheAccountScreensAndLogsOut() {
        MainActivity main = start(MainActivity.class);
        // the fragments' items are in the menu, shown by the page that has them
        android.view.Menu menu = new android.support.v7.view.menu.MenuBuilder(main);
        main.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        main.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        // On the privileges page, refresh is shown and filter is hidden.
        assertTrue(menu.findItem(R.id.menu_refresh).isVisible());
        assertFalse(menu.findItem(R.id.menu_filter).isVisible());

        // clickMenuItem hands the item straight to the activity's selection handler; next() checks
        // which screen each item started.
        shadowOf(main).clickMenuItem(R.id.menu_account);
        User user = next(main, AccountInfoActivity.class).getParcelableExtra("user_extra");
        assertEquals("Maria Santos", user.getName());
        shadowOf(main).clickMenuItem(R.id.menu_data_allocation);
        next(main, DataPackagesActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_infinity_badge);
        next(main, VIPBadgeActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_loyalty);
        next(main, RewardsMvpActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_data_privacy);
        // Data privacy carries the consent state under 'consentStat', the key the onboarding
        // screens use too.
        assertNotNull(next(main, DataPrivacyActivity.class).getParcelableExtra("consentStat"));
        shadowOf(main).clickMenuItem(R.id.menu_change_password);
        next(main, ChangePasswordActivity.class);

        shadowOf(main).clickMenuItem(R.id.menu_about);
        android.app.Dialog about = ShadowDialog.getLatestDialog();
        // The expected message takes the year from the calendar when the test runs, so it holds in
        // any year.
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString()
                .equals("Version 3.4.0\n© " + Calendar.getInstance().get(Calendar.YEAR)));

        shadowOf(main).clickMenuItem(R.id.menu_log_out);
        next(main, CheckRegistrationActivity.class);
        // Logging out clears the session and the stored member id, and finishes the main screen.
        assertFalse(App.isLoggedIn());
        assertEquals("", App.getRawMemberId());
        assertTrue(main.isFinishing());
    }

    /**
     * Checks the four privileges tabs, then the relationship manager's page: call, SMS, email with
     * a chosen subject, and the profile photo, which later shows with the server stopped.
     */
    @Test
    public void privilegesPagerAndTheRelationshipManager() {
        installHandler(Intent.ACTION_DIAL, "tel");
        installHandler(Intent.ACTION_SENDTO, "smsto");
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tlTabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Stores", ((TextView) tabs.getTabAt(3).getCustomView()).getText().toString().trim());

        View page = fragment(main, PrivilegesIroFragment.class).getView();
        PrivilegesIroFragmentBinding manager = DataBindingUtil.getBinding(page);
        // The manager's name arrives from the stub; the lambda returns it once the text view is
        // non-empty.
        assertEquals("Ana Cruz", StubServerRule.await(() -> manager.tvIroName.getText().length() > 0
                ? manager.tvIroName.getText().toString() : null));
        assertEquals(View.VISIBLE, manager.layoutIro.getVisibility());
        assertEquals(View.GONE, manager.layoutEmpty.getVisibility());

        // Call and SMS both use the manager's number, with the tel: and smsto: schemes whose
        // handlers were installed above.
        page.findViewById(R.id.btnCall).performClick();
        assertEquals("tel:09171230001", started(main).getDataString());
        page.findViewById(R.id.btnSMS).performClick();
        assertEquals("smsto:09171230001", started(main).getDataString());

        page.findViewById(R.id.btnEmail).performClick();
        pickListItem(0);
        // The started intent is a chooser; the email intent sits inside it as EXTRA_INTENT.
        Intent chooser = started(main);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("General inquiry", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith(StubServerRule.MEMBER));

        // the photo, once loaded, comes from the cache: the details show it without the server
        assertTrue(StubServerRule.await(() -> shadowOf(manager.imageIro.getDrawable()).getCreatedFromResId() == -1));
        // A created-from resource id of -1 marks a drawable not built from a resource, so the
        // downloaded photo is in place before the server is stopped.
        stub.server.stop();
        page.findViewById(R.id.ivProfilePic).performClick();
        IRODetailsActivity details = follow(next(main, IRODetailsActivity.class));
        ActivityIroDetailsBinding photo = binding(details);
        assertTrue(StubServerRule.await(() -> shadowOf(photo.profileImage.getDrawable()).getCreatedFromResId() == -1));
        View root = details.findViewById(android.R.id.content);
        // The details screen gets the manager under the 'IRO' extra.
        IRO iro = details.getIntent().getParcelableExtra("IRO");
        assertEquals("IRO-001", iro.getId());
        // texts() spans the whole content view, so each part is checked with contains.
        assertTrue(texts(root).contains("Ana Cruz is your relationship manager"));
        assertTrue(texts(root).contains("Makati City, Metro Manila"));
        assertTrue(texts(root).contains("09171230001"));
    }

    @Test
    public void aMemberWithoutAManagerSeesTheEmptyPanel() {
        // The second seed member has no relationship manager, so the stub's message comes as a
        // toast and the empty panel replaces the manager panel.
        stub.logIn("639170000002", "secret456");
        MainActivity main = start(MainActivity.class);
        PrivilegesIroFragmentBinding manager = DataBindingUtil.getBinding(fragment(main, PrivilegesIroFragment.class).getView());
        awaitToast("No relationship manager is assigned to you yet.");
        assertEquals(View.GONE, manager.layoutIro.getVisibility());
        assertEquals(View.VISIBLE, manager.layoutEmpty.getVisibility());
    }

    /**
     * Hotline and concierge each dial their number from resources; item 1 of the hotline email
     * dialog carries the Billing subject.
     */
    @Test
    public void hotlineAndConciergeDial() {
        installHandler(Intent.ACTION_DIAL, "tel");
        MainActivity main = start(MainActivity.class);
        fragment(main, PrivilegesHotlineFragment.class).getView().findViewById(R.id.btnCall).performClick();
        assertEquals("tel:" + string(R.string.label_contact_number_hotline), started(main).getDataString());
        fragment(main, PrivilegesHotlineFragment.class).getView().findViewById(R.id.btnEmail).performClick();
        pickListItem(1);
        Intent email = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Billing", email.getStringExtra(Intent.EXTRA_SUBJECT));
        fragment(main, PrivilegesConciergeFragment.class).getView().findViewById(R.id.btnCall).performClick();
        assertEquals("tel:" + string(R.string.label_contact_number_concierge), started(main).getDataString());
    }

    @Test
    public void anOpenedPushNotificationShowsItsMessage() {
        // Delivers an opened notification with this message and null data; it first starts
        // NotificationService.
        OneSignal.deliverOpened("Your table is ready", null);
        StubServerRule.await(() -> true);
        assertEquals(NotificationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Two seconds of main-looper time pass before the activity intent is read, so posts
        // delayed within that window run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Your table is ready", intent.getStringExtra("message"));

        NotificationActivity notification = follow(intent);
        // NotificationActivity shows the message in an AlertDialog, and its positive button
        // finishes the activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your table is ready", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.await(() -> true);
        assertTrue(notification.isFinishing());
    }

    @Test
    public void everyScreenOffersTheMemberCardByNfc() {
        // Both the NFC hardware flag and the NFC system feature are set, so getDefaultAdapter
        // returns an adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        // The phone number is stored before the main screen starts; it appears in the card
        // payload.
        App.setPhoneNumber("639170000001");
        MainActivity main = start(MainActivity.class);
        // The push callback the main screen registered is called directly with a null event to
        // build the message.
        NdefMessage card = shadowOf(NfcAdapter.getDefaultAdapter(main)).getNdefPushMessageCallback()
                .createNdefMessage(null);
        // The first record is a MIME record whose payload joins the member id and the phone number
        // with '|'; the second record's payload is a package-name string.
        assertEquals("application/ph.com.smart.infinity", card.getRecords()[0].toMimeType());
        assertEquals(StubServerRule.MEMBER + "|639170000001", new String(card.getRecords()[0].getPayload()));
        assertEquals("ph.com.smart.infinityconcierge", new String(card.getRecords()[1].getPayload()));
    }

    /** Taps an item of the list dialog on screen. */
    private static void pickListItem(int position) {
        // The dialog shown last is the one clicked, so callers open it just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        shadowOf(list).performItemClick(position);
        StubServerRule.await(() -> true);
    }
}
