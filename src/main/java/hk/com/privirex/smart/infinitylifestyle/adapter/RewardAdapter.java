/*
 * Shows reward products in a two-column grid with alternating side margins. The product is passed
 * to OnRewardClickListener when its redeem text is tapped.
 */
package hk.com.privirex.smart.infinitylifestyle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.BindingAdapter;
import com.adapter.BindingViewHolder;
import com.adapter.FixedLayoutMapper;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.RewardItemBinding;
import hk.com.privirex.smart.infinitylifestyle.model.Product;

import java.util.List;

public class RewardAdapter extends BindingAdapter<Product> {
  private OnRewardClickListener listener;

  private Context context;

  public RewardAdapter(OnRewardClickListener listener, Context context) {
    super(new FixedLayoutMapper(R.layout.list_item_rewards, 6));
    this.listener = listener;
    this.context = context;
  }

  public void updateRewards(List<Product> products) {
    setItems(products);
    notifyDataSetChanged();
  }

  @Override public void bindViewHolder(final BindingViewHolder holder, int position) {
    // Even positions get the mp_12 margin on the left and odd positions on the right. In a
    // two-column grid, positions 0 and 1 then form the first row with the margin on its outer
    // edges.
    int margin = (int) context.getResources().getDimension(R.dimen.mp_12);
    if(position % 2 == 0) {
      ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(margin, 0, 0, 0);
    } else {
      ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, margin, 0);
    }

    ((RewardItemBinding)holder.binding).redeemText.setOnClickListener(new View.OnClickListener() {
      // Only the redeem text reacts to taps, not the whole card, and the item is looked up by its
      // position at click time.
      @Override public void onClick(View v) {
        listener.onRewardClick(getItem(holder.getAdapterPosition()));
      }
    });
  }

  public interface OnRewardClickListener {
    void onRewardClick(Product item);
  }
}
