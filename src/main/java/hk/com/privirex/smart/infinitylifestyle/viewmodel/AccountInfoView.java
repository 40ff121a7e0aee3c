package hk.com.privirex.smart.infinitylifestyle.viewmodel;

/**
 * Callbacks the account info presenter needs from its screen.
 */
public interface AccountInfoView {
    void openVipBadge();

    void openDataPackages();

    void showProfilePictureOptions();

    void loadProfileImage();
}
