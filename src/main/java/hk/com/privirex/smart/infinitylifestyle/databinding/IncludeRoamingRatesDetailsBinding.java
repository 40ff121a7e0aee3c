/*
 * Binds a scrolling roaming-rates detail panel to a RoamingPresenter. The constructor maps the
 * layout's views into fields. setViewModel and invalidateAll record what changed in dirtyFlags and
 * request a rebind, and executeBindings later applies only the updates those bits select. Bit 0x1
 * marks a new presenter and 0x2 a full refresh. Both rate buttons share one reusable click
 * listener that forwards to the presenter, and the bill-shock note is loaded from a string
 * resource and shown as HTML.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.presenter.RoamingPresenter;

public class IncludeRoamingRatesDetailsBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings has nothing nested to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * Maps ids of views without bound expressions to their slots in the bindings array. Slots 0 to
     * 3 belong to the bound views, whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray VIEWS =
            new android.util.SparseIntArray();
    static {
        VIEWS.put(R.id.tvCountry, 4);
        VIEWS.put(R.id.llRatesTabs, 5);
        VIEWS.put(R.id.llRegularRates, 6);
        VIEWS.put(R.id.tvRegularOutgoingCalls, 7);
        VIEWS.put(R.id.tvRegularIncomingCalls, 8);
        VIEWS.put(R.id.tvRegularOutgoingSMS, 9);
        VIEWS.put(R.id.tvRegularIncomingSMS, 10);
        VIEWS.put(R.id.tvRegularDataCharges, 11);
        VIEWS.put(R.id.llSpecialRates, 12);
        VIEWS.put(R.id.tvSpecialDataCharges, 13);
        VIEWS.put(R.id.tvSpecialRatesInfo, 14);
    }
    // views
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledButton btnRegularRates;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledButton btnSpecialRates;
    public final android.widget.LinearLayout llRatesTabs;
    public final android.widget.LinearLayout llRegularRates;
    public final android.widget.LinearLayout llSpecialRates;
    private final android.widget.ScrollView scrollRoot;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvBillShockNote;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvCountry;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvRegularDataCharges;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvRegularIncomingCalls;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvRegularIncomingSMS;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvRegularOutgoingCalls;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvRegularOutgoingSMS;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvSpecialDataCharges;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvSpecialRatesInfo;
    // variables
    private RoamingPresenter viewModel;
    /**
     * Starts null and is created on the first pass that has a presenter. After that it is reused,
     * and only the presenter it points at is replaced.
     */
    private IncludeRoamingRatesDetailsClickListener clickListener;
    // dirty flags
    private long dirtyFlags = -1L;

    /**
     * Reads the fields from the 15-slot array filled by mapBindings, then calls invalidateAll so
     * the first pass does the full-refresh work.
     */
    public IncludeRoamingRatesDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS);
        this.btnRegularRates = (hk.com.privirex.smart.infinitylifestyle.view.StyledButton) bindings[1];
        this.btnRegularRates.setTag(null);
        this.btnSpecialRates = (hk.com.privirex.smart.infinitylifestyle.view.StyledButton) bindings[2];
        this.btnSpecialRates.setTag(null);
        this.llRatesTabs = (android.widget.LinearLayout) bindings[5];
        this.llRegularRates = (android.widget.LinearLayout) bindings[6];
        this.llSpecialRates = (android.widget.LinearLayout) bindings[12];
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.tvBillShockNote = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[3];
        this.tvBillShockNote.setTag(null);
        this.tvCountry = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[4];
        this.tvRegularDataCharges = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[11];
        this.tvRegularIncomingCalls = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[8];
        this.tvRegularIncomingSMS = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[10];
        this.tvRegularOutgoingCalls = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[7];
        this.tvRegularOutgoingSMS = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[9];
        this.tvSpecialDataCharges = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[13];
        this.tvSpecialRatesInfo = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[14];
        setRootTag(root);
        // Replaces the -1 the flags start with, so they hold only the full-refresh bit before any
        // pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x2 alone already selects every step: both masks
            // used in executeBindings, 0x3 and 0x2, contain it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a presenter change that has not been
            // applied yet.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        switch(variableId) {
            // Only variable id 8 is accepted. Any other id leaves the binding untouched and
            // returns false.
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
            // ORs the bit in so that a pending full refresh is kept. Example: the constructor
            // leaves 0x2, and a setViewModel before the first pass makes it 0x3, so both the text
            // step and the listener step run.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observed fields, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String billShockNoteText = null;
        RoamingPresenter viewModel = this.viewModel;
        IncludeRoamingRatesDetailsClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // With a null presenter the listener local stays null, so the buttons below lose their
        // click handlers.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read (viewModel::onClick) == (null) ? null : viewModel::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = ((clickListener == null) ? (clickListener = new IncludeRoamingRatesDetailsClickListener()) : clickListener).withViewModel(viewModel);
                }
        }
        // Only a full refresh reloads the note. A later setViewModel alone gives flags 0x1, and
        // 0x1 & 0x2 is 0, so this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

                // read tvBillShockNote.getResources().getString(R.string.label_bill_shock_note)
                billShockNoteText = tvBillShockNote.getResources().getString(R.string.label_bill_shock_note);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnRegularRates.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.btnSpecialRates.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The resource text is parsed as HTML before it is set, so any markup in the string
            // shows as formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBillShockNote, android.text.Html.fromHtml(billShockNoteText));
        }
    }
    // Listener Stub Implementations
    public static class IncludeRoamingRatesDetailsClickListener implements android.view.View.OnClickListener{
        private RoamingPresenter viewModel;
        /**
         * Stores the presenter and returns this, or null for a null presenter, so the result can
         * go straight to setOnClickListener.
         */
        public IncludeRoamingRatesDetailsClickListener withViewModel(RoamingPresenter value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view along, so the presenter receives which rate button was
            // tapped.
            viewModel.onClick(arg0);
        }
    }

    public static IncludeRoamingRatesDetailsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Accepts only a root tagged with this layout's marker. Otherwise it throws and names the
        // tag it found.
        if (!"layout/include_roaming_rates_details_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new IncludeRoamingRatesDetailsBinding(bindingComponent, view);
    }
}
