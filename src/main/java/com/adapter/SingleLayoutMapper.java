package com.adapter;

/**
 * Base mapper for adapters whose items each map to only one layout
 */
public abstract class SingleLayoutMapper implements LayoutMapper {

    /**
     * Wraps the single id, so subclasses only implement getLayoutId.
     */
    @Override
    public final int[] getLayoutIds(int position) {
        return new int[]{getLayoutId(position)};
    }

    public abstract int getLayoutId(int position);
}
