package io.quaretro.csiro.BottomNavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import io.quaretro.csiro.R;

/**
 * The shadow over the bottom navigation bar: a strip that darkens from transparent at its top
 * to the shadow colour at its bottom edge, where the bar begins.
 */
public class CustomeViewShadow extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomeViewShadow(Context context) {
        super(context);
    }

    public CustomeViewShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeViewShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the view's height, so it must be rebuilt when the size changes. CLAMP
        // holds the end colours past its ends.
        mPaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT,
                ContextCompat.getColor(getContext(), R.color.bottom_navigation_shadow), Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view, top (transparent) to bottom (shadow colour).
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
