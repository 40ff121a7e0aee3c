package com.adapter;

/**
 * Interface for specify complex behaviour or to perform post-binding actions, such as
 * adding click listeners to the itemViews
 */
public interface ItemBinder {
    /**
     * Called after each item is bound, with the same position passed to onBindViewHolder.
     */
    void bindViewHolder(BindingViewHolder dataBindingHolder, int position);
}
