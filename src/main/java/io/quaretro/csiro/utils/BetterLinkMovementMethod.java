package io.quaretro.csiro.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the links in a TextView clickable and hands each tapped link's URL to a listener, which
 * can open it itself (returning true) or leave it to the default handling (returning false).
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    /** Told about each tapped link. */
    public interface OnLinkClickListener {
        /** Returns true when the click was handled, false for the link's default action. */
        boolean onClick(TextView textView, String url);
    }

    private OnLinkClickListener onLinkClickListener;
    /**
     * The span under the finger at ACTION_DOWN; a click fires only if ACTION_UP lands on this same
     * span. It is shared by every TextView using this instance.
     */
    private ClickableSpan pressedSpan;

    /**
     * Finds the links of the given kinds (Linkify.WEB_URLS, ...) in the view's text and makes them
     * clickable through a new instance, which is returned so that a listener can be set.
     */
    public static BetterLinkMovementMethod linkify(int linkifyMask, TextView textView) {
        BetterLinkMovementMethod method = new BetterLinkMovementMethod();
        // A zero mask skips Linkify, so links already in the text, such as those from
        // Html.fromHtml, are kept as they are.
        if (linkifyMask != 0) {
            Linkify.addLinks(textView, linkifyMask);
        }
        textView.setMovementMethod(method);
        return method;
    }

    /**
     * Makes the links already in the view's text (such as those of HTML set through Html.fromHtml)
     * clickable through a new instance, which is returned so that a listener can be set.
     */
    public static BetterLinkMovementMethod linkifyHtml(TextView textView) {
        return linkify(0, textView);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            // A down on a link is consumed so that the matching up comes back here; elsewhere the
            // base class decides.
            return pressedSpan != null || super.onTouchEvent(widget, buffer, event);
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = findSpan(widget, buffer, event);
            // Spans are compared by identity, so dragging from one link to another, or off a link,
            // is not a click.
            boolean sameSpan = span != null && span == pressedSpan;
            pressedSpan = null;
            if (sameSpan) {
                // The base class is not called for this up, so the span is clicked once, through
                // dispatchClick only.
                dispatchClick(widget, span);
                return true;
            }
            return super.onTouchEvent(widget, buffer, event);
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            // Cancelling the gesture leaves no pending click.
            pressedSpan = null;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private void dispatchClick(TextView widget, ClickableSpan span) {
        // A non-URL span reports the text it covers as its url; this is null when the view's text
        // is not Spanned.
        String url = span instanceof URLSpan ? ((URLSpan) span).getURL() : textOf(widget, span);
        boolean handled = onLinkClickListener != null && onLinkClickListener.onClick(widget, url);
        if (!handled) {
            // The default action runs only when there is no listener or the listener returns
            // false.
            span.onClick(widget);
        }
    }

    private static String textOf(TextView widget, ClickableSpan span) {
        CharSequence text = widget.getText();
        if (!(text instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) text;
        return spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts the touch point to layout coordinates by removing padding and adding scroll;
        // for example, x 120 with 16 left padding and no scroll gives 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A tap beside a line's text, such as the empty space after a short line, matches no span,
        // even though getOffsetForHorizontal would clamp it to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // With overlapping spans, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
