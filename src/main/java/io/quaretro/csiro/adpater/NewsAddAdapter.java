/*
 * Supplies pages to a ViewPager, one per entry of a SocialFeeds collection, each page inflated
 * from the feed layout. The pager calls instantiateItem to build and attach a page, and uses the
 * returned view itself as the page key. isViewFromObject matches keys back to views by identity,
 * and destroyItem then removes them. The page count follows the current feed object, which
 * refreshAdapter replaces before asking the pager to rebuild.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.taltetra.quaretro.event.feed.SocialFeeds;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class NewsAddAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Context context;
    int lastPosition = -1;
    String videoFile = "http://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_1mb.mp4";
    String imgFile = "http://poster-host.example/code/video_for_everybody/poster.jpg";

    /**
     * Source of the page count; it may be null, and then the pager shows no pages.
     */
    private SocialFeeds feedDataModelArrayList;

    public NewsAddAdapter(Context context,
                          SocialFeeds mFeedList) {

        this.feedDataModelArrayList = mFeedList;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }


    /**
     * Inflates with attachToRoot false so the page is not added twice, then adds it to the
     * container itself, as PagerAdapter expects instantiateItem to do. The view is returned as the
     * key object, which isViewFromObject and destroyItem rely on.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View v = inflater.inflate(R.layout.activity_feed, container, false);
        ImageView mProfileImage = (ImageView) v.findViewById(R.id.iv_prof_pic);
        ImageView mFavImage = (ImageView) v.findViewById(R.id.iv_fav);
        ImageView imgThumb = v.findViewById(R.id.iv_cover);
        ImageView mPlayBtn = v.findViewById(R.id.iv_play);
        ProgressBar mProgressBar = v.findViewById(R.id.iv_progress);
        VideoView videoplayer = v.findViewById(R.id.videoplayer);
        ImageView mShareIcon = v.findViewById(R.id.iv_share);
        ImageView mPostImage = (ImageView) v.findViewById(R.id.iv_post);
        MontserratTextView mName = (MontserratTextView) v.findViewById(R.id.tv_name);
        MontserratTextView mTime = (MontserratTextView) v.findViewById(R.id.tv_time);
        MontserratTextView mDescription = (MontserratTextView) v.findViewById(R.id.tv_desc);
        MontserratTextView mLikes = (MontserratTextView) v.findViewById(R.id.tv_likes);
        RelativeLayout rl_video = v.findViewById(R.id.rl_video);

        container.addView(v);
        return v;
    }


    /**
     * The key object is the page view returned by instantiateItem, so it can be cast and detached
     * directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // A null feed gives zero pages instead of a NullPointerException.
        if (feedDataModelArrayList == null) {
            return 0;
        } else {
            return feedDataModelArrayList.size();
        }

    }

    /**
     * Replaces the feed reference, then notifyDataSetChanged makes the pager re-read getCount;
     * passing null empties the pager.
     */
    public void refreshAdapter(
            SocialFeeds feedDataModelArrayList) {
        this.feedDataModelArrayList = feedDataModelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
