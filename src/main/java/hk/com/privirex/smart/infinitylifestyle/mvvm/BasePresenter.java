package hk.com.privirex.smart.infinitylifestyle.mvvm;

import android.app.ProgressDialog;
import android.content.Context;

import hk.com.privirex.smart.infinitylifestyle.activity.BaseActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;

/**
 * Base of every presenter: holds the screen's context (its activity) and view, a progress dialog,
 * and hands API errors to the activity's shared handler.
 */
public abstract class BasePresenter<V> {

    protected final Context context;
    protected final V view;
    private ProgressDialog progressDialog;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    protected void showProgress(String title, String message) {
        progressDialog = ProgressDialog.show(context, title, message);
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * False when the context is not a BaseActivity, so the caller shows the message itself.
     */
    protected boolean handleApiResponse(ApiResponse response, boolean ignoreNetworkError) {
        return context instanceof BaseActivity
                && ((BaseActivity) context).handleApiResponse(response, ignoreNetworkError);
    }
}
