/*
 * Collects registration input through a RegisterPresenter bound to the layout. When the presenter
 * calls openVerification, it moves to VerifyActivity, carrying the ConsentRequest from the
 * "consentStat" extra. The presenter reports field problems through showError. An OK result from
 * verification is passed up to this activity's caller and closes the screen.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.RegisterActivityBinding;
import hk.com.privirex.smart.infinitylifestyle.model.ConsentRequest;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.RegisterPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.RegisterView;

public class RegisterActivity extends BaseActivity implements RegisterView {

    private RegisterActivityBinding binding;
    private ConsentRequest consentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        // The presenter gets this activity both as context and as its RegisterView, so its
        // callbacks arrive at openVerification and showError below.
        binding.setViewModel(new RegisterPresenter(this, this));
        consentRequest = getIntent().getParcelableExtra("consentStat");
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!App.isValidUsername(s.toString())) {
                    binding.passwordInput.setError(getString(R.string.toast_password_invalid));
                } else {
                    binding.passwordInput.setError(null);
                }
            }
        });
    }

    @Override
    public void openVerification() {
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("consentStat", consentRequest);
        startActivityForResult(intent, 100);
    }

    /**
     * fieldId must name an EditText in this layout; any other view type makes the cast fail, and
     * an id not found gives null.
     */
    @Override
    public void showError(int fieldId, int stringId) {
        ((EditText)binding.getRoot().findViewById(fieldId)).setError(getString(stringId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is verification; only RESULT_OK closes this screen, after setting OK for its
        // own caller.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case RESULT_OK:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
