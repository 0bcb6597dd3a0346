/*
 * Draws three filled circles behind the layout's children, all driven by one looping animator. The
 * animator writes a shared progress value from 0 to 1 and invalidates the view on each frame.
 * onDraw then offsets each circle by a share of the cycle, so they grow and fade one after
 * another. The animator is built on attach and cancelled on detach.
 */
package io.quaretro.csiro;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

/**
 * A RelativeLayout that draws ripples behind its children: circles that grow from the centre
 * and fade out, one after another, for as long as the view is attached to a window.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    /**
     * One cycle, so each circle grows from zero to full radius over 3000 ms.
     */
    private static final long RIPPLE_DURATION_MS = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Written by the animator and read in onDraw; it stays 0 until the first animation frame.
     */
    private float mProgress;

    public RippleBackground(Context context) {
        super(context);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.ripple_color));
        // Layouts skip onDraw by default, so without this no ripples would be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a new animator, so reattaching restarts the cycle at 0.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(RIPPLE_DURATION_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the smaller side keeps the largest circle inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = mPaint.getAlpha();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each ripple is a third of a cycle behind the one before it.
            float phase = (mProgress + (float) i / RIPPLE_COUNT) % 1f;
            // With progress 0.5 and i = 2, phase is (0.5 + 0.667) % 1 ≈ 0.167, so the radius is
            // about a sixth of the maximum and the alpha about 83% of the base.
            mPaint.setAlpha((int) (baseAlpha * (1f - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, mPaint);
            // Restoring the base alpha lets the next circle scale from the same colour alpha.
            mPaint.setAlpha(baseAlpha);
        }
    }
}
