/*
 * Binds the IRO panel to an IroPresenter. executeBindings shows either a details layout or an
 * empty layout, depending on whether the presenter's iroHolder currently holds a value, and
 * displays that value's name. Three dirty bits drive it: 0x1 when the holder's value changes, 0x2
 * for a new presenter and 0x4 for a full refresh. The holder is observed through field slot 0, so
 * setting it marks 0x1 and schedules a pass. The call, SMS and email buttons and the image share
 * one reusable click listener that forwards to the presenter.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.IRO;
import hk.com.privirex.smart.infinitylifestyle.presenter.IroPresenter;

public class PrivilegesIroFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            null;
    /**
     * Maps ids of views without bound expressions to their slots. Slots 0 to 7 are the bound
     * views, whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray VIEWS =
            new android.util.SparseIntArray();
    static {
        VIEWS.put(R.id.tvTitle, 8);
        VIEWS.put(R.id.tvHelp, 9);
        VIEWS.put(R.id.tvAssist, 10);
        VIEWS.put(R.id.llButtons, 11);
        VIEWS.put(R.id.tvPriority, 12);
        VIEWS.put(R.id.llButton, 13);
        VIEWS.put(R.id.tvNote, 14);
    }
    // views
    public final android.widget.ImageButton btnCall;
    public final android.widget.ImageButton btnEmail;
    public final android.widget.ImageButton btnSMS;
    public final hk.com.privirex.smart.infinitylifestyle.view.CircleImageView imageIro;
    public final android.widget.LinearLayout llButton;
    public final android.widget.LinearLayout llButtons;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout layoutIro;
    public final android.widget.RelativeLayout layoutEmpty;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvAssist;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvHelp;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvIroName;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvNote;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvPriority;
    public final hk.com.privirex.smart.infinitylifestyle.view.StyledTextView tvTitle;
    // variables
    private IroPresenter viewModel;
    /**
     * Created on the first pass with a presenter and reused afterwards, with only its presenter
     * reference swapped.
     */
    private PrivilegesIroClickListener clickListener;
    // dirty flags
    private long dirtyFlags = -1L;

    public PrivilegesIroFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one observed field: the presenter's iroHolder, which executeBindings registers
        // in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS);
        this.btnCall = (android.widget.ImageButton) bindings[4];
        this.btnCall.setTag(null);
        this.btnEmail = (android.widget.ImageButton) bindings[7];
        this.btnEmail.setTag(null);
        this.btnSMS = (android.widget.ImageButton) bindings[5];
        this.btnSMS.setTag(null);
        this.imageIro = (hk.com.privirex.smart.infinitylifestyle.view.CircleImageView) bindings[2];
        this.imageIro.setTag(null);
        this.llButton = (android.widget.LinearLayout) bindings[13];
        this.llButtons = (android.widget.LinearLayout) bindings[11];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutIro = (android.widget.RelativeLayout) bindings[1];
        this.layoutIro.setTag(null);
        this.layoutEmpty = (android.widget.RelativeLayout) bindings[6];
        this.layoutEmpty.setTag(null);
        this.tvAssist = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[10];
        this.tvHelp = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[9];
        this.tvIroName = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[3];
        this.tvIroName.setTag(null);
        this.tvNote = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[14];
        this.tvPriority = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[12];
        this.tvTitle = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only the full-refresh bit is set, yet both masks tested in executeBindings() include 0x4, so every
            // step runs on the next pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        switch(variableId) {
            case 8 :
                setViewModel((IroPresenter) variable);
                variableSet = true;
                break;
        }
        return variableSet;
    }

    public void setViewModel(IroPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Only 0x2 is added, yet both masks (0x7 and 0x6) contain it. A new presenter
            // therefore refreshes the holder registration, the visibilities, the name and all four
            // listeners.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public IroPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the iroHolder registered in executeBindings. A true result marks this
                // binding as needing another pass.
                return onChangeViewModelIro((android.databinding.ObservableField<IRO>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks iro dirty; any other id is ignored and returns false.
     */
    private boolean onChangeViewModelIro(android.databinding.ObservableField<IRO> ViewModelIro, int fieldId) {
        switch (fieldId) {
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
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits set during the pass are kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<IRO> viewModelIro = null;
        String iroName = null;
        boolean ViewModelIroNull = false;
        boolean ViewModelIro = false;
        IroPresenter viewModel = this.viewModel;
        PrivilegesIroClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // Runs for any of the three bits. The holder is re-read and re-registered even when only
        // the presenter changed.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.iroHolder
                viewModelIro = viewModel.iroHolder;
            }
            // Points observation slot 0 at the current holder. With a null presenter, viewModelIro
            // is null and no holder stays observed.
            updateRegistration(0, viewModelIro);
            hk.com.privirex.smart.infinitylifestyle.model.IRO iroValue = null;
            if (viewModelIro != null) {
                iroValue = viewModelIro.get();
            }


            // Example: an empty holder or a null presenter gives iroValue null, so
            // ViewModelIroNull is true, ViewModelIro is false and iroName stays null. A holder
            // containing an IRO named "A" gives the opposite flags and iroName "A".
            ViewModelIroNull = (iroValue) == (null);
            ViewModelIro = !ViewModelIroNull;
            if (ViewModelIro) {
                if (iroValue != null) {
                    // read viewModel.iroHolder's name
                    iroName = iroValue.getName();
                }
            }
        }
        // Skipped when only the holder value changed, because flags 0x1 & 0x6 is 0 and the
        // listeners do not depend on that value.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read (viewModel::onClick) == (null) ? null : viewModel::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = ((clickListener == null) ? (clickListener = new PrivilegesIroClickListener()) : clickListener).withViewModel(viewModel);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null presenter yields a null listener here, which removes the click handlers from
            // all four views.
            this.btnCall.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.btnEmail.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.btnSMS.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.imageIro.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two layouts always receive opposite booleans, so only one of them is asked to be
            // shown.
            this.layoutIro.setVisibility(com.zennevex.VisibilityUtils.toVisibility(ViewModelIro));
            this.layoutEmpty.setVisibility(com.zennevex.VisibilityUtils.toVisibility(ViewModelIroNull));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIroName, iroName);
        }
    }
    // Listener Stub Implementations
    public static class PrivilegesIroClickListener implements android.view.View.OnClickListener{
        private IroPresenter viewModel;
        /**
         * Returns null for a null presenter, so one call both sets the click handlers and clears
         * them.
         */
        public PrivilegesIroClickListener withViewModel(IroPresenter value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view through, so the presenter receives which of the four views
            // was pressed.
            viewModel.onClick(arg0);
        }
    }

    public static PrivilegesIroFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Accepts only a root tagged with this layout's marker. Otherwise it throws and includes
        // the tag it found.
        if (!"layout/fragment_privileges_iro_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new PrivilegesIroFragmentBinding(bindingComponent, view);
    }
}
