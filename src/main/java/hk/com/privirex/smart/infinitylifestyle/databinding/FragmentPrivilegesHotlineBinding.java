/*
 * Binds the hotline contact panel to a ContactPresenter by giving its call and email buttons one
 * shared click listener. A new presenter sets bit 0x1 and invalidateAll sets 0x2. executeBindings
 * takes and clears the bits under the lock, and either bit re-points the reused ClickHandler at
 * the current presenter and installs it on both buttons. The text views and button row are only
 * exposed as fields for callers.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.presenter.ContactPresenter;

public class FragmentPrivilegesHotlineBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids map to slots 3 to 6; slots 0 to 2, the root and the call and email buttons,
        // are found by binding tag and cleared in the constructor.
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvInfo, 4);
        sViewsWithIds.put(R.id.tvNote, 5);
        sViewsWithIds.put(R.id.llButtons, 6);
    }
    // views
    public final ImageButton callButton;
    public final ImageButton emailButton;
    public final LinearLayout buttonsLayout;
    private final RelativeLayout rootLayout;
    public final StyledTextView infoText;
    public final StyledTextView noteText;
    public final StyledTextView titleText;

    private ContactPresenter viewModel;

    private ClickHandler contactClickHandler;

    /**
     * Bit 0x1 means a new presenter and 0x2 a full rebind; the constructor's invalidateAll
     * replaces the -1 with 0x2.
     */
    private long dirtyFlags = -1L;
    public FragmentPrivilegesHotlineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Seven slots: the root, the two buttons, three text views and the button row.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.callButton = (ImageButton) bindings[1];
        this.callButton.setTag(null);
        this.emailButton = (ImageButton) bindings[2];
        this.emailButton.setTag(null);
        this.buttonsLayout = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoText = (StyledTextView) bindings[4];
        this.noteText = (StyledTextView) bindings[5];
        this.titleText = (StyledTextView) bindings[3];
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
            setViewModel((ContactPresenter) viewModel);
            break;
        default :
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, which does the same work as a full rebind here, since both checks in
     * executeBindings test 0x3.
     */
    public void setViewModel(ContactPresenter viewModel) {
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
        ContactPresenter viewModel = this.viewModel;
        ClickHandler contactClickListener = null;


        // Example: setViewModel(null) after a presenter was set gives flags 0x1, so the check
        // passes, the listener stays null and both buttons lose their listener.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                        // reuse one click handler across rebinds
                        contactClickHandler = contactClickHandler == null ? new ClickHandler() : contactClickHandler;
                        contactClickListener = contactClickHandler.setTarget(viewModel);
                    }
                }
        if ((dirtyFlags & 0x3L) != 0) {

            // both buttons share the same handler
            this.callButton.setOnClickListener(contactClickListener);
            this.emailButton.setOnClickListener(contactClickListener);
        }
    }

    public static class ClickHandler implements View.OnClickListener{
        private ContactPresenter clickHandlerValue;

        /**
         * Returns null for a null presenter, so the binding then installs no listener on either
         * button.
         */
        public ClickHandler setTarget(ContactPresenter value) {
            clickHandlerValue = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Both buttons reach this same presenter method; the view argument is what differs
            // between a call tap and an email tap.
            clickHandlerValue.onClick(view);
        }
    }

    public static FragmentPrivilegesHotlineBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a missing or different tag throws.
        if (!"layout/fragment_privileges_hotline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivilegesHotlineBinding(bindingComponent, view);
    }

}
