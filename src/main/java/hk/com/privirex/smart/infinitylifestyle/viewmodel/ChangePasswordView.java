/*
 * Lets the change-password presenter mark a field error and close the screen.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

public interface ChangePasswordView {
    void showError(int fieldId, int messageId);

    void closeScreen();
}
