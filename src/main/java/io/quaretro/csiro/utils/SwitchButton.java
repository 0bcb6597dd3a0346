package io.quaretro.csiro.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

/**
 * An on/off switch drawn as a rounded track (the back drawable) with a round thumb that slides
 * to the right when checked. A tap toggles it. The two drawables can be recoloured by the caller
 * (getBackDrawable().setColorFilter(...)); without a filter the track is grey when off and
 * green when on, and the thumb is white.
 */
public class SwitchButton extends CompoundButton {

    private static final int BACK_OFF_COLOR = 0xFFDFE0E4;
    private static final int BACK_ON_COLOR = 0xFF4CAF50;

    private GradientDrawable backDrawable;
    private GradientDrawable thumbDrawable;
    /** 0 with the thumb on the left (off) to 1 on the right (on). */
    private float thumbPosition;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backDrawable = new GradientDrawable();
        backDrawable.setShape(GradientDrawable.RECTANGLE);
        // The callback lets a colour filter set by a caller invalidate this view. verifyDrawable
        // has to accept both drawables for that to work.
        backDrawable.setCallback(this);
        thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(Color.WHITE);
        thumbDrawable.setCallback(this);
        setClickable(true);
        setFocusable(true);
        // No standard button drawable; onDraw paints the track and thumb itself.
        setButtonDrawable(null);
        // Reads the state android:checked set during the superclass constructor, before these
        // fields existed.
        thumbPosition = isChecked() ? 1f : 0f;
        backDrawable.setColor(isChecked() ? BACK_ON_COLOR : BACK_OFF_COLOR);
    }

    /** The track drawn behind the thumb. */
    public Drawable getBackDrawable() {
        return backDrawable;
    }

    /** The round thumb. */
    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super changes the state, so only a real change animates.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (backDrawable == null) {
            // Called from the superclass constructor (android:checked); init() sets the state.
            return;
        }
        backDrawable.setColor(checked ? BACK_ON_COLOR : BACK_OFF_COLOR);
        float target = checked ? 1f : 0f;
        // A running animation is stopped so it does not fight the new target. The next one starts
        // from wherever the thumb is now.
        if (animator != null) {
            animator.cancel();
        }
        // Before layout, or when not attached, the thumb jumps straight to its end.
        if (changed && isAttachedToWindow() && getWidth() > 0) {
            animator = ValueAnimator.ofFloat(thumbPosition, target);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbPosition = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbPosition = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 50 × 30 dp plus padding is the size asked for. resolveSize lets an exact or smaller
        // parent limit win.
        int width = dp(50) + getPaddingLeft() + getPaddingRight();
        int height = dp(30) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int height = bottom - top;
        int width = right - left;
        if (width <= 0 || height <= 0) {
            return;
        }
        // Keep the track no taller than 60 % of its width, centred vertically.
        int trackHeight = Math.min(height, (int) (width * 0.6f));
        int trackTop = top + (height - trackHeight) / 2;
        backDrawable.setCornerRadius(trackHeight / 2f);
        backDrawable.setBounds(left, trackTop, right, trackTop + trackHeight);
        backDrawable.draw(canvas);

        int inset = dp(2);
        int diameter = trackHeight - 2 * inset;
        // Example: width 150 px, track 90, inset 6 gives diameter 78 and travel 150 - 12 - 78 =
        // 60. The thumb's left edge moves 60 px between off and on.
        int travel = width - 2 * inset - diameter;
        int thumbLeft = left + inset + Math.round(travel * thumbPosition);
        int thumbTop = trackTop + inset;
        thumbDrawable.setBounds(thumbLeft, thumbTop, thumbLeft + diameter, thumbTop + diameter);
        thumbDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == backDrawable || who == thumbDrawable || super.verifyDrawable(who);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
