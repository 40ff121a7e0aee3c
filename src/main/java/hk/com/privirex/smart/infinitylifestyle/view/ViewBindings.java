/*
 * Static binding helpers for event and reward rows. Both image loaders use the app's Picasso with
 * one drawable as placeholder and error image, and set that drawable directly when the URL is
 * empty; the rounded variant adds a corner-rounding transformation. The type helpers only test for
 * "EVENT", so any other type, including null, gets the perk colour, the perk icon or a hidden
 * view.
 */
package hk.com.privirex.smart.infinitylifestyle.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.api.PicassoFactory;

/**
 * Binding helpers for event and reward rows: remote images through the app's Picasso, and the
 * colour, icon and visibility that depend on an event's type ("EVENT" or a perk).
 */
public class ViewBindings {

    private static final String EVENT = "EVENT";

    /**
     * An empty URL shows the placeholder; Picasso refuses an empty path.
     */
    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            PicassoFactory.getPicasso(view.getContext()).load(url)
                    .placeholder(placeholder).error(placeholder).into(view);
        }
    }

    public static void loadRoundedImage(ImageView view, String url, Drawable placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            // The corner radius is 8 scaled by screen density, e.g. 16 pixels at density 2, so the
            // corners keep the same size on screens of any density.
            PicassoFactory.getPicasso(view.getContext()).load(url)
                    .placeholder(placeholder).error(placeholder)
                    .transform(new RoundedCorners(view.getResources().getDisplayMetrics().density * 8))
                    .into(view);
        }
    }

    public static void setBackgroundForType(View view, String type) {
        // Calling equals on the constant lets a null type fall through to the perk colour instead
        // of throwing.
        view.setBackgroundResource(EVENT.equals(type) ? R.color.green_events : R.color.light_green);
    }

    public static void setTypeIcon(ImageView view, String type) {
        view.setImageResource(EVENT.equals(type) ? R.drawable.ic_type_event : R.drawable.ic_type_perks);
    }

    public static void setVisibilityForType(View view, String type) {
        view.setVisibility(EVENT.equals(type) ? View.VISIBLE : View.GONE);
    }

    /**
     * A Picasso transformation that repaints a bitmap into a new one with rounded corners.
     */
    private static class RoundedCorners implements Transformation {
        private final float radius;

        RoundedCorners(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The new bitmap is ARGB_8888 so that the cut-away corners can be transparent.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The clamped shader fills the rounded rectangle with the source's own pixels; the
            // rectangle matches the source size, so nothing is scaled.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                    radius, radius, paint);
            // Picasso expects a transformation that returns a different bitmap to recycle the
            // source, which it no longer uses.
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            // The key includes the radius, so Picasso caches results for different radii apart,
            // e.g. "rounded(16.0)" at density 2.
            return "rounded(" + radius + ")";
        }
    }
}
