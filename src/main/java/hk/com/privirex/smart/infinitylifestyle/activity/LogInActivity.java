/*
 * Hosts the login form: the ConsentRequest passed under "consentStat" goes to LoginPresenter. On
 * success the activity returns RESULT_OK, opens MainActivity and closes itself.
 * PrivacySettingsActivity relies on that RESULT_OK to close as well.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.LogInBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.LoginPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.LoginView;

public class LogInActivity extends BaseActivity
        implements LoginView {

    private LogInBinding binding;
    private ConsentRequest consentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_log_in);

        consentRequest = getIntent().getParcelableExtra("consentStat");

        binding.setViewModel(new LoginPresenter(this, this, consentRequest));
    }

    @Override
    public void onLoginSuccess() {
        // The result must be set before finish so the caller's request-100 handler receives
        // RESULT_OK.
        setResult(RESULT_OK);
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void showError(int field, int message) {
        // The field id must name an EditText in this layout.
        EditText editText = binding.getRoot().findViewById(field);
        editText.setError(getString(message));
    }
}
