/*
 * Lists rewards and the member's points through a SmartRewardsPresenter bound to the layout. It
 * carries out the presenter's requests to show the spinner, redeem a product or open bill payment.
 * Both lists reload on every resume and on pull-to-refresh. Redeeming asks for the user's password
 * in a dialog, calls ApiClient.redeemRewards and hands a successful result back to the presenter.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivitySmartRewardsBinding;
import hk.com.privirex.smart.infinitylifestyle.model.Product;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.SmartRewardsPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.SmartRewardsView;

import org.json.JSONObject;

public class SmartRewardsActivity extends BaseActivity implements SmartRewardsView {

    /**
     * Its view model is the presenter, reached through getViewModel whenever a reload or a redeem
     * result needs it.
     */
    ActivitySmartRewardsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_rewards);
        binding.setViewModel(new SmartRewardsPresenter(this, this));
        binding.refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.getViewModel().loadPoints();
                binding.getViewModel().loadRewards();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the refresher's queue so the loads start after the view is ready; because this
        // runs in onResume, coming back from bill payment or any other screen reloads points and
        // rewards.
        binding.refresher.post(new Runnable() {
            @Override
            public void run() {
                binding.getViewModel().loadRewards();
                binding.getViewModel().loadPoints();
            }
        });
    }

    @Override
    public void showLoading(boolean showLoading) {
        binding.refresher.setRefreshing(showLoading);
    }

    @Override
    public void openPayBills(String points) {
        Intent intent = new Intent(this, PayBillsActivity.class);
        // The points travel to PayBillsActivity under the "epts" key.
        intent.putExtra("epts", points);
        startActivity(intent);
    }

    @Override
    public void showRedeemDialog(final Product product) {
        // Inflated with a null parent because the dialog supplies the container.
        View view = getLayoutInflater().inflate(R.layout.dialog_password_redeem, null, false);
        final EditText editText = view.findViewById(R.id.etPassword);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getSelf());
        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_proceed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The password is read only when Proceed is pressed; the progress indicator stays
                // up until one of the two callbacks hides it.
                String userPass = editText.getText().toString();
                showProgress(null, getString(R.string.label_generic_please_wait));
                ApiClient.redeemRewards(product.getProductCode(), userPass, new ApiClient.RedeemRewardsListener() {
                    @Override
                    public void onResult(JSONObject data) {
                        hideProgress();
                        // The presenter receives both the redeemed product and the raw JSON
                        // answer.
                        binding.getViewModel().onRedeemSuccess(product, data);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        hideProgress();
                        if (!handleApiResponse(response, true)) {
                            App.showToast(response.getMessage());
                        }
                        // For code 6305 a fresh dialog for the same product opens after any toast,
                        // so the password can be typed again; other failures end the flow.
                        if (response.getCode() == 6305) {
                            showRedeemDialog(product);
                        }
                    }
                });
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

}
