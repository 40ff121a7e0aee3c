/*
 * Keeps a rewards screen in step with a SmartRewardsPresenter: a header text, a button click, and
 * a RecyclerView's adapter and grid layout manager. Setting the view model, a change in its header
 * field, or invalidateAll each set a bit in dirtyFlags and ask for a rebind. executeBindings then
 * takes and clears those bits and updates only the views whose mask matches. The header field is
 * registered in observable slot 0, so its changes return through onFieldChange. A single click
 * listener object is kept and pointed at whichever view model is current.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.RewardAdapter;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.SmartRewardsPresenter;

public class ActivitySmartRewardsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have layout IDs but no binding tag: R.id.llHeader goes to index 4 of the
     * bindings array and R.id.refresher to index 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final StyledButton actionButton;
    public final LinearLayout headerLayout;
    private final RelativeLayout rootLayout;
    public final SwipeRefreshLayout refresher;
    public final RecyclerView recyclerView;
    public final StyledTextView headerText;
    private SmartRewardsPresenter viewModel;
    private SmartRewardsClickListener clickListener;
    /**
     * Bits: 0x1 means the header field changed, 0x2 means the view model was replaced, and 0x4
     * means a full rebind.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.llHeader, 4);
        sViewsWithIds.put(R.id.refresher, 5);
    }

    public ActivitySmartRewardsBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for viewModel.header.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionButton = (StyledButton) bindings[3];
        this.actionButton.setTag(null);
        // headerLayout and refresher are found by ID rather than by tag, so their tags are left
        // untouched.
        this.headerLayout = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refresher = (SwipeRefreshLayout) bindings[5];
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.headerText = (StyledTextView) bindings[1];
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            // Variable id 8 is the view model. Any other id returns false, so the caller knows
            // this layout does not use it.
            case 8 :
                setViewModel((SmartRewardsPresenter) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SmartRewardsPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Tells this binding's property listeners that variable 8 changed before the views are
        // refreshed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public SmartRewardsPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeader((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the header dirty, and returning true lets the base class request a
     * rebind. Other ids return false and cause no rebind.
     */
    private boolean onChangeViewModelHeader(ObservableField<String> ViewModelHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelHeaderIsEmpty = false;
        // viewModel.header.get()
        String viewModelHeaderGet = null;
        // viewModel.header
        ObservableField<String> viewModelHeader = null;
        // listener instance kept across rebinds
        ActivitySmartRewardsBinding.SmartRewardsClickListener viewModelClickListenerJavaLangObjectNull = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.rewardAdapter
        RewardAdapter viewModelRewardAdapter = null;
        // listener bound to viewModel
        ActivitySmartRewardsBinding.SmartRewardsClickListener viewModelClickListener = null;
        // viewModel
        SmartRewardsPresenter viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 means a new view model or a full rebind. Only then are the adapter and click
            // listener read again, because a header change alone cannot alter them.
            if ((dirtyFlags & 0x6L) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelJavaLangObjectNull) {
                            // read viewModel.rewardAdapter
                            viewModelRewardAdapter = viewModel.rewardAdapter;
                    }
                }


                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelJavaLangObjectNull) {
                        // The same listener object is reused and redirected with withViewModel, so
                        // the button keeps one listener instance across view model swaps.
                        if(clickListener == null){
                            viewModelClickListenerJavaLangObjectNull = new ActivitySmartRewardsBinding.SmartRewardsClickListener();
                            clickListener = viewModelClickListenerJavaLangObjectNull;
                        }
                        else {
                            viewModelClickListenerJavaLangObjectNull = clickListener;
                        }
                        viewModelClickListener = viewModelClickListenerJavaLangObjectNull.withViewModel(viewModel);
                    }
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModel != null) {
                    // read viewModel.header
                    viewModelHeader = viewModel.header;
                }
                // Registration happens even with a null field, which removes the old model's
                // header from slot 0. A replaced model therefore no longer triggers rebinds.
                updateRegistration(0, viewModelHeader);


                if(viewModelHeader != null) {
                    // read viewModel.header.get()
                    viewModelHeaderGet = viewModelHeader.get();
                }
                // Example: a header of null or "" gives true, so the text below becomes a dash. A
                // header of "Gold" gives false and is shown unchanged.
                viewModelHeaderIsEmpty = TextUtils.isEmpty(viewModelHeaderGet);
                if((dirtyFlags & 0x7L) != 0) {
                        if (viewModelHeaderIsEmpty) {
                            dirtyFlags |= 0x10L;
                         } else {
                            dirtyFlags |= 0x8L;
                         }
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model both locals stay null, so the button loses its listener and
            // the list loses its adapter.
            this.actionButton.setOnClickListener(viewModelClickListener);
            com.jalnenor.RecyclerViewUtils.setAdapter(this.recyclerView, viewModelRewardAdapter);
        }
        // Only a full rebind sets 0x4, so the layout manager from createGrid(2) is installed once
        // per invalidateAll rather than on every model change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.jalnenor.RecyclerViewUtils.setLayoutManager(this.recyclerView, com.ixvarel.LayoutManagers.createGrid(2));
        }
        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModelHeader.isEmpty() ? "\u2014" : viewModelHeader.get()
                    viewModelHeaderGet = ((viewModelHeaderIsEmpty) ? ("—") : (viewModelHeaderGet));
            TextViewBindingAdapter.setText(this.headerText, viewModelHeaderGet);
        }
    }
    /**
     * Passes each click on to the current view model's onButtonClick.
     */
    public static class SmartRewardsClickListener implements android.view.View.OnClickListener{
        private SmartRewardsPresenter value;

        public SmartRewardsClickListener withViewModel(SmartRewardsPresenter value) {
            this.value = value;
            // Returns null for a null model, so a caller sets no listener rather than one that
            // would call a null model.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onButtonClick(arg0);
        }
    }
    public static ActivitySmartRewardsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag throws.
        if (!"layout/activity_smart_rewards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySmartRewardsBinding(bindingComponent, view);
    }
}
