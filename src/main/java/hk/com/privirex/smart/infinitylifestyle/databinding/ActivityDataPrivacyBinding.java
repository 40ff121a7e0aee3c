/*
 * Binds the data privacy layout, which holds a TabLayout and a ViewPager, without any variables or
 * observables. It only locates the three views so callers can reach tlTabs and vpContent; nothing
 * here fills them.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;

public class ActivityDataPrivacyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tlTabs, 1);
        // Neither view has a binding expression, so mapBindings() places them at slots 1 and 2 by
        // id; only the root at slot 0 is found by its binding tag and has it cleared.
        sViewsWithIds.put(R.id.vpContent, 2);
    }

    private final RelativeLayout rootLayout;
    public final TabLayout tlTabs;
    public final ViewPager vpContent;
    private long dirtyFlags = -1L;

    public ActivityDataPrivacyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero registration slots, since nothing observable is bound.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tlTabs = (TabLayout) bindings[1];
        this.vpContent = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit; executeBindings() clears it and binds nothing.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No registrations are made, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags lets hasPendingBindings() report no pending bindings.
            this.dirtyFlags = 0;
        }
    }
    public static ActivityDataPrivacyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise RuntimeException names the tag actually
        // found.
        if (!"layout/activity_data_privacy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDataPrivacyBinding(bindingComponent, view);
    }
}
