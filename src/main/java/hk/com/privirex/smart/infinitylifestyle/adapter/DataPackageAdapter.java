/*
 * Lists data packages and passes the tapped row's DataPackage to DataPackageView.showPackage.
 * updateDataPackages replaces the rows and refreshes the list.
 */
package hk.com.privirex.smart.infinitylifestyle.adapter;

import android.view.View;

import com.adapter.BindingAdapter;
import com.adapter.BindingViewHolder;
import com.adapter.FixedLayoutMapper;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.DataPackage;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.DataPackageView;

import java.util.List;

public class DataPackageAdapter extends BindingAdapter<DataPackage> {
  private DataPackageView listener;

  public DataPackageAdapter(DataPackageView listener) {
    super(new FixedLayoutMapper(R.layout.list_item_datapackage, 3));
    this.listener = listener;
  }

  public void updateDataPackages(List<DataPackage> dataPackages) {
    setItems(dataPackages);
    notifyDataSetChanged();
  }

  /**
   * getAdapterPosition is read at click time rather than bind time, so the listener gets the item
   * at the row's current position even if rows moved after binding.
   */
  @Override public void bindViewHolder(final BindingViewHolder holder, int position) {
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.showPackage(getItem(holder.getAdapterPosition()));
      }
    });
  }
}
