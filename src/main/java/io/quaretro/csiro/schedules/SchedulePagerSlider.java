/*
 * Keeps one tab per adapter page in a horizontal LinearLayout and tracks the selected index, which
 * drives three things. Selected tabs are drawn at full alpha and the others at 0.6. The selected
 * tab is scrolled toward the middle of the strip. A 3dp white bar is painted under it in onDraw.
 * Page changes reach the strip through a listener it registers on the pager. Taps go the other
 * way, through setCurrentItem, and the pager's callback then reselects the tab.
 */
package io.quaretro.csiro.schedules;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.quaretro.csiro.utils.MontserratTextView;

/**
 * Tab strip of the schedule's date pager: one tab per page, titled with the page title (the
 * month over the day number), the selected tab underlined and scrolled into view. Tapping a tab
 * shows its page. The strip is rebuilt each time a pager is set, so it follows a new adapter.
 */
public class SchedulePagerSlider extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint;
    private ViewPager mPager;
    /**
     * Index of the tab to underline. If it is past the last tab, getChildAt returns null and no
     * bar is drawn.
     */
    private int mSelectedPosition;

    /**
     * Held in a field so the very same listener can be removed when another pager is set.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SchedulePagerSlider(Context context) {
        this(context, null);
    }

    public SchedulePagerSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchedulePagerSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the tab row when the tabs are narrower than the strip.
        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, which would
        // hide the indicator.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(Color.WHITE);
    }

    /** Shows one tab per page of the pager's adapter and follows its page changes. */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager keeps its page changes from moving this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageChangeListener);
        // Old tabs are dropped first, so calling this again with a new adapter never leaves stale
        // or duplicate tabs.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives an empty strip; selectTab then finds no child and only
        // redraws.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = createTab(title != null ? title : "");
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; the listener's onPageSelected then does the selecting.
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page at once, since adding a listener does not report the page
        // already shown.
        selectTab(pager.getCurrentItem());
    }

    /** A tab showing the given page title; the date tabs keep the title's two lines. */
    protected TextView createTab(CharSequence title) {
        MontserratTextView tab = new MontserratTextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.WHITE);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(16);
        tab.setPadding(padding, dp(6), padding, dp(6));
        return tab;
    }

    private void selectTab(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        // Fetched before posting, so the runnable scrolls to this tab even if another is selected
        // before it runs.
        final View selected = mTabsContainer.getChildAt(position);
        if (selected != null) {
            // Posted so the scroll runs after layout has given the tabs their positions. For
            // example, a tab at left 400 and width 100 in a strip 300 wide scrolls to 400 - (300 -
            // 100) / 2 = 300, putting the tab in the middle.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
        // Redraws so the indicator moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = mTabsContainer.getChildAt(mSelectedPosition);
        if (selected != null) {
            // Uses the tab's left and right inside the scrolled content, so the bar sits under the
            // tab and scrolls with it.
            canvas.drawRect(selected.getLeft(), getHeight() - dp(3), selected.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
