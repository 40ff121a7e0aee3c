/*
 * Builds the app's backend HTTP calls and turns each response into typed callbacks. initialize
 * must run first: it stores the SecureConfig and the Gson instance. Config keys a and b supply URL
 * prefixes, and keys d and e supply Authorization values. Each public call takes a URL from a
 * get…Url builder and a request with shared headers from newRequest. It then adds a body and often
 * the App.getToken() session, and executes the request with a nested listener. Most listeners send
 * a successful response to a specific abstract method and other outcomes to onResponse, with some
 * status or error codes routed to their own methods. Images are cached in App.filesPath under the
 * MD5 hex of their URL; loadImage reads that cache and the two image listeners write it.
 */
package hk.com.privirex.smart.infinitylifestyle.api;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.toolkit.async.BackgroundTask;
import com.toolkit.async.TaskRunner;
import com.toolkit.config.SecureConfig;
import com.toolkit.http.HttpMethod;
import com.toolkit.http.HttpRequest;
import com.toolkit.http.HttpResponse;
import com.syvevex.MultipartBody;
import com.json.JsonUtils;
import com.log.Logger;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.model.AccountBalance;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.model.DataPackage;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
import hk.com.privirex.smart.infinitylifestyle.model.IRO;
import hk.com.privirex.smart.infinitylifestyle.model.Product;
import hk.com.privirex.smart.infinitylifestyle.model.Store;
import hk.com.privirex.smart.infinitylifestyle.model.UsageCharges;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.model.adapter.UserTypeAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Set only by initialize and read by every URL builder and by newRequest. Until initialize
     * runs it is null, so calling any builder or request method first throws NullPointerException.
     * It has package access, so other classes in this package can read it directly.
     */
    static SecureConfig config;

    /**
     * Built once in initialize and shared by every listener that parses a body. A listener that
     * deserializes must therefore not receive a response before initialize has run.
     */
    private static Gson gson;

    /**
     * Must be called before any other member. A second call replaces both the config and the Gson
     * instance for all later requests and listeners, including requests already queued when their
     * responses are parsed. The keystore bytes and password go straight to SecureConfig.
     */
    public static void initialize(byte[] keystore, String password) {
        config = new SecureConfig(keystore, password);

        // Registering UserTypeAdapter means User objects, as parsed in SubscriberDetailsListener,
        // go through that adapter rather than Gson's default field mapping.
        gson = new GsonBuilder()
                .registerTypeAdapter(User.class, new UserTypeAdapter())
                .create();
    }

    /**
     * Shared factory for every request in this class: method, timeout and the common headers are
     * set here, so changing a header affects every endpoint. Passing json=true adds the JSON
     * Content-Type, even on GETs with no body. Only resetPassword, cancelEvent, loadProfileImage
     * and uploadProfilePicture pass false.
     */
    private static HttpRequest newRequest(String url, HttpMethod method, boolean json) {
        HttpRequest request = HttpRequest.create(url);
        request.setMethod(method);

        // 10 * 1000 evaluates to 10000, applied to each request built here.
        request.setTimeout(10 * 1000);

        // A fixed app version value is sent on every call; it is not read from the package info.
        request.addHeader("X-app-version", "71");
        // Read from config key d on each call rather than cached, so a re-initialized config takes
        // effect on the next request.
        request.addHeader("Authorization", config.getString("d", null));
        request.addHeader("X-app-platform", "ANDROID");

        if (json) request.addHeader("Content-Type", "application/json");

        // Requests are logged only in a debuggable build, never in a release build.
        request.setDebug((App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Nothing is sent here; the caller adds per-call headers, body, tag and callback and must
        // call execute.
        return request;
    }

    /**
     * Each URL builder below prepends the config value under key a to a fixed path; only
     * getBundlePlanTypesUrl uses key b. The config is read on every call rather than kept in a
     * field.
     */
    public static String getAccountsUrl() {
        return config.getString("a", null) + "/accounts";
    }

    /**
     * Verify registration, resend verification and login all share the single RPC path
     * /accounts/rpc; the method field in the JSON body selects the operation.
     */
    public static String getVerifyRegistrationUrl() {
        return config.getString("a", null) + "/accounts/rpc";
    }

    public static String getResendVerificationUrl() {
        return config.getString("a", null) + "/accounts/rpc";
    }

    public static String getLoginUrl() {
        return config.getString("a", null) + "/accounts/rpc";
    }

    /**
     * Reset and change password share this path; resetPassword uses DELETE and changePassword uses
     * PUT. The userId is inserted as-is, so an ID "X" gives "/accounts/X/password".
     */
    public static String getResetPasswordUrl(String userId) {
        return config.getString("a", null) + String.format("/accounts/%s/password", userId);
    }

    public static String getPasswordUrl(String userId) {
        return config.getString("a", null) + String.format("/accounts/%s/password", userId);
    }

    public static String getImoUrl(String userId) {
        return config.getString("a", null) + String.format("/imo/%s", userId);
    }

    public static String getBillingStatementUrl(String userId) {
        return config.getString("a", null) + String.format("/billingStatement/%s", userId);
    }

    public static String getBillingStatementsUrl() {
        return config.getString("a", null) + "/view/billingStatements";
    }

    public static String getBranchesUrl() {
        return config.getString("a", null) + "/branchManagement/branches";
    }

    public static String getAccountDetailsUrl(String accountId) {
        return config.getString("a", null) + String.format("/accounts/%s/details", accountId);
    }

    public static String getBundlePlanTypesUrl() {
        // This is the only URL built from config key b; the plan type segment is fixed in the
        // path.
        return config.getString("b", null) + "/bundleManagement/planTypes/6/bundles";
    }

    public static String getPromosUrl() {
        return config.getString("a", null) + "/promos";
    }

    /**
     * imoType must be non-null because isEmpty is called on it. With msisdn "M" and imoType "" the
     * result ends in "/register/api/events?mobileNumber=M". With imoType "T" it ends in
     * "?mobileNumber=M&type=T". Both values are appended without encoding.
     */
    public static String getEventsUrl(String msisdn, String imoType) {
        if (imoType.isEmpty())
            return config.getString("a", null) + "/register/api/events?mobileNumber=" + msisdn;
        else
            return config.getString("a", null) + "/register/api/events?mobileNumber=" + msisdn + "&type=" + imoType;
    }

    public static String getBaseUrl() {
        return config.getString("a", null);
    }

    public static String getRegistrantsUrl(long eventId) {
        // Concatenating with "" turns the long into text, so eventId 42 yields a URL ending in
        // "/register/api/events/42/registrants".
        return config.getString("a", null) + "/register/api/events/{id}/registrants".replace("{id}", "" + eventId);
    }

    public static String getReservationsUrl(long eventId) {
        return config.getString("a", null) + "/register/api/events/{id}/reservations".replace("{id}", "" + eventId);
    }

    public static String getCancelReservationUrl(long eventId, String msisdn) {
        // This is the reservations path plus the mobile number as a query parameter; cancelEvent
        // sends a DELETE to it.
        return config.getString("a", null) + "/register/api/events/{id}/reservations".replace("{id}", "" + eventId) + "?mobileNumber=" + msisdn;
    }

    public static String getEventUrl(long eventId, String msisdn) {
        return config.getString("a", null) + "/register/api/events/" + eventId + "?mobileNumber=" + msisdn;
    }

    public static String getRoamingRatesUrl() {
        return config.getString("a", null) + "/roamingRates";
    }

    public static String getImageUrl(String filename) {
        // A null filename gives a null URL instead of a string containing "null"; callers that
        // pass the result on to the cache helpers still need a non-null value there.
        return filename != null ? config.getString("a", null) + "/images/{filename}".replace("{filename}", filename) : null;
    }

    public static String getDefaultPictureUrl(String accountId) {
        return config.getString("a", null) + "/accounts/" + accountId + "/defaultPicture";
    }

    public static String getRewardsCatalogueUrl(String min) {
        // The catalogue is requested with a fixed pageSize of 1000 on a single call; min fills the
        // path slot.
        return config.getString("a", null) + "/rewards/catalogue/{min}".replace("{min}", min) + "?pageSize=1000";
    }

    public static String getRedeemUrl() {
        return config.getString("a", null) + "/rewards/redeem";
    }

    public static String getPayBillsUrl() {
        return config.getString("a", null) + "/rewards/paybills";
    }

    public static String getInquireUrl(String min) {
        return config.getString("a", null) + "/accounts/" + min + "/inquire";
    }

    public static String getSetConsentUrl() {
        return config.getString("a", null) + "/consent/set";
    }

    public static String getTncUrl() {
        return config.getString("a", null) + "/consent/tnc";
    }


    /**
     * The cache is checked first. If a file exists at the MD5-named path for this image URL, it is
     * decoded on a background task and no request is made. Otherwise the image is fetched, and
     * ImageListener caches and delivers it. filename must be non-null: md5Hex calls getBytes on
     * the URL, and a null URL throws there.
     */
    public static void loadImage(final String filename, final ImageListener callback) {
        if (isCached(getImageUrl(filename))) {
            TaskRunner.run(new BackgroundTask() {
                @Override
                public Object doInBackground() {
                    return loadBitmap();
                }

                public Bitmap loadBitmap() {
                    // decodeFile returns null when the file can't be decoded, which deliver turns
                    // into onResponse(null).
                    return BitmapFactory.decodeFile(getCachePath(getImageUrl(filename)));
                }

                @Override
                public void onPostExecute(Object result) {
                    deliver((Bitmap) result);
                }

                public void deliver(Bitmap image) {
                    if (image != null) {
                        callback.onBitmap(image);
                    } else {
                        // A cached file that fails to decode reports onResponse with null rather
                        // than falling back to the network. The file is not removed here, so later
                        // calls for the same image take this branch again.
                        callback.onResponse(null);
                    }
                }
            });
        } else {
            // On a cache miss, ImageListener writes the decoded image under the MD5 of
            // response.getRequestUrl(). A later loadImage hits that file when that string equals
            // getImageUrl(filename).
            newRequest(getImageUrl(filename), HttpMethod.GET, true)
                    .addHeader("Authorization", config.getString("d", null))
                    .setTag("Get IRO Image")
                    .setCallback(callback)
                    .execute();
        }
    }

    /**
     * Always fetches over the network with the session token. Unlike loadImage it does not check
     * the cache first, even though ProfileImageListener writes one.
     */
    public static void loadProfileImage(String min, final ProfileImageListener callback) {
        newRequest(getDefaultPictureUrl(min), HttpMethod.GET, false)
                .addHeader("Authorization", config.getString("d", null))
                .addHeader("X-session", App.getToken())
                .setTag("Get Profile Image")
                .setCallback(callback)
                .execute();
    }

    /**
     * Produces the lowercase hex of the MD5 of the message's UTF-8 bytes: 16 bytes give 32
     * characters. If either caught exception occurs, digest keeps its initial value. A null
     * message throws NullPointerException, which these catches don't handle.
     */
    private static String md5Hex(String message) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                // Masking with 0xFF keeps each byte in 0 to 255; without it, byte -1 would
                // sign-extend and toHexString would give "ffffffff" instead of "ff". Byte 10 gives
                // "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & aHash);
                while (h.length() < 2)
                    h = "0" + h;
                hex.append(h);
            }
            digest = hex.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }

    // Cached images are stored under the MD5 hash of their request URL
    private static String getCachePath(String filename) {
        // Hashing maps any URL, including slashes and query strings, to a flat file name made only
        // of hex characters directly inside App.filesPath.
        return App.filesPath + "/" + md5Hex(filename);
    }

    private static boolean isCached(String filename) {
        // Only existence is tested, so a zero-length or partly written file still counts as
        // cached.
        File file = new File(getCachePath(filename));
        return file.exists();
    }

    /**
     * Sends a JSON-RPC 2.0 call with method login and params [username, password], and the id is
     * always 0. A JSONException is only printed, and the request is still sent with whatever was
     * built. No X-session header is added.
     */
    public static void login(String username, String password, final LoginListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(username);
            jsonArray.put(password);
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("method", "login");
            jsonObject.put("params", jsonArray);
            jsonObject.put("id", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success, LoginListener reads the session ID from the path result/sessionId of the
        // reply.
        newRequest(getLoginUrl(), HttpMethod.POST, true)
                .setJsonBody(jsonObject)
                .setCallback(callback)
                .setTag("Login")
                .execute();
    }

    /**
     * This is the same RPC endpoint and shape as login, with the method temporaryLogin and params
     * [msisdn, password].
     */
    public static void temporaryLogin(String msisdn, String password, final TemporaryLoginListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(msisdn);
            jsonArray.put(password);
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("method", "temporaryLogin");
            jsonObject.put("params", jsonArray);
            jsonObject.put("id", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the same RPC URL as login, and TemporaryLoginListener extracts result/sessionId
        // exactly as LoginListener does.
        newRequest(getLoginUrl(), HttpMethod.POST, true)
                .setJsonBody(jsonObject)
                .setTag("Temporary Login")
                .setCallback(callback)
                .execute();
    }

    /**
     * The session ID is taken as an argument rather than read from App.getToken(), so the caller
     * chooses which session authorizes the change. ChangePasswordListener hands back the X-session
     * header returned by the server.
     */
    public static void changePassword (String accountId, String sessionId, String newPassword, final ChangePasswordListener callback) {
        // The body is sent as a bare JSON string value, so "abc" goes out as "\"abc\"", with any
        // quote or backslash in it escaped.
        newRequest(getPasswordUrl(accountId), HttpMethod.PUT, true)
                .addHeader("X-session", sessionId)
                .setCallback(callback)
                .setBody(JSONObject.quote(newPassword))
                .setTag("Change Password")
                .execute();

    }

    /**
     * Sends a DELETE to the password path with no body, no Content-Type and no session header;
     * only the account ID in the path identifies the user.
     */
    public static void resetPassword (String accountId, final ResetPasswordListener callback) {
        newRequest(getResetPasswordUrl(accountId), HttpMethod.DELETE, false)
                .setTag("Reset Password")
                .setCallback(callback)
                .execute();
    }

    /**
     * The RPC method is sendVerificationCode with the single param [username], posted to the
     * shared RPC URL without a session header.
     */
    public static void resendVerificationCode(String username, final ResendCodeListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(username);
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("method", "sendVerificationCode");
            jsonObject.put("params", jsonArray);
            jsonObject.put("id", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest(getResendVerificationUrl(), HttpMethod.POST, true)
                .setTag("Resend Verification Code")
                .setCallback(callback)
                .setJsonBody(jsonObject)
                .execute();
    }

    /**
     * Consents are flattened into one object keyed by type, with the preference as value. Two
     * consents with the same type leave only the later one, because JSONObject.put replaces an
     * existing key. An empty list sends an empty consents object, and a null list throws in the
     * loop.
     */
    public static void verifyRegistration(String username, String code, List<Consent> consentList, final VerifyRegistrationListener callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject consents = new JSONObject();
        for (Consent consent : consentList)
            try {
                consents.put(consent.getType(), consent.getPreference());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(username);
            jsonArray.put(code);
            jsonObject.put("jsonrpc", "2.0");
            jsonObject.put("method", "verifyRegistration");
            jsonObject.put("params", jsonArray);
            jsonObject.put("id", 0);
            // The consents object sits at the top level of the RPC object beside params, not
            // inside the params array.
            jsonObject.put("consents", consents);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        newRequest(getVerifyRegistrationUrl(), HttpMethod.POST, true)
                .setJsonBody(jsonObject)
                .setTag("Verify")
                .setCallback(callback)
                .execute();
    }

    /**
     * The msisdn is sent as userId.
     */
    public static void register(String msisdn, String password, final RegisterListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", msisdn);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is posted to /accounts without a session header. RegisterListener treats
        // only status 202 as success.
        newRequest(getAccountsUrl(), HttpMethod.POST, true)
                .setCallback(callback)
                .setJsonBody(jsonObject)
                .setTag("Register")
                .execute();
    }

    public static void getDataPackages(final DataPackagesListener callback) {
        // This is the only call that takes its URL prefix from config key b and adds an
        // Authorization value from key e; it also carries the session token.
        newRequest(getBundlePlanTypesUrl(), HttpMethod.GET, true)
                .addHeader("Authorization", config.getString("e", null))
                .addHeader("X-session", App.getToken())
                .setTag("Get Data Packages")
                .setCallback(callback)
                .execute();
    }

    public static void availPromo(String skuCode, final AvailPromoListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The SKU code is sent under the field name promoId. AvailPromoListener reports error
            // code 5007 on a 400 separately from other errors.
            jsonObject.put("promoId", skuCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest(getPromosUrl(), HttpMethod.POST, true)
                .addHeader("X-session", App.getToken())
                .setJsonBody(jsonObject)
                .setTag("Avail Promo")
                .setCallback(callback)
                .execute();
    }

    public static void getBillingStatement(String accountId, final BillingStatementListener callback) {
        // The account ID fills the billingStatement path, and the reply is parsed into a single
        // AccountBalance.
        newRequest(getBillingStatementUrl(accountId), HttpMethod.GET, true)
                .addHeader("X-session", App.getToken())
                .setTag("Get Billing Statement")
                .setCallback(callback)
                .execute();
    }

    public static void getSubscriberDetails(String accountId, final SubscriberDetailsListener callback) {
        // The reply is parsed as a User through the UserTypeAdapter registered in initialize.
        newRequest(getAccountDetailsUrl(accountId), HttpMethod.GET, true)
                .addHeader("X-session", App.getToken())
                .setTag("Get Subscriber Details")
                .setCallback(callback)
                .execute();
    }

    public static void getIro(String accountId, final IroListener callback) {
        // The account ID fills the imo path, and IroListener parses the body into an IRO object.
        newRequest(getImoUrl(accountId), HttpMethod.GET, true)
                .addHeader("X-session", App.getToken())
                .setTag("Get IRO")
                .setCallback(callback)
                .execute();
    }

    /** STORES CALL **/

    public static void getStores(final StoresListener callback) {
        // The branch list is fetched with the session token and parsed into a List of Store by
        // StoresListener.
        newRequest(getBranchesUrl(), HttpMethod.GET, true)
                .addHeader("X-session", App.getToken())
                .setTag("Get Stores")
                .setCallback(callback)
                .execute();
    }

    /** EVENTS CALLS **/

    public static void getEvents(String msisdn, String imoType, final EventsListener callback) {
        // None of the event calls adds an X-session header; the mobile number travels in the URL
        // or body instead.
        newRequest(getEventsUrl(msisdn, imoType), HttpMethod.GET, true)
                .setTag("Get Events")
                .setCallback(callback)
                .execute();
    }

    public static void getEventById(long eventId, String msisdn, final EventByIdListener callback) {
        newRequest(getEventUrl(eventId, msisdn), HttpMethod.GET, true)
                .setTag("Get Event by ID")
                .setCallback(callback)
                .execute();
    }

    /**
     * Only event.getId() is used from event. register is always true, and customFields goes out as
     * the profile object. A null customFields leaves profile out, because JSONObject.put with a
     * null value removes the key.
     */
    public static void registerToEvent(Event event, String firstName, String lastName, String email, String msisdn, JSONObject customFields, final RegisterToEventListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("firstname", firstName);
            jsonObject.put("lastname", lastName);
            jsonObject.put("register", true);
            jsonObject.put("mobile", msisdn);
            jsonObject.put("profile", customFields);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest(getRegistrantsUrl(event.getId()), HttpMethod.POST, true)
                .setJsonBody(jsonObject)
                .setCallback(callback)
                .setTag("Register to Event")
                .execute();
    }

    public static void reserveEvent(long eventId, String msisdn, final ReserveEventListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The only body field is mobileNumber; the event ID is carried in the reservations
            // path.
            jsonObject.put("mobileNumber", msisdn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest(getReservationsUrl(eventId), HttpMethod.POST, true)
                .setJsonBody(jsonObject)
                .setCallback(callback)
                .setTag("Reserve Event")
                .execute();
    }

    public static void cancelEvent(long eventId, String msisdn, CancelEventListener callback) {
        // The cancellation is a DELETE on the reservations path with the mobile number in the
        // query string and no body or Content-Type.
        newRequest(getCancelReservationUrl(eventId, msisdn), HttpMethod.DELETE, false)
                .setCallback(callback)
                .setTag("Cancel Event")
                .execute();
    }

    public static void getBilling(final BillingUrlListener callback) {
        // BillingUrlListener maps a 404 to onNotFound, so callers can tell a missing statement
        // apart from other failures.
        newRequest(getBillingStatementsUrl(), HttpMethod.GET, true)
                .addHeader("X-session", App.getToken())
                .setCallback(callback)
                .setTag("Get Billing")
                .execute();
    }

    public static void getRoamingRates(final RoamingRatesListener callback) {
        // RoamingRatesListener parses the reply as a List of UsageCharges.
        newRequest(getRoamingRatesUrl(), HttpMethod.GET, true)
                .addHeader("X-session", App.getToken())
                .setCallback(callback)
                .setTag("Get Roaming Rates")
                .execute();
    }

    /** PROFILE CALLS **/

    public static void uploadProfilePicture(final String min, final String filename, final Bitmap picture, final UploadPictureListener listener) {
        // JPEG compression at quality 80 runs in doInBackground, and the request is built in
        // onPostExecute once the bytes exist. picture must be non-null.
        TaskRunner.run(new BackgroundTask() {
            @Override
            public Object doInBackground() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                return bos.toByteArray();
            }

            @Override
            public void onPostExecute(Object result) {
                byte[] bytes = (byte[]) result;
                // The bytes are sent as one multipart part named picture, carrying the given
                // filename and a fixed boundary string, with the session token in the headers.
                if (bytes != null)
                    newRequest(getDefaultPictureUrl(min), HttpMethod.POST, false)
                            .addHeader("X-session", App.getToken())
                            .setMultipartBody(MultipartBody.create()
                                    .addPart(MultipartBody.Part.create("picture", filename, bytes))
                                    .setBoundary("kUploadImageBoundary"))
                            .setCallback(listener)
                            .setTag("Upload Profile Pic")
                            .execute();
            }
        });
    }

    /** REWARDS CALLS **/

    public static void getRewards(String msisdn, RewardsListener callback) {
        // The msisdn fills the {min} slot of the catalogue path; RewardsListener parses the reply
        // as a List of Product.
        newRequest(getRewardsCatalogueUrl(msisdn), HttpMethod.GET, true)
                .addHeader("X-session", App.getToken())
                .setCallback(callback)
                .setTag("Get Rewards")
                .execute();
    }

    /**
     * quantity is fixed at 1, so each call redeems one unit of the given product code. The
     * password goes in the body alongside it.
     */
    public static void redeemRewards(String rewardId, String password, RedeemRewardsListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productCode", rewardId);
            jsonObject.put("quantity", 1);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest(getRedeemUrl(), HttpMethod.POST, true)
                .addHeader("X-session", App.getToken())
                .setCallback(callback)
                .setJsonBody(jsonObject)
                .setTag("Redeem Rewards")
                .execute();
    }

    /**
     * amount is sent as a JSON integer, the payment password goes under pin, and merchant is a
     * fixed constant.
     */
    public static void payBills(String paymentPassword, String accountNumber, int amount, PayBillsListener callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchant", "SMART");
            jsonObject.put("pin", paymentPassword);
            jsonObject.put("amount", amount);
            jsonObject.put("accountNumber", accountNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest(getPayBillsUrl(), HttpMethod.POST, true)
                .addHeader("X-session", App.getToken())
                .setCallback(callback)
                .setJsonBody(jsonObject)
                .setTag("Pay bills with points")
                .execute();
    }

    /** CONSENT CALLS **/

    public static void checkRegistration(String msisdn, final CheckRegistrationListener callback) {
        // The inquiry carries no session header. CheckRegistrationListener maps the reply onto a
        // ConsentRequest.
        newRequest(getInquireUrl(msisdn), HttpMethod.GET, true)
                .setCallback(callback)
                .setTag("Check Registration")
                .execute();
    }

    /**
     * Consents are flattened the same way as in verifyRegistration, wrapped with the number under
     * min, and posted with the session token.
     */
    public static void setContent(String msisdn, List<Consent> currentConsents, final SetContentListener callback) {
        JSONObject jsonObject = new JSONObject();
        JSONObject consents = new JSONObject();
        for (Consent consent : currentConsents)
            try {
                consents.put(consent.getType(), consent.getPreference());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        try {
            jsonObject.put("min", msisdn);
            jsonObject.put("consents", consents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest(getSetConsentUrl(), HttpMethod.POST, true)
                .addHeader("X-session", App.getToken())
                .setCallback(callback)
                .setTag("Set Content")
                .setJsonBody(jsonObject)
                .execute();
    }

    public static void viewTnc(final TncListener callback) {
        // The request has no session header; TncListener reads the top-level tnc field.
        newRequest(getTncUrl(), HttpMethod.GET, true)
                .setCallback(callback)
                .setTag("View TnC")
                .execute();
    }

    /**
     * On success, decoding and caching run on a background task. A decoded bitmap goes to
     * onBitmap. A decode or write failure, or a non-success status, goes to onResponse with an
     * ApiResponse built from the response.
     */
    public static abstract class ImageListener extends ResponseCallback {
        @Override
        public void onHttpResponse(final HttpResponse response) {
            if (response.isSuccessful()) {
                TaskRunner.run(new BackgroundTask() {
                    @Override
                    public Object doInBackground() {
                        return loadBitmap();
                    }

                    public Bitmap loadBitmap() {
                        Bitmap bitmap;
                        try {
                            byte[] data = response.getBytes();
                            // decodeByteArray returns null for bytes that are not an image. The
                            // compress call below then throws on null, the catch sets bitmap to
                            // null, and deliver reports onResponse.
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                            // The cache file is named from the MD5 of the response's request URL,
                            // the same scheme isCached checks in loadImage.
                            File file = new File(getCachePath(response.getRequestUrl()));
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                // The image is re-encoded as PNG, which is lossless and ignores
                                // the quality value 100. The finally block closes the stream even
                                // if compress throws.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } finally {
                                out.close();
                            }
                        } catch (Exception e) {
                            bitmap = null;
                            // Only the exception message is logged. A failed write still discards
                            // the already decoded bitmap, so the caller gets onResponse rather
                            // than onBitmap.
                            Logger.error("GetImageListener", e.getMessage());
                        }

                        return bitmap;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        deliver((Bitmap) result);
                    }

                    public void deliver(Bitmap image) {
                        if (image != null) {
                            onBitmap(image);
                        } else {
                            onResponse(ApiResponse.fromResponse(response));
                        }
                    }
                });
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onBitmap(Bitmap bitmap);
    }

    /**
     * This follows the same decode-cache-deliver flow as ImageListener but has no isSuccessful
     * check. Every body is decoded, so an error body that is not an image ends in onResponse
     * through the catch.
     */
    public static abstract class ProfileImageListener extends ResponseCallback {
        @Override
        public void onHttpResponse(final HttpResponse response) {
            TaskRunner.run(new BackgroundTask() {
                @Override
                public Object doInBackground() {
                    return loadBitmap();
                }

                public Bitmap loadBitmap() {
                    Bitmap bitmap;
                    try {
                        byte[] data = response.getBytes();
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                        File file = new File(getCachePath(response.getRequestUrl()));
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        bitmap = null;
                        Logger.error("GetImageListener", e.getMessage());
                    }

                    return bitmap;
                }

                @Override
                public void onPostExecute(Object result) {
                    deliver((Bitmap) result);
                }

                public void deliver(Bitmap image) {
                    if (image != null) {
                        onBitmap(image);
                    } else {
                        onResponse(ApiResponse.fromResponse(response));
                    }
                }
            });
        }

        public abstract void onBitmap(Bitmap bitmap);
    }

    /**
     * The handling is identical to LoginListener: success yields the string at result/sessionId,
     * and anything else goes to onResponse.
     */
    public static abstract class TemporaryLoginListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onSessionId(JsonUtils.getString(response.getJson(), "result/sessionId"));
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onSessionId(String sessionId);

    }

    public static abstract class LoginListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onSessionId(JsonUtils.getString(response.getJson(), "result/sessionId"));
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onSessionId(String sessionId);

    }

    /**
     * Success is exactly status 202, so any other 2xx falls through to onResponse. A 400 whose
     * parsed code is 6103 goes to onSpecificError with the server message. For example, a 400 with
     * another code goes to onResponse, and a 500 also goes to onResponse.
     */
    public static abstract class RegisterListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.getStatusCode() == 202) {
                // The message is read from the top-level message field, not from result/message as
                // in the RPC listeners.
                onMessage(JsonUtils.getString(response.getJson(), "message"));
            } else {
                ApiResponse apiResponse = ApiResponse.fromResponse(response);
                if (response.getStatusCode() == 400) {
                    if (apiResponse.getCode() == 6103)
                        onSpecificError(apiResponse.getMessage());
                    else
                        onResponse(apiResponse);
                } else {
                    onResponse(apiResponse);
                }
            }
        }

        public abstract void onMessage(String message);

        public abstract void onSpecificError(String error);

    }

    /**
     * This handles an RPC reply, so the text is read from result/message rather than from the top
     * level.
     */
    public static abstract class ResendCodeListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onMessage(JsonUtils.getString(response.getJson(), "result/message"));
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onMessage(String message);
    }

    public static abstract class VerifyRegistrationListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            // Any successful status calls onSuccess without reading the body.
            if (response.isSuccessful()) {
                onSuccess();
            } else {
                ApiResponse apiResponse = ApiResponse.fromResponse(response);
                if (response.getStatusCode() == 400) {
                    // The codes 6202 and 6203 on a 400 response are passed to onMessage as text.
                    if (apiResponse.getCode() == 6202 || apiResponse.getCode() == 6203) {
                        onMessage(apiResponse.getMessage());
                    } else {
                        onResponse(apiResponse);
                    }
                } else {
                    onResponse(apiResponse);
                }
            }
        }

        public abstract void onSuccess();

        public abstract void onMessage(String message);
    }

    /**
     * The anonymous TypeToken subclass keeps the List<DataPackage> element type that erasure would
     * drop, so Gson builds DataPackage objects instead of maps. An empty body makes Gson return
     * null, which is passed on unchanged.
     */
    public static abstract class DataPackagesListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                Type type = new TypeToken<List<DataPackage>>() {
                }.getType();
                List<DataPackage> dataPackages = gson.fromJson(response.getBody(), type);

                onDataPackages(dataPackages);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onDataPackages(List<DataPackage> dataPackages);

    }

    /**
     * This uses the same 400-plus-code routing as RegisterListener, but success is any
     * isSuccessful status and the special code is 5007.
     */
    public static abstract class AvailPromoListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onMessage(JsonUtils.getString(response.getJson(), "message"));
            } else {
                ApiResponse apiResponse = ApiResponse.fromResponse(response);
                if (response.getStatusCode() == 400) {
                    if (apiResponse.getCode() == 5007)
                        onSpecificError(apiResponse.getMessage());
                    else
                        onResponse(apiResponse);
                } else {
                    onResponse(apiResponse);
                }
            }
        }

        public abstract void onMessage(String message);

        public abstract void onSpecificError(String errorMessage);

    }

    /**
     * On success, the top-level message field is passed to onMessage; other outcomes go to
     * onResponse.
     */
    public static abstract class ResetPasswordListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onMessage(JsonUtils.getString(response.getJson(), "message"));
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onMessage(String message);
    }

    /**
     * The body is parsed as one AccountBalance object, not a list.
     */
    public static abstract class BillingStatementListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                AccountBalance accountBalance = gson.fromJson(response.getBody(), AccountBalance.class);
                onBillingStatement(accountBalance);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onBillingStatement(AccountBalance accountBalance);
    }

    /**
     * The User is built through UserTypeAdapter because the shared gson registers it.
     */
    public static abstract class SubscriberDetailsListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                User user = gson.fromJson(response.getBody(), User.class);
                onUser(user);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onUser(User user);

    }

    /**
     * The new session ID is taken from the X-session response header, and the message from the
     * body; both are passed together to onSuccess.
     */
    public static abstract class ChangePasswordListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onSuccess(response.getHeader("X-session"), JsonUtils.getString(response.getJson(), "message"));
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onSuccess(String sessionId, String message);
    }

    /**
     * The body is mapped onto a single IRO object with the shared Gson.
     */
    public static abstract class IroListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                IRO iro = gson.fromJson(response.getBody(), IRO.class);
                onIro(iro);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onIro(IRO iro);
    }

    /**
     * The body of a successful payment is not read; only the status decides between onSuccess and
     * onResponse.
     */
    public static abstract class PayBillsListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) onSuccess();
            else onResponse(ApiResponse.fromResponse(response));
        }

        public abstract void onSuccess();
    }

    /**
     * As in DataPackagesListener, a TypeToken keeps the UsageCharges element type for Gson.
     */
    public static abstract class RoamingRatesListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                Type type = new TypeToken<List<UsageCharges>>() {
                }.getType();
                List<UsageCharges> roamingRates = gson.fromJson(response.getBody(), type);

                onRoamingRates(roamingRates);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onRoamingRates(List<UsageCharges> roamingRates);

    }

    /**
     * The 404 check happens only after isSuccessful fails and calls onNotFound without parsing the
     * body. Other failures are parsed into an ApiResponse first.
     */
    public static abstract class BillingUrlListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                String url = JsonUtils.getString(response.getJson(), "url");
                onUrl(url);
            } else {
                if (response.getStatusCode() == 404) onNotFound();
                else onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onUrl(String url);

        public abstract void onNotFound();
    }

    /**
     * The catalogue body is mapped to a List of Product via a TypeToken, and the page size fixed
     * in the URL bounds its length.
     */
    public static abstract class RewardsListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                Type type = new TypeToken<List<Product>>() {
                }.getType();
                List<Product> rewards = gson.fromJson(response.getBody(), type);

                onRewards(rewards);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onRewards(List<Product> rewards);
    }

    /**
     * Code 5100 is checked on any non-success status, not only on a 400, and routes to
     * onAlreadyRegistered.
     */
    public static abstract class RegisterToEventListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) onSuccess();
            else {
                ApiResponse apiResponse = ApiResponse.fromResponse(response);
                if (apiResponse.getCode() == 5100) onAlreadyRegistered();
                else onResponse(apiResponse);
            }
        }

        public abstract void onSuccess();

        public abstract void onAlreadyRegistered();
    }

    /**
     * The parsed JSON object is turned back into a string so the shared Gson can map it onto
     * ConsentRequest.
     */
    public static abstract class CheckRegistrationListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                JSONObject consentsJson = response.getJson();
                ConsentRequest consentRequest = gson.fromJson(consentsJson.toString(), ConsentRequest.class);
                onConsentRequest(consentRequest);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onConsentRequest(ConsentRequest consentRequest);
    }

    public static abstract class SetContentListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) onSuccess();
            else onResponse(ApiResponse.fromResponse(response));
        }

        public abstract void onSuccess();
    }

    /**
     * The branch list body becomes a List of Store through a TypeToken.
     */
    public static abstract class StoresListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                Type type = new TypeToken<List<Store>>() {
                }.getType();
                List<Store> stores = gson.fromJson(response.getBody(), type);
                onStores(stores);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onStores(List<Store> stores);

    }

    /**
     * The TypeToken is created inline here but works as in the other list listeners.
     */
    public static abstract class EventsListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                List<Event> events = gson.fromJson(response.getBody(), new TypeToken<List<Event>>() {
                }.getType());
                onEvents(events);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onEvents(List<Event> events);

    }

    /**
     * A successful body is parsed as a single Event and passed straight to onEvent.
     */
    public static abstract class EventByIdListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onEvent(gson.fromJson(response.getBody(), Event.class));
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onEvent(Event event);
    }

    /**
     * The body of a successful reservation is ignored.
     */
    public static abstract class ReserveEventListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) onSuccess();
            else onResponse(ApiResponse.fromResponse(response));
        }

        public abstract void onSuccess();
    }

    /**
     * Only the status decides between onSuccess and onResponse; the body of a successful
     * cancellation is not read.
     */
    public static abstract class CancelEventListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) onSuccess();
            else onResponse(ApiResponse.fromResponse(response));
        }

        public abstract void onSuccess();

    }

    /**
     * On success, the top-level message field of the upload reply goes to onMessage.
     */
    public static abstract class UploadPictureListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onMessage(JsonUtils.getString(response.getJson(), "message"));
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onMessage(String message);
    }

    /**
     * The terms text comes from the top-level tnc field and is passed as a single string.
     */
    public static abstract class TncListener extends ResponseCallback {
        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                String tnc = JsonUtils.getString(response.getJson(), "tnc");
                onTnc(tnc);
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onTnc(String tnc);
    }

    /**
     * The raw JSON object is passed on without mapping, so the caller reads whichever fields the
     * redeem reply contains.
     */
    public static abstract class RedeemRewardsListener extends ResponseCallback {

        @Override
        public void onHttpResponse(HttpResponse response) {
            if (response.isSuccessful()) {
                onResult(response.getJson());
            } else {
                onResponse(ApiResponse.fromResponse(response));
            }
        }

        public abstract void onResult(JSONObject result);

    }

}
