/*
 * Presenter for the account info screen. Two independent loads fill observable fields for the
 * layout: member details go into user, and the phone number is also stored in App; the billing
 * statement goes into balance. The loads can run in either order. On error each passes the
 * response to the activity's handler with network errors ignored, or shows a toast when the
 * context is not a BaseActivity. Picture upload reuses BasePresenter and asks the screen to reload
 * the image afterwards.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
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

    /**
     * Null until loadUser succeeds, so bindings that read it have to accept null.
     */
    public final ObservableField<User> user = new ObservableField<>();
    /**
     * Null until the statement arrives; TextBindings.bindAmount shows a dash while it is null.
     */
    public final ObservableField<AccountBalance> balance = new ObservableField<>();

    public AccountInfoPresenter(Context context, AccountInfoView view) {
        super(context, view);
    }

    public void loadUser() {
        ApiClient.getSubscriberDetails(App.getRawMemberId(), new ApiClient.SubscriberDetailsListener() {
            @Override
            public void onUser(User loaded) {
                // The phone number goes to App before the field is set, so it is stored by the
                // time the layout shows the new member.
                App.setPhoneNumber(loaded.getPhoneNumber());
                user.set(loaded);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Passes true to ignore network errors during these background loads, where the
                // upload passes false.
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
     * The screen reloads the picture once the new one is uploaded.
     */
    public void uploadProfileImage(Uri imageUri, int rotation) {
        // Only a positive rotation turns the image before upload; zero or a negative value uploads
        // it as decoded.
        uploadProfilePicture(imageUri, rotation, new Runnable() {
            @Override
            public void run() {
                view.loadProfileImage();
            }
        });
    }

    public void onClick(View v) {
        // Ids not listed here are ignored. The badge image opens the picture options, while
        // btnPrimary opens the VIP badge screen.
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
