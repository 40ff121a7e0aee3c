/*
 * Backs a three-page intro carousel. The presenter supplies a pager adapter of fixed fragments and
 * also serves as the ViewPager's page transformer. The adapter is built in the constructor from
 * the view's fragment manager, so the view must be able to supply one at that point. Tapping
 * get-started tells the view to close the carousel.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.fragment.HomeChildFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerPresenter extends BasePresenter<HomePagerView> implements ViewPager.PageTransformer {
    public HomePagerAdapter pagerAdapter;

    public HomePagerPresenter(Context context, HomePagerView view) {
        super(context, view);
        pagerAdapter = new HomePagerAdapter(view.getSupportFragmentManager());
    }

    public void onGetStartedClick(View v) {
        view.closeCarousel();
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        View ivImage = view.findViewById(R.id.ivImage);
        View content = view.findViewById(R.id.rlContent);

        if (position <= 0) {
            view.setTranslationX(pageWidth * -position);
            if (content != null)
                content.setTranslationX(pageWidth * position);
            if (ivImage != null)
                ivImage.setAlpha(1 + position);
        } else if (position <= 1) {
            view.setTranslationX(pageWidth * -position);
            if (content != null)
                content.setTranslationX(pageWidth * position);
        }
    }


    /**
     * Creates all three fragments up front and returns those same instances by index. The count is
     * the list size, which is 3 as built.
     */
    public static class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(HomeChildFragment.newInstance(R.string.label_home_main_text_1, R.string.label_home_sub_text_1, R.drawable.src_home_1));
            fragments.add(HomeChildFragment.newInstance(R.string.label_home_main_text_2, R.string.label_home_sub_text_2, R.drawable.src_home_2));
            fragments.add(HomeChildFragment.newInstance(R.string.label_home_main_text_3, R.string.label_home_sub_text_3, R.drawable.src_home_3));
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
