/*
 * Connects the mobile registration layout to a MobileRegistrationPresenter: its mobileNumber
 * ObservableField fills etMobileNumber, and an inverse listener writes edits back into that field.
 * A single click handler routes taps on both btnContinue and tvMessage to the presenter's
 * onClick(). Dirty bits are 0x1 for the mobile number field, 0x2 for the presenter and 0x4 for a
 * full rebind; executeBindings() takes and clears them under the lock and updates only the
 * matching views.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledEditText;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.MobileRegistrationPresenter;

public class ActivityCheckRegistrationBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivFullLogo, 4);
        // These two views have no binding expressions, so mapBindings() places them at slots 4 and
        // 5 by id; slots 0 to 3 hold the bound views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.llLogin, 5);
    }

    public final StyledButton btnContinue;
    public final StyledEditText etMobileNumber;
    public final ImageView ivFullLogo;
    public final LinearLayout llLogin;
    private final RelativeLayout rootLayout;
    public final StyledTextView tvMessage;

    private MobileRegistrationPresenter viewModel;

    /**
     * Created on the first bind with a presenter and reused afterwards; only its presenter
     * reference changes.
     */
    private ClickHandler clickHandler;

    // Two-way binding: writes the edited text back into the view model
    private android.databinding.InverseBindingListener mobileNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityCheckRegistrationBinding.this.etMobileNumber);
            MobileRegistrationPresenter viewModel = ActivityCheckRegistrationBinding.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<String> field = viewModel.mobileNumber;
                if (field != null) {
                    // Setting the field fires registration slot 0, so
                    // onChangeViewModelMobileNumber() sets 0x1 and the next pass writes the same
                    // text back into etMobileNumber.
                    field.set(text);
                }
            }
        }
    };
    private long dirtyFlags = -1L;

    public ActivityCheckRegistrationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One registration slot, 0, used for the mobileNumber field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnContinue = (StyledButton) bindings[2];
        this.btnContinue.setTag(null);
        this.etMobileNumber = (StyledEditText) bindings[1];
        this.etMobileNumber.setTag(null);
        this.ivFullLogo = (ImageView) bindings[4];
        this.llLogin = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMessage = (StyledTextView) bindings[3];
        this.tvMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both the 0x7 and 0x6 masks and is the only bit matching the final
            // 0x4 check, so a full rebind is also what attaches the inverse listener.
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // viewModel variable id
            case 8 :
                setViewModel((MobileRegistrationPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(MobileRegistrationPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 lies in 0x7 and 0x6, so a new presenter re-reads the mobile number, re-registers
            // the field and rebuilds the click listener.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobileNumber((android.databinding.ObservableField) object, fieldId);
        }
        // Only slot 0 exists; any other id returns false and requests no rebind.
        return false;
    }
    private boolean onChangeViewModelMobileNumber(android.databinding.ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            // 0: the whole observable changed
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MobileRegistrationPresenter viewModel = this.viewModel;
        String mobileNumber = null;
        android.databinding.ObservableField<String> viewModelMobileNumber = null;
        ClickHandler viewModelClickListener = null;
        // With dirtyFlags 0x1, after the user types a digit, this block reads the field and the
        // setText below runs, but 0x1 misses 0x6 and 0x4, so the listeners stay as they are.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                viewModelMobileNumber = viewModel.mobileNumber;
            }
            // Passing null when there is no presenter drops the previous registration, so an old
            // presenter's field stops triggering rebinds.
            updateRegistration(0, viewModelMobileNumber);
            if (viewModelMobileNumber != null) {
                mobileNumber = viewModelMobileNumber.get();
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        if (clickHandler == null) {
                            clickHandler = new ClickHandler();
                        }
                        viewModelClickListener = clickHandler.withViewModel(viewModel);
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both views share one listener, so the presenter's onClick() has to tell them apart
            // by the view it receives; a null presenter clears both listeners.
            this.btnContinue.setOnClickListener(viewModelClickListener);
            this.tvMessage.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etMobileNumber, mobileNumber);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The inverse listener reads the presenter through the field at edit time, so
            // attaching it once still serves any later setViewModel().
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMobileNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mobileNumberandroidTextAttrChanged);
        }
    }
    public static ActivityCheckRegistrationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_check_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckRegistrationBinding(bindingComponent, view);
    }
    public static class ClickHandler implements View.OnClickListener{
        private MobileRegistrationPresenter viewModel;
        public ClickHandler withViewModel(MobileRegistrationPresenter value) {
            // Returns null for a null presenter; the binding calls this only with a non-null one,
            // so onClick() always finds a presenter when reached that way.
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClick(arg0);
        }
    }
}
