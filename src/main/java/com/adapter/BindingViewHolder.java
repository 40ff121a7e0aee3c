/*
 * Holder that keeps the data binding of its inflated item view and sets one variable on it at a
 * time.
 */
package com.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    public ViewDataBinding binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public void bind(int layoutId, Object item) {
        // Ids of zero or less are skipped, so a slot can be left unbound.
        if (layoutId > 0) {
            binding.setVariable(layoutId, item);
            binding.executePendingBindings();
        }
    }

}
