/*
 * Maps the home child layout's root and four id-found views into fields that callers work with
 * directly, since no value on screen comes from the binding. invalidateAll sets one dirty bit and
 * requests a rebind, and executeBindings only takes and clears it, so hasPendingBindings turns
 * false after the first pass.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

/**
 * Binding with no variables; it only collects views, and executeBindings() changes nothing on screen.
 */
public class FragmentHomeChildBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the five-slot array from mapBindings; slot 0 is the root,
        // found by its binding tag.
        sViewsWithIds.put(R.id.ivImage, 1);
        sViewsWithIds.put(R.id.rlContent, 2);
        sViewsWithIds.put(R.id.tvMainText, 3);
        sViewsWithIds.put(R.id.tvSubText, 4);
    }
    // views
    public final ImageView iconImage;
    private final RelativeLayout rootLayout;
    public final RelativeLayout contentLayout;
    public final StyledTextView mainText;
    public final StyledTextView subText;

    /**
     * The constructor's invalidateAll replaces this -1 with 0x1.
     */
    private long dirtyFlags = -1L;
    public FragmentHomeChildBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iconImage = (ImageView) bindings[1];
        // Only the root has its binding tag cleared, since the other views are located by id.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[2];
        this.mainText = (StyledTextView) bindings[3];
        this.subText = (StyledTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The single dirty bit only lets the first pending bind run; executeBindings() clears it and changes
            // no view.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * With no variables defined, every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        switch(variableId) {
        default :
            variableSet = false;
            break;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentHomeChildBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a missing or different tag throws.
        if (!"layout/fragment_home_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeChildBinding(bindingComponent, view);
    }

}
