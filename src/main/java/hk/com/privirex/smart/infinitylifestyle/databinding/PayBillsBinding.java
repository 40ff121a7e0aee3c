package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.PayBillsPresenter;

/**
 * Binding for "layout/activity_pay_bills_0". It has no observable fields, so the only bits are 0x1
 * (view model replaced) and 0x2 (full rebind). Mask 0x3 covers both.
 */
public class PayBillsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three inputs have no binding expressions and are found by id. etAcctNo fills the
        // etAccountNumber slot.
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
    private long dirtyFlags = -1;

    public PayBillsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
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
            // 0x2 falls inside mask 0x3, so the full rebind sets the pay button's listener.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickListener viewModelPayBillsPresenterClickListener = null;
        hk.com.privirex.smart.infinitylifestyle.viewmodel.PayBillsPresenter viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                    }
                    // A null model yields a null listener, so btnPay gets no listener instead of
                    // one that calls onPayClicked on null.
                    viewModelPayBillsPresenterClickListener = clickListener.setViewModel(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPay.setOnClickListener(viewModelPayBillsPresenterClickListener);
        }
    }

    public static PayBillsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_bills_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayBillsBinding(bindingComponent, view);
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private PayBillsPresenter viewModel;
        public ClickListener setViewModel(PayBillsPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onPayClicked(arg0);
        }
    }
}
