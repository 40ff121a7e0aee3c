/*
 * Shows the details of the IRO passed as a Parcelable under "IRO", bound straight into the layout.
 * It then fetches the profile photo through ApiClient.loadImage. A delivered bitmap replaces the
 * picture; an ApiResponse delivered instead puts the default badge picture in place.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.ApiClient;
import hk.com.privirex.smart.infinitylifestyle.api.ApiResponse;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityIroDetailsBinding;
import hk.com.privirex.smart.infinitylifestyle.model.IRO;

public class IRODetailsActivity extends BaseActivity {

    private ActivityIroDetailsBinding binding;
    private IRO iro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_iro_details);

        iro = getIntent().getParcelableExtra("IRO");
        binding.setIro(iro);

        // The IRO must already be read from the intent, because the photo URL comes from it.
        loadProfileImage();
    }

    private void loadProfileImage() {
        ApiClient.loadImage(iro.getPhotoUrl(), new ApiClient.ImageListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                binding.profileImage.setImageBitmap(bitmap);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The response callback is the path without a bitmap, so the profile always ends
                // up with some picture.
                binding.profileImage.setImageDrawable(getResources().getDrawable(R.drawable.src_vip_infinity_badge_default_pic));
            }
        });
    }
}
