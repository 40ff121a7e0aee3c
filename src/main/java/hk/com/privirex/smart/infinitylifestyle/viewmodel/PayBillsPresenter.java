/*
 * Backs the pay-bills screen: it loads the member's account number and validates the pin, the
 * amount and the account against the points balance passed in the launching intent. It then asks
 * for confirmation before submitting the payment. The bound fields are read again when the payment
 * is sent and when the success toast is built, so those use the values current at that time.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.PayBillsActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.AccountBalance;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

public class PayBillsPresenter extends BasePresenter<PayBillsView> {

    public ObservableField<String> pin;
    public ObservableField<Integer> amount;
    public ObservableField<String> accountNumber;
    /**
     * Points balance, kept as text from the intent extra epts; it is parsed as an int each time a
     * non-zero amount is validated.
     */
    private String availablePoints;

    public PayBillsPresenter(Context context, PayBillsView view) {
        super(context, view);
        this.pin = new ObservableField<>();
        this.amount = new ObservableField<>();
        this.accountNumber = new ObservableField<>();
        // The context must be a PayBillsActivity, because its intent supplies the balance.
        this.availablePoints = ((PayBillsActivity) context).getIntent().getStringExtra("epts");
    }

    public void loadAccount() {
        showProgress(null, context.getString(R.string.label_generic_please_wait));
        ApiClient.getBillingStatement(App.getRawMemberId(), new ApiClient.BillingStatementListener() {
            @Override
            public void onBillingStatement(AccountBalance billingStatement) {
                hideProgress();
                // Fills the bound account field, which validation later requires to be non-empty.
                accountNumber.set(billingStatement.getAccountNumber());
            }

            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                if (!handleApiResponse(response, true)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }

    public void onPayClicked(View v) {
        // All three checks run and flag their fields before the single decision, so the user sees
        // every error at once.
        int errors = 0;

        if (TextUtils.isEmpty(pin.get())) {
            errors++;
            view.showError(R.id.etPin, R.string.err_pin_required);
        } else if (pin.get().length() < 4) {
            errors++;
            view.showError(R.id.etPin, R.string.err_pin_format);
        }

        // A missing or zero amount is rejected. Otherwise the amount must not exceed the balance,
        // so with 500 points an amount of 500 passes and 501 shows the insufficient-points toast.
        if (amount.get() == null || amount.get() == 0) {
            errors++;
            view.showError(R.id.etAmount, R.string.err_amount_is_zero);
        } else if (amount.get() > Integer.parseInt(availablePoints)) {
            errors++;
            App.showToast(R.string.err_insufficient_points);
        }

        if (TextUtils.isEmpty(accountNumber.get())) {
            errors++;
            view.showError(R.id.etAcctNo, R.string.err_invalid_account_number);
        }

        if (errors == 0) {
            // The dialog names the amount and the account to be paid. Because it is not
            // cancelable, only its buttons close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.dialog_confirmation_pay_bills, amount.get(), accountNumber.get()))
                    .setPositiveButton(R.string.dialog_proceed, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            payBills();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null);
            builder.setCancelable(false);
            builder.show();
        }
    }

    // should only be called after validation
    private void payBills() {
        showProgress(null, context.getString(R.string.label_generic_please_wait));
        // The pin, account and amount are read again here, so the values sent are those bound when
        // proceed is tapped.
        ApiClient.payBills(pin.get(), accountNumber.get(), amount.get(), new ApiClient.PayBillsListener() {
            @Override
            public void onSuccess() {
                hideProgress();
                App.showToast(context.getString(R.string.toast_success_pay_bills, amount.get(), accountNumber.get()));
                view.onBillPaid();
            }

            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                if (!handleApiResponse(response, true)) {
                    App.showToast(response.getMessage());
                }
            }
        });
    }
}
