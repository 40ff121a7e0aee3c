/*
 * Draws one event row from an Event. Its type picks the background, the thumbnail icon and the
 * title's visibility through ViewBindings helpers. Its banner URL is loaded into eventImage with a
 * default drawable passed alongside, and its getName value goes into eventDate. setEvent sets bit
 * 1 of dirtyFlags and invalidateAll sets bit 2. executeBindings clears them and reapplies all five
 * view updates when either is set.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
import hk.com.privirex.smart.infinitylifestyle.view.CircleImageView;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.view.ViewBindings;

public class EventItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The detail layout and the new-event indicator are located by id into slots 6 and 7. The bind
     * pass never writes to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlEventDetail, 6);
        sViewsWithIds.put(R.id.ivNewEventIndicator, 7);
    }

    public final CircleImageView newEventIndicator;
    public final View eventBackground;
    public final ImageView eventImage;
    public final ImageView eventThumbnail;
    public final StyledTextView eventDate;
    public final RelativeLayout eventDetail;
    public final StyledTextView eventTitle;
    private final RelativeLayout rootLayout;
    private Event event;
    /**
     * Bit 1 means a new event and bit 2 means a full rebind. The initial -1 is narrowed to 2 by
     * the constructor.
     */
    private long dirtyFlags = -1L;

    public EventItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root plus seven child views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.eventBackground = (View) bindings[1];
        this.eventBackground.setTag(null);
        this.eventImage = (ImageView) bindings[2];
        this.eventImage.setTag(null);
        this.eventThumbnail = (ImageView) bindings[3];
        this.eventThumbnail.setTag(null);
        // There is no setTag(null) here because this view was found by id, not through a binding
        // tag.
        this.newEventIndicator = (CircleImageView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.eventDetail = (RelativeLayout) bindings[6];
        this.eventTitle = (StyledTextView) bindings[5];
        this.eventTitle.setTag(null);
        this.eventDate = (StyledTextView) bindings[4];
        this.eventDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 2 still triggers every update below, since those updates test 0x3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 4 sets the event. Other ids return false.
            case 4:
                setEvent((Event) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setEvent(Event event) {
        this.event = event;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false. Changing fields on the same Event object does not refresh the row without
        // setEvent or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String eventDateText = null;
        String imageUrl = null;
        String eventType = null;
        final Event localEvent = event;

        // With a null event the type, name and URL all stay null. Those nulls are still handed to
        // every helper call below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (localEvent != null) {
                eventType = localEvent.getType();
                eventDateText = localEvent.getName();
                imageUrl = localEvent.getBannerUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setBackgroundForType(this.eventBackground, eventType);
            // The default drawable is looked up on each pass and handed to loadImage as its third
            // argument, next to the banner URL.
            ViewBindings.loadImage(this.eventImage, imageUrl, getDrawableFromResource(this.eventImage, R.drawable.background_event_default));
            ViewBindings.setTypeIcon(this.eventThumbnail, eventType);
            // eventTitle never has its text set here. Only its visibility depends on the event
            // type.
            ViewBindings.setVisibilityForType(this.eventTitle, eventType);
            // eventDate shows the value from getName, not a date field.
            TextViewBindingAdapter.setText(this.eventDate, eventDateText);
        }
    }

    public static EventItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the root's tag to match this layout's tag, otherwise it throws.
        if (!"layout/list_item_events_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventItemBinding(bindingComponent, view);
    }

}
