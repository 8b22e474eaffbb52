/*
 * Clips the image to a circle instead of the base class's rounded rectangle.
 */
package com.telralix.hireme.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/** An ImageView drawn inside a circle (avatars). */
public class CircleView extends RoundImagesView {

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addShape(Path clip, float w, float h) {
        // Uses the largest centred circle that fits: a 100 x 80 view gets centre (50, 40) and
        // radius 40.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
