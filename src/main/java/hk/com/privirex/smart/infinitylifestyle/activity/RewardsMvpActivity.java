/*
 * Only inflates the rewards layout through data binding; no data or view model is attached here.
 * The perks link opens its own href when tapped.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityRewardsMvpBinding;

public class RewardsMvpActivity extends BaseActivity {

    private ActivityRewardsMvpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rewards_mvp);
        binding.perksUrlText.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
