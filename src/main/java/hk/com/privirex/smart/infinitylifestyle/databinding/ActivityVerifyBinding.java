/*
 * Keeps a verification screen in step with a VerifyPresenter: a title, an editable code field, and
 * one click handler on both the submit button and the message text. The code field binds both
 * ways. executeBindings writes viewModel.verificationCode into verificationCodeInput, and
 * verificationCodeCallback, attached as a text watcher on a full rebind, writes typed text back.
 * Setting the view model, a change in either observable field, or invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings clears those bits and updates only the views
 * whose mask matches.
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
import android.widget.LinearLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledEditText;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.VerifyPresenter;

/**
 * Verification code binding. Bits: 0x1 code changed, 0x2 title changed, 0x4 view model replaced,
 * 0x8 full rebind.
 */
public class ActivityVerifyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.ivFullLogo is mapped to index 5, so logoImage is found by its ID rather than by a
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final StyledButton submitButton;
    public final StyledTextView titleText;
    public final StyledEditText verificationCodeInput;
    public final ImageView logoImage;
    private final LinearLayout rootLayout;
    public final StyledTextView messageText;
    private VerifyPresenter viewModel;
    private ActivityVerifyBinding.VerifyClickListener clickListener;
    /**
     * Two-way listener that writes verificationCodeInput's text back into
     * viewModel.verificationCode. The text is dropped if the model or its field is null.
     */
    private InverseBindingListener verificationCodeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the input's current text as a String each time it is edited.
            String value = TextViewBindingAdapter.getTextString(verificationCodeInput);
            // Copies the field into a local so that the null checks and the set call all see the
            // same view model even if setViewModel runs meanwhile.
            VerifyPresenter ViewModel = viewModel;
            // viewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // viewModel.verificationCode
            ObservableField<String> ViewModelVerificationCode = null;
            // viewModel.verificationCode != null
            boolean ViewModelVerificationCodeJavaLangObjectNull = false;

            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {

                ViewModelVerificationCode = ViewModel.verificationCode;

                ViewModelVerificationCodeJavaLangObjectNull = (ViewModelVerificationCode) != (null);
                if (ViewModelVerificationCodeJavaLangObjectNull) {




                    ViewModelVerificationCode.set(value);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ivFullLogo, 5);
    }

    public ActivityVerifyBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable fields: the code in slot 0, title in slot 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.submitButton = (StyledButton) bindings[3];
        this.submitButton.setTag(null);
        this.titleText = (StyledTextView) bindings[1];
        this.titleText.setTag(null);
        this.verificationCodeInput = (StyledEditText) bindings[2];
        this.verificationCodeInput.setTag(null);
        // logoImage keeps its tag because it was found by ID.
        this.logoImage = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (StyledTextView) bindings[4];
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them in. 0x8 alone already matches every mask in
            // executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            // Variable id 8 is the view model; other ids return false.
            case 8 :
                setViewModel((VerifyPresenter) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(VerifyPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies this binding's property listeners of variable 8 before scheduling the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 verification code, 1 title.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVerificationCode((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. Returning true lets the base class schedule a rebind, and other ids
     * return false.
     */
    private boolean onChangeViewModelVerificationCode(ObservableField<String> ViewModelVerificationCode, int fieldId) {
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
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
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
        // The flags are copied and cleared under the lock, so changes made while binding raise new
        // bits and lead to another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.verificationCode
        ObservableField<String> viewModelVerificationCode = null;
        // viewModel.verificationCode.get()
        String viewModelVerificationCodeGet = null;
        // viewModel.title.get()
        String viewModelTitleGet = null;
        // viewModel
        VerifyPresenter viewModel = this.viewModel;
        // viewModel.title
        ObservableField<String> viewModelTitle = null;
        // listener instance kept across rebinds
        ActivityVerifyBinding.VerifyClickListener viewModelClickListenerInstance = null;
        // listener bound to viewModel
        ActivityVerifyBinding.VerifyClickListener viewModelClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is a code change, a new view model, or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                        // read viewModel.verificationCode
                        viewModelVerificationCode = viewModel.verificationCode;
                }
                // Registration also happens with null, which detaches the old model's code.
                updateRegistration(0, viewModelVerificationCode);


                if (viewModelVerificationCode != null) {

                            // read viewModel.verificationCode.get()
                            viewModelVerificationCodeGet = viewModelVerificationCode.get();
                }
            }
            // 0xe means a title change, a new view model or a full rebind. Example: a code
            // keystroke alone sets 0x1, and 0x1 & 0xe = 0, so the title is not re-read.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                }
                // Slot 1 is registered with null too when there is no model, which detaches the
                // old model's title.
                updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {

                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 0xc means a new view model or a full rebind. With a null model,
            // viewModelClickListener stays null.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                if (clickListener == null) {
                    viewModelClickListenerInstance = new ActivityVerifyBinding.VerifyClickListener();
                    clickListener = viewModelClickListenerInstance;
                } else {
                    viewModelClickListenerInstance = clickListener;
                }
                viewModelClickListener = viewModelClickListenerInstance.withViewModel(viewModel);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both views share one listener. With a null view model, both lose their click
            // handling.
            this.submitButton.setOnClickListener(viewModelClickListener);
            this.messageText.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // Text is pushed into verificationCodeInput, and the watcher then writes it back into
        // viewModel.verificationCode with the same value.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.verificationCodeInput, viewModelVerificationCodeGet);
        }
        // Only a full rebind installs the watcher, so it is attached once per invalidateAll and
        // not on each model swap. The callback reads this.viewModel on every edit, so it still
        // follows later swaps.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.verificationCodeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, verificationCodeCallback);
        }
    }
    public static class VerifyClickListener implements android.view.View.OnClickListener{
        private VerifyPresenter value;

        /**
         * Points the reused listener at a new model and returns it. For a null model it returns
         * null, so no listener is set that would call a null model.
         */
        public VerifyClickListener withViewModel(VerifyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the click on to the model set by the latest withViewModel call.
            this.value.onButtonClick(arg0);
        }
    }
    public static ActivityVerifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag throws.
        if (!"layout/activity_verify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerifyBinding(bindingComponent, view);
    }
}
