/*
 * Drives the account-menu screens end to end under Robolectric against the stub API server, each
 * test starting logged in as the seed member. Tests start a screen through the AppTest helpers,
 * then wait with StubServerRule.await until server answers reach the views. They also play the
 * Android side by hand: granting permissions, calling onRequestPermissionsResult and
 * onActivityResult, clicking dialog items, and laying out RecyclerViews so their rows exist as
 * children. Private helpers enter a password into the redeem dialog, read a stored consent back
 * through ApiClient, pick an item in the latest list dialog and write a small picture where a
 * screen expects one.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import hk.com.privirex.smart.infinitylifestyle.AppTest;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.StubServerRule;
import hk.com.privirex.smart.infinitylifestyle.databinding.AccountInfoBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivitySmartRewardsBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityVipBadgeBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.AddDataPackagesActivityBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.PayBillsBinding;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivacyPolicyFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivacySettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The account menu screens, against the stub API server.
 */
public class AccountTest extends AppTest {

    @Before
    public void logIn() {
        // Runs before every test; logIn runs the looper until the login listener fires, then
        // stores the session and member id in App, so each screen starts signed in.
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
    }

    @Test
    public void accountInfoShowsTheCardAndChangesThePicture() throws Exception {
        // A null scheme adds no data scheme to the filter, so the plain image-capture intent the
        // screen starts resolves to an installed activity.
        installHandler(MediaStore.ACTION_IMAGE_CAPTURE, null);
        AccountInfoActivity account = start(AccountInfoActivity.class);
        AccountInfoBinding card = binding(account);
        // The name is set only once the account answer arrives, so the lambda yields null, meaning
        // keep waiting, until the text is non-empty; the other fields are then read directly.
        assertEquals("Maria Santos", StubServerRule.await(() -> card.tvAccountName.getText().length() > 0
                ? card.tvAccountName.getText().toString() : null));
        assertEquals("Account No. 1000234567", card.tvAccountNumber.getText().toString());
        assertEquals("2,499.50", card.tvCurrentBalance.getText().toString());
        assertEquals("Jan 05, 2027", card.tvDueDate.getText().toString());
        assertEquals("Every 15th", card.tvCutOff.getText().toString());
        assertEquals(StubServerRule.MEMBER, card.tvUserPhone.getText().toString());
        assertEquals("Mobile Number: +" + StubServerRule.MEMBER, card.tvMobileNumber.getText().toString());

        // storage permission first, then the camera, the crop screen and the upload
        card.ivVipBadge.performClick();
        // Robolectric shows no permission prompt, so the test checks the request code (100) and
        // answers the request itself.
        ShadowActivity.PermissionsRequest request = shadowOf(account).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // The grant is recorded in the shadow application as well, so later permission checks by
        // the activity see it granted; 0 in the results array is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        account.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0});
        // Choosing the first entry of the picture-source list dialog leads to the camera, which
        // the next started-for-result intent must be.
        pickItem(0);
        Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the captured picture itself at the path under the external cache that
        // the activity reads, so the camera result can be reported with null data.
        File photo = new File(account.getExternalCacheDir(), "images/profile.jpg");
        writePicture(photo);
        account.onActivityResult(101, Activity.RESULT_OK, null);
        // The crop screen is started for result with code 6709; reporting RESULT_OK for it makes
        // the activity upload the picture, after which the test waits for the toast and for a
        // bitmap in the image view.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(6709, crop.requestCode);
        account.onActivityResult(6709, Activity.RESULT_OK, null);
        awaitToast("Your profile picture has been updated.");
        assertTrue(StubServerRule.await(() -> card.ivVipBadge.getDrawable() instanceof BitmapDrawable));

        // Each card button starts another screen; next waits for the start and asserts the
        // screen's class.
        card.btnPrimary.performClick();
        next(account, VIPBadgeActivity.class);
        card.btnSecondary.performClick();
        next(account, DataPackagesActivity.class);
    }

