/*
 * Loads the list of data packages into an adapter, fetches the subscriber's details, and avails a
 * chosen package through ApiClient.availPromo. A successful availment reloads the user details so
 * the view shows them again. A generic API response instead opens a dialog offering to continue by
 * SMS, and its Proceed button hands the package back to the view through startAvailment.
 */
package hk.com.privirex.smart.infinitylifestyle.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.adapter.DataPackageAdapter;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;
import hk.com.privirex.smart.infinitylifestyle.model.DataPackage;
import hk.com.privirex.smart.infinitylifestyle.model.User;

import java.util.List;

public class DataPackagePresenter extends BasePresenter<DataPackageView> {
    /**
     * Built by a field initializer, which runs after the super constructor returns, so it receives
     * whatever view BasePresenter holds by then.
     */
    public DataPackageAdapter packageAdapter = new DataPackageAdapter(view);

    public DataPackagePresenter(Context context, DataPackageView view) {
        super(context, view);
    }

    /**
     * Loading is switched off in both the success and the failure callback, so the indicator goes
     * off after either reply.
     */
    public void loadPackages() {
        view.setLoading(true);
        ApiClient.getDataPackages(new ApiClient.DataPackagesListener() {
            @Override
            public void onDataPackages(List<DataPackage> list) {
                view.setLoading(false);
                packageAdapter.updateDataPackages(list);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.setLoading(false);
                if (!handleApiResponse(response, false))
                    App.showToast(response.getMessage());
            }
        });
    }

    /**
     * Saves the phone number in App before showing the user. Unlike the other calls in this class,
     * it passes true to handleApiResponse.
     */
    public void loadUser() {
        ApiClient.getSubscriberDetails(App.getRawMemberId(), new ApiClient.SubscriberDetailsListener() {
            @Override
            public void onUser(User user) {

                App.setPhoneNumber(user.getPhoneNumber());
                view.showUser(user);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (!handleApiResponse(response, true))
                    App.showToast(response.getMessage());
            }
        });
    }

    /**
     * Has three outcomes. A plain message means success and triggers loadUser to refresh the
     * details. A specific error is only toasted. Any other response skips handleApiResponse and
     * asks whether to continue via SMS.
     */
    public void availPackage(final DataPackage dataPackage) {
        showProgress(null, "Availing " + dataPackage.getName() + " " + dataPackage.getPrice() + "...");
        // The promo id is passed to the API in its string form.
        ApiClient.availPromo(dataPackage.getPromoId() + "", new ApiClient.AvailPromoListener() {
            @Override
            public void onMessage(String message) {
                hideProgress();
                App.showToast(message);

                loadUser();
            }

            @Override
            public void onSpecificError(String message) {
                hideProgress();
                App.showToast(message);
            }

            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                confirmAvailment(dataPackage, context.getString(R.string.toast_availment_not_available_continue_via_sms));
            }
        });
    }

    /**
     * Proceed forwards the same package to the view. Cancel has no listener, so the dialog just
     * dismisses.
     */
    public void confirmAvailment(final DataPackage dataPackage, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.startAvailment(dataPackage);
            }
        });

        builder.setNegativeButton("Cancel", null);

        builder.create().show();
    }

}
