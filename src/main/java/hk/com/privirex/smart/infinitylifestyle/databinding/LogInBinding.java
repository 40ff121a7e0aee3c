/*
 * Connects the login layout to a LoginPresenter. The phone text and the password field show the
 * presenter's phone and password observables, and the login button and the forgot-password text
 * both call its onButtonClick. Changes are kept as bits in dirtyFlags, set by setViewModel, by
 * observable callbacks through onFieldChange, or by invalidateAll. The rebind that follows runs
 * executeBindings, which reads and clears the bits and updates only the views those bits touch.
 * The password is two-way: a text watcher attached on the first full pass copies typed text back
 * into the presenter.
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
import hk.com.privirex.smart.infinitylifestyle.viewmodel.LoginPresenter;

public class LogInBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivFullLogo, llLogin and llBottomViews are found by id at slots 5 to 7. Slots 1 to 4 hold
        // the views found by their binding tags.
        sViewsWithIds.put(R.id.ivFullLogo, 5);
        sViewsWithIds.put(R.id.llLogin, 6);
        sViewsWithIds.put(R.id.llBottomViews, 7);
    }

    public final StyledButton btnLogin;
    public final StyledTextView tvPhone;
    public final StyledEditText etPassword;
    public final ImageView ivFullLogo;
    public final LinearLayout llBottomViews;
    public final LinearLayout llLogin;
    public final StyledTextView tvForgotPassword;
    private final RelativeLayout rootLayout;
    private LoginPresenter viewModel;
    private ClickListener clickListener;
    // Writes the edited text back into the view model (two-way binding)
    private android.databinding.InverseBindingListener etPasswordObserver = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String etPasswordBindingVal = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            final LoginPresenter viewModelField = viewModel;
            // Either the presenter or its password field may be null, and in that case the typed
            // text is dropped.
            if ((viewModelField != null)) {
                final android.databinding.ObservableField<String> viewModelPassword = viewModelField.password;
                if ((viewModelPassword != null)) {
                    viewModelPassword.set(etPasswordBindingVal);
                }
            }
        }
    };
    /**
     * Bits: 0x1 means phone changed, 0x2 means password changed, 0x4 means the presenter was
     * replaced and 0x8 means a full rebind. The value -1 holds only until the constructor's
     * invalidateAll sets 0x8 alone.
     */
    private long dirtyFlags = -1;

    public LogInBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the presenter's phone and 1 for its password.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnLogin = (StyledButton) bindings[3];
        this.btnLogin.setTag(null);
        this.tvPhone = (StyledTextView) bindings[1];
        this.tvPhone.setTag(null);
        this.etPassword = (StyledEditText) bindings[2];
        this.etPassword.setTag(null);
        this.ivFullLogo = (ImageView) bindings[5];
        this.llBottomViews = (LinearLayout) bindings[7];
        this.llLogin = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvForgotPassword = (StyledTextView) bindings[4];
        this.tvForgotPassword.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed. 0x8 alone is enough, because every mask tested in
            // executeBindings (0xf, 0xd, 0xe, 0xc, 0x8) includes it.
            dirtyFlags = 0x8L;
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
            // Variable id 8 is the view model. Any other id returns false, telling the caller the
            // variable is not used here.
            case 8:
                setViewModel(((LoginPresenter) variable));
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(LoginPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Marks 0x4 and notifies listeners of property 8 before a rebind is requested. The
            // views change on that later pass, not inside this call.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the phone and 1 is the
        // password.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhone(((android.databinding.ObservableField<String>) object), fieldId);
            case 1:
                return onChangeViewModelPassword(((android.databinding.ObservableField<String>) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPhone(android.databinding.ObservableField<String> viewModelPhone, int fieldId) {
        // Only fieldId 0, the whole-value change, marks 0x1 and returns true so that a rebind is
        // scheduled. Other ids return false and schedule nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPassword(android.databinding.ObservableField<String> viewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            // Copying and clearing under the lock lets a change raised during this pass set fresh
            // bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPhoneBindingVal = null;
        java.lang.String viewModelPasswordBindingVal = null;
        hk.com.privirex.smart.infinitylifestyle.viewmodel.LoginPresenter viewModel = this.viewModel;
        ClickListener viewModelLoginPresenterClickListener = null;

        // 0xf covers all four bits. With none set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8|0x4|0x1: a full rebind, a new presenter or a phone change. Example: after
            // setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so the phone is read again from
            // the new presenter.
            if ((dirtyFlags & 0xdL) != 0) {

                // The phone view shows viewModel.phone. With no view model, its text is set to
                // null.
                android.databinding.ObservableField<String> viewModelPhone = viewModel != null ? viewModel.phone : null;
                // Re-registering slot 0 moves the listener to the current phone field, so a
                // replaced presenter's phone no longer sets 0x1. A null field just removes the
                // registration.
                updateRegistration(0, viewModelPhone);


                if (viewModelPhone != null) {
                    viewModelPhoneBindingVal = viewModelPhone.get();
                }
            }
            // 0xe is 0x8|0x4|0x2, which applies the same rule to the password using slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                android.databinding.ObservableField<String> viewModelPassword = viewModel != null ? viewModel.password : null;
                updateRegistration(1, viewModelPassword);


                if (viewModelPassword != null) {
                    viewModelPasswordBindingVal = viewModelPassword.get();
                }
            }
            // 0xc means the listener depends only on which presenter is set. One ClickListener is
            // kept and pointed at the current presenter. For a null presenter the local stays
            // null.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                    }
                    viewModelLoginPresenterClickListener = clickListener.setViewModel(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both clickable views share one listener, and onButtonClick receives whichever view
            // was clicked. A null listener clears the click handlers of both views.
            this.btnLogin.setOnClickListener(viewModelLoginPresenterClickListener);
            this.tvForgotPassword.setOnClickListener(viewModelLoginPresenterClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, viewModelPhoneBindingVal);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordBindingVal);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind (0x8), so the watcher feeding etPasswordObserver is
            // installed once and not on every view model change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etPasswordObserver);
        }
    }

    public static LogInBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or no tag at all, throws, and the message names the tag that was found.
        if (!"layout/activity_log_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LogInBinding(bindingComponent, view);
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private LoginPresenter viewModel;
        /**
         * Returns this only for a non-null presenter, so the binding passes null to
         * setOnClickListener when no presenter is set.
         */
        public ClickListener setViewModel(LoginPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter's onButtonClick.
            this.viewModel.onButtonClick(arg0);
        }
    }
}
