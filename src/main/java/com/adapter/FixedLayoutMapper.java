package com.adapter;

/**
 * Convenience LayoutMapper for same type items mapped to specified layout
 */
public class FixedLayoutMapper extends SingleLayoutMapper {

    private int viewType;
    private int layoutId;

    /**
     * viewType doubles as the layout to inflate, while layoutId is the id the item is bound to.
     */
    public FixedLayoutMapper(int viewType, int layoutId) {
        this.viewType = viewType;
        this.layoutId = layoutId;
    }

    @Override
    public int getViewType(int position) {
        return viewType;
    }

    @Override
    public int getLayoutId(int position) {
        return layoutId;
    }

}
