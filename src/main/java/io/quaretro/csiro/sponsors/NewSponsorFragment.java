/*
 * Shows the event's sponsors in a single-column list: all sponsors when the fragment has no
 * arguments, or only bookmarked ones when the "bookmark" argument is true. The screen also offers
 * live search, pull-to-refresh and chat notification banners. onCreate fills three parallel lists
 * from the application's cached sponsors or from bookmarks, and with a connection starts a
 * background fetch that refreshes the application cache. onActivityCreated binds the views, groups
 * sponsors by membership tier through setData and chooses which list the adapter shows. The
 * adapter keeps a reference to that list, so search, refresh and the bookmark reload on resume
 * clear and refill the lists in place and then notify it. While started, the fragment listens on
 * an event bus for underscore-separated strings and shows a top banner that opens a chat or
 * answers a request.
 */
package io.quaretro.csiro.sponsors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SponsorList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.FilterListHelper;
import io.quaretro.csiro.utils.ItemDecoration;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed to SponserAdaptor as its click listener, so taps on list items arrive in
 * onSponsorItemClick.
 */
public class NewSponsorFragment extends Fragment implements SponsorItemClickListener, Serializable {
    /**
     * These three values are passed to ItemDecoration in the order vertical, left, right when the
     * list is set up.
     */
    private static final int LEFT_MARGIN_SPACE = 10;
    private static final int RIGHT_MARGIN_SPACE = 10;
    private static final int VERTICAL_ITEM_SPACE = 25;
    ImageView menu_icon;
    /**
     * Injected in onCreate by the application's component, registered in onStart and unregistered
     * in onStop, so post only receives events while the fragment is started.
     */
    @Inject
    Bus mBus;
    Toolbar toolbar;
    /**
     * Read from the "bookmark" argument. When true it hides the toolbar and search bar, skips the
     * server sync and reloads bookmarks on every resume.
     */
    boolean isFromBookmarks;
    private SponserAdaptor sponserAdaptor;
    private ImageView mNoDataImageSponsor;
    private MontserratTextView no_data;
    private MontserratTextView mNoDataDetails;
    private View mView;
    GridLayoutManager manager;
    EditText searchEdt;
    TextView searchCancelTv, mSearchHint;
    LinearLayout searchClickLayout, mSearchLayout;
    SwipeRefreshLayout refresh_sponsor;
    /**
     * Fetched again from TalteTraAPI before each request.
     */
    RestApi restApi;
    Bundle mArguments;
    private MontserratTextView header_title;
    ImageView global_search_icon;

    /**
     * Banner currently referenced. Each bus event replaces it, and both the delayed dismiss in
     * post and the request callbacks close whatever it holds at that moment.
     */
    private Flashbar flashbar = null;
    /**
     * Tier buckets that setData rebuilds on each call. They only stage sponsors before being
     * joined into the grouped list.
     */
    private ArrayList<Sponsor> mSponsorDataModelArrayList_platinum;
    private ArrayList<Sponsor> mSponsorDataModelArrayList_gold;
    private ArrayList<Sponsor> mSponsorDataModelArrayList_silver;
    private ArrayList<Sponsor> mSponsorDataModelArrayList_bronze;
    /**
     * Display list, grouped by tier and sorted by membership order. The adapter shows it when it
     * is non-empty at setup; otherwise the adapter shows mSponsorDataModelArrayList.
     */
    ArrayList<Sponsor> mSponsorDataModelArrayList_modified;
    /**
     * Unfiltered copy that search reads from. Refresh replaces its contents; search never changes
     * it.
     */
    private ArrayList<Sponsor> mSponsorArrayList_temp;
    /**
     * Working list holding the full or filtered sponsor set before grouping. isEmpty decides what
     * is visible from this list, not from the grouped one.
     */
    ArrayList<Sponsor> mSponsorDataModelArrayList;
    /**
     * Size of the grouped list after the last setData call.
     */
    int totalSize;
    RecyclerView mRecycle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here so that mBus is set before onStart registers it.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        mArguments = getArguments();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // With no arguments the full list comes from the cached sponsors; with arguments, only the
        // bookmark flag is read.
        if (mArguments == null) {
            loadSponsorsFromDB();
        } else {
            // getBoolean returns false when the key is absent.
            isFromBookmarks = mArguments.getBoolean("bookmark");
            if (isFromBookmarks) {
                loadSponsorsFromBookmarks();
            }
        }

