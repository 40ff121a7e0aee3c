/*
 * Callbacks the data-package presenter uses to toggle loading, show a package or subscriber, and
 * start an availment.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import hk.com.privirex.smart.infinitylifestyle.model.DataPackage;
import hk.com.privirex.smart.infinitylifestyle.model.User;

public interface DataPackageView {
    void showPackage(DataPackage dataPackage);

    void showUser(User user);

    void startAvailment(DataPackage dataPackage);

    void setLoading(boolean loading);
}
