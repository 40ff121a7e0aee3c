/*
 * Connects the bill payment layout to a PayBillsPresenter. The pay button calls onPayClicked, and
 * the account number field shows the presenter's accountNumber. Three inverse listeners write
 * typed text from the PIN, amount and account fields back into the presenter. Only accountNumber
 * is observed, and this binding never sets text on the PIN or amount fields. executeBindings reads
 * and clears the bits, refreshes the click handler and the account text as the bits require, and
 * on the first full pass installs the three text watchers.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.PayBillsPresenter;

/**
 * Binding for "layout/activity_pay_bills_0". Bits: 0x1 (view model replaced), 0x2 (full rebind)
 * and 0x4 (viewModel.accountNumber changed). The three inputs are two-way: typing writes the PIN,
 * the amount and the account number into the view model, and a loaded account number is shown.
 */
public class PayBillsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three fields are found by id at slots 2 to 4. The button at slot 1 is found by its
        // binding tag.
        sViewsWithIds.put(R.id.etAmount, 2);
        sViewsWithIds.put(R.id.etPin, 3);
        sViewsWithIds.put(R.id.etAcctNo, 4);
    }

    public final StyledButton btnPay;
    public final EditText etAccountNumber;
    public final EditText etAmount;
    public final EditText etPin;
    private final LinearLayout llRoot;
    private PayBillsPresenter viewModel;
    private ClickListener clickListener;
    /**
     * Starts at -1. The constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    private android.databinding.InverseBindingListener etPinandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The typed PIN is stored as plain text. With no presenter or no pin field it is
            // dropped.
            if (viewModel != null && viewModel.pin != null) {
                viewModel.pin.set(android.databinding.adapters.TextViewBindingAdapter.getTextString(etPin));
            }
        }
    };
    private android.databinding.InverseBindingListener etAmountandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            if (viewModel != null && viewModel.amount != null) {
                // An empty or unreadable amount is kept as null.
                Integer amount;
                try {
                    // Integer.valueOf accepts digits with an optional sign. So "120" stores 120,
                    // while "12.5", "1,000" or a number beyond the int range throws and stores
                    // null.
                    amount = Integer.valueOf(android.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount));
                } catch (NumberFormatException e) {
                    amount = null;
                }
                viewModel.amount.set(amount);
            }
        }
    };
    private android.databinding.InverseBindingListener etAccountNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            if (viewModel != null && viewModel.accountNumber != null) {
                // Writing accountNumber raises slot 0, which sets 0x4 through onFieldChange and
                // schedules a rebind of the account field.
                viewModel.accountNumber.set(android.databinding.adapters.TextViewBindingAdapter.getTextString(etAccountNumber));
            }
        }
    };

    public PayBillsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot: viewModel.accountNumber as local field 0.
        super(bindingComponent, root, 1);
        // Five slots: 0 is the root, 1 the button and 2 to 4 the fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnPay = (StyledButton) bindings[1];
        this.btnPay.setTag(null);
        this.etAccountNumber = (EditText) bindings[4];
        this.etAmount = (EditText) bindings[2];
        this.etPin = (EditText) bindings[3];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough, because every mask tested in executeBindings (0x3, 0x7, 0x2)
            // includes it.
            dirtyFlags = 0x2L;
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
                setViewModel(((PayBillsPresenter) variable));
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(PayBillsPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets 0x1 and notifies property 8. The views change on the rebind that follows.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public PayBillsPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with fieldId 0 counts. Any other slot or property id returns false and
        // schedules nothing.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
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
        ClickListener viewModelPayBillsPresenterClickListener = null;
        hk.com.privirex.smart.infinitylifestyle.viewmodel.PayBillsPresenter viewModel = this.viewModel;

        // 0x3 means a new presenter or a full rebind recomputes the pay listener. An account
        // number change alone (0x4) leaves the listener as it is.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                    }
                    viewModelPayBillsPresenterClickListener = clickListener.setViewModel(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPay.setOnClickListener(viewModelPayBillsPresenterClickListener);
        }
        // 0x7 is every bit. Example: after setViewModel the flags are 0x1, and 0x1 & 0x7 is
        // nonzero, so slot 0 moves to the new presenter's accountNumber and its text, or null, is
        // shown.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.ObservableField<String> accountNumber = viewModel != null ? viewModel.accountNumber : null;
            updateRegistration(0, accountNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etAccountNumber, accountNumber != null ? accountNumber.get() : null);
        }
        // Runs only on the full pass, so each field gets one watcher. A later setViewModel (0x1)
        // keeps these watchers, because each listener reads the viewModel field at the time it is
        // called.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPin, null, null, null, etPinandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, etAmountandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccountNumber, null, null, null, etAccountNumberandroidTextAttrChanged);
        }
    }

    public static PayBillsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_bills_0".equals(view.getTag())) {
            // Any other tag, or no tag at all, throws, and the message names the tag that was
            // found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayBillsBinding(bindingComponent, view);
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private PayBillsPresenter viewModel;
        public ClickListener setViewModel(PayBillsPresenter viewModel) {
            this.viewModel = viewModel;
            // Returns this only for a non-null presenter, so with no presenter the button gets a
            // null handler.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's onPayClicked.
            this.viewModel.onPayClicked(arg0);
        }
    }
}
