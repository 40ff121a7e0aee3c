/*
 * Binds the store-search screen to a StoreLocatorPresenter with two-way text. executeBindings
 * pushes the presenter's searchText into the search field and shows the clear or search icon
 * depending on whether that text is empty. It also attaches the store adapter, a filtering text
 * watcher and a shared click listener. Each edit flows back through searchTextWatcher into
 * searchText; that field is observed in slot 0 and marks bit 0x1. Bit 0x2 marks a new presenter
 * and 0x4 a full refresh, which is the only case that also installs the linear layout manager.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.StoreAdapter;
import hk.com.privirex.smart.infinitylifestyle.presenter.StoreLocatorPresenter;

public class PrivilegesStoresFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * Maps ids of views without bound expressions to their slots. Slots 0 to 6 are the bound
     * views, whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray VIEWS =
            new android.util.SparseIntArray();
    static {
        VIEWS.put(R.id.rlBadge, 7);
        VIEWS.put(R.id.llSearch, 8);
        VIEWS.put(R.id.rlIcon, 9);
        VIEWS.put(R.id.rlMain, 10);
        VIEWS.put(R.id.tvInfo, 11);
    }
    // views
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledButton buttonAction;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledEditText etSearch;
    public final android.widget.ImageView ivClear;
    public final android.widget.ImageView ivSearch;
    public final android.widget.LinearLayout llSearch;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rlBadge;
    public final android.widget.RelativeLayout rlIcon;
    public final android.widget.RelativeLayout rlMain;
    public final android.support.v7.widget.RecyclerView rvStores;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvClear;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvInfo;
    // variables
    private StoreLocatorPresenter viewModel;
    /**
     * Both listener holders start null and are created on the first pass that has a presenter.
     * After that they are reused, and each is re-pointed at the current presenter.
     */
    private PrivilegesStoresClickListener clickListener;
    private PrivilegesStoresTextWatcher textWatcherListener;
    // dirty flags
    private long dirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener searchTextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText: writes the edited text back into it
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);
            // localize variables for thread safety
            // viewModel
            StoreLocatorPresenter viewModel = PrivilegesStoresFragmentBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText
            android.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
            // new value of viewModel.searchText
            java.lang.String viewModelSearchTextValue = null;
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;



            // The write happens only when both the presenter and its searchText exist. Otherwise
            // the typed text lives only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchText = viewModel.searchText;

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    viewModelSearchTextValue = callbackArg_0;
                    viewModelSearchText.set(viewModelSearchTextValue);
                }
            }
        }
    };

    /**
     * Reads 12 slots from mapBindings, then calls invalidateAll so the first pass uses the
     * full-refresh bit.
     */
    public PrivilegesStoresFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one observed field: viewModel.searchText, registered in slot 0 during
        // executeBindings.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS);
        this.buttonAction = (hk.com.privirex.smart.infinitylifestyle.view.StyledButton) bindings[1];
        this.buttonAction.setTag(null);
        this.etSearch = (hk.com.privirex.smart.infinitylifestyle.view.StyledEditText) bindings[2];
        this.etSearch.setTag(null);
        this.ivClear = (android.widget.ImageView) bindings[4];
        this.ivClear.setTag(null);
        this.ivSearch = (android.widget.ImageView) bindings[3];
        this.ivSearch.setTag(null);
        this.llSearch = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlBadge = (android.widget.RelativeLayout) bindings[7];
        this.rlIcon = (android.widget.RelativeLayout) bindings[9];
        this.rlMain = (android.widget.RelativeLayout) bindings[10];
        this.rvStores = (android.support.v7.widget.RecyclerView) bindings[6];
        this.rvStores.setTag(null);
        this.tvClear = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[5];
        this.tvClear.setTag(null);
        this.tvInfo = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The full-refresh bit alone also covers the 0x6 and 0x7 masks, and it is the only bit
            // that triggers the one-time item-decoration setup in executeBindings().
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        switch(variableId) {
            case 8 :
                setViewModel((StoreLocatorPresenter) variable);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    public void setViewModel(StoreLocatorPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 falls in both the 0x6 and 0x7 masks, so a new presenter rewires the listeners
            // and adapter and re-reads searchText. It leaves the layout manager alone, because 0x2
            // & 0x4 is 0.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public StoreLocatorPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is viewModel.searchText; a change to it marks only the text-dependent updates
                // dirty.
                return onChangeViewModelSearchText((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(android.databinding.ObservableField<String> viewModelSearchText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made during this pass are
        // kept for the next.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<String> viewModelSearchText = null;
        boolean viewModelSearchTextEmpty = false;
        boolean viewModelSearchTextNotEmpty = false;
        StoreAdapter viewModelStoreAdapter = null;
        java.lang.String viewModelSearchTextValue = null;
        StoreLocatorPresenter viewModel = this.viewModel;
        PrivilegesStoresTextWatcher viewModelFilterStoresAndroidWidgetTextViewTextWatcher = null;
        PrivilegesStoresClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // Example: a typed change sets only 0x1. The outer block runs, but the inner 0x6 block is
        // skipped, so the listener, watcher and adapter locals stay null. The later 0x6 block is
        // skipped as well, so those nulls are never applied to the views.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.filterStores(s, start, before, count)
                    viewModelFilterStoresAndroidWidgetTextViewTextWatcher = ((textWatcherListener == null) ? (textWatcherListener = new PrivilegesStoresTextWatcher()) : textWatcherListener).withViewModel(viewModel);
                    // read viewModel.onClick
                    viewModelOnClickAndroidViewViewOnClickListener = ((clickListener == null) ? (clickListener = new PrivilegesStoresClickListener()) : clickListener).withViewModel(viewModel);
                    // read viewModel.storeAdapter
                    viewModelStoreAdapter = viewModel.storeAdapter;
                }
            }
            // searchText is read for every bit, because the text and icon updates need it even
            // when only its value changed.
            if (viewModel != null) {
                // read viewModel.searchText
                viewModelSearchText = viewModel.searchText;
            }
            // Points observation slot 0 at the current searchText, so a new presenter moves the
            // observation to its own field.
            updateRegistration(0, viewModelSearchText);
            java.lang.String viewModelSearchTextGet = null;
            if (viewModelSearchText != null) {
                viewModelSearchTextGet = viewModelSearchText.get();
            }


            viewModelSearchTextValue = viewModelSearchTextGet;
            // read TextUtils.isEmpty(viewModel.searchText)
            viewModelSearchTextEmpty = android.text.TextUtils.isEmpty(viewModelSearchTextGet);
            // read !TextUtils.isEmpty(viewModel.searchText)
            viewModelSearchTextNotEmpty = !viewModelSearchTextEmpty;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The action button, the clear icon and the clear text share this one listener, and
            // the presenter receives the tapped view.
            this.buttonAction.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            // Registers the filtering watcher together with searchTextWatcher, so each edit both
            // filters the stores and is written back to viewModel.searchText.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etSearch, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelFilterStoresAndroidWidgetTextViewTextWatcher, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)searchTextWatcher);
            this.ivClear.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            // A null presenter leaves the adapter local null, and that null is passed to the
            // helper here.
            com.jalnenor.RecyclerViewUtils.setAdapter(this.rvStores, viewModelStoreAdapter);
            this.tvClear.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The value that searchTextWatcher just wrote comes back into the field here on the
            // following pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(etSearch, viewModelSearchTextValue);

            this.ivClear.setVisibility(com.zennevex.VisibilityUtils.toVisibility(viewModelSearchTextNotEmpty));

            this.ivSearch.setVisibility(com.zennevex.VisibilityUtils.toVisibility(viewModelSearchTextEmpty));
        }
        // The constructor's invalidateAll sets this bit, so the layout manager is installed on the
        // first pass. It is set again only on a later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            com.jalnenor.RecyclerViewUtils.setLayoutManager(this.rvStores, com.ixvarel.LayoutManagers.createLinear());
        }
    }
    // Listener Stub Implementations
    public static class PrivilegesStoresClickListener implements android.view.View.OnClickListener{
        private StoreLocatorPresenter viewModel;
        public PrivilegesStoresClickListener withViewModel(StoreLocatorPresenter value) {
            this.viewModel = value;
            // Returns null for a null presenter, so the same call both sets and clears the
            // handlers.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view unchanged to the presenter.
            viewModel.onClick(arg0);
        }
    }
    public static class PrivilegesStoresTextWatcher implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private StoreLocatorPresenter viewModel;
        public PrivilegesStoresTextWatcher withViewModel(StoreLocatorPresenter value) {
            this.viewModel = value;
            // Same null rule as the click listener: with no presenter, the binding registers no
            // filtering watcher.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards all four text-change arguments unchanged to filterStores.
            viewModel.filterStores(arg0, arg1, arg2, arg3);
        }
    }

    public static PrivilegesStoresFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Accepts only a root tagged with this layout's marker. Otherwise it throws and names the
        // tag found.
        if (!"layout/fragment_privileges_stores_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new PrivilegesStoresFragmentBinding(bindingComponent, view);
    }
}
