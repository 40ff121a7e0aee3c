/*
 * Hosts the change-password form. A ChangePasswordPresenter, bound as the layout's view model,
 * validates and submits the form, then calls back to mark a field in error or to close the screen.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.EditText;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityChangePasswordBinding;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ChangePasswordPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.ChangePasswordView;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {

    ActivityChangePasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        binding.setViewModel(new ChangePasswordPresenter(this, this));
    }

    /**
     * viewId must refer to an EditText in this layout; the cast fails for any other view type. The
     * error text is resolved from stringId; a stringId of 0 clears the error.
     */
    @Override
    public void showError(int viewId, int stringId) {
        EditText et = binding.getRoot().findViewById(viewId);
        et.setError(stringId == 0 ? null : getString(stringId));
    }

    @Override
    public void closeScreen() {
        finish();
    }
}
