/*
 * Shows a two-tab screen holding the privacy statement and the privacy settings. It first asks the
 * API for the member's ConsentRequest through checkRegistration. Only after that call succeeds
 * does it build the pager, because the settings fragment is created from that request. On error,
 * no pager is set up, and the message appears unless handleApiResponse handles it.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityDataPrivacyBinding;
import hk.com.privirex.smart.infinitylifestyle.fragment.BaseFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivacyPolicyFragment;
import hk.com.privirex.smart.infinitylifestyle.fragment.PrivacySettingsFragment;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

import java.util.ArrayList;
import java.util.List;

public class DataPrivacyActivity extends BaseActivity {

    private ActivityDataPrivacyBinding binding;
    private ConsentRequest consentRequest;

    /**
     * This list is shared with the pager adapter and filled only once. The titles in
     * setupViewPager are matched to it by index.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_data_privacy);

        loadConsentRequest();
    }

    private void loadConsentRequest() {
        showProgress(null, getString(R.string.label_generic_please_wait));
        ApiClient.checkRegistration(App.getRawMemberId(), new ApiClient.CheckRegistrationListener() {
            @Override
            public void onConsentRequest(ConsentRequest consentRequest) {
                hideProgress();
                DataPrivacyActivity.this.consentRequest = consentRequest;
                setupViewPager();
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

    private void setupViewPager() {
        binding.vpContent.setHorizontalFadingEdgeEnabled(false);
        // A limit of 2 keeps both pages in memory, so switching tabs does not recreate either
        // fragment.
        binding.vpContent.setOffscreenPageLimit(2);

        // The fragments are added only when the list is empty, so calling this method again reuses
        // the same fragments with the first ConsentRequest.
        if (fragments.size() == 0) {
            fragments.add(new PrivacyPolicyFragment());
            fragments.add(PrivacySettingsFragment.newInstance(consentRequest));
        }

        binding.vpContent.setAdapter(new PrivacyPagerAdapter(getSupportFragmentManager(), fragments));
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTitle(getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                setTitle(getTitle());
            }


        };
        binding.vpContent.setOnPageChangeListener(pageListener);

        binding.tlTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.vpContent.setCurrentItem(tab.getPosition(), true);
                setTitle(getTitle());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.tlTabs.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views can only
        // be set after this call.
        binding.tlTabs.setupWithViewPager(binding.vpContent);

        // There is one title per fragment, in the same order. The loop runs up to
        // fragments.size(), so adding a fragment also needs a title here.
        String[] titles = {"Privacy Statement", "Privacy Settings"};
        for (int i = 0; i < fragments.size(); i++) {
            StyledTextView tabView = (StyledTextView) getSelf().getLayoutInflater().inflate(R.layout.action_bar_tab_view, null);
            tabView.setText(titles[i]);
            binding.tlTabs.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * Serves pages straight from the shared list, so page positions follow the list order: the
     * statement is page 0 and the settings are page 1.
     */
    private class PrivacyPagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragments;

        public PrivacyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
