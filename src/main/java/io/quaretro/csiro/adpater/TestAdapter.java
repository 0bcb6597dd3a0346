/*
 * Builds each page in code as a centred, padded text view, adds it to the container and returns it
 * as the page's key. isViewFromObject matches that key by identity, and destroyItem removes it.
 * The string list alone sets the page count, so feeds past its size never show. pageText falls
 * back to the string when the feed list is shorter than it or a feed has no text.
 */
package io.quaretro.csiro.adpater;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.taltetra.quaretro.event.feed.SocialFeed;
import com.taltetra.quaretro.event.feed.SocialFeeds;

import java.util.ArrayList;

import io.quaretro.csiro.utils.MontserratTextView;

/**
 * Trial pager of the home screen's news section: one page per entry of the string list. A page
 * shows the title (or else the text) of the social feed at the same position when there is one,
 * and the list's string otherwise.
 */
public class TestAdapter extends PagerAdapter {

    private final FragmentActivity mActivity;
    private final ArrayList<String> mList;
    private final SocialFeeds mFeeds;

    public TestAdapter(FragmentActivity activity, ArrayList<String> list, SocialFeeds feeds) {
        this.mActivity = activity;
        // A null list becomes empty, and the pager then has no pages.
        this.mList = list != null ? list : new ArrayList<String>();
        this.mFeeds = feeds;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MontserratTextView page = new MontserratTextView(mActivity);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setGravity(Gravity.CENTER);
        // 16 dp turned into pixels; for example, a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        page.setText(pageText(position));
        container.addView(page);
        return page;
    }

    private String pageText(int position) {
        // Feeds are read only within their own size. The title wins, then the description; a feed
        // with an empty title and the description "Keynote" shows "Keynote".
        if (mFeeds != null && position < mFeeds.size()) {
            SocialFeed feed = mFeeds.get(position);
            if (feed != null) {
                if (!TextUtils.isEmpty(feed.getTitle())) {
                    return feed.getTitle();
                }
                if (!TextUtils.isEmpty(feed.getDescription())) {
                    return feed.getDescription();
                }
            }
        }
        // Also the fallback for a null feed or one with neither title nor description.
        return mList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
