package com.adapter;

/**
 * Maps adapter positions to view types and to the ids bound on each item
 */
public interface LayoutMapper {

    /**
     * With several ids, the item at that position is expected to be a List with one entry per id.
     */
    int[] getLayoutIds(int position);

    /**
     * The value is also used as the layout resource that gets inflated.
     */
    int getViewType(int position);
}
