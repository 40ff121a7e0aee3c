package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.databinding.ObservableBoolean;

/**
 * Exposes a bindable busy flag so layouts can bind to it without knowing the presenter type.
 */
public interface BusyStateHolder {

  ObservableBoolean getLoading();
}
