/*
 * Connects the change-password layout to a ChangePasswordPresenter through Android data binding.
 * Three ObservableField strings on the presenter fill the current, new and confirm password
 * fields, and three inverse listeners write user edits back into those same fields. Edits and
 * presenter changes set bits in dirtyFlags, requestRebind() schedules executeBindings(), and that
 * method takes and clears the bits under the lock and refreshes only the views whose mask matches.
 * The presenter must be supplied through setViewModel() or setVariable(); until then every text is
 * bound as null and the submit button has no click listener.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledEditText;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ChangePasswordPresenter;

public class ActivityChangePasswordBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the one view with no binding expression to its slot, so mapBindings() finds ivFullLogo
     * by id while the other views are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivFullLogo, 5);
    }

    public final StyledButton btnSubmit;
    public final StyledEditText etConfirmPassword;
    public final StyledEditText etCurrentPassword;
    public final StyledEditText etNewPassword;
    public final ImageView ivFullLogo;
    private final RelativeLayout rootLayout;

    /**
     * Read once per executeBindings() into a local; a null value leaves all three texts null and
     * clears the click listener and the new-password after-text callback.
     */
    private ChangePasswordPresenter viewModel;

    /**
     * Created lazily on the first bind with a presenter and then reused; only its presenter
     * reference is swapped by withViewModel().
     */
    private ChangePasswordClickHandler clickHandler;
    private ChangePasswordWatcher textWatcher;

    // Two-way binding: writes the edited text back into the view model
    private android.databinding.InverseBindingListener confirmPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is read from the view at the moment of the change; with no presenter or no
            // field the model is simply not updated and the text stays only in the view.
            String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityChangePasswordBinding.this.etConfirmPassword);
            ChangePasswordPresenter viewModel = ActivityChangePasswordBinding.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<String> field = viewModel.confirmPassword;
                if (field != null) {
                    // Setting the field fires its registration in slot 1, so
                    // onChangeConfirmPassword() sets 0x2 and the next executeBindings() writes the
                    // same text back into etConfirmPassword.
                    field.set(text);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener currentPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityChangePasswordBinding.this.etCurrentPassword);
            ChangePasswordPresenter viewModel = ActivityChangePasswordBinding.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<String> field = viewModel.currentPassword;
                if (field != null) {
                    // Same loop through slot 0: onChangeCurrentPassword() sets 0x1 and the next
                    // pass calls setText on etCurrentPassword.
                    field.set(text);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener newPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityChangePasswordBinding.this.etNewPassword);
            ChangePasswordPresenter viewModel = ActivityChangePasswordBinding.this.viewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<String> field = viewModel.newPassword;
                if (field != null) {
                    // Same loop through slot 2: onChangeNewPassword() sets 0x4 and the next pass
                    // calls setText on etNewPassword.
                    field.set(text);
                }
            }
        }
    };
    /**
     * Starts with all bits set; the constructor then narrows it to 0x10 through invalidateAll().
     * Bit layout: 0x1 currentPassword, 0x2 confirmPassword, 0x4 newPassword, 0x8 view model, 0x10
     * full rebind. Every read and write is made under synchronized(this) because onFieldChange(),
     * setViewModel() and executeBindings() all touch it.
     */
    private long dirtyFlags = -1L;

    public ActivityChangePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 sets aside registration slots 0, 1 and 2, the local ids that updateRegistration()
        // uses and onFieldChange() switches on.
        super(bindingComponent, root, 3);
        // 6 is the number of views mapped, bindings[0] to bindings[5]; setTag(null) on each bound
        // view then clears the tag it was found by, while ivFullLogo, located by id, keeps its
        // tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSubmit = (StyledButton) bindings[4];
        this.btnSubmit.setTag(null);
        this.etConfirmPassword = (StyledEditText) bindings[3];
        this.etConfirmPassword.setTag(null);
        this.etCurrentPassword = (StyledEditText) bindings[1];
        this.etCurrentPassword.setTag(null);
        this.etNewPassword = (StyledEditText) bindings[2];
        this.etNewPassword.setTag(null);
        this.ivFullLogo = (ImageView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind; 0x10 is also the only bit that attaches the inverse
        // listeners for the current and confirm fields.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, which on its own still rebinds every branch in executeBindings(), because each mask
            // below includes 0x10.
            dirtyFlags = 16L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from a field change not yet bound, counts as pending.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // viewModel variable id
            case 8 :
                setViewModel((ChangePasswordPresenter) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(ChangePasswordPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask of executeBindings() except the lone 0x10 check, so a new
            // presenter re-reads and re-registers all three fields and rebuilds the click and text
            // listeners.
            dirtyFlags |= 8L;
        }
        // Tells observers of this binding itself that variable 8 changed, then schedules the
        // rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration(): 0 current, 1 confirm, 2 new
        // password. Returning true means a bit was set and a rebind is wanted; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentPassword((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeConfirmPassword((android.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeNewPassword((android.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentPassword(android.databinding.ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            // 0: the whole observable changed
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other fieldId leaves the flags alone and returns false, so no rebind follows.
        return false;
    }
    private boolean onChangeConfirmPassword(android.databinding.ObservableField<String> field, int fieldId) {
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
    private boolean onChangeNewPassword(android.databinding.ObservableField<String> field, int fieldId) {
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
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change arriving while the
            // views are updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String confirmPassword = null;
        String currentPassword = null;
        ChangePasswordWatcher newPasswordAfterTextChanged = null;
        String newPassword = null;
        android.databinding.ObservableField<String> viewModelCurrentPassword = null;
        android.databinding.ObservableField<String> viewModelNewPassword = null;
        android.databinding.ObservableField<String> viewModelConfirmPassword = null;
        ChangePasswordClickHandler viewModelClickListener = null;
        ChangePasswordPresenter viewModel = this.viewModel;

        // 0x1f covers all five bits, so this block gathers every value first and the view updates
        // below apply them.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: the user types in the current password field, the inverse listener sets the
            // field, onChangeCurrentPassword() sets 0x1, and this pass sees dirtyFlags 0x1, so
            // only this 0x19 block and the final setText on etCurrentPassword run while the
            // confirm, new-password and listener blocks are skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    viewModelCurrentPassword = viewModel.currentPassword;
                }
                // Re-registering slot 0 moves the listener to the current presenter's field;
                // passing null when there is no presenter drops the old registration.
                updateRegistration(0, viewModelCurrentPassword);
                if (viewModelCurrentPassword != null) {
                    currentPassword = viewModelCurrentPassword.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        if (clickHandler == null) {
                            clickHandler = new ChangePasswordClickHandler();
                        }
                        // withViewModel() stores the presenter and hands back the same reused
                        // instance; it yields null only for a null presenter, which this guard
                        // already excludes.
                        viewModelClickListener = clickHandler.withViewModel(viewModel);
                        if (textWatcher == null) {
                            textWatcher = new ChangePasswordWatcher();
                        }
                        // The watcher forwards afterTextChanged on the new password to the
                        // presenter's onPasswordChanged().
                        newPasswordAfterTextChanged = textWatcher.withViewModel(viewModel);
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    viewModelConfirmPassword = viewModel.confirmPassword;
                }
                updateRegistration(1, viewModelConfirmPassword);
                if (viewModelConfirmPassword != null) {
                    confirmPassword = viewModelConfirmPassword.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    viewModelNewPassword = viewModel.newPassword;
                }
                updateRegistration(2, viewModelNewPassword);
                if (viewModelNewPassword != null) {
                    newPassword = viewModelNewPassword.get();
                }
            }
        }
        // Runs on a presenter change or a full rebind; with a null presenter both the click
        // listener and the after-text callback become null, while the inverse listener stays
        // attached.
        if ((dirtyFlags & 0x18L) != 0) {

            this.btnSubmit.setOnClickListener(viewModelClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    newPasswordAfterTextChanged, newPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Pushing the model value back on every 0x2 change completes the two-way loop started
            // by confirmPasswordandroidTextAttrChanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etConfirmPassword, confirmPassword);
        }
        // Only a full rebind reattaches these two inverse listeners; a presenter change keeps the
        // ones already installed, which reach the presenter through the viewModel field at the
        // time of each edit.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirmPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, confirmPasswordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCurrentPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, currentPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etCurrentPassword, currentPassword);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPassword, newPassword);
        }
    }
    public static ActivityChangePasswordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag written for this layout; any other tag, or none, throws
        // RuntimeException naming the tag found.
        if (!"layout/activity_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePasswordBinding(bindingComponent, view);
    }
    /**
     * Forwards text changes on the new password to the view model; withViewModel(null) yields
     * null, so a null view model never reaches afterTextChanged(), and calling afterTextChanged() directly after that would
     * throw.
     */
    public static class ChangePasswordWatcher implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
        private ChangePasswordPresenter viewModel;
        public ChangePasswordWatcher withViewModel(ChangePasswordPresenter value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            this.viewModel.onPasswordChanged(editable);
        }
    }
    /**
     * One listener serves the submit button: onClick() hands the clicked view to the presenter's
     * onClick(), and withViewModel() follows the same null rule as ChangePasswordWatcher.
     */
    public static class ChangePasswordClickHandler implements View.OnClickListener{
        private ChangePasswordPresenter viewModel;
        public ChangePasswordClickHandler withViewModel(ChangePasswordPresenter value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClick(arg0);
        }
    }
}
