package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;

/**
 * getConsentRequest returns the consent request that the presenter reads and submits.
 */
public interface ConsentView {

    void acceptConsent(ConsentRequest consentRequest);
    void rejectConsent(ConsentRequest consentRequest);
    void onConsentSaved();
    ConsentRequest getConsentRequest();
}
