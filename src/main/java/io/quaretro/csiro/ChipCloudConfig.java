package io.quaretro.csiro;

import android.graphics.Typeface;

/**
 * The look and behaviour of a ChipCloud's chips: how many may be checked, the chip and text
 * colours when checked and unchecked, inset padding and typeface. Each setter returns this
 * config so that calls chain.
 */
public class ChipCloudConfig {

    /**
     * Multi is the default; an unset colour stays 0, which as an ARGB int is fully transparent,
     * and an unset typeface stays null.
     */
    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.multi;
    int checkedChipColor;
    int checkedTextColor;
    int uncheckedChipColor;
    int uncheckedTextColor;
    boolean useInsetPadding;
    Typeface typeface;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int checkedChipColor) {
        this.checkedChipColor = checkedChipColor;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int checkedTextColor) {
        this.checkedTextColor = checkedTextColor;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int uncheckedChipColor) {
        this.uncheckedChipColor = uncheckedChipColor;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int uncheckedTextColor) {
        this.uncheckedTextColor = uncheckedTextColor;
        return this;
    }

    /**
     * With true, chips keep a margin around them inside the cloud.
     */
    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        // Left false unless set.
        this.useInsetPadding = useInsetPadding;
        return this;
    }

    public ChipCloudConfig typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
