package com.dragankrstic.autotypetextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in for AutoTypeTextView (com.dragankrstic.autotypetextview, a TextView that types its text
 * letter by letter; not served by any registry). Each {@link #setTextAutoTyping(String)} queues a
 * text; the texts are typed one after another, each replacing the one before, at the typing speed
 * in force when it was queued (milliseconds per letter), and the last one stays.
 */
public class AutoTypeTextView extends AppCompatTextView {

    private static final int DEFAULT_TYPING_SPEED = 100;
    /** How long a typed text stays before the next queued one is typed. */
    private static final int HOLD_MILLIS = 1500;

    private final Queue<Queued> queue = new ArrayDeque<>();
    private int typingSpeed = DEFAULT_TYPING_SPEED;
    private String typing;
    private int speed;
    private int typed;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typing == null || typed >= typing.length()) {
                Queued next = queue.poll();
                if (next == null) {
                    typing = null;
                    return;
                }
                typing = next.text;
                speed = next.speed;
                typed = 0;
            }
            typed++;
            setText(typing.substring(0, typed));
            postDelayed(this, typed < typing.length() ? speed : HOLD_MILLIS);
        }
    };

    public AutoTypeTextView(Context context) {
        super(context);
    }

    public AutoTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Queues the text to be typed. */
    public void setTextAutoTyping(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        queue.add(new Queued(text, typingSpeed));
        if (typing == null) {
            removeCallbacks(typeNext);
            post(typeNext);
        }
    }

    /** Sets the milliseconds per letter for the texts queued from now on. */
    public void setTypingSpeed(int millisPerLetter) {
        this.typingSpeed = millisPerLetter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (typing != null || !queue.isEmpty()) {
            removeCallbacks(typeNext);
            post(typeNext);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(typeNext);
        super.onDetachedFromWindow();
    }

    /** A text waiting to be typed, with its speed. */
    private static final class Queued {
        final String text;
        final int speed;

        Queued(String text, int speed) {
            this.text = text;
            this.speed = speed;
        }
    }
}
