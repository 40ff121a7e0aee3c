/*
 * Screen side of the hotline page; places the call.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

public interface HotlineCallView {
    void callHotline();
}
