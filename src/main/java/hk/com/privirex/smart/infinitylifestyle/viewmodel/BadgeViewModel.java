/*
 * Backs the VIP badge screen. refreshBadge shows the stored member at once, then replaces it with
 * the server's copy and saves that copy, so the next refresh starts from the newer data. The
 * avatar click and an accepted permission rationale both ask the screen to pick an image; once it
 * is cropped, onImageCropped uploads it through BasePresenter and then reloads the badge image.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.net.Uri;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

/**
 * The VIP badge: the member (stored copy first, then the server's) and the profile picture
 * change, which the screen starts through pickProfileImage.
 */
public class BadgeViewModel extends BasePresenter<VipBadgeView> {

    public final ObservableField<User> user = new ObservableField<>();

    public BadgeViewModel(Context context, VipBadgeView view) {
        super(context, view);
    }

    public void refreshBadge() {
        // Set before the request, so the badge has content while the network call runs.
        user.set(App.getStoredUser());
        ApiClient.getSubscriberDetails(App.getRawMemberId(), new ApiClient.SubscriberDetailsListener() {
            @Override
            public void onUser(User loaded) {
                // Saving before setting the field keeps the stored copy the same as the one shown.
                App.saveUser(loaded);
                user.set(loaded);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (!handleApiResponse(response, true)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    public void onAvatarClick(View v) {
        view.pickProfileImage();
    }

    /**
     * Does the same as the avatar click, so the pick starts again once the permission explanation
     * is accepted.
     */
    public void onPermissionRationaleAccepted() {
        view.pickProfileImage();
    }

    public void onImageCropped(Uri imageUri, int rotation) {
        uploadProfilePicture(imageUri, rotation, new Runnable() {
            @Override
            public void run() {
                // Runs only after a server message, once the progress dialog is closed and the
                // toast is shown.
                view.loadBadgeImage();
            }
        });
    }
}
