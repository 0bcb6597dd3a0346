package io.quaretro.csiro;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A cloud of toggle chips laid out in a FlexboxLayout. Tapping a chip checks or unchecks it,
 * recolours it (ConfigHelper) and tells the ChipListener with the chip's index, counted in the
 * order the chips were added.
 */
public class ChipCloud {

    /**
     * How many chips may be checked at once; multi: any number.
     */
    public enum SelectMode {
        multi
    }

    private final Context mContext;
    private final FlexboxLayout mLayout;
    private final ChipCloudConfig mConfig;
    private final List<ToggleChip> mChips = new ArrayList<>();
    private ChipListener mListener;

    public ChipCloud(Context context, FlexboxLayout layout, ChipCloudConfig config) {
        mContext = context;
        mLayout = layout;
        mConfig = config;
    }

    public void setListener(ChipListener listener) {
        mListener = listener;
    }

    /**
     * Adds an unchecked chip with the label at the end of the cloud.
     */
    public void addChip(String label) {
        final ToggleChip chip = new ToggleChip(mContext);
        // Scaled dimens, so the padding and height follow the screen size.
        int horizontal = mContext.getResources().getDimensionPixelOffset(R.dimen._12sdp);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen._32sdp);

        // ConfigHelper recolours this background, so every chip gets one of its own.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // Half the height rounds the ends fully for a chip of minimum height. Taller chips keep
        // that radius.
        background.setCornerRadius(height / 2f);
        background.setColor(0xFFFFFFFF);
        chip.setBackground(background);
        chip.setGravity(Gravity.CENTER);
        chip.setMinHeight(height);
        chip.setPadding(horizontal, 0, horizontal, 0);
        chip.setLabel(label);
        chip.setChecked(false);
        // Runs after setChecked(false), so the chip is first coloured as unchecked.
        ConfigHelper.initialise(chip, mConfig);

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null config gets no margins. Each side gets half of _8sdp, so two neighbouring chips
        // sit a full _8sdp apart.
        if (mConfig != null && mConfig.useInsetPadding) {
            int inset = mContext.getResources().getDimensionPixelOffset(R.dimen._8sdp) / 2;
            params.setMargins(inset, inset, inset, inset);
        }
        chip.setLayoutParams(params);

        // The count before adding, captured now. It matches the add order only because chips are
        // never removed or inserted.
        final int index = mChips.size();
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chip toggles first, then is recoloured for its new state. The listener then
                // gets that new state, with the last argument always true.
                chip.setChecked(!chip.isChecked());
                ConfigHelper.update(chip, mConfig);
                if (mListener != null) {
                    mListener.chipCheckedChange(index, chip.isChecked(), true);
                }
            }
        });
        mChips.add(chip);
        mLayout.addView(chip);
    }
}
