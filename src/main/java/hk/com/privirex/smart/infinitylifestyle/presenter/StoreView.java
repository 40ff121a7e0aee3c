package hk.com.privirex.smart.infinitylifestyle.presenter;

import hk.com.privirex.smart.infinitylifestyle.model.Store;

/**
 * Implemented by the store locator screen, which shows a picked store or an error.
 */
public interface StoreView {
    void showStores(Store store);
    void showError();
}
