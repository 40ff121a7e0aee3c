package hk.com.privirex.smart.infinitylifestyle.viewmodel;

/**
 * Callbacks the verification presenter needs from its screen.
 */
public interface VerifyView {
    void onVerified();

    void showFieldError(int fieldId, int stringId);
}
