/*
 * Binds the forgot-password screen to a ResetPasswordPresenter. The presenter's mobileNumber
 * ObservableField fills the single input, and a watcher writes typed text back into that field.
 * The submit button forwards clicks to requestPasswordReset. setViewModel, invalidateAll and the
 * field observer set bits in dirtyFlags (0x2, 0x4 and 0x1), and executeBindings consumes them to
 * update only the affected views.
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
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ResetPasswordPresenter;

public class ActivityForgotPasswordBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * logoImage and bottomLayout are found by id into slots 3 and 4 and are never bound to data.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivFullLogo, 3);
        sViewsWithIds.put(R.id.llBottomViews, 4);
    }
    // views
    public final StyledButton submitButton;
    public final StyledEditText mobileNumberInput;
    public final ImageView logoImage;
    public final LinearLayout bottomLayout;
    private final RelativeLayout rootLayout;
    // variables
    private OnClickListenerImpl mOnClickListener;
    private ResetPasswordPresenter viewModel;
    // bit flags of the bindings that still need to be executed
    private long dirtyFlags = -1L;
    // listeners
    private android.databinding.InverseBindingListener mobileNumberTextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes typed text into presenter.mobileNumber. The field's observer then sets bit
            // 0x1, and the next pass writes the same text back into the input. Nothing happens
            // when the presenter or field is null.
            String internalFieldSet = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileNumberInput);
            ResetPasswordPresenter viewModelObj = viewModel;
            if (viewModelObj != null) {
                android.databinding.ObservableField<String> viewModelMobileNumber = viewModelObj.mobileNumber;
                if (viewModelMobileNumber != null) {
                    viewModelMobileNumber.set(internalFieldSet);
                }
            }
        }
    };

    public ActivityForgotPasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // A single local observer slot, 0, used for mobileNumber.
        super(bindingComponent, root, 1);
        // 5 slots: 0 root, 1 and 2 tagged views, 3 and 4 by id from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.submitButton = (StyledButton) bindings[2];
        this.submitButton.setTag(null);
        this.mobileNumberInput = (StyledEditText) bindings[1];
        this.mobileNumberInput.setTag(null);
        this.logoImage = (ImageView) bindings[3];
        this.bottomLayout = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the views found by tag have their tag cleared; logoImage and bottomLayout keep
        // theirs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies in every mask tested in executeBindings and is the only bit that attaches
            // the text watcher.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 8 is the only variable this layout takes; others return false.
            case 8:
                setViewModel((ResetPasswordPresenter) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(ResetPasswordPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 is in masks 0x6 and 0x7, so a new presenter resets both the click target and
            // the input text.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public ResetPasswordPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobileNumber((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMobileNumber(android.databinding.ObservableField<String> viewModelMobileNumber, int fieldId) {
        switch (fieldId) {
            // ObservableField signals a new value with field id 0, which marks mobileNumber dirty;
            // other ids are ignored.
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
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes made during this pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<String> viewModelMobileNumber = null;
        java.lang.String viewModelMobileNumberValue = null;
        ResetPasswordPresenter viewModel = this.viewModel;
        OnClickListenerImpl viewModelRequestPasswordResetAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x6 is presenter or full pass. Example: a keystroke sets only 0x1; since 0x1 & 0x6
            // is 0, the existing listener is kept and only the text block at 0x7 runs.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        viewModelRequestPasswordResetAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobileNumber
                        viewModelMobileNumber = viewModel.mobileNumber;
                    }
                    // Observes the current mobileNumber field in slot 0, or empties the slot when
                    // null, so a replaced presenter's field stops triggering redraws.
                    updateRegistration(0, viewModelMobileNumber);


                    if (viewModelMobileNumber != null) {
                        // read viewModel.mobileNumber.get()
                        viewModelMobileNumberValue = viewModelMobileNumber.get();
                    }
            }
        }




        if ((dirtyFlags & 0x6L) != 0) {

            this.submitButton.setOnClickListener(viewModelRequestPasswordResetAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileNumberInput, viewModelMobileNumberValue);
        }
        // The watcher is attached only on a full pass; it reads the viewModel field when fired, so
        // a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileNumberInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileNumberTextWatcher);
        }
    }
    public static ActivityForgotPasswordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's binding tag, with a RuntimeException
        // showing the tag found.
        if (!"layout/activity_forgot_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgotPasswordBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ResetPasswordPresenter value;
        public OnClickListenerImpl setValue(ResetPasswordPresenter value) {
            this.value = value;
            // A null presenter yields a null listener, which clears the button's click handling.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to requestPasswordReset.
            this.value.requestPasswordReset(view);
        }
    }
}
