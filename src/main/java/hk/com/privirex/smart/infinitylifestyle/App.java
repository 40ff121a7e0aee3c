/*
 * Holds process-wide state and helpers. On startup it preloads two cache files, loads fonts,
 * creates a private files directory, clears the permanent-menu-key flag, initializes ApiClient
 * from an asset and registers a handler for opened push notifications. Almost every static helper
 * goes through the instance captured in the constructor, so they work only once the Application
 * object exists. Session values such as the token, member id, phone, user JSON and event
 * bookkeeping live in the SharedPreferences file "P". Larger text blobs are kept as files under
 * getFilesDir(), with an in-memory map beside them, and logout clears both stores before
 * restarting at the registration check screen.
 */
package hk.com.privirex.smart.infinitylifestyle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ViewConfiguration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.log.Logger;
import com.toolkit.async.TaskRunner;
import com.pridalio.ToastUtils;

import hk.com.privirex.smart.infinitylifestyle.activity.BaseActivity;
import hk.com.privirex.smart.infinitylifestyle.activity.CheckRegistrationActivity;
import hk.com.privirex.smart.infinitylifestyle.activity.NotificationActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.model.adapter.UserTypeAdapter;
import hk.com.privirex.smart.infinitylifestyle.service.NotificationService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class App extends Application {

  /**
   * Set in the constructor, which Android runs before onCreate. Every static helper dereferences
   * it, so calling one before the Application is constructed throws NullPointerException.
   */
  private static App instance;
  /**
   * Shared by saveUser and getStoredUser, so stored user JSON is always written and read through the
   * same configured Gson.
   */
  private static Gson gson;
  /**
   * Index 0 holds the regular face and index 1 the bold face, both filled by initFonts.
   */
  private Typeface[] fonts;
  private static final char[] cipherKey = "CIPHER_KEY_PLACEHOLDER".toCharArray();
  private static final byte[] cipherIv = "CIPHER_IV_PLACEHOLDER".getBytes();
  /**
   * Path of the "infinity" subdirectory of the app's files dir, assigned in onCreate and null
   * before it runs.
   */
  public static String filesPath;
  /**
   * Created lazily by getTracker and reused afterwards.
   */
  private Tracker tracker;
  /**
   * In-memory copy of cache files keyed by file name. saveCache writes through to it, deleteCache
   * removes entries and loadCache checks it before touching the file.
   */
  public Map<String, String> cache = new HashMap<>();

  public App() {
    instance = this;
    Logger.setDebug(false);

    // User.class and a UserTypeAdapter are passed to the builder before create(), so every User
    // conversion in this class uses that adapter.
    gson = new GsonBuilder()
        .registerTypeAdapter(User.class, new UserTypeAdapter())
        .create();
  }

  @Override public void onCreate() {

    // preloadCache hands its work to TaskRunner, so the file reads overlap the rest of startup.
    // Fonts load synchronously before super.onCreate, so getFont works as soon as onCreate
    // returns.
    preloadCache();
    initFonts();

    super.onCreate();

    // The child path is resolved under getFilesDir(), and mkdirs also creates any missing parent
    // directories.
    File filesDir = new File(instance.getFilesDir(), "/infinity");
    if (!filesDir.exists()) {
      filesDir.mkdirs();
    }
    filesPath = filesDir.getPath();

    // Sets ViewConfiguration's private sHasPermanentMenuKey to false through reflection, so the
    // framework behaves as if the device had no hardware menu key. If the field cannot be found or
    // set, the exception is only printed and startup continues.
    try {
      ViewConfiguration config = ViewConfiguration.get(this);
      Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
      if (menuKeyField != null) {
        menuKeyField.setAccessible(true);
        menuKeyField.setBoolean(config, false);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // ApiClient must be ready before any API call. If cred/rp.bin cannot be opened or read,
    // startup is aborted with a RuntimeException rather than continuing with an uninitialized
    // client.
    try {
      ApiClient.initialize(IOUtils.toByteArray(getAssets().open("cred/rp.bin")), getPackageName());
    } catch (IOException ex) {
      throw new RuntimeException("FATAL! Unable to read encrypted asset: " + ex.getMessage());
    }

    // When the user opens a push notification, NotificationService is started first. After a 2000
    // ms delay, NotificationActivity is shown with the notification text in the "message" extra.
    OneSignal.startInit(this).setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
      @Override public void notificationOpened(OSNotificationOpenResult result) {
        startService(new Intent(instance, NotificationService.class));
        final OSNotification notification = result.notification;
        final String message = notification.payload.body;

        // new Handler() binds to the Looper of the thread running this callback, so that thread
        // must have one.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            Intent intent = new Intent(instance, NotificationActivity.class);
            // NEW_TASK is required because startActivity is called on the Application context, not
            // on an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("message", message);
            startActivity(intent);
          }
        }, 2000);
      }
    }).init();
    OneSignal.setSubscription(false);
  }

  /**
   * onCreate calls this, and it must run before any getFont call.
   */
  public void initFonts() {
    this.fonts = new Typeface[2];
    this.fonts[0] = Typeface.createFromAsset(getAssets(), "fonts/MuseoSansCyrl-Regular.otf");
    this.fonts[1] = Typeface.createFromAsset(getAssets(), "fonts/MuseoSansCyrl-Bold.otf");
  }

  /**
   * A fontStyle of 0 gives the regular face and 1 gives the bold face. Any other value throws
   * ArrayIndexOutOfBoundsException.
   */
  public static Typeface getFont(int fontStyle) {
    return instance.fonts[fontStyle];
  }

  public static App getInstance() {
    return instance;
  }

  /**
   * synchronized, so concurrent first callers create only one Tracker, and the analytics logger
   * level is set once at that point.
   */
  synchronized public static Tracker getTracker() {
    if (instance.tracker == null) {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(instance);
      instance.tracker = analytics.newTracker(R.xml.analytics);
      analytics.getLogger().setLogLevel(0);
    }
    return instance.tracker;
  }

  /**
   * Each call sends one event hit through the shared tracker, creating the tracker on first use.
   */
  public static void trackEvent(String category, String action, String label) {
    getTracker().send(new HitBuilders.EventBuilder()
        .setCategory(category)
        .setAction(action)
        .setLabel(label)
        .build());
  }

  /**
   * The anchored pattern makes find() require the whole string to be ASCII letters and digits, and
   * the length must be 6 to 16. "abc123" passes, while "abc12" (5 chars) and "abc_1234"
   * (underscore) fail; null returns false.
   */
  public static boolean isValidUsername(String username) {
    return username != null && Pattern.compile("^[a-zA-Z0-9]+$").matcher(username).find() &&
        username.length() >= 6 && username.length() <= 16;
  }

  /**
   * Logged in means the stored token is non-empty. clearToken stores "" instead of removing the
   * key, so this one check covers both a never-set and a cleared token.
   */
  public static boolean isLoggedIn() {
    return !getToken().equals("");
  }

  /**
   * Preference entries and the BD and RR cache files are cleared before navigating, so the
   * registration check screen starts with no session data.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB) public static void logout(Context context) {
    clearToken();
    OneSignal.setSubscription(false);
    clearMemberId();
    clearPhoneNumber();
    clearUser();
    clearUserProfile();

    deleteCache("BD");
    deleteCache("RR");

    Intent intent = new Intent(instance, CheckRegistrationActivity.class);
    // On API 11+, CLEAR_TASK together with NEW_TASK empties the whole back stack. Older versions
    // lack CLEAR_TASK, so CLEAR_TOP is used there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    } else {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    context.startActivity(intent);

    // The calling Activity is finished so it does not remain behind the new screen.
    if (context instanceof Activity) {
      ((BaseActivity) context).finish();
    }
  }

  /**
   * Reads the BD and RR cache files on a TaskRunner thread instead of the calling thread.
   */
  public void preloadCache() {
    TaskRunner.execute(new Runnable() {
      @Override public void run() {
        App.loadCache("BD");
        App.loadCache("RR");
      }
    });
  }

  /**
   * The map entry is updated only after FileUtils.writeStringToFile returns without an IOException. On failure the
   * exception is printed and the in-memory copy keeps its previous value.
   */
  public static void saveCache(String fileName, String content) {
    try {
      FileUtils.writeStringToFile(new File(instance.getFilesDir(), fileName), content);
      instance.cache.put(fileName, content);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns the in-memory copy when present. Otherwise it reads the file under getFilesDir()
   * without adding the result to the map, and returns null when the file cannot be read, including
   * when it is missing.
   */
  public static String loadCache(String fileName) {
    String content;
    if (instance.cache.containsKey(fileName)) {
      content = instance.cache.get(fileName);
    } else {
      try {
        content = FileUtils.readFileToString(new File(instance.getFilesDir(), fileName));
      } catch (IOException ex) {
        ex.printStackTrace();
        return null;
      }
    }

    return content;
  }

  /**
   * The map entry is removed even if deleting the file fails.
   */
  public static void deleteCache(String fileName) {
    try {
      FileUtils.forceDelete(new File(instance.getFilesDir(), fileName));
    } catch (IOException ex) {
      ex.printStackTrace();
      Logger.debug("Clear cached data", ex.getMessage());
    }
    instance.cache.remove(fileName);
  }

  /**
   * All preferences share the private file "P", under short keys such as "T", "M", "N" and "UP".
   */
  private static Editor prefsEditor() {
    return instance.getSharedPreferences("P", Context.MODE_PRIVATE).edit();
  }

  private static void putPref(String key, String value) {
    // commit() writes synchronously, so a getPref right after the call sees the new value.
    prefsEditor().putString(key, value).commit();
  }

  private static String getPref(String key, String defValue) {
    return instance.getSharedPreferences("P", Context.MODE_PRIVATE).getString(key, defValue);
  }

  private static void putPrefSet(String key, Set<String> value) {
    prefsEditor().putStringSet(key, value).commit();
  }

  private static Set<String> getPrefSet(String key) {
    // Returns an empty set when the key has never been written.
    return instance.getSharedPreferences("P", Context.MODE_PRIVATE).getStringSet(key, new HashSet<>());
  }

  //Token
  public static void setToken(String token) {
    putPref("T", token);
  }

  public static String getToken() {
    return getPref("T", "");
  }

  public static void clearToken() {
    putPref("T", "");
  }

  //Member ID
  public static void setMemberId(String id) {
    putPref("M", id);
  }

  /**
   * Drops the first two characters of the stored value, so a raw value of "AB1234" gives "1234".
   * An empty raw id gives "".
   */
  public static String getMemberId() {
    String memberId = getRawMemberId();
    return !memberId.equals("") ? memberId.substring(2) : "";
  }

  public static String getRawMemberId() {
    return getPref("M", "");
  }

  public static void clearMemberId() {
    putPref("M", "");
  }

  //Phone number
  public static void setPhoneNumber(String phoneNumber) {
    putPref("N", phoneNumber);
  }

  public static String getPhoneNumber() {
    return getPref("N", "");
  }

  public static void clearPhoneNumber() {
    putPref("N", "");
  }

  //User
  public static void saveUser(User user) {
    // Stored as JSON under "UP". clearUser and clearUserProfile both reset this same key.
    putPref("UP", gson.toJson(user));
  }

  public static User getStoredUser() {
    return gson.fromJson(getPref("UP", ""), User.class);
  }

  public static void clearUser() {
    putPref("UP", "");
  }

  public static void clearUserProfile() {
    putPref("UP", "");
  }

  //Events
  public static void setEventLastTime(String eventId, String lastTime) {
    // One entry per event, under "ELT" followed by the event id.
    putPref("ELT" + eventId, lastTime);
  }

  public static String getEventLastTime(String eventId) {
    return getPref("ELT" + eventId, "");
  }

  /**
   * The stored set is copied before adding, because Android requires that the set returned by
   * getStringSet not be modified. The key is per member ("KNE" + memberId), and adding an id that
   * is already present leaves the set unchanged.
   */
  public static void markKnownEvent(String memberId, String eventId) {
    Set<String> knownEvents = new HashSet<>(getKnownEvents(memberId));
    knownEvents.add(eventId);
    putPrefSet("KNE" + memberId, knownEvents);
  }

  public static Set<String> getKnownEvents(String memberId) {
    return getPrefSet("KNE" + memberId);
  }

  //First launch
  public static String getFirstLaunchFlag() {
    return getPref("FL", "");
  }

  public static void setFirstLaunchFlag(String flag) {
    putPref("FL", flag);
  }

  //CDS value
  public static void setCdsValue(String value) {
    putPref("CDS", value);
  }

  //Show toast
  public static void showToast(int value) {
    // Resolves the string resource first; an unknown id throws Resources.NotFoundException.
    showToast(instance.getResources().getString(value));
  }

  /**
   * null text is ignored, so callers may pass an optional message directly.
   */
  public static void showToast(String value) {
    if (value != null) {
      ToastUtils.showToast(instance, value);
    }
  }

  // Phone call
  public static void dialPhone(Context from, String phoneNumber) {
    // ACTION_DIAL only opens the dialer with the number filled in. The resolveActivity check means
    // nothing happens on a device with no dialer, instead of throwing.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + phoneNumber));
    if (intent.resolveActivity(from.getPackageManager()) != null) {
      from.startActivity(intent);
    }
  }

  /**
   * Accepts three forms of a number by length and prefix only: 10 chars starting with "9", 11
   * starting with "09", or 12 starting with "639". "9123456789" is valid, while "8123456789" and
   * "091234567" are not; the characters after the prefix are not checked.
   */
  public static boolean isValidPhoneNumber(String phoneNumber) {
    boolean isValid = false;
    if (phoneNumber != null) {
      int len = phoneNumber.length();
      if (len >= 10) {
        if (len == 10 && phoneNumber.startsWith("9")) {
          isValid = true;
        } else if (len == 11 && phoneNumber.startsWith("09")) {
          isValid = true;
        } else if (len == 12 && phoneNumber.startsWith("639")) {
          isValid = true;
        }
      }
    }
    return isValid;
  }

  /**
   * Expects a number that passed isValidPhoneNumber. "9123456789" becomes "639123456789",
   * "09123456789" drops the 0 and gives the same result, and "639123456789" drops "63" and adds it
   * back. Any other input takes the last branch, so "12345" becomes "63345".
   */
  public static String toInternationalPhone(String phoneNumber) {
    if (phoneNumber.startsWith("9")) {
      return "63" + phoneNumber;
    } else if (phoneNumber.startsWith("09")) {
      return "63" + phoneNumber.substring(1);
    } else {
      return "63" + phoneNumber.substring(2);
    }
  }

  /**
   * Prefers the MediaStore orientation column when the query returns exactly one row, and
   * otherwise reads EXIF data from the URI's path.
   */
  public static int getImageRotation(Context context, Uri imageUri) {
    Cursor cursor = context.getContentResolver().query(
        imageUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
        null, null, null);

    if (cursor != null && cursor.getCount() == 1) {
      cursor.moveToFirst();
      int rotation = cursor.getInt(0);
      cursor.close();
      return rotation;
    }
    if (cursor != null) {
      cursor.close();
    }

    try {
      ExifInterface exif = new ExifInterface(new File(imageUri.getPath()).
          getAbsolutePath());
      // Only the four plain rotations map to degrees. Other EXIF orientations, such as flips,
      // leave the switch and return -1, as do read errors.
      switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_NORMAL:
          return 0;
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
      }
    } catch (Exception e) {
      // Ignore
    }

    return -1;
  }
}
