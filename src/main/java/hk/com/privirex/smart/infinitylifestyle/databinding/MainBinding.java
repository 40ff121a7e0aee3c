/*
 * Connects the main screen layout to a HomePresenter. The three tab containers all call its
 * onTabClicked, and the badge text view shows the presenter's badgeText. The badge is visible only
 * when unreadCount is above zero. Only badgeText is observed, while unreadCount is simply read on
 * any pass with a dirty bit. executeBindings reads and clears the bits, computes the values the
 * set bits need and pushes them to the views. On the first full pass it also attaches a text
 * watcher that links the badge view back to badgeText.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevex.VisibilityUtils;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePresenter;

/**
 * Binding for "layout/activity_main_0". Dirty bits: 0x1 means viewModel.badgeText changed, 0x2 means
 * the view model was replaced, and 0x4 means a full rebind.
 */
public class MainBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // llContent, llMainTabs and the three tab icons are found by id at slots 5 to 9. Slots 1
        // to 4 hold the tab containers and the badge view, found by their binding tags.
        sViewsWithIds.put(R.id.llContent, 5);
        sViewsWithIds.put(R.id.llMainTabs, 6);
        sViewsWithIds.put(R.id.ivPrivileges, 7);
        sViewsWithIds.put(R.id.ivRoaming, 8);
        sViewsWithIds.put(R.id.ivAccess, 9);
    }

    public final ImageView ivAccess;
    public final ImageView ivPrivileges;
    public final ImageView ivRoaming;
    public final LinearLayout llContent;
    public final PercentRelativeLayout llMainTabs;
    public final RelativeLayout rlAccessTab;
    public final RelativeLayout rlPrivilegesTab;
    public final RelativeLayout rlRoamingTab;
    public final TextView tvBadge;
    private final RelativeLayout rootLayout;
    private HomePresenter viewModel;
    private ClickListener clickListener;
    // Writes the header text back into the view model (two-way binding)
    private android.databinding.InverseBindingListener tvBadgeObserver = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String tvBadgeBindingVal = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvBadge);
            // With no presenter or no badgeText field, the badge text is dropped.
            final HomePresenter viewModelField = viewModel;
            if ((viewModelField != null)) {
                final android.databinding.ObservableField<String> viewModelBadgeText = viewModelField.badgeText;
                if ((viewModelBadgeText != null)) {
                    viewModelBadgeText.set(tvBadgeBindingVal);
                }
            }
        }
    };
    /**
     * Starts at -1. The constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1;

    public MainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, which tracks viewModel.badgeText.
        super(bindingComponent, root, 1);
        // Ten slots: 0 is the root, 1 to 4 are the tagged views and 5 to 9 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivAccess = (ImageView) bindings[9];
        this.ivPrivileges = (ImageView) bindings[7];
        this.ivRoaming = (ImageView) bindings[8];
        this.llContent = (LinearLayout) bindings[5];
        this.llMainTabs = (PercentRelativeLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlAccessTab = (RelativeLayout) bindings[3];
        this.rlAccessTab.setTag(null);
        this.rlPrivilegesTab = (RelativeLayout) bindings[1];
        this.rlPrivilegesTab.setTag(null);
        this.rlRoamingTab = (RelativeLayout) bindings[2];
        this.rlRoamingTab.setTag(null);
        this.tvBadge = (TextView) bindings[4];
        this.tvBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 alone is enough, because every mask tested in executeBindings (0x7,
            // 0x6, 0x4) includes it.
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
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 8 is the view model. Other ids return false.
            case 8:
                setViewModel(((HomePresenter) variable));
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(HomePresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets 0x2 and notifies property 8. The tabs and the badge change on the rebind that
            // follows.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public HomePresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBadgeText(((android.databinding.ObservableField<String>) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBadgeText(android.databinding.ObservableField<String> viewModelBadgeText, int fieldId) {
        // Only fieldId 0, the whole-value change, marks 0x1 and returns true so that a rebind is
        // scheduled.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets a change raised during this pass set bits
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelBadgeTextBindingVal = null;
        hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePresenter viewModel = this.viewModel;
        ClickListener viewModelHomePresenterClickListener = null;
        int viewModelBadgeCount = 0;
        boolean viewModelHasBadges = false;

        // 0x7 means any bit is set. Example: the presenter sets unreadCount to 3 and then changes
        // badgeText, so the flags become 0x1. The count is read as 3, hasBadges becomes true and
        // the badge shows the new text. With no presenter the count is 0 and the badge is hidden.
        if ((dirtyFlags & 0x7L) != 0) {

            // badgeCount is read as a plain field with no observer registration, so it is read
            // again whenever the badge text changes: the count is set before the text.
            viewModelBadgeCount = (viewModel != null) ? viewModel.unreadCount : 0;
            // The badge shows only for a count of 1 or more. A count of 0 or less gives false for
            // toVisibility.
            viewModelHasBadges = viewModelBadgeCount > 0;

            if ((dirtyFlags & 0x6L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {
                    // One ClickListener is kept and pointed at the current presenter. With no
                    // presenter the local stays null.
                    if (viewModel != null) {
                        if (clickListener == null) {
                            clickListener = new ClickListener();
                        }
                        viewModelHomePresenterClickListener = clickListener.setViewModel(viewModel);
                    }
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                android.databinding.ObservableField<String> viewModelBadgeText = viewModel != null ? viewModel.badgeText : null;
                // Slot 0 moves to the current badgeText, so a replaced presenter's field no longer
                // sets 0x1.
                updateRegistration(0, viewModelBadgeText);


                if (viewModelBadgeText != null) {
                    viewModelBadgeTextBindingVal = viewModelBadgeText.get();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All three tabs share one listener, and onTabClicked receives the tab container that
            // was clicked. A null listener removes all three handlers.
            this.rlAccessTab.setOnClickListener(viewModelHomePresenterClickListener);
            this.rlPrivilegesTab.setOnClickListener(viewModelHomePresenterClickListener);
            this.rlRoamingTab.setOnClickListener(viewModelHomePresenterClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility and text are refreshed together on any dirty bit, so both come from the
            // same read of the presenter.
            this.tvBadge.setVisibility(VisibilityUtils.toVisibility(viewModelHasBadges));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBadge, viewModelBadgeTextBindingVal);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, so tvBadgeObserver is hooked up once.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBadge, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvBadgeObserver);
        }
    }

    public static MainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or no tag at all, throws, and the message names the tag that was found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBinding(bindingComponent, view);
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private HomePresenter viewModel;
        public ClickListener setViewModel(HomePresenter viewModel) {
            this.viewModel = viewModel;
            // Returns this only for a non-null presenter, so with no presenter the tabs get a null
            // handler.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked tab container to the presenter's onTabClicked.
            this.viewModel.onTabClicked(arg0);
        }
    }
}
