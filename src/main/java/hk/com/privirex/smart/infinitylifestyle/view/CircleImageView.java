/*
 * Draws the image clipped to a circle centred in the view, with the view's shorter side as its
 * diameter; the path is rebuilt on every draw, so the circle follows size changes.
 */
package hk.com.privirex.smart.infinitylifestyle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its image clipped to a circle.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Kept as a field and reset on each draw, so onDraw allocates no new path.
     */
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 by 120 view the radius is 60, so the circle sits at (100, 60) and the left and
        // right ends of the image are cut off.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restore keep the clip from applying to anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
