/*
 * Runs each onboarding and account job from its first screen against the stub API server: welcome
 * carousel, registration check, privacy statement and consent settings, register and verify, log
 * in, forgot and change password, and terms. No login runs before each test; a test that needs a
 * session or member id sets it itself through App or the stub. Inputs are filled with the
 * inherited type and click helpers and checked with error, awaitToast and next. The stub server's
 * SMS outbox supplies the verification code and the checks on temporary passwords. submitPasswords
 * fills both register fields with one password and submits.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.AppTest;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.StubServerRule;
import hk.com.privirex.smart.infinitylifestyle.adapter.ConsentAdapter;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityChangePasswordBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityHomeCarouselBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.LogInBinding;
import hk.com.privirex.smart.infinitylifestyle.databinding.SecondaryItemBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;

import com.adapter.BindingViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Onboarding and account access, each job from its start against the stub API server.
 */
public class OnboardingTest extends AppTest {

    /**
     * A mobile number that is no seed member, used as the member id for register and verify; the
     * toasts and SMS lookup use it unchanged.
     */
    private static final String NEW_NUMBER = "639175550001";

    /**
     * Checks the carousel's pages and indicator, its auto-advance, that the action button opens
     * the registration check, and that a destroyed carousel stops paging.
     */
    @Test
    public void welcomeCarouselPagesThenOpensTheRegistrationCheckOnce() {
        HomeCarouselActivity carousel = start(HomeCarouselActivity.class);
        ActivityHomeCarouselBinding binding = binding(carousel);
        assertEquals(3, binding.carouselPager.getAdapter().getCount());
        assertTrue(binding.indicatorLayout.getChildAt(0).isSelected());

        // Ten seconds of main-looper time move the pager to page 1, and the selected dot moves
        // with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, binding.carouselPager.getCurrentItem());
        assertTrue(binding.indicatorLayout.getChildAt(1).isSelected());
        assertFalse(binding.indicatorLayout.getChildAt(0).isSelected());

        // The action button opens the registration check, stores 'done' as the first-launch flag
        // and finishes the carousel.
        binding.actionButton.performClick();
        next(carousel, CheckRegistrationActivity.class);
        assertEquals("done", App.getFirstLaunchFlag());
        assertTrue(carousel.isFinishing());

        // once the carousel is gone, it pages no more
        ActivityController<HomeCarouselActivity> closed = Robolectric.buildActivity(HomeCarouselActivity.class).setup();
        ActivityHomeCarouselBinding closedBinding = binding(closed.get());
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, closedBinding.carouselPager.getCurrentItem());
    }

    /**
     * Rejects a short number, then routes by the server's state: a member with the universal
     * consent goes to log in, one without it to the introduction and privacy statement, and the
     * tour link to the carousel.
     */
    @Test
    public void registrationCheckRoutesByTheServersConsentState() {
        CheckRegistrationActivity check = start(CheckRegistrationActivity.class);
        View root = check.findViewById(android.R.id.content);
        // Five digits are not a valid mobile number, so the field error is set.
        type(root, R.id.etMobileNumber, "12345");
        click(root, R.id.btnNext);
        assertEquals(string(R.string.toast_mobile_number_empty_or_invalid), error(root, R.id.etMobileNumber));

        // The 0-prefixed local form is accepted and stored as the member id equal to MEMBER.
        type(root, R.id.etMobileNumber, "09170000001");
        click(root, R.id.btnNext);
        next(check, LogInActivity.class);
        assertEquals(StubServerRule.MEMBER, App.getRawMemberId());

        // no universal consent yet: the introduction, then the privacy statement
        type(root, R.id.etMobileNumber, "9170000002");
        click(root, R.id.btnNext);
        confirmDialog();
        Intent statement = next(check, PrivacyStatementActivity.class);
        // The consent state goes along under 'consentStat'.
        assertNotNull(statement.getParcelableExtra("consentStat"));

        click(root, R.id.tvTakeATour);
        next(check, HomeCarouselActivity.class);
    }

    /**
     * When the server answers that this app is no longer served, the confirmed dialog sends the
     * member to the app store, or to its web page when no store app can open it.
     */
    @Test
    public void anAppTheServerNoLongerServesIsSentToTheStore() throws Exception {
        // The stub answers every request with status 410 and a JSON error carrying the message.
        serve(exchange -> answer(exchange, 410, "application/json",
                "{\"error\":{\"code\":1,\"message\":\"Please update the app.\"}}"));
        CheckRegistrationActivity check = start(CheckRegistrationActivity.class);
        View root = check.findViewById(android.R.id.content);
        type(root, R.id.etMobileNumber, "09170000001");
        click(root, R.id.btnNext);

        // no app store on the phone: the store's web page opens instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installHandler(Intent.ACTION_VIEW, "https");
        confirmDialog();
        // The page opened is the store listing for this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + check.getPackageName(),
                started(check).getDataString());
    }

    /**
     * Follows the privacy statement to the consent settings and on to log in; the first consent
     * gates the submit button and the other rows, also when row views are recycled.
     */
    @Test
    public void privacyStatementThenConsentSettingsLeadToLogIn() {
        CheckRegistrationActivity check = start(CheckRegistrationActivity.class);
        View root = check.findViewById(android.R.id.content);
        type(root, R.id.etMobileNumber, "09170000002");
        click(root, R.id.btnNext);
        // Member two has no universal consent yet, so the introduction dialog is accepted first.
        confirmDialog();

        PrivacyStatementActivity statement = follow(next(check, PrivacyStatementActivity.class));
        // The loaded markup contains the statement heading.
        assertTrue(html(statement, R.id.wvContent).contains("<h3>Privacy Statement</h3>"));
        View next = statement.findViewById(R.id.btnNext);
        // Next stays disabled until the statement is scrolled; 10 px of scroll is enough.
        assertFalse(next.isEnabled());
        statement.findViewById(R.id.wvContent).scrollTo(0, 10);
        assertTrue(next.isEnabled());
        next.performClick();

        PrivacySettingsActivity settings = follow(next(statement, PrivacySettingsActivity.class));
        RecyclerView rows = settings.findViewById(R.id.rvConsents);
        assertEquals(3, rows.getChildCount());
        SecondaryItemBinding first = DataBindingUtil.getBinding(rows.getChildAt(0));
        assertEquals("Privacy Statement", first.titleText.getText().toString());
        assertEquals("I have read and accept the Privacy Statement.", first.subtitleText.getText().toString());
        View submit = settings.findViewById(R.id.btnSubmitConsent);
        // Until the first consent is checked, submit and the other rows' boxes are disabled.
        assertFalse(submit.isEnabled());
        assertFalse(rows.getChildAt(1).findViewById(R.id.checkBox).isEnabled());

        // a row view recycled from a later row into the first is enabled again
        ConsentAdapter<?> adapter = (ConsentAdapter<?>) rows.getAdapter();
        // The holder is created off the list; binding row 1 first disables its box, so the
        // assertion shows that binding row 0 enables it again.
        BindingViewHolder recycled = (BindingViewHolder) adapter.onCreateViewHolder(rows, adapter.getItemViewType(0));
        adapter.onBindViewHolder(recycled, 1);
        adapter.onBindViewHolder(recycled, 0);
        assertTrue(((SecondaryItemBinding) recycled.binding).checkBox.isEnabled());

        ((CheckBox) rows.getChildAt(0).findViewById(R.id.checkBox)).setChecked(true);
        // Checking the first consent enables submit and the second row's box.
        StubServerRule.await(() -> true);
        assertTrue(submit.isEnabled());
        assertTrue(rows.getChildAt(1).findViewById(R.id.checkBox).isEnabled());

        // recycled from the first row into a later one, the view leaves the first consent alone
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 1);
        StubServerRule.await(() -> true);
        // Submit is still enabled, so binding the recycled view to row 1 did not uncheck the first
        // consent.
        assertTrue(submit.isEnabled());
        submit.performClick();
        confirmDialog();
        // Submitting and confirming opens log in with the consents, the first one marked 'Y'.
        ConsentRequest carried = next(settings, LogInActivity.class).getParcelableExtra("consentStat");
        assertEquals("Y", carried.getConsentList().get(0).getPreference());
    }

    /**
     * A member whose stored session the stub treats as ended submits consents and gets the
     * expired-session toast.
     */
    @Test
    public void consentSettingsOfAMemberWhoseSessionEndedSayWhyTheyWereNotSaved() {
        App.setMemberId(StubServerRule.MEMBER);
        App.setToken("ended");
        // Gson builds the consent state with one universal consent already set to Y, in the shape
        // the screen receives under 'consentStat'.
        ConsentRequest consents = new Gson().fromJson("{\"isAccountRegistered\":true,\"consentList\":"
                + "[{\"type\":\"universal\",\"preference\":\"Y\",\"title\":\"Privacy Statement\"}]}", ConsentRequest.class);
        PrivacySettingsActivity settings = start(PrivacySettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacySettingsActivity.class).putExtra("consentStat", consents));
        click(settings.findViewById(android.R.id.content), R.id.btnSubmitConsent);
        awaitToast("Your session has expired. Please log in again.");
    }

    /**
     * Register rejects an invalid and mismatched password pair, then opens verification; a
     * repeated registration shows the server's message and still opens verification.
     */
    @Test
    public void registerChecksThePasswordsThenOpensVerification() {
        App.setMemberId(NEW_NUMBER);
        RegisterActivity register = start(RegisterActivity.class);
        View root = register.findViewById(android.R.id.content);
        // 'abc' fails the password rule and 'abd' does not match it, so both fields get an error.
        type(root, R.id.etPassword, "abc");
        type(root, R.id.etConfirmPassword, "abd");
        click(root, R.id.btnRegister);
        assertEquals(string(R.string.toast_password_invalid), error(root, R.id.etPassword));
        assertEquals(string(R.string.toast_passwords_do_not_match), error(root, R.id.etConfirmPassword));

        submitPasswords(root, "newpass1");
        next(register, VerifyActivity.class);
        // The stub's toast names the number the code was sent to.
        awaitToast("A verification code has been sent to " + NEW_NUMBER + ".");

        // registering again: the server's message, and on to verification all the same
        click(root, R.id.btnRegister);
        next(register, VerifyActivity.class);
        awaitToast("This mobile number is already registered.");
    }

    /**
     * Verification rejects an empty and then a wrong code, resends, then accepts the latest code
     * from the stub's SMS outbox and opens log in.
     */
    @Test
    public void verifyRefusesAWrongCodeAndAcceptsTheOneSentBySms() {
        App.setMemberId(NEW_NUMBER);
        RegisterActivity register = start(RegisterActivity.class);
        View form = register.findViewById(android.R.id.content);
        submitPasswords(form, "newpass1");
        VerifyActivity verify = follow(next(register, VerifyActivity.class));
        View root = verify.findViewById(android.R.id.content);

        // An empty code is caught on the field before any request.
        click(root, R.id.btnVerify);
        assertEquals(string(R.string.toast_verification_code_empty), error(root, R.id.etVerificationCode));
        type(root, R.id.etVerificationCode, "000000");
        click(root, R.id.btnVerify);
        awaitToast("The verification code is incorrect.");

        click(root, R.id.tvResendCode);
        awaitToast("A new verification code has been sent.");
        // Two SMS messages are in the outbox: the one sent at registration and the resent one.
        assertEquals(2, stub.server.outbox().size());
        // The code typed is the last one the stub sent to the number.
        type(root, R.id.etVerificationCode, stub.lastSmsCode(NEW_NUMBER));
        click(root, R.id.btnVerify);
        next(verify, LogInActivity.class);
        awaitToast(string(R.string.toast_verification_successful));
        assertTrue(verify.isFinishing());
    }

    /**
     * Log in shows the number in local form, rejects an empty and a wrong password, stores the
     * session on success, and sends a temporary password from the forgot link.
     */
    @Test
    public void logInStoresTheSessionOrSaysWhatIsWrong() {
        App.setMemberId(StubServerRule.MEMBER);
        LogInActivity login = start(LogInActivity.class);
        View root = login.findViewById(android.R.id.content);
        // The stored member id is shown in the 0-prefixed local form.
        assertEquals("09170000001", ((LogInBinding) binding(login)).tvPhone.getText().toString());

        click(root, R.id.btnLogIn);
        assertEquals(string(R.string.toast_log_in_password_empty), error(root, R.id.etPassword));
        type(root, R.id.etPassword, "wrong");
        click(root, R.id.btnLogIn);
        awaitToast("The password is incorrect.");
        // A wrong password leaves no session stored.
        assertFalse(App.isLoggedIn());

        type(root, R.id.etPassword, StubServerRule.PASSWORD);
        click(root, R.id.btnLogIn);
        next(login, MainActivity.class);
        assertTrue(App.isLoggedIn());

        // The forgot link asks for confirmation before a temporary password is requested.
        click(root, R.id.tvForgotPassword);
        confirmDialog();
        awaitToast("A temporary password has been sent to you by SMS.");
        // Each outbox entry is an array whose index 1 is the message text; index 0 is the
        // recipient, as the forgot-password test reads.
        assertTrue(stub.server.outbox().get(0)[1].startsWith("Your temporary password is "));
    }

    /**
     * Consents accepted before log in are saved with the session, so the next registration check
     * sends the member straight to log in.
     */
    @Test
    public void logInSavesTheConsentsChosenBeforeIt() {
        // the second seed member accepts the universal consent before logging in
        CheckRegistrationActivity check = start(CheckRegistrationActivity.class);
        View root = check.findViewById(android.R.id.content);
        type(root, R.id.etMobileNumber, "09170000002");
        click(root, R.id.btnNext);
        confirmDialog();
        ConsentRequest consents = next(check, PrivacyStatementActivity.class).getParcelableExtra("consentStat");
        // The universal consent is marked accepted on the object from the extra, then handed to
        // log in the way the consent-settings screen does.
        consents.getConsentList().get(0).setAccepted(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogInActivity.class).putExtra("consentStat", consents);
        LogInActivity login = start(LogInActivity.class, intent);
        type(login.findViewById(android.R.id.content), R.id.etPassword, "secret456");
        click(login.findViewById(android.R.id.content), R.id.btnLogIn);
        next(login, MainActivity.class);

        // asked again, the server now has the universal consent, so the member goes to log in
        type(root, R.id.etMobileNumber, "09170000002");
        click(root, R.id.btnNext);
        next(check, LogInActivity.class);
    }

    /**
     * Forgot password starts with the number from its 'mobileNumber' extra, rejects a short one,
     * then sends a temporary password by SMS and closes.
     */
    @Test
    public void forgotPasswordIsPrefilledAndSendsATemporaryPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra("mobileNumber", "09170000002");
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, intent);
        View root = forgot.findViewById(android.R.id.content);
        assertEquals("09170000002", ((TextView) root.findViewById(R.id.etMobileNumber)).getText().toString());

        // '0917' is too short, so the field error is set.
        type(root, R.id.etMobileNumber, "0917");
        forgot.findViewById(R.id.btnResetPassword).performClick();
        assertEquals(string(R.string.toast_mobile_number_empty_or_invalid), error(root, R.id.etMobileNumber));

        type(root, R.id.etMobileNumber, "09170000002");
        forgot.findViewById(R.id.btnResetPassword).performClick();
        awaitToast("A temporary password has been sent to you by SMS.");
        assertTrue(forgot.isFinishing());
        // The SMS went to the number with its leading 0 replaced by 63, although the 0 form was
        // typed.
        assertEquals("639170000002", stub.server.outbox().get(0)[0]);
    }

    /**
     * Change password checks an empty current password, the new-password rule live and on submit,
     * a mismatch and a wrong current password, then succeeds and stores a new session token.
     */
    @Test
    public void changePasswordChecksTheFieldsThenStoresTheNewSession() {
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        // The token from log in is kept so the end of the test can show it was replaced.
        String oldSession = App.getToken();
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        ActivityChangePasswordBinding binding = binding(change);

        binding.btnSubmit.performClick();
        awaitToast(string(R.string.toast_current_password_empty));
        binding.etCurrentPassword.setText("wrong99");
        binding.etNewPassword.setText("abc");
        // The rule error is set on the field as soon as the text changes, before any submit.
        assertEquals(string(R.string.toast_password_invalid), binding.etNewPassword.getError().toString());
        binding.btnSubmit.performClick();
        awaitToast(string(R.string.toast_password_invalid));
        binding.etNewPassword.setText("newpass9");
        // a valid new password is no longer marked
        assertNull(binding.etNewPassword.getError());
        binding.etConfirmPassword.setText("newpass8");
        binding.btnSubmit.performClick();
        awaitToast(string(R.string.toast_passwords_do_not_match));
        binding.etConfirmPassword.setText("newpass9");
        // With every local check passing, the stub's message about the wrong current password is
        // shown.
        binding.btnSubmit.performClick();
        awaitToast("The password is incorrect.");

        binding.etCurrentPassword.setText(StubServerRule.PASSWORD);
        binding.btnSubmit.performClick();
        awaitToast("Your password has been changed.");
        assertTrue(change.isFinishing());
        // A successful change stores a different session token.
        assertFalse(oldSession.equals(App.getToken()));
    }

    @Test
    public void termsAreShownAsHtml() {
        TermsConditionActivity terms = start(TermsConditionActivity.class);
        // The terms web view holds exactly the terms string resource.
        assertEquals(string(R.string.terms), html(terms, R.id.wvTerms));
    }

    /** Types the same password in both register fields and submits them. */
    private static void submitPasswords(View form, String password) {
        type(form, R.id.etPassword, password);
        type(form, R.id.etConfirmPassword, password);
        click(form, R.id.btnRegister);
    }
}
