package hk.com.privirex.smart.infinitylifestyle.mvvm;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.activity.BaseActivity;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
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
     * Uploads the member's new profile picture from the cropped file, turned by the rotation read
     * from the source image before the crop (android-crop keeps only the EXIF tag; a negative
     * rotation means none could be read). onUploaded runs after the server's message is shown.
     */
    protected void uploadProfilePicture(Uri imageUri, int rotation, final Runnable onUploaded) {
        Bitmap picture = BitmapFactory.decodeFile(imageUri.getPath());
        if (picture == null) {
            return;
        }
        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        showProgress(null, context.getString(R.string.label_generic_please_wait));
        ApiClient.uploadProfilePicture(App.getRawMemberId(), imageUri.getLastPathSegment(), picture,
                new ApiClient.UploadPictureListener() {
                    @Override
                    public void onMessage(String message) {
                        hideProgress();
                        App.showToast(message);
                        onUploaded.run();
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        hideProgress();
                        if (!handleApiResponse(response, false)) {
                            App.showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * False when the context is not a BaseActivity, so the caller shows the message itself.
     */
    protected boolean handleApiResponse(ApiResponse response, boolean ignoreNetworkError) {
        return context instanceof BaseActivity
                && ((BaseActivity) context).handleApiResponse(response, ignoreNetworkError);
    }
}
