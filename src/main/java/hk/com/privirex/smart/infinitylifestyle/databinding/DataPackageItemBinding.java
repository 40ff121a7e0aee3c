/*
 * Fills one data-package card from a DataPackage. The description goes into nameText, the name
 * followed by a space and the price goes into dataText, and the price formatted through the
 * lbl_datapackage_price resource goes into priceText. setDataPackage sets bit 1 of dirtyFlags,
 * invalidateAll sets bit 2, and executeBindings rebuilds all three strings when either bit is set.
 * The card, icon and subscribe layout are only exposed as fields, and this binding writes nothing
 * to them.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.DataPackage;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

public class DataPackageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The card, icon and subscribe layout are located by id into slots 4 to 6. The text views use
     * tags in slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cvSubscribe, 4);
        sViewsWithIds.put(R.id.ivDataIcon, 5);
        sViewsWithIds.put(R.id.rlSubscribe, 6);
    }

    public final CardView cardView;
    public final StyledTextView dataText;
    public final ImageView icon;
    public final StyledTextView nameText;
    public final RelativeLayout subscribeLayout;
    public final TextView priceText;
    private final LinearLayout rootLayout;
    private DataPackage dataPackage;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the
     * full-rebind bit 2.
     */
    private long dirtyFlags = -1L;

    public DataPackageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six child views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[4];
        this.icon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subscribeLayout = (RelativeLayout) bindings[6];
        this.nameText = (StyledTextView) bindings[2];
        this.nameText.setTag(null);
        this.dataText = (StyledTextView) bindings[1];
        this.dataText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending bit 1, but bit 2 alone still passes the 0x3 mask.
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
            // Id 3 is the only variable accepted. Any other id returns false.
            case 3:
                setDataPackage((DataPackage) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setDataPackage(DataPackage dataPackage) {
        this.dataPackage = dataPackage;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because nothing is observed. Edits inside the same DataPackage need setDataPackage
        // or invalidateAll before they show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // These are the values used when no package is set: a price of 0 and null strings.
        int price = 0;
        String description = null;
        String name = null;
        String dataText = null;
        String priceText = null;
        final DataPackage localDataPackage = dataPackage;

        if ((dirtyFlags & 0x3L) != 0) {
            if (localDataPackage != null) {
                price = localDataPackage.getPrice();
                description = localDataPackage.getDescription();
                name = localDataPackage.getName();
            }
            // The int price is passed as the format argument of lbl_datapackage_price. What the
            // text looks like depends on that resource's placeholder.
            priceText = this.priceText.getResources().getString(R.string.lbl_datapackage_price, price);
            final String packageDataOverride = name + " ";
            // For example, a name of "Asia 5GB" with a price of 98 gives "Asia 5GB 98".
            final String packageDataPrice = packageDataOverride + price;
            dataText = packageDataPrice;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // nameText receives the description, not the name. The name only appears inside
            // dataText.
            TextViewBindingAdapter.setText(this.nameText, description);
            TextViewBindingAdapter.setText(this.dataText, dataText);
            TextViewBindingAdapter.setText(this.priceText, priceText);
        }
    }

    public static DataPackageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this item layout's tag, so a view from another layout is
        // never cast into these fields.
        if (!"layout/list_item_datapackage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DataPackageItemBinding(bindingComponent, view);
    }

}
