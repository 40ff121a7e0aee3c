package com.adapter;

import android.databinding.m;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    public m binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        binding = android.databinding.e.a(itemView);
    }

    /**
     * Ids of zero or less are skipped. Otherwise the value is set and the binding is applied at
     * once.
     */
    public void bind(int layoutId, Object item) {
        if (layoutId > 0) {
            binding.a(layoutId, item);
            binding.b();
        }
    }

}
