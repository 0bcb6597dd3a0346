/*
 * Each constructor lets AppCompatEditText apply its attributes and style first, then
 * MontserratTextView.init reads montserratoTypeface or the bold flag and sets the cached
 * Montserrat face.
 */
package io.quaretro.csiro.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText drawn in the app's Montserrat font, chosen like {@link MontserratTextView}'s.
 */
public class MontserratEditText extends AppCompatEditText {

    public MontserratEditText(Context context) {
        super(context);
        MontserratTextView.init(this, context, null);
    }

    public MontserratEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Init runs after super, so android:textStyle has already set the typeface whose bold flag
        // it checks.
        MontserratTextView.init(this, context, attrs);
    }

    public MontserratEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MontserratTextView.init(this, context, attrs);
    }
}
