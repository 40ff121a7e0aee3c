/*
 * Binds the access events list to an EventPresenter, giving the RecyclerView the presenter's event
 * adapter and a linear layout manager. A new presenter sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the lock, sets the adapter for either bit and
 * sets the layout manager only for 0x2. Nothing in the presenter is observed, so later changes
 * inside it reach the list only through setViewModel or invalidateAll.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.EventAdapter;
import hk.com.privirex.smart.infinitylifestyle.presenter.EventPresenter;

public class FragmentAccessEventsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The refresher is found by id in slot 2; slots 0 and 1, the root and the list, are found
        // by binding tag.
        sViewsWithIds.put(R.id.refresher, 2);
    }
    // views
    public final SwipeRefreshLayout refresher;
    public final RecyclerView eventsList;
    private final LinearLayout rootLayout;

    private EventPresenter viewModel;

    /**
     * Bit 0x1 means a new presenter and 0x2 a full rebind; the constructor's invalidateAll
     * replaces the -1 with 0x2.
     */
    private long dirtyFlags = -1L;
    public FragmentAccessEventsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which is why onFieldChange below has nothing to react to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refresher = (SwipeRefreshLayout) bindings[2];
        this.eventsList = (RecyclerView) bindings[1];
        this.eventsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        switch(variableId) {
        case 8 :
            setViewModel((EventPresenter) viewModel);
            break;
        default :
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * Only bit 0x1 is set, so the list gets the new adapter but keeps its current layout manager.
     */
    public void setViewModel(EventPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public EventPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EventPresenter viewModel = this.viewModel;
        EventAdapter viewModelAdapter = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // The adapter is read once per pass; a null presenter leaves it null, and that
                // null is passed on to the list.
                if (viewModel != null) {
                    // read viewModel.eventAdapter
                    viewModelAdapter = viewModel.eventAdapter;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.jalnenor.RecyclerViewUtils.setAdapter(this.eventsList, viewModelAdapter);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only on a full rebind, so a presenter change does not create a fresh layout manager.
            com.jalnenor.RecyclerViewUtils.setLayoutManager(this.eventsList, com.ixvarel.LayoutManagers.createLinear());
        }
    }

    public static FragmentAccessEventsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact layout tag throws instead of yielding a binding.
        if (!"layout/fragment_access_events_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccessEventsBinding(bindingComponent, view);
    }

}
