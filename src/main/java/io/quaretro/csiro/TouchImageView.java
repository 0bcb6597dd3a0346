package io.quaretro.csiro;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pinch- and double-tap-zoomable image of the full-screen image pages, under the name
 * FullScreenImageActivity uses; the zooming is io.quaretro.csiro.utils.TouchImageView's.
 */
public class TouchImageView extends io.quaretro.csiro.utils.TouchImageView {

    /**
     * Constructor for a view created in code; the two below serve inflation from a layout.
     */
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
