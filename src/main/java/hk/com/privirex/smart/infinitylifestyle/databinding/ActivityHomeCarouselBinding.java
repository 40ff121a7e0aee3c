/*
 * Binds the home carousel screen to a HomePagerPresenter. On each pass the presenter's
 * pagerAdapter is handed to the ViewPager through ViewPagerUtils.bindPager, and the action button
 * forwards clicks to onGetStartedClick. No observable fields are watched. Only setViewModel (bit
 * 0x1) and invalidateAll (bit 0x2) cause a rebind, and both redo the same work.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePagerPresenter;

public class ActivityHomeCarouselBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // indicatorLayout is found by id into slot 3 and is never bound to data.
        sViewsWithIds.put(R.id.llPageIndicator, 3);
    }
    // views
    public final StyledButton actionButton;
    public final LinearLayout indicatorLayout;
    private final RelativeLayout rootLayout;
    public final ViewPager carouselPager;
    // variables
    private OnClickListenerImpl mOnClickListener;
    /**
     * Its pagerAdapter is read only during executeBindings; replacing that adapter in the
     * presenter shows up only after another setViewModel or invalidateAll.
     */
    private HomePagerPresenter viewModel;
    // bit flags of the bindings that still need to be executed
    private long dirtyFlags = -1L;

    public ActivityHomeCarouselBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observer slots: nothing here watches fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 4 slots: 0 root, 1 pager and 2 button by binding tag, 3 indicator by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionButton = (hk.com.privirex.smart.infinitylifestyle.view.StyledButton) bindings[2];
        this.actionButton.setTag(null);
        this.indicatorLayout = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.carouselPager = (android.support.v4.view.ViewPager) bindings[1];
        this.carouselPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Every binding here uses mask 0x3, so this bit and the presenter bit 0x1 trigger
            // identical work.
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
            // Accepts only variable id 8; other ids return false.
            case 8:
                setViewModel((HomePagerPresenter) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(HomePagerPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marks the presenter as changed; notifyPropertyChanged then tells this binding's own
            // callbacks, and requestRebind schedules the pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public HomePagerPresenter getViewModel() {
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
            // Takes and clears the bits under the lock so any change made during the pass
            // schedules a new one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePagerPresenter viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnGetStartedClickAndroidViewViewOnClickListener = null;
        hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePagerPresenter.HomePagerAdapter viewModelAdapter = null;

        if ((dirtyFlags & 0x3L) != 0) {




                    // With a null presenter both the listener and the adapter stay null, and those
                    // nulls are what get bound below.
                    if (viewModel != null) {
                        // Reuses one listener object, created on first need and pointed at the
                        // current presenter by setValue.
                        viewModelOnGetStartedClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(viewModel));
                        // read viewModel.pagerAdapter
                        viewModelAdapter = viewModel.pagerAdapter;
                    }
        }



        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setOnClickListener(viewModelOnGetStartedClickAndroidViewViewOnClickListener);
            // Passes the adapter with the fixed arguments 0 and a null PageTransformer on every
            // pass.
            com.jalnenor.ViewPagerUtils.bindPager(this.carouselPager, viewModelAdapter, 0, (android.support.v4.view.ViewPager.PageTransformer) null);
        }
    }
    public static ActivityHomeCarouselBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not carrying this layout's binding tag, with a RuntimeException showing
        // the tag found.
        if (!"layout/activity_home_carousel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeCarouselBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomePagerPresenter value;
        public OnClickListenerImpl setValue(HomePagerPresenter value) {
            this.value = value;
            // Returning null for a null presenter leaves the action button with no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the presenter's onGetStartedClick.
            this.value.onGetStartedClick(view);
        }
    }
}
