/*
 * Calls ApiClient's static methods against StubServerRule's stub server and checks which listener
 * callback each reply reaches. Every listener writes one string into the shared outcome, and the
 * test thread waits for it with awaitOutcome(). Before each further call, outcome is set back to
 * null so the previous result cannot be mistaken for the new one. Member calls need stub.logIn
 * first, which opens the session they are checked against.
 */
package hk.com.privirex.smart.infinitylifestyle.api;

import static hk.com.privirex.smart.infinitylifestyle.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.StubServerRule;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;
import hk.com.privirex.smart.infinitylifestyle.model.User;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ApiClient and its listeners as the app uses them, against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Written by listener callbacks and read by the waiting test thread, so it is an
     * AtomicReference rather than a plain field.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    private String awaitOutcome() {
        return await(outcome::get);
    }

    /**
     * Formats an unexpected reply as status, then API code, then message, e.g. "error 400/6102:
     * The password is incorrect."
     */
    private String error(ApiResponse response) {
        return "error " + response.getStatusCode() + "/" + response.getCode() + ": " + response.getMessage();
    }

    @Test
    public void registerVerifyAndLogIn() {
        // The number is given with a leading 0 here and with 63 below; being told the second is
        // taken shows the stub treats 09175550000 and 639175550000 as one number.
        ApiClient.register("09175550000", "newpass1", new ApiClient.RegisterListener() {
            public void onMessage(String message) { outcome.set("registered: " + message); }
            public void onSpecificError(String error) { outcome.set("taken: " + error); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        });
        assertTrue(awaitOutcome().startsWith("registered"));

        outcome.set(null);
        ApiClient.register("639175550000", "other123", new ApiClient.RegisterListener() {
            public void onMessage(String message) { outcome.set("registered: " + message); }
            public void onSpecificError(String error) { outcome.set("taken: " + error); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        });
        assertEquals("taken: This mobile number is already registered.", awaitOutcome());

        ApiClient.VerifyRegistrationListener verify = new ApiClient.VerifyRegistrationListener() {
            public void onSuccess() { outcome.set("verified"); }
            public void onMessage(String message) { outcome.set("refused: " + message); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        };
        outcome.set(null);
        // A wrong code reaches onMessage with the refusal text, not onResponse, so refusals are
        // told apart from transport or server errors.
        ApiClient.verifyRegistration("639175550000", "000000", Collections.<Consent>emptyList(), verify);
        assertEquals("refused: The verification code is incorrect.", awaitOutcome());

        outcome.set(null);
        // The stub keeps the code it would have sent by SMS, so the test can verify without a
        // phone.
        ApiClient.verifyRegistration("639175550000", stub.lastSmsCode("639175550000"),
                Collections.<Consent>emptyList(), verify);
        assertEquals("verified", awaitOutcome());

        ApiClient.LoginListener login = new ApiClient.LoginListener() {
            public void onSessionId(String sessionId) { outcome.set("session " + sessionId); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        };
        outcome.set(null);
        // The bare form 9175550000 logs in to the same account, and a wrong password comes back as
        // status 400 with code 6102.
        ApiClient.login("9175550000", "wrong", login);
        assertEquals("error 400/6102: The password is incorrect.", awaitOutcome());
        outcome.set(null);
        ApiClient.login("9175550000", "newpass1", login);
        assertTrue(awaitOutcome().startsWith("session "));
    }

    @Test
    public void memberCallsNeedTheMembersSession() {
        ApiClient.SubscriberDetailsListener details = new ApiClient.SubscriberDetailsListener() {
            public void onUser(User user) { outcome.set(user.getName() + ", " + user.getDataAllowance() + ", " + user.getPoints()); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        };
        ApiClient.getSubscriberDetails(StubServerRule.MEMBER, details);
        // With no session at all, the stub answers 401.
        assertTrue(awaitOutcome().startsWith("error 401/401"));

        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        outcome.set(null);
        // A session for one member does not open another member's details: 639170000002 still gets
        // 401.
        ApiClient.getSubscriberDetails("639170000002", details);
        assertTrue(awaitOutcome().startsWith("error 401/401"));
        outcome.set(null);
        ApiClient.getSubscriberDetails(StubServerRule.MEMBER, details);
        assertEquals("Maria Santos, 2048 MB, 1500", awaitOutcome());
    }

    @Test
    public void billingStatementUrlOrNotFound() {
        ApiClient.BillingUrlListener billing = new ApiClient.BillingUrlListener() {
            public void onUrl(String url) { outcome.set(url); }
            public void onNotFound() { outcome.set("not found"); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        };
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        ApiClient.getBilling(billing);
        // The statement URL points into the stub server and is named after the logged-in member's
        // number.
        assertEquals(stub.server.baseUrl() + "/statements/statement-639170000001.pdf", awaitOutcome());

        // This member has no statement, which reaches onNotFound rather than onUrl.
        stub.logIn("639170000002", "secret456");
        outcome.set(null);
        ApiClient.getBilling(billing);
        assertEquals("not found", awaitOutcome());
    }

    @Test
    public void redeemChecksThePasswordAndTakesThePoints() {
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        ApiClient.RedeemRewardsListener redeem = new ApiClient.RedeemRewardsListener() {
            public void onResult(JSONObject result) { outcome.set("points " + result.optInt("points")); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        };
        ApiClient.redeemRewards("RW-MOVIE", "wrong", redeem);
        assertEquals("error 400/6305: The password is incorrect.", awaitOutcome());
        outcome.set(null);
        ApiClient.redeemRewards("RW-MOVIE", StubServerRule.PASSWORD, redeem);
        // Details for this member show 1500 points, so 1000 left after RW-MOVIE means it cost 500;
        // RW-SPA then asks for more than remains and fails with 6306.
        assertEquals("points 1000", awaitOutcome());
        outcome.set(null);
        ApiClient.redeemRewards("RW-SPA", StubServerRule.PASSWORD, redeem);
        assertEquals("error 400/6306: You do not have enough points.", awaitOutcome());
    }

    @Test
    public void availingAPromoChangesTheAllowanceUnlessItIsUnavailable() {
        stub.logIn(StubServerRule.MEMBER, StubServerRule.PASSWORD);
        ApiClient.AvailPromoListener avail = new ApiClient.AvailPromoListener() {
            public void onMessage(String message) { outcome.set(message); }
            public void onSpecificError(String error) { outcome.set("unavailable: " + error); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        };
        ApiClient.availPromo("103", avail);
        // An unavailable promo reaches onSpecificError, not onResponse.
        assertEquals("unavailable: This promo is not available right now.", awaitOutcome());
        outcome.set(null);
        ApiClient.availPromo("101", avail);
        assertEquals("You are now subscribed to Data 1GB.", awaitOutcome());
        outcome.set(null);
        // The member id comes from App, so stub.logIn must have stored it there for this lookup to
        // match the session.
        ApiClient.getSubscriberDetails(App.getRawMemberId(), new ApiClient.SubscriberDetailsListener() {
            public void onUser(User user) { outcome.set(user.getDataAllowance()); }
            public void onResponse(ApiResponse response) { outcome.set(error(response)); }
        });
        // The allowance grows from 2048 MB to 3072 MB, 1024 MB added by promo 101.
        assertEquals("3072 MB", awaitOutcome());
    }
}
