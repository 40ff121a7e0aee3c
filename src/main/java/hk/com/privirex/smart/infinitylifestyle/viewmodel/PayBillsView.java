package hk.com.privirex.smart.infinitylifestyle.viewmodel;

/**
 * Implemented by the pay bills screen; onBillPaid is called after a successful payment.
 */
public interface PayBillsView {
    void showError(int fieldId, int stringResId);
    void onBillPaid();
}
