/*
 * Binds the account-info layout's views to an AccountInfoPresenter's observable user and balance.
 * Setters and field-change callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits and updates just the views whose inputs
 * changed. User changes refresh the phone text; balance changes refresh the account texts and
 * amounts. A new presenter refreshes both and the click listeners, while the badge image is set
 * only on a full rebind.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.AccountBalance;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.view.CircleImageView;
import hk.com.privirex.smart.infinitylifestyle.view.StyledButton;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;
import hk.com.privirex.smart.infinitylifestyle.view.TextBindings;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.AccountInfoPresenter;

public class AccountInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids but no binding expressions and fill array slots 12 to 16. The bound
     * views take slots 0 to 11 through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlCard, 12);
        sViewsWithIds.put(R.id.tvMobileNumber, 13);
        sViewsWithIds.put(R.id.llAmountDue, 14);
        sViewsWithIds.put(R.id.styledTextView2, 15);
        sViewsWithIds.put(R.id.styledTextView, 16);
    }

    public final StyledButton btnPrimary;

    public final StyledButton btnSecondary;

    public final CircleImageView ivVipBadge;

    public final LinearLayout llAmountDue;

    public final StyledTextView tvAccountName;

    public final StyledTextView tvAccountNumber;

    public final StyledTextView tvCutOff;

    public final StyledTextView tvCurrentBalance;

    public final StyledTextView tvPreviousBalance;

    public final StyledTextView tvDueDate;

    public final StyledTextView tvOutstandingBalance;

    /**
     * Copied into a local at the start of executeBindings, so a presenter set during a pass is
     * applied by the pass that setViewModel requests.
     */
    private AccountInfoPresenter viewModel;

    private ClickListener clickListener;

    // 0x1: user changed, 0x2: balance changed, 0x4: view model changed, 0x8: full rebind
    private long dirtyFlags = -1;

    private final RelativeLayout rlRoot;

    public final StyledTextView tvMobileNumber;

    public final StyledTextView tvUserPhone;

    public final RelativeLayout rlCard;

    public final StyledTextView tvPreviousBalanceCaption;

    public final StyledTextView tvOutstandingBalanceCaption;

    public AccountInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: local id 0 for the user field and 1 for the balance
        // field, matching onFieldChange and updateRegistration.
        super(bindingComponent, root, 2);

        // 17 is the total slot count. setTag(null) clears the tags on bound views after they have
        // been located; views found by id are left alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnPrimary = (StyledButton) bindings[4];
        this.btnPrimary.setTag(null);
        this.btnSecondary = (StyledButton) bindings[11];
        this.btnSecondary.setTag(null);
        this.ivVipBadge = (CircleImageView) bindings[1];
        this.ivVipBadge.setTag(null);
        this.llAmountDue = (LinearLayout) bindings[14];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.rlCard = (RelativeLayout) bindings[12];
        this.tvPreviousBalanceCaption = (StyledTextView) bindings[16];
        this.tvOutstandingBalanceCaption = (StyledTextView) bindings[15];
        this.tvAccountName = (StyledTextView) bindings[2];
        this.tvAccountName.setTag(null);
        this.tvAccountNumber = (StyledTextView) bindings[3];
        this.tvAccountNumber.setTag(null);
        this.tvCutOff = (StyledTextView) bindings[9];
        this.tvCutOff.setTag(null);
        this.tvCurrentBalance = (StyledTextView) bindings[7];
        this.tvCurrentBalance.setTag(null);
        this.tvUserPhone = (StyledTextView) bindings[10];
        this.tvUserPhone.setTag(null);
        this.tvDueDate = (StyledTextView) bindings[6];
        this.tvDueDate.setTag(null);
        this.tvMobileNumber = (StyledTextView) bindings[13];
        this.tvPreviousBalance = (StyledTextView) bindings[5];
        this.tvPreviousBalance.setTag(null);
        this.tvOutstandingBalance = (StyledTextView) bindings[8];
        this.tvOutstandingBalance.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the badge and the fallback texts are set even before a
        // presenter arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone matches every mask executeBindings tests:
            // 0xf, 0xd, 0xe, 0xc and 0x8.
            dirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Id 8 is the only variable handled here; any other id returns false to report that it was
        // not applied.
        switch (variableId) {
            case 8:
                setViewModel((AccountInfoPresenter) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AccountInfoPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Bit 0x4 makes the next pass re-read both observable fields and rebuild the click
        // listener.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public AccountInfoPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; ids other than 0 and 1 are
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUser((android.databinding.ObservableField<User>) object, fieldId);
            case 1:
                return onChangeViewModelBalance((android.databinding.ObservableField<AccountBalance>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUser(android.databinding.ObservableField<User> viewModelUser, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole field value, marks the user dirty. Returning
            // true tells the framework a rebind is needed.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBalance(android.databinding.ObservableField<AccountBalance> viewModelBalance, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being set raises new bits for a later pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        double balanceCurrentBalance = 0;
        java.lang.String userPhoneNumber = null;
        java.lang.String balanceCutOff = null;
        java.lang.String balanceDueDate = null;
        boolean userPhoneNumberIsEmpty = false;
        double balancePreviousBalance = 0;
        boolean balanceCutOffIsEmpty = false;
        java.lang.String balanceAccountNumber = null;
        java.lang.String balanceAccountName = null;
        double balanceOutstandingBalance = 0;
        boolean balanceAccountNumberIsEmpty = false;
        ClickListener callbacks = null;
        AccountBalance balance = null;
        java.lang.String accountNumberText = null;
        AccountInfoPresenter viewModel = this.viewModel;
        android.databinding.ObservableField<User> viewModelUser = null;
        User user = null;
        android.databinding.ObservableField<AccountBalance> viewModelBalance = null;


        // 0xd means user, presenter or full; 0xe means balance, presenter or full; 0xc means
        // presenter or full. Example: after setViewModel the flags are 0x4, which matches 0xd, 0xe
        // and 0xc but not 0x8, so everything except the badge drawable is refreshed.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelUser = viewModel.user;
                }
                // Slot 0 is re-registered each time this branch runs so that the current
                // presenter's field is observed; a null field drops the old subscription.
                updateRegistration(0, viewModelUser);

                if (viewModelUser != null) {
                    user = viewModelUser.get();
                }


                if (user != null) {
                    userPhoneNumber = user.getPhoneNumber();
                }

                userPhoneNumberIsEmpty = TextUtils.isEmpty(userPhoneNumber);
                // Bits 0x100 and 0x200 here, and 0x10 to 0x80 below, exist only in the local copy
                // and record which way each emptiness check went. Of these, only 0x20 is read
                // later.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (userPhoneNumberIsEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    viewModelBalance = viewModel.balance;
                }
                updateRegistration(1, viewModelBalance);

                if (viewModelBalance != null) {
                    balance = viewModelBalance.get();
                }


                // Without a balance, the texts stay null and the amounts stay 0.0, and the null
                // balance is still passed to TextBindings.bindAmount.
                if (balance != null) {
                    balanceCutOff = balance.getCutOff();
                    balanceDueDate = balance.getDueDate();
                    balanceCurrentBalance = balance.getCurrentBalance();
                    balancePreviousBalance = balance.getPreviousBalance();
                    balanceAccountNumber = balance.getAccountNumber();
                    balanceAccountName = balance.getAccountName();
                    balanceOutstandingBalance = balance.getOutstandingBalance();
                }

                balanceCutOffIsEmpty = TextUtils.isEmpty(balanceCutOff);
                balanceAccountNumberIsEmpty = TextUtils.isEmpty(balanceAccountNumber);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (balanceCutOffIsEmpty) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (balanceAccountNumberIsEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // A null or empty account number is formatted as "" into lbl_account_number, so
                // the view still receives the formatted label.
                accountNumberText = this.tvAccountNumber.getResources().getString(R.string.lbl_account_number,
                        balanceAccountNumberIsEmpty ? "" : balanceAccountNumber);
            }


            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {


                    // One listener is created lazily and shared by both buttons and the badge.
                    // With a null presenter, callbacks stays null and their click listeners are
                    // cleared.
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                    }
                    callbacks = clickListener.withViewModel(viewModel);
                }
            }
        }

        // 0x20 is set only when the balance branch ran with an empty cut-off. Example: cutOff ""
        // or a missing balance displays "—".
        if ((0x20L & dirtyFlags) != 0) {
            if (balanceCutOffIsEmpty) {
                balanceCutOff = "\u2014";
            }
        }

        // The phone gets the same dash fallback under the user mask, so a null user also shows
        // "—".
        if ((0xdL & dirtyFlags) != 0) {
            if (userPhoneNumberIsEmpty) {
                userPhoneNumber = "\u2014";
            }
        }

        if ((0xcL & dirtyFlags) != 0) {
            this.btnPrimary.setOnClickListener(callbacks);
            this.btnSecondary.setOnClickListener(callbacks);
            this.ivVipBadge.setOnClickListener(callbacks);
        }

        if ((0x8L & dirtyFlags) != 0) {
            // The default badge picture is applied only on a full rebind from invalidateAll, never
            // on presenter or data changes.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivVipBadge, getDrawableFromResource(this.ivVipBadge, R.drawable.src_vip_infinity_badge_default_pic));
        }

        if ((0xeL & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccountName, balanceAccountName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccountNumber, accountNumberText);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCutOff, balanceCutOff);

            // The due date goes to TextBindings unchanged, without the dash fallback that the
            // cut-off gets.
            TextBindings.bindAmount(this.tvCurrentBalance, balanceCurrentBalance, balance);

            TextBindings.bindDueDate(this.tvDueDate, balanceDueDate);

            TextBindings.bindAmount(this.tvPreviousBalance, balancePreviousBalance, balance);

            TextBindings.bindAmount(this.tvOutstandingBalance, balanceOutstandingBalance, balance);
        }

        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserPhone, userPhoneNumber);
        }
    }

    public static AccountInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException reports the tag that
        // was found.
        if (!"layout/activity_account_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountInfoBinding(bindingComponent, view);
    }

    public static class ClickListener implements View.OnClickListener {
        private AccountInfoPresenter viewModel;

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onClick(arg0);
        }

        public ClickListener withViewModel(AccountInfoPresenter viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null presenter makes the caller's setOnClickListener clear the
            // listener instead of installing one that would dereference null.
            return (viewModel == null) ? null : this;
        }
    }
}
