package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.databinding.ObservableBoolean;

/**
 * Exposes the bindable universal consent flag so the consent list and layouts can use it without
 * knowing the presenter type.
 */
public interface UniversalConsentHolder {

  ObservableBoolean getUniversalConsent();
}
