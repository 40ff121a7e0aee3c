/*
 * Only inflates the rewards layout through data binding; no data, listeners or view model are
 * attached here.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityRewardsMvpBinding;

public class RewardsMvpActivity extends BaseActivity {

    private ActivityRewardsMvpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rewards_mvp);
    }

}
