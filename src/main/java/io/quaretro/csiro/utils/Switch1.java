package io.quaretro.csiro.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of the Q&amp;A and poll screens: the same switch as {@link SwitchButton},
 * with a back drawable and a thumb drawable the screen recolours.
 */
public class Switch1 extends SwitchButton {

    public Switch1(Context context) {
        super(context);
    }

    public Switch1(Context context, AttributeSet attrs) {
        // Every constructor passes straight to SwitchButton, so drawing, toggling and drawables
        // are the same.
        super(context, attrs);
    }

    public Switch1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
