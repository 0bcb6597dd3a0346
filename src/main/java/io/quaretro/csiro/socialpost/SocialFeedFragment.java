/*
 * Loads an event's social posts from the REST service and shows them in a recycler view inside a
 * nested scroll view. Each JSON row becomes a SocialPostModel with its attachments, likes,
 * comments and author. onCreateView wires the toolbar, the create-post card, pull-to-refresh and
 * the scroll listener; onActivityCreated then finds the empty-state views and the recycler before
 * getAllPrivateSocialPost fetches the first page, and every load callback relies on that order.
 * Reaching the bottom of the scroll runs loadMoreSocialPost, which advances currentPage and offSet
 * and appends the next page to the shared arrSocialList, while a refresh clears that list and
 * refetches from offset zero. Like taps change the list in place and then add or delete the like
 * on the server, with the likeid field carried between onClickLike, postApiCallForLike and
 * deleteApiCallForLike.
 */
package io.quaretro.csiro.socialpost;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.SocialFeedLikes;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.feed.FeedAdapter;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves both as the click listener handed to SocialFeedAdapter and as an UpdateSocialFeed
 * receiver; every network result arrives through a Retrofit callback and changes the fields below.
 */
public class SocialFeedFragment extends Fragment implements SocialPostItemClickListener, UpdateSocialFeed {

    HashMap<String, String> mQueryMap1 = new HashMap<>();
    HashMap<String, String> mQueryMap = new HashMap<>();
    /**
     * Rebuilt for every post inside each parse loop and handed to that post, so no two posts share
     * an attachment list even though this field is overwritten each time.
     */
    ArrayList<String> arrAttachments = null;


    /**
     * Replaced by a new instance after every successful non-empty load; onClickLike calls
     * notifyDataSetChanged on whichever instance is current.
     */
    SocialFeedAdapter socialFeedAdapter;
    RestApi restApi;

    CardView cardCreatePost;
    FrameLayout parent_frame, frame_create_post;
    LinearLayout linear_no_social_data;
    NestedScrollView nestedScrollView;

    ProgressBar mLoadingBar, mProgressMoreItem;
    FeedAdapter mAdapter;
    ResourceItem resourceItem;
    LinearLayoutManager mLayoutManager;
    AAH_CustomRecyclerView mRecyclerView;
    /**
     * The one list every loader writes into. The first load and the pagination load append to it,
     * the refresh clears it before refilling, and isEmpty decides what to show from its size.
     */
    ArrayList<SocialPostModel> arrSocialList = new ArrayList<>();
    /**
     * Scratch references reassigned for each post while parsing; each post keeps the list it was
     * given, so a later reassignment does not alter earlier posts.
     */
    ArrayList<SocialLike> socialLikeArrayList = new ArrayList<>();
    ArrayList<SocialComment> socialCommentArrayList = new ArrayList<>();
    /**
     * Set to this fragment in onCreateView and passed to every new adapter, so like and comment
     * taps come back to onClickLike and onClickComment.
     */
    SocialPostItemClickListener socialPostItemClickListener = null;

    /**
     * Holds the last like id found in onClickLike or returned by the add call;
     * deleteApiCallForLike receives this value when the user unlikes.
     */
    String likeid = "";
    String userid = "";
    String eventid = "";

    // Paging Concept
    private boolean isLastPage = false;
    /**
     * True from loadMoreSocialPost until the pagination request ends; the scroll listener checks
     * it, so a second bottom scroll cannot start an overlapping request.
     */
    private boolean isLoading = false;
    /**
     * Page counter starting at 1; when a page fails to load it is decremented again, so the next
     * bottom scroll asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Page size sent as the limit. offSet is derived as (currentPage - 1) * pageLimit, so page 3
     * starts at offset 20.
     */
    private int pageLimit = 10;
    /**
     * Starts at 0, and the first load sends this value unchanged because only loadMoreSocialPost
     * writes it.
     */
    private int offSet = 0;
    String mAppendURL;

    /**
     * Root view inflated in onCreateView; initViews and setRecyclerView look up further views from
     * it, so it must be set before they run.
     */
    private View mView;
    private BaseActivity mActivity;
    private ImageView menu_icon, mNoDataImageFeed;
    ImageView global_search_icon;
    private MontserratTextView mNoDataDetails, header_title;
    private SocialLinks socialLinks;

    /**
     * Shimmer placeholder shown only while the first load runs; isEmpty hides it in both of its
     * branches.
     */
    ShimmerFrameLayout live_shimmer_frame;

    Toolbar toolbar;
    SwipeRefreshLayout refresh_social;
    SocialFeeds mSocialFeeds;

