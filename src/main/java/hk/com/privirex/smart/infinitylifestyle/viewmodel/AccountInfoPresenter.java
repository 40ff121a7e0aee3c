package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.AccountBalance;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

/**
 * Loads the member and the account card (billing statement) for the account info screen and
 * uploads a new profile picture.
 */
public class AccountInfoPresenter extends BasePresenter<AccountInfoView> {

    public final ObservableField<User> user = new ObservableField<>();
    public final ObservableField<AccountBalance> balance = new ObservableField<>();

    public AccountInfoPresenter(Context context, AccountInfoView view) {
        super(context, view);
    }

    public void loadUser() {
        ApiClient.getSubscriberDetails(App.getRawMemberId(), new ApiClient.SubscriberDetailsListener() {
            @Override
            public void onUser(User loaded) {
                App.setPhoneNumber(loaded.getPhoneNumber());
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

    public void loadAccountInfo() {
        ApiClient.getBillingStatement(App.getRawMemberId(), new ApiClient.BillingStatementListener() {
            @Override
            public void onBillingStatement(AccountBalance accountBalance) {
                balance.set(accountBalance);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (!handleApiResponse(response, true)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * The cropped picture is turned by the rotation read from the source image (a negative
     * rotation means none could be read) and uploaded; the screen then reloads the picture.
     */
    public void uploadProfileImage(Uri imageUri, int rotation) {
        Bitmap picture = rotatedPicture(imageUri, rotation);
        if (picture == null) {
            return;
        }
        showProgress(null, context.getString(R.string.label_generic_please_wait));
        ApiClient.uploadProfilePicture(App.getRawMemberId(), imageUri.getLastPathSegment(), picture,
                new ApiClient.UploadPictureListener() {
                    @Override
                    public void onMessage(String message) {
                        hideProgress();
                        App.showToast(message);
                        view.loadProfileImage();
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        hideProgress();
                        if (!handleApiResponse(response, false)) {
                            App.showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * The picture in the file, turned by the rotation read from the source image before the crop
     * (android-crop keeps only the EXIF tag); null when the file cannot be decoded.
     */
    static Bitmap rotatedPicture(Uri imageUri, int rotation) {
        Bitmap picture = BitmapFactory.decodeFile(imageUri.getPath());
        if (picture != null && rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        return picture;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivVipBadge:
                view.showProfilePictureOptions();
                break;
            case R.id.btnPrimary:
                view.openVipBadge();
                break;
            case R.id.btnSecondary:
                view.openDataPackages();
                break;
        }
    }
}
