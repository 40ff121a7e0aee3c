/*
 * Runs the first-launch carousel: the pager advances one page every 10 seconds on a main-thread
 * Handler, and the dots in indicatorLayout track the selected page. Each page selection, whether
 * from a swipe or the timer, restarts the 10-second wait. Closing the carousel on first launch
 * also opens CheckRegistrationActivity and records that launch.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityHomeCarouselBinding;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePagerPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.HomePagerView;

public class HomeCarouselActivity extends BaseActivity implements HomePagerView {

    private ActivityHomeCarouselBinding binding;

    private Handler handler = new Handler();
    /**
     * The runnable never reposts itself. The next slide is scheduled by onPageSelected, which
     * fires when setCurrentItem changes the page.
     */
    private Runnable autoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            // Advance to the next page, wrapping back to the first one
            int nextItem = binding.carouselPager.getCurrentItem();
            // The last page wraps to the first one.
            if (nextItem >= binding.carouselPager.getAdapter().getCount() - 1) {
                nextItem = 0;
            } else {
                nextItem = nextItem + 1;
            }
            binding.carouselPager.setCurrentItem(nextItem, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_carousel);

        binding.setViewModel(new HomePagerPresenter(this, this));

        binding.carouselPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is cleared and only the one at the selected position is set. The
                // indicator needs at least as many children as the pager has pages.
                for (int i = 0; i < binding.indicatorLayout.getChildCount(); i++) {
                    binding.indicatorLayout.getChildAt(i).setSelected(false);
                }
                binding.indicatorLayout.getChildAt(position).setSelected(true);

                resetAutoSlide();
            }
        });

        // The listener does not fire for the initial page, so the first dot is selected by hand.
        binding.indicatorLayout.getChildAt(0).setSelected(true);
        // The presenter also acts as the page transformer, drawing the pages in reverse order (the
        // true argument).
        binding.carouselPager.setPageTransformer(true, binding.getViewModel());

        startAutoSlide();
    }

    private void startAutoSlide() {
        handler.postDelayed(autoSlideRunnable, 10000);
    }

    private void resetAutoSlide() {
        // Removing the pending callback first keeps at most one slide queued, so the full 10
        // seconds restart from the latest selection.
        handler.removeCallbacks(autoSlideRunnable);
        handler.postDelayed(autoSlideRunnable, 10000);
    }

    @Override
    protected void onDestroy() {
        // A closed carousel stops paging and lets go of its views.
        handler.removeCallbacks(autoSlideRunnable);
        super.onDestroy();
    }

    @Override
    public void closeCarousel() {
        // A null or empty flag marks the first launch. The flag is set afterwards, so later closes
        // only finish the carousel.
        if (TextUtils.isEmpty(App.getFirstLaunchFlag())) {
            startActivity(new Intent(this, CheckRegistrationActivity.class));
            App.setFirstLaunchFlag("done");
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
