/*
 * Fills a read-only details screen from one IRO object. setIro stores the object and sets bit 0x1,
 * and invalidateAll sets bit 0x2. Either bit makes executeBindings read name, id, status, address
 * and mobile number through the getters and copy them into six text labels, one of them a
 * formatted manager line. The IRO is not observed, so edits to it show only after setIro or
 * invalidateAll is called again.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.IRO;
import hk.com.privirex.smart.infinitylifestyle.view.CircleImageView;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

public class ActivityIroDetailsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // profileImage and mobileLabel come from these ids into slots 7 and 8; neither gets any
        // value from this binding.
        sViewsWithIds.put(R.id.ivProfilePic, 7);
        sViewsWithIds.put(R.id.tvMobileNumber, 8);
    }
    // views
    public final CircleImageView profileImage;
    private final RelativeLayout rootLayout;
    public final StyledTextView managerLabel;
    public final StyledTextView nameLabel;
    public final StyledTextView contactLabel;
    public final StyledTextView addressLabel;
    public final StyledTextView statusLabel;
    public final StyledTextView mobileLabel;
    public final StyledTextView idLabel;
    // variables
    private IRO iro;
    // bit flags of the bindings that still need to be executed
    private long dirtyFlags = -1L;

    public ActivityIroDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observer slots, because IRO values are read through getters and never watched.
        super(bindingComponent, root, 0);
        // 9 slots: 0 root, 1 to 6 the tagged labels, 7 and 8 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.profileImage = (hk.com.privirex.smart.infinitylifestyle.view.CircleImageView) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.managerLabel = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[3];
        this.managerLabel.setTag(null);
        this.nameLabel = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[1];
        this.nameLabel.setTag(null);
        this.contactLabel = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[6];
        this.contactLabel.setTag(null);
        this.addressLabel = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[5];
        this.addressLabel.setTag(null);
        this.statusLabel = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[4];
        this.statusLabel.setTag(null);
        // mobileLabel was found by id and has no binding tag to clear, unlike the six labels
        // above.
        this.mobileLabel = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[8];
        this.idLabel = (hk.com.privirex.smart.infinitylifestyle.view.StyledTextView) bindings[2];
        this.idLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 and the setIro bit 0x1 both fall in mask 0x3, the only mask used, so every label
            // is rewritten either way.
            dirtyFlags = 0x2L;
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
            // Only variable id 5 is accepted; other ids return false.
            case 5:
                setIro((IRO) variable);
                return true;
        }
        return false;
    }

    public void setIro(IRO iro) {
        this.iro = iro;
        synchronized(this) {
            // Marks the IRO as changed, then notifies this binding's callbacks and schedules a
            // pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock so a setIro during the pass triggers another
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String iroName = null;
        java.lang.String managerLabelText = null;
        hk.com.privirex.smart.infinitylifestyle.model.IRO iro = this.iro;
        java.lang.String iroId = null;
        java.lang.String iroMobileNumber = null;
        java.lang.String iroAddress = null;
        java.lang.String iroStatus = null;

        // Every getter call happens together here, so one pass sees a single snapshot of the IRO.
        if ((dirtyFlags & 0x3L) != 0) {


                    // read managerLabel.getResources().getString(R.string.lbl_iro_manager, iro.getName())
                    if (iro != null) {
                            // read iro.getStatus
                            iroStatus = iro.getStatus();
                            // read iro.getMobileNumber
                            iroMobileNumber = iro.getMobileNumber();
                            // read iro.getName
                            iroName = iro.getName();
                            // read iro.getId
                            iroId = iro.getId();
                            // read iro.getAddress
                            iroAddress = iro.getAddress();
                    }
                // Formats the manager line from the string resource with the name as its argument,
                // using the label's own resources.
                managerLabelText = this.managerLabel.getResources().getString(R.string.lbl_iro_manager, iroName);
        }




        if ((dirtyFlags & 0x3L) != 0) {

            // Each label is set on every pass, even when its value is unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.managerLabel, managerLabelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameLabel, iroName);
            // contactLabel shows the mobile number.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactLabel, iroMobileNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressLabel, iroAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusLabel, iroStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idLabel, iroId);
        }
    }
    public static ActivityIroDetailsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's binding tag, with a RuntimeException
        // that includes the tag found.
        if (!"layout/activity_iro_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIroDetailsBinding(bindingComponent, view);
    }
}
