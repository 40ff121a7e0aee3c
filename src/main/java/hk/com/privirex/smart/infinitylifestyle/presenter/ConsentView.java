/*
 * Supplies the consent request on screen and shows the saved state.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;

public interface ConsentView {
  ConsentRequest getConsentRequest();
  void showSaved();
}
