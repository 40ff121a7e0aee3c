/*
 * Runs verification through a VerifyPresenter built with the ConsentRequest from the "consentStat"
 * extra, and shows the field errors that presenter reports.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityVerifyBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.VerifyPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.VerifyView;

public class VerifyActivity extends BaseActivity implements VerifyView {

    private ActivityVerifyBinding binding;
    private ConsentRequest consentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify);
        consentRequest = getIntent().getParcelableExtra("consentStat");
        binding.setViewModel(new VerifyPresenter(this, this, consentRequest));
    }

    @Override
    public void onVerified() {
        // RESULT_OK is set before finishing, so a caller waiting for it, such as RegisterActivity
        // with request 100, closes as well. LogInActivity then starts with CLEAR_TOP, which
        // removes the activities above an existing LogInActivity in the task.
        setResult(RESULT_OK);
        App.showToast(R.string.toast_verification_successful);
        Intent intent = new Intent(this, LogInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFieldError(int fieldId, int stringId) {
        ((EditText)binding.getRoot().findViewById(fieldId)).setError(getString(stringId));
    }

}
