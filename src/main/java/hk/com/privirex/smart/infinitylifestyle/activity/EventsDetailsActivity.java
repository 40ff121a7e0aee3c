/*
 * Shows one event held by EventDetailsPresenter, styles the screen by the event's type and status,
 * and answers the presenter's EventDetailsView callbacks. updateEventView runs once at creation.
 * showRegistrationInfo restyles the screen whenever a reservation status arrives. It also sets the
 * action button's label, and openAction later reads that label to choose between opening
 * EventsRegistrationActivity and cancelling. A registration that ends with RESULT_OK under request
 * 1001 makes the presenter reload the registration status.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityEventsDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.EventDetailsPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.EventDetailsView;

public class EventsDetailsActivity extends BaseActivity
        implements EventDetailsView {

    ActivityEventsDetailsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_events_details);

        // The presenter must exist before updateEventView, because every branch there reads the
        // event through binding.getViewModel().
        binding.setViewModel(new EventDetailsPresenter(this, this));

        updateEventView();
    }

    /**
     * Only type "EVENT" (exact, case-sensitive match) gets the green overlay and status handling.
     * Any other type gets a light-green background, white text, no status line and only the Close
     * button.
     */
    private void updateEventView() {
        if (binding.getViewModel().event.get().getType().equals("EVENT")) {

            binding.viewOverlay.setBackgroundResource(R.color.green_events);
            binding.btnBack.setVisibility(binding.getViewModel().event.get().getStatus().equals("OPEN") ? View.VISIBLE : View.GONE);
            binding.btnBack.setVisibility(binding.getViewModel().event.get().getStatus().equals("CLOSED") ? View.GONE : View.VISIBLE);
            binding.btnClose.setVisibility(View.GONE);

            // A CLOSED event shows its own status and no reservation details. Otherwise a
            // non-empty reservation status takes priority over the event status.
            if (binding.getViewModel().event.get().getStatus().equals("CLOSED")) {
                binding.tvEventStatusLabel.setVisibility(View.GONE);
                binding.tvEventStatus.setText(getString(R.string.lbl_status, binding.getViewModel().event.get().getStatus()));
            } else {
                // TextUtils.isEmpty treats both null and "" as empty, so either falls through to
                // the plain event status.
                if (!TextUtils.isEmpty(binding.getViewModel().event.get().getReservationStatus())) {
                    this.showRegistrationInfo(binding.getViewModel().event.get().getReservationStatus());
                } else {
                    binding.tvEventStatus.setText(getString(R.string.lbl_status, binding.getViewModel().event.get().getStatus()));
                }
            }
        } else {
            binding.viewOverlay.setBackgroundResource(R.color.light_green);
            binding.rlDetails.setBackgroundResource(R.color.light_green);

            // Non-EVENT types have no reserve/cancel action, so the action button is hidden for
            // them.
            binding.btnBack.setVisibility(View.GONE);
            binding.tvEventStatus.setVisibility(View.GONE);

            binding.tvEventName.setTextColor(getResources().getColor(R.color.white));
            binding.tvEventDescription.setTextColor(getResources().getColor(R.color.white));
            binding.tvEventStatusLabel.setTextColor(getResources().getColor(R.color.white));

            binding.btnClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 from openAction with RESULT_OK reloads; a registration left any other
        // way keeps the current view.
        if(requestCode == 1001){
            if( resultCode == RESULT_OK ){
                binding.getViewModel().loadRegistrationStatus();
            }
        }
    }

    @Override
    public void showRegistrationInfo(String status) {
        if (status.equalsIgnoreCase("CONFIRMED")){
            // A confirmed reservation switches to the accent background with white text, and shows
            // the Done button and the event's confirmation message.
            binding.rlDetails.setBackgroundResource(R.color.colorAccent);
            binding.tvConfirmationMessage.setTextColor(getResources().getColor(R.color.white));
            binding.tvEventName.setTextColor(getResources().getColor(R.color.white));
            binding.tvEventStatus.setTextColor(getResources().getColor(R.color.white));
            binding.tvEventDescription.setTextColor(getResources().getColor(R.color.white));

            binding.btnDone.setVisibility(View.VISIBLE);
            binding.tvConfirmationMessage.setVisibility(View.VISIBLE);
            binding.tvConfirmationMessage.setText(binding.getViewModel().event.get().getConfirmMessage());
            binding.tvSuccessMessage.setVisibility(View.GONE);
            binding.tvEventStatusLabel.setVisibility(View.GONE);
            // Confirmed reservations offer no further action, so the reserve/cancel button is
            // removed.
            binding.btnBack.setVisibility(View.GONE);

            binding.tvEventStatus.setText(getString(R.string.lbl_status, status));
        } else if (status.equalsIgnoreCase("PENDING")) {
            binding.tvEventStatusLabel.setVisibility(View.VISIBLE);
            // The label_cancel text makes openAction cancel the registration instead of opening
            // the form.
            binding.btnBack.setText(getString(R.string.label_cancel));
            binding.btnBack.setVisibility(View.VISIBLE);
            binding.btnDone.setVisibility(View.GONE);

            binding.tvEventStatus.setText(getString(R.string.lbl_status, status));
        } else if (status.equalsIgnoreCase("EVENT FULL")) {
            binding.tvConfirmationMessage.setVisibility(View.GONE);
            binding.tvSuccessMessage.setVisibility(View.GONE);
            binding.tvEventStatusLabel.setVisibility(View.VISIBLE);
            // A full event leaves nothing to reserve or cancel, so both action buttons are hidden.
            binding.btnBack.setVisibility(View.GONE);
            binding.btnDone.setVisibility(View.GONE);

            binding.tvEventStatus.setText(getString(R.string.lbl_status, status));
        } else {
            binding.tvConfirmationMessage.setVisibility(View.GONE);
            binding.tvSuccessMessage.setVisibility(View.GONE);
            binding.tvEventStatusLabel.setVisibility(View.VISIBLE);
            // Any other status, including one unknown here, gets label_reserve, which makes
            // openAction open the registration form.
            binding.btnBack.setText(getString(R.string.label_reserve));
            binding.btnBack.setVisibility(View.VISIBLE);
            binding.btnDone.setVisibility(View.GONE);

            binding.tvEventStatus.setText(getString(R.string.lbl_status, status));
        }
    }

    @Override
    public void callConcierge() {
        // The concierge number comes from a string resource, and App.dialPhone places the call.
        App.dialPhone(getSelf(), getString(R.string.label_contact_number_concierge));
    }

    @Override
    public void openAction() {
        // The same button either reserves or cancels, depending on its current label
        if(binding.btnBack.getText().equals(getString(R.string.label_reserve))){
            Intent intent = new Intent(this, EventsRegistrationActivity.class);
            // The event goes in as a Parcelable under key "ee", the key EventsRegistrationActivity
            // reads it from.
            intent.putExtra("ee", binding.getViewModel().event.get());
            // Request code 1001 must match the check in onActivityResult, or the status would not
            // be reloaded after a successful registration.
            startActivityForResult(intent, 1001);
            App.trackEvent("Access", "Reserve Event", "");
        }else{
            // Any label other than label_reserve lands here; in practice that is label_cancel, set
            // for PENDING reservations.
            binding.getViewModel().cancelRegistration();
        }
    }

    @Override
    public void openBadge() {
        // Opens the badge screen with no extras.
        Intent intent = new Intent(getSelf(), VIPBadgeActivity.class);
        startActivity(intent);
    }
}
