package com.telralix.hireme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn inside a rounded rectangle (subclasses give other shapes). */
public class RoundImagesView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImagesView(Context context) {
        super(context);
    }

    public RoundImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the clip outline for a view of w x h. */
    protected void addShape(Path clip, float w, float h) {
        float radius = 6 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, w, h);
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        addShape(clip, getWidth(), getHeight());
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
