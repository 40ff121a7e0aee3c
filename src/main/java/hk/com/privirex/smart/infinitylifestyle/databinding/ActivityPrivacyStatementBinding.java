/*
 * Binds the privacy statement layout to fields: the swipe-refresh layout, the web view and the
 * button are found by id, and the root layout is found by its binding tag. The binding has no
 * layout variables and no observable slots. setVariable therefore refuses every id, and
 * executeBindings only clears the dirty bits.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.ObservableWebView;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;

public class ActivityPrivacyStatementBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills: the refresh layout
        // goes to 1, the web view to 2 and the button to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.wvContent, 2);
        sViewsWithIds.put(R.id.btnNext, 3);
    }

    public final StyledButton btnNext;
    public final SwipeRefreshLayout swipeRefresh;
    public final ObservableWebView wvContent;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 so that every bit is set. The constructor's invalidateAll then narrows it to
     * 0x1, the only bit this binding uses.
     */
    private long dirtyFlags = -1;

    public ActivityPrivacyStatementBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots. Index 0 is the root, found by its tag, and indexes 1 to 3 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnNext = (StyledButton) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.wvContent = (ObservableWebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change flagged while a pass runs
        // is kept for the next pass. Nothing follows, because no view here takes a bound value.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityPrivacyStatementBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with any other tag fails here, including a view with no tag, since equals returns
        // false for null. The exception names the tag that was found.
        if (!"layout/activity_privacy_statement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPrivacyStatementBinding(bindingComponent, view);
    }
}