        // Only the full list is synced. The task updates the application cache, not the lists
        // already filled above.
        if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())) {
            if (!isFromBookmarks) {
                new getSyncSponsor().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
            }
        }
    }

    /**
     * Fetches the event's sponsors and stores them on the application object only; this fragment's
     * lists and views are left untouched.
     */
    private void loadDataAgain() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // For example, stored event id 12 gives "(eventid=12)". The last-screen preference is sent
        // along with the request, and a successful load sets it to "sponsors".
        final String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.getNewSponsorDataForAnalytics(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
        // enqueue returns at once, and on Android Retrofit delivers these callbacks on the main
        // thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only code 200 is handled. Other codes, and parse errors thrown before
                    // setSponsors, leave the application cache unchanged.
                    if (response.code() == 200) {
                        String response_data = response.body().string();
                        System.out.println("SponsorResponse-->" + response_data);
                        System.out.println("NewExhibitorFragment.onResponse" + response_data);
                        ObjectMapper mapper = new ObjectMapper();
                        // An empty array where a single object is expected binds as null instead
                        // of failing the parse.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = null;
                        rootNode = mapper.readTree(response_data);
                        Sponsors sponserList = mapper.readValue(response_data, Sponsors.class);
                        // The parsed sponsors replace the application-wide copy before sorting,
                        // and later reads of getSponsors, such as in the bookmark loader, see this
                        // data.
                        QuaretroApplication.getInstance().setSponsors(sponserList);
                        if (sponserList != null) {
                            try {
                                if (sponserList.getResource().size() > 0) {
                                    // Sorts by sponsor type priority index, lower first. Any
                                    // exception, such as a missing type list, is caught and
                                    // printed, so the last-screen preference below is still
                                    // written.
                                    Collections.sort(sponserList.getResource(), new Comparator<Sponsor>() {
                                        @Override
                                        public int compare(Sponsor s1, Sponsor s2) {
                                            if (s1.getSponsorTypeList().getPriorityindex() > s2.getSponsorTypeList().getPriorityindex()) {
                                                return 1;
                                            }
                                            return -1;
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Written after each successful 200 response, and sent as the last-screen
                        // value on the next sponsor request.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "sponsors");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fills the three lists with the same sponsors from the application cache, after calling the
     * database helper and event data accessors. With nothing cached the lists stay empty, and
     * setup then shows the empty state.
     */
    private void loadSponsorsFromDB() {
        try {
            DBAccessHelper accessHelper = DBAccessHelper.instance(QuaretroActivity.instance());
            QuaretroApplication.getEventData();
            accessHelper.getSponsors();
            Sponsors sponsors = QuaretroApplication.getInstance().getSponsors();
            if (sponsors != null) {
                sponsors = QuaretroApplication.getInstance().getSponsors();
            }
            // Fresh lists are created here because onCreate runs before any view or adapter
            // exists.
            mSponsorDataModelArrayList = new ArrayList<>();
            mSponsorDataModelArrayList_modified = new ArrayList<>();
            mSponsorArrayList_temp = new ArrayList<>();
            if (sponsors != null) {
                mSponsorDataModelArrayList.addAll(sponsors.getResource());
                mSponsorDataModelArrayList_modified.addAll(sponsors.getResource());
                mSponsorArrayList_temp.addAll(sponsors.getResource());
                sponserAdaptor.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bookmarked subset by sponsor id. Bookmark lists are walked in HashMap key order
     * and then list order. For example, bookmark ids 5 then 9 against a cache of 9, 5, 7 give 5,
     * 9. An id bookmarked twice appears twice, and a bookmarked id missing from the cache is
     * dropped.
     */
    private void loadSponsorsFromBookmarks() {
        try {
            BookmarkHelper sponsorhelper = BookmarkHelper.instance();
            Sponsors sponserList = QuaretroApplication.getInstance().getSponsors();
            // When the application holds no sponsors this line throws, and the outer catch leaves
            // the lists as they were.
            System.out.println("NewSponsorFragment.loadSponsorsFromBookmarks ff" + sponserList.getResource().size());
            Sponsors sponserList_new = new Sponsors();
            SponsorList list_new = new SponsorList();
            HashMap<String, SponsorList> sponsormap = sponsorhelper.getSponsorBookmarks(QuaretroApplication.getAppContext());
            // Each map value is a list of bookmarked sponsors, and all of them are merged into one
            // candidate list.
            if (sponsormap != null && sponsormap.size() > 0) {
                System.out.println("NewSponsorFragment.loadSponsorsFromBookmarks---have map");
                Set<String> k = sponsormap.keySet();
                for (String s : k) {
                    list_new.addAll(sponsormap.get(s));
                }

            } else {
                System.out.println("NewSponsorFragment.loadSponsorsFromBookmarks---notttttt have map");
            }
            if (list_new.size() > 0) {
                try {
                    // Nested scan of bookmarks against cached sponsors. Every cached entry with a
                    // matching id is added, so an id repeated in the cache is repeated in the
                    // result.
                    for (int i = 0; i < list_new.size(); i++) {
                        int sponsorId = list_new.get(i).getSponsorid();
                        for (int i1 = 0; i1 < sponserList.getResource().size(); i1++) {
                            if (sponsorId == sponserList.getResource().get(i1).getSponsorid()) {
                                sponserList_new.getResource().add(sponserList.getResource().get(i1));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("NewSponsorFragment.loadSponsorsFromBookmarks---have sponsorlist");
            } else {
                System.out.println("NewSponsorFragment.loadSponsorsFromBookmarks---not have sponsorlist");
            }

            // Lists are created only when missing and are otherwise cleared and refilled, because
            // the adapter built in LoadSponsors keeps a reference to mSponsorDataModelArrayList.
            if (mSponsorDataModelArrayList == null) {
                mSponsorDataModelArrayList = new ArrayList<>();
            }
            if (mSponsorDataModelArrayList_modified == null) {
                mSponsorDataModelArrayList_modified = new ArrayList<>();
            }
            if (mSponsorArrayList_temp == null) {
                mSponsorArrayList_temp = new ArrayList<>();
            }
            mSponsorDataModelArrayList.clear();
            mSponsorDataModelArrayList_modified.clear();
            mSponsorArrayList_temp.clear();
            mSponsorDataModelArrayList.addAll(sponserList_new.getResource());
            mSponsorDataModelArrayList_modified.addAll(sponserList_new.getResource());
            mSponsorArrayList_temp.addAll(sponserList_new.getResource());
            // Also regroups into the tier list, but in bookmark mode the adapter shows the
            // ungrouped list filled just above.
            setData(mSponsorDataModelArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_recycler_view, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One span makes the grid a single column. The manager has to exist before initview, which
        // attaches it to the recycler.
        manager = new GridLayoutManager(mView.getContext(), 1);
        // initview looks up the views, so the listeners below can only be set after it.
        initview();
        // Declares that the RecyclerView's own size does not change with its content.
        mRecycle.setHasFixedSize(true);

        searchClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearch();
            }
        });
        searchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSearch();
            }
        });
        // Search, Done and a hardware Enter are consumed here. Filtering already happened in the
        // text watcher, so the only extra step is closing the keyboard when the field is blank.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(searchEdt.getText().toString().trim())) {
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }
                    return true;
                }
                return false;
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = searchEdt.getText().toString();

                if (!TextUtils.isEmpty(search) && !isCancelShowing()) {
                    showSearch();
                }
                callSearch(search.trim());
            }
        });
        // Bookmark mode has no search UI.
        if (isFromBookmarks) {
            mSearchLayout.setVisibility(View.GONE);
        }
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "SponsorsList");
    }

    private void hideSearch() {
        mSearchHint.setVisibility(View.VISIBLE);
        searchEdt.setVisibility(View.GONE);
        searchCancelTv.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which calls callSearch with an empty key and
        // restores the unfiltered list.
        searchEdt.setText("");

        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
    }

    /**
     * Expands the field to fill the rest of its row with weight 1, which requires the field's
     * layout params to be LinearLayout.LayoutParams. It then swaps the hint for the cancel button.
     */
    private void showSearch() {
        searchEdt.setVisibility(View.VISIBLE);
        searchEdt.requestFocus();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                searchEdt.getLayoutParams();
        param.weight = 1;
        searchEdt.setLayoutParams(param);
        mSearchHint.setVisibility(View.GONE);
        searchCancelTv.setVisibility(View.VISIBLE);

        CommonHelperClass.showKeyBoard(QuaretroActivity.instance());
    }

    /**
     * The cancel button's visibility serves as the "search is open" flag, and the refresh listener
     * relies on it too.
     */
    private boolean isCancelShowing() {
        return searchCancelTv.getVisibility() == View.VISIBLE;
    }

    /**
     * Looks up every view from mView, so onCreateView must have run first. It also decides which
     * list the adapter shows.
     */
    private void initview() {

        searchClickLayout = mView.findViewById(R.id.search_click_layout);
        mSearchLayout = mView.findViewById(R.id.search_layout);
        searchEdt = mView.findViewById(R.id.search_edt);
        searchCancelTv = mView.findViewById(R.id.search_cancel_tv);
        mSearchHint = mView.findViewById(R.id.search_hint);
        mRecycle = mView.findViewById(R.id.recycler_view);

        menu_icon = mView.findViewById(R.id.menu_icon);
        global_search_icon = mView.findViewById(R.id.global_search_icon);
        header_title = mView.findViewById(R.id.header_title);
        header_title.setText(Constant.SPONSOR_NAME);
        toolbar = mView.findViewById(R.id.toolbar);
        // The hint is the search text resource, then the sponsor label in lower case, then the
        // title text resource.
        searchEdt.setHint(getActivity().getString(R.string.search_by_txt) + " " + Constant.SPONSOR_NAME.toLowerCase() + " " + getActivity().getString(R.string.title_txt));
        mSearchHint.setText(getActivity().getString(R.string.search_by_txt) + " " + Constant.SPONSOR_NAME.toLowerCase() + " " + getActivity().getString(R.string.title_txt));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecycle.getLayoutParams();
        // applyDimension converts dp to pixels and the cast truncates. At density 2.0, 10 dp
        // becomes 20 px, and the bottom padding becomes 130 px with the bottom bar visible or 30
        // px without it.
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
            int px_vertical_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int px_bottom_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
            mRecycle.setPadding(px_vertical_padding, px_vertical_padding, px_vertical_padding, px_bottom_padding);
            mRecycle.setLayoutParams(layoutParams);
        } else {
            int px_vertical_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int px_bottom_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            mRecycle.setPadding(px_vertical_padding, px_vertical_padding, px_vertical_padding, px_bottom_padding);
        }
        refresh_sponsor = mView.findViewById(R.id.refresh_sponsor);
        if (isFromBookmarks) {
            toolbar.setVisibility(View.GONE);
        }
        // The theme preference must be a colour string that Color.parseColor accepts, such as
        // "#RRGGBB". An empty value keeps the layout's colours.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String colors = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(colors));
            searchCancelTv.setTextColor(Color.parseColor(colors));
        }
        // Opens the navigation menu of the hosting activity when an instance exists; any error is
        // printed only.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (QuaretroActivity.instance() != null) {
                            QuaretroActivity.instance().onNavigationMenuIconClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Global search is handed to the hosting activity instance.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });
        no_data = mView.findViewById(R.id.no_data_sposnor);
        mNoDataImageSponsor = mView.findViewById(R.id.no_data_image_sponsor);
        mNoDataDetails = mView.findViewById(R.id.no_data_details_sponsor);

        mRecycle.setLayoutManager(manager);
        // In bookmark mode the adapter is created later, by LoadSponsors on resume.
        if (!isFromBookmarks) {
            isEmpty(R.drawable.empty_sponsor, "No " + Constant.SPONSOR_NAME, Constant.SPONSOR_NAME + " " + getResources().getString(R.string.no_sponsors_desc2));
            // setData runs first, so the grouped list's size decides which list the adapter gets.
            // That list is empty only when no sponsor's membership text is platinum, gold, silver
            // or bronze. For example, sponsors marked gold, none and platinum give a grouped list
            // of two, which is shown and leaves out the unmarked one. If every sponsor is
            // unmarked, the full list is shown instead, ordered by priority index.
            setData(mSponsorDataModelArrayList);
            if (mSponsorDataModelArrayList_modified.size() == 0) {
                if (mSponsorDataModelArrayList != null && mSponsorDataModelArrayList.size() > 0) {
                    try {
                        // Lower sponsor type priority index first. Exceptions are printed and the
                        // adapter is still created.
                        Collections.sort(mSponsorDataModelArrayList, new Comparator<Sponsor>() {
                            @Override
                            public int compare(Sponsor s1, Sponsor s2) {
                                if (s1.getSponsorTypeList().getPriorityindex() > s2.getSponsorTypeList().getPriorityindex()) {
                                    return 1;
                                }
                                return -1;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sponserAdaptor = new SponserAdaptor(QuaretroApplication.getAppContext(), mSponsorDataModelArrayList, this);
                mRecycle.setAdapter(sponserAdaptor);
                // The search bar appears only when there is something to search.
                if (mSponsorDataModelArrayList.size() == 0) {
                    mSearchLayout.setVisibility(View.GONE);
                } else {
                    mSearchLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Re-sorts the grouped list by type priority index for the initial display,
                // replacing the membership-order sort done in setData.
                if (mSponsorDataModelArrayList_modified != null && mSponsorDataModelArrayList_modified.size() > 0) {
                    try {
                        Collections.sort(mSponsorDataModelArrayList_modified, new Comparator<Sponsor>() {
                            @Override
                            public int compare(Sponsor s1, Sponsor s2) {
                                if (s1.getSponsorTypeList().getPriorityindex() > s2.getSponsorTypeList().getPriorityindex()) {
                                    return 1;
                                }
                                return -1;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sponserAdaptor = new SponserAdaptor(QuaretroApplication.getAppContext(), mSponsorDataModelArrayList_modified, this);
                mRecycle.setAdapter(sponserAdaptor);
                if (mSponsorDataModelArrayList_modified.size() == 0) {
                    mSearchLayout.setVisibility(View.GONE);
                } else {
                    mSearchLayout.setVisibility(View.VISIBLE);
                }
            }

        }
        // Applies the three spacing constants declared at the top of the class.
        mRecycle.addItemDecoration(new ItemDecoration(VERTICAL_ITEM_SPACE, LEFT_MARGIN_SPACE, RIGHT_MARGIN_SPACE));
        // While a search is open, a pull only stops the spinner, so fresh data does not overwrite
        // the filtered list.
        refresh_sponsor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (searchCancelTv.getVisibility() == View.VISIBLE) {
                    refresh_sponsor.setRefreshing(false);
                } else {
                    refreshSponsorData();
                }

            }
        });
    }

    /**
     * Reloads sponsors from the server into the raw and temp lists. The grouped list that the
     * adapter may be showing is rebuilt through setData.
     */
    private void refreshSponsorData() {
        // Sends the same request as loadDataAgain, but the result goes into this fragment's lists
        // rather than the application cache.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.getNewSponsorDataForAnalytics(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The spinner stops on every response, whatever its code, and on a failure.
                refresh_sponsor.setRefreshing(false);
                try {
                    if (response.code() == 200) {

                        String response_data = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + response_data);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = null;
                        rootNode = mapper.readTree(response_data);
                        // A body without a resource field throws here, and the catch leaves every
                        // list unchanged.
                        JsonNode rootNode_sponsors = rootNode.get("resource");
                        SponsorList sponsorList = mapper.readValue(rootNode_sponsors.toString(), SponsorList.class);
                        Sponsors sponsors = mapper.readValue(response_data, Sponsors.class);
                        // In bookmark mode the response is discarded, and bookmarks are rebuilt on
                        // resume instead.
                        if (!isFromBookmarks) {
                            mSponsorDataModelArrayList.clear();
                            mSponsorArrayList_temp.clear();
                            mSponsorDataModelArrayList.addAll(sponsors.getResource());
                            mSponsorArrayList_temp.addAll(sponsors.getResource());
                            isEmpty(R.drawable.empty_sponsor, "No " + Constant.SPONSOR_NAME, Constant.SPONSOR_NAME + " " + getResources().getString(R.string.no_sponsors_desc2));
                            System.out.println("NewSponsorFragment.initview ????? " + mSponsorDataModelArrayList.size());
                            // Mirrors the choice made in initview. With an empty grouped list the
                            // adapter is on the raw list just refilled, so notifying is enough;
                            // otherwise the grouped list is rebuilt before notifying.
                            if (mSponsorDataModelArrayList_modified.size() == 0) {
                                sponserAdaptor.notifyDataSetChanged();
                                if (mSponsorDataModelArrayList.size() == 0) {
                                    mSearchLayout.setVisibility(View.GONE);
                                } else {
                                    mSearchLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                setData(mSponsorDataModelArrayList);
                                sponserAdaptor.notifyDataSetChanged();
                                if (mSponsorDataModelArrayList_modified.size() == 0) {
                                    mSearchLayout.setVisibility(View.GONE);
                                } else {
                                    mSearchLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
                refresh_sponsor.setRefreshing(false);
            }
        });
    }

    /**
     * Shows either the list or the empty state, judged by mSponsorDataModelArrayList alone. msg
     * fills the heading and title fills the detail line, so callers pass different texts for "no
     * data" and "no search match".
     */
    private void isEmpty(int resId, String msg, String title) {
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String colors = PrefUtil.getString(getActivity(), "eventtheme");
            // SRC_IN tints the empty-state image with the theme colour while keeping its shape.
            mNoDataImageSponsor.setColorFilter(Color.parseColor(colors), PorterDuff.Mode.SRC_IN);
        }
        if (mSponsorDataModelArrayList != null && mSponsorDataModelArrayList.size() > 0) {
            no_data.setVisibility(View.GONE);
            mNoDataDetails.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
            mNoDataImageSponsor.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImageSponsor.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
            mNoDataImageSponsor.setImageResource(resId);
            no_data.setText(msg);
            mNoDataDetails.setText(title);
        }
    }

    /**
     * Buckets sponsors by exact lowercase membership text, joins the buckets in the order
     * platinum, gold, silver, bronze, then sorts by membership order. Sponsors with any other
     * text, including a different letter case, are left out of the grouped list. A null argument
     * returns before anything is cleared.
     */
    private void setData(ArrayList<Sponsor> sponsorDataModelArrayList) {
        if (sponsorDataModelArrayList == null) {
            return;
        }
        if (mSponsorDataModelArrayList_platinum == null) {
            mSponsorDataModelArrayList_platinum = new ArrayList<>();
        }
        if (mSponsorDataModelArrayList_gold == null) {
            mSponsorDataModelArrayList_gold = new ArrayList<>();
        }
        if (mSponsorDataModelArrayList_silver == null) {
            mSponsorDataModelArrayList_silver = new ArrayList<>();
        }
        if (mSponsorDataModelArrayList_bronze == null) {
            mSponsorDataModelArrayList_bronze = new ArrayList<>();
        }
        if (mSponsorDataModelArrayList_modified == null) {
            mSponsorDataModelArrayList_modified = new ArrayList<>();
        }
        mSponsorDataModelArrayList_platinum.clear();
        mSponsorDataModelArrayList_gold.clear();
        mSponsorDataModelArrayList_silver.clear();
        mSponsorDataModelArrayList_bronze.clear();
        mSponsorDataModelArrayList_modified.clear();
        for (int i = 0; i < sponsorDataModelArrayList.size(); i++) {
            if (sponsorDataModelArrayList.get(i).getMembershiptext().equals("platinum")) {
                mSponsorDataModelArrayList_platinum.add(sponsorDataModelArrayList.get(i));
            }
            if (sponsorDataModelArrayList.get(i).getMembershiptext().equals("gold")) {
                mSponsorDataModelArrayList_gold.add(sponsorDataModelArrayList.get(i));
            }
            if (sponsorDataModelArrayList.get(i).getMembershiptext().equals("silver")) {
                mSponsorDataModelArrayList_silver.add(sponsorDataModelArrayList.get(i));
            }
            if (sponsorDataModelArrayList.get(i).getMembershiptext().equals("bronze")) {
                mSponsorDataModelArrayList_bronze.add(sponsorDataModelArrayList.get(i));
            }
        }
        mSponsorDataModelArrayList_modified.addAll(mSponsorDataModelArrayList_platinum);
        mSponsorDataModelArrayList_modified.addAll(mSponsorDataModelArrayList_gold);
        mSponsorDataModelArrayList_modified.addAll(mSponsorDataModelArrayList_silver);
        mSponsorDataModelArrayList_modified.addAll(mSponsorDataModelArrayList_bronze);
        // Missing or zero membership order sorts as 99
        Collections.sort(mSponsorDataModelArrayList_modified, new Comparator<Sponsor>() {
            // Scratch value shared across compare calls; each call overwrites it before reading
            // it.
            int diff;

            // Ascending by the difference of the two orders. For example, orders "2", "0" and ""
            // become 2, 99 and 99, so the first sorts first. Collections.sort is stable, so the
            // two 99s keep their tier order from the join. A non-numeric order throws
            // NumberFormatException out of setData.
            @Override
            public int compare(Sponsor s1, Sponsor s2) {
                if (!TextUtils.isEmpty(s1.getMembershiporder())) {
                    int order_s1 = Integer.parseInt(s1.getMembershiporder());
                    if (order_s1 == 0) {
                        order_s1 = 99;
                    }
                    diff = order_s1;
                } else {
                    diff = 99;
                }
                if (!TextUtils.isEmpty(s2.getMembershiporder())) {
                    int order_s2 = Integer.parseInt(s2.getMembershiporder());
                    if (order_s2 == 0) {
                        order_s2 = 99;
                    }
                    diff = diff - order_s2;
                } else {
                    diff = diff - 99;
                }
                return diff;
            }
        });
        totalSize = mSponsorDataModelArrayList_modified.size();
    }

    @Override
    public void onSponsorItemClick(int position, Sponsor sponser_selected, ImageView sponserImageView) {
        // Opens details only when an event id is stored and it is not one fixed id; otherwise taps
        // do nothing.
        if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty() && !PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("890")) {
            Intent sponserIntent = new Intent(getActivity(), SponsorDetailsActivity.class);
            // The sponsor object goes in as an extra, and its id goes in as a string under
            // "sponsors".
            sponserIntent.putExtra("sponsor", sponser_selected);
            sponserIntent.putExtra("sponsors", String.valueOf(sponser_selected.getSponsorid()));
            startActivity(sponserIntent);
            CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
        }

    }

    /**
     * Rebuilds the working list from the unfiltered temp list: all of it for a blank key, or the
     * matches FilterListHelper returns across all categories. It then regroups, updates the empty
     * state and pins one sponsor before notifying the adapter. Both lists the adapter could be
     * bound to are refilled here.
     */
    private void callSearch(String key) {
        Log.i("query", key + "");
        List<Sponsor> filteredSponsors;
        if (key.trim().equals("")) {
            mSponsorDataModelArrayList.clear();
            mSponsorDataModelArrayList.addAll(mSponsorArrayList_temp);
        } else {
            filteredSponsors = FilterListHelper.getFilteredListContaingSearchVal(mSponsorArrayList_temp, key, FilterListHelper.TYPE_SPONSOR, FilterListHelper.ALL_CATEGORIES);
            mSponsorDataModelArrayList.clear();
            mSponsorDataModelArrayList.addAll(filteredSponsors);
        }
        setData(mSponsorDataModelArrayList);
        // These no-match texts differ from the setup ones, so an empty search result reads as
        // nothing found.
        isEmpty(R.drawable.empty_sponsor, "No " + Constant.SPONSOR_NAME + " found", getResources().getString(R.string.no_sponsors_desc1));
        addHuwaiSponsorOnTop();
        sponserAdaptor.notifyDataSetChanged();
    }

    /**
     * Only search applies this pin; setData on its own leaves pure membership order.
     */
    private void addHuwaiSponsorOnTop() {
        if (mSponsorDataModelArrayList_modified != null && mSponsorDataModelArrayList_modified.size() > 0) {
            int totalSize = mSponsorDataModelArrayList_modified.size();
            List<Sponsor> finalList = new ArrayList<>();
            Sponsor huawieSponsor = null;
            // Moves the matching sponsor to the top of the list
            for (int i = 0; i < totalSize; i++) {
                Sponsor sponsor = mSponsorDataModelArrayList_modified.get(i);
                // Compares the lower-cased name with a fixed string. When several sponsors match,
                // only the last is kept and the earlier ones are not added back.
                if (!TextUtils.isEmpty(sponsor.getName()) && sponsor.getName().toLowerCase().equals("huwei")) {
                    huawieSponsor = sponsor;
                } else {
                    finalList.add(sponsor);
                }
            }
            // When every entry matches, finalList is empty and the list is left as it was, so a
            // one-entry list stays unchanged.
            if (finalList.size() > 0) {
                mSponsorDataModelArrayList_modified.clear();
                if (huawieSponsor != null) {
                    mSponsorDataModelArrayList_modified.add(huawieSponsor);
                }
                mSponsorDataModelArrayList_modified.addAll(finalList);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but does work only in bookmark mode.
        new LoadSponsors().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    /**
     * Expects at least four underscore-separated fields, with the fourth giving the type; fewer
     * fields throw. For example, "Title_42_text_chat" shows a message banner titled Title that
     * opens thread 42. For req the fields are read as message, thread id and request id, and an
     * underscore inside any field shifts all of them.
     */
    @Subscribe
    public void post(String mString) {
        String[] parts = mString.split("_");
        System.out.println("QuaretroActivity.post" + parts.toString());
        if (flashbar == null) {
            if (parts[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), parts[0], parts[1], parts[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            } else if (parts[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + parts[1] + parts[2] + parts[0]);
                // An invites preference of "false" gives a banner with empty action labels. Any
                // other value, including empty, gives Accept and Decline.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), parts[1], parts[2], parts[0]);
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), parts[1], parts[2], parts[0]);
                }
                flashbar.show();
            } else if (parts[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), parts[0], parts[1], parts[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }
        } else {
            if (parts[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), parts[0], parts[1], parts[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            } else if (parts[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + parts[1] + parts[2] + parts[0]);
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), parts[1], parts[2], parts[0]);
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), parts[1], parts[2], parts[0]);
                }
                flashbar.show();
            } else if (parts[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), parts[0], parts[1], parts[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            }
        }
        // Each banner is dismissed 5 seconds later. If the type matches none of the three,
        // flashbar may still be null here, so it is checked when this runs.
        header_title.postDelayed(new Runnable() {
            public void run() {
                // The field is read when the task runs rather than when it was posted, so it
                // closes whichever banner is current at that moment.
                if (flashbar != null) {
                    flashbar.dismiss();
                }
            }
        }, 5000);
    }

    /**
     * Message banner: the title comes from the event and the text is fixed. View opens
     * ChatActivity on the thread id with fixed extras.
     */
    public Flashbar primaryActionAdvanced(final Context context, final String title, final String chat_id, final String message) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(title)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        Intent chatIntent = new Intent(context, ChatActivity.class);
                        chatIntent.putExtra("threadid", chat_id);
                        chatIntent.putExtra("block_stat", "no");
                        chatIntent.putExtra("from", "home");
                        startActivity(chatIntent);
                    }
                })
                .build();
    }

    /**
     * Meeting banner, built like the message banner and differing only in its fixed text.
     */
    public Flashbar primaryActionAdvanced2(final Context context, final String title, final String chat_id, final String intent_id) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(title)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a meeting request.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        Intent chatIntent = new Intent(context, ChatActivity.class);
                        chatIntent.putExtra("threadid", chat_id);
                        chatIntent.putExtra("block_stat", "no");
                        chatIntent.putExtra("from", "home");
                        startActivity(chatIntent);
                    }
                })
                .build();
    }

    /**
     * Request banner with no title. Accept marks the chat thread accepted and Decline deletes it;
     * each closes the banner only on a 200 response.
     */
    public Flashbar primaryActionAdvanced1(Context context, final String chat_id, final String intent_id, final String message) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(message)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        callFriendRequestApi("accepted", chat_id, intent_id);
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        deleteIntrest(chat_id);
                    }
                })
                .build();
    }

    /**
     * Offers the same request actions as the Accept/Decline banner, but with empty labels. Each
     * tap acts only when Utils.isConnected reports a connection.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(Context context, final String chat_id, final String intent_id, final String message) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(message)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", chat_id, intent_id);
                        }
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        if (Utils.isConnected()) {
                            deleteIntrest(chat_id);
                        }
                    }
                })
                .build();
    }

    /**
     * Sends the status inside a one-item request model to updateChatThread, filtered by thread id;
     * id 42 gives "chatthreadid=42". On 200 the body is parsed, printed and the banner closed.
     * Other codes leave the banner for the timed dismiss, and failures are only printed.
     */
    private void callFriendRequestApi(String status, String id, String rec_id) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String loginId = QuaretroApplication.APP_USER_ID;
        String receiver_id = "" + rec_id;
        String.valueOf(rec_id);
        String currentTime = "" + Utils.getCurrentTimeStamp();
        ChatThreadEditDataModel editDataModel = new ChatThreadEditDataModel(status);
        RequestModel<ChatThreadEditDataModel> requestModel = new RequestModel<>();
        requestModel.add(editDataModel);
        final String filter = "chatthreadid=" + id;
        Call<ResponseBody> call = restApi.updateChatThread(filter, requestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_data = response.body().string();
                        System.out.println("sponsors--->" + response_data);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(response_data);
                        System.out.println(rootNode.toString());
                        if (flashbar != null) {
                            flashbar.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes the chat thread using the same filter form. On 200 the banner closes. A network
     * failure shows a toast only while getActivity is non-null, because it returns null once the
     * fragment is detached.
     */
    private void deleteIntrest(String id) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String filter = "chatthreadid=" + id;
        Call<ResponseBody> call = null;
        call = restApi.chatThreadDelete(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        if (flashbar != null) {
                            flashbar.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Calls loadDataAgain off the main thread. Because enqueue is asynchronous, the task ends at
     * once and the response arrives later on the main thread.
     */
    class getSyncSponsor extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private void getSponsorData() {
    }

    /**
     * Compares type priority indexes as strings, so the order is lexicographic: 10 sorts before 9
     * because "10" compares below "9".
     */
    public class ComparatorSponsor implements java.util.Comparator {
        public int compare(Object o1, Object o2) {
            Sponsor p1 = (Sponsor) o1;
            Sponsor p2 = (Sponsor) o2;
            String priority1 = String.valueOf(p1.getSponsorTypeList().getPriorityindex());
            String priority2 = String.valueOf(p2.getSponsorTypeList().getPriorityindex());
            int val = priority1.compareTo(priority2);
            if (val == 0) {
                int val1 = 0;
                val1 = priority1.compareTo(priority2);
                val = val1;
            }
            return val;
        }
    }

    /**
     * In bookmark mode, reloads bookmarks each time the fragment resumes so that removed bookmarks
     * disappear. The lists are filled and the views are updated on the main thread in
     * onPostExecute.
     */
    class LoadSponsors extends AsyncTask<Void, Void, Void> {
        /**
         * Set in the background step and read in onPostExecute, which AsyncTask runs after it on
         * the main thread.
         */
        boolean isBookmark;

        @Override
        protected Void doInBackground(Void... voids) {
            if (getArguments() != null && isFromBookmarks) {
                isBookmark = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Bookmarks are reloaded here, on the main thread, because loadSponsorsFromBookmarks
            // and isEmpty touch views.
            if (isBookmark) {
                loadSponsorsFromBookmarks();
                isEmpty(R.drawable.empty_sponsor, "No " + Constant.SPONSOR_NAME + " found", Constant.SPONSOR_NAME + " " + getResources().getString(R.string.no_sponsors_desc));
                if (mSponsorDataModelArrayList_modified != null) {
                    // The adapter is created once, over the ungrouped list. Later resumes only
                    // notify it, because the list object stays the same.
                    if (sponserAdaptor == null) {
                        sponserAdaptor = new SponserAdaptor(QuaretroApplication.getAppContext(), mSponsorDataModelArrayList, NewSponsorFragment.this);
                        mRecycle.setAdapter(sponserAdaptor);
                    }
                    sponserAdaptor.notifyDataSetChanged();
                }
            }
        }
    }
}
