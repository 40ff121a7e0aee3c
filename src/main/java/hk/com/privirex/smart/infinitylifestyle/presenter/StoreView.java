package hk.com.privirex.smart.infinitylifestyle.presenter;

import hk.com.privirex.smart.infinitylifestyle.model.Store;

/**
 * Implemented by the store locator screen, which shows a picked store on the map or opens the VIP badge.
 */
public interface StoreView {
    void showStoreLocation(Store store);
    void openBadge();
}
