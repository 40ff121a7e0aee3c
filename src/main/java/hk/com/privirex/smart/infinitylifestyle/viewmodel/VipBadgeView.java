package hk.com.privirex.smart.infinitylifestyle.viewmodel;

/**
 * Callbacks the VIP badge view model needs from its screen.
 */
public interface VipBadgeView {
    void pickProfileImage();

    void loadBadgeImage();
}
