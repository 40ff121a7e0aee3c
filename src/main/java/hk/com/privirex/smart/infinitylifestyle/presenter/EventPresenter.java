/*
 * Fetches events for the member with a given filter, fills an event adapter, and forwards taps on
 * an event to the view.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.content.Context;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.adapter.EventAdapter;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

import java.util.List;

/**
 * The adapter calls back onEventClick, which hands the event straight to the view with no other
 * step.
 */
public class EventPresenter extends BasePresenter<EventView> implements EventAdapter.OnEventClickListener {
    public EventAdapter eventAdapter;

    @Override
    public void onEventClick(Event event) {
        view.onEventClick(event);
    }

    public EventPresenter(Context context, EventView view) {
        super(context, view);
        // The adapter gets this presenter as its click listener, so each row tap comes back
        // through onEventClick.
        eventAdapter = new EventAdapter(context, this);
    }

    /**
     * The filter string goes to the server unchanged. Loading is switched on here and off in both
     * callbacks.
     */
    public void loadEvents(String filter) {
        view.setLoading(true);
        ApiClient.getEvents(App.getRawMemberId(), filter, new ApiClient.EventsListener() {
            @Override
            public void onEvents(List<Event> events) {
                view.setLoading(false);
                eventAdapter.updateEvents(events);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.setLoading(false);
                // On failure the adapter keeps its previous events, and the server message is
                // always shown, with no handleApiResponse step.
                App.showToast(response.getMessage());
            }
        });
    }
}
