package hk.com.privirex.smart.infinitylifestyle.viewmodel;

/**
 * Implemented by the registration screen; openVerification is called after the server responds
 * with a message or a specific error.
 */
public interface RegisterView {

    void showError(int fieldId, int stringResId);

    void openVerification();
}
