/*
 * Binds the event registration screen to an EventRegistrationPresenter in both directions. The
 * presenter's lastName, firstName and email ObservableFields fill the three text inputs, and a
 * watcher on each input writes the typed text back into the same field. Each change sets a bit in
 * dirtyFlags, whether it comes from setViewModel, invalidateAll or a field observer reached
 * through onFieldChange. executeBindings later takes those bits and updates only the views whose
 * mask matches. The submit button gets one reused OnClickListenerImpl that forwards clicks to
 * submitRegistration on the current presenter.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledEditText;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.EventRegistrationPresenter;

public class ActivityEventsRegistrationBinding extends android.databinding.ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings resolves only views of this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists the views found by id rather than by binding tag, with their slot in the bindings
     * array, so detailsLayout lands at index 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llRegistrationDetails, 5);
    }
    // views
    public final StyledButton submitButton;
    public final StyledEditText emailInput;
    public final StyledEditText firstNameInput;
    public final StyledEditText lastNameInput;
    public final LinearLayout detailsLayout;
    private final RelativeLayout rootLayout;
    // variables
    private OnClickListenerImpl mOnClickListener;
    /**
     * Read at call time by executeBindings and by all three text watchers; when null, the inputs
     * get null text and the button's listener is cleared.
     */
    private EventRegistrationPresenter viewModel;
    // bit flags of the bindings that still need to be executed
    private long dirtyFlags = -1L;
    // listeners
    private android.databinding.InverseBindingListener emailTextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the typed text into presenter.email. That set fires the field's observer,
            // which marks bit 0x4, so the next pass writes the same text back; the library's
            // setText adapter ignores text equal to what is shown, which ends the round trip
            // there. A null presenter or field drops the input.
            String internalFieldSet = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            EventRegistrationPresenter viewModelObj = viewModel;
            if (viewModelObj != null) {
                android.databinding.ObservableField<String> viewModelEmail = viewModelObj.email;
                if (viewModelEmail != null) {
                    viewModelEmail.set(internalFieldSet);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener firstNameTextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same round trip as the email watcher, for firstName and bit 0x2.
            String internalFieldSet = android.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameInput);
            EventRegistrationPresenter viewModelObj = viewModel;
            if (viewModelObj != null) {
                android.databinding.ObservableField<String> viewModelFirstName = viewModelObj.firstName;
                if (viewModelFirstName != null) {
                    viewModelFirstName.set(internalFieldSet);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener lastNameTextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same round trip as the email watcher, for lastName and bit 0x1.
            String internalFieldSet = android.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameInput);
            EventRegistrationPresenter viewModelObj = viewModel;
            if (viewModelObj != null) {
                android.databinding.ObservableField<String> viewModelLastName = viewModelObj.lastName;
                if (viewModelLastName != null) {
                    viewModelLastName.set(internalFieldSet);
                }
            }
        }
    };

    public ActivityEventsRegistrationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of local observer slots shared by updateRegistration and
        // onFieldChange: 0 lastName, 1 firstName, 2 email.
        super(bindingComponent, root, 3);
        // Walks the view tree once into 6 slots: 0 is the root, 1 to 4 are views found by their
        // binding tags, and 5 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.submitButton = (StyledButton) bindings[4];
        // Each view found by tag has that tag cleared; detailsLayout was found by id and is left
        // alone.
        this.submitButton.setTag(null);
        this.emailInput = (StyledEditText) bindings[3];
        this.emailInput.setTag(null);
        this.firstNameInput = (StyledEditText) bindings[1];
        this.firstNameInput.setTag(null);
        this.lastNameInput = (StyledEditText) bindings[2];
        this.lastNameInput.setTag(null);
        this.detailsLayout = (LinearLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the root maps back to it.
        setRootTag(root);
        // Schedules the first full pass, which attaches the text watchers and fills the views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing loses nothing, because 0x10 lies in every mask
            // executeBindings tests; it is also the only bit that attaches the text watchers.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only variable id 8 is accepted; any other id returns false, telling the caller this
            // layout does not have that variable.
            case 8:
                setViewModel((EventRegistrationPresenter) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(EventRegistrationPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 lies in masks 0x18, 0x19, 0x1a and 0x1c, so a new presenter rereads all
            // three fields and resets the click target.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the slots given to updateRegistration in executeBindings, so each
        // observer routes to the handler for its own field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLastName((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelFirstName((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLastName(android.databinding.ObservableField<String> viewModelLastName, int fieldId) {
        switch (fieldId) {
            // ObservableField reports a new value with field id 0, so only that case marks
            // lastName dirty with bit 0x1; any other id is ignored and returns false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFirstName(android.databinding.ObservableField<String> viewModelFirstName, int fieldId) {
        switch (fieldId) {
            // Same rule as for lastName, marking firstName with bit 0x2.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEmail(android.databinding.ObservableField<String> viewModelEmail, int fieldId) {
        switch (fieldId) {
            // Same rule as for lastName, marking email with bit 0x4.
            case 0: {
                synchronized(this) {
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
        // Takes and clears the bits under the lock, so a change arriving while views are being
        // updated sets fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<String> viewModelLastName = null;
        java.lang.String viewModelLastNameValue = null;
        EventRegistrationPresenter viewModel = this.viewModel;
        OnClickListenerImpl viewModelSubmitRegistrationAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<String> viewModelEmailField = null;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelFirstName = null;
        android.databinding.ObservableField<String> viewModelFirstNameField = null;

        // 0x1f covers all five bits (0x1, 0x2, 0x4, 0x8, 0x10).
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is lastName, presenter or full pass. For example, typing in the last name sets
            // only 0x1: 0x19 matches, while 0x1a, 0x1c and 0x18 do not, so only lastNameInput is
            // touched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastName
                        viewModelLastName = viewModel.lastName;
                    }
                    // Observes the current lastName field in slot 0, or empties the slot when it
                    // is null, so a replaced presenter's old field stops causing redraws.
                    updateRegistration(0, viewModelLastName);


                    if (viewModelLastName != null) {
                        // read viewModel.lastName.get()
                        viewModelLastNameValue = viewModelLastName.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmailField = viewModel.email;
                    }
                    updateRegistration(2, viewModelEmailField);


                    if (viewModelEmailField != null) {
                        // read viewModel.email.get()
                        viewModelEmail = viewModelEmailField.get();
                    }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // One listener object is created on first need and reused; setValue points
                        // it at the current presenter.
                        viewModelSubmitRegistrationAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstName
                        viewModelFirstNameField = viewModel.firstName;
                    }
                    updateRegistration(1, viewModelFirstNameField);


                    if (viewModelFirstNameField != null) {
                        // read viewModel.firstName.get()
                        viewModelFirstName = viewModelFirstNameField.get();
                    }
            }
        }




        // With a null presenter the value here is null, which clears the button's listener.
        if ((dirtyFlags & 0x18L) != 0) {

            this.submitButton.setOnClickListener(viewModelSubmitRegistrationAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmail);
        }
        // Watchers attach only on a full pass; setViewModel does not reattach them, which works
        // because they read the viewModel field each time they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailTextWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameTextWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameTextWatcher);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameInput, viewModelFirstName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameInput, viewModelLastNameValue);
        }
    }
    public static ActivityEventsRegistrationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's binding tag; any other view is rejected with a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_events_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEventsRegistrationBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private EventRegistrationPresenter value;
        public OnClickListenerImpl setValue(EventRegistrationPresenter value) {
            this.value = value;
            // Returning null for a null presenter leaves the button with no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on to the presenter's submitRegistration.
            this.value.submitRegistration(view);
        }
    }
}
