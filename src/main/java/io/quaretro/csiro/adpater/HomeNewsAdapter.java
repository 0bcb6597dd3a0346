/*
 * Fills a ViewPager with social feed posts from the SocialFeeds passed to the constructor, one
 * page per entry. A null entry becomes a "view all" page that switches the shared QuaretroActivity
 * to the social feed section. A post page joins the title and description into HTML text with
 * tappable links. It also shows the feed time with its offset dropped and converted by
 * Utils.getLocalDate, the stored event logo via Glide, and a cover image via Picasso. Tapping the
 * post or its description opens the post's feed URL. Each page is its own key, added in
 * instantiateItem and removed in destroyItem.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.feed.SocialFeed;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;

public class HomeNewsAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> arrayList;
    ArrayList<Sponsor> mSponsorDataModelArrayList;
    ArrayList<SponsorTypeList> mSponsorDataModelTypeArrayList;
    SocialFeeds socialFeeds;
    /**
     * Backs both getCount and the page content; entries are read by pager position.
     */
    private SocialFeeds feedDataModelArrayList;


    public HomeNewsAdapter(Context context, ArrayList<String> arrayList, SocialFeeds socialFeeds) {
        this.context = context;
        this.arrayList = arrayList;
        this.feedDataModelArrayList = socialFeeds;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        // Inflated without attaching, then added to the container explicitly before binding.
        View view = inflater.inflate(R.layout.activity_feed_one, container, false);

        ImageView profImage = (ImageView) view.findViewById(R.id.iv_prof_pic);
        ImageView ivFav = (ImageView) view.findViewById(R.id.iv_fav);
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        ImageView ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        ProgressBar pb = view.findViewById(R.id.iv_progress);
        VideoView videoplayer = view.findViewById(R.id.videoplayer);
        ImageView ivShare = (ImageView) view.findViewById(R.id.iv_share);
        ImageView ivPost = (ImageView) view.findViewById(R.id.iv_post);
        MontserratTextView tvName = (MontserratTextView) view.findViewById(R.id.tv_name);
        MontserratTextView tvTime = (MontserratTextView) view.findViewById(R.id.tv_time);
        MontserratTextView tvDesc = (MontserratTextView) view.findViewById(R.id.tv_desc);
        MontserratTextView tvLikes = (MontserratTextView) view.findViewById(R.id.tv_likes);
        MontserratTextView tvShowMore = (MontserratTextView) view.findViewById(R.id.tv_show_more);
        RelativeLayout rl_video = view.findViewById(R.id.rl_video);
        RelativeLayout rl_view_all_txt = view.findViewById(R.id.view_all_txt_ns);
        RelativeLayout main_view = view.findViewById(R.id.main_view);
        RelativeLayout rl_feed_parent = view.findViewById(R.id.rl_feed_parent);
        MontserratTextView new_view_txt = (MontserratTextView) view.findViewById(R.id.new_view_txt);
        ImageView new_arr = view.findViewById(R.id.new_arr);


        container.addView(view);

        // May be null, which selects the view-all layout below.
        final SocialFeed feed = feedDataModelArrayList.get(position);
        // The theme colour is applied to the view-all label, the show-more text and the arrow. It
        // must be a string Color.parseColor accepts, or parsing throws.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(context, "eventtheme");
            new_view_txt.setTextColor(Color.parseColor(theme));
            tvShowMore.setTextColor(Color.parseColor(theme));
            new_arr.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
        // A null entry stands for the "view all" page
        if (feed == null) {
            rl_view_all_txt.setVisibility(View.VISIBLE);
            main_view.setVisibility(View.GONE);
            rl_view_all_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MenuData navDrawerItem = new MenuData();
                        // Drawer entry for the social feed section at menu position 9, so the
                        // drawer shows it as selected.
                        navDrawerItem.setPosition(9);
                        navDrawerItem.setMenuType(MenuType.SOCIAL_FEED);
                        navDrawerItem.setSelectedIcon(R.drawable.soicial_feed_white);
                        navDrawerItem.setIcon(R.drawable.socialfeed_icon_selector);
                        navDrawerItem.setSelectedMenuType(navDrawerItem.getMenuType());

                        // previousMenuData is replaced only when one is already set.
                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = navDrawerItem;
                        }

                        QuaretroActivity.instance().main_menu_data = navDrawerItem;

                        // Shows the feed list in the main activity using the title from
                        // Constant.SOCIAL_NAME.
                        QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                    } catch (Exception e) {
                        // Failures are printed and otherwise ignored, so the tap leaves the screen
                        // as it was.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            rl_view_all_txt.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            if (feed != null) {

                String tvdDesc = feed.getDescription();
                String name = feed.getTitle();
                feed.getFeedurl();
                String date = feed.getFeeddate();
                // Title and description are joined with a blank line and rendered as HTML. A null
                // part is left empty.
                String tvdDescfinal = (name == null ? "" : name) + "\n\n" + (tvdDesc == null ? "" : tvdDesc);

                if (!TextUtils.isEmpty(tvdDescfinal)) {
                    tvDesc.setText(Html.fromHtml(tvdDescfinal));
                    // API 24 and later use the overload that takes FROM_HTML_MODE_COMPACT; older
                    // versions use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvDesc.setText(Html.fromHtml(tvdDescfinal, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        tvDesc.setText(Html.fromHtml(tvdDescfinal));
                    }
                    // When the description contains HTML tags, links come from its anchors;
                    // otherwise web URLs in the plain text are detected with Linkify.WEB_URLS.
                    if (!TextUtils.isEmpty(tvdDesc) && CommonHelperClass.hasHTMLTags(tvdDesc)) {
                        BetterLinkMovementMethod.linkifyHtml(tvDesc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                // An empty URL opens nothing, but the click is still reported as
                                // handled by returning true.
                                if (!TextUtils.isEmpty(url)) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    QuaretroActivity.instance().startActivity(browserIntent);
                                }
                                return true;
                            }
                        });
                    } else {
                        // Same link handling as above, applied to plain-text URLs.
                        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, tvDesc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    QuaretroActivity.instance().startActivity(browserIntent);
                                }
                                return true;
                            }
                        });
                    }
                }
                if (!TextUtils.isEmpty(date)) {
                    // Drop the time zone offset before converting to local time
                    if (date.contains("+")) {
                        // The plus sign is escaped because split takes a regex. A value ending in
                        // 10:15:00+05:30 keeps the 10:15:00 part. A negative offset such as -05:00
                        // contains no plus sign and stays in place.
                        String[] datetime = date.split("\\+");

                        // split drops trailing empty strings, so a value ending in a bare "+"
                        // gives one element and is left unchanged.
                        if (datetime != null && datetime.length > 1) {
                            date = datetime[0];
                        }
                    }
                    // The trimmed value is converted by Utils.getLocalDate before display; an
                    // empty date leaves the time view unchanged.
                    tvTime.setText(Utils.getLocalDate(date));
                }
            }

            // The logo id is read through the application context. When none is stored, the image
            // view keeps whatever the layout sets.
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO).isEmpty()) {
                Glide.with(context).load("https://files.example/api/v2/files/" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO) + "?api_key=YOUR_API_KEY").apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(profImage);
            }

            // The title appears both here and at the start of the description text.
            tvName.setText(feed.getTitle());

            final String mediaType = feed.getMediatype();
            final String mediaurl = feed.getMediaurl();

            // The cover shows when the media type is exactly "image" or the media URL is
            // non-blank. The media type must be non-null because equals is called on it.
            if (mediaType.equals("image") || (!TextUtils.isEmpty(mediaurl) && !TextUtils.isEmpty(mediaurl.trim()))) {
                ivCover.setVisibility(View.VISIBLE);
                // Type "image" with a non-null but blank URL cancels any pending Picasso load for
                // the view and shows the placeholder.
                if (mediaurl != null && mediaurl.trim().isEmpty()) {
                    Picasso.with(context).cancelRequest(ivCover);
                    ivCover.setImageResource(R.drawable.placeholder);
                } else {
                    // Any load error falls back to the placeholder.
                    Picasso.with(context).load(mediaurl).error(R.drawable.placeholder).into(ivCover);
                }
            } else {
                // With no image type and no URL, the cover is removed from the layout.
                ivCover.setVisibility(View.GONE);
            }

            rl_feed_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whole post and description both open the feed URL; a null or empty URL does
                    // nothing. NEW_TASK lets a non-activity context start it.
                    if (!TextUtils.isEmpty(feed.getFeedurl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feed.getFeedurl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });

            // The description handles taps separately from the parent, so it repeats the same feed
            // URL action.
            tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(feed.getFeedurl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feed.getFeedurl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });


        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Includes null entries, each of which becomes a view-all page.
        return feedDataModelArrayList.size();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page view is its own key, so identity is the match.
        return view == object;
    }
}
