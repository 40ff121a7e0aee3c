/*
 * Lists stores, works out each store's distance from a given location, and filters either by
 * distance band or by branch name. updateStores keeps the full list in stores, and updateDistances
 * writes distances into those same Store objects. The Filter rebuilds items from stores and, for
 * band queries, sorts them nearest first. Tapping a row hands its Store to
 * StoreView.showStoreLocation.
 */
package hk.com.privirex.smart.infinitylifestyle.adapter;

import android.location.Location;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.adapter.BindingAdapter;
import com.adapter.BindingViewHolder;
import com.adapter.FixedLayoutMapper;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.Store;
import hk.com.privirex.smart.infinitylifestyle.presenter.StoreView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StoreAdapter extends BindingAdapter<Store> implements Filterable {
  private Filter filter;
  private StoreView listener;

  /**
   * Full unfiltered list that both updateDistances and the filter read, so updateStores must run
   * before filtering.
   */
  private List<Store> stores;

  public StoreAdapter(StoreView listener) {
    super(new FixedLayoutMapper(R.layout.list_item_store, 7));
    this.listener = listener;
  }

  public void updateStores(List<Store> stores) {
    this.stores = stores;
    setItems(stores);
    notifyDataSetChanged();
  }

  /**
   * distanceTo gives metres, which are truncated to int. No distances are computed when latitude
   * or longitude is exactly 0 or no stores are set, but the list still refreshes whenever location
   * is non-null.
   */
  public void updateDistances(Location location) {
    if (location != null) {
      Location endLocation = new Location("point B");
      if (location.getLatitude() != 0 && location.getLongitude() != 0) {
        if (stores != null) {
          for (Store store : stores) {
            endLocation.setLatitude(store.getLatitude());
            endLocation.setLongitude(store.getLongitude());
            double distance = location.distanceTo(endLocation);
            store.setDistance((int) distance);
          }
        }
      }

      notifyDataSetChanged();
    }
  }

  @Override public Filter getFilter() {
    if (filter == null) {
      filter = new Filter() {
        // The queries "_0" to "_3" keep stores within 15000, 10000, 5000 and 2000 metres
        // respectively, and any other text is a case-insensitive branch-name substring match. With
        // distances 3000, 800 and 12000, "_2" keeps 3000 and 800.
        // The stores are gathered into a new list on the filter's thread, and the adapter takes it
        // only in publishResults, on the main thread.
        @Override protected FilterResults performFiltering(CharSequence charSequence) {
          List<Store> items = new ArrayList<>();
          String filter = charSequence.toString().toLowerCase(Locale.US);
          for (Store store : stores) {
            switch (filter) {
              case "_0":
                if (store.getDistance() <= 15000) {
                  items.add(store);
                }
                break;
              case "_1":
                if (store.getDistance() <= 10000) {
                  items.add(store);
                }
                break;
              case "_2":
                if (store.getDistance() <= 5000) {
                  items.add(store);
                }
                break;
              case "_3":
                if (store.getDistance() <= 2000) {
                  items.add(store);
                }
                break;
              default:
                if (store.getBranchName().toLowerCase(Locale.US).contains(filter)) {
                  items.add(store);
                }
                break;
            }
          }

          // Any query containing "_" is sorted, including a name query that merely has an
          // underscore. The "_2" example ends up ordered 800, then 3000.
          if (filter.contains("_")) {
            Collections.sort(items, new Comparator<Store>() {
              @Override public int compare(Store store, Store other) {
                return compareDistance(store, other);
              }

              public int compareDistance(Store store, Store other) {
                // Ascending order by integer distance, so nearer stores come first.
                return (int) store.getDistance() - (int) other.getDistance();
              }
            });
          }

          FilterResults results = new FilterResults();
          results.values = items;
          return results;
        }

        @SuppressWarnings("unchecked")
        @Override protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
          items = (List<Store>) filterResults.values;
          notifyDataSetChanged();
        }
      };
    }

    return filter;
  }

  @Override public void bindViewHolder(final BindingViewHolder holder, int position) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.showStoreLocation(getItem(holder.getAdapterPosition()));
      }
    });
  }
}
