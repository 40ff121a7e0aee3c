/*
 * Presenter for the rewards screen. loadRewards shows a loading state and fills the shared
 * RewardAdapter; loadPoints writes the member's points into header. A reward click from the
 * adapter asks the view for a redemption dialog. After a redemption succeeds, onRedeemSuccess
 * shows the server's message or a fallback and reloads the points. The button passes the current
 * points on to bill payment.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.json.JsonUtils;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.RewardAdapter;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.Product;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

import org.json.JSONObject;

import java.util.List;

/**
 * The rewards catalogue and the member's points; a reward asks for redemption, the button opens
 * bill payment with the points.
 */
public class SmartRewardsPresenter extends BasePresenter<SmartRewardsView>
        implements RewardAdapter.OnRewardClickListener {

    /** The member's points, digits only. */
    public final ObservableField<String> header = new ObservableField<>();
    /**
     * Field initialisers run after the super constructor, so context here is already the one
     * passed to this presenter.
     */
    public final RewardAdapter rewardAdapter = new RewardAdapter(this, context);

    public SmartRewardsPresenter(Context context, SmartRewardsView view) {
        super(context, view);
    }

    public void loadRewards() {
        view.showLoading(true);
        ApiClient.getRewards(App.getRawMemberId(), new ApiClient.RewardsListener() {
            @Override
            public void onRewards(List<Product> rewards) {
                // Loading is turned off on both the success path and the error path, so the
                // indicator never stays on after a reply.
                view.showLoading(false);
                rewardAdapter.updateRewards(rewards);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showLoading(false);
                // Passes false, so network errors are reported here, unlike loadPoints, which
                // passes true.
                if (!handleApiResponse(response, false)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    public void loadPoints() {
        ApiClient.getSubscriberDetails(App.getRawMemberId(), new ApiClient.SubscriberDetailsListener() {
            @Override
            public void onUser(User user) {
                // String.valueOf gives plain digits, e.g. 1250 becomes "1250" with no separators.
                header.set(String.valueOf(user.getPoints()));
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (!handleApiResponse(response, true)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onRewardClick(Product item) {
        view.showRedeemDialog(item);
    }

    public void onButtonClick(View v) {
        // While the points are null or empty, "0" is passed, so bill payment always receives a
        // number string.
        view.openPayBills(TextUtils.isEmpty(header.get()) ? "0" : header.get());
    }

    public void onRedeemSuccess(Product product, JSONObject result) {
        // Reads the top-level "message" key; a missing key gives null, and then the fallback
        // message naming the product is used.
        String message = JsonUtils.getString(result, "message");
        App.showToast(message != null ? message
                : context.getString(R.string.toast_success_redeem, product.getCleanDescription()));
        // Reloads the points because the redemption has changed them.
        loadPoints();
    }
}