    @Test
    public void dataPackagesAvailOnlineOrBySms() {
        // Later in this test, with no network, the screen falls back to an SMS intent, which needs
        // an app registered for ACTION_SENDTO on the smsto scheme.
        installHandler(Intent.ACTION_SENDTO, "smsto");
        DataPackagesActivity packages = start(DataPackagesActivity.class);
        AddDataPackagesActivityBinding screen = binding(packages);
        assertEquals("2048 MB", StubServerRule.await(() -> screen.dataAllowanceText.getText().length() > 0
                ? screen.dataAllowanceText.getText().toString() : null));
        RecyclerView list = screen.recyclerView;
        // await returns the count only once all three packages are loaded; measure and layout then
        // give the RecyclerView real children, so getChildAt can reach every row.
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> list.getAdapter().getItemCount() == 3 ? 3 : null));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        list.getChildAt(0).performClick();
        // The confirmation shows as part of the click, so the latest dialog is read without
        // waiting; confirmDialog then presses its positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Subscribe to Data 1GB for P99?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirmDialog();
        awaitToast("You are now subscribed to Data 1GB.");
        // Subscribing to the 1GB package raises the allowance from 2048 to 3072 MB, 1024 MB more,
        // which shows the screen reloaded the allowance after the purchase.
        assertEquals("3072 MB", StubServerRule.await(() -> screen.dataAllowanceText.getText().toString().equals("3072 MB")
                ? "3072 MB" : null));

        // The stub server refuses the third package, which the screen reports with a toast.
        list.getChildAt(2).performClick();
        confirmDialog();
        awaitToast("This promo is not available right now.");

        // With no active network the same purchase goes out as an SMS: the started intent targets
        // smsto:8080 with the package keyword as the sms_body extra.
        ConnectivityManager connectivity = (ConnectivityManager) packages.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        confirmDialog();
        Intent sms = started(packages);
        assertEquals("smsto:8080", sms.getDataString());
        assertEquals("DATA1GB", sms.getStringExtra("sms_body"));
    }

    @Test
    public void vipBadgeShowsTheMemberAndExplainsARefusedPermission() {
        VIPBadgeActivity badge = start(VIPBadgeActivity.class);
        ActivityVipBadgeBinding screen = binding(badge);
        assertEquals("Maria Santos", StubServerRule.await(() -> screen.nameText.getText().length() > 0
                ? screen.nameText.getText().toString() : null));
        // The member 639170000001 shows on the badge as 9170000001, without its first two digits.
        assertEquals("Mobile No. 9170000001", screen.badgeText.getText().toString());

        screen.avatarImage.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(badge).getLastRequestedPermission();
        // This screen uses request code 1; both permissions refused (-1) while a rationale is
        // wanted makes it show an android.app AlertDialog, not the support one, with the storage
        // rationale.
        assertEquals(1, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        badge.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1, -1});
        android.app.AlertDialog rationale = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.toast_access_permission_storage),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());

        // accepting the rationale asks again; granted, the gallery's picture is cropped and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pressing the rationale's positive button asks again; the permissions were granted just
        // before, so the request succeeds, and await lets the resulting dialog appear.
        rationale.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.await(() -> true);
        // The second entry picks from the gallery; its result, code 100, carries a file URI, after
        // which the activity starts the crop screen, whose output file is written before its
        // result is reported.
        pickItem(1);
        Intent gallery = shadowOf(badge).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(badge.getCacheDir(), "picked.png");
        writePicture(picked);
        badge.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(6709, shadowOf(badge).getNextStartedActivityForResult().requestCode);
        writePicture(new File(badge.getExternalCacheDir(), "images/profile.jpg"));
        badge.onActivityResult(6709, Activity.RESULT_OK, null);
        awaitToast("Your profile picture has been updated.");
        assertTrue(StubServerRule.await(() -> screen.avatarImage.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void rewardsPageShowsItsTexts() {
        RewardsMvpActivity rewards = start(RewardsMvpActivity.class);
        // texts joins every text with "|", so contains matches within any one TextView; the second
        // phrase is the start of a longer note.
        String texts = texts(rewards.findViewById(android.R.id.content));
        assertTrue(texts.contains("Enjoy more perks at example.com/perks."));
        assertTrue(texts.contains("Note: points earned under the old rewards programme"));
    }

    @Test
    public void smartRewardsRedeemWithThePasswordThenPayBills() {
        SmartRewardsActivity rewards = start(SmartRewardsActivity.class);
        ActivitySmartRewardsBinding screen = binding(rewards);
        // The header shows 1500 points for the seed member; redeeming the second reward leaves
        // 1000, so it costs 500.
        assertEquals("1500", StubServerRule.await(() -> screen.headerText.getText().toString().equals("1500") ? "1500" : null));
        RecyclerView grid = screen.recyclerView;
        assertEquals(Integer.valueOf(3), StubServerRule.await(() -> grid.getAdapter().getItemCount() == 3 ? 3 : null));
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);

        // Each grid cell has its own tvRedeem button; clicking the second one opens the password
        // dialog.
        grid.getChildAt(1).findViewById(R.id.tvRedeem).performClick();
        // A wrong password closes the dialog and the screen asks again, so the test waits for a
        // showing AlertDialog and checks it still holds the password field before retrying.
        redeemWith("wrong");
        // the password is asked again for the same reward
        AlertDialog again = StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull(again.findViewById(R.id.etPassword));
        redeemWith(StubServerRule.PASSWORD);
        awaitToast("You have redeemed Movie pass.");
        assertEquals("1000", StubServerRule.await(() -> screen.headerText.getText().toString().equals("1000") ? "1000" : null));

        screen.actionButton.performClick();
        // The pay-bills screen receives the remaining points, 1000, in the "epts" extra.
        assertEquals("1000", next(rewards, PayBillsActivity.class).getStringExtra("epts"));
    }

    @Test
    public void payBillsChecksEveryFieldThenPays() {
        // The extra gives the form 1500 points to spend; the account number is filled from a
        // server answer, hence the wait.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayBillsActivity.class).putExtra("epts", "1500");
        PayBillsActivity pay = start(PayBillsActivity.class, intent);
        PayBillsBinding form = binding(pay);
        assertEquals("1000234567", StubServerRule.await(() -> form.etAccountNumber.getText().length() > 0
                ? form.etAccountNumber.getText().toString() : null));

        // An empty account number, a two-digit PIN and no amount make one press of Pay set errors
        // on all three fields together.
        form.etAccountNumber.setText("");
        form.etPin.setText("12");
        form.btnPay.performClick();
        assertEquals(string(R.string.err_pin_format), form.etPin.getError().toString());
        assertEquals(string(R.string.err_amount_is_zero), form.etAmount.getError().toString());
        assertEquals(string(R.string.err_invalid_account_number), form.etAccountNumber.getError().toString());

        form.etPin.setText("1234");
        form.etAmount.setText("5000");
        form.etAccountNumber.setText("1000234567");
        form.btnPay.performClick();
        // 5000 exceeds the 1500 points from the extra, so payment is refused with a toast; 300
        // fits, and after the confirmation the screen pays and finishes.
        awaitToast(string(R.string.err_insufficient_points));

        form.etAmount.setText("300");
        form.btnPay.performClick();
        confirmDialog();
        awaitToast("300 points paid to account 1000234567");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void dataPrivacyShowsTheStatementAndSavesTheSettings() {
        DataPrivacyActivity privacy = start(DataPrivacyActivity.class);
        // The statement fragment appears after the screen starts, so await polls fragment(), which
        // also searches child fragments; html then waits for the web view's loaded data.
        PrivacyPolicyFragment statement = StubServerRule.await(() -> fragment(privacy, PrivacyPolicyFragment.class));
        assertTrue(html(statement.getActivity(), R.id.wvContent).contains("<h3>Privacy Statement</h3>"));

        PrivacySettingsFragment settings = fragment(privacy, PrivacySettingsFragment.class);
        RecyclerView rows = settings.getView().findViewById(R.id.rvSettings);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        // The second settings row is the marketing consent, checked for the seed member; unchecked
        // and saved, it must come back from the server as "N".
        CheckBox marketing = rows.getChildAt(1).findViewById(R.id.checkBox);
        assertTrue(marketing.isChecked());
        marketing.setChecked(false);
        settings.getView().findViewById(R.id.btnSaveSettings).performClick();
        awaitToast(string(R.string.toast_dp_update_preference));
        assertTrue(privacy.isFinishing());
        assertEquals("N", preference("marketing"));
    }

    @Test
    public void billingStatementOpensThePdfOrSaysThereIsNone() throws Exception {
        BillingStatementActivity statement = start(BillingStatementActivity.class);
        // The screen opens the PDF address at once in an external viewer app named explicitly in
        // the intent.
        Intent viewer = started(statement);
        assertEquals(stub.server.baseUrl() + "/statements/statement-639170000001.pdf", viewer.getDataString());
        assertEquals("com.google.android.apps.docs", viewer.getComponent().getPackageName());

        // without the PDF viewer, the document viewer page opens in the web view
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true) Robolectric throws when no installed app handles a started
        // activity, so refreshing falls back to a document viewer page with the PDF address
        // encoded as its url parameter.
        shadowOf(statement).clickMenuItem(R.id.menu_refresh);
        String url = StubServerRule.await(() -> shadowOf((android.webkit.WebView) statement.findViewById(R.id.wvContent)).getLastLoadedUrl());
        assertEquals("https://docs.google.com/viewer?url=" + Uri.encode(viewer.getDataString()), url);

        // The second seed member has no statement on the stub server, which the screen reports
        // with a toast.
        stub.logIn("639170000002", "secret456");
        start(BillingStatementActivity.class);
        awaitToast(string(R.string.toast_no_billing_statement_found));

        // a statement served with no Content-Type opens in the web view as it is
        String base = serve(exchange -> {
            if (exchange.getRequestURI().getPath().equals("/view/billingStatements")) {
                answer(exchange, 200, "application/json",
                        "{\"url\":\"http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/doc\"}");
            } else {
                answer(exchange, 200, null, "%PDF-1.4");
            }
        });
        BillingStatementActivity plain = start(BillingStatementActivity.class);
        assertEquals(base + "/doc", StubServerRule.await(() ->
                shadowOf((android.webkit.WebView) plain.findViewById(R.id.wvContent)).getLastLoadedUrl()));
    }

    private void redeemWith(String password) {
        // Waits for a showing password dialog, enters the password and presses the positive
        // button, then waits until the dialog closes so the next step sees the outcome.
        AlertDialog dialog = StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.await(() -> !dialog.isShowing());
    }

    /** The member's stored preference for a consent, as the server answers it. */
    private String preference(final String type) {
        // A one-element array lets the anonymous listener hand its result out; await returns it
        // once non-null, or null after 10 seconds if no consent of that type arrives.
        final String[] preference = new String[1];
        hk.com.privirex.smart.infinitylifestyle.api.ApiClient.checkRegistration(StubServerRule.MEMBER,
                new hk.com.privirex.smart.infinitylifestyle.api.ApiClient.CheckRegistrationListener() {
                    public void onConsentRequest(hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest request) {
                        for (hk.com.privirex.smart.infinitylifestyle.model.Consent consent : request.getConsentList()) {
                            if (consent.getType().equals(type)) {
                                // When several consents share the type, the last one in the list
                                // wins.
                                preference[0] = consent.getPreference();
                            }
                        }
                    }

                    // Any other answer is ignored, leaving the result null until await gives up.
                    public void onResponse(hk.com.privirex.smart.infinitylifestyle.api.ApiResponse response) {
                    }
                });
        return StubServerRule.await(() -> preference[0]);
    }

    private static void pickItem(int position) {
        // The latest dialog must be a list AlertDialog; clicking an item in its ListView acts as a
        // user tap, and the looper then runs so the resulting activity start is recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(position);
        StubServerRule.await(() -> true);
    }

    private static void writePicture(File file) {
        // Parent folders such as images/ under a cache directory may not exist yet; the 40 by 40
        // single-colour bitmap is always written as PNG, even to a file named .jpg.
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF1E88E5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
