/*
 * Binds the VIP badge screen's views to a BadgeViewModel and keeps them in step with its
 * observable user. Setting the view model, a change of the observed user field and invalidateAll
 * each OR a bit into dirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the lock and touches only the views whose bits are set. The avatar tap goes through
 * one reused ClickHandler that forwards to the view model. The badge text is built from a string
 * resource and App.getMemberId() rather than from the view model.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.view.CircleImageView;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.BadgeViewModel;

public class ActivityVipBadgeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag, each keyed to its slot in the array that
     * mapBindings fills; slots 0 to 3 are the tagged views set up in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rlAccount, 4);
        sViewsWithIds.put(R.id.ivBadge, 5);
        sViewsWithIds.put(R.id.ivLogo, 6);
    }
    // views
    public final ImageView badgeImage;
    public final ImageView logoImage;
    public final CircleImageView avatarImage;
    private final RelativeLayout rootLayout;
    public final RelativeLayout accountLayout;
    public final StyledTextView nameText;
    public final StyledTextView badgeText;

    private BadgeViewModel viewModel;

    private ClickHandler avatarClickHandler;

    /**
     * Bit 0x1 is a change of viewModel.user, 0x2 a new view model and 0x4 a full rebind; the
     * constructor's invalidateAll replaces the -1 start value.
     */
    private long dirtyFlags = -1L;
    public ActivityVipBadgeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, local field 0, which executeBindings registers
        // for viewModel.user.
        super(bindingComponent, root, 1);
        // Fills a seven-slot array from the view tree, with the root at index 0, the avatar, name
        // and badge text at 1 to 3, and the id-found views at 4 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.badgeImage = (ImageView) bindings[5];
        this.logoImage = (ImageView) bindings[6];
        this.avatarImage = (CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountLayout = (RelativeLayout) bindings[4];
        this.nameText = (StyledTextView) bindings[2];
        this.nameText.setTag(null);
        this.badgeText = (StyledTextView) bindings[3];
        this.badgeText.setTag(null);
        setRootTag(root);
        // Called only after every view field is assigned, so the first pass never meets an unset
        // view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x4 is set, yet it still passes the 0x7 and 0x4 checks in executeBindings(), so the first
            // pass fills name, visibility and badge text.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Only variable id 8 is accepted and routed to setViewModel; any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        switch(variableId) {
        case 8 :
            setViewModel((BadgeViewModel) viewModel);
            break;
        default :
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass redo the click listener and the user name and visibility, but
     * not the badge text, which needs bit 0x4.
     */
    public void setViewModel(BadgeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public BadgeViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Called by the data binding runtime when a registered observable changes; local field 0 is
     * the user holder registered in executeBindings, and any other slot is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((android.databinding.ObservableField<User>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true; other ids return false, so no rebind is asked
     * for.
     */
    private boolean onChangeUser(android.databinding.ObservableField<User> User, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: after only a user change the flags are 0x1, so the 0x7 check passes and name and
     * visibility refresh, while 0x6 and 0x4 fail and the listener and badge text keep their old
     * values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BadgeViewModel viewModel = this.viewModel;
        java.lang.String dataUserName = null;
        boolean userNotNull = false;
        android.databinding.ObservableField<User> userHolder = null;
        User user = null;
        ClickHandler avatarClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The listener is rebuilt only for a new view model or a full rebind; when the
                // view model is null it stays null, which removes the avatar's listener below.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModel != null) {
                            // reuse one click handler across rebinds
                            avatarClickHandler = avatarClickHandler == null ? new ClickHandler() : avatarClickHandler;
                            avatarClickListener = avatarClickHandler.setTarget(viewModel);
                        }
                }
                if (viewModel != null) {
                    // read viewModel.user
                    userHolder = viewModel.user;
                }
                // Runs on each pass that reaches here, so observation follows the current holder;
                // a null holder drops the earlier registration.
                updateRegistration(0, userHolder);


                if (userHolder != null) {
                    // read viewModel.user.get()
                    user = userHolder.get();
                }


                // With no user the name stays null and userNotNull is false, which is what decides
                // the name view's visibility below.
                if (user != null) {
                    // read viewModel.user.get().name
                    dataUserName = user.getName();
                }

                // read viewModel.user.get() != null
                userNotNull = (user) != (null);

        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.avatarImage.setOnClickListener(avatarClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataUserName);
            this.nameText.setVisibility(com.zennevex.VisibilityUtils.toVisibility(userNotNull));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only on a full rebind; the member id comes from App, not the view model, so a
            // changed id shows only after invalidateAll.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, this.badgeText.getResources().getString(R.string.lbl_badge_mobile, App.getMemberId()));
        }
    }

    /**
     * Forwards avatar taps to the view model given to setTarget; setTarget returns null for a null
     * target, so the binding then installs no listener.
     */
    public static class ClickHandler implements View.OnClickListener{
        private BadgeViewModel clickHandlerValue;

        public ClickHandler setTarget(BadgeViewModel value) {
            clickHandlerValue = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            clickHandlerValue.onAvatarClick(view);
        }
    }

    public static ActivityVipBadgeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other tag, or none at all, throws before
        // a binding is built.
        if (!"layout/activity_vip_badge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVipBadgeBinding(bindingComponent, view);
    }

}
