/*
 * Binds a list of Feed items to the rows of an autoplay-video list. Each row shows the author
 * name, time, title and logo, a thumbnail taken from the single videoFile, a heart toggle, and
 * share and post icons. The liked state lives in mLiked, keyed by adapter position, so it survives
 * view recycling. Tapping share or post stores the icon's screen coordinates in the shared
 * location array, shows a DialogFragment, forces it to be created, and then moves its window next
 * to the icon. The share path also staggers in four icons through playAnimation.
 */
package io.quaretro.csiro.feed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.allattentionhere.autoplayvideos.AAH_VideosAdapter;
import com.taltetra.quaretro.event.feed.Feed;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class FeedAdapter1 extends AAH_VideosAdapter {

    /**
     * Screen coordinates of the last tapped share or post icon. The click handlers fill it and the
     * two positioning methods read it. A new array replaces it each time a holder is created.
     */
    private int[] location;
    private MyDialogFragment newFragment;
    private ShareDialogFragment newShareFragment;
    /**
     * These icons belong to the share dialog shown most recently. They are looked up again on each
     * share tap, so playAnimation always works on the latest dialog.
     */
    private ImageView iv_twitter;
    private ImageView iv_googleplus;
    private ImageView iv_linkedin;
    ImageView iv_fb;

    View v;

    boolean mIs_clicked = false;

    /**
     * Positions never tapped are absent, and SparseBooleanArray.get returns false for them, so
     * every row starts with a grey heart.
     */
    private final SparseBooleanArray mLiked = new SparseBooleanArray();

    Integer[] drawableArray = {
            R.drawable.rocket_icon,
            R.drawable.rocket_icon,
            R.drawable.rocket_icon,
            R.drawable.bookmark_icon,
    };
    private ArrayList<Pair> piecesAndButtons=new ArrayList<Pair>();

    ArrayList<Feed> feedDataModelArrayList;

    FragmentActivity activity;

    /**
     * This constructor leaves activity null, while binding, dpToPx and the click handlers all use
     * it; those paths need the two-argument constructor.
     */
    public FeedAdapter1(ArrayList<Feed> feedDataModelArrayList) {
        this.feedDataModelArrayList = feedDataModelArrayList;
    }

    public FeedAdapter1(ArrayList<Feed> feedDataModelArrayList, FragmentActivity activity) {
        this.feedDataModelArrayList = feedDataModelArrayList;
        this.activity = activity;
    }

    @Override
    public AAH_CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the most recently inflated row stays in v.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_feed, parent, false);
        location = new int[2];
        return new viewHolder(v);
    }

    String videoFile = "http://distribution.bbb3d.renderfarming.net/video/mp4/bbb_sunflower_1080p_60fps_stereo_abl.mp4";

    @Override
    public void onBindViewHolder(final AAH_CustomViewHolder holder, int position) {

        viewHolder vh = (viewHolder) holder;

        // Holders are reused, so every bind resets the row to show the cover and hide the video
        // area.
        vh.mRl_video.setVisibility(View.INVISIBLE);
        vh.mIv_cover.setVisibility(View.VISIBLE);

        vh.mTv_name.setText(feedDataModelArrayList.get(position).getAuthorname());
        vh.mTv_time.setText(feedDataModelArrayList.get(position).getUpdatedon());
        // The concatenation produces a String, so a null title appears as the text "null".
        vh.mTv_desc.setText("" + feedDataModelArrayList.get(position).getTitle());

        Picasso.with(activity)
                .load(feedDataModelArrayList.get(position).getAuthorlogo())
                .error(R.drawable.profile_pic_01)
                .into(vh.mIv_prof_pic);

        // The thumbnail always comes from the videoFile field, not from the Feed item, so every
        // row gets the same background.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Video.Thumbnails.MINI_KIND);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);

        vh.player.setBackground(drawable);

        // The position is captured at bind time. A later bind of this holder sets a new listener,
        // which replaces this one.
        final int pos = position;
        vh.miv_fav.setImageResource(mLiked.get(pos) ? R.drawable.red_heart_icon_01 : R.drawable.grey_heart_icon_01);

        vh.miv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap bounces the heart and turns it red, and a second tap turns it grey
                // again without animation.
                if (!mLiked.get(pos)) {
                    Animation myAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.bounce);

                    BounceInterpolator interpolator = new BounceInterpolator(0.2, 20);
                    myAnim.setInterpolator(interpolator);
                    ((viewHolder) holder).miv_fav.startAnimation(myAnim);
                    ((viewHolder) holder).miv_fav.setImageResource(R.drawable.red_heart_icon_01);
                    // The liked state is kept per position, so each row's heart is independent.
                    mLiked.put(pos, true);
                } else {
                    ((viewHolder) holder).miv_fav.setImageResource(R.drawable.grey_heart_icon_01);
                    mLiked.put(pos, false);
                }
            }
        });

        vh.mIv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here v is the tapped share icon, so the share dialog is placed relative to the
                // icon that was tapped.
                v.getLocationOnScreen(location);
                Log.d("ppp", "view pos x y" + location[0] + " " + location[1]);

                newShareFragment = new ShareDialogFragment("");
                newShareFragment.show(activity.getFragmentManager(), "");
                // show() only commits a fragment transaction. Running pending transactions creates
                // the dialog right away, so getDialog() below has a dialog to return.
                activity.getFragmentManager().executePendingTransactions();

                // The icons are searched in the dialog's window because their views come from the
                // share layout, not from the row.
                Window window = newShareFragment.getDialog().getWindow();
                iv_fb = window.findViewById(R.id.iv_fb);
                iv_linkedin = window.findViewById(R.id.iv_linkedin);
                iv_twitter = window.findViewById(R.id.iv_twitter);
                iv_googleplus = window.findViewById(R.id.iv_googleplus);

                // Uses the coordinates that getLocationOnScreen stored just above.
                showShareDialogAtPosition(window);

                // The share icons are the ones of the dialog just shown, looked up above.
                playAnimation();
            }
        });

        vh.mIv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same sequence as the share tap, with the post dialog placed by
                // showDialogAtPosition and no icon animation.
                v.getLocationOnScreen(location);
                Log.d("ppp", "view pos x y" + location[0] + " " + location[1]);

                newFragment = new MyDialogFragment("");
                newFragment.show(activity.getFragmentManager(), "");
                activity.getFragmentManager().executePendingTransactions();

                Window window = newFragment.getDialog().getWindow();

                showDialogAtPosition(window);
            }
        });
    }

    /**
     * Worked example: at a display density of 2.0, 40dp gives 80px. The int cast drops any
     * fraction, so 10.5dp at 1.5 density (15.75) becomes 15.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * Each icon gets its own Animation instance, so they can overlap. The 100ms duration overrides
     * whatever the resource sets.
     */
    private void playAnimation() {
        final Animation bottom_up_fb = AnimationUtils.loadAnimation(activity, R.anim.bottom_up_share_feed);
        bottom_up_fb.setDuration(100);

        final Animation bottom_up_linkedin = AnimationUtils.loadAnimation(activity, R.anim.bottom_up_share_feed);
        bottom_up_linkedin.setDuration(100);

        final Animation bottom_up_twitter = AnimationUtils.loadAnimation(activity, R.anim.bottom_up_share_feed);
        bottom_up_twitter.setDuration(100);

        final Animation bottom_up_gPlus = AnimationUtils.loadAnimation(activity, R.anim.bottom_up_share_feed);
        bottom_up_gPlus.setDuration(100);

        // The first icon appears at once. The handlers below, created on the calling UI thread,
        // reveal the others at 100, 300 and 500ms, so after the second icon there is a 100ms pause
        // between each finishing and the next starting.
        iv_fb.setVisibility(View.VISIBLE);
        iv_fb.startAnimation(bottom_up_fb);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_linkedin.setVisibility(View.VISIBLE);
                iv_linkedin.startAnimation(bottom_up_linkedin);

            }
        }, 100);

        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_twitter.setVisibility(View.VISIBLE);
                iv_twitter.startAnimation(bottom_up_twitter);

            }
        }, 300);

        final Handler handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_googleplus.setVisibility(View.VISIBLE);
                iv_googleplus.startAnimation(bottom_up_gPlus);

            }
        }, 500);
    }

    /**
     * With TOP|LEFT gravity, x and y are offsets from the screen's top-left. Example: an icon at
     * (500, 1200) at density 2.0 places the dialog at (420, 1220), which is 40dp left of the icon
     * and 10dp below its top.
     */
    private void showDialogAtPosition(Window window) {
        int x = location[0];
        int y = location[1];

        // Set the gravity of the Dialog to 'top-left'
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.x = x - dpToPx(40);
        attributes.y = y + dpToPx(10);

        // Apply the new position
        window.setAttributes(attributes);
    }

    /**
     * With TOP|RIGHT gravity, x is measured from the right edge, so the left-based screen x is
     * converted to a distance from the right edge, less 40dp; y puts it 150dp above the
     * view.
     */
    private void showShareDialogAtPosition(Window window) {
        int x = location[0];
        int y = location[1];

        // Set the gravity of the Dialog to 'top-right'
        window.setGravity(Gravity.TOP | Gravity.RIGHT);

        WindowManager.LayoutParams attributes = window.getAttributes();

        // Example: a screen width of 1080, an icon at x=500 and density 2.0 give 1080-500-80 =
        // 500px from the right edge. An icon top of 1200 gives y = 1200-300 = 900.
        attributes.x = activity.getResources().getDisplayMetrics().widthPixels - x - dpToPx(40);
        attributes.y = y - dpToPx(150);

        // Apply the new position
        window.setAttributes(attributes);
    }

    @Override
    public int getItemCount() {
        // The adapter holds the caller's list itself, not a copy, so changes the caller makes to
        // that list change this count.
        return feedDataModelArrayList.size();
    }


    /**
     * Static, with the empty constructor that the system uses to rebuild it after a configuration
     * change; the lint suppression allows the constructor with an argument.
     */
    @SuppressLint("ValidFragment")
    public static class MyDialogFragment extends DialogFragment {
        String msg;

        public MyDialogFragment() {
        }

        public MyDialogFragment(String msg) {
            this.msg = msg;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getActivity() is non-null only while the fragment is attached. The adapter shows
            // this fragment and builds its dialog in one step, so it is attached at this point.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();

            // The style is applied with force set, so its attributes replace those already in the
            // builder's theme before the dialog is created.
            builder.getContext().getTheme().applyStyle(R.style.Theme_Window_NoMinWidth, true);
            View v = inflater.inflate(R.layout.feed_post, null);
            builder.setView(v);

            LinearLayout hideLayout = (LinearLayout) v.findViewById(R.id.ll_hide_post);
            LinearLayout reportLayout = (LinearLayout) v.findViewById(R.id.ll_report_post);

            // Both rows only close the dialog and record nothing.
            hideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            return builder.create();
        }

        /**
         * This is an instance method, so it needs an existing fragment to call it on. It returns a
         * fresh fragment with an empty message.
         */
        public MyDialogFragment newInstance() {
            return new MyDialogFragment("");
        }
    }

    /**
     * Built the same way as MyDialogFragment, with an empty constructor for recreation by the
     * system and one that takes a message.
     */
    @SuppressLint("ValidFragment")
    public static class ShareDialogFragment extends DialogFragment {
        String msg;

        public ShareDialogFragment() {
        }

        @SuppressLint("ValidFragment")
        public ShareDialogFragment(String msg) {
            this.msg = msg;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();

            builder.getContext().getTheme().applyStyle(R.style.Theme_Window_NoMinWidth, true);
            // No listeners are set here. The adapter finds and animates this layout's icons after
            // the dialog is shown.
            View v = inflater.inflate(R.layout.feed_share_layout, null);

            builder.setView(v);

            return builder.create();
        }

        public ShareDialogFragment newInstance() {
            return new ShareDialogFragment("");
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. It looks up every
     * child view once when the row is created, so binding does not search the view tree again.
     */
    public class viewHolder extends AAH_CustomViewHolder {

        public TextView txtHeader;
        public TextView txtFooter;
        public ImageView mIv_play;
        public ImageView miv_fav;
        public MontserratTextView mTv_name, mTv_time, mTv_desc, mTv_likes;
        public ImageView mIv_prof_pic;
        public ImageView mIv_cover;
        public ImageView mIv_share;
        public ImageView mIv_post;
        public RelativeLayout mRl_video;
        VideoView player;

        public viewHolder(View v) {
            super(v);
            mIv_prof_pic = (ImageView) v.findViewById(R.id.iv_prof_pic);
            miv_fav = (ImageView) v.findViewById(R.id.iv_fav);
            mIv_cover = (ImageView) v.findViewById(R.id.iv_cover);
            mIv_play = (ImageView) v.findViewById(R.id.iv_play);
            player = (VideoView) v.findViewById(R.id.videoplayer);
            mIv_share = (ImageView) v.findViewById(R.id.iv_share);
            mIv_post = (ImageView) v.findViewById(R.id.iv_post);

            mTv_name = (MontserratTextView) v.findViewById(R.id.tv_name);
            mTv_time = (MontserratTextView) v.findViewById(R.id.tv_time);
            mTv_desc = (MontserratTextView) v.findViewById(R.id.tv_desc);
            mTv_likes = (MontserratTextView) v.findViewById(R.id.tv_likes);
            mRl_video = (RelativeLayout) v.findViewById(R.id.rl_video);
            mIv_play = (ImageView) v.findViewById(R.id.iv_play);

        }

    }
}
