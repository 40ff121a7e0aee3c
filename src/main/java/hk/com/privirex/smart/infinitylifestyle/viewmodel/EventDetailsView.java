/*
 * Actions the event-details presenter triggers: status display, concierge call, action and badge.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

public interface EventDetailsView {
    void showRegistrationInfo(String registrationStatus);

    void callConcierge();

    void openAction();

    void openBadge();
}
