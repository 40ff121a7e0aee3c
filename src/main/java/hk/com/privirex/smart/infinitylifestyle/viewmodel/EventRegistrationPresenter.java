/*
 * Validates an event registration form and, when every field passes, registers the member and then
 * reserves the event. Name and email come from bound fields. Extra per-event requirements come
 * from a map of input views supplied by the EventsRegistrationActivity that the context must be.
 * Their filled-in values are collected into a JSON object keyed by requirement id. All checks run
 * before anything is decided, so every invalid field is marked in one pass and counted. Only when
 * the count is zero does ApiClient.registerToEvent run, and its success chains into
 * ApiClient.reserveEvent under the same progress dialog.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.EventsRegistrationActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.model.Event;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.log.Logger;

public class EventRegistrationPresenter extends BasePresenter<EventRegistrationView> {
    private Event event;
    public ObservableField<String> firstName;
    public ObservableField<String> lastName;
    public ObservableField<String> email;

    /**
     * Fetched again from the activity on each submit. Each key is an input view paired with the
     * requirement it answers.
     */
    private Map<View, Event.Requirement> requirementViews;
    /**
     * Reset to zero at the start of each submit and incremented for each failing field. Only zero
     * lets the request go out.
     */
    private int invalidCount;

    public EventRegistrationPresenter(Context context, EventRegistrationView view, Event event) {
        super(context, view);
        this.event = event;
        firstName = new ObservableField<>();
        lastName = new ObservableField<>();
        email = new ObservableField<>();
    }

    /**
     * Checks are not chained with else. For example, an empty first name and an email without "@"
     * both get errors, leaving invalidCount at 2, and no request is sent.
     */
    public void submitRegistration(View v) {
        invalidCount = 0;
        if (TextUtils.isEmpty(firstName.get())) {
            view.showError(R.id.etFirstName, R.string.toast_empty_firstname);
            invalidCount++;
        }

        if (TextUtils.isEmpty(lastName.get())) {
            view.showError(R.id.etLastName, R.string.toast_empty_lastname);
            invalidCount++;
        }
        // The email only needs to be non-empty and contain an @ character.
        if (TextUtils.isEmpty(email.get()) || !email.get()
                .contains("@")) {
            view.showError(R.id.etEmail, R.string.toast_invalid_email);
            invalidCount++;
        }

        JSONObject jsonObject = new JSONObject();
        requirementViews = ((EventsRegistrationActivity) context).getRequirementViews();
        if (!requirementViews.isEmpty()) {
            for (Map.Entry<View, Event.Requirement> entry : requirementViews.entrySet()) {
                // Any key that is not an EditText is cast to Spinner, so the map must hold only
                // those two types.
                if (entry.getKey() instanceof EditText) {
                    String val = ((EditText) entry.getKey()).getText().toString();
                    if (val.isEmpty()) {
                        ((EditText) entry.getKey()).setError(entry.getValue().getName() + " is required");
                        invalidCount++;
                    } else {
                        try {
                            // Stored under the requirement id as a string key. A JSONException is
                            // only logged, which leaves that value out while submission can still
                            // go ahead.
                            jsonObject.put(entry.getValue().getId() + "", val);
                        } catch (JSONException e) {
                            Logger.error("JSONException", e.getMessage());
                        }
                    }
                } else {
                    String val = ((Spinner) entry.getKey()).getSelectedItem().toString();
                    // A selection whose text equals the requirement's own name, ignoring case,
                    // counts as nothing chosen, so that entry acts as the prompt item.
                    if (val.equalsIgnoreCase(entry.getValue().getName())) {
                        // The selected view must be a TextView. Its text is overwritten with the
                        // error message, and the view is passed to showFieldError.
                        TextView selectedView = (TextView) ((Spinner) entry.getKey()).getSelectedView();
                        selectedView.setError(entry.getValue().getName() + " is required");
                        selectedView.setText(String.format("%s is required", entry.getValue().getName()));
                        view.showFieldError(selectedView);
                        invalidCount++;
                    } else {
                        try {
                            jsonObject.put(entry.getValue().getId() + "", val);
                        } catch (JSONException e) {
                            Logger.error("JSONException", e.getMessage());
                        }
                    }
                }

            }
        }

        if (invalidCount == 0) {
            showProgress(null, context.getString(R.string.progress_registering));
            ApiClient.registerToEvent(event, firstName.get(), lastName.get(), email.get(), App.getRawMemberId(),
                    jsonObject,
                    new ApiClient.RegisterToEventListener() {
                        @Override
                        public void onSuccess() {
                            // Reservation starts only after registration succeeds. The progress
                            // dialog opened before registering stays up until this call replies.
                            ApiClient.reserveEvent(event.getId(), App.getRawMemberId(), new ApiClient.ReserveEventListener() {
                                @Override
                                public void onSuccess() {
                                    hideProgress();
                                    App.trackEvent("Access", "Submit Event Registration", "");
                                    App.showToast(event.getSuccessMessage());
                                    view.onRegistrationSuccess();
                                }

                                @Override
                                public void onResponse(ApiResponse response) {
                                    hideProgress();
                                    if (!handleApiResponse(response, false))
                                        App.showToast(response.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onAlreadyRegistered() {
                            hideProgress();
                            App.showToast(event.getAlreadyRegisteredMessage());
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

}
