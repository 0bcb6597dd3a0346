/*
 * Keeps the picture's position and scale in one Matrix and shows it through setImageMatrix after
 * every change. fit() resets that matrix to the centred, fitted picture whenever the drawable or
 * the view size changes. Pinches and double taps go through zoomBy, which scales about the
 * gesture's focus, and one-finger moves translate the matrix in onTouchEvent. After each of these,
 * keepInside corrects the translation. The zoom field tracks the scale relative to the fitted
 * picture, so it must be reset whenever the matrix is reset.
 */
package io.quaretro.csiro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for looking at a picture full size: the picture starts fitted in the view, can be
 * zoomed with two fingers (up to 4 times) or a double tap, and moved with one finger while
 * zoomed. It never moves past its edges.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper limit of zoom, the scale relative to the fitted picture; zoomBy clamps every change
     * into 1 to this value.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    /**
     * Previous touch point in view coordinates; each drag step moves the picture by the difference
     * from it.
     */
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /** Zoom relative to the fitted picture (1 = fitted). */
    private float zoom = 1f;
    private boolean dragging;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With MATRIX the image view draws the drawable through the matrix passed to
        // setImageMatrix; other scale types would ignore it.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: any zoom above fitted goes back to the fitted picture, and
                // the fitted picture zooms by DOUBLE_TAP_SCALE around the tapped point.
                if (zoom > 1f) {
                    fit();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the picture, so the current zoom and position are lost.
        fit();
    }

    /** Shows the whole picture centred in the view. */
    private void fit() {
        Drawable drawable = getDrawable();
        if (matrix == null) {
            // Called from the superclass constructor (android:src), before the fields exist.
            return;
        }
        zoom = 1f;
        matrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The factor is cut down to what the clamped zoom allows, so the matrix and zoom stay in
        // step. With zoom 3 and a factor of 2, the target is min(4, 6) = 4 and the applied factor
        // is 4/3. With zoom 1 and a factor of 0.5, the target is 1 and the applied factor is 1, so
        // nothing changes.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        factor = target / zoom;
        zoom = target;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInside();
        setImageMatrix(matrix);
    }

    /** Moves the picture so that it fills the view where it can, or is centred where it is smaller. */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable's bounds are mapped through the matrix to find where the picture now lies
        // in the content area. For example, with a content width of 1000, a mapped width of 800
        // and left 50, dx = 100 − 50 = 50 centres it. With a mapped width of 2000 and left 30, dx
        // = −30 puts the left edge back at 0.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the switch, so pinches and double taps are
        // recognised alongside the drag handling below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs a finger that went down, no pinch in progress and a zoom above
                // fitted. last is updated on every move anyway, so the first pan step after a
                // pinch doesn't jump.
                if (dragging && !scaleDetector.isInProgress() && zoom > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                    setImageMatrix(matrix);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the drag from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        if (zoom > 1f && getParent() != null) {
            // While zoomed, a surrounding pager or scroll view does not take the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of each gesture coming to
        // this view.
        return true;
    }
}
