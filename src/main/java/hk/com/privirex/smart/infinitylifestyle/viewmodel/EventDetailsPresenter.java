/*
 * Holds one Event for a details screen and handles its buttons, cancellation and
 * registration-status lookup. The event is read once in the constructor from the launching intent
 * of an EventsDetailsActivity, so the context must be that activity. cancelRegistration asks for
 * confirmation, calls ApiClient.cancelEvent and, on success, reruns loadRegistrationStatus so the
 * view shows the new state. loadRegistrationStatus fetches the event again for the current member
 * and passes the view its reservation status, falling back to the general status.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.EventsDetailsActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.model.Event;

public class EventDetailsPresenter extends BasePresenter<EventDetailsView> {
    /**
     * Later methods call event.get() without a null check, so the intent must carry one of the two
     * extras.
     */
    public ObservableField<Event> event;

    public EventDetailsPresenter(Context context, EventDetailsView view) {
        super(context, view);

        event = new ObservableField<>();
        // A JSON string under "data" takes priority and is parsed with Gson. Only when it is
        // absent is the Parcelable under "ee" used.
        if (((EventsDetailsActivity) context).getIntent().getStringExtra("data") != null) {
            Gson gson = new Gson();

            event.set(gson.fromJson(((EventsDetailsActivity) context).getIntent().getStringExtra("data"), Event.class));
        } else {
            event.set(((EventsDetailsActivity) context).getIntent().getParcelableExtra("ee"));
        }

    }

    /**
     * Maps each of the three button ids to one view action; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInfinityBadge:
                view.openBadge();
                break;

            case R.id.btnAction:
                view.openAction();
                break;

            case R.id.btnCall:
                view.callConcierge();
                break;
        }
    }

    public void cancelRegistration() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The "[event]" placeholder in the string resource is replaced with the event name.
        builder.setMessage(context.getString(R.string.toast_event_cancel_registration).replace("[event]", event.get().getName()));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress(null, context.getString(R.string.progress_cancelling_registration));
                ApiClient.cancelEvent(event.get().getId(), App.getRawMemberId(), new ApiClient.CancelEventListener() {
                    @Override
                    public void onSuccess() {
                        hideProgress();
                        // Refreshes the status after cancelling. That call opens its own progress
                        // dialog right after this one is hidden.
                        loadRegistrationStatus();
                        App.showToast(context.getString(R.string.toast_event_cancelled).replace("[event]", event.get().getName()));
                        App.trackEvent("Access","Cancel Event","");
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        hideProgress();
                        if (!handleApiResponse(response, false))
                            App.showToast(response.getMessage());
                    }
                });
            }
        });
        builder.setNegativeButton(android.R.string.no, null);
        builder.create().show();
    }

    public void loadRegistrationStatus() {
        showProgress(null, context.getString(R.string.progress_checking_registration_info));
        // Inside onEvent the parameter named event shadows the field, so it reads the freshly
        // fetched copy, not the one from the intent.
        ApiClient.getEventById(event.get().getId(), App.getRawMemberId(), new ApiClient.EventByIdListener() {
            @Override
            public void onEvent(Event event) {
                hideProgress();
                // Any non-empty reservation status is shown as is. A null or empty one falls back
                // to the event's general status.
                if (!TextUtils.isEmpty(event.getReservationStatus())) {
                    view.showRegistrationInfo(event.getReservationStatus());
                } else {
                    view.showRegistrationInfo(event.getStatus());
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                if (!handleApiResponse(response, false))
                    App.showToast(response.getMessage());
            }
        });
    }
}
