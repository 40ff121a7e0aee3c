/*
 * Lets the reset presenter flag a field error and report completion.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

public interface ResetPasswordView {
    void showError(int fieldId, int messageId);

    void onPasswordReset();
}
