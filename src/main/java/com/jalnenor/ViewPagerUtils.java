package com.jalnenor;

import android.support.v4.app.o;
import android.support.v4.view.ViewPager;

public class ViewPagerUtils {

    /**
     * A limit of zero or less keeps the pager's default. A null listener is skipped.
     */
    public static void bindPager(ViewPager pager, o adapter, int offScreenPageLimit,
                                 ViewPager.g pageChangeListener) {
        pager.setAdapter(adapter);
        if (offScreenPageLimit > 0) {
            pager.setOffscreenPageLimit(offScreenPageLimit);
        }
        if (pageChangeListener != null) {
            pager.a(false, pageChangeListener);
        }
    }

}
