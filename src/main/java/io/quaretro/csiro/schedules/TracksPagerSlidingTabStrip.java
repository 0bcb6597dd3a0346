package io.quaretro.csiro.schedules;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab strip of the schedule's track pager: the same strip as the date tabs, with each track name
 * on a single line.
 */
public class TracksPagerSlidingTabStrip extends SchedulePagerSlider {

    public TracksPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public TracksPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TracksPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TextView createTab(CharSequence title) {
        // Keeps the base tab's look and only changes wrapping, so track tabs match the date tabs.
        TextView tab = super.createTab(title);
        // A long track name stays on one line and ends in an ellipsis instead of making the tab
        // taller.
        tab.setSingleLine(true);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        return tab;
    }
}
