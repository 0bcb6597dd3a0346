/*
 * Shows a swipeable full-screen gallery of images that are passed in through the launching Intent.
 * onCreate reads an "images" list of path strings and a start index from the extras. It hands the
 * list to the inner FullScreenImageAdapter and then moves the ViewPager to that index. The adapter
 * inflates one page per path, loads the remote image into a zoomable view with Glide, and wires
 * each page's close and share buttons back to the enclosing activity.
 */
package io.quaretro.csiro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

public class FullScreenImageActivity extends AppCompatActivity {

    ViewPager pager;
    /**
     * Holds the paths received from the Intent. The extras list replaces it outright, so the empty
     * list created in onCreate only remains when no extras arrive.
     */
    ArrayList<String> imageslist;
    /**
     * Index of the page to show first; it stays 0 unless the extras carry one.
     */
    int position = 0;
    ImageView menu_icon,global_search_icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        // Replaces the process-wide VM policy with one that has no checks enabled, so VM-level
        // StrictMode violations go undetected from here on, in other screens as well.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Status bar colouring needs API 21; on older devices the window keeps its default status
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // ARGB colour string giving a near-opaque black behind the status bar.
            w.setStatusBarColor(Color.parseColor("#E6000000"));
        }

        menu_icon=(ImageView)findViewById(R.id.menu_icon);
        global_search_icon=(ImageView)findViewById(R.id.global_search_icon);
        pager =(ViewPager)findViewById(R.id.pager);
        imageslist = new ArrayList<String>();


        // The menu icon simply closes this viewer and asks for no transition animation.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(0, 0);
                finish();
            }
        });

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        try{
            Bundle extras  = getIntent().getExtras();


            if (extras != null) {
                // Unchecked cast: the extra must be a serializable list of strings, or the
                // ClassCastException lands in the catch below and no adapter is set. getInt yields
                // 0 when "positionnn" is absent.
                imageslist = (ArrayList<String>) extras.getSerializable("images");
                position = extras.getInt("positionnn");
                FullScreenImageAdapter adapter = new FullScreenImageAdapter(this, imageslist);
                pager.setAdapter(adapter);

            }
        }catch (Exception e){
            e.printStackTrace();

        }
        // Runs outside the try, so it happens even after a failure. It must follow setAdapter,
        // because without an adapter there is no page to move to.
        pager.setCurrentItem(position);

    }


    /**
     * Pager adapter over the path strings. Each page's root view doubles as the key object that
     * the ViewPager passes back to isViewFromObject and destroyItem.
     */
    public class FullScreenImageAdapter extends PagerAdapter {

        private Activity _activity;
        private ArrayList<String> _imagePaths;
        private LayoutInflater inflater;

        // constructor
        public FullScreenImageAdapter(Activity activity,
                                      ArrayList<String> imagePaths) {
            this._activity = activity;
            this._imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            // The page count equals the number of paths, so an empty list gives a pager with no
            // pages.
            return this._imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page layout's root must be a LinearLayout, because both this cast and the one in
            // destroyItem assume it.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


            inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false, so layout params come from the container while the
            // view itself is added explicitly further down.
            View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,false);

            TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

            ImageView cross = (ImageView) viewLayout.findViewById(R.id.cross);
            ImageView share = (ImageView) viewLayout.findViewById(R.id.share);

            // Each path is appended to a fixed files endpoint and followed by an api_key query
            // parameter, so every page fetches its own file by path.
            final String image_url = "https://api.app.example/api/v2/files/" +
                    _imagePaths.get(position)+"?api_key="+ "YOUR_API_KEY";

            // Glide is bound to the application context, so the load is not tied to this
            // activity's lifecycle.
            Glide.with(getApplicationContext()).load(image_url).into(imgDisplay);

            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping close on any page ends the whole activity.
                    finish();
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the same URL that was loaded. Any exception is caught here, so a
                    // failed share leaves the viewer open.
                    try {
                        Utils.shareImage(image_url, getApplicationContext());
                    }
                    catch (Exception e){
                        e.getMessage();
                    }
                }
            });



            ((ViewPager) container).addView(viewLayout);
            // Returning the view itself makes it the key that isViewFromObject matches.
            return viewLayout;


        }

        /**
         * Removes the page view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }
    }

}
