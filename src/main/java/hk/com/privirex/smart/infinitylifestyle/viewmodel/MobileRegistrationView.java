/*
 * Screen actions for mobile registration: field errors, consent screens, the home carousel and
 * moving on to the next step.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;

public interface MobileRegistrationView {
    void showConsent(ConsentRequest consentRequest);
    void showError(int fieldId, int messageId);
    void showConsentRequired(ConsentRequest consentRequest);
    void openHomeCarousel();
    void navigateNext();
}
