/*
 * Binds the roaming-rates search screen and its embedded details panel to one RoamingPresenter.
 * executeBindings shows the presenter's keyword in the search field, passes finished edits to
 * onSearchChanged and attaches the country adapter. It also hands the same presenter to the
 * included IncludeRoamingRatesDetailsBinding and finally runs that include's own pass. The dirty
 * bits are 0x1 for a keyword value change, 0x2 for a change reported by the include, 0x4 for a new
 * presenter and 0x8 for a full refresh. invalidateAll and hasPendingBindings also reach into the
 * include, so parent and child are refreshed and reported together.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.CountryAdapter;
import hk.com.privirex.smart.infinitylifestyle.presenter.RoamingPresenter;

public class RoamingRatesFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * Sized to the 8 binding slots. The entry below places the details layout inside the view at
     * slot 2 (rlContent) and stores its binding at slot 4.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            new android.databinding.ViewDataBinding.IncludedLayouts(8);
    private static final android.util.SparseIntArray VIEWS =
            new android.util.SparseIntArray();
    static {
        INCLUDES.setIncludes(2, new String[]{"include_roaming_rates_details"},
                new int[]{4}, new int[]{R.layout.include_roaming_rates_details});
        VIEWS.put(R.id.llSearch, 5);
        VIEWS.put(R.id.tvNote, 6);
        VIEWS.put(R.id.srlRefresh, 7);
    }
    // views
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledEditText etSearch;
    public final android.widget.LinearLayout llSearch;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rlContent;
    public final android.support.v7.widget.RecyclerView rvRates;
    public final android.support.v4.widget.SwipeRefreshLayout srlRefresh;
    public final IncludeRoamingRatesDetailsBinding includeDetails;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvNote;
    // variables
    private RoamingPresenter viewModel;
    /**
     * Holds the reusable after-text listener for the search field. It is created on the first pass
     * with a presenter.
     */
    private RoamingRatesEditableListener clickListener;
    // dirty flags
    private long dirtyFlags = -1L;

    public RoamingRatesFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed fields: slot 0 is viewModel.keyword and slot 1 is the included binding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS);
        this.etSearch = (hk.com.privirex.smart.infinitylifestyle.view.StyledEditText) bindings[1];
        this.etSearch.setTag(null);
        this.llSearch = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlContent = (android.widget.RelativeLayout) bindings[2];
        this.rlContent.setTag(null);
        this.rvRates = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rvRates.setTag(null);
        this.srlRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[7];
        this.includeDetails = (IncludeRoamingRatesDetailsBinding) bindings[4];
        // Links the include to this binding as its containing binding.
        setContainedBinding(this.includeDetails);
        this.tvNote = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls in both masks, 0xd and 0xc, and is the only bit that enables the
            // layout-manager step.
            dirtyFlags = 0x8L;
        }
        // Also resets the include to its own full refresh, so its bill-shock note is reloaded when
        // the parent's pass runs it.
        includeDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, since this binding runs the
        // include's pass at the end of executeBindings().
        if (includeDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        switch(variableId) {
            case 8 :
                setViewModel((RoamingPresenter) variable);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    public void setViewModel(RoamingPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Example: flags 0x4 make both 0x4 & 0xd and 0x4 & 0xc non-zero, so the keyword,
            // watcher, adapter and the include's presenter are all refreshed. 0x4 & 0x8 is 0, so
            // the layout manager is kept.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public RoamingPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is viewModel.keyword, registered in executeBindings. A true result
                // schedules another pass.
                return onChangeViewModelKeyword((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeIncludeDetails((IncludeRoamingRatesDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKeyword(android.databinding.ObservableField<String> viewModelKeyword, int fieldId) {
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
    private boolean onChangeIncludeDetails(IncludeRoamingRatesDetailsBinding includeDetailsBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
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
        java.lang.String viewModelKeywordValue = null;
        android.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
        CountryAdapter viewModelCountryAdapter = null;
        RoamingRatesEditableListener viewModelOnSearchChangedAfterTextChanged = null;
        RoamingPresenter viewModel = this.viewModel;

        // 0xd is 0x1 | 0x4 | 0x8, so a keyword change, a new presenter or a full refresh each
        // cause the keyword to be re-read.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.keyword
                viewModelKeyword = viewModel.keyword;
            }
            // Points observation slot 0 at the current keyword field. With a null presenter, no
            // keyword stays observed.
            updateRegistration(0, viewModelKeyword);
            if (viewModelKeyword != null) {
                // read the value of viewModel.keyword
                viewModelKeywordValue = viewModelKeyword.get();
            }
        }
        // A keyword-only change skips this block, because 0x1 & 0xc is 0.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.rateAdapter
                    viewModelCountryAdapter = viewModel.rateAdapter;
                    // read viewModel.onSearchChanged(s)
                    viewModelOnSearchChangedAfterTextChanged = ((clickListener == null) ? (clickListener = new RoamingRatesEditableListener()) : clickListener).withViewModel(viewModel);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, viewModelKeywordValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Only an after-text watcher is installed, with no inverse listener. Typed text
            // reaches the presenter through onSearchChanged and is not written back into keyword
            // by this binding.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelOnSearchChangedAfterTextChanged, (android.databinding.InverseBindingListener)null);
            com.jalnenor.RecyclerViewUtils.setAdapter(this.rvRates, viewModelCountryAdapter);
                // Gives the include the same presenter. This marks the include's presenter bit, so
                // its button listeners are rebuilt in the call below.
                this.includeDetails.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            com.jalnenor.RecyclerViewUtils.setLayoutManager(this.rvRates, com.ixvarel.LayoutManagers.createLinear());
        }
        // Runs the include's pending work at the end of every parent pass, so the presenter handed
        // down above takes effect within this same pass.
        executeBindingsOn(includeDetails);
    }
    // Listener Stub Implementations
    public static class RoamingRatesEditableListener implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private RoamingPresenter viewModel;
        public RoamingRatesEditableListener withViewModel(RoamingPresenter value) {
            this.viewModel = value;
            // Returns null for a null presenter, which leaves the search field with no after-text
            // watcher.
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Called after each edit with the field's current Editable.
            viewModel.onSearchChanged(arg0);
        }
    }

    public static RoamingRatesFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Accepts only a root tagged with this layout's marker. Otherwise it throws and names the
        // tag found.
        if (!"layout/fragment_roaming_rates_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new RoamingRatesFragmentBinding(bindingComponent, view);
    }
}
