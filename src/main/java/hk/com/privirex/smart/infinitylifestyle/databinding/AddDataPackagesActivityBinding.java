/*
 * Binds the add-data-packages screen to a DataPackagePresenter by putting the presenter's
 * packageAdapter and a linear layout manager into the RecyclerView. The constructor takes the
 * views out of the inflated tree and calls invalidateAll, so the first bind pass applies
 * everything. setViewModel stores the presenter and sets bit 1 of dirtyFlags, and invalidateAll
 * sets bit 2. executeBindings then takes and clears those bits and does only the work they ask
 * for. Every read or write of dirtyFlags inside these methods happens under synchronized(this).
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.DataPackageAdapter;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.DataPackagePresenter;

public class AddDataPackagesActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views located by id, not by binding tag, to their slots in the array that
     * mapBindings returns. Slot 0 is the root and slot 1 is the tagged RecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llHeader, 2);
        sViewsWithIds.put(R.id.tvDataAllowance, 3);
        sViewsWithIds.put(R.id.refresher, 4);
    }

    public final StyledTextView dataAllowanceText;
    public final LinearLayout headerLayout;
    public final SwipeRefreshLayout refresher;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootLayout;
    private DataPackagePresenter viewModel;
    /**
     * Bit 1 means a new presenter and bit 2 means a full rebind. The starting value -1 has every
     * bit set until the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;

    public AddDataPackagesActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the slot count: the root plus four child views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.headerLayout = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding marker tag on views located through tags. The header, the allowance
        // text and the refresher were found by id, so their tags are left alone.
        this.rootLayout.setTag(null);
        this.refresher = (SwipeRefreshLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.dataAllowanceText = (StyledTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped. Bit 2 on its own still
            // passes the 0x3 mask in executeBindings, so the adapter is rebound anyway.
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
        // Id 8 is the only variable id accepted. Any other id returns false and changes nothing.
        switch (variableId) {
            case 8:
                setViewModel((DataPackagePresenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DataPackagePresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        // Notifies observers first and then schedules the rebind, so the view update comes in a
        // later pass, not inside this call.
        super.requestRebind();
    }

    public DataPackagePresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no observable fields are registered. A new packageAdapter
        // inside the same presenter only shows after setViewModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing the flags in one locked step means a setter that runs during the
            // pass sets fresh bits for the next pass instead of having them wiped.
            this.dirtyFlags = 0L;
        }
        DataPackagePresenter localViewModel = viewModel;
        DataPackageAdapter packageDataPackageAdapter = null;

        // Either bit triggers this. A null presenter leaves the adapter null, and that null is
        // what setAdapter receives.
        if ((dirtyFlags & 0x3L) != 0) {
            if (localViewModel != null) {
                packageDataPackageAdapter = localViewModel.packageAdapter;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.jalnenor.RecyclerViewUtils.setAdapter(this.recyclerView, packageDataPackageAdapter);
        }
        // the layout manager is only set on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            com.jalnenor.RecyclerViewUtils.setLayoutManager(this.recyclerView, com.ixvarel.LayoutManagers.createLinear());
        }
    }

    public static AddDataPackagesActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. Any other tag, including none, throws, giving for
        // example "view tag isn't correct on view:null".
        if (!"layout/activity_add_data_packages_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddDataPackagesActivityBinding(bindingComponent, view);
    }

}
