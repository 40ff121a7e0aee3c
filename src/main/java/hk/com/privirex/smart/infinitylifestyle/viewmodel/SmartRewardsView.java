package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import hk.com.privirex.smart.infinitylifestyle.model.Product;

/**
 * Callbacks the smart rewards presenter needs from its screen.
 */
public interface SmartRewardsView {
    void showLoading(boolean showLoading);

    void openPayBills(String points);

    void showRedeemDialog(Product product);
}