    /**
     * Inflates the layout, collects the views, applies the stored theme colour and attaches the
     * click, refresh and scroll listeners; no data is requested here, since the recycler is looked
     * up only later in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Initialized the Rest API
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The adapter gets this field, not this directly, so it must be assigned before any
        // adapter is built in a load callback.
        socialPostItemClickListener = this;
        mView = inflater.inflate(R.layout.social_feed_layout, container, false);
        menu_icon = mView.findViewById(R.id.menu_icon);
        global_search_icon = mView.findViewById(R.id.global_search_icon);
        toolbar = mView.findViewById(R.id.toolbar);
        header_title = mView.findViewById(R.id.header_title);
        live_shimmer_frame = mView.findViewById(R.id.live_shimmer_frame);
        frame_create_post =  mView.findViewById(R.id.create_post_frame);
        parent_frame = mView.findViewById(R.id.parent_frame);
        cardCreatePost = mView.findViewById(R.id.card_create_post);
        linear_no_social_data = mView.findViewById(R.id.linear_no_data);
        nestedScrollView = mView.findViewById(R.id.nested_scroll);
        mProgressMoreItem = mView.findViewById(R.id.progressloadMoreItems);

        // The header text is a fixed constant rather than a value from the server.
        header_title.setText(Constant.SOCIAL_NAME);

        // The stored theme is read once for the check and again for use; when it is empty the
        // layout's own colours stay. Each Color.parseColor call expects a colour string such as
        // "#RRGGBB".
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String eventtheme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventtheme));
            global_search_icon.setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
            mProgressMoreItem.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
        }

        // userid is later passed to every adapter and to postApiCallForLike, and eventid is kept
        // as a field; a failed preference read leaves both at their empty defaults.
        try {
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The menu icon is looked up by id and only wired when present; the tap is forwarded to
        // the host activity's navigation menu through its static instance, when one exists.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (QuaretroActivity.instance() != null)
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }

        // Tapping the create-post card opens CreatePostFragment on top of this fragment through
        // displayCreatePost.
        cardCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayCreatePost();
            }
        });

        // Pull to refresh reloads the first page and starts the paging over.
        refresh_social = mView.findViewById(R.id.refresh_social);
        // setRefreshing(false) runs at once, so the swipe spinner disappears immediately instead
        // of when the reload finishes. offSet is not reset here because loadMoreSocialPost
        // recomputes it from currentPage before each page request.
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_social.setRefreshing(false);
                currentPage = 1;
                isLastPage = false;
                refreshAllPrivateSocialPost();
            }
        });


        // Bottom detection happens here rather than on the recycler, because the recycler sits
        // inside the nested scroll view and the outer view does the scrolling.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The direction and top checks only write log lines; only the bottom check below
                // triggers loading.
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                }

                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                }

                // The bottom is reached when the scroll offset equals the content height minus the
                // viewport height; for example 3000 px of content in a 1200 px viewport is at the
                // bottom when scrollY is 1800. The test is an exact match, so an offset that skips
                // that value does not count.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("nested_sync", "BOTTOM SCROLL");

                    // Both guards must pass: isLoading blocks a second request while one is in
                    // flight, and isLastPage stops requests after a page came back empty.
                    if (!isLoading && !isLastPage) {

                        loadMoreSocialPost();

                    }
                }
            }
        });

        return mView;
    }
    /**
     * Marks the load as running before the request so that further scroll events are ignored, then
     * advances the page and derives its offset; from page 1 this gives page 2 and offset 10 with
     * the default limit.
     */
    private void loadMoreSocialPost() {

        isLoading = true;

        currentPage = currentPage + 1;
        offSet = (currentPage - 1) * pageLimit;
        // The small progress bar under the list stays visible until the pagination callback hides
        // it after a short delay.
        mProgressMoreItem.setVisibility(View.VISIBLE);

        getAllPrivateSocialPostPagination();
    }

