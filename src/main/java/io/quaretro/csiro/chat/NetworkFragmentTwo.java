/*
 * Drives a screen of suggested people for the current event: a two-column grid of suggestions, a
 * list of pending invitations above it, a text search, an interest filter and a confirm dialog
 * that blocks a user. The grid starts from the suggestion list cached in LocalPreferences under
 * "ovlist". Page 1 of the paginated suggestions is then appended, and further pages follow as the
 * NestedScrollView reaches its bottom. Blocked users are appended after the last page, or at once
 * when the content cannot scroll. The refresh paths (pull-to-refresh, unblock and block) fetch the
 * full suggestions, overwrite the cache and reload the blocked users, and only then rebuild the
 * grid through loadPaginationData. Search and filter results replace the grid's adapter with one
 * bound to their own list, and paging state is kept in current_page, isLoading and isDupBlock,
 * which the request callbacks read and change.
 */
package io.quaretro.csiro.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.NewConnectionList;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.DialogActivity;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.ListenFromActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.RecyclerViewClickListener;
import io.quaretro.csiro.adpater.InvitationRequestAdpater;
import io.quaretro.csiro.adpater.MutualInterestAdapterOne;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class NetworkFragmentTwo extends Fragment implements RecyclerViewClickListener, ListenFromActivity {


    View rootView;
    NetworkAdapter adapter;

    boolean aBoolean;

    ChatMgr chatMgr;

    /**
     * Static, so one value is shared by every instance; setListener assigns it. loadNewInvitations
     * passes it to InvitationRequestAdpater and calls onButtonClick on it with the invitation
     * count.
     */
    public static MyFragmentInterfacer fragmentInterfacer;

    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterChatThreads = new ChatThreads(true);
    ArrayList<String> arrayList = new ArrayList<>();
    InvitationRequestAdpater invitationRequestAdpater;
    /**
     * Page of "suggestions_paginated" last requested. loadPaginationData and the refresh paths set
     * it to 1, loadMoreItems raises it before each request, onNextPageFailed steps it back by one,
     * and an empty page sets it to 0.
     */
    int current_page = 1;
    boolean check_pagi_dup = false;
    /**
     * Items shown in the grid outside search and filter. loadPaginationData points it at the
     * cached list, and later pages and blocked users are appended to that object in place, so the
     * adapter built on it sees them once notified.
     */
    OverviewSuggestionList overviewSuggestionsList = new OverviewSuggestionList();
    OverviewSuggestionList checkOnlyForDuplicacy = new OverviewSuggestionList();
    /**
     * Also receives each later page in loadNextPage. loadPaginationData reloads it from the cache,
     * and loadNextPage and loadFilterForList start it as a new empty list.
     */
    OverviewSuggestionList overviewSuggestionsListDup = new OverviewSuggestionList();
    /**
     * Blocked users for this event. Every loader empties it before its request and then replaces
     * it with the parsed reply, so between those two points it is empty. It is shown by appending
     * it after the suggestions in the grid.
     */
    OverviewSuggestionList blockeduserlist = new OverviewSuggestionList();
    OverviewSuggestionList overviewSuggestionListApplication = new OverviewSuggestionList();
    /**
     * Pending invitations from "new_connections". loadNewInvitations empties it and then points it
     * at the parsed reply, and the search watcher checks its size before showing the invitation
     * views again.
     */
    NewConnectionList newConnectionList = new NewConnectionList();
    OverviewSuggestionList main_list = new OverviewSuggestionList();
    SwipeRefreshLayout swipeRefreshLayout;
    String limit = "20";
    LinearLayout filter_lay;
    RecyclerView mRecyclerView;
    private MontserratTextView noDataNotification, noDataDetailsNotification;
    private ImageView noDataImageNotificaiton;
    LinearLayout empty_view;

    int page = 1;
    boolean isLastPage = false;
    /**
     * While true, reaching the bottom of the scroll view starts no page request. loadMoreItems
     * sets it and a non-empty page or a failed request clears it. An empty page leaves it true, so
     * paging stays stopped until loadPaginationData sets it back to false.
     */
    boolean isLoading = false;
    /**
     * Set when loadBlockedUsersFirstTime finds content that cannot scroll and takes over appending
     * the blocked users; an empty page in loadNextPage then does not append them again.
     */
    boolean isDupBlock = false;

    MontserratEditText search_edit_g;
    private MontserratTextView filter, similar_txt;
    LinearLayout reset_filter_lin, app_filter_lin;
    private MontserratTextView invitation_txt;
    /**
     * Set to this fragment in onCreate and passed to every adapter made here as its
     * RecyclerViewClickListener.
     */
    RecyclerViewClickListener recyclerViewClickListener;
    SwipeRefreshLayout swipe_recyler;
    RelativeLayout progress_rela, pbar_rela, rl_parent;
    ProgressBar spbar, pagi_loader, rploader;
    LinearLayoutManager mLayoutManager;
    /**
     * The grid's two-column GridLayoutManager from onCreateView; both scroll listeners read their
     * counts from it.
     */
    LinearLayoutManager layoutManager;
    /**
     * Adapter currently on the grid. It is rebuilt on the cached list, on search results, on
     * filter results or on blocked users, so its list is whichever of these was set last.
     * blockUser and the paging code act through it.
     */
    MutualInterestAdapterOne mutualInterestAdapter;
    RecyclerView invitation_recycler, mutual_recycler;

    /**
     * Set in onCreate. Most request methods fetch the service again before use, while blockUser
     * relies on the value already held.
     */
    RestApi restApi;
    ImageView cross_se;
    private ImageView filter_image;
    private ImageView cross_img;
    NestedScrollView nested;
    boolean onresume;

    // Loads the next page once the last visible item reaches the end of the list.
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Example: 6 items attached to the view, the first visible at position 14 and 20 items
            // in total gives 6 + 14 = 20, which reaches the total. The next page then loads unless
            // one is already loading or the last page has been marked.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (!isLoading && !isLastPage && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                loadMoreItems();
            }
        }
    };

    public NetworkFragmentTwo() {
        // Required empty public constructor
    }

    /**
     * Assigns the static callback shared by every instance. It must be set before
     * loadNewInvitations gets a non-empty reply, because that reply calls it.
     */
    public static void setListener(MyFragmentInterfacer fragmentInterfacer1) {
        fragmentInterfacer = fragmentInterfacer1;
    }


    /**
     * Binds the views and configures the two lists, the theme tint and every listener. It then
     * starts three independent loads: the grid from the cache plus page 1, the invitations and the
     * blocked users. These finish in any order, and the blocked-user reply checks whether the grid
     * adapter exists yet and whether the content can scroll.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_network_fragment_two, container, false);


        // The listeners and request callbacks below read these view fields, which are assigned
        // only here.
        mutual_recycler = rootView.findViewById(R.id.mutual_recycler);
        progress_rela = rootView.findViewById(R.id.progress_rela);
        swipe_recyler = rootView.findViewById(R.id.swipe_recyler);
        nested = rootView.findViewById(R.id.nested);
        pagi_loader = rootView.findViewById(R.id.pagi_loader);
        rploader = rootView.findViewById(R.id.rploader);
        filter_lay = rootView.findViewById(R.id.filter_lay);
        invitation_recycler = rootView.findViewById(R.id.invitation_recycler);
        invitation_txt = rootView.findViewById(R.id.invitation_txt);
        reset_filter_lin = rootView.findViewById(R.id.reset_filter_lin);
        similar_txt = rootView.findViewById(R.id.similar_txt);
        app_filter_lin = rootView.findViewById(R.id.app_filter_lin);
        filter_image = rootView.findViewById(R.id.filter_image);
        cross_img = rootView.findViewById(R.id.cross_img);
        noDataImageNotificaiton = rootView.findViewById(R.id.no_data_image_notificaiton);
        empty_view = rootView.findViewById(R.id.empty_view);
        search_edit_g = rootView.findViewById(R.id.search_edit_g);
        spbar = rootView.findViewById(R.id.spbar);
        cross_se = rootView.findViewById(R.id.cross_se);
        pbar_rela = rootView.findViewById(R.id.pbar_rela);
        rl_parent = rootView.findViewById(R.id.rl_parent);

        // The invitation list uses a vertical LinearLayoutManager; the grid gets its own layout
        // manager below.
        invitation_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        invitation_recycler.setHasFixedSize(true);

        System.out.println("let see --->" + QuaretroActivity.getBottomVisibility());

        // The filter button sits higher when QuaretroActivity.getBottomVisibility() returns
        // exactly "VISIBLE"; any other string gives the smaller margin. applyDimension converts dp
        // to pixels by screen density: at 2.0, 65dp becomes 130px and 15dp becomes 30px, and the
        // int cast drops any fraction.
        RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) filter_lay.getLayoutParams();
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {


            int bottomMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
            relativeParam.bottomMargin = bottomMarginPx;
            filter_lay.setLayoutParams(relativeParam);

        } else {

            int bottomMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

            relativeParam.bottomMargin = bottomMarginPx;
            filter_lay.setLayoutParams(relativeParam);
        }


        mutual_recycler.setHasFixedSize(true);
        // Two columns, so items 0 and 1 share the first row and item 2 starts the second.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mutual_recycler.setLayoutManager(layoutManager);

        // The listener added to this observer only logs whether the scroll view's content is
        // taller than its viewport; it changes no state.
        final ViewTreeObserver viewTreeObserver = nested.getViewTreeObserver();


        // Hides the filter button while the soft keyboard is open.
        rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keypadHeight is the root view height minus the bottom of the visible window
                // frame. Example: a 2000px root with the frame ending at 1200px gives 800px, which
                // is above 15% of 2000 (300px), so the keyboard counts as open and the filter
                // button hides. A frame ending at 1900px gives 100px and counts as closed.
                Rect r = new Rect();
                rl_parent.getWindowVisibleDisplayFrame(r);
                int screenHeight = rl_parent.getRootView()
                        .getHeight();

                int keypadHeight = screenHeight - r.bottom;


                if (keypadHeight > screenHeight * 0.15) {
                    System.out.println("UserListFragment.onGlobalLayout opened ");
                    filter_lay.setVisibility(View.GONE);
                } else {
                    System.out.println("UserListFragment.onGlobalLayout closed ");
                    filter_lay.setVisibility(View.VISIBLE);
                }
            }
        });


        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Viewport height minus the height of the scroll view's first child; a negative
                // result means the content is taller and can scroll. Example: a 1500px viewport
                // over 2200px of content gives -700. The same test is repeated after loading to
                // decide when blocked users are appended.
                int statusCheck = nested.getMeasuredHeight() - nested.getChildAt(0).getHeight();

                if (statusCheck < 0) {

                    System.out.println("NetworkFragmentTwo.onGlobalLayout scrollable");

                } else {

                    System.out.println("NetworkFragmentTwo.onGlobalLayout not scrollable");
                }
            }
        });

        // The event theme colour from preferences tints the icons and loaders. A non-empty value
        // must be a string Color.parseColor accepts, such as "#RRGGBB", or parseColor throws here.
        // SRC_IN draws the colour in the icon's shape, while MULTIPLY blends it into the spinner
        // drawables.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {

            String hex = PrefUtil.getString(getActivity(), "eventtheme");

            filter_image.setColorFilter(Color.parseColor(hex), android.graphics.PorterDuff.Mode.SRC_IN);
            cross_img.setColorFilter(Color.parseColor(hex), android.graphics.PorterDuff.Mode.SRC_IN);

            noDataImageNotificaiton.setColorFilter(Color.parseColor(hex), android.graphics.PorterDuff.Mode.SRC_IN);

            pagi_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(hex), android.graphics.PorterDuff.Mode.MULTIPLY);
            rploader.getIndeterminateDrawable().setColorFilter(Color.parseColor(hex), android.graphics.PorterDuff.Mode.MULTIPLY);

        }


        // One button with two roles: while app_filter_lin shows, it opens the filter screen, and
        // otherwise it clears the active filter.
        filter_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (app_filter_lin.getVisibility() == View.VISIBLE) {

                    // Request code 200 is the one onActivityResult handles; a RESULT_OK reply
                    // applies the chosen filter.
                    Intent intent = new Intent(getActivity(), InterestFilterActivity.class);
                    startActivityForResult(intent, 200);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

                } else {

                    // Tints the two icons again with the theme colour, under the same parseColor
                    // rule as in onCreateView.
                    if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {

                        String hex = PrefUtil.getString(getActivity(), "eventtheme");

                        filter_image.setColorFilter(Color.parseColor(hex), android.graphics.PorterDuff.Mode.SRC_IN);
                        cross_img.setColorFilter(Color.parseColor(hex), android.graphics.PorterDuff.Mode.SRC_IN);

                    }

                    // Resetting the filter reloads the grid from the cache. loadPaginationData
                    // also shows app_filter_lin again, so the next press opens the filter screen,
                    // and loadNewInvitations brings back the invitations that onActivityResult
                    // hid.
                    current_page = 1;
                    loadPaginationData();
                    loadNewInvitations();


                }


            }
        });

        swipe_recyler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // For a refresh started by a swipe, isRefreshing is already true, so the
                // full-screen overlay stays hidden behind the swipe spinner; otherwise the overlay
                // is shown from the UI thread. A null activity makes runOnUiThread throw, which is
                // caught.
                if (swipe_recyler.isRefreshing()) {

                    progress_rela.setVisibility(View.GONE);

                } else {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress_rela.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                try {
                    // Emptying a non-empty search box fires the TextWatcher, whose empty-text
                    // branch runs loadPaginationData, so the cached list returns while the refresh
                    // below is under way.
                    if (!search_edit_g.getText().toString().trim().isEmpty()) {

                        search_edit_g.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                refreshOverviewSuggestion1();


            }
        });

        nested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.

                if (filter_lay.getVisibility() == View.VISIBLE) {

                    // Any scroll hides the filter button first. The upward-scroll check at the end
                    // shows it again, so it stays hidden while scrolling down or when scrollY does
                    // not change.
                    filter_lay.setVisibility(View.GONE);
                }

                System.out.println("NetworkFragmentTwo.onScrollChange ??????");

                // The last child's measured height minus the viewport height is the largest
                // possible scrollY. Example: 3000px of content in a 1200px viewport gives 1800, so
                // reaching scrollY 1800 while moving down starts paging; upward moves never do.
                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // when user scrolls reach to last position of bottom.
                        if (!isLoading && !isLastPage) {
                            // A null entry is appended as a loading placeholder row. loadNextPage
                            // removes it through removeNull() on a 200 response, on any other
                            // response code and on a failed request.
                            overviewSuggestionsList.add(null);
                            mutualInterestAdapter.notifyItemInserted(overviewSuggestionsList.size() - 1);
                            loadMoreItems();
                        } else {

                            System.out.println("NetworkFragmentTwo.onScrollChange hfhhfhfh");

                        }

                    } else {
                        System.out.println("NetworkFragmentTwo.onScrollChange yeyeyeyeyey");
                    }
                } else {

                    System.out.println("NetworkFragmentTwo.onScrollChange ???????/???");
                }


                if (scrollY > oldScrollY && filter_lay.getVisibility() == View.VISIBLE) {

                    filter_lay.setVisibility(View.GONE);

                }

                // This listener and the keyboard listener both set filter_lay's visibility, so
                // whichever runs last decides it.
                if (scrollY < oldScrollY) {

                    filter_lay.setVisibility(View.VISIBLE);

                }

            }
        });

        search_edit_g.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text after trimming restores the normal screen: the search spinner hides,
                // the invitations show again if any are loaded, and the grid is rebuilt from the
                // cache.
                if (search_edit_g.getText().toString().trim().isEmpty()) {

                    pbar_rela.setVisibility(View.GONE);

                    if (newConnectionList != null && newConnectionList.size() > 0) {
                        invitation_txt.setVisibility(View.VISIBLE);
                        invitation_recycler.setVisibility(View.VISIBLE);
                    }

                    loadPaginationData();

                } else {

                    String search_ = search_edit_g.getText().toString().trim();
                    // A search needs at least three characters after trimming. "ab" sends nothing
                    // and leaves the grid as it was, "abc" sends a request, and each further
                    // keystroke sends another.
                    if (search_.length() > 2) {
                        getSearchApi(search_);
                        pbar_rela.setVisibility(View.VISIBLE);
                        spbar.setVisibility(View.VISIBLE);

                        if (newConnectionList != null && newConnectionList.size() > 0) {
                            invitation_txt.setVisibility(View.GONE);
                            invitation_recycler.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Acts only when there is text. Clearing the text triggers the watcher's empty branch,
        // which rebuilds the grid from the cache.
        cross_se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!search_edit_g.getText().toString().trim().isEmpty()) {
                    CommonHelperClass.hideSoftKeyboard(getActivity());
                    search_edit_g.setText("");
                }
            }
        });

        loadPaginationData();
        loadNewInvitations();
        loadBlockedUsersFirstTime();


        return rootView;
    }

    /**
     * Sends the text as a "filter_by_search" query for the current event and user. On 200 the
     * "users" array becomes a new list with its own adapter, so the grid shows only the results
     * and onClick positions refer to that list. On 500 the server message is logged. Other codes
     * and failed requests change nothing, and spbar hides only on 200.
     */
    private void getSearchApi(String search_) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String event_id = "";
        String user_id = "";
        // If reading the IDs throws, they stay empty strings and the request is still sent.
        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        restApi.getFilterForTextSearch(event_id, "filter_by_search", user_id, search_).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() == 200) {

                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);

                        OverviewSuggestionList searchList = new OverviewSuggestionList();
                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        // The whole body is read into one string here; an OkHttp ResponseBody can
                        // be consumed only once.
                        String jsonString = response.body().string();
                        System.out.println("helloo" + jsonString);


                        ObjectMapper objectMapper1;
                        objectMapper1 = new ObjectMapper();
                        objectMapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonTree = objectMapper1.readTree(jsonString);

                        // JsonNode.get returns null for a missing "users" key, so toString then
                        // throws and the catch below logs it, after the scroll view and overlay
                        // have already been updated.
                        searchList = objectMapper1.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);


                        // Null and empty results both show the empty view; the grid keeps its
                        // previous adapter but is hidden.
                        if (searchList != null && searchList.size() > 0) {

                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), searchList, recyclerViewClickListener, mutual_recycler);
                            mutual_recycler.setAdapter(mutualInterestAdapter);

                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                            spbar.setVisibility(View.GONE);


                        } else {

                            spbar.setVisibility(View.GONE);
                            similar_txt.setVisibility(View.GONE);
                            mutual_recycler.setVisibility(View.GONE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);

                        }
                    } else if (response.code() == 500) {
                        // A 500 body must be JSON with an "error" object holding "message";
                        // anything else throws in org.json and is caught.
                        String errorMsg = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorMsg);
                        JSONObject obj = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + obj.getString("message"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }


    /**
     * Position is an index into the list the adapter is currently bound to. After a search or
     * filter, that is the result list rather than overviewSuggestionsList.
     */
    @Override
    public void onClick(View view, int position) {


        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        // setCancelable(false) blocks the back key and outside touches, so only the two buttons
        // close the dialog. The yes button closes it only after the block request returns 200.
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The modal_in animation is started on the content view after show(), once the dialog
        // window exists.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content)
                .startAnimation(set);

        final TextView title = (TextView) dialog.findViewById(R.id.title_logout);
        title.setText("Are you sure you want to remove this user?");

        TextView yesButton = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);

        TextView noButton = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);


        // Same theme colour rule as in onCreateView; here the colour becomes the yes button's
        // background.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {

            String hex = PrefUtil.getString(getActivity(), "eventtheme");

            yesButton.setBackgroundColor(Color.parseColor(hex));

        }


        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // blockUser reads the adapter current at the moment yes is pressed, using the
                // position from the original tap.
                blockUser(position, dialog);

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // No only closes the dialog; nothing is sent.
                dialog.dismiss();
            }
        });
    }

    /**
     * Any unblock resets paging, empties the grid list and the blocked list, and runs
     * refreshOverviewSuggestion, which ends in loadBlockedUsersForCross and loadPaginationData.
     */
    @Override
    public void onClickForUnblock(View view, int position) {

        current_page = 1;

        overviewSuggestionsList.clear();
        blockeduserlist.clear();
        refreshOverviewSuggestion();

    }

    /**
     * Shows the overlay and reloads the invitations; loadNewInvitations hides the overlay again on
     * a 200 reply.
     */
    @Override
    public void onClickForDeleteUser(int position) {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress_rela.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadNewInvitations();

    }

    /**
     * Blocks the user at position in whatever list the current grid adapter holds, so position
     * must be valid for that list. The overlay shown first is hidden only at the end of the
     * refresh chain, in loadPaginationData. Only a 200 reply dismisses the dialog and starts
     * refreshOverviewSuggestion2; other codes and failed requests leave the dialog and overlay
     * showing.
     */
    private void blockUser(int position, Dialog dialog) {


        progress_rela.setVisibility(View.VISIBLE);

        String user1_id = QuaretroApplication.APP_USER_ID;

        String event_id = PrefUtil.getString(getActivity(), "eventid");

        // Utils.getCurrentTimeStamp() is sent in its string form.
        String system_time = String.valueOf(Utils.getCurrentTimeStamp());

        String user2_id = String.valueOf(mutualInterestAdapter.getSuggestions().get(position).getAppuserid());

        // Arguments go to the constructor in this order. The current user fills three of the ID
        // slots and user2_id is the user picked in the grid, followed by the status "blocked", a
        // "yes" flag and the timestamp.
        CustomChatThread addChattHread = new CustomChatThread(event_id, user1_id, user2_id, user1_id, "blocked", user1_id, "yes", system_time);


        // RequestModel carries a list; here it holds this one thread.
        RequestModel<CustomChatThread> requestModel = new RequestModel<>();
        requestModel.add(addChattHread);

        restApi.newrequestchatthreat(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() == 200) {

                        // The body is read and discarded; only the status code matters here.
                        response.body().string();

                        // Both lists are emptied before the refresh; the grid adapter keeps
                        // referring to the emptied grid list until loadPaginationData replaces it.
                        current_page = 1;
                        dialog.dismiss();
                        overviewSuggestionsList.clear();
                        blockeduserlist.clear();
                        refreshOverviewSuggestion2();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }


    /**
     * Refreshes the cached suggestions after a block. Like refreshOverviewSuggestion, it reloads
     * the blocked users first, and loadBlockedUsersForCross then rebuilds the list, so the page
     * reload happens only after the blocked list has arrived.
     */
    private void refreshOverviewSuggestion2() {

        String user_id = "";

        String event_id = "";
        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        restApi.getNetworkUserForSuggestion(event_id, "suggestions", user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {


                    // Only a 200 reply updates the cache and continues the chain. Other codes show
                    // a toast, and a failed request does nothing, which leaves the block's overlay
                    // visible.
                    if (response.code() == 200) {

                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();

                        System.out.println("helloo" + jsonString);


                        ObjectMapper objectMapper2;
                        objectMapper2 = new ObjectMapper();
                        objectMapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        // The whole body is also read as NetworkDataOne; only the "users" array
                        // below goes on.
                        NetworkDataOne networkDataOne1 = objectMapper2.readValue(jsonString, NetworkDataOne.class);

                        JsonNode jsonTree = objectMapper2.readTree(jsonString);


                        OverviewSuggestionList overviewSuggestionsList1 = objectMapper2.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);

                        // Written under "ovlist", the key loadPaginationData reads, first with
                        // null and then with the new list; loadBlockedUsersForCross then leads to
                        // that read.
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), null, "ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), overviewSuggestionsList1, "ovlist");

                        // Continues the chain: the blocked users first, then the grid rebuild.
                        loadBlockedUsersForCross();


                    } else {

                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }


    /**
     * Reloads the blocked users, then rebuilds the grid through loadPaginationData, so the rebuild
     * starts only once this request ends: after a 200 reply, after any other code or after a
     * failed request. An exception while reading a 200 reply is caught and skips the rebuild. The
     * list is emptied first, so code that reads it before the reply finds it empty.
     */
    private void loadBlockedUsersForCross() {

        String user_id = "";

        // A fresh list is made if the field is null; otherwise the current object is emptied in
        // place, which also empties it for any code holding the same object.
        if(blockeduserlist == null) {
            blockeduserlist = new OverviewSuggestionList();
        }else {
            blockeduserlist.clear();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String event_id = "";

        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.getNetworkUserForBlocked(event_id, "blocked_users", user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() == 200) {

                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();
                        System.out.println("next page ressss???? blockk" + jsonString);


                        ObjectMapper objectMapper4;
                        objectMapper4 = new ObjectMapper();
                        objectMapper4.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonTree = objectMapper4.readTree(jsonString);


                        // The parsed list replaces the field. loadPaginationData and loadNextPage
                        // append it to the grid when their turn comes.
                        blockeduserlist = objectMapper4.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);
                        System.out.println("next page ressss???? blockk" + blockeduserlist.size());

                        loadPaginationData();


                    } else {
                        // Any non-200 code still rebuilds the grid, with the blocked list left
                        // empty.
                        loadPaginationData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request also rebuilds the grid, with no blocked users.
                loadPaginationData();
            }
        });


    }


    /**
     * Refreshes the cached suggestions, then reloads the blocked users and, once they have
     * arrived, the pages.
     */
    private void refreshOverviewSuggestion() {

        String user_id = "";
        try {
            // The overlay is set from the UI thread. A null activity throws there and is caught,
            // and the request still goes out.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress_rela.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        String event_id = "";
        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.getNetworkUserForSuggestion(event_id, "suggestions", user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {


                    // Same outcome rules as refreshOverviewSuggestion2: only 200 updates the cache
                    // and continues, other codes show a toast and a failed request does nothing.
                    if (response.code() == 200) {

                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();

                        System.out.println("helloo" + jsonString);


                        ObjectMapper objectMapper2;
                        objectMapper2 = new ObjectMapper();
                        objectMapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);


                        NetworkDataOne networkDataOne1 = objectMapper2.readValue(jsonString, NetworkDataOne.class);

                        JsonNode jsonTree = objectMapper2.readTree(jsonString);


                        OverviewSuggestionList overviewSuggestionsList1 = objectMapper2.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);


                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), null, "ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), overviewSuggestionsList1, "ovlist");

                        // loadBlockedUsersForCross reloads the blocked users first and only then
                        // rebuilds the list through loadPaginationData.
                        loadBlockedUsersForCross();


                    } else {

                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Runs before onCreateView. It fetches the RestApi service that blockUser uses as it is, and
     * copies the stored user ID into QuaretroApplication.APP_USER_ID, which every request here
     * reads. It also points recyclerViewClickListener at this fragment and registers the fragment
     * with DialogActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        // The user ID is copied only when the stored value is not empty.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {

            QuaretroApplication.APP_USER_ID = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);

        }

        // Every adapter built in this class receives this value, so it must be set before
        // onCreateView's loaders run, as it is here.
        recyclerViewClickListener = this;

        try {
            // A failure to register is caught and logged, and creation carries on.
            DialogActivity.setActivityListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("NetworkFragmentTwo.onCreate called");

    }


    /**
     * Applies the filter screen's result for request 200, and only RESULT_OK acts. The filter
     * button switches to its reset form and the invitations are hidden. "filter_type" picks the
     * request: "tag", in any letter case, sends the chosen list, and any other value sends the
     * text. data and its "filter_type" extra must be present, or this throws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {


                // Hides the open-filter button and shows the reset one, so the next press of
                // filter_lay resets the filter.
                app_filter_lin.setVisibility(View.GONE);
                reset_filter_lin.setVisibility(View.VISIBLE);


                // The text filter value, used only when filter_type is not "tag".
                String subString = data.getStringExtra("filter_val_email");

                // Cast without a check: the extra must be an ArrayList, and for the "tag" path it
                // must not be null.
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("filter_val_email_list");


                String filterType = data.getStringExtra("filter_type");

                if (filterType.equalsIgnoreCase("tag")) {

                    loadFilterForList(list);

                } else {
                    loadFilterForText(subString);

                }


                // Invitations are hidden while a filter is applied; the reset path shows them
                // again through loadNewInvitations.
                invitation_txt.setVisibility(View.GONE);
                invitation_recycler.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Joins the chosen interests with commas and sends them as a "filter_by_interests" query. The
     * reply is shown like a search, through a new adapter on its own list. list must not be null,
     * because its size is read first.
     */
    private void loadFilterForList(ArrayList<String> list) {

        System.out.println("NetworkFragment.onResponse sizeee" + list.size());

        String filterStringAll = "";
        // Example: ["a", "b", "c"] gives "a,b,c", with no comma after the last item. An empty list
        // gives an empty string, and the request still goes out.
        for (int i = 0; i < list.size(); i++) {

            filterStringAll += list.get(i) + (i != list.size() - 1 ? "," : "");

        }

        // Replaced with a new empty list; the filter reply does not add to it.
        overviewSuggestionsListDup = new OverviewSuggestionList();

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String event_id = "";
        String user_id = "";
        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // The interests travel as a single comma-separated parameter.
        restApi.getFilterForInterestList(event_id, "filter_by_interests", user_id, filterStringAll).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // A 200 reply follows the same rules as getSearchApi: a non-empty list gets
                    // its own adapter, and a null or empty one shows the empty view.
                    if (response.code() == 200) {

                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);

                        OverviewSuggestionList filterList = new OverviewSuggestionList();
                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();
                        System.out.println("helloo" + jsonString);


                        ObjectMapper objectMapper1;
                        objectMapper1 = new ObjectMapper();
                        objectMapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonTree = objectMapper1.readTree(jsonString);

                        filterList = objectMapper1.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);


                        if (filterList != null && filterList.size() > 0) {

                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), filterList, recyclerViewClickListener, mutual_recycler);
                            mutual_recycler.setAdapter(mutualInterestAdapter);


                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);


                        } else {

                            similar_txt.setVisibility(View.GONE);
                            mutual_recycler.setVisibility(View.GONE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);

                        }

                    } else if (response.code() == 500) {
                        String errorMsg = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorMsg);
                        JSONObject obj = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + obj.getString("message"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Sends the filter screen's text as a "filter_by_search" query and shows the reply like
     * getSearchApi, except that spbar is not touched.
     */
    private void loadFilterForText(String subString) {

        String user_id = "";

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String event_id = "";

        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.getFilterForTextSearch(event_id, "filter_by_search", user_id, subString).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() == 200) {

                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);

                        OverviewSuggestionList filterList = new OverviewSuggestionList();
                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();
                        System.out.println("helloo" + jsonString);


                        ObjectMapper objectMapper1;
                        objectMapper1 = new ObjectMapper();
                        objectMapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonTree = objectMapper1.readTree(jsonString);

                        filterList = objectMapper1.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);


                        if (filterList != null && filterList.size() > 0) {

                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), filterList, recyclerViewClickListener, mutual_recycler);
                            mutual_recycler.setAdapter(mutualInterestAdapter);


                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);


                        } else {

                            similar_txt.setVisibility(View.GONE);
                            mutual_recycler.setVisibility(View.GONE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);

                        }
                    } else if (response.code() == 500) {
                        String errorMsg = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorMsg);
                        JSONObject obj = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + obj.getString("message"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Clears newConnectionList at once, and the list shown from it, then replaces it from the
     * "new_connections" response. This also ends a swipe refresh.
     */
    private void loadNewInvitations() {

        String user_id = "";

        // The old adapter is notified while it still holds this object, so the invitation rows
        // disappear before the reply comes back.
        newConnectionList.clear();
        if (invitationRequestAdpater != null) {
            invitationRequestAdpater.notifyDataSetChanged();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        String event_id = "";

        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Uses the suggestion endpoint with the type "new_connections" instead of "suggestions".
        restApi.getNetworkUserForSuggestion(event_id, "new_connections", user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {


                    if (response.code() == 200) {

                        String jsonString = response.body().string();

                        System.out.println("NetworkFragmentTwo.onResponse" + jsonString);


                        // The scroll view is shown and the overlay hidden as soon as a 200 reply
                        // arrives, before parsing.
                        nested.setVisibility(View.VISIBLE);
                        progress_rela.setVisibility(View.GONE);


                        ObjectMapper objectMapper2;
                        objectMapper2 = new ObjectMapper();
                        objectMapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonTree = objectMapper2.readTree(jsonString);

                        // newConnectionList now points at the parsed list, while the old adapter
                        // keeps the emptied object. A new adapter is made only for a non-empty
                        // reply, so after an empty reply the old adapter stays with no rows behind
                        // hidden views.
                        newConnectionList = objectMapper2.readValue(jsonTree.get("users").toString(), NewConnectionList.class);

                        //Check for api response size

                        if (newConnectionList != null && newConnectionList.size() > 0) {

                            invitation_txt.setVisibility(View.VISIBLE);

                            invitation_recycler.setVisibility(View.VISIBLE);

                            // A new adapter on the parsed list, given the static
                            // fragmentInterfacer and this fragment as its listener.
                            invitationRequestAdpater = new InvitationRequestAdpater(getActivity(),
                                    newConnectionList, fragmentInterfacer, recyclerViewClickListener);

                            invitation_recycler.setAdapter(invitationRequestAdpater);
                            // Nested scrolling is turned off so the list moves with the outer
                            // NestedScrollView rather than scrolling by itself.
                            invitation_recycler.setNestedScrollingEnabled(false);

                            // fragmentInterfacer must already be set through setListener. If it is
                            // null, this call throws, the catch logs it and this method does not
                            // stop the swipe spinner. The count is sent as a string, so 3
                            // invitations gives "3".
                            fragmentInterfacer.onButtonClick(String.valueOf(newConnectionList.size()), QuaretroApplication.getUnreadCount());

                        } else {

                            invitation_txt.setVisibility(View.GONE);
                            invitation_recycler.setVisibility(View.GONE);
                        }

                        // Ends a swipe refresh once a 200 invitation reply has been read.
                        // loadPaginationData and the blocked-user loaders also stop the spinner,
                        // whichever runs first.
                        if (swipe_recyler.isRefreshing()) {

                            swipe_recyler.setRefreshing(false);

                        }
                    } else if (response.code() == 500) {
                        String errorMsg = response.errorBody().string();
                        JSONObject jObjError = new JSONObject(errorMsg);
                        JSONObject obj = jObjError.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + obj.getString("message"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }


    /**
     * Called only after the caller has checked that isLoading and isLastPage are false. isLoading
     * is set at once so later scroll events start no second request. Then current_page moves on (1
     * becomes 2 on the first call) and a task sends the request. mutualInterestAdapter must be
     * set, because its item count is read.
     */
    private void loadMoreItems() {

        progress_rela.setVisibility(View.GONE);
        isLoading = true;
        System.out.println("countItem--->" + mutualInterestAdapter.getItemCount());

        System.out.println("NetworkFragmentTwo.loadMoreItems current page" + current_page);

        current_page++;

        System.out.println("NetworkFragmentTwo.loadMoreItems current page after inc" + current_page);
        // A new task each time, since an AsyncTask instance can execute only once.
        new getAsyncLoadMore().execute();

    }


    /**
     * Requests page current_page of "suggestions_paginated" at 20 items per page. The call is
     * enqueued and returns at once, and the callbacks do the work. On 200 the loading placeholder
     * goes first; then an empty page ends paging and a non-empty page is appended to the grid
     * list. Any other code or a failed request goes to onNextPageFailed.
     */
    private void loadNextPage() {

        System.out.println("next page count" + current_page);

        String event_id = "";
        String user_id = "";
        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new empty list for each page request; only this page's items go into it.
        overviewSuggestionsListDup = new OverviewSuggestionList();

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        System.out.println("page number--->" + current_page);
        restApi.getNetworkUserForPagination(event_id, "suggestions_paginated",
                user_id, String.valueOf(current_page), "20").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                // The overlay hides on any reply, before the status is checked.
                progress_rela.setVisibility(View.GONE);

                try {


                    if (response.code() == 200) {

                        //End progress

                        mutualInterestAdapter.removeNull();


                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();
                        System.out.println("next page ressss????" + jsonString);

                        ObjectMapper objectMapper1;
                        objectMapper1 = new ObjectMapper();
                        objectMapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);


                        JsonNode jsonTree = objectMapper1.readTree(jsonString);

                        // The body is parsed twice: org.json gives the length of "users", and
                        // Jackson turns the same array into list items.
                        JSONObject jsonObj = new JSONObject(jsonString);
                        JSONArray users = jsonObj.getJSONArray("users");


                        // Empty page: isLoading stays true and current_page becomes 0, so no more
                        // pages are requested until loadPaginationData resets both. The blocked
                        // users are appended here unless isDupBlock shows that
                        // loadBlockedUsersFirstTime already appended them.
                        if (users.length() == 0) {

                            isLoading = true;

                            current_page = 0;
                            if (!isDupBlock) {

                                overviewSuggestionsList.addAll(blockeduserlist);
                                mutualInterestAdapter.notifyDataSetChanged();
                            }


                        } else {
                            int init_size = 0;
                            if (overviewSuggestionsList != null) {

                                init_size = overviewSuggestionsList.size();

                            }


                            // Read twice from the same node, so the grid list and
                            // overviewSuggestionsListDup get separate item objects.
                            overviewSuggestionsList.addAll(objectMapper1.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class));
                            overviewSuggestionsListDup.addAll(objectMapper1.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class));


                            // After 500 ms the grid drops its recycled views, is notified and gets
                            // the same adapter again, so every row is bound afresh. new Handler()
                            // uses the looper of the thread running this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    mutual_recycler.getRecycledViewPool().clear();

                                    mutualInterestAdapter.notifyDataSetChanged();

                                    mutual_recycler.setAdapter(mutualInterestAdapter);


                                }
                            }, 500);


                            // isLoading is cleared after a non-empty page, which allows the
                            // next scroll-to-bottom to request the following page.
                            isLoading = false;


                        }


                    } else if (response.code() == 500) {

                        // A 500 is treated like any other non-200 code.
                        onNextPageFailed();


                    } else {
                        onNextPageFailed();
                    }
                } catch (Exception e) {
                    // An exception while reading a 200 reply only hides the overlay. The
                    // placeholder was already removed, and current_page and isLoading keep the
                    // values set by loadMoreItems.
                    e.printStackTrace();
                    progress_rela.setVisibility(View.GONE);


                }

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is handled like a non-200 reply.
                onNextPageFailed();
            }
        });

    }

    /**
     * Undoes a page request: it hides the overlay, removes the placeholder row, steps current_page
     * back and clears isLoading, so the next scroll to the bottom asks for the same page. Example:
     * page 3 fails, current_page goes back to 2, and the next loadMoreItems requests 3 again.
     */
    private void onNextPageFailed() {
        progress_rela.setVisibility(View.GONE);
        mutualInterestAdapter.removeNull();
        current_page--;
        isLoading = false;
    }


    /**
     * Reloads the blocked users and, when there are any, appends them to the grid list and puts a
     * new adapter on it. An empty reply appends nothing, and other codes and failed requests
     * change nothing. The swipe spinner stops after any 200 reply read without error.
     */
    private void loadBlockedUsers() {

        String user_id = "";

        if (blockeduserlist == null) {
            blockeduserlist = new OverviewSuggestionList();
        } else
            {
            blockeduserlist.clear();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String event_id = "";

        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.getNetworkUserForBlocked(event_id, "blocked_users", user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() == 200) {

                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();
                        System.out.println("next page ressss???? blockk" + jsonString);


                        ObjectMapper objectMapper4;
                        objectMapper4 = new ObjectMapper();
                        objectMapper4.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonTree = objectMapper4.readTree(jsonString);


                        blockeduserlist = objectMapper4.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);

                        if (blockeduserlist != null && blockeduserlist.size() > 0) {

                            // The grid list is null-checked before appending, since
                            // loadPaginationData reassigns it from the cache.
                            if (overviewSuggestionsList == null) {
                                overviewSuggestionsList = new OverviewSuggestionList();
                            }

                            overviewSuggestionsList.addAll(blockeduserlist);


                            // Each non-empty reply builds a new adapter on the grid list,
                            // replacing any search or filter adapter.
                            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), overviewSuggestionsList, recyclerViewClickListener, mutual_recycler);
                            mutual_recycler.setAdapter(mutualInterestAdapter);

                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);


                        }

                        if (swipe_recyler.isRefreshing()) {

                            swipe_recyler.setRefreshing(false);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }


    /**
     * Startup load of the blocked users, run alongside the cache and invitation loads. After a 200
     * reply it appends them at once when the content cannot scroll, or builds the grid from them
     * when no grid adapter exists yet. When the content scrolls and an adapter exists, nothing is
     * appended here, and loadNextPage adds them when the pages run out.
     */
    private void loadBlockedUsersFirstTime() {

        String user_id = "";

        if (blockeduserlist == null) {
            blockeduserlist = new OverviewSuggestionList();
        } else
            {
            blockeduserlist.clear();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String event_id = "";

        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.getNetworkUserForBlocked(event_id, "blocked_users", user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() == 200) {

                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();
                        System.out.println("next page ressss???? blockk" + jsonString);


                        ObjectMapper objectMapper4;
                        objectMapper4 = new ObjectMapper();
                        objectMapper4.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode jsonTree = objectMapper4.readTree(jsonString);


                        // Replaces the emptied list with the parsed reply. A missing "users" key
                        // throws into the outer catch and leaves the list empty.
                        blockeduserlist = objectMapper4.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);


                        System.out.println("next page ressss???? blockk" + blockeduserlist.size());


                        try {
                            // Same height test as the layout listener. Example: a 1500px viewport
                            // over 900px of content gives 600, which is not negative, so the
                            // blocked users are appended now and isDupBlock stops loadNextPage
                            // from appending them again. A missing first child throws into the
                            // catch below and skips both blocks.
                            int statusCheck = nested.getMeasuredHeight() - nested.getChildAt(0).getHeight();

                            if (statusCheck < 0) {

                                System.out.println("NetworkFragmentTwo.onGlobalLayout scrollable after pagina");

                            } else {
                                System.out.println("NetworkFragmentTwo.onGlobalLayout not scrollable after pagina");

                                // isDupBlock is set even without an adapter; in that case the next
                                // block builds the adapter with the blocked users.
                                isDupBlock = true;

                                if (mutualInterestAdapter != null) {

                                    overviewSuggestionsList.addAll(blockeduserlist);
                                    mutualInterestAdapter.notifyDataSetChanged();
                                }


                            }

                            // Runs when no grid adapter has been built yet, as happens after
                            // loadPaginationData finds the cache empty; the grid then shows only
                            // the blocked users.
                            if (mutualInterestAdapter == null && blockeduserlist != null && blockeduserlist.size() > 0) {


                                if (overviewSuggestionsList == null) {
                                    overviewSuggestionsList = new OverviewSuggestionList();
                                }
                                overviewSuggestionsList.addAll(blockeduserlist);

                                mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), overviewSuggestionsList, recyclerViewClickListener, mutual_recycler);
                                mutual_recycler.setAdapter(mutualInterestAdapter);

                                similar_txt.setVisibility(View.VISIBLE);
                                mutual_recycler.setVisibility(View.VISIBLE);
                                progress_rela.setVisibility(View.GONE);
                                nested.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The swipe spinner stops after any 200 reply that parsed, whatever the
                        // height check did.
                        if (swipe_recyler.isRefreshing()) {

                            swipe_recyler.setRefreshing(false);


                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }






    /**
     * Pull-to-refresh path. It resets paging, updates the cached suggestions, then reloads the
     * invitations and the blocked users in parallel, and the pages once the blocked users arrive.
     */
    private void refreshOverviewSuggestion1() {

        String user_id = "";

        // Paging and the blocked list are reset before the request, so both start over when the
        // rebuild runs.
        current_page = 1;
        blockeduserlist.clear();

        String event_id = "";
        try {
            event_id = PrefUtil.getString(getActivity(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.getNetworkUserForSuggestion(event_id, "suggestions", user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {


                    // Only a 200 reply goes on. Other codes show a toast and a failed request does
                    // nothing, so in both cases the invitations and blocked users are not
                    // reloaded.
                    if (response.code() == 200) {

                        NetworkDataOne networkDataOne = new NetworkDataOne();

                        String jsonString = response.body().string();

                        System.out.println("NetworkFragmentTwo.onResponse refresh....." + jsonString);


                        ObjectMapper objectMapper2;
                        objectMapper2 = new ObjectMapper();
                        objectMapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        NetworkDataOne networkDataOne1 = objectMapper2.readValue(jsonString, NetworkDataOne.class);

                        JsonNode jsonTree = objectMapper2.readTree(jsonString);


                        OverviewSuggestionList overviewSuggestionsList1 = objectMapper2.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class);


                        try {
                            System.out.println("NetworkFragmentTwo.onResponse sizee" + overviewSuggestionsList1.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), null, "ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), overviewSuggestionsList1, "ovlist");

                        // The blocked-user reply leads to the grid rebuild, and the invitation
                        // reply ends the swipe refresh.
                        loadBlockedUsersForCross();
                        loadNewInvitations();


                    } else {

                        Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }




    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Rebuilds the grid from the cached suggestions under "ovlist" and then appends page 1 of the
     * paginated suggestions. It resets paging to page 1 with isLoading false and switches the
     * filter button back to its open form. An empty or null cache shows the empty view and
     * requests no page.
     */
    private void loadPaginationData() {


        // Paging restarts from page 1 with isLoading cleared, even if an empty page had stopped
        // it.
        current_page = 1;
        isLoading = false;

        // The old lists are emptied before being replaced, so an adapter still bound to one of
        // them shows no rows until it is notified or replaced.
        try {

            if(overviewSuggestionsList == null) {

                overviewSuggestionsList = new OverviewSuggestionList();

            }else {

                overviewSuggestionsList.clear();
            }

            if(overviewSuggestionsListDup == null) {

                overviewSuggestionsListDup = new OverviewSuggestionList();

            }else {

                overviewSuggestionsListDup.clear();
            }


            if(checkOnlyForDuplicacy == null) {

                checkOnlyForDuplicacy = new OverviewSuggestionList();

            }else {

                checkOnlyForDuplicacy.clear();
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("NetworkFragmentTwo.loadNextPage" + current_page);

        // The filter views are null-checked, so this step is skipped if they have not been bound.
        if (app_filter_lin != null && reset_filter_lin != null) {

            app_filter_lin.setVisibility(View.VISIBLE);
            reset_filter_lin.setVisibility(View.GONE);
        }


        overviewSuggestionsList = LocalPreferences.getOverviewSuggestionList(getActivity(), "ovlist");

        overviewSuggestionsListDup = LocalPreferences.getOverviewSuggestionList(getActivity(), "ovlist");
        checkOnlyForDuplicacy = LocalPreferences.getOverviewSuggestionList(getActivity(), "ovlist");

        // A non-empty cache drives the grid, and the swipe spinner is stopped here because the
        // grid can now show.
        if (overviewSuggestionsList != null && overviewSuggestionsList.size() > 0) {

            progress_rela.setVisibility(View.GONE);
            if (swipe_recyler.isRefreshing()) {

                swipe_recyler.setRefreshing(false);
            }


            // A new adapter on the freshly read list, replacing any search or filter adapter.
            mutualInterestAdapter = new MutualInterestAdapterOne(getActivity(), overviewSuggestionsList, recyclerViewClickListener, mutual_recycler);
            mutual_recycler.setAdapter(mutualInterestAdapter);
            //Disabling nested scrolling
            ViewCompat.setNestedScrollingEnabled(mutual_recycler, false);

            similar_txt.setVisibility(View.VISIBLE);
            mutual_recycler.setVisibility(View.VISIBLE);
            progress_rela.setVisibility(View.GONE);
            nested.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);

            check_pagi_dup = true;


            // current_page was set to 1 at the start of this method, so page 1 is requested each
            // time the cache is non-empty.
            if (current_page == 1) {

                String event_id = "";
                String user_id = "";
                try {
                    event_id = PrefUtil.getString(getActivity(), "eventid");
                    user_id = QuaretroApplication.APP_USER_ID;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                restApi = TalteTraAPI.getInstance().getService(RestApi.class);

                // Page 1, at 20 items per page, is appended after the cached items already on
                // screen. Other codes and failed requests are ignored, which leaves the cached
                // list in place and isLoading false.
                restApi.getNetworkUserForPagination(event_id, "suggestions_paginated",
                        user_id, String.valueOf(current_page), "20").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                        try {

                            if (response.code() == 200) {

                                NetworkDataOne networkDataOne = new NetworkDataOne();

                                String jsonString = response.body().string();
                                System.out.println("next page ressss????" + jsonString);

                                ObjectMapper objectMapper1;
                                objectMapper1 = new ObjectMapper();
                                objectMapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);


                                JsonNode jsonTree = objectMapper1.readTree(jsonString);

                                JSONObject jsonObj = new JSONObject(jsonString);
                                JSONArray users = jsonObj.getJSONArray("users");


                                // An empty first page marks the end of the pages straight away,
                                // which blocks scroll paging and appends the blocked users in the
                                // same way as in loadNextPage.
                                if (users.length() == 0) {

                                    isLoading = true;

                                    current_page = 0;
                                    if (!isDupBlock) {

                                        overviewSuggestionsList.addAll(blockeduserlist);
                                        mutualInterestAdapter.notifyDataSetChanged();
                                    }


                                } else {

                                    // checkOnlyForDuplicacy and the grid list each get their own
                                    // parsed copy of the page, and paging stays open.
                                    checkOnlyForDuplicacy.addAll(objectMapper1.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class));
                                    overviewSuggestionsList.addAll(objectMapper1.readValue(jsonTree.get("users").toString(), OverviewSuggestionList.class));


                                    mutualInterestAdapter.notifyDataSetChanged();

                                    isLoading = false;
                                }


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

            }

            // This height check runs right after the adapter is set and before the page 1 reply
            // arrives, so it measures the layout as it stands then. When the content cannot
            // scroll, the blocked users are appended now, because the scroll listener that leads
            // to loadNextPage needs the view to scroll.
            try {
                int statusCheck = nested.getMeasuredHeight() - nested.getChildAt(0).getHeight();

                if (statusCheck < 0) {

                    System.out.println("NetworkFragmentTwo.onGlobalLayout scrollable after pagina");

                } else {
                    System.out.println("NetworkFragmentTwo.onGlobalLayout not scrollable after pagina");

                    overviewSuggestionsList.addAll(blockeduserlist);
                    mutualInterestAdapter.notifyDataSetChanged();


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Empty cache: the grid is hidden and the empty view shown; this branch does not stop
            // the swipe spinner.
            similar_txt.setVisibility(View.GONE);
            mutual_recycler.setVisibility(View.GONE);
            progress_rela.setVisibility(View.GONE);
            nested.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Wraps loadNextPage. onPreExecute shows the overlay on the UI thread, after loadMoreItems has
     * just hidden it. doInBackground only enqueues the request, so the task ends before the reply,
     * and loadNextPage's callbacks hide the overlay rather than onPostExecute.
     */
    class getAsyncLoadMore extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            System.out.println("started ah ha");

            progress_rela.setVisibility(View.VISIBLE);


        }

        @Override
        protected Void doInBackground(Void... voids) {

            System.out.println("doing yum yum");

            loadNextPage();


            return null;

        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);

            System.out.println("Finished yo yo");


        }
    }


    /**
     * ListenFromActivity callback with an empty body, so a call through that interface changes
     * nothing here.
     */
    @Override
    public void doRefreshINFragment() {

    }

    /**
     * Host callback: loadNewInvitations calls onButtonClick with the invitation count as a string
     * and QuaretroApplication.getUnreadCount().
     */
    public interface MyFragmentInterfacer {

        void onButtonClick(String message, String unreadCount);


    }
}
