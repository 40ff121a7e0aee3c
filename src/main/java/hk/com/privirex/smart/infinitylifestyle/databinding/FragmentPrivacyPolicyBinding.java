/*
 * Maps the privacy policy layout's root, swipe refresher and web view into fields; no data is
 * bound, so callers drive these views directly. Dirty tracking is minimal: invalidateAll sets one
 * bit and requests a rebind.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.ObservableWebView;

public class FragmentPrivacyPolicyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The refresher and web view are found by id in slots 1 and 2; the root sits in slot 0 and
        // is found by its binding tag.
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.wvContent, 2);
    }
    // views
    private final RelativeLayout rootLayout;
    public final SwipeRefreshLayout refresher;
    public final ObservableWebView webView;

    /**
     * The constructor's invalidateAll replaces this -1 with 0x1.
     */
    private long dirtyFlags = -1L;
    public FragmentPrivacyPolicyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refresher = (SwipeRefreshLayout) bindings[1];
        this.webView = (ObservableWebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Marks one pending bind; executeBindings() only clears the flags and touches no view.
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
     * With no variables, every id returns false, and setting a variable here has no effect.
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

    public static FragmentPrivacyPolicyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact layout tag throws instead of returning a binding.
        if (!"layout/fragment_privacy_policy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivacyPolicyBinding(bindingComponent, view);
    }

}
