/*
 * Draws each word that ends in a space or a comma as a rounded grey box with dark text, and works
 * the boxes out again after every edit. Unlike the library's tags, these have no close icon and
 * read none of its XML tag attributes.
 */
package mabbas007.tagsedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for TagsEditText (mabbas007.tagsedittext, a text field that turns words into tags; not
 * served by any registry): each word finished with a space or a comma is drawn as a tag, a rounded
 * box around the word.
 */
public class TagsEditText extends AppCompatEditText {

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                markTags(s);
            }
        });
    }

    private void markTags(Editable text) {
        for (TagSpan span : text.getSpans(0, text.length(), TagSpan.class)) {
            text.removeSpan(span);
        }
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            boolean separator = text.charAt(i) == ' ' || text.charAt(i) == ',';
            if (!separator && start < 0) {
                start = i;
            } else if (separator && start >= 0) {
                text.setSpan(new TagSpan(getResources().getDisplayMetrics().density), start, i,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
    }

    /** Draws a word as a tag: the text on a rounded grey box. */
    private static final class TagSpan extends ReplacementSpan {

        private final float padding;
        private final RectF box = new RectF();

        TagSpan(float density) {
            padding = 8 * density;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return (int) (paint.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            int color = paint.getColor();
            box.set(x, top, x + paint.measureText(text, start, end) + 2 * padding, bottom);
            paint.setColor(0xFFE0E0E0);
            canvas.drawRoundRect(box, padding, padding, paint);
            paint.setColor(0xFF212121);
            canvas.drawText(text, start, end, x + padding, y, paint);
            paint.setColor(color);
        }
    }
}
