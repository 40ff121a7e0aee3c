/*
 * Hosts the password-reset form driven by ResetPasswordPresenter, optionally pre-filling the
 * mobile number passed under "mobileNumber". The activity finishes once the presenter reports the
 * reset, and it shows field errors by id.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityForgotPasswordBinding;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ResetPasswordPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ResetPasswordView;

public class ForgotPasswordActivity extends BaseActivity
        implements ResetPasswordView {

    private ActivityForgotPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        binding.setViewModel(new ResetPasswordPresenter(this, this));
        // Pending bindings run now, so they are applied before the number is written into the
        // field below rather than after it.
        binding.executePendingBindings();

        String mobileNumber = getIntent().getStringExtra("mobileNumber");
        // Without the extra, the field keeps whatever the binding put there.
        if (mobileNumber != null) {
            binding.mobileNumberInput.setText(mobileNumber);
            // The cursor goes to the end of the pre-filled number.
            binding.mobileNumberInput.setSelection(mobileNumber.length());
        }
    }

    @Override
    public void onPasswordReset() {
        finish();
    }

    @Override
    public void showError(int field, int message) {
        // The field id must name an EditText in this layout.
        EditText editText = binding.getRoot().findViewById(field);
        editText.setError(getString(message));
    }
}
