/*
 * Lists events, leaving out PERKS events whose status is CLOSED, and marks each row as new or seen
 * using the per-member set of known event ids kept by App. A row's title shows the event status
 * or, for an active reservation, the reservation status. Tapping a row records its id as known for
 * the raw member id and then hands the Event to OnEventClickListener.
 */
package hk.com.privirex.smart.infinitylifestyle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapter.BindingAdapter;
import com.adapter.BindingViewHolder;
import com.adapter.FixedLayoutMapper;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.EventItemBinding;
import hk.com.privirex.smart.infinitylifestyle.model.Event;

import java.util.List;
import java.util.Set;

public class EventAdapter extends BindingAdapter<Event> {
  private OnEventClickListener listener;
  /**
   * Snapshot taken in updateEvents and not refreshed on click, so a tapped row keeps its new look
   * until updateEvents runs again.
   */
  public Set<String> seenEventIds;

  private Context context;

  public EventAdapter(Context context, OnEventClickListener listener) {
    super(new FixedLayoutMapper(R.layout.list_item_events, 4));
    this.listener = listener;
    this.context = context;
  }

  /**
   * items is rebuilt so that an event with type "PERKS" and status "CLOSED" is left out. Every
   * other event, including closed events of other types, is shown.
   */
  public void updateEvents(List<Event> events) {
    seenEventIds = App.getKnownEvents(App.getRawMemberId());
    setItems(events);
    items.clear();
    for (Event event : events)
      if (event.getType().equals("PERKS") && event.getStatus().equals("CLOSED")) {
      }
      else
        items.add(event);
    notifyDataSetChanged();
  }

  @Override public void bindViewHolder(final BindingViewHolder holder, int position) {
    // While no event is known yet, every row gets the new indicator and background.
    if (seenEventIds.isEmpty()) {
      ((EventItemBinding)holder.binding).newEventIndicator.setVisibility(View.VISIBLE);
      ((EventItemBinding)holder.binding).eventDetail.setBackgroundResource(R.color.new_event);
    }
    else {
      // The set holds Strings, so the numeric id is turned into text before the lookup.
      if (seenEventIds.contains("" + getItem(position).getId())) {
        ((EventItemBinding) holder.binding).newEventIndicator.setVisibility(View.GONE);
        ((EventItemBinding) holder.binding).eventDetail.setBackgroundResource(R.color.gray13);
      }
      else {
        ((EventItemBinding) holder.binding).newEventIndicator.setVisibility(View.VISIBLE);
        ((EventItemBinding) holder.binding).eventDetail.setBackgroundResource(R.color.new_event);
      }
    }
    // A status of "CLOSED" shows the status. Otherwise an empty reservation status, or one equal
    // to "CANCELLED" in any case, also shows the status, and any other reservation status is shown
    // instead. For example, status "OPEN" with reservation "RESERVED" shows "RESERVED", while
    // reservation "cancelled" shows "OPEN".
    if (getItem(position).getStatus().equals("CLOSED")) {
      ((EventItemBinding) holder.binding).eventTitle.setText(context.getString(R.string.lbl_status,
          getItem(position).getStatus()));
    }
    else if (TextUtils.isEmpty(getItem(position).getReservationStatus())) {
      ((EventItemBinding) holder.binding).eventTitle.setText(context.getString(R.string.lbl_status,
          getItem(position).getStatus()));
    }
    else {
      if (getItem(position).getReservationStatus().equalsIgnoreCase("CANCELLED")) {
        ((EventItemBinding) holder.binding).eventTitle.setText(context.getString(R.string.lbl_status,
            getItem(position).getStatus()));
      }
      else
        ((EventItemBinding) holder.binding).eventTitle.setText(context.getString(R.string.lbl_status,
            getItem(position).getReservationStatus()));
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The id is stored before the listener runs, under the same raw member id that
        // updateEvents reads.
        if (!App.getKnownEvents(App.getRawMemberId())
            .contains("" + getItem(holder.getAdapterPosition()).getId())) {
          App.markKnownEvent(App.getRawMemberId(), "" + getItem(holder.getAdapterPosition()).getId());
        }
        listener.onEventClick(getItem(holder.getAdapterPosition()));
      }
    });
  }

  public interface OnEventClickListener {
    void onEventClick(Event event);
  }
}
