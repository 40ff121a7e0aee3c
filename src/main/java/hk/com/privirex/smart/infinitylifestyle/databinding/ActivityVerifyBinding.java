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
 * Email verification binding. Bits: 0x1 email changed, 0x2 title changed, 0x4 view model replaced,
 * 0x8 full rebind.
 */
public class ActivityVerifyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final StyledButton submitButton;
    public final StyledTextView titleText;
    public final StyledEditText emailInput;
    public final ImageView logoImage;
    private final LinearLayout rootLayout;
    public final StyledTextView messageText;
    private VerifyPresenter viewModel;
    private ActivityVerifyBinding.VerifyClickListener clickListener;
    /**
     * Two-way listener that writes emailInput's text back into viewModel.email. The text is
     * dropped if the model or its field is null.
     */
    private InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(emailInput);
            VerifyPresenter ViewModel = viewModel;
            // viewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // viewModel.email
            ObservableField<String> ViewModelEmail = null;
            // viewModel.email != null
            boolean ViewModelEmailJavaLangObjectNull = false;

            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {

                ViewModelEmail = ViewModel.email;

                ViewModelEmailJavaLangObjectNull = (ViewModelEmail) != (null);
                if (ViewModelEmailJavaLangObjectNull) {




                    ViewModelEmail.set(value);
                }
            }
        }
    };
    private long dirtyFlags = -1;

    static {
        // logoImage is in slot 5 by id only. Bound views use slots 0 to 4.
        sViewsWithIds.put(R.id.ivFullLogo, 5);
    }

    public ActivityVerifyBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable fields: email in slot 0, title in slot 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.submitButton = (StyledButton) bindings[3];
        this.submitButton.setTag(null);
        this.titleText = (StyledTextView) bindings[1];
        this.titleText.setTag(null);
        this.emailInput = (StyledEditText) bindings[2];
        this.emailInput.setTag(null);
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
            // The full-rebind bit is 0x8, part of masks 0xd, 0xe and 0xc.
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
        
            case 8 :
                setViewModel((VerifyPresenter) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model clears both text views and both click listeners on the next rebind.
     */
    public void setViewModel(VerifyPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 email, 1 title.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(ObservableField<String> ViewModelEmail, int fieldId) {
        // Only fieldId 0, a whole-value change, counts.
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
        // Flags are taken and cleared under the lock. Later changes set new bits and trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.email
        ObservableField<String> viewModelEmail = null;
        // viewModel.email.get()
        String viewModelEmailGet = null;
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
            // 0xd is an email change, a new view model, or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.email;
                }
                // Registration also happens with null, which detaches the old model's email.
                updateRegistration(0, viewModelEmail);


                if (viewModelEmail != null) {

                            // read viewModel.email.get()
                            viewModelEmailGet = viewModelEmail.get();
                }
            }
            // 0xe is a title change, a new view model, or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                }
                updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {

                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 0xc is a new view model or a full rebind. With a null model the listener stays null.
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

            this.submitButton.setOnClickListener(viewModelClickListener);
            // The same listener serves both views, so onButtonClick receives the clicked view to
            // tell them apart.
            this.messageText.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // Text is pushed into emailInput, and the watcher then writes it back into viewModel.email
        // with the same value.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        // The watcher is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailCallback);
        }
    }
    public static class VerifyClickListener implements android.view.View.OnClickListener{
        private VerifyPresenter value;

        /**
         * Returns null when no model is given, so the views get no listener.
         */
        public VerifyClickListener withViewModel(VerifyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onButtonClick(arg0);
        }
    }
    /**
     * Rejects roots that do not carry this layout's tag.
     */
    public static ActivityVerifyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_verify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerifyBinding(bindingComponent, view);
    }
}
