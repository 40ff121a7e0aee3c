/*
 * Keeps a registration screen in step with a RegisterPresenter through three observable string
 * fields and a submit click. viewModel.password and viewModel.confirmPassword bind both ways.
 * executeBindings writes them into passwordInput and confirmPasswordInput, and passwordCallback
 * and confirmPasswordCallback, attached as text watchers on a full rebind, write typed text back.
 * viewModel.phone binds one way into titleText. Setting the view model, a field change or
 * invalidateAll set bits in dirtyFlags and request a rebind. executeBindings clears the bits and
 * refreshes only the views whose mask matches.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledEditText;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.RegisterPresenter;

public class RegisterActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.ivFullLogo maps to index 5 and R.id.tvRegister to index 6, so logoImage and
     * registerText are found by ID.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final StyledButton submitButton;
    public final StyledEditText confirmPasswordInput;
    public final StyledTextView titleText;
    public final StyledEditText passwordInput;
    public final ImageView logoImage;
    private final RelativeLayout rootLayout;
    public final StyledTextView registerText;
    private RegisterPresenter viewModel;
    /**
     * A single listener object, created when first needed and redirected to each new view model.
     */
    private RegisterActivityBinding.RegisterClickListener clickListener;
    /**
     * Two-way listener for confirmPasswordInput. It pushes the typed text into
     * viewModel.confirmPassword, the same field whose value executeBindings writes into
     * confirmPasswordInput.
     */
    private InverseBindingListener confirmPasswordCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the input's current text as a String each time it is edited.
            String value = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            RegisterPresenter ViewModel = viewModel;
            // viewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // viewModel.confirmPassword
            ObservableField<String> ViewModelConfirmPassword = null;
            // viewModel.confirmPassword != null
            boolean ViewModelConfirmPasswordJavaLangObjectNull = false;

            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {

                ViewModelConfirmPassword = ViewModel.confirmPassword;

                ViewModelConfirmPasswordJavaLangObjectNull = (ViewModelConfirmPassword) != (null);
                if (ViewModelConfirmPasswordJavaLangObjectNull) {




                    ViewModelConfirmPassword.set(value);
                }
            }
        }
    };
    /**
     * Two-way listener for passwordInput. It writes the typed text into viewModel.password and
     * drops the text when the model or that field is null.
     */
    private InverseBindingListener passwordCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is read first, then this.viewModel is copied once, so every check below
            // uses the same model.
            String value = TextViewBindingAdapter.getTextString(passwordInput);
            RegisterPresenter ViewModel = viewModel;
            // viewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // viewModel.password
            ObservableField<String> ViewModelPassword = null;
            // viewModel.password != null
            boolean ViewModelPasswordJavaLangObjectNull = false;

            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {

                ViewModelPassword = ViewModel.password;

                ViewModelPasswordJavaLangObjectNull = (ViewModelPassword) != (null);
                if (ViewModelPasswordJavaLangObjectNull) {




                    ViewModelPassword.set(value);
                }
            }
        }
    };
    /**
     * Bits: 0x1 means confirmPassword changed, 0x2 phone changed, 0x4 password changed, 0x8 the
     * view model was replaced, and 0x10 a full rebind. All bits start set until the constructor's
     * invalidateAll leaves only 0x10.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ivFullLogo, 5);
        sViewsWithIds.put(R.id.tvRegister, 6);
    }

    public RegisterActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 is confirmPassword, 1 is phone and 2 is password, matching the
        // updateRegistration calls and onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.submitButton = (StyledButton) bindings[4];
        this.submitButton.setTag(null);
        this.confirmPasswordInput = (StyledEditText) bindings[3];
        this.confirmPasswordInput.setTag(null);
        this.titleText = (StyledTextView) bindings[1];
        this.titleText.setTag(null);
        this.passwordInput = (StyledEditText) bindings[2];
        this.passwordInput.setTag(null);
        this.logoImage = (ImageView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // registerText was found by ID, so unlike the tagged views its tag is not cleared.
        this.registerText = (StyledTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone matches every mask in executeBindings, so a full rebind refreshes all
            // views and reattaches both watchers.
            dirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            // Variable id 8 is the view model; any other id returns false.
            case 8 :
                setViewModel((RegisterPresenter) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(RegisterPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 refreshes every field and the click listener. Unlike 0x10, it does not reattach
            // the text watchers.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to its own bit, so a change in one field re-reads only that field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmPassword((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. Returning true tells the base class that a rebind is needed.
     */
    private boolean onChangeViewModelConfirmPassword(ObservableField<String> ViewModelConfirmPassword, int fieldId) {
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
    /**
     * Marks phone dirty, which leads to titleText being refreshed.
     */
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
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
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a field change during binding raises
        // new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final RegisterPresenter viewModel = this.viewModel;
        // viewModel.confirmPassword
        ObservableField<String> viewModelConfirmPassword = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.confirmPassword.get()
        String viewModelConfirmPasswordGet = null;
        // viewModel.phone
        ObservableField<String> viewModelPhone = null;
        // viewModel.phone.get()
        String viewModelPhoneGet = null;
        // viewModel.phone != null
        boolean viewModelPhoneJavaLangObjectNull = false;
        // viewModel.password.get()
        String viewModelPasswordGet = null;
        // viewModel.password != null
        boolean viewModelPasswordJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_2 = false;
        // viewModel.password
        ObservableField<String> viewModelPassword = null;
        // listener instance kept across rebinds
        RegisterActivityBinding.RegisterClickListener viewModelClickListenerInstance = null;
        // viewModel.confirmPassword != null
        boolean viewModelConfirmPasswordJavaLangObjectNull = false;
        // listener bound to viewModel
        RegisterActivityBinding.RegisterClickListener viewModelClickListener = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 means a confirmPassword change, a new view model or a full rebind. Example:
            // dirtyFlags of 0x4 from a password keystroke gives 0x4 & 0x19 = 0, so confirmPassword
            // is left alone.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelJavaLangObjectNull) {
                            // read viewModel.confirmPassword
                            viewModelConfirmPassword = viewModel.confirmPassword;
                    }
                }
                // Called even when the field is null, so a replaced or removed model's field stops
                // feeding slot 0.
                updateRegistration(0, viewModelConfirmPassword);


                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelJavaLangObjectNull) {
                            // read viewModel.confirmPassword != null
                            viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
                        if(viewModelConfirmPasswordJavaLangObjectNull) {
                                // read viewModel.confirmPassword.get()
                                viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                        }
                    }
                }
            }
            // 0x1a means a phone change, a new model or a full rebind. The null check is
            // recomputed here because a phone change alone skips the block above.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelJavaLangObjectNull) {
                            // read viewModel.phone
                            viewModelPhone = viewModel.phone;
                    }
                }
                updateRegistration(1, viewModelPhone);


                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelJavaLangObjectNull) {
                            // read viewModel.phone != null
                            viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                        if(viewModelPhoneJavaLangObjectNull) {
                                // read viewModel.phone.get()
                                viewModelPhoneGet = viewModelPhone.get();
                        }
                    }
                }
            }
            // 0x1c means a password change, a new model or a full rebind. This block keeps its own
            // null flag.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull_2 = (viewModel) != (null);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelJavaLangObjectNull_2) {
                            // read viewModel.password
                            viewModelPassword = viewModel.password;
                    }
                }
                updateRegistration(2, viewModelPassword);


                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelJavaLangObjectNull_2) {
                            // read viewModel.password != null
                            viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                        if(viewModelPasswordJavaLangObjectNull) {
                                // read viewModel.password.get()
                                viewModelPasswordGet = viewModelPassword.get();
                        }
                    }
                }
            }
            // 0x18 means a new model or a full rebind, so field changes leave the listener alone.
            if ((dirtyFlags & 0x18L) != 0) {
                if(viewModel != null) {
                    if(clickListener == null) {
                        viewModelClickListenerInstance = new RegisterActivityBinding.RegisterClickListener();
                        clickListener = viewModelClickListenerInstance;
                    }
                    else {
                        viewModelClickListenerInstance = clickListener;
                    }
                    viewModelClickListener = viewModelClickListenerInstance.setValue(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Only the submit button receives the listener. With a null view model it is set to
            // null.
            this.submitButton.setOnClickListener(viewModelClickListener);
        }
        // On the first full rebind this runs before the watchers below are attached, so the
        // initial confirmPassword value is written without passing through
        // confirmPasswordCallback.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelConfirmPasswordGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordCallback);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordCallback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // titleText shows viewModel.phone. A phone change, a model swap or a full rebind
            // refreshes it.
            TextViewBindingAdapter.setText(this.titleText, viewModelPhoneGet);
        }
        // This runs after passwordInput's watcher is attached. A pushed password that changes the
        // text therefore passes through passwordCallback, which writes the input's text back into
        // viewModel.password.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
        }
    }
    public static class RegisterClickListener implements android.view.View.OnClickListener{
        private RegisterPresenter value;

        /**
         * Points the reused listener at a model and returns it. For a null model it returns null,
         * so no listener that would call a null model is set.
         */
        public RegisterClickListener setValue(RegisterPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the click on to the model set by the latest setValue call.
            this.value.onButtonClick(arg0);
        }
    }
    public static RegisterActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the activity_register tag; any other tag throws.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterActivityBinding(bindingComponent, view);
    }
}
