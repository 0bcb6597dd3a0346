package io.quaretro.csiro.speaker;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;

import io.quaretro.csiro.schedules.EventData;

/**
 * Pages of the speaker pager, one SpeakerPagerFragment per speaker (arguments: the Speaker under
 * its class's simple name, and "EventData"). Each page takes pageWidth of the pager's width, so
 * that with less than 1 the neighbouring speakers show at the sides. The scroll position of each
 * page is kept, and a page that is created again starts where it was left.
 */
public class SpeakerSlidePagerAdapter extends FragmentStatePagerAdapter {

    private final Speakers speakers;
    private final float pageWidth;
    private final EventData eventData;
    /**
     * Holds only live pages. It is filled in instantiateItem and emptied in destroyItem, so it is
     * null for positions not currently created.
     */
    private final SparseArray<SpeakerPagerFragment> fragments = new SparseArray<>();
    /**
     * Holds {x, y} by page position and is never cleared, so a stored position outlives the
     * destroyed page and is handed to the page created again there.
     */
    private final SparseArray<int[]> scrollPositions = new SparseArray<>();

    public SpeakerSlidePagerAdapter(FragmentManager fm, Speakers speakers, float pageWidth, EventData eventData) {
        super(fm);
        this.speakers = speakers;
        this.pageWidth = pageWidth;
        this.eventData = eventData;
    }

    @Override
    public Fragment getItem(int position) {
        SpeakerPagerFragment fragment = new SpeakerPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(Speaker.class.getSimpleName(), speakers.get(position));
        args.putSerializable("EventData", eventData);
        fragment.setArguments(args);
        // A stored scroll exists only after updatePagerScrollPosition was called for this
        // position; otherwise the fragment's scroll fields are left untouched.
        int[] scroll = scrollPositions.get(position);
        if (scroll != null) {
            fragment.viewScrollX = scroll[0];
            fragment.viewScrollY = scroll[1];
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return an existing or restored fragment without calling getItem, so
        // pages are recorded here rather than in getItem.
        Object item = super.instantiateItem(container, position);
        if (item instanceof SpeakerPagerFragment) {
            fragments.put(position, (SpeakerPagerFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null speaker list gives an empty pager.
        return speakers != null ? speakers.size() : 0;
    }

    @Override
    public float getPageWidth(int position) {
        // Every page gets the same fraction; for example, 0.8 makes each page 80% of the pager's
        // width, leaving 20% for a neighbouring page.
        return pageWidth;
    }

    /** The page shown at the given position, or null while it is not created. */
    public SpeakerPagerFragment getFragment(int position) {
        return fragments.get(position);
    }

    /** Keeps the scroll position of the page at the given position. */
    public void updatePagerScrollPosition(int position, int x, int y) {
        scrollPositions.put(position, new int[]{x, y});
    }
}
