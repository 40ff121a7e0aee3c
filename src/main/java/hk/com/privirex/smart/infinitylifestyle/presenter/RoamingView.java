/*
 * Screen side of roaming rates: switches rate type, shows one rate, toggles loading.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import hk.com.privirex.smart.infinitylifestyle.model.UsageCharges;

public interface RoamingView {
    void selectRateType(int index);
    void showRate(UsageCharges rate);
    void setLoading(boolean loading);
}
