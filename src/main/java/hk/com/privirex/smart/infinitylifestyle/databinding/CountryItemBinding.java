/*
 * Shows one UsageCharges entry as a list row, writing its getCountry value into countryName and
 * its getRegion value into countryCode. setCountry stores the entry and sets bit 1 of dirtyFlags,
 * while the constructor's invalidateAll sets bit 2. executeBindings clears the bits and pushes
 * both strings when either bit is set. sViewsWithIds is null, so every view kept here is found
 * through its binding tag.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.model.UsageCharges;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

public class CountryItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view in this row is located by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final StyledTextView countryCode;
    public final StyledTextView countryName;
    private final RelativeLayout rootLayout;
    private UsageCharges country;
    private long dirtyFlags = -1L;

    public CountryItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root row and the two text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countryName = (StyledTextView) bindings[1];
        this.countryName.setTag(null);
        this.countryCode = (StyledTextView) bindings[2];
        this.countryCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with the full-rebind bit. Both bits lead to the same text
            // update, so nothing is lost.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 2 sets the entry. Other ids return false.
            case 2:
                setCountry((UsageCharges) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCountry(UsageCharges country) {
        this.country = country;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Observers are notified before the rebind is scheduled. The text views change later, in
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because nothing is observed. Changes made inside an existing UsageCharges object
        // do not refresh the row until setCountry is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String countryNameText = null;
        String countryCodeText = null;
        // Reading the field once into a local keeps the whole pass on one object, even if
        // setCountry swaps it meanwhile.
        final UsageCharges localCountry = country;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null entry both strings stay null, and both text views are given null text.
            if (localCountry != null) {
                countryNameText = localCountry.getCountry();
                countryCodeText = localCountry.getRegion();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // countryCode shows the region string, not a separate code value.
            TextViewBindingAdapter.setText(this.countryName, countryNameText);
            TextViewBindingAdapter.setText(this.countryCode, countryCodeText);
        }
    }

    public static CountryItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root that lacks this row layout's tag by throwing before a binding is built.
        if (!"layout/list_item_country_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CountryItemBinding(bindingComponent, view);
    }

}
