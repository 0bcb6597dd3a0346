/*
 * Static helpers colour toggle chips from a ChipCloudConfig: initialise applies the unchecked
 * colours and optional typeface, and update chooses checked or unchecked colours from the chip's
 * current state. Both do nothing when config is null, and closeDrawable returns a tinted copy of
 * the cross icon.
 */
package io.quaretro.csiro;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

class ConfigHelper {
    static Drawable closeDrawable(Context context, int color) {
        // mutate gives this drawable its own state, so tinting it leaves other uses of the cross
        // icon unchanged.
        Drawable close = ContextCompat.getDrawable(context, R.drawable.cross).mutate();
        close = DrawableCompat.wrap(close);
        DrawableCompat.setTint(close, color);
        DrawableCompat.setTintMode(close, PorterDuff.Mode.SRC_IN);
        return close;
    }

    static void initialise(ToggleChip chip, ChipCloudConfig config) {
        if (config != null) {
            // SRC mode draws the config colour in place of the background's own pixels.
            chip.getBackground().setColorFilter(config.uncheckedChipColor, PorterDuff.Mode.SRC);
            chip.setTextColor(config.uncheckedTextColor);

            if (config.typeface != null) {
                chip.setTypeface(config.typeface);
            }
        }
    }

    static void update(ToggleChip chip, ChipCloudConfig config) {
        if (config != null) {
            // The checked state is read at call time, so update must run after the chip's state
            // changes.
            if (chip.isChecked()) {
                chip.getBackground().setColorFilter(config.checkedChipColor, PorterDuff.Mode.SRC);
                chip.setTextColor(config.checkedTextColor);
            } else {
                chip.getBackground().setColorFilter(config.uncheckedChipColor, PorterDuff.Mode.SRC);
                chip.setTextColor(config.uncheckedTextColor);
            }
        }
    }
}
