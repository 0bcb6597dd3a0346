/*
 * The strip shares currentPosition and currentOffset between its parts: the page listener writes
 * them as the pager scrolls, onDraw reads them to place the indicator, and notifyDataSetChanged
 * resets them whenever the tabs are rebuilt. Tabs appear only if the pager already has its adapter
 * when setViewPager is called, because only that adapter is observed. Tab widths are settled in
 * onMeasure, which can switch the tabs from equal weighted shares to their natural widths and
 * measure a second time.
 */
package io.quaretro.csiro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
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

import io.quaretro.csiro.R;

/**
 * A row of tabs for a ViewPager: one tab per page, titled with the adapter's page title, with a
 * line under the current page's tab. Tapping a tab shows its page; swiping the pager moves the
 * line and scrolls the row so the current tab stays in view. When the tabs are narrower than the
 * strip they share its width (pstsShouldExpand, on by default).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Text colour of every tab except the selected one, which takes indicatorColor.
     */
    private static final int TEXT_COLOR = 0xFF666666;

    /**
     * Holds one TextView per page in page order, so a child's index equals its page position;
     * onDraw, scrollToChild and updateTabStyles rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();
    /**
     * Rebuilds the tabs when the observed adapter reports a change, so added or removed pages get
     * matching tabs.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private ViewPager pager;
    /**
     * The adapter the observer is registered with, kept so it can still be unregistered if the
     * pager later gets another adapter.
     */
    private PagerAdapter observedAdapter;
    private int indicatorColor;
    private int indicatorHeight;
    private boolean shouldExpand;
    /**
     * Page whose tab the indicator starts from; currentOffset is how far (0 to 1) the pager has
     * moved toward the next page.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the tab row stretch to the strip's width when it is narrower, so weighted tabs can
        // share that width.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default; without this the indicator line is never
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults, kept when no attributes are given or when an attribute is absent.
        indicatorColor = 0xFF1A4F8B;
        indicatorHeight = dp(3);
        shouldExpand = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
            try {
                indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
                indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
                shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
            } finally {
                a.recycle();
            }
        }
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
    }

    /** Shows one tab per page of pager's adapter (none without an adapter) and follows its page changes. */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager and adapter first means a strip reused for another
        // pager gets no stray callbacks.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        this.pager = pager;
        if (pager == null) {
            return;
        }
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(adapterObserver);
        }
        pager.addOnPageChangeListener(pageListener);
        // Builds the tabs at once for the adapter that is already present.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    private void notifyDataSetChanged() {
        // Cleared first, so a pager without an adapter leaves an empty strip.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab label.
            addTab(i, title == null ? "" : title);
        }
        // Clamped to the last tab: with 3 pages and current item 5 the indicator sits on tab 2;
        // with no pages it is 0, and onDraw returns early because there are no tabs.
        currentPosition = Math.min(pager.getCurrentItem(), Math.max(0, count - 1));
        currentOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(false);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tab.setTypeface(MontserratTextView.getMontserrato(getContext(), MontserratTextView.MEDIUM));
        int padding = dp(16);
        tab.setPadding(padding, 0, padding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    // position is captured per tab, so tapping tab 2 selects page 2; the page
                    // listener then moves the line.
                    pager.setCurrentItem(position);
                }
            }
        });
        // Expanding tabs start at width 0 with weight 1 so they split the width evenly; onMeasure
        // may replace these params.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        // Uses the pager's current item rather than currentPosition, so the title colours change
        // on selection even while the line is still sliding.
        int selected = pager != null ? pager.getCurrentItem() : 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selected ? indicatorColor : TEXT_COLOR);
            }
            // The tab's selected state tracks the current page alongside its text colour.
            child.setSelected(i == selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With expanding tabs, fall back to natural widths when they do not all fit.
        if (shouldExpand) {
            // Reset to weighted widths before every measure, so a strip that fell back to natural
            // widths can expand again once there is room.
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
                lp.width = 0;
                lp.weight = 1f;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shouldExpand && tabsContainer.getChildCount() > 0) {
            // The width the tabs may fill, inside the strip's padding.
            int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int natural = 0;
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View child = tabsContainer.getChildAt(i);
                // Measured without constraint to get each title's natural width; tabs of 120, 150
                // and 140 px sum to 410, more than a 360 px strip.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
                natural += child.getMeasuredWidth();
            }
            // Too wide to share: every tab takes its natural width and the row is measured again,
            // so it scrolls instead of squeezing titles.
            if (natural > available) {
                for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
                    lp.width = LayoutParams.WRAP_CONTENT;
                    lp.weight = 0f;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing is drawn without tabs or when currentPosition is past the last tab.
        if (isInEditMode() || count == 0 || currentPosition >= count) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // While swiping, the line's edges move between this tab and the next: with offset 0.25,
        // this tab's left at 0 and the next one's at 200, left becomes 50.
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        int height = getHeight();
        // Drawn along the strip's bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private void scrollToChild(int position, float offset) {
        if (position >= tabsContainer.getChildCount()) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        // The tab's left edge plus the part of its width already swiped.
        int target = child.getLeft() + (int) (offset * child.getWidth());
        // Keep the current tab roughly centred.
        target -= (getWidth() - child.getWidth()) / 2;
        // With tab left 400, width 100 and strip width 300, target is 400 - 100 = 300; the clamp
        // stops the first tabs from asking for a negative scroll.
        scrollTo(Math.max(0, target), 0);
    }

    private int dp(int value) {
        // Converts dp to pixels for this display, rounded to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly during a swipe; position is the page on the left and
            // positionOffset how far the next page has come in.
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the state snaps to the chosen page with no offset, so the
            // line and the scroll match it exactly.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentOffset = 0f;
                scrollToChild(currentPosition, 0f);
                invalidate();
            }
        }
    }
}
