/*
 * Drives the home screen: it loads the subscriber's details, keeps an unread count for the access
 * tab, and switches among three tab fragments. onTabClicked and refreshBadge share a stored
 * last-visit time. Opening the access tab saves the current time as text, and refreshBadge later
 * parses it back and counts events created after it, setting both the in-app badge text and the
 * launcher badge. showTab casts the context to MainActivity, so the presenter needs that activity
 * as its context.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import me.leolin.shortcutbadger.ShortcutBadger;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.MainActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.fragment.AccessEventsFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivilegesFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.RoamingFragment;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import com.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Set to true only once subscriber details arrive; it stays false when the request fails.
     */
    public boolean userLoaded = false;
    public ObservableField<String> badgeText;
    public String lastVisit;
    /**
     * Unread count from the most recent refreshBadge; each call resets it to zero before the
     * events are fetched.
     */
    public int unreadCount;

    /**
     * Fragment last shown by showTab. It is reused from the fragment manager whenever one with the
     * tab's tag already exists.
     */
    public Fragment currentFragment;

    public HomePresenter(Context context, HomeView view) {
        super(context, view);
        badgeText = new ObservableField<>();
    }

    public void loadUser() {
        // On success, the phone number and the user are stored app-wide before the view is updated
        // and userLoaded is set.
        ApiClient.getSubscriberDetails(App.getRawMemberId(), new ApiClient.SubscriberDetailsListener() {
            @Override
            public void onUser(User user) {
                App.setPhoneNumber(user.getPhoneNumber());

                App.saveUser(user);
                view.showUser(user);
                userLoaded = true;
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (!handleApiResponse(response, true)) {
                    App.showToast(response.getMessage());
                }
            }

        });
    }

    /**
     * Counts events created after the member's last visit to the access tab. If no last visit is
     * stored, or it does not parse, nothing is counted and the badge is left unchanged.
     */
    public void refreshBadge() {
        unreadCount = 0;
        lastVisit = App.getEventLastTime(App.getRawMemberId());
        // The text written by DateFormat.getDateTimeInstance in onTabClicked is parsed by the same
        // format, so both sides use the default locale.
        final Date lastVisitDate = !TextUtils.isEmpty(lastVisit) ? parseDateTime(lastVisit) : null;
        ApiClient.getEvents(App.getRawMemberId(), "", new ApiClient.EventsListener() {
            @Override
            public void onEvents(List<Event> events) {
                if (lastVisitDate != null) {

                    // Each creation date is formatted and parsed back with the same DateFormat as
                    // the stored last visit, so both dates keep only what that text form carries.
                    // An event counts only when it is strictly later than the last visit: a visit
                    // at 10:00:00 with events at 09:59 and 10:05 gives a count of one.
                    for (Event event : events) {

                        String dateString = DateFormat.getDateTimeInstance().format(event.getDateCreated());
                        Date date = parseDateTime(dateString);

                        if (lastVisitDate.compareTo(date) < 0) {
                            unreadCount++;
                        }
                    }

                    // badgeText follows the count, so a count of zero hides the in-app badge
                    // while the launcher badge is cleared.
                    badgeText.set("" + unreadCount);
                    if (unreadCount > 0) {
                        ShortcutBadger.applyCount(context, unreadCount);
                    } else {
                        ShortcutBadger.removeCount(context);
                    }
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (!handleApiResponse(response, false)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * Reads text written by DateFormat.getDateTimeInstance; null when it does not parse.
     */
    private static Date parseDateTime(String text) {
        try {
            return DateFormat.getDateTimeInstance().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public void onTabClicked(View view) {
        // Each tab id maps to a fixed index of 0, 1 or 2 for showTab; any other id does nothing.
        switch (view.getId()) {
            case R.id.rlPrivilegesTab:
                showTab(0);
                break;

            case R.id.rlRoamingTab:
                showTab(1);
                App.trackEvent("Roaming", "View Roaming Rates", "");
                break;

            case R.id.rlAccessTab:
                showTab(2);
                // Opening the access tab clears the launcher badge and records now as the last
                // visit, so a later refreshBadge counts only events created after this moment.
                ShortcutBadger.removeCount(context);
                String lastVisitTime = DateFormat.getDateTimeInstance().format(new Date());
                App.setEventLastTime(App.getRawMemberId(), lastVisitTime);
                App.trackEvent("Access", "View Access", "");
                break;
        }
    }

    public void showTab(int index) {
        // The view updates its tab state first, and then the content area is replaced.
        view.showTab(index);

        FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
        String tag = null;

        // Each index has its own tag: PF, RF or AF. An index outside 0 to 2 leaves the tag null
        // and currentFragment unchanged.
        switch (index) {
            case 0:
                tag = "PF";
                currentFragment = fm.findFragmentByTag(tag);
                if (currentFragment == null) {
                    currentFragment = new PrivilegesFragment();
                    Logger.debug("TAG", "creatingPF");
                }
                break;

            case 1:
                tag = "RF";
                currentFragment = fm.findFragmentByTag(tag);
                if (currentFragment == null) {
                    currentFragment = new RoamingFragment();
                    Logger.debug("TAG", "creatingRF");
                }
                break;

            case 2:
                tag = "AF";
                currentFragment = fm.findFragmentByTag(tag);
                if (currentFragment == null) {
                    currentFragment = new AccessEventsFragment();
                    Logger.debug("TAG", "creatingAF");
                }
                break;
        }

        // Adding the fragment under its tag lets the next call for the same tab find it again
        // instead of creating a new one. commit schedules the transaction rather than running it
        // at once.
        fm.beginTransaction().replace(R.id.llContent, currentFragment, tag).commit();
    }

}
