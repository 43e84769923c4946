/*
 * Clips the image to a rounded rectangle whose corner radius is half the shorter side.
 */
package com.example.zhibaoteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn as a circle (round corners of half its size).
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Reused on every draw so onDraw allocates nothing; reset clears the previous size's shape.
     */
    private final Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. a 100 by 60 view gets radius 30, a pill shape; only a square view ends up a circle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is painted only inside the shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
