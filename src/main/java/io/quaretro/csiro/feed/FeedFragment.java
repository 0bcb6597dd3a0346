/*
 * Shows the current event's social feeds in a list that can be refreshed by pulling down.
 * onCreateView builds the toolbar and wires the menu, search and pull-to-refresh controls.
 * onActivityCreated binds the remaining views and starts a background sync of social links into
 * the local database. It then either shows feeds already held by the application object, or reads
 * links from the database into mQueryMap1 and requests feeds with them. Pull-to-refresh instead
 * fetches the links from the server into a map of its own and passes that to loadFeedsForRefresh.
 * Loaded feeds are stored on the application object, and setAdapter always builds the list from
 * there.
 */
package io.quaretro.csiro.feed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.model.SocialModel;
import io.quaretro.csiro.model.SocialModelInsta;
import io.quaretro.csiro.model.SocialModelTwitter;
import io.quaretro.csiro.model.SocialModelfacebook;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import io.quaretro.csiro.webservice.QuaretroAPI;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment listing the social feeds of the current event.
 */

@SuppressLint("ValidFragment")
public class FeedFragment extends Fragment {

    /**
     * Host activity, cast to BaseActivity the first time onActivityCreated runs; the cast throws
     * if the host is another activity type.
     */
    private BaseActivity mActivity;
    /**
     * Root view inflated in onCreateView; initViews and setRecyclerView look views up in it, so
     * both need onCreateView to have run first.
     */
    private View mView;


    /**
     * Rebuilt on every setAdapter call rather than updated in place.
     */
    FeedAdapter mAdapter;

    /**
     * Read by isEmpty and by the fallback branch of setAdapter to decide whether the empty-state
     * message is shown.
     */
    SocialFeeds mSocialFeeds;

    /**
     * Empty-state image and text, shown by isEmpty and isEmpty1 in place of the list.
     */
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataDetails;
    /**
     * Made visible in initViews and hidden again on each response or failure path of the feed
     * requests.
     */
    ProgressBar mLoadingBar;

    /**
     * Assigned in setRecyclerView, which must run before setAdapter, isEmpty or isEmpty1 touch it.
     */
    AAH_CustomRecyclerView mRecyclerView;
    Toolbar toolbar;

    /**
     * The LinearLayoutManager {@link LinearLayoutManager} to display the feeds list.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * The menu icon and the search icon are both null-checked before a listener is attached.
     */
    private ImageView menu_icon;
    ImageView global_search_icon;

    /**
     * Fetched again from TalteTraAPI in onCreateView, refreshSocialData and loadDataAgain, so each
     * request uses whatever service instance the singleton currently hands out.
     */
    RestApi restApi;

    private MontserratTextView header_title;

    /**
     * The onCreate() is first call back invoked at the time of fragment creation.
     *
     * @param savedInstanceState A mapping from String values to various Parcelable types.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The onCreateView() is second call back and initializing the views.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any view .
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return The {@link View} for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container.
        mView = inflater.inflate(R.layout.fragment_feed, container, false);


        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) mView.findViewById(R.id.global_search_icon);
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        refresh_social = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_social);

        header_title.setText(Constant.SOCIAL_NAME);

        // The toolbar is tinted only when the saved theme colour is non-empty; Color.parseColor
        // throws IllegalArgumentException for text it cannot read, while a value such as "#FF0000"
        // is accepted.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String headerBgColor = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(headerBgColor));
        }

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // The activity's static instance is looked up on every click and skipped if it
                    // is null, so a tap never dereferences a missing activity.
                    if (QuaretroActivity.instance() != null) {
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                    }
                }
            });
        }
        if (global_search_icon != null) {
            global_search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    if (QuaretroActivity.instance() != null) {
                        QuaretroActivity.instance().displayGlobalSearch();
                    }
                }
            });

        }

        // A pull starts refreshSocialData; its callbacks, or those of loadFeedsForRefresh, are
        // what end the spinner.
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSocialData();
            }
        });


        return mView;
    }

    /**
     * Accumulates "type=link&" pairs: links twitter→abc and facebook→def give
     * "twitter=abc&facebook=def&". No code here resets it, so each later pass appends to the text
     * left by earlier ones.
     */
    String mAppendURL;