    /**
     * Requests the page described by offSet and pageLimit and appends its posts to arrSocialList.
     * On success it rebuilds the adapter; on any error it restores currentPage so the page can be
     * retried, except when parsing fails.
     */
    private void getAllPrivateSocialPostPagination(){
        CommonHelperClass.hideSoftKeyboard(getActivity());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // The TalteTra-style filter expression built from the stored event id, for example
        // "(eventid=42)". The raw event id is also passed separately as its own parameter.
        String filter = "(eventid="+ PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";

        // Arguments in order: the event filter, device details, the raw event id, the stored
        // last-screen value, a sort of newest update first, and the offset and limit as strings.
        Call<ResponseBody> call = restApi.getSocialData(filter, Utils.getAlDeviceDetails(getActivity()),PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN),"updatedon DESC",String.valueOf(offSet),String.valueOf(pageLimit));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Both the body read and every JSON lookup below can throw; those exceptions end
                // up in the catch at the bottom, which skips the adapter update for the whole
                // page.
                try {

                    if (response.code() == 200) {
                        // The body stream can be read only once, so it is turned into a string a
                        // single time and parsed from that string.
                        String responseBody = response.body().string();
                        System.out.println("GetPostDataResponse---->" + responseBody);
                        JSONObject mJsonObject = new JSONObject(responseBody);
                        // The posts sit in the top-level "resource" array; if that key is missing,
                        // getJSONArray throws and the whole page is dropped.
                        JSONArray mJsonArray = mJsonObject.getJSONArray("resource");
                        // An empty array means the server has no more posts at this offset, which
                        // the else branch turns into the last-page state.
                        if ( mJsonArray.length() > 0) {
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                // A fresh list per post, so each post's attachments stay separate.
                                arrAttachments = new ArrayList<>();
                                JSONObject mJsonObjectRow = mJsonArray.getJSONObject(i);
                                SocialPostModel socialPostModel = new SocialPostModel();


                                socialPostModel.setSocialfeedid(mJsonObjectRow.getString("socialfeedid"));
                                socialPostModel.setEventid(mJsonObjectRow.getString("eventid"));
                                socialPostModel.setPostedbyid(mJsonObjectRow.getString("postedbyid"));
                                socialPostModel.setDescription(mJsonObjectRow.getString("description"));
                                // Ten fixed keys, attachement1 to attachement10 as spelled in the
                                // JSON, are checked in order and empty strings are skipped. For
                                // example, if only keys 1 and 3 are filled, the post gets a list
                                // of two. getString throws if any of the keys is absent, which
                                // drops the page.
                                if (!mJsonObjectRow.getString("attachement1").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement1"));
                                if (!mJsonObjectRow.getString("attachement2").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement2"));
                                if (!mJsonObjectRow.getString("attachement3").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement3"));
                                if (!mJsonObjectRow.getString("attachement4").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement4"));
                                if (!mJsonObjectRow.getString("attachement5").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement5"));
                                if (!mJsonObjectRow.getString("attachement6").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement6"));
                                if (!mJsonObjectRow.getString("attachement7").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement7"));
                                if (!mJsonObjectRow.getString("attachement8").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement8"));
                                if (!mJsonObjectRow.getString("attachement9").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement9"));
                                if (!mJsonObjectRow.getString("attachement10").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement10"));

                                socialPostModel.setAttachments(arrAttachments);

                                socialPostModel.setFeeddate(mJsonObjectRow.getString("feeddate"));
                                socialPostModel.setIsvisible(mJsonObjectRow.getString("isvisible"));
                                socialPostModel.setCreatedon(mJsonObjectRow.getString("createdon"));
                                socialPostModel.setUpdatedon(mJsonObjectRow.getString("updatedon"));

                                // Likes and comments come embedded in each post row; both keys
                                // must be present or the page fails to parse.
                                JSONArray socialfeedlikesArray = mJsonObjectRow.getJSONArray("socialfeedlikes_by_socialfeedid");
                                JSONArray socialfeedcommentsArray = mJsonObjectRow.getJSONArray("socialfeedcomments_by_socialfeedid");

                                // Both branches attach a new list, so every parsed post carries a
                                // non-null likes list, which onClickLike adds to and removes from.
                                if (socialfeedlikesArray.length() > 0) {

                                    socialLikeArrayList = new ArrayList<>();
                                    // Get data in loop
                                    for (int count = 0; count < socialfeedlikesArray.length(); count++) {

                                        JSONObject jsonObjectRow = socialfeedlikesArray.getJSONObject(count);

                                        SocialLike socialLike = new SocialLike();

                                        socialLike.setSocialfeedlikeid(jsonObjectRow.getString("socialfeedlikeid"));
                                        socialLike.setEventid(jsonObjectRow.getString("eventid"));
                                        socialLike.setLikedbyid(jsonObjectRow.getString("likedbyid"));
                                        socialLike.setSocialfeedid(jsonObjectRow.getString("socialfeedid"));
                                        socialLike.setCreatedon(jsonObjectRow.getString("createdon"));
                                        socialLike.setUpdatedon(jsonObjectRow.getString("updatedon"));
                                        socialLikeArrayList.add(socialLike);
                                    }

                                    socialPostModel.setSocialLikes(socialLikeArrayList);

                                } else {
                                    socialLikeArrayList = new ArrayList<>();
                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                }

                                // Comments follow the same rule as likes: every post gets its own
                                // list, empty when the array is empty.
                                if (socialfeedcommentsArray.length() > 0) {

                                    socialCommentArrayList = new ArrayList<>();
                                    for (int count = 0; count < socialfeedcommentsArray.length(); count++) {

                                        JSONObject jsonObjectRow = socialfeedcommentsArray.getJSONObject(count);

                                        SocialComment socialComment = new SocialComment();

                                        socialComment.setSocialfeedcommentid(jsonObjectRow.getString("socialfeedcommentid"));
                                        socialComment.setEventid(jsonObjectRow.getString("eventid"));
                                        socialComment.setSocialfeedid(jsonObjectRow.getString("socialfeedid"));
                                        socialComment.setComments(jsonObjectRow.getString("comments"));
                                        socialComment.setCommentbyid(jsonObjectRow.getString("commentbyid"));
                                        socialComment.setCreatedon(jsonObjectRow.getString("createdon"));
                                        socialComment.setUpdatedon(jsonObjectRow.getString("updatedon"));
                                        socialCommentArrayList.add(socialComment);
                                    }

                                    socialPostModel.setSocialComments(socialCommentArrayList);

                                } else {

                                    socialCommentArrayList = new ArrayList<>();
                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                }

                                // Author name and avatar URL come from the nested user object
                                // attached to the post's poster id.
                                JSONObject jsonObjectRow = mJsonObjectRow.getJSONObject("appuser_by_postedbyid");
                                socialPostModel.setUserName(jsonObjectRow.getString("username"));
                                socialPostModel.setProfileUrl(jsonObjectRow.getString("profileurl"));
                                // Appended after the posts already shown, so page 2 follows page 1
                                // in arrSocialList.
                                arrSocialList.add(socialPostModel);
                            }

                            // A new adapter is built over the whole accumulated list and set on
                            // the recycler, so every row is rebound rather than only the new ones
                            // being inserted.
                            socialFeedAdapter = new SocialFeedAdapter(arrSocialList,socialPostItemClickListener,getActivity(), userid);
                            mRecyclerView.setAdapter(socialFeedAdapter);
                            socialFeedAdapter.notifyDataSetChanged();


                        } else {

                            // With earlier pages on screen isEmpty keeps the list visible and
                            // shows no message; setting isLastPage stops further bottom-scroll
                            // requests until a refresh clears it.
                            isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                            isLastPage = true;

                        }
                        // The load-more spinner is hidden 700 ms later instead of at once; onTick
                        // does nothing, and any exception from touching the view in onFinish is
                        // swallowed.
                        new CountDownTimer(700, 100) {
                            public void onTick(long triggerTime) {
                            }
                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }.start();

                        // Clearing the flag here lets the next bottom scroll request another page,
                        // as long as isLastPage is still false.
                        isLoading = false;

                    } else {

                        // A non-200 reply rolls the page back, so the next bottom scroll retries
                        // it: page 2 fails, currentPage returns to 1, and the retry again requests
                        // page 2 at offset 10.
                        currentPage = currentPage - 1;
                        isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                        new CountDownTimer(700, 100) {
                            public void onTick(long triggerTime) {
                            }

                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }.start();

                        isLoading = false;

                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mProgressMoreItem.setVisibility(View.GONE);
                    isLoading = false;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure rolls currentPage back in the same way as a non-200 reply;
                // isEmpty only shows the empty message if nothing has loaded yet.
                currentPage = currentPage - 1;
                isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                new CountDownTimer(700, 100) {
                    public void onTick(long triggerTime) {
                    }

                    public void onFinish() {
                        try {
                            mProgressMoreItem.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }.start();

                isLoading = false;
            }
        });

    }

    /**
     * First load, called once from onActivityCreated after the recycler exists. It sends the
     * current offSet and pageLimit, offset 0 and limit 10 when the fragment is new, shows the
     * shimmer while waiting and appends the parsed posts to arrSocialList.
     */
    private void getAllPrivateSocialPost() {

        // Initialized the Shimmer Frame
        live_shimmer_frame.startShimmer();
        // The recycler is made visible at the same time as the shimmer, so isEmpty can later hide
        // it again when nothing comes back.
        live_shimmer_frame.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Both backgrounds are set to one colour value while the shimmer runs and switched to
        // another once posts arrive, so the loading state and the loaded list look different.
        parent_frame.setBackgroundColor(Color.parseColor("#FFFFFF"));
        nestedScrollView.setBackgroundColor(Color.parseColor("#FFFFFF"));


        CommonHelperClass.hideSoftKeyboard(getActivity());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(eventid="+ PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";

        Call<ResponseBody> call = restApi.getSocialData(filter, Utils.getAlDeviceDetails(getActivity()),PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN),"updatedon DESC",String.valueOf(offSet),String.valueOf(pageLimit));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // The parsing below matches the pagination method field for field; a change to
                    // the JSON layout has to be made in all three loaders.
                    if (response.code() == 200) {
                        String responseBody = response.body().string();
                        System.out.println("GetPostDataResponse---->" + responseBody);
                        JSONObject mJsonObject = new JSONObject(responseBody);
                        JSONArray mJsonArray = mJsonObject.getJSONArray("resource");
                        // Only here does the shimmer get stopped together with the background
                        // switch; the empty and error paths leave the loading background as it is.
                        if ( mJsonArray.length() > 0) {
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                // A new attachment list per post, filled from the ten attachment
                                // keys as in the pagination method.
                                arrAttachments = new ArrayList<>();
                                JSONObject mJsonObjectRow = mJsonArray.getJSONObject(i);
                                SocialPostModel socialPostModel = new SocialPostModel();


                                socialPostModel.setSocialfeedid(mJsonObjectRow.getString("socialfeedid"));
                                socialPostModel.setEventid(mJsonObjectRow.getString("eventid"));
                                socialPostModel.setPostedbyid(mJsonObjectRow.getString("postedbyid"));
                                socialPostModel.setDescription(mJsonObjectRow.getString("description"));
                                // Empty attachment strings are skipped, so a post's list only
                                // holds the filled slots, in key order.
                                if (!mJsonObjectRow.getString("attachement1").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement1"));
                                if (!mJsonObjectRow.getString("attachement2").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement2"));
                                if (!mJsonObjectRow.getString("attachement3").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement3"));
                                if (!mJsonObjectRow.getString("attachement4").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement4"));
                                if (!mJsonObjectRow.getString("attachement5").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement5"));
                                if (!mJsonObjectRow.getString("attachement6").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement6"));
                                if (!mJsonObjectRow.getString("attachement7").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement7"));
                                if (!mJsonObjectRow.getString("attachement8").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement8"));
                                if (!mJsonObjectRow.getString("attachement9").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement9"));
                                if (!mJsonObjectRow.getString("attachement10").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement10"));

                                socialPostModel.setAttachments(arrAttachments);

                                socialPostModel.setFeeddate(mJsonObjectRow.getString("feeddate"));
                                socialPostModel.setIsvisible(mJsonObjectRow.getString("isvisible"));
                                socialPostModel.setCreatedon(mJsonObjectRow.getString("createdon"));
                                socialPostModel.setUpdatedon(mJsonObjectRow.getString("updatedon"));

                                // A post row without either embedded array makes getJSONArray
                                // throw, which ends parsing of the whole response.
                                JSONArray socialfeedlikesArray = mJsonObjectRow.getJSONArray("socialfeedlikes_by_socialfeedid");
                                JSONArray socialfeedcommentsArray = mJsonObjectRow.getJSONArray("socialfeedcomments_by_socialfeedid");

                                // Every post gets a likes list, empty when the array is empty,
                                // which keeps onClickLike's add and remove working.
                                if (socialfeedlikesArray.length() > 0) {

                                    socialLikeArrayList = new ArrayList<>();
                                    // Get data in loop
                                    for (int count = 0; count < socialfeedlikesArray.length(); count++) {

                                        JSONObject jsonObjectRow = socialfeedlikesArray.getJSONObject(count);

                                        SocialLike socialLike = new SocialLike();

                                        socialLike.setSocialfeedlikeid(jsonObjectRow.getString("socialfeedlikeid"));
                                        socialLike.setEventid(jsonObjectRow.getString("eventid"));
                                        socialLike.setLikedbyid(jsonObjectRow.getString("likedbyid"));
                                        socialLike.setSocialfeedid(jsonObjectRow.getString("socialfeedid"));
                                        socialLike.setCreatedon(jsonObjectRow.getString("createdon"));
                                        socialLike.setUpdatedon(jsonObjectRow.getString("updatedon"));
                                        socialLikeArrayList.add(socialLike);
                                    }

                                    socialPostModel.setSocialLikes(socialLikeArrayList);

                                } else {
                                    socialLikeArrayList = new ArrayList<>();
                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                }

                                // Comments are parsed into their own list per post; the list is
                                // empty rather than null when the array is empty.
                                if (socialfeedcommentsArray.length() > 0) {

                                    socialCommentArrayList = new ArrayList<>();
                                    for (int count = 0; count < socialfeedcommentsArray.length(); count++) {

                                        JSONObject jsonObjectRow = socialfeedcommentsArray.getJSONObject(count);

                                        SocialComment socialComment = new SocialComment();

                                        socialComment.setSocialfeedcommentid(jsonObjectRow.getString("socialfeedcommentid"));
                                        socialComment.setEventid(jsonObjectRow.getString("eventid"));
                                        socialComment.setSocialfeedid(jsonObjectRow.getString("socialfeedid"));
                                        socialComment.setComments(jsonObjectRow.getString("comments"));
                                        socialComment.setCommentbyid(jsonObjectRow.getString("commentbyid"));
                                        socialComment.setCreatedon(jsonObjectRow.getString("createdon"));
                                        socialComment.setUpdatedon(jsonObjectRow.getString("updatedon"));
                                        socialCommentArrayList.add(socialComment);
                                    }

                                    socialPostModel.setSocialComments(socialCommentArrayList);

                                } else {

                                    socialCommentArrayList = new ArrayList<>();
                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                }

                                // Author name and profile URL come from the nested poster object;
                                // a missing object fails the whole response.
                                JSONObject jsonObjectRow = mJsonObjectRow.getJSONObject("appuser_by_postedbyid");
                                socialPostModel.setUserName(jsonObjectRow.getString("username"));
                                socialPostModel.setProfileUrl(jsonObjectRow.getString("profileurl"));
                                // Appended to the shared list; on a new fragment the list is
                                // empty, so this fills it from the start.
                                arrSocialList.add(socialPostModel);
                            }

                            // Stop the shimmer
                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);
                            parent_frame.setBackgroundColor(Color.parseColor("#ECF0F9"));
                            nestedScrollView.setBackgroundColor(Color.parseColor("#ECF0F9"));

                            // A new adapter over the full list is created and set; userid is
                            // passed so the adapter receives the current user's id.
                            socialFeedAdapter = new SocialFeedAdapter(arrSocialList,socialPostItemClickListener,getActivity(), userid);
                            mRecyclerView.setAdapter(socialFeedAdapter);
                            socialFeedAdapter.notifyDataSetChanged();

                        } else {

                            // Stop the shimmer
                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);

                            // An empty first page shows the empty message and sets isLastPage, so
                            // scrolling to the bottom sends no further requests until a refresh.
                            isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                            isLastPage = true;

                        }

                        // This method never shows the load-more spinner, so hiding it after 700 ms
                        // only matters if a pagination load left it visible.
                        new CountDownTimer(700, 100) {
                            public void onTick(long triggerTime) {
                            }

                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }.start();

                        // The first load never sets isLoading, so clearing it here only undoes a
                        // flag left by a pagination request.
                        isLoading = false;

                    } else {

                        // Stop the shimmer
                        live_shimmer_frame.stopShimmer();
                        live_shimmer_frame.setVisibility(View.GONE);

                        // A non-200 reply on the first load leaves arrSocialList empty, so isEmpty
                        // shows the empty message and hides the recycler.
                        isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                        new CountDownTimer(700, 100) {
                            public void onTick(long triggerTime) {
                            }

                            public void onFinish() {
                                try {
                                    mProgressMoreItem.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }.start();

                        isLoading = false;

                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    live_shimmer_frame.stopShimmer();
                    isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Stop the shimmer
                live_shimmer_frame.stopShimmer();
                live_shimmer_frame.setVisibility(View.GONE);

                // A network failure on the first load shows the same empty message as an empty
                // result, so the two cases look the same to the user.
                isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                new CountDownTimer(700, 100) {
                    public void onTick(long triggerTime) {
                    }

                    public void onFinish() {
                        try {
                            mProgressMoreItem.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }.start();

                isLoading = false;
            }
        });

    }
    /**
     * Pull-to-refresh reload of the newest page. Old posts are cleared only once a non-empty page
     * has parsed far enough to reach the clear, so an empty, failed or unreadable refresh leaves
     * the current list on screen.
     */
    private void refreshAllPrivateSocialPost() {
        CommonHelperClass.hideSoftKeyboard(getActivity());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(eventid="+ PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";

        // The first page: offset 0 and a fixed "10" as the limit.
        Call<ResponseBody> call = restApi.getSocialData(filter, Utils.getAlDeviceDetails(getActivity()),PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN),"updatedon DESC","0","10");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() == 200) {
                        String responseBody = response.body().string();
                        System.out.println("GetPostDataResponse---->" + responseBody);
                        JSONObject mJsonObject = new JSONObject(responseBody);
                        JSONArray mJsonArray = mJsonObject.getJSONArray("resource");
                        // The clear sits inside this check, so an empty reply never wipes the
                        // posts already shown.
                        if ( mJsonArray.length() > 0) {

                            // The clear happens before parsing, so a JSON error part-way through
                            // leaves the list holding only the posts parsed so far, and no new
                            // adapter is set.
                            arrSocialList.clear();

                            for (int i = 0; i < mJsonArray.length(); i++) {
                                // Each post gets its own attachment list, as in the other two
                                // loaders.
                                arrAttachments = new ArrayList<>();
                                JSONObject mJsonObjectRow = mJsonArray.getJSONObject(i);
                                SocialPostModel socialPostModel = new SocialPostModel();


                                socialPostModel.setSocialfeedid(mJsonObjectRow.getString("socialfeedid"));
                                socialPostModel.setEventid(mJsonObjectRow.getString("eventid"));
                                socialPostModel.setPostedbyid(mJsonObjectRow.getString("postedbyid"));
                                socialPostModel.setDescription(mJsonObjectRow.getString("description"));
                                // The ten attachment keys are read in the same order with empty
                                // values skipped.
                                if (!mJsonObjectRow.getString("attachement1").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement1"));
                                if (!mJsonObjectRow.getString("attachement2").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement2"));
                                if (!mJsonObjectRow.getString("attachement3").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement3"));
                                if (!mJsonObjectRow.getString("attachement4").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement4"));
                                if (!mJsonObjectRow.getString("attachement5").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement5"));
                                if (!mJsonObjectRow.getString("attachement6").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement6"));
                                if (!mJsonObjectRow.getString("attachement7").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement7"));
                                if (!mJsonObjectRow.getString("attachement8").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement8"));
                                if (!mJsonObjectRow.getString("attachement9").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement9"));
                                if (!mJsonObjectRow.getString("attachement10").equals(""))
                                    arrAttachments.add(mJsonObjectRow.getString("attachement10"));

                                socialPostModel.setAttachments(arrAttachments);

                                socialPostModel.setFeeddate(mJsonObjectRow.getString("feeddate"));
                                socialPostModel.setIsvisible(mJsonObjectRow.getString("isvisible"));
                                socialPostModel.setCreatedon(mJsonObjectRow.getString("createdon"));
                                socialPostModel.setUpdatedon(mJsonObjectRow.getString("updatedon"));

                                // Likes and comments are read from the same embedded arrays as in
                                // the other loaders.
                                JSONArray socialfeedlikesArray = mJsonObjectRow.getJSONArray("socialfeedlikes_by_socialfeedid");
                                JSONArray socialfeedcommentsArray = mJsonObjectRow.getJSONArray("socialfeedcomments_by_socialfeedid");

                                // Every refreshed post gets a non-null likes list, empty or
                                // filled.
                                if (socialfeedlikesArray.length() > 0) {

                                    socialLikeArrayList = new ArrayList<>();
                                    // Get data in loop
                                    for (int count = 0; count < socialfeedlikesArray.length(); count++) {

                                        JSONObject jsonObjectRow = socialfeedlikesArray.getJSONObject(count);

                                        SocialLike socialLike = new SocialLike();

                                        socialLike.setSocialfeedlikeid(jsonObjectRow.getString("socialfeedlikeid"));
                                        socialLike.setEventid(jsonObjectRow.getString("eventid"));
                                        socialLike.setLikedbyid(jsonObjectRow.getString("likedbyid"));
                                        socialLike.setSocialfeedid(jsonObjectRow.getString("socialfeedid"));
                                        socialLike.setCreatedon(jsonObjectRow.getString("createdon"));
                                        socialLike.setUpdatedon(jsonObjectRow.getString("updatedon"));
                                        socialLikeArrayList.add(socialLike);
                                    }

                                    socialPostModel.setSocialLikes(socialLikeArrayList);

                                } else {
                                    socialLikeArrayList = new ArrayList<>();
                                    socialPostModel.setSocialLikes(socialLikeArrayList);
                                }

                                // Comments are built the same way; an empty array gives an empty
                                // list.
                                if (socialfeedcommentsArray.length() > 0) {

                                    socialCommentArrayList = new ArrayList<>();
                                    for (int count = 0; count < socialfeedcommentsArray.length(); count++) {

                                        JSONObject jsonObjectRow = socialfeedcommentsArray.getJSONObject(count);

                                        SocialComment socialComment = new SocialComment();

                                        socialComment.setSocialfeedcommentid(jsonObjectRow.getString("socialfeedcommentid"));
                                        socialComment.setEventid(jsonObjectRow.getString("eventid"));
                                        socialComment.setSocialfeedid(jsonObjectRow.getString("socialfeedid"));
                                        socialComment.setComments(jsonObjectRow.getString("comments"));
                                        socialComment.setCommentbyid(jsonObjectRow.getString("commentbyid"));
                                        socialComment.setCreatedon(jsonObjectRow.getString("createdon"));
                                        socialComment.setUpdatedon(jsonObjectRow.getString("updatedon"));
                                        socialCommentArrayList.add(socialComment);
                                    }

                                    socialPostModel.setSocialComments(socialCommentArrayList);

                                } else {

                                    socialCommentArrayList = new ArrayList<>();
                                    socialPostModel.setSocialComments(socialCommentArrayList);
                                }

                                // The poster object supplies the display name and avatar URL.
                                JSONObject jsonObjectRow = mJsonObjectRow.getJSONObject("appuser_by_postedbyid");
                                socialPostModel.setUserName(jsonObjectRow.getString("username"));
                                socialPostModel.setProfileUrl(jsonObjectRow.getString("profileurl"));
                                // After the clear above, these posts replace the old ones rather
                                // than following them.
                                arrSocialList.add(socialPostModel);
                            }

                            // Set data into adapter


                            socialFeedAdapter = new SocialFeedAdapter(arrSocialList,socialPostItemClickListener,getActivity(), userid);
                            // A new adapter is attached, so the list redraws from the new first
                            // page.
                            mRecyclerView.setAdapter(socialFeedAdapter);
                            socialFeedAdapter.notifyDataSetChanged();

                        } else {
                            // With old posts still in the list, isEmpty keeps the recycler visible
                            // and shows no message.
                            isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                        }
                    } else {
                        isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A failed refresh goes through isEmpty, which shows the message only if the list
                // is already empty.
                isEmpty("Create a new post or feeds will come here as soon as others will publish. Check Back Later");
            }
        });

    }

    /**
     * The fixed order matters: initViews finds the empty-state views and setRecyclerView finds the
     * recycler, both of which the load callbacks and isEmpty use, and only then does
     * getAllPrivateSocialPost send the first request. The host activity is cast to BaseActivity,
     * which throws ClassCastException if it is another type.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity == null)
            mActivity = (BaseActivity) getActivity();
        initViews(mView);
        setRecyclerView();
        getAllPrivateSocialPost();

    }

    /**
     * Looks up the empty-state image and text used by isEmpty, plus a loading bar that no other
     * shown method touches.
     */
    private void initViews(View view) {

        mNoDataImageFeed = view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetails = view.findViewById(R.id.no_data_details_notification);
        mLoadingBar = view.findViewById(R.id.feeds_loading_pb);

        // The empty-state image is tinted with the stored theme colour when one is set, matching
        // the toolbar tint from onCreateView.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String eventTheme = PrefUtil.getString(getActivity(), "eventtheme");
            mNoDataImageFeed.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Assigns mRecyclerView, which every load callback and isEmpty reads, so this must run before
     * the first request returns.
     */
    private void setRecyclerView() {

        mRecyclerView =  mView.findViewById(R.id.feed_friends_list);
        // setHasFixedSize(true) tells the recycler that changes to its adapter do not change its
        // own size.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The video-capable recycler is given the host activity through its own setter before any
        // adapter is attached.
        mRecyclerView.setActivity(getActivity());
    }

    /**
     * Removes every fragment the activity's manager holds, each in its own transaction, then
     * replaces the base container with the given fragment, optionally pushing it on the back stack
     * under its class's simple name. commitAllowingStateLoss lets the commits go through even
     * after the activity has saved its state.
     */
    private void changeFragment(Fragment fragment, boolean addToBackStack,
                                int... animationIds) {
        CommonHelperClass.hideSoftKeyboard(getActivity());
        List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            int count = fragmentList.size();
            for (int i = 0; i < count; i++) {
                Fragment fragmentDemo = fragmentList.get(i);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragmentDemo)
                        .commitAllowingStateLoss();
            }
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.replace(R.id.base_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on top of whatever the base container already shows, without removing
     * anything, optionally on the back stack under its simple class name.
     */
    private void changeFragment1(Fragment fragment, boolean addToBackStack,
                                 int... animationIds){
        CommonHelperClass.hideSoftKeyboard(getActivity());

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.add(R.id.base_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds a new CreatePostFragment over the base container without a back-stack entry, so this
     * feed stays underneath it. Plain commit throws IllegalStateException if it is called after
     * the activity has saved its state.
     */
    public void displayCreatePost() {

        CreatePostFragment createPostFragment = new CreatePostFragment();
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.base_container, createPostFragment);

        transaction.commit();

        CommonHelperClass.hideSoftKeyboard(getActivity());

    }


    /**
     * Chooses between the list and the empty message from arrSocialList alone, not from the result
     * that triggered the call. For example, an empty page 3 with 20 posts already shown keeps the
     * list visible and the message hidden; only an empty list shows the message. Both branches
     * hide the shimmer.
     */
    private void isEmpty(String error) {
        if (arrSocialList != null && arrSocialList.size() != 0) {
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.GONE);
            live_shimmer_frame.setVisibility(View.GONE);
            linear_no_social_data.setVisibility(View.GONE);
        } else {
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.VISIBLE);
            linear_no_social_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            live_shimmer_frame.setVisibility(View.GONE);
            mNoDataImageFeed.setImageResource(R.drawable.empty_news);
            // The message text comes from the caller; every shown call passes the same sentence.
            mNoDataDetails.setText(error);
        }
    }

    /**
     * Toggles the current user's like on the post at pos in the list the adapter passes in. If the
     * user already appears among the likes, that like is removed and deleted on the server;
     * otherwise a new like is put at index 0 and sent. The list is changed and redrawn before the
     * request, and nothing changes without a connection.
     */
    @Override
    public void onClickLike(View view, int pos,ArrayList<SocialPostModel> socialPostList) {

        if (socialPostList.get(pos).getSocialLikes() != null && socialPostList.get(pos).getSocialLikes().size()>0) {

            boolean isExist = false;
            int delete_pos = 0;
            // Every like is scanned without stopping early, so if the user appears more than once,
            // the last match sets both likeid and delete_pos.
            for (int i = 0; i < socialPostList.get(pos).getSocialLikes().size(); i++) {

                // Check the specific like button press by user or not
                if (socialPostList.get(pos).getSocialLikes().get(i).getLikedbyid().equals(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID))) {

                    likeid = socialPostList.get(pos).getSocialLikes().get(i).getSocialfeedlikeid();
                    isExist = true;  // if yes then make it true
                    delete_pos = i; // store the position for future use
                }
            }

            // Check the user exist or not
            if (!isExist) { // If user not exist then add button will call

                // checking internet connection here
                if (Utils.isConnected()) {
                    // The new like is inserted at index 0, where postApiCallForLike picks it up
                    // and later writes the server's id into it. It carries only the user id until
                    // the server answers.
                    socialPostList.get(pos).getSocialLikes().add(0, new SocialLike(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID)));
                    System.out.println("SocialFeedFragment.onClickLike===size after add " + socialPostList.get(pos).getSocialLikes().size());
                    socialFeedAdapter.notifyDataSetChanged();

                    // Hit the add api here.
                    postApiCallForLike(socialPostList.get(pos).getEventid(),socialPostList.get(pos).getSocialfeedid(),userid,socialPostList.get(pos).getSocialLikes());

                } else {
                    // show no internet connection msg
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }

            } else { // If user exist then delete button will call

                // checking internet connection here
                if (Utils.isConnected()) {
                    // The like is removed locally before the server is told, so the count drops at
                    // once whatever the delete request returns.
                    socialPostList.get(pos).getSocialLikes().remove(delete_pos);
                    socialFeedAdapter.notifyDataSetChanged();
                    System.out.println("SocialFeedFragment.onClickLike===size after delele " + socialPostList.get(pos).getSocialLikes().size());
                    // Hit the delete api here. A placeholder whose add is unanswered has no id
                    // yet; postApiCallForLike deletes that like once the server answers.
                    if (!likeid.isEmpty()) {
                        deleteApiCallForLike(likeid);
                    }

                } else {
                    // show no internet connection msg
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }
        } else {

            // checking internet connection here
            if (Utils.isConnected()) {
                // Posts built by the three loaders always carry a non-null likes list, so this
                // branch is reached when the post has no likes yet; the new like goes in at index
                // 0, where postApiCallForLike reads it.
                socialPostList.get(pos).getSocialLikes().add(0, new SocialLike(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID)));
                System.out.println("SocialFeedFragment.onClickLike===size after add " + socialPostList.get(pos).getSocialLikes().size());
                socialFeedAdapter.notifyDataSetChanged();

                // Hit the add api here.
                postApiCallForLike(socialPostList.get(pos).getEventid(),socialPostList.get(pos).getSocialfeedid(),userid,socialPostList.get(pos).getSocialLikes());

            } else {
                // show no internet connection msg
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Opens CommentActivity for one post, passing its event id and feed id under the extra keys
     * "eventid" and "socialfeedid", with a bottom-to-top entry animation set right after starting
     * it.
     */
    @Override
    public void onClickComment(SocialPostModel model) {

        Intent detilIntent = new Intent(getActivity(), CommentActivity.class);
        detilIntent.putExtra("eventid", model.getEventid());
        detilIntent.putExtra("socialfeedid", model.getSocialfeedid());
        startActivity(detilIntent);
        getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

    }

    /**
     * Sends one like row wrapped in a RequestModel. The list argument is the same list instance
     * the adapter displays, and its index 0 holds the placeholder that onClickLike just added.
     */
    private void postApiCallForLike(String eventid, String socialfeedid, String userid,ArrayList<SocialLike> arraylikeList) {
        // The service is fetched again on each call, as in the other request methods.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The like is captured before the request is sent, so the callback still holds the same
        // object even if the list is reordered or shortened in the meantime.
        final SocialLike placeholder = arraylikeList.get(0);
        RequestModel<SocialFeedLikes> mRequestModel = new RequestModel<>();
        // The request body wraps exactly one like row holding the event id, feed id and user id.
        mRequestModel.add(new SocialFeedLikes(eventid,socialfeedid,userid));
        Call<ResponseBody> call = restApi.addSocialFeedLikes(mRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only a 200 reply is read; any other status leaves the like in the list without a
                // server id.
                if (response.code() == 200) {

                    try {
                        String mResponse = response.body().string();
                        System.out.println("SocialFeedFragment.AddLikeonResponse ======" + mResponse);
                        JSONObject mJsonObject = new JSONObject(mResponse);
                        JSONArray mJsonArray = mJsonObject.getJSONArray("resource");
                        // The server's id for the new like is read from the first element of the
                        // "resource" array, under the table's key "socialfeedlikeid". It is stored
                        // in the fragment field and on the new like, where the delete path reads it.
                        likeid = mJsonArray.getJSONObject(0).getString("socialfeedlikeid");

                        // The placeholder added by onClickLike gets the server's id. If the user
                        // unliked it in the meantime, the new like is deleted again.
                        if (arraylikeList.indexOf(placeholder) >= 0) {
                            placeholder.setSocialfeedlikeid(likeid);
                        } else {
                            deleteApiCallForLike(likeid);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed add request does nothing, so the like added by onClickLike stays in the
            // list without a server id.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Deletes one like on the server by id through a filter expression; an id of 57, for example,
     * gives "(socialfeedlikeid=57)". The local list has already been changed by the caller.
     */
    private void deleteApiCallForLike(String likeid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(socialfeedlikeid=" + likeid + ")";
        Call<ResponseBody> call = restApi.deleteSocialFeedLikes(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only a 200 reply is parsed; other statuses and failures leave likeid as it was.
                if (response.code() == 200) {

                    try {

                        String mResponse = response.body().string();
                        System.out.println("SocialFeedFragment.DeleteLikeonResponse ======" + mResponse);
                        JSONObject mJsonObject = new JSONObject(mResponse);
                        JSONArray mJsonArray = mJsonObject.getJSONArray("resource");
                        // The first element of the reply's "resource" array is read under the key
                        // "likeid" and stored in the fragment field; if that key is absent, a
                        // JSONException is thrown and caught below and the field keeps its
                        // previous value.
                        SocialFeedFragment.this.likeid = mJsonArray.getJSONObject(0).getString("likeid");


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Part of UpdateSocialFeed; its body is empty, so calling it has no effect on the feed.
     */
    @Override
    public void updateSocialFeed() {


    }


}
