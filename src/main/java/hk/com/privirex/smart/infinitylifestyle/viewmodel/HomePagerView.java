/*
 * Supplies the fragment manager for the carousel adapter and closes the carousel.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.support.v4.app.FragmentManager;

public interface HomePagerView {
    FragmentManager getSupportFragmentManager();

    void closeCarousel();
}
