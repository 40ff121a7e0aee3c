/*
 * Binds the concierge hotline panel to a HotlineCallPresenter, whose only effect on screen is the
 * close button's click listener. A new presenter sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the lock, and either bit re-points the one
 * reused ClickHandler at the current presenter and reinstalls it. The title, info, note and
 * button-row views are only exposed as fields.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.presenter.HotlineCallPresenter;

public class FragmentPrivilegesConciergeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id and their slots; slot 0, the root, and slot 1, the close button, are
        // found by binding tag instead.
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvInfo, 3);
        sViewsWithIds.put(R.id.tvNote, 4);
        sViewsWithIds.put(R.id.llButtons, 5);
    }
    // views
    public final ImageButton closeButton;
    public final LinearLayout buttonsLayout;
    private final RelativeLayout rootLayout;
    public final StyledTextView infoText;
    public final StyledTextView noteText;
    public final StyledTextView titleText;

    private HotlineCallPresenter viewModel;

    private ClickHandler closeClickHandler;

    /**
     * Bit 0x1 means a new presenter and 0x2 a full rebind; the constructor's invalidateAll
     * replaces the -1 with 0x2.
     */
    private long dirtyFlags = -1L;
    public FragmentPrivilegesConciergeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.buttonsLayout = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoText = (StyledTextView) bindings[3];
        this.noteText = (StyledTextView) bindings[4];
        this.titleText = (StyledTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        switch(variableId) {
        case 8 :
            setViewModel((HotlineCallPresenter) viewModel);
            break;
        default :
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * Both bits lead to the same work, so this and invalidateAll differ only in the bit they set.
     */
    public void setViewModel(HotlineCallPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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
        HotlineCallPresenter viewModel = this.viewModel;
        ClickHandler closeClickListener = null;


        if ((dirtyFlags & 0x3L) != 0) {

                // A null presenter leaves the listener null, which clears the close button's
                // listener below; the existing handler keeps its earlier target but is no longer
                // installed.
                if (viewModel != null) {
                        // reuse one click handler across rebinds
                        closeClickHandler = closeClickHandler == null ? new ClickHandler() : closeClickHandler;
                        closeClickListener = closeClickHandler.setTarget(viewModel);
                    }
                }
        if ((dirtyFlags & 0x3L) != 0) {

            this.closeButton.setOnClickListener(closeClickListener);
        }
    }

    /**
     * Forwards close taps, with the tapped view, to the presenter's onClick; setTarget returns
     * null for a null presenter.
     */
    public static class ClickHandler implements View.OnClickListener{
        private HotlineCallPresenter clickHandlerValue;

        public ClickHandler setTarget(HotlineCallPresenter value) {
            clickHandlerValue = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            clickHandlerValue.onClick(view);
        }
    }

    public static FragmentPrivilegesConciergeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact layout tag throws instead of returning a binding.
        if (!"layout/fragment_privileges_concierge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivilegesConciergeBinding(bindingComponent, view);
    }

}
