package hk.com.privirex.smart.infinitylifestyle.viewmodel;

/**
 * Implemented by the login screen; onLoginSuccess is called once login has finished.
 */
public interface LoginView {
    void showError(int fieldId, int stringResId);
    void onLoginSuccess();
}
