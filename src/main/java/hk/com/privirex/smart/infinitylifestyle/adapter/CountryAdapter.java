/*
 * Shows roaming charge rows per country and filters them by country name. updateCountries keeps
 * the full list in countries and displays it, and the Filter rebuilds the displayed items from
 * that list. Tapping a row passes its UsageCharges to RoamingView.showRate.
 */
package hk.com.privirex.smart.infinitylifestyle.adapter;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.adapter.BindingAdapter;
import com.adapter.BindingViewHolder;
import com.adapter.FixedLayoutMapper;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.UsageCharges;
import hk.com.privirex.smart.infinitylifestyle.presenter.RoamingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BindingAdapter<UsageCharges> implements Filterable {
  private Filter filter;
  private RoamingView listener;

  /**
   * Full unfiltered list that the filter reads from, so updateCountries must run before any
   * filtering.
   */
  private List<UsageCharges> countries;

  public CountryAdapter(RoamingView listener) {
    super(new FixedLayoutMapper(R.layout.list_item_country, 2));
    this.listener = listener;
  }

  public void updateCountries(List<UsageCharges> countries) {
    this.countries = countries;
    setItems(countries);
    notifyDataSetChanged();
  }

  @Override public void bindViewHolder(final BindingViewHolder holder, int position) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The position is read when the row is clicked, so the listener gets the item currently
        // shown in that row.
        listener.showRate(getItem(holder.getAdapterPosition()));
      }
    });
  }

  @Override public Filter getFilter() {
    if(filter == null) {
      filter = new Filter() {
        // Case-insensitive substring match on the country name using the US locale, so an empty
        // query keeps every country. The matches are gathered into a new list on the filter's
        // thread, and the adapter takes it only in publishResults, on the main thread.
        @Override protected FilterResults performFiltering(CharSequence charSequence) {
          List<UsageCharges> items = new ArrayList<>();
          String filter = charSequence.toString().toLowerCase(Locale.US);
          for(int index = 0; index < countries.size(); index++) {
            UsageCharges chargesCountry = countries.get(index);
            if(chargesCountry.getCountry().toLowerCase(Locale.US).contains(filter)) {
              items.add(chargesCountry);
            }
          }

          FilterResults results = new FilterResults();
          results.values = items;
          return results;
        }

        @SuppressWarnings("unchecked")
        @Override protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
          items = (List<UsageCharges>) filterResults.values;
          notifyDataSetChanged();
        }
      };
    }

    return filter;
  }
}
