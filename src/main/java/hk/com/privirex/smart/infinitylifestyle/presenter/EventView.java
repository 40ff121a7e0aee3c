/*
 * Screen side of events: toggles the loading state and opens a tapped event.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import hk.com.privirex.smart.infinitylifestyle.model.Event;

public interface EventView {
    void setLoading(boolean loading);
    void onEventClick(Event event);
}
