/*
 * Binds SocialFeeds entries into RecyclerView rows: each row shows the title and description as
 * HTML with tappable links, a local time derived from the feed date, an optional cover image, and
 * the stored event name and logo. onCreateViewHolder inflates the row layout and ViewHolder caches
 * its views once; onBindViewHolder then fills them from the entry at that position and makes taps
 * on the row or description open the entry's feed URL. The context passed at construction is
 * shared by image loading, preference reads, dp conversion and starting activities. Helpers for a
 * background thumbnail download, dialog placement, and replacing HTML links with click spans sit
 * beside a dialog fragment whose two options both close it.
 */
package io.quaretro.csiro.feed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.feed.SocialFeed;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.InputStream;
import java.net.URL;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    /**
     * The backing list may be null, in which case getItemCount reports zero rows.
     */
    private SocialFeeds feedDataModelArrayList;
    Context context;
    int lastPosition = -1;
    /**
     * Holds an x, y pair read by showDialogAtPosition; it starts as {0, 0}.
     */
    private int[] location;
    public FeedAdapter(Context context, SocialFeeds feedDataModelArrayList) {
        this.feedDataModelArrayList = feedDataModelArrayList;
        this.context = context;
        location = new int[2];

    }

    @Override
    public FeedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take layout params sized for the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_feed, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FeedAdapter.ViewHolder viewHolder, int pos) {

        final SocialFeed socialFeed = feedDataModelArrayList.get(pos);

        if (socialFeed != null) {
            String description = socialFeed.getDescription();
            String title = socialFeed.getTitle();
            String feedurl = socialFeed.getFeedurl();
            String feeddate = socialFeed.getFeeddate();

            // Title and description are joined even when either is null (as an empty part), so this
            // string is never empty and the check below always passes.
            String tweetDescription = (title == null ? "" : title) + "\n\n" + (description == null ? "" : description);

            if (!TextUtils.isEmpty(tweetDescription)) {
                viewHolder.mTv_desc.setText(Html.fromHtml(tweetDescription));
                // The flag-taking overload of Html.fromHtml exists only from API 24 (N), so older
                // devices fall back to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                   viewHolder.mTv_desc.setText(Html.fromHtml(tweetDescription, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.mTv_desc.setText(Html.fromHtml(tweetDescription));
                }

                // Descriptions with HTML tags go through linkifyHtml, which works on the links
                // already in the markup; plain text goes through Linkify.WEB_URLS, which finds
                // bare web addresses in the text.
                if (!TextUtils.isEmpty(description) && CommonHelperClass.hasHTMLTags(description)) {
                    BetterLinkMovementMethod.linkifyHtml(viewHolder.mTv_desc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {
                            // An empty URL opens nothing, and the listener returns true in both
                            // cases.
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                QuaretroActivity.instance().startActivity(intent);
                            }
                            return true;
                        }
                    });

                } else {
                    BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, viewHolder.mTv_desc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                QuaretroActivity.instance().startActivity(intent);
                            }
                            return true;
                        }
                    });
                }
            }

            if (!TextUtils.isEmpty(feeddate)) {
                // Only the text before the first '+' is kept, so "X+0530" becomes "X"; a value
                // ending in '+' splits into a single part and keeps its '+'.
                if (feeddate.contains("+")) {
                    String[] strings = feeddate.split("\\+");
                    if (strings != null && strings.length > 1)
                        feeddate = strings[0];
                }

                String date = Utils.getLocalDate(feeddate);
                viewHolder.mTv_time.setText(date);
            }
        }
        // A null feed entry has nothing further to bind.
        if (socialFeed == null) {
            return;
        }
        String mediatype = socialFeed.getMediatype();
        String mediaurl = socialFeed.getMediaurl();

        // The cover shows when the media type is "image" or the media URL has any non-space
        // character; otherwise it is hidden.
        if (!(mediatype.equals("image") || (!TextUtils.isEmpty(mediaurl) && !TextUtils.isEmpty(mediaurl.trim())))) {
            viewHolder.mIv_cover.setVisibility(View.GONE);
        } else {
            viewHolder.mIv_cover.setVisibility(View.VISIBLE);
            // A blank URL cancels any load still pending for this recycled ImageView, so an
            // earlier row's image cannot arrive late and overwrite the placeholder.
            if (mediaurl != null && mediaurl.trim().isEmpty()) {
                Picasso.with(context).cancelRequest(viewHolder.mIv_cover);
                viewHolder.mIv_cover.setImageResource(R.drawable.placeholder);
            } else {
                Picasso.with(context).load(mediaurl).error(R.drawable.placeholder).into(viewHolder.mIv_cover);
            }

        }
        //Set event name and logo.
        if (!   ( PrefUtil.getString(context,"eventname")).isEmpty())
            viewHolder.mTv_name.setText(PrefUtil.getString(context,"eventname"));

        // The stored logo value is appended as a file id to the files endpoint, and Glide shows
        // the placeholder while it loads.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO).isEmpty()) {
            Glide.with(context)
                    .load("https://api.events-host.example/api/v2/files/"+PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO)+"?api_key=YOUR_API_KEY")
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(viewHolder.mIv_prof_pic);
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity.
        viewHolder.rl_feed_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty getFeedurl() opens nothing.
                if(! TextUtils.isEmpty(socialFeed.getFeedurl())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialFeed.getFeedurl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        // The description carries the same handler as the row, so taps on the text also open the
        // feed URL.
        viewHolder.mTv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(socialFeed.getFeedurl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialFeed.getFeedurl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return feedDataModelArrayList == null ? 0 : feedDataModelArrayList.size();
    }


    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
     * findViewById searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtHeader;
        public TextView txtFooter;
        public ImageView mIv_prof_pic;
        public ImageView miv_fav;

        public ImageView mIv_cover;
        public ImageView mIv_play;
        public ProgressBar progressBar;
        VideoView player;
        public ImageView mIv_share;
        public ImageView mIv_post;
        public MontserratTextView mTv_name,mTv_time,mTv_desc,mTv_likes;
        public RelativeLayout mRl_video,rl_feed_parent;

        public ViewHolder(View view) {
            super(view);
            mIv_prof_pic=view.findViewById(R.id.iv_prof_pic);
            miv_fav=view.findViewById(R.id.iv_fav);

            mIv_cover=view.findViewById(R.id.iv_cover);
            mIv_play=view.findViewById(R.id.iv_play);
            progressBar=view.findViewById(R.id.iv_progress);
            player=view.findViewById(R.id.videoplayer);
            mIv_share=view.findViewById(R.id.iv_share);
            mIv_post=view.findViewById(R.id.iv_post);
            mTv_name=view.findViewById(R.id.tv_name);
            mTv_time=view.findViewById(R.id.tv_time);
            mTv_desc=view.findViewById(R.id.tv_desc);
            mTv_likes=view.findViewById(R.id.tv_likes);
            mRl_video=view.findViewById(R.id.rl_video);
            mIv_play=view.findViewById(R.id.iv_play);
            rl_feed_parent=view.findViewById(R.id.rl_feed_parent);

        }
    }
    String videoFile="http://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_1mb.mp4";
    String imgFile="http://media-site.example/code/video_for_everybody/poster.jpg";

    /**
     * Network reads are not allowed on Android's main thread, so the decode runs on a new thread
     * and post() hands the bitmap back to the view's UI thread; an image that fails to decode
     * leaves the background unchanged, and any exception ends the thread with no visible change.
     */
    public void DownloadThumbnailImageYoutubeVideo(final String imgurl, final VideoView imgView) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = BitmapFactory.decodeStream((InputStream) new URL(imgurl).getContent());
                    imgView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                Drawable mDrawable = new BitmapDrawable(bitmap);
                                imgView.setBackground(mDrawable);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        thread.start();
    }
 
 
    /**
     * TOP|LEFT gravity makes the x and y offsets count from the window's top-left corner; for
     * location (200, 300) at density 2 this gives x = 200 - 80 = 120 and y = 300 + 20 = 320.
     */
    private void showDialogAtPosition(Window window) {
        int x = location[0];
        int y = location[1];

        // Set the dialog gravity
        window.setGravity(Gravity.TOP|Gravity.LEFT);

        // Set the dialog position by adding margins
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = x-dpToPx(40); // Left margin
        layoutParams.y = y+dpToPx(10); // Top margin
        window.setAttributes(layoutParams);
    }

    public int dpToPx(float dp) {
        // applyDimension multiplies by the display density and the cast truncates, so 10 dp at
        // density 2.625 gives 26.25, then 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // Start, end and flags are read before removeSpan, because afterwards the builder no
        // longer reports the old span's range.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // Link clicks are ignored.
            }
        };
        // The new span takes the URL span's exact range and flags, and removing the URL span then
        // leaves only the no-op click behaviour on that text.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, String html)
    {
        // The parsed HTML is copied into a SpannableStringBuilder because its spans can be
        // swapped, and every URLSpan across the whole length is replaced.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod is needed for ClickableSpans in the text to receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Suppresses the lint rule that fragments need a public no-argument constructor, since this
     * inner class only has one taking a message.
     */
    @SuppressLint("ValidFragment")
    public class MyDialogFragment extends DialogFragment {

        String msg;

        public MyDialogFragment(String msg){
            this.msg = msg;
        }
        public MyDialogFragment newInstance() {
            return new MyDialogFragment("");
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Get the layout inflater
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Remove the alert background
            builder.getContext().getTheme().applyStyle(R.style.Theme_Window_NoMinWidth,true);
            // The null root is passed because the dialog itself supplies the parent once setView
            // attaches the layout.
            View view= inflater.inflate(R.layout.feed_post, null);
            builder.setView(view);
            LinearLayout ll_hide=view.findViewById(R.id.ll_hide_post);
            LinearLayout ll_report=view.findViewById(R.id.ll_report_post);

            // Both the hide and report rows only close the dialog.
            ll_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ll_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return builder.create();
        }
    }
}
