package io.quaretro.csiro.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The news pager: the current page is shown at full size while the neighbouring pages, which
 * peek in through the side padding the caller sets, are drawn slightly smaller.
 */
public class EnchantedViewPager extends ViewPager {

    /**
     * Scale of a page one full position from the centre: 0.9 draws the neighbours at 90% size.
     */
    private static final float SIDE_PAGE_SCALE = 0.9f;

    public EnchantedViewPager(Context context) {
        super(context);
        init();
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Pages must be drawn into the padding for the neighbours to show.
        setClipToPadding(false);
        // false keeps the normal drawing order of the pages.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the centred page and +/-1 for its neighbours.
                float offset = Math.min(1f, Math.abs(position));
                // Linear between full size and the side scale: offset 0.5 gives 1 - 0.1 * 0.5 =
                // 0.95. The clamp keeps pages further out at 0.9.
                float scale = 1f - (1f - SIDE_PAGE_SCALE) * offset;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
