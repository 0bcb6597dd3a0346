/*
 * Shows the tooltip by adding a full-screen frame to the activity's decor view, holding the
 * overlay and the content centred below the anchor, or above it when there is no room below.
 * Unlike the library, which opens a popup window with an arrow on a chosen side, this stub has no
 * gravity setting and draws no arrow.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip, a tooltip pointing at
 * a view; not served by any registry). {@link Builder#build()} inflates the given content layout
 * and puts the text into its text view, so the caller can fill in the rest through
 * {@link #findViewById(int)}; {@link #show()} lays it over the activity next to the anchor view,
 * below it or, when there is no room, above it, on an overlay that is dimmed (unless transparent)
 * except for a highlight around the anchor (oval for shape 0, rectangle otherwise). A modal
 * tooltip takes all touches; a touch outside or inside dismisses it as configured.
 */
public class SimpleTooltip {

    private static final int DIM_COLOR = 0x99000000;

    private final Builder builder;
    private final View contentView;
    private final FrameLayout container;
    private final float margin;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        margin = 8 * context.getResources().getDisplayMetrics().density;
        container = new FrameLayout(context);
        container.addView(new OverlayView(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.contentLayout != 0) {
            contentView = LayoutInflater.from(context).inflate(builder.contentLayout, container, false);
            TextView textView = contentView.findViewById(builder.textViewId);
            if (textView != null && builder.text != null) {
                textView.setText(builder.text);
            }
        } else {
            TextView textView = new TextView(context);
            textView.setText(builder.text);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(0xFF323232);
            textView.setPadding((int) margin, (int) margin, (int) margin, (int) margin);
            contentView = textView;
        }
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setClickable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP && SimpleTooltip.this.builder.dismissOnInsideTouch) {
                    dismiss();
                }
                return false;
            }
        });
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && SimpleTooltip.this.builder.dismissOnOutsideTouch) {
                    dismiss();
                }
                return SimpleTooltip.this.builder.modal;
            }
        });
    }

    /** Finds a view of the tooltip's content. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public void show() {
        Activity activity = findActivity(builder.context);
        if (activity == null || container.getParent() != null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setVisibility(View.INVISIBLE);
        container.post(new Runnable() {
            @Override
            public void run() {
                place();
                contentView.setVisibility(View.VISIBLE);
                if (builder.animated) {
                    contentView.setAlpha(0f);
                    // Fades the content in once, whereas the library's animated option keeps
                    // moving the tooltip back and forth for as long as it is shown.
                    contentView.animate().alpha(1f).setDuration(builder.animationDuration).start();
                }
            }
        });
    }

    public void dismiss() {
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /** The anchor's bounds in the container's coordinates. */
    private RectF anchorBounds() {
        int[] anchor = new int[2];
        int[] origin = new int[2];
        builder.anchorView.getLocationInWindow(anchor);
        container.getLocationInWindow(origin);
        float left = anchor[0] - origin[0];
        float top = anchor[1] - origin[1];
        return new RectF(left, top, left + builder.anchorView.getWidth(), top + builder.anchorView.getHeight());
    }

    private void place() {
        // With no anchor, the content stays at the frame's top left and the overlay leaves no
        // clear area, whereas the library's builder throws when no anchor view was given.
        if (builder.anchorView == null) {
            return;
        }
        RectF anchor = anchorBounds();
        float x = anchor.centerX() - contentView.getWidth() / 2f;
        x = Math.max(margin, Math.min(x, container.getWidth() - contentView.getWidth() - margin));
        float y = anchor.bottom + margin;
        if (y + contentView.getHeight() > container.getHeight() && anchor.top - margin - contentView.getHeight() >= 0) {
            y = anchor.top - margin - contentView.getHeight();
        }
        contentView.setX(x);
        contentView.setY(y);
        container.getChildAt(0).invalidate();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The overlay: dimmed unless transparent, with the anchor left clear. */
    private final class OverlayView extends View {

        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(Context context) {
            super(context);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (builder.transparentOverlay) {
                return;
            }
            canvas.drawColor(DIM_COLOR);
            if (builder.anchorView == null) {
                return;
            }
            RectF anchor = anchorBounds();
            anchor.inset(-builder.overlayOffset, -builder.overlayOffset);
            if (builder.highlightShape == 0) {
                canvas.drawOval(anchor, clearPaint);
            } else {
                canvas.drawRect(anchor, clearPaint);
            }
        }
    }

    /** Builds a {@link SimpleTooltip}. */
    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        private int contentLayout;
        private int textViewId;
        private boolean transparentOverlay = true;
        private int highlightShape;
        private boolean animated;
        private long animationDuration = 800;
        private float overlayOffset;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        /** The layout of the tooltip's content and the id of its text view. */
        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayout = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder transparentOverlay(boolean transparent) {
            this.transparentOverlay = transparent;
            return this;
        }

        public Builder highlightShape(int shape) {
            this.highlightShape = shape;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder animationDuration(long millis) {
            this.animationDuration = millis;
            return this;
        }

        public Builder overlayOffset(float offset) {
            this.overlayOffset = offset;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
