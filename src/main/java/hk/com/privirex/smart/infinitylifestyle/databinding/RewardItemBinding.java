/*
 * Fills a reward row from a Product. The product image path is loaded as a rounded image with a
 * placeholder, the cleaned description is shown, and a points label is added. Bits 1 and 2 of
 * dirtyFlags work as for the other item bindings: setReward sets 1 and invalidateAll sets 2.
 * Inside executeBindings, two extra bits, 0x4 and 0x8, are added to the local copy only, so that
 * just one of the two label strings is built.
 */
package hk.com.privirex.smart.infinitylifestyle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.model.Product;
import hk.com.privirex.smart.infinitylifestyle.view.ViewBindings;

public class RewardItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the redeem text is located by id, in slot 4. It is exposed and never written here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvRedeem, 4);
    }

    public final TextView pointsLabel;
    public final TextView descriptionText;
    public final ImageView rewardImage;
    public final TextView redeemText;
    private final LinearLayout rootLayout;
    private Product reward;
    /**
     * The initial -1 has every bit set. The constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;

    public RewardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus four child views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rewardImage = (ImageView) bindings[1];
        this.rewardImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.redeemText = (TextView) bindings[4];
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.pointsLabel = (TextView) bindings[3];
        this.pointsLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing a pending bit 1 with 2 is harmless because every update below tests 0x3.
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
            // Id 6 is the only variable accepted. Other ids return false.
            case 6:
                setReward((Product) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setReward(Product reward) {
        this.reward = reward;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes inside the same Product show only after setReward or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // With no reward set, points stays 0 and singlePoint false, so the label becomes "0
        // points".
        int points = 0;
        boolean singlePoint = false;
        String productName = null;
        String productImageUrl = null;
        final Product localReward = reward;
        String pointsPlural = null;
        String pointsSingular = null;
        String pointsLabelText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (localReward != null) {
                // The cleaned description goes into descriptionText; the points count goes into
                // pointsLabel.
                productName = localReward.getCleanDescription();
                productImageUrl = localReward.getProductImagePath();
                points = localReward.getNumPoints();
            }
            // Only exactly 1 counts as singular. For example, 1 gives "1 point", while 0 gives "0
            // points" and 250 gives "250 points".
            singlePoint = points == 1;
            // 0x8 selects the singular label, 0x4 the plural one
            if (singlePoint) {
                // These bits go into the local copy, never into the field, so they do not make
                // hasPendingBindings true after the pass.
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        // Only the string for the chosen branch is built. The other stays null, and the same
        // singlePoint test never picks it.
        if ((dirtyFlags & 0x4L) != 0) {
            pointsPlural = points + " points";
        }
        if ((dirtyFlags & 0x8L) != 0) {
            pointsSingular = points + " point";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            pointsLabelText = singlePoint ? pointsSingular : pointsPlural;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The placeholder drawable is looked up each pass and passed with the image path to
            // loadRoundedImage.
            ViewBindings.loadRoundedImage(this.rewardImage, productImageUrl, getDrawableFromResource(this.rewardImage, R.drawable.src_treat_placeholder));
            TextViewBindingAdapter.setText(this.descriptionText, productName);
            TextViewBindingAdapter.setText(this.pointsLabel, pointsLabelText);
        }
    }

    public static RewardItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the root's tag is not this row layout's tag.
        if (!"layout/list_item_rewards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RewardItemBinding(bindingComponent, view);
    }

}
