/*
 * Each constructor lets AppCompatButton apply its own attributes first, then passes the view to
 * MontserratTextView.init, which picks the weight and sets the shared, cached Montserrat typeface.
 */
package io.quaretro.csiro.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button drawn in the app's Montserrat font, chosen like {@link MontserratTextView}'s.
 */
public class MontserratButton extends AppCompatButton {

    public MontserratButton(Context context) {
        super(context);
        // Without attributes, the weight follows the current typeface: bold gives the semibold
        // face, anything else regular.
        MontserratTextView.init(this, context, null);
    }

    public MontserratButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MontserratTextView.init(this, context, attrs);
    }

    public MontserratButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MontserratTextView.init(this, context, attrs);
    }
}
