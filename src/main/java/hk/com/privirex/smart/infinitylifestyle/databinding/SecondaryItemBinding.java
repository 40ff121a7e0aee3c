/*
 * Shows one Consent as a row: getTitle goes into titleText and getDescription into subtitleText.
 * The checkbox is exposed as a field but never written here, so its checked state is left to other
 * code. setConsent sets bit 1 of dirtyFlags and invalidateAll sets bit 2. executeBindings clears
 * both and rewrites the two texts when either is set.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.Consent;

public class SecondaryItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The checkbox is located by id into slot 3. The two text views come from tags.
        sViewsWithIds.put(R.id.checkBox, 3);
    }

    public final CheckBox checkBox;
    private final RelativeLayout rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    private Consent consent;
    /**
     * Starts at -1 with all bits set. The constructor's invalidateAll lowers it to 2.
     */
    private long dirtyFlags = -1L;

    public SecondaryItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus three child views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A pending bit 1 is overwritten, but the texts still refresh because the check is
            // against 0x3.
            dirtyFlags = 2;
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
            // Id 1 is the only variable accepted. Other ids return false.
            case 1:
                setConsent((Consent) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setConsent(Consent consent) {
        this.consent = consent;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false. Title or description changes inside the same Consent need setConsent
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String subtitle = null;
        String title = null;
        final Consent localConsent = consent;

        // A null consent leaves both strings null, and both views then receive null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (localConsent != null) {
                subtitle = localConsent.getDescription();
                title = localConsent.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The title goes to titleText, which sits in slot 2, and the description goes to
            // subtitleText in slot 1.
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    public static SecondaryItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects roots whose tag is not this layout's tag.
        if (!"layout/list_item_secondary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SecondaryItemBinding(bindingComponent, view);
    }

}
