package io.quaretro.csiro.speaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each change of its scroll position to a listener, which the speaker
 * pages use to blur the photo and fade in the footer as the content scrolls.
 */
public class ObservableScrollView extends ScrollView {

    /** Receives the new and the previous scroll position. */
    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * At most one listener. Setting another replaces it, and null stops the reports.
     */
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /** Also called directly to replay a stored position through the listener. */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Calls super first, so the ScrollView's own handling is done before the listener sees the
        // change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
