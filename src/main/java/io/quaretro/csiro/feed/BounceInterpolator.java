/*
 * Maps animation time to a damped cosine that starts at 0 and swings around 1, settling there as
 * time grows.
 */
package io.quaretro.csiro.feed;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
        // At time 0 this gives -1 * 1 * cos(0) + 1 = 0.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
