/*
 * Screen side of contact: places the hotline call and opens a prefilled email.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

public interface ContactView {
  void callHotline();
  void showEmail(String emailSubject, String body);
}
