/*
 * Loads the member's IRO record from the server and publishes it through an observable holder. It
 * then fetches the record's photo and hands the bitmap, or an error, to the view. The call, SMS,
 * email and profile picture clicks all read the same holder, so they rely on a successful load.
 * Call and SMS go ahead only when the record has a mobile number. Email opens a subject picker and
 * builds a prefilled body.
 */
package hk.com.privirex.smart.infinitylifestyle.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog.Builder;
import android.text.TextUtils;
import android.view.View;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.model.IRO;
import hk.com.privirex.smart.infinitylifestyle.mvvm.BasePresenter;

public class IroPresenter extends BasePresenter<IroView>{
    /**
     * Empty until onIro runs; set only from that callback and read by onClick.
     */
    public ObservableField<IRO> iroHolder;

    public IroPresenter(Context context, IroView view) {
        super(context, view);
        this.iroHolder = new ObservableField<>();

        // Loading starts during construction, so callers need not call loadIro first; calling it
        // again repeats the request.
        loadIro();
    }

    public void loadIro() {
        showProgress(null, context.getString(R.string.progress_getting_iro));
        ApiClient.getIro(App.getRawMemberId(), new ApiClient.IroListener() {
            @Override
            public void onIro(IRO iro) {
                hideProgress();
                iroHolder.set(iro);

                // The photo is fetched only after the record arrives, since its URL comes from the
                // record. The progress dialog is already hidden by then, so the photo loads
                // without one.
                loadPhoto(iroHolder.get().getPhotoUrl());
            }

            // On failure the holder stays empty, and the bound layout keeps the panel with the
            // call, SMS and photo buttons hidden until a later load succeeds.
            @Override
            public void onResponse(ApiResponse response) {
                hideProgress();
                App.showToast(response.getMessage());
            }
        });
    }

    private void loadPhoto(String url) {
        ApiClient.loadImage(url, new ApiClient.ImageListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                view.showPhoto(bitmap);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // A failed image load only reports the error; the record already set stays in the
                // holder.
                view.showPhotoError();
            }
        });
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnCall:
                // TextUtils.isEmpty treats both null and "" as empty, so a record without a number
                // makes the button do nothing.
                if(!TextUtils.isEmpty(iroHolder.get().getMobileNumber())) {
                    view.callHotline();
                }
                break;
            case R.id.btnSMS:
                if(!TextUtils.isEmpty(iroHolder.get().getMobileNumber())) {
                    view.sendSms();
                }
                break;
            case R.id.btnEmail:
                showEmailDialog();

                // Logged under the same category and action as the email button on the contact
                // screen.
                App.trackEvent("Privileges", "Email Hotline", "");
                break;
            case R.id.ivProfilePic:
                // Passes the record held now, which is the one set by the last successful load.
                view.showIro(iroHolder.get());
                break;
        }
    }

    private void showEmailDialog() {
        Builder builder = new Builder(context);
        builder.setTitle("Subject").setItems(R.array.choices_email_subject, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the array shown in the dialog, so the subject matches the tapped
                // label. The body leaves three blank lines for the message above the member's
                // phone number and raw member id.
                String subject = context.getResources().getStringArray(R.array.choices_email_subject)[which];
                String body = "\n\n\n" + App.getPhoneNumber() + "\n" + App.getRawMemberId();

                view.showEmail(subject, body);
            }
        });
        builder.create().show();
    }
}
