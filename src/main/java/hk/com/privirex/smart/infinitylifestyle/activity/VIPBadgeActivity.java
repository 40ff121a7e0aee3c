/*
 * Shows the member's VIP badge through a BadgeViewModel and lets the member replace the profile
 * picture. The view model calls pickProfileImage, which checks storage permission and then offers
 * the camera or the gallery. The chosen image comes back in onActivityResult and is cropped square
 * into a fixed cache file. That file and its recorded rotation go to onImageCropped. The current
 * avatar is fetched from the server at start and falls back to a default picture when the call
 * answers through onResponse.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.View;

import com.soundcloud.android.crop.Crop;

import hk.com.privirex.smart.infinitylifestyle.App;
import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityVipBadgeBinding;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.BadgeViewModel;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.VipBadgeView;

import java.io.File;

public class VIPBadgeActivity extends BaseActivity
        implements VipBadgeView{

    private ActivityVipBadgeBinding binding;

    /**
     * Fixed cache file images/profile.jpg; the camera writes into it and every crop overwrites it,
     * so each new picture replaces the last.
     */
    private File photoFile;

    /**
     * File Uri of photoFile; it is the crop output on both paths and also the crop input for
     * camera shots.
     */
    private Uri imageUri;
    /**
     * Read before cropping and kept here because the crop result arrives in a later
     * onActivityResult call, which must pass it on.
     */
    private int exifRotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_badge);
        binding.setViewModel(new BadgeViewModel(this, this));
        binding.getViewModel().refreshBadge();
        File photoDirectory = new File(getExternalCacheDir(), "images");
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }
        photoFile = new File(photoDirectory, "profile.jpg");
        imageUri = Uri.fromFile(photoFile);

        binding.accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.getViewModel().refreshBadge();
            }
        });

        loadBadgeImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if(resultCode == RESULT_OK) {
                    // Request 100 is the gallery pick: rotation is read from the picked image, and
                    // the crop reads from it and writes into imageUri.
                    exifRotation = App.getImageRotation(this, data.getData());
                    Crop.of(data.getData(), imageUri)
                            .withAspect(140, 140)
                            .asSquare()
                            .start(this);
                }
                break;
            case 101:
                if(resultCode == RESULT_OK) {
                    // Request 101 is the camera shot, already saved in photoFile, so imageUri is
                    // both the crop source and the destination.
                    exifRotation = App.getImageRotation(this, imageUri);
                    Crop.of(imageUri, imageUri)
                            .withAspect(140, 140)
                            .asSquare()
                            .start(this);
                }
                break;
            // result of the crop screen
            case Crop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    binding.getViewModel().onImageCropped(imageUri, exifRotation);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 counts as success only when exactly two results come back and
                // both are granted; then nothing further happens here.
                if (!(grantResults.length == 2 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // If the system would show a rationale for either storage permission, a dialog
                    // explains the need and its OK button lets the view model retry through
                    // onPermissionRationaleAccepted; otherwise only a toast appears.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getSelf(), Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(getSelf(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new AlertDialog.Builder(getSelf())
                                .setMessage(getResources().getString(R.string.toast_access_permission_storage))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        binding.getViewModel().onPermissionRationaleAccepted();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .create()
                                .show();
                    } else {
                        App.showToast(R.string.toast_access_permission_storage);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void pickProfileImage() {

        // Without write-storage permission this call only requests it and shows no chooser.
        if (ActivityCompat.checkSelfPermission(getSelf(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getSelf(), new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        } else {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setItems(R.array.alert_upload_profile_pic_choices, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choice 0 is the camera; every other choice opens the gallery picker
                            // for any image type.
                            if(which == 0) {
                                // The camera app gets a FileProvider content Uri for photoFile
                                // rather than the file Uri, and write access is granted to the
                                // resolved package explicitly as well as through the intent flag.
                                Uri uri = FileProvider.getUriForFile(VIPBadgeActivity.this, "hk.com.privirex.smart.infinitylifestyle.fileprovider", photoFile);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                        .setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                ComponentName resolvedActivity = intent.resolveActivity(getPackageManager());
                                // When no app can handle the capture intent, nothing is started.
                                if (resolvedActivity != null) {
                                    grantUriPermission(resolvedActivity.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivityForResult(intent, 101);
                                }
                            } else {
                                Intent photoPicker = new Intent(Intent.ACTION_PICK);
                                photoPicker.setType("image/*");
                                startActivityForResult(photoPicker, 100);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void loadBadgeImage() {
        // Loads the avatar for the raw member id; any answer through onResponse shows the default
        // badge picture instead.
        ApiClient.loadProfileImage(App.getRawMemberId(), new ApiClient.ProfileImageListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                binding.avatarImage.setImageBitmap(bitmap);
            }

            @Override
            public void onResponse(ApiResponse response) {
                binding.avatarImage.setImageDrawable(
                        getResources().getDrawable(R.drawable.src_vip_infinity_badge_default_pic));
            }
        });
    }
}
