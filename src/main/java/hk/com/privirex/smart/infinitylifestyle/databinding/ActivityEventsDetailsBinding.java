/*
 * Binds the event details layout to an EventDetailsPresenter: the presenter's event
 * ObservableField supplies the banner image, overlay background, name, description and a status
 * line, and one click handler serves the back, close and done buttons. setViewModel() and
 * notifications from the event field set dirty bits and request a rebind; executeBindings()
 * snapshots and clears the bits, reads the Event once, then picks the status text from its
 * reservation status before writing the views. Only the ObservableField is registered, not the
 * Event, so a change inside an Event object shows up only when the field notifies or another bit
 * triggers a pass.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.view.ViewBindings;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.EventDetailsPresenter;

/**
 * Binding for the event details screen. Bit 0x1 is the event observable, 0x2 the view model and
 * 0x4 setup; 0x8 and 0x10 are set during executeBindings() to pick which text to show.
 */
public class ActivityEventsDetailsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The six views at slots 9 to 14 have no binding expressions and are found by id; slots 0
        // to 8 are bound views whose tags the constructor clears.
        sViewsWithIds.put(R.id.rlDetails, 9);
        sViewsWithIds.put(R.id.svContentEvent, 10);
        sViewsWithIds.put(R.id.tvEventStatus, 11);
        sViewsWithIds.put(R.id.tvConfirmationMessage, 12);
        sViewsWithIds.put(R.id.tvSuccessMessage, 13);
        sViewsWithIds.put(R.id.rlButton, 14);
    }

    public final StyledButton btnBack;
    public final ImageButton btnClose;
    public final StyledButton btnDone;
    public final ConstraintLayout clContent;
    public final ImageView ivEventImage;
    public final RelativeLayout rlButton;
    public final RelativeLayout rlDetails;
    public final ScrollView svContentEvent;
    public final StyledTextView tvConfirmationMessage;
    public final StyledTextView tvEventDescription;
    public final StyledTextView tvEventStatus;
    public final TextView tvEventStatusLabel;
    public final StyledTextView tvEventName;
    public final StyledTextView tvSuccessMessage;
    public final View viewOverlay;

    private EventDetailsPresenter viewModel;

    /**
     * Created on the first bind with a presenter and reused; only its presenter reference is
     * swapped.
     */
    private EventDetailsClickHandler clickHandler;
    private long dirtyFlags = -1L;

    public ActivityEventsDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One registration slot, 0, for the presenter's event field; mapBindings() below covers 15
        // views.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnBack = (StyledButton) bindings[7];
        this.btnBack.setTag(null);
        this.btnClose = (ImageButton) bindings[8];
        this.btnClose.setTag(null);
        this.btnDone = (StyledButton) bindings[6];
        this.btnDone.setTag(null);
        this.viewOverlay = (View) bindings[1];
        this.viewOverlay.setTag(null);
        this.ivEventImage = (ImageView) bindings[2];
        this.ivEventImage.setTag(null);
        this.clContent = (ConstraintLayout) bindings[0];
        this.clContent.setTag(null);
        this.rlButton = (RelativeLayout) bindings[14];
        this.rlDetails = (RelativeLayout) bindings[9];
        this.svContentEvent = (ScrollView) bindings[10];
        this.tvConfirmationMessage = (StyledTextView) bindings[12];
        this.tvEventDescription = (StyledTextView) bindings[4];
        this.tvEventDescription.setTag(null);
        this.tvEventName = (StyledTextView) bindings[3];
        this.tvEventName.setTag(null);
        this.tvEventStatus = (StyledTextView) bindings[11];
        this.tvEventStatusLabel = (TextView) bindings[5];
        this.tvEventStatusLabel.setTag(null);
        this.tvSuccessMessage = (StyledTextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both the 0x7 and 0x6 masks, so a full rebind refreshes every bound view
            // and the button listeners.
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // viewModel variable id
            case 8 :
                setViewModel((EventDetailsPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(EventDetailsPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in the same two masks, so a new presenter re-reads and re-registers its event
            // field and rebuilds the shared click listener.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public EventDetailsPresenter getViewModel() {
        return viewModel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEvent((android.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEvent(android.databinding.ObservableField<Event> field, int fieldId) {
        switch (fieldId) {
            // 0: the whole observable changed
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other fieldIds are ignored and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Event eventEvent = null;
        String eventEventFooter = null;
        String eventEventBannerUrl = null;
        android.databinding.ObservableField<Event> viewModelEvent = null;
        String eventEventName = null;
        String eventDeclinedMessage = null;
        String eventEventDescription = null;
        String eventEventType = null;
        EventDetailsClickHandler viewModelClickListener = null;
        EventDetailsPresenter viewModel = this.viewModel;

        boolean eventFull = false;
        if ((dirtyFlags & 0x7L) != 0) {
            String eventEventReservationStatus = null;

            if (viewModel != null) {
                viewModelEvent = viewModel.event;
            }
            // Re-registering slot 0 tracks the current presenter's field; a null presenter passes
            // null and drops the earlier registration.
            updateRegistration(0, viewModelEvent);
            if (viewModelEvent != null) {
                eventEvent = viewModelEvent.get();
            }
            // With a null Event all its strings stay null and eventFull stays false.
            if (eventEvent != null) {
                eventEventBannerUrl = eventEvent.getBannerUrl();
                eventEventName = eventEvent.getName();
                eventEventDescription = eventEvent.getDescription();
                eventEventReservationStatus = eventEvent.getReservationStatus();
                eventEventType = eventEvent.getType();
            }
            if (eventEventReservationStatus != null) {
                // The match is exact and case-sensitive; any other status, or a null one, counts
                // as not full.
                eventFull = eventEventReservationStatus.equals("EVENT FULL");
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x10: show the declined message, 0x8: show the footer
                if (eventFull) {
                    // These bits go only into the local copy, so they steer this pass and are
                    // never seen by hasPendingBindings() or the next pass. Example: reservation
                    // status "EVENT FULL" sets 0x10, so only getDeclinedMessage() is called; any
                    // other status sets 0x8 and only getFooter() is called.
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        if (clickHandler == null) {
                            clickHandler = new EventDetailsClickHandler();
                        }
                        viewModelClickListener = clickHandler.withViewModel(viewModel);
                    }
            }
        }
        // Skipped when the event is full, so the footer getter is not called then; with a null
        // Event 0x8 is still set but the footer stays null.
        if ((dirtyFlags & 0x8L) != 0) {

            if (eventEvent != null) {
                eventEventFooter = eventEvent.getFooter();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            if (eventEvent != null) {
                eventDeclinedMessage = eventEvent.getDeclinedMessage();
            }
        }
        String statusLabelText = null;
        if ((dirtyFlags & 0x7L) != 0) {

                // The same eventFull decided which getter ran, so the string not chosen is always
                // null here. Example: for a null Event, eventFull is false and the label receives
                // the null footer.
                statusLabelText = eventFull ? eventDeclinedMessage : eventEventFooter;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The three buttons share one listener, so the presenter's onClick() must tell them
            // apart by the view passed in; a null presenter clears all three.
            this.btnBack.setOnClickListener(viewModelClickListener);
            this.btnClose.setOnClickListener(viewModelClickListener);
            this.btnDone.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindings.setBackgroundForType(this.viewOverlay, eventEventType);
            // The default event drawable is passed along with the banner URL; how a null or
            // failing URL is handled is up to ViewBindings.loadImage().
            ViewBindings.loadImage(this.ivEventImage, eventEventBannerUrl, getDrawableFromResource(this.ivEventImage, R.drawable.background_event_default));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventDescription, eventEventDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventName, eventEventName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventStatusLabel, statusLabelText);
        }
    }
    public static ActivityEventsDetailsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, throws RuntimeException
        // naming the tag found.
        if (!"layout/activity_events_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEventsDetailsBinding(bindingComponent, view);
    }
    public static class EventDetailsClickHandler implements View.OnClickListener{
        private EventDetailsPresenter viewModel;
        /**
         * Returns null for a null presenter; executeBindings() calls this only with a non-null
         * one, so onClick() finds a presenter when reached through the binding.
         */
        public EventDetailsClickHandler withViewModel(EventDetailsPresenter value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClick(arg0);
        }
    }
}
