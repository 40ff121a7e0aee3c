/*
 * Hosts four child pages in a ViewPager with a scrollable TabLayout above it. setupViewPager
 * builds the page list once, hands it to a FragmentPagerAdapter on the child fragment manager,
 * keeps the activity title at this fragment's title while pages and tabs change, and then swaps
 * each tab's view for a styled label. The page list and the titles array are matched by index, so
 * their order has to stay aligned.
 */
package hk.com.privirex.smart.infinitylifestyle.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.view.StyledTextView;

import java.util.ArrayList;
import java.util.List;

public class PrivilegesFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept as a field so it outlives the view; when the view is recreated the same four fragment
     * instances are reused.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedState) {

        View view = inflater.inflate(R.layout.fragment_privileges, root, false);

        this.tabLayout = view.findViewById(R.id.tlTabs);
        this.viewPager = view.findViewById(R.id.vpContent);

        setupViewPager();

        return view;
    }

    @Override
    public String getTitle() {
        return "Privileges";
    }

    private void setupViewPager() {

        viewPager.setHorizontalFadingEdgeEnabled(false);
        // With four pages a limit of 4 keeps every other page alive while swiping.
        viewPager.setOffscreenPageLimit(4);

        // The size check stops a second onCreateView from appending duplicates; without it the
        // list would grow to 8 pages against only 4 titles.
        if (fragments.size() == 0) {

            fragments.add(new PrivilegesIroFragment());
            fragments.add(new PrivilegesHotlineFragment());
            fragments.add(new PrivilegesConciergeFragment());
            fragments.add(new PrivilegesStoresFragment());
        }

        viewPager.setAdapter(new PrivilegesPagerAdapter(getChildFragmentManager(), fragments));
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // getTitle here resolves to this fragment's "Privileges", since the listener has
                // none of its own; the children's null titles are not used here.
                getActivity().setTitle(getTitle());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                getActivity().setTitle(getTitle());
            }
        };
        viewPager.setOnPageChangeListener(pageListener);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
                getActivity().setTitle(getTitle());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        // Indexed by page position; a fifth fragment without a fifth title would throw
        // ArrayIndexOutOfBoundsException at index 4.
        String titles[] = {"   Manager   ", "   Hotline   ", "   Concierge   ", "   Stores   "};

        // Runs after setupWithViewPager, which creates one tab per adapter page, so
        // getTabAt(index) has a tab to decorate.
        for (int index = 0; index < fragments.size(); index++) {
            StyledTextView tab = (StyledTextView) getActivity().getLayoutInflater().inflate(
                    R.layout.action_bar_tab_view, null);
            tab.setText(titles[index]);
            tabLayout.getTabAt(index).setCustomView(tab);
        }
    }

    private class PrivilegesPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the caller's list by reference, not a copy, so getItem returns the same instances
         * as the outer field.
         */
        List<BaseFragment> fragments;

        public PrivilegesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public PrivilegesPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            this(fm);
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }
}
