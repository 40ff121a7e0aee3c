/*
 * Shows the signed-in member's account screen and lets them replace their profile picture. An
 * AccountInfoPresenter, bound as the layout's view model, loads user and account data on every
 * resume and calls back into this activity through AccountInfoView. A new picture comes from the
 * camera or the gallery, passes through the Crop screen and is uploaded by the presenter. The
 * request codes tie these steps together: 100 is used for the storage permission and for the
 * gallery pick, 101 for the camera and Crop.REQUEST_CROP for the crop result. profileImageFile
 * and imageUri name the one file that all three steps share.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.AccountInfoBinding;
import hk.com.privirex.smart.infinitylifestyle.model.User;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.AccountInfoPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.AccountInfoView;

import java.io.File;

public class AccountInfoActivity extends BaseActivity implements AccountInfoView {

    AccountInfoBinding binding;
    /**
     * Read from the "user_extra" intent extra; none of the methods shown here read it afterwards.
     */
    private User user;

    private Uri imageUri;
    private File profileImageFile;
    /**
     * Rotation read from the source image before cropping, then passed with the upload once the
     * crop succeeds.
     */
    private int imageOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_info);
        binding.setViewModel(new AccountInfoPresenter(this, this));

        user = getIntent().getParcelableExtra("user_extra");
        binding.tvUserPhone.setText(App.getPhoneNumber());
        binding.tvMobileNumber.setText(String.format("Mobile Number: +%s", App.getRawMemberId()));

        // The folder may not exist on first run, so it is created before the file path is built.
        // The same "images/profile.jpg" path is reused, so each new picture overwrites the last
        // one.
        File profileImageFolder = new File(getExternalCacheDir(), "images");
        if (!profileImageFolder.exists()) {
            profileImageFolder.mkdirs();
        }
        profileImageFile = new File(profileImageFolder, "profile.jpg");
        imageUri = Uri.fromFile(profileImageFile);

        loadProfileImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera, gallery or crop screens, so
        // the displayed data is refreshed after each of them.
        binding.getViewModel().loadUser();
        binding.getViewModel().loadAccountInfo();
    }

    @Override
    public void openVipBadge() {
        startActivity(new Intent(getSelf(), VIPBadgeActivity.class));
    }

    @Override
    public void openDataPackages() {
        startActivity(new Intent(this, DataPackagesActivity.class));
    }

    @Override
    public void showProfilePictureOptions() {
        // Without storage permission it only asks for it with code 100. onRequestPermissionsResult
        // calls this method again once permission is granted, so the chooser then opens.
        if (ActivityCompat.checkSelfPermission(getSelf(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getSelf(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            new AlertDialog.Builder(AccountInfoActivity.this).setItems(R.array.alert_upload_profile_pic_choices, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 opens the camera; any other index opens the gallery.
                    if (which == 0) {
                        Uri uri = FileProvider.getUriForFile(AccountInfoActivity.this, "hk.com.privirex.smart.infinitylifestyle.fileprovider", profileImageFile);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // If no app handles image capture, tapping this choice does nothing.
                        ComponentName cameraActivity = cameraIntent.resolveActivity(getPackageManager());
                        if (cameraActivity != null) {
                            // Write access to the URI is granted explicitly to the resolved camera
                            // package, in addition to the flag on the intent.
                            grantUriPermission(cameraActivity.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(cameraIntent, 101);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 100);
                    }
                }
            }).show();
        }
    }

    @Override
    public void loadProfileImage() {
        ApiClient.loadProfileImage(App.getRawMemberId(), new ApiClient.ProfileImageListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                binding.ivVipBadge.setImageBitmap(bitmap);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Any load failure falls back to the default badge picture, so the view is never
                // left empty.
                binding.ivVipBadge.setImageDrawable(getResources().getDrawable(R.drawable.src_vip_infinity_badge_default_pic));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // An empty result array, which happens when the request is interrupted, is treated
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showProfilePictureOptions();
                } else {
                    // When the system still allows a rationale, the message appears in a dialog;
                    // otherwise the same message appears as a short toast.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getSelf(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new AlertDialog.Builder(getSelf(), R.style.AlertDialogStyle)
                                .setMessage(getSelf().getResources().getString(R.string.toast_access_permission_storage))
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    } else {
                        Toast.makeText(getSelf(), getSelf().getResources().getString(R.string.toast_access_permission_storage), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // For a camera shot, the photo is already in profileImageFile, so the crop
                    // reads imageUri and writes the cropped square back over the same file.
                    imageOrientation = App.getImageRotation(AccountInfoActivity.this, imageUri);
                    Crop.of(imageUri, imageUri).withAspect(140, 140).asSquare().start(AccountInfoActivity.this);
                }
                break;

            case 100:
                if (resultCode == RESULT_OK) {
                    // For a gallery pick, the crop reads from the picked URI and writes into
                    // imageUri, so the upload in case Crop.REQUEST_CROP always reads the same file.
                    imageOrientation = App.getImageRotation(AccountInfoActivity.this, data.getData());
                    Crop.of(data.getData(), imageUri).withAspect(140, 140).asSquare().start(AccountInfoActivity.this);
                }
                break;

            // result of the crop screen
            case Crop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    binding.getViewModel().uploadProfileImage(imageUri, imageOrientation);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
