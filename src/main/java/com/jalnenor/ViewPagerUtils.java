package com.jalnenor;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class ViewPagerUtils {

    /**
     * A limit of zero or less keeps the pager's default. A null transformer is skipped.
     */
    public static void bindPager(ViewPager pager, FragmentPagerAdapter adapter, int offScreenPageLimit,
                                 ViewPager.PageTransformer pageTransformer) {
        pager.setAdapter(adapter);
        if (offScreenPageLimit > 0) {
            pager.setOffscreenPageLimit(offScreenPageLimit);
        }
        if (pageTransformer != null) {
            pager.setPageTransformer(false, pageTransformer);
        }
    }

}
