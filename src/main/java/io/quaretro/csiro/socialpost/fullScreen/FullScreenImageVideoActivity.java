package io.quaretro.csiro.socialpost.fullScreen;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.R;

import java.util.ArrayList;

/**
 * Full-screen, swipeable viewer for the photos and videos of a social post. The launching intent
 * carries the post's attachment paths under "images" and the index to open under "positionnn";
 * a path ending in "mp4" is played as a video, any other is shown as an image.
 */
public class FullScreenImageVideoActivity extends AppCompatActivity {

    ViewPager pager;
    ArrayList<String> mediaList = new ArrayList<>();
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_video);

        pager = findViewById(R.id.pager);
        findViewById(R.id.close_full_screen).setOnClickListener(view -> finish());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Keeps the empty list when the extra is missing, so the pager then has no pages.
            if (extras.getStringArrayList("images") != null) {
                mediaList = extras.getStringArrayList("images");
            }
            // Defaults to 0 when absent. setCurrentItem clamps an index outside the list.
            position = extras.getInt("positionnn");
        }
        pager.setAdapter(new MediaPagerAdapter());
        pager.setCurrentItem(position);
        // Added after setCurrentItem, so the opening page does not trigger a pause.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                // Leaving a page pauses its video instead of letting it play off screen.
                pauseVideos();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideos();
    }

    /**
     * Pauses the videos of the pages the pager keeps, so that only the page in view plays.
     */
    private void pauseVideos() {
        // Only the pages the pager keeps attached (the current one and its neighbours) are
        // children. Destroyed pages were already stopped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoView videoView = pager.getChildAt(i).findViewById(R.id.full_screen_video);
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * The download URL of a file of the backend's file service.
     */
    static String getFileUrl(String path) {
        // A path "x.mp4" becomes INSTANCE_URL + "files/x.mp4?api_key=" + API_KEY.
        return TalteTraApplication.INSTANCE_URL + "files/" + path + "?api_key=" + TalteTraApplication.API_KEY;
    }

    /**
     * One page per attachment: the image, or the video with playback controls.
     */
    class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_fullscreen_image_video, container, false);
            ImageView imageView = page.findViewById(R.id.full_screen_image);
            VideoView videoView = page.findViewById(R.id.full_screen_video);
            String path = mediaList.get(position);
            String url = getFileUrl(path);

            // Case-sensitive suffix check. A path ending in "MP4" is shown as an image.
            if (path.endsWith("mp4")) {
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                MediaController mediaController = new MediaController(FullScreenImageVideoActivity.this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(url));
                // Shows the first frame until the user starts the video.
                videoView.setOnPreparedListener(mediaPlayer -> videoView.seekTo(1));
            } else {
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(FullScreenImageVideoActivity.this).load(url).into(imageView);
            }
            // The page is added here and returned as its key, which isViewFromObject compares by
            // identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            VideoView videoView = page.findViewById(R.id.full_screen_video);
            // Releases the player of a page that leaves the pager's kept range.
            videoView.stopPlayback();
            container.removeView(page);
        }
    }
}
