package io.quaretro.csiro.BottomNavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.quaretro.csiro.R;

/**
 * The main screen's bottom navigation bar. It paints its own white background with a round
 * notch at the middle of its top edge, in which the floating action button sits.
 */
public class CustomBottomNavigationView extends BottomNavigationView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public CustomBottomNavigationView(Context context) {
        super(context);
        init(context);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.bottom_navigation_background));
        // The stock background is cleared, so only the path is painted and the notch shows what
        // lies behind the bar.
        setBackgroundColor(Color.TRANSPARENT);
        // An elevation shadow would follow the rectangular outline, not the notch.
        // CustomeViewShadow draws the bar's shadow instead.
        setElevation(0);
        // Without this, a ViewGroup skips onDraw and the path is never painted.
        setWillNotDraw(false);
    }

    /**
     * Radius of the notch: a little more than half of a floating action button (56dp).
     */
    private float notchRadius() {
        // 32dp in pixels, e.g. 96px at density 3.0.
        return 32 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = notchRadius();
        // The path depends only on the size, so it is rebuilt here and not in every onDraw.
        float centerX = w / 2f;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(centerX - radius, 0);
        // A half circle cut down into the top edge. The oval spans centerX±radius horizontally and
        // -radius..radius vertically. The arc starts at 180° (left end) and sweeps -180° through
        // the lowest point (centerX, radius) to the right end. E.g. w=1080 with radius 96 gives a
        // notch from x=444 to 636, 96px deep.
        mPath.arcTo(new RectF(centerX - radius, -radius, centerX + radius, radius), 180, -180, false);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h);
        mPath.lineTo(0, h);
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
        // The background is painted first so the menu items draw over it.
        super.onDraw(canvas);
    }
}
