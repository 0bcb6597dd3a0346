package io.quaretro.csiro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import io.quaretro.csiro.R;

/**
 * A layer laid over other views to dim them: it fills itself with a translucent overlay colour.
 * The blur radius is kept for the callers that animate it, but what lies behind is not blurred;
 * only the overlay colour shows.
 */
public class RealtimeBlurView extends View {

    private float blurRadius;
    private int overlayColor;

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults: a 10 dp radius, and white at alpha 0xAA (170 of 255, about two thirds opaque).
        float defaultRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        int defaultColor = 0xAAFFFFFF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView);
            try {
                blurRadius = a.getDimension(R.styleable.RealtimeBlurView_realtimeBlurRadius, defaultRadius);
                overlayColor = a.getColor(R.styleable.RealtimeBlurView_realtimeOverlayColor, defaultColor);
            } finally {
                a.recycle();
            }
        } else {
            blurRadius = defaultRadius;
            overlayColor = defaultColor;
        }
    }

    /** Sets the blur radius in pixels (kept; see the class comment). */
    public void setBlurRadius(float radius) {
        // Redraws only on a real change, so an animation that repeats a value costs no frame.
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    /** Sets the colour the view is filled with; Color.TRANSPARENT shows nothing. */
    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the alpha decides. Any colour with alpha 0 is skipped, not just Color.TRANSPARENT.
        if (Color.alpha(overlayColor) != 0) {
            canvas.drawColor(overlayColor);
        }
    }
}
