/*
 * Horizontal scrolling row of text tabs, one for each page title of a ViewPager. setViewPager
 * builds the tabs and links them both ways: a tap on a tab moves the pager, and a page change
 * makes that page's tab bold through the kept listener.
 */
package io.quaretro.csiro.scanning;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager; tapping a tab shows its page and the tab of
 * the current page is bold.
 */
public class ContactPagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager pager;
    /**
     * Kept in a field so that the same listener instance can be removed from a previous pager when
     * a new one is set.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public ContactPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public ContactPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs);
    }

    /**
     * Rebinding detaches from the old pager and rebuilds every tab, so tabs never pile up or
     * follow two pagers.
     */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = viewPager;
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter, the strip stays empty and no page listener is added.
        if (adapter == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pager field, so after a rebind a tap goes to the current pager.
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab);
        }
        viewPager.addOnPageChangeListener(pageListener);
        // Marks the pager's current page as soon as the tabs are built, before any page change
        // happens.
        select(viewPager.getCurrentItem());
    }

    /**
     * Makes the tab at the given position bold and every other tab normal; a position outside the
     * tabs makes all of them normal.
     */
    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
