/*
 * Binds the privacy settings screen to a ConsentPresenter. The list gets the presenter's consent
 * adapter and a linear layout manager, and the save button gets a click handler plus an enabled
 * state driven by the observable universal consent. Setting the presenter, a change of that
 * observable and invalidateAll each OR a bit into dirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock, re-reads the presenter and updates only the views
 * those bits select.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.ObservableBoolean;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.adapter.ConsentAdapter;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.presenter.ConsentPresenter;

/**
 * Binding for the consent list; bit 0x1 is the universal consent, 0x2 the view model, 0x4 the initial full bind.
 */
public class FragmentPrivacySettingsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is found by binding tag, which is why all three get
     * setTag(null) once found.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final StyledButton saveButton;
    private final RelativeLayout rootLayout;
    public final RecyclerView itemsList;

    private ConsentPresenter viewModel;

    private ClickHandler saveClickHandler;

    /**
     * The constructor's invalidateAll replaces the -1 with 0x4.
     */
    private long dirtyFlags = -1L;
    public FragmentPrivacySettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed-field slot, used by viewModel.universalConsent as local field 0.
        super(bindingComponent, root, 1);
        // Three slots: root at 0, list at 1, save button at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.saveButton = (StyledButton) bindings[2];
        this.saveButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemsList = (RecyclerView) bindings[1];
        this.itemsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
     * Only id 8 reaches setViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        switch(variableId) {
        case 8 :
            setViewModel((ConsentPresenter) viewModel);
            break;
        default :
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 re-reads the adapter, listener and consent but keeps the layout manager, which only
     * bit 0x4 sets.
     */
    public void setViewModel(ConsentPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Local field 0 is the universal consent observable registered in executeBindings; any other
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUniversalConsent((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUniversalConsent(ObservableBoolean viewModelUniversalConsent, int fieldId) {
        // Only field id 0 counts; other ids return false and no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // A flip of the universal consent sets bit 0x1 and refreshes only the save button's enabled
                    // state.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: when the consent turns from false to true the flags become 0x1, so the 0x7 check
     * passes and the button is enabled, while 0x6 and 0x4 fail and listener, adapter and layout
     * manager stay as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConsentPresenter viewModel = this.viewModel;
        boolean enabledGet = false;
        ClickHandler saveClickListener = null;
        ObservableBoolean viewModelUniversalConsent = null;
        ConsentAdapter viewModelConsentAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The adapter and listener are rebuilt only for a new presenter or a full rebind;
                // a null presenter leaves both null, which clears them on the button and list
                // below.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.consentAdapter
                            viewModelConsentAdapter = viewModel.getConsentAdapter();
                            // reuse one click handler across rebinds
                            saveClickHandler = saveClickHandler == null ? new ClickHandler() : saveClickHandler;
                            saveClickListener = saveClickHandler.setTarget(viewModel);
                        }
                }
                if (viewModel != null) {
                    // read viewModel.universalConsent
                    viewModelUniversalConsent = viewModel.getUniversalConsent();
                }
                // Re-registers the universal consent observable; with null the earlier one stops being
                // observed.
                updateRegistration(0, viewModelUniversalConsent);


                // A null presenter or observable leaves this false, so the button ends up
                // disabled.
                if (viewModelUniversalConsent != null) {
                    // read viewModel.universalConsent.get()
                    enabledGet = viewModelUniversalConsent.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The button's enabled state follows the universal consent directly: true gives an enabled button.
            this.saveButton.setEnabled(enabledGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.saveButton.setOnClickListener(saveClickListener);
            // The adapter is set on the same bits as the listener, so a consent flip never resets
            // the list.
            com.jalnenor.RecyclerViewUtils.setAdapter(this.itemsList, viewModelConsentAdapter);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.jalnenor.RecyclerViewUtils.setLayoutManager(this.itemsList, com.ixvarel.LayoutManagers.createLinear());
        }
    }

    /**
     * Forwards save taps to the presenter given to setTarget; setTarget returns null for a null
     * presenter, so no listener is installed then.
     */
    public static class ClickHandler implements View.OnClickListener{
        private ConsentPresenter clickHandlerValue;

        public ClickHandler setTarget(ConsentPresenter value) {
            clickHandlerValue = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            clickHandlerValue.onSaveClicked(view);
        }
    }

    public static FragmentPrivacySettingsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag, or a RuntimeException is thrown.
        if (!"layout/fragment_privacy_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPrivacySettingsBinding(bindingComponent, view);
    }

}