    /**
     * Query for loadFeeds, filled by loadSocialLinksFromDB with one entry per link type plus
     * "eventid"; a repeated link type overwrites the earlier value.
     */
    HashMap<String, String> mQueryMap1 = new HashMap<>();
    /**
     * refreshSocialData declares a local map with this same name, so the refresh path fills that
     * local map and not this field.
     */
    HashMap<String, String> mQueryMap = new HashMap<>();
    /**
     * Per-instance flags: the first twitter, facebook and instagram link seen by
     * loadSocialLinksFromDB fills its model, and later links of the same type are ignored.
     */
    boolean already_twitter = false;
    boolean already_facebook = false;
    boolean already_instagram = false;
    SocialModel socialModel = new SocialModel();
    /**
     * The twitter, facebook and instagram models are filled with a link and the event id by
     * loadSocialLinksFromDB.
     */
    SocialModelTwitter socialModelTwitter = new SocialModelTwitter();
    SocialModelfacebook socialModelfacebook = new SocialModelfacebook();
    SocialModelInsta socialModelInsta = new SocialModelInsta();

    /**
     * Assigned in onCreateView; every callback on the refresh path calls setRefreshing(false) on
     * it.
     */
    SwipeRefreshLayout refresh_social;

    /**
     * Fetches the event's social links from the server, builds a fresh query map from them and
     * hands it to loadFeedsForRefresh, without writing the links to the local database.
     */
    private void refreshSocialData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Filter argument in the form "(eventid=<id>)"; an event id of 42 gives "(eventid=42)".
        String eventidstring = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> callResource = restApi.getNewForSocialLink(
                eventidstring,
                Utils.getAlDeviceDetails(getActivity()),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));

        // The request runs asynchronously, and under Retrofit's Android default the callbacks
        // arrive on the main thread, so they may touch views directly.
        callResource.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any status other than 200 only stops the spinner and leaves the current list
                    // as it is.
                    if (response.code() == 200) {
                        System.out.print(response);
                        String responseDetails2 = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + responseDetails2);
                        ObjectMapper objectMapper4 = new ObjectMapper();
                        // With this feature an empty JSON array where an object is expected is
                        // read as null instead of failing.
                        objectMapper4.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode dataNode2 = objectMapper4.readTree(responseDetails2);
                        // Only the "resource" member is mapped; if it is absent, get returns null,
                        // toString throws, and the catch below stops the spinner.
                        JsonNode session2 = dataNode2.get("resource");
                        String sessiondata2 = session2.toString();
                        // A new map on every refresh, so link types from an earlier refresh do not
                        // carry over into this request.
                        final HashMap<String, String> mQueryMap = new HashMap<String, String>();
                        SocialLinks socialLinks = objectMapper4.readValue(sessiondata2, SocialLinks.class);
                        if (socialLinks != null) {
                            for (final SocialLink socialLink : socialLinks) {
                                String linkName;
                                String linkType;
                                linkName = socialLink.getLink();
                                linkType = socialLink.getLinktype();
                                // Only pairs whose link and type are both non-empty go into the
                                // map, but every pair is still appended to mAppendURL.
                                if (!linkName.isEmpty() && !linkType.isEmpty()) {
                                    // A later link with the same type replaces the earlier one, so
                                    // of two twitter links the last is sent;
                                    // loadSocialLinksFromDB's models keep the first instead.
                                    mQueryMap.put(linkType, linkName);
                                }
                                // A null link or type throws here or at the isEmpty check above,
                                // and the outer catch then skips the whole refresh.
                                RequestBody linkNameBody = RequestBody.create(MediaType.parse("text/plain"), linkName);
                                System.out.println("FeedFragment.loadSocialLinksFromDB" + linkName + linkType);
                                // TextUtils.isEmpty covers the null value the field starts with,
                                // so the first pair starts the text and later pairs are appended.
                                if (TextUtils.isEmpty(FeedFragment.this.mAppendURL)) {
                                    mAppendURL = linkType + "=" + linkName + "&";
                                } else {
                                    mAppendURL = mAppendURL + linkType + "=" + linkName + "&";
                                }
                            }
                            RequestBody eventIdBody = RequestBody.create(MediaType.parse("text/plain"), PrefUtil.getString(getActivity(), "eventid"));
                            // The event id is added only when the link list was parsed; with a
                            // null list the map goes out empty.
                            mQueryMap.put("eventid", PrefUtil.getString(getActivity(), "eventid"));

                        }
                        // Called even when no links were parsed, so the feed request still goes
                        // out, possibly with an empty query.
                        loadFeedsForRefresh(mQueryMap);
                        // Marks feeds as the last screen; this value is sent as the fourth
                        // argument of later link requests.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "feeds");
                    } else {
                        refresh_social.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refresh_social.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
                // A network failure only stops the spinner; the list keeps what it showed.
                refresh_social.setRefreshing(false);
            }
        });


    }

    /**
     * Requests feeds for the given query; unlike loadFeeds it stops the pull-to-refresh spinner
     * and clears the stored feeds before storing the new ones.
     */
    private void loadFeedsForRefresh(HashMap<String, String> mQueryMap) {

        Call<ResponseBody> responseBodyCall = null;
        final String appendedURL = "https://parser.example/parser/" + mAppendURL;
        // The query map is passed whole to the feed service.
        responseBodyCall = QuaretroAPI.getInstance().getService(QuaretroAPI.Api2.class).getSocialFeeds(mQueryMap);


        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.out.println();
                try {
                    // The refresh indicator is cleared on any response, and in onFailure.
                    refresh_social.setRefreshing(false);
                    if (response.code() == 200) {
                        SocialFeeds socialFeeds = null;
                        String responseDetails = response.body().string();
                        System.out.println("feed fragment.onResponse" + responseDetails);
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode dataNode = objectMapper.readTree(responseDetails);
                        // Only the "data" member is mapped to SocialFeeds; if it is missing,
                        // toString throws and the catch skips to hiding the loading bar.
                        JsonNode data = dataNode.get("data");
                        String feed = data.toString();
                        socialFeeds = objectMapper.readValue(feed, SocialFeeds.class);
                        if (socialFeeds != null) {
                            // The stored feeds are cleared and then replaced, so setAdapter below
                            // sees only the new result.
                            QuaretroApplication.getInstance().setSocialFeeds(null);
                            QuaretroApplication.getInstance().setSocialFeeds(socialFeeds);
                            // setAdapter reads the feeds back from the application object, not
                            // from the local variable.
                            setAdapter();
                            try {
                                // Size logging is wrapped in its own try so a failure there cannot
                                // skip the steps that follow.
                                System.out.println("FeedFragment.onResponse sizee" + QuaretroApplication.getInstance().getSocialFeeds().size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            mLoadingBar.setVisibility(View.GONE);
                            // isEmpty decides from mSocialFeeds, not from the response that was
                            // just read.
                            isEmpty("Feeds will appear here as soon as they publish .Check Back Later");
                        }
                    } else {
                        mLoadingBar.setVisibility(View.GONE);
                        isEmpty("Feeds will appear here as soon as they publish .Check Back Later");
                    }
                } catch (Exception e) {
                }
                // Runs after every path through the try, including a caught exception, so the
                // loading bar never stays visible after a response.
                mLoadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println();
                // Failure clears both the spinner and the loading bar and shows the empty-state
                // message.
                refresh_social.setRefreshing(false);
                mLoadingBar.setVisibility(View.GONE);
                isEmpty("Feeds will appear here as soon as they publish .Check Back Later");
            }
        });


    }


    /**
     * The onActivityCreated() is third call back and working with views based on user action.
     *
     * @param savedInstanceState this Bundle contains the data it most recently supplied in
     *                           onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first call stores the host, so a later call keeps the activity stored earlier.
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }
        // initViews must come first, because setAdapter and isEmpty use the views it binds and the
        // empty-state views are first looked up there.
        initViews(mView);
        setRecyclerView();
        // Feeds already held by the application object are shown without a new feed request,
        // though initViews has still started the link sync.
        if (QuaretroApplication.getInstance().getSocialFeeds() != null&& QuaretroApplication.getInstance().getSocialFeeds().size()>0) {
            setAdapter();

        } else {
            // loadSocialLinksFromDB must run before loadFeeds because it fills mQueryMap1 from the
            // local database. On a first launch the database may still be empty, because the sync
            // task started in initViews is asynchronous and has likely not finished, so the first
            // request may go out without links; the sync then asks again with them.
            loadSocialLinksFromDB();
            loadFeeds();
        }
        // Reports a screen view under the name "SocialFeed".
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "SocialFeed");
    }

    /**
     * Method used to initialize the view.
     *
     * @param view the fragment's root view
     */
    private void initViews(View view) {

        mNoDataImage = (ImageView) view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetails = (MontserratTextView) view.findViewById(R.id.no_data_details_notification);
        mLoadingBar = (ProgressBar) view.findViewById(R.id.feeds_loading_pb);
        // Stays visible until a feed callback or setAdapter hides it.
        mLoadingBar.setVisibility(View.VISIBLE);
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String headerBgColor = PrefUtil.getString(getActivity(), "eventtheme");
            // SRC_IN paints the image's opaque pixels in the theme colour while keeping its shape.
            mNoDataImage.setColorFilter(Color.parseColor(headerBgColor), PorterDuff.Mode.SRC_IN);
        }
        // The sync is started only when a connection is available; offline, the feeds come from
        // whatever links are already stored.
        if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())) {
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new getSyncSocial().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Background task that syncs the social links into the local database.
     */
    class getSyncSocial extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // loadDataAgain only enqueues a request, so this background step ends at once; the
            // network work and its callback happen outside the task.
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Fetches the event's social links, replaces the stored links with them, and retries the feed
     * load when the first attempt had no links.
     */
    private void loadDataAgain() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventidstring = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> callResource = restApi.getNewForSocialLink(
                eventidstring,
                Utils.getAlDeviceDetails(getActivity()),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));

        callResource.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        String responseDetails2 = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + responseDetails2);
                        ObjectMapper objectMapper4 = new ObjectMapper();
                        // The tree is read with a plain mapper; only the second mapper, used to
                        // bind the links, accepts empty arrays as null.
                        JsonNode dataNode2 = objectMapper4.readTree(responseDetails2);
                        JsonNode session2 = dataNode2.get("resource");
                        String sessiondata2 = session2.toString();
                        ObjectMapper objectMapper2 = new ObjectMapper();
                        objectMapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        SocialLinks socialLinks = objectMapper2.readValue(sessiondata2, SocialLinks.class);
                        // Flushing must come before inserting; in the other order the freshly
                        // inserted links would be erased.
                        DBAccessHelper.instance(getActivity()).flushSocialLink();
                        DBAccessHelper.instance(getActivity()).insertSocialLinks(socialLinks);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "feeds");
                        // Feeds asked for before any link was stored are asked for again with the links.
                        if (FeedFragment.this.socialLinks == null && (QuaretroApplication.getInstance().getSocialFeeds() == null
                                || QuaretroApplication.getInstance().getSocialFeeds().size() == 0)) {
                            // Reads the links just written and appends them to mQueryMap1 and
                            // mAppendURL before loadFeeds sends the request.
                            loadSocialLinksFromDB();
                            loadFeeds();
                        }
                    }
                } catch (Exception e) {
                    // Any parse or database error is only logged, leaving the stored links as they
                    // were before the failing step.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the stored links are left untouched.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });


    }

    /**
     * Method used to set list item view to recyclerview.
     */
    private void setRecyclerView() {
        mRecyclerView = (AAH_CustomRecyclerView) mView.findViewById(R.id.feed_friends_list);
        // The list's size does not change with its contents, which lets the view skip relayout
        // when items change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The custom list is handed the host activity.
        mRecyclerView.setActivity(getActivity());

    }

    /**
     * Method used to check empty data
     *
     * @param message message shown when there are no feeds
     */
    private void isEmpty(String message) {
        // Decides from the mSocialFeeds field: null or empty shows the image and message in place
        // of the list, otherwise the list is shown.
        if (mSocialFeeds == null || mSocialFeeds.size() == 0) {
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mNoDataImage.setImageResource(R.drawable.empty_news);
            mNoDataDetails.setText(message);

        } else {
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.GONE);
        }
    }private void isEmpty1(String message) {
        // Same switch as isEmpty, but decided from the feeds held by the application object.
        if (QuaretroApplication.getInstance().getSocialFeeds()== null||QuaretroApplication.getInstance().getSocialFeeds().size() == 0) {

            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mNoDataImage.setImageResource(R.drawable.empty_news);
            mNoDataDetails.setText(message);

        } else {
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Method used to set adapter to display social feeds list.
     */
    private void setAdapter() {

        // Main branch: a non-empty stored feed list gets a new adapter, hides the loading bar, and
        // then isEmpty1 shows the list.
        if (QuaretroApplication.getInstance().getSocialFeeds() != null && QuaretroApplication.getInstance().getSocialFeeds().size() > 0) {
            if (QuaretroApplication.getInstance().getSocialFeeds() != null)
                if (QuaretroApplication.getInstance().getSocialFeeds().size() > 0) {
                    mAdapter = new FeedAdapter(QuaretroApplication.getAppContext(), QuaretroApplication.getInstance().getSocialFeeds());
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.smoothScrollBy(0, 1);
                    mLoadingBar.setVisibility(View.GONE);
                }
            isEmpty1("Feeds will appear here as soon as they publish .Check Back Later");
        } else {
            // Fallback when nothing is stored: mSocialFeeds is shown if it has items, and isEmpty
            // then picks between list and message.
            if (mSocialFeeds != null && mSocialFeeds.size() > 0) {

                mAdapter = new FeedAdapter(QuaretroApplication.getAppContext(), mSocialFeeds);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.smoothScrollBy(0, 1);
            }
            isEmpty("Feeds will appear here as soon as they publish .Check Back Later");
        }

    }

    /**
     * Result of the last database read; loadDataAgain treats null as meaning no links were
     * available when the feeds were first requested.
     */
    private SocialLinks socialLinks;

    /**
     * Reads stored links into mQueryMap1 and mAppendURL and fills the per-network models; it only
     * prepares data and sends no request.
     */
    private void loadSocialLinksFromDB() {// for Url

        new JSONObject();

        // Reads through the application context, so it does not depend on the fragment still being
        // attached.
        socialLinks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSocialLinks();
        if (socialLinks != null) {
            // mQueryMap1 is created where it is declared, so this only applies if it was set to
            // null elsewhere.
            if (mQueryMap1 == null) {
                mQueryMap1 = new HashMap<String, String>();
            }
            for (final SocialLink socialLink : socialLinks) {
                String linkName;
                String linkType;
                linkName = socialLink.getLink();
                linkType = socialLink.getLinktype();
                // Matching ignores case, so a type of "Twitter" or "TWITTER" also fills the
                // twitter model.
                if (!linkName.isEmpty() && !linkType.isEmpty()) {
                    if (linkType.equalsIgnoreCase("twitter")) {

                        if (!already_twitter) {
                            socialModelTwitter.setTwitter(linkName);
                            socialModelTwitter.setEventid(PrefUtil.getString(getActivity(), "eventid"));
                            already_twitter = true;
                        }
                    } else if (linkType.equalsIgnoreCase("facebook")) {

                        if (!already_facebook) {
                            socialModelfacebook.setFacebook(linkName);
                            socialModelfacebook.setEventid(PrefUtil.getString(getActivity(), "eventid"));
                            already_facebook = true;
                        }
                    } else if (linkType.equalsIgnoreCase("instagram")) {
                        if (!already_instagram) {
                            socialModelInsta.setInstagram(linkName);
                            socialModelInsta.setEventid(PrefUtil.getString(getActivity(), "eventid"));
                            already_instagram = true;
                        }
                    }
                }


                RequestBody linkNameBody = RequestBody.create(MediaType.parse("text/plain"), linkName);
                // Unlike the refresh path, every pair is put here, including empty ones; a
                // repeated type keeps its last link.
                mQueryMap1.put(linkType, linkName);

                System.out.println("FeedFragment.loadSocialLinksFromDB" + linkName + linkType);

                if (TextUtils.isEmpty(mAppendURL)) {
                    mAppendURL = linkType + "=" + linkName + "&";
                } else {
                    mAppendURL = mAppendURL + linkType + "=" + linkName + "&";
                }

            }
            RequestBody eventIdBody = RequestBody.create(MediaType.parse("text/plain"), PrefUtil.getString(getActivity(), "eventid"));
            // The event id is added after the links, so every query built here carries the current
            // event.
            mQueryMap1.put("eventid", PrefUtil.getString(getActivity(), "eventid"));


        }

    }


    /**
     * Requests feeds with mQueryMap1, so loadSocialLinksFromDB must run first; it stores the
     * result on the application object without first clearing it and does not touch the refresh
     * spinner.
     */
    private void loadFeeds() {

        Call<ResponseBody> responseBodyCall = null;
        final String appendedURL = "https://parser.example/parser/" + mAppendURL;
        responseBodyCall = QuaretroAPI.getInstance().getService(QuaretroAPI.Api2.class).getSocialFeeds(mQueryMap1);


        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.out.println();
                try {
                    if (response.code() == 200) {
                        SocialFeeds socialFeeds = null;
                        String responseDetails = response.body().string();
                        System.out.println("feed fragment.onResponse" + responseDetails);
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode dataNode = objectMapper.readTree(responseDetails);
                        JsonNode data = dataNode.get("data");
                        String feed = data.toString();
                        socialFeeds = objectMapper.readValue(feed, SocialFeeds.class);
                        if (socialFeeds != null) {
                            // Overwrites whatever feeds were stored before, and setAdapter then
                            // rebuilds the list from them.
                            QuaretroApplication.getInstance().setSocialFeeds(socialFeeds);
                            setAdapter();
                        } else {
                            mLoadingBar.setVisibility(View.GONE);
                            isEmpty("Feeds will appear here as soon as they publish .Check Back Later");
                        }
                    } else {
                        mLoadingBar.setVisibility(View.GONE);
                        isEmpty("Feeds will appear here as soon as they publish .Check Back Later");
                    }
                } catch (Exception e) {
                }
                // Hides the loading bar after every response path, including a caught exception.
                mLoadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println();
                // On failure the loading bar is hidden and isEmpty decides from mSocialFeeds what
                // is shown.
                mLoadingBar.setVisibility(View.GONE);
                isEmpty("Feeds will appear here as soon as they publish .Check Back Later");
            }
        });


    }

    /**
     * Method used to replace current fragment with new fragment.
     *
     * @param fragment        new fragment
     * @param addToBackStack  whether the transaction is added to the back stack
     * @param containerViewId unused
     */
    private void changeFragment(Fragment fragment, boolean addToBackStack, int... containerViewId) {
        // Hides the keyboard, removes every fragment the activity's manager holds (this one
        // included), each in its own transaction, then puts the given fragment in base_container.
        CommonHelperClass.hideSoftKeyboard(getActivity());
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        if (fragments != null) {
            if (fragments.size() > 0) {
                int count = fragments.size();
                for (int i = 0; i < count; i++) {
                    Fragment oldFrag = fragments.get(i);
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction().remove(oldFrag).commitAllowingStateLoss();
                }
            }
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            // The back-stack entry is named after the fragment's simple class name.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.replace(R.id.base_container, fragment);

        // commitAllowingStateLoss does not throw when called after the activity saved its state;
        // in that case the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
