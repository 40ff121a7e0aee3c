/*
 * Shows consent rows with checkboxes, where the first row acts as a master switch. The other rows
 * are enabled only while the first consent is accepted. The first consent's state is mirrored into
 * firstChecked and the presenter's universal consent flag, and toggling it rebinds every row. Tapping a
 * row's title or subtitle toggles its checkbox, which runs the same listener as tapping the box
 * itself.
 */
package hk.com.privirex.smart.infinitylifestyle.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.adapter.BindingAdapter;
import com.adapter.BindingViewHolder;
import com.adapter.FixedLayoutMapper;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.SecondaryItemBinding;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;
import hk.com.privirex.smart.infinitylifestyle.presenter.UniversalConsentHolder;

import java.util.List;

public class ConsentAdapter<T extends UniversalConsentHolder> extends BindingAdapter<Consent>
    implements CompoundButton.OnCheckedChangeListener {

  private T presenter;

  /**
   * Cached accepted state of the first consent, which bindViewHolder uses to enable or disable
   * every later row.
   */
  private boolean firstChecked;

  public ConsentAdapter(T presenter) {
    super(new FixedLayoutMapper(R.layout.list_item_secondary, 1));
    this.presenter = presenter;
  }

  /**
   * Needs a non-empty list, since items.get(0) throws on an empty one. The presenter's universal
   * consent flag starts out equal to the first consent's accepted state.
   */
  public void updateConsents(List<Consent> items) {
    setItems(items);
    firstChecked = this.items.get(0).isAccepted();
    presenter.getUniversalConsent().set(this.items.get(0).isAccepted());
  }

  @Override public void bindViewHolder(final BindingViewHolder holder, int position) {
    final CheckBox checkBox = ((SecondaryItemBinding) holder.binding).checkBox;
    final TextView subtitleText = ((SecondaryItemBinding) holder.binding).subtitleText;
    final TextView titleText = ((SecondaryItemBinding) holder.binding).titleText;
    // The recycled row's old listener is dropped first, so setting the box does not reach it.
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(items.get(position).isAccepted());

    // Row 0 uses the adapter itself as listener, so a change there updates firstChecked and
    // rebinds everything. Other rows only store their own accepted flag.
    if(position == 0) {
      checkBox.setOnCheckedChangeListener(this);
    } else {
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          items.get(holder.getAdapterPosition()).setAccepted(isChecked);
        }
      });
    }

    titleText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
      }
    });
    subtitleText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
      }
    });

    // Rows after the first follow firstChecked, while row 0 always stays enabled.
    boolean enabled = position == 0 || firstChecked;
    checkBox.setEnabled(enabled);
    subtitleText.setEnabled(enabled);
    titleText.setEnabled(enabled);
  }

  /**
   * Attached only to row 0's checkbox. notifyDataSetChanged rebinds all rows so their enabled
   * state follows the new value.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    items.get(0).setAccepted(isChecked);
    this.firstChecked = isChecked;

    presenter.getUniversalConsent().set(isChecked);

    notifyDataSetChanged();
  }
}
