/*
 * Hosts the bill-payment form driven by PayBillsPresenter, which loads the account as soon as the
 * screen is created. The activity shows field errors by id and closes when the presenter reports
 * the bill paid.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.PayBillsBinding;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.PayBillsPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.PayBillsView;

public class PayBillsActivity extends BaseActivity implements PayBillsView {

    private PayBillsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_bills);
        binding.setViewModel(new PayBillsPresenter(this, this));

        // The presenter must be bound first, because loading the account updates its bound state.
        binding.getViewModel().loadAccount();
    }

    @Override
    public void showError(int field, int message) {
        // The field id must name an EditText in this layout.
        EditText editText = binding.getRoot().findViewById(field);
        editText.setError(getString(message));
    }

    @Override
    public void onBillPaid() {
        finish();
    }
}
