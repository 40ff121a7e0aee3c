/*
 * Connects the privacy settings layout to a ConsentPresenter. The recycler view gets the
 * presenter's consent list adapter and a linear layout manager. The toggle button is enabled by
 * the universal consent flag and calls onSubmitClicked when clicked. The flag is the only observed
 * value, and the adapter is fetched only when the presenter is replaced or on a full rebind.
 * executeBindings reads and clears the bits, then updates the views that the set bits touch.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.ObservableBoolean;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnenor.RecyclerViewUtils;
import com.ixvarel.LayoutManagers;
import hk.com.privirex.smart.infinitylifestyle.adapter.ConsentAdapter;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ConsentPresenter;

/**
 * Binding for "layout/activity_privacy_settings_0". Dirty bits: 0x1 means the universal consent flag
 * changed, 0x2 means the view model was replaced, and 0x4 means a full rebind.
 */
public class PrivacySettingsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, the views at slots 0 to 2 are all found by their binding tags.
        sViewsWithIds = null;
    }

    public final StyledButton btnToggle;
    public final RecyclerView rvItems;
    private final RelativeLayout rootLayout;
    private ConsentPresenter viewModel;
    private ClickListener clickListener;
    /**
     * Starts at -1 until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1;

    public PrivacySettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the universal consent flag.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnToggle = (StyledButton) bindings[2];
        this.btnToggle.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvItems = (RecyclerView) bindings[1];
        this.rvItems.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because every mask tested in executeBindings (0x7, 0x6, 0x4)
            // includes it.
            dirtyFlags = 0x4L;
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
        switch (variableId) {
            // Variable id 8 is the view model. Other ids return false.
            case 8:
                setViewModel(((ConsentPresenter) variable));
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(ConsentPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets 0x2 and notifies property 8. The list and the button change on the rebind that
            // follows.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId 0 is the universal consent flag registered in executeBindings.
                return onChangeViewModelUniversalConsent(((ObservableBoolean) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUniversalConsent(ObservableBoolean viewModelUniversalConsent, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-value change, marks 0x1 and returns true so that a rebind
            // is scheduled.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock lets a change raised during this pass set bits
            // for the next one.
            this.dirtyFlags = 0;
        }
        ClickListener viewModelConsentPresenterClickListener = null;
        ConsentPresenter viewModel = this.viewModel;
        boolean viewModelUniversalConsent = false;
        ConsentAdapter viewModelConsentList = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x6 means getConsentList is called only for a new presenter or a full rebind. A flag
            // change alone (0x1) keeps the current adapter and click handler.
            if ((dirtyFlags & 0x6L) != 0) {

                viewModelConsentList = (viewModel != null) ? viewModel.getConsentList() : null;

                if ((dirtyFlags & 0x6L) != 0) {
                    // One ClickListener is kept and pointed at the current presenter. With no
                    // presenter the local stays null.
                    if (viewModel != null) {
                        if (clickListener == null) {
                            clickListener = new ClickListener();
                        }
                        viewModelConsentPresenterClickListener = clickListener.setViewModel(viewModel);
                    }
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                // getUniversalConsent is called on every pass, including a pass raised by the flag
                // itself, so a returned flag object that differs from the last one replaces it in
                // slot 0.
                ObservableBoolean viewModelUniversalConsentField = viewModel != null ? viewModel.getUniversalConsent() : null;
                // Slot 0 follows the current universal consent flag. Passing null drops the old
                // registration.
                updateRegistration(0, viewModelUniversalConsentField);


                if (viewModelUniversalConsentField != null) {
                    viewModelUniversalConsent = viewModelUniversalConsentField.get();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The button's enabled state equals the universal consent value. It is false when there is no
            // view model or no flag.
            this.btnToggle.setEnabled(viewModelUniversalConsent);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no presenter, both the click handler and the adapter are passed as null.
            this.btnToggle.setOnClickListener(viewModelConsentPresenterClickListener);
            RecyclerViewUtils.setAdapter(this.rvItems, viewModelConsentList);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The layout manager is created only on a full pass, so it is kept when the presenter
            // changes.
            RecyclerViewUtils.setLayoutManager(this.rvItems, LayoutManagers.createLinear());
        }
    }

    public static PrivacySettingsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or no tag at all, throws, and the message names the tag that was found.
        if (!"layout/activity_privacy_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacySettingsBinding(bindingComponent, view);
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private ConsentPresenter viewModel;
        public ClickListener setViewModel(ConsentPresenter viewModel) {
            this.viewModel = viewModel;
            // Returns this only for a non-null presenter, so with no presenter the button gets a
            // null handler.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked button to the presenter's onSubmitClicked.
            this.viewModel.onSubmitClicked(arg0);
        }
    }
}
