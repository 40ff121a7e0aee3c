/*
 * Generic RecyclerView adapter that binds each item into a data-binding layout. A LayoutMapper
 * gives, per position, the view type and the ids that bindBindingViewHolder passes to the holder's
 * binding. onCreateViewHolder inflates that view type as a layout resource. After the item is
 * bound, the subclass's bindViewHolder from ItemBinder runs for extra per-row work.
 */
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Databinding adapter for RecyclerViews, <br>
 * provide a LayoutMapper to avoid writing
 * onCreateViewHolder / onBindViewHolder implementations
 */
abstract public class BindingAdapter<T> extends RecyclerView.Adapter implements ItemBinder {
    private LayoutMapper layoutMapper;
    /**
     * Starts as an empty list, so getItemCount returns zero until setItems is called.
     */
    protected List<T> items = Collections.emptyList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createBindingViewHolder, so this cast holds.
        bindBindingViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBindingViewHolder(viewGroup, viewType);
    }

    public BindingAdapter(LayoutMapper layoutMapper) {
        this.layoutMapper = layoutMapper;
    }

    /**
     * Null is ignored, and so is the adapter's own current list. Any other list is copied, so
     * later edits to the caller's list are not seen until setItems is called again.
     */
    public void setItems(List<T> items) {
        if (items != null && this.items != items) {
            this.items = new ArrayList<>(items.size());
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    protected T getItem(int position) {
        return this.items.get(position);
    }

    public final BindingViewHolder createBindingViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is inflated as a layout resource id, so the mapper's getViewType must
        // return a layout id.
        return new BindingViewHolder(
                LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(viewType, viewGroup, false));
    }

    public final void bindBindingViewHolder(BindingViewHolder dataBindingHolder, int position) {
        // The position argument is used throughout: while a holder is being rebound after a data
        // set change, its adapter position is not known yet.
        if (layoutMapper instanceof SingleLayoutMapper) {
            dataBindingHolder.bind(((SingleLayoutMapper) layoutMapper)
                            .getLayoutId(position),
                    items.get(position));
        } else {
            int[] layoutIds = layoutMapper.getLayoutIds(position);
            T object = items.get(position);
            if (layoutIds.length == 1) {
                dataBindingHolder.bind(layoutIds[0], object);
            } else {
                // With more than one id, the item must be a List. Id k gets element k, and ids
                // past the list's end get null; if the list itself is null, every id gets null.
                // For example, three ids and a two-element list bind the third id to null.
                List<?> objects = (List<?>) object;
                for (int k = 0; k < layoutIds.length; k++) {
                    dataBindingHolder.bind(layoutIds[k], (objects != null && k < objects.size())
                            ? objects.get(k) : null);
                }
            }
        }
        bindViewHolder(dataBindingHolder, position);
    }


    @Override
    public final int getItemViewType(int position) {
        return layoutMapper.getViewType(position);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
