/*
 * Shows one Store as a list row: the branch name goes into storeName and the distance text into
 * storeDetail. The type icon is exposed as a field and left unset by this binding. setStore sets
 * bit 1 of dirtyFlags and invalidateAll sets bit 2. executeBindings takes and clears the bits and
 * rewrites both texts when either is set.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.Store;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

public class StoreItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the type icon is located by id, into slot 3.
        sViewsWithIds.put(R.id.ivTypeIcon, 3);
    }

    public final ImageView typeIcon;
    public final StyledTextView storeDetail;
    public final StyledTextView storeName;
    private final RelativeLayout rootLayout;
    private Store store;
    /**
     * Initially -1, then narrowed to the full-rebind bit 2 by the constructor.
     */
    private long dirtyFlags = -1L;

    public StoreItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus three child views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.typeIcon = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.storeDetail = (StyledTextView) bindings[2];
        this.storeDetail.setTag(null);
        this.storeName = (StyledTextView) bindings[1];
        this.storeName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting a pending bit 1 is harmless since both texts are gated on 0x3.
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
            // Only id 7 sets the store. Other ids return false.
            case 7:
                setStore((Store) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setStore(Store store) {
        this.store = store;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because nothing is observed. A store's changing distance text needs setStore or
        // invalidateAll to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String branchName = null;
        String distanceText = null;
        final Store localStore = store;

        // A null store leaves both strings null, and both views then receive null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (localStore != null) {
                branchName = localStore.getBranchName();
                distanceText = localStore.getDistanceText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // storeDetail receives the distance text from getDistanceText.
            TextViewBindingAdapter.setText(this.storeDetail, distanceText);
            TextViewBindingAdapter.setText(this.storeName, branchName);
        }
    }

    public static StoreItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this row layout's tag.
        if (!"layout/list_item_store_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoreItemBinding(bindingComponent, view);
    }

}
