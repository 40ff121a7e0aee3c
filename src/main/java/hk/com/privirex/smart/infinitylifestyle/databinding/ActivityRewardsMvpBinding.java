/*
 * Fills two text views of a layout with fixed HTML strings; no view model or observable field is
 * involved. The constructor finds the three tagged views through mapBindings, clears their tags
 * and marks everything dirty. When the base class later runs executeBindings, it reads two string
 * resources, parses each as HTML and sets the results on oldPointsText and perksUrlText.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

public class ActivityRewardsMvpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final StyledTextView oldPointsText;
    public final StyledTextView perksUrlText;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, the
     * single bit this layout uses.
     */
    private long dirtyFlags = -1;

    public ActivityRewardsMvpBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is 0 because this binding watches no observable fields.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings located these views by their binding tags; once each view is held in a
        // field, its tag is cleared.
        this.rootLayout.setTag(null);
        this.oldPointsText = (StyledTextView) bindings[2];
        this.oldPointsText.setTag(null);
        this.perksUrlText = (StyledTextView) bindings[1];
        this.perksUrlText.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            default:
                variableSet = false;
        }
            return variableSet;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1, so the two texts are re-read only on a full rebind, such as
        // the first one after construction.
        if ((dirtyFlags & 0x1L) != 0) {

            TextViewBindingAdapter.setText(this.oldPointsText, Html.fromHtml(((StyledTextView)this.oldPointsText).getResources().getString(R.string.lbl_perks_old_points_info)));
            TextViewBindingAdapter.setText(this.perksUrlText, android.text.Html.fromHtml(((StyledTextView)this.perksUrlText).getResources().getString(R.string.lbl_perks_url)));
        }
    }
    public static ActivityRewardsMvpBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including null, throws instead of
        // binding views that may not match.
        if (!"layout/activity_rewards_mvp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRewardsMvpBinding(bindingComponent, view);
    }
}
