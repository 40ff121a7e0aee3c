package hk.com.privirex.smart.infinitylifestyle.viewmodel;

/**
 * Implemented by the pay bills screen; buildNdefMessage is called after a successful payment.
 */
public interface PayBillsView {
    void showError(int editText, int stringResId);
    void buildNdefMessage();
}
