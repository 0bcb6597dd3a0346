/*
 * Takes its box count from the last length filter, which android:maxLength sets; it uses four when
 * there is none and never fewer than one. It then replaces all filters with a single filter of
 * that length and accepts only numbers. It measures a row of 48dp boxes with 8dp gaps and draws
 * each digit centred in its box, without drawing the normal text. While focused it highlights the
 * box for the next digit, or the last box when all are filled, and it keeps the selection at the
 * end. The listener fires after each change that leaves the text at full length.
 */
package com.mukesh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for OtpView (com.mukesh android-otpview-pinview, a one-time-code field drawn as one box
 * per digit; not served by any registry). It collects as many digits as android:maxLength allows
 * (four without it), draws them in a row of boxes, and calls the {@link OnOtpCompletionListener}
 * when the last box is filled.
 */
public class OtpView extends AppCompatEditText {

    private static final int DEFAULT_ITEM_COUNT = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float boxSize;
    private final float spacing;
    private final int itemCount;
    private OnOtpCompletionListener listener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        boxSize = 48 * density;
        spacing = 8 * density;
        int count = DEFAULT_ITEM_COUNT;
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                count = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        itemCount = Math.max(1, count);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        setLongClickable(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == itemCount && listener != null) {
                    listener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (itemCount * boxSize + (itemCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) boxSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Digits are always typed at the end.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(Math.min(boxSize, innerHeight),
                (innerWidth - (itemCount - 1) * spacing) / itemCount);
        float rowWidth = itemCount * size + (itemCount - 1) * spacing;
        float left = getPaddingLeft() + (innerWidth - rowWidth) / 2;
        float top = getPaddingTop() + (innerHeight - size) / 2;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = top + size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < itemCount; i++) {
            float x = left + i * (size + spacing);
            box.set(x, top, x + size, top + size);
            boolean current = i == length || (i == itemCount - 1 && length == itemCount);
            boxPaint.setColor(current && isFocused() ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < length) {
                canvas.drawText(text, i, i + 1, x + size / 2, baseline, textPaint);
            }
        }
    }
}
