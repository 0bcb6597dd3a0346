/*
 * Shows the event's exhibitors as a two-column grid that can be filtered by a search box,
 * refreshed by swiping, or limited to bookmarked exhibitors when the arguments carry
 * bookmark=true. onCreate fills two lists, a master copy and the adapter's working list, from the
 * in-memory event data, the local database or the bookmark store. In normal mode it also starts a
 * server fetch, and onCreateView then binds the working list to the adapter. Searching rebuilds
 * the working list from the master copy, while a swipe refresh replaces both from the server and
 * writes the result to the database and the shared event data. Strings posted on the event bus
 * between onStart and onStop appear as top banners for chat messages, chat invites and meeting
 * requests, whose buttons open a chat or call the chat-thread endpoints.
 */
package io.quaretro.csiro.exihibitors;

import android.annotation.SuppressLint;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.l4digital.fastscroll.FastScrollRecyclerView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's click listener and as a data-sync listener, so it receives item taps and
 * sync results through those interfaces as well as through its own lifecycle.
 */
@SuppressLint("ValidFragment")
public class NewExhibitorFragment extends Fragment implements ExhibitorItemClickListener, OnDataSyncComplete {
    /**
     * Created in onCreateView around mExhibitorArrayList; every change to that list must be
     * followed by a notify call on this adapter, or the grid shows stale rows.
     */
    private ExhibitorListAdapter exhibitorListAdapter;
    /**
     * Filled by the injection call in onCreate; registered in onStart and unregistered in onStop,
     * so bus posts only reach post(String) while the fragment is started.
     */
    @Inject
    Bus mBus;
    RestApi restApi;
    FastScrollRecyclerView mRecycle;
    GridLayoutManager manager;
    LinearLayout searchClickLayout;
    ImageView menu_icon,global_search_icon;
    Toolbar toolbar;
    LinearLayout mSearchLayout;
    EditText searchEdt;
    TextView searchCancelTv, mSearchHint;
    private MontserratTextView header_title;
    /**
     * Read once from the "bookmark" argument in onCreate; false when there are no arguments. It
     * picks the data source, hides the toolbar and search bar, and stops swipe-refresh results
     * from replacing the displayed list.
     */
    boolean isFromBookmarks;
    /**
     * Working list that the adapter displays. Search clears and refills it in place rather than
     * replacing the object, because the adapter was given this exact list instance.
     */
    ArrayList<Exhibitor> mExhibitorArrayList;
    /**
     * Master copy holding the full sorted set; search filters from it so that clearing the query
     * can restore every exhibitor. Always refilled together with mExhibitorArrayList so both keep
     * the same order.
     */
    private ArrayList<Exhibitor> mExhibitorArrayList_temp;
    /**
     * Passed with the two margin values to ItemDecoration, which applies them as spacing around
     * each grid cell.
     */
    private static final int VERTICAL_ITEM_SPACE = 20;
    private static final int LEFT_MARGIN_SPACE = 10;
    private static final int RIGHT_MARGIN_SPACE = 10;
    private MontserratTextView mNo_data,mNoDataDetails;
    private RelativeLayout mExhitorLayout;
    ImageView mNoDataImageExhibitor;
    private View mView;
    /**
     * Last banner built by post(String); the delayed dismiss and the friend-request callbacks act
     * on whatever is stored here when they run.
     */
    private Flashbar flashbar = null;
    Bundle mArguments;
    SwipeRefreshLayout refresh_exhibitor;
    /**
     * Size of the working list once the view is built, before any search or refresh changes it.
     */
    int totalSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onStart, because onStart registers mBus, which is filled here.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mArguments = getArguments();
        if (mArguments != null) {
            // getBoolean returns false when the key is absent, so a bundle without "bookmark"
            // gives the normal exhibitor list.
            isFromBookmarks = mArguments.getBoolean("bookmark");
        }
        // The server fetch is started only when online and not in bookmark mode; the local load
        // below runs in every case, so the grid still has data offline.
        if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext()) && !isFromBookmarks) {
            // The task's background step only enqueues the request; the response is handled later
            // in loadDataAgain's callback, after the local list has already been loaded.
            new getAsyncExhibitor().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        if (isFromBookmarks) {
            loadExhibitorsFromBookmarks();
        } else {
            loadExhibitorsFromDb();
        }
    }

    /**
     * Prefers exhibitors already cached in the shared event data, else reads them from the
     * database, and writes the chosen value back into the cache so later screens skip the database
     * read.
     */
    private void loadExhibitorsFromDb() {
        DBAccessHelper mHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        Exhibitors exhibitors = null;
        if (QuaretroApplication.getEventData().getExhibitors() != null) {
            exhibitors = QuaretroApplication.getEventData().getExhibitors();
        } else {
            exhibitors = mHelper.getExhibitors();
        }
        // Runs even when both sources gave null, so the cache may be set to null and the next call
        // reads the database again.
        QuaretroApplication.getEventData().setExhibitors(exhibitors);
        // Both lists are new objects here, so this must run before onCreateView hands
        // mExhibitorArrayList to the adapter; a later call would leave the adapter on the old
        // list.
        mExhibitorArrayList = new ArrayList<>();
        mExhibitorArrayList_temp = new ArrayList<>();
        if (exhibitors != null) {
            mExhibitorArrayList.clear();
            mExhibitorArrayList_temp.clear();
            mExhibitorArrayList.addAll(exhibitors);
            mExhibitorArrayList_temp.addAll(exhibitors);
            // ComparatorExhibitors orders by the text of isFeatured(), and reversing afterwards
            // puts "true" items before "false" ones. Collections.sort is stable, so within each
            // group the reverse also flips the source order: source order A(false), B(true),
            // C(false) sorts to A, C, B and reverses to B, C, A.
            Collections.sort(mExhibitorArrayList, new ComparatorExhibitors());
            Collections.sort(mExhibitorArrayList_temp, new ComparatorExhibitors());
            Collections.reverse(mExhibitorArrayList);
            Collections.reverse(mExhibitorArrayList_temp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated before initView, which looks up every widget from mView.
        mView = inflater.inflate(R.layout.activity_exhibitor_list, container, false);
        initView();
        // Two columns; the span lookup below lets header rows take the whole width.
        manager = new GridLayoutManager(QuaretroApplication.getAppContext(), 2);
        mRecycle.setLayoutManager(manager);
        // The adapter keeps this list instance, which is why search and refresh modify it in
        // place.
        exhibitorListAdapter = new ExhibitorListAdapter(QuaretroApplication.getAppContext(), mExhibitorArrayList, this, 0);

        mRecycle.setAdapter(exhibitorListAdapter);
        mRecycle.addItemDecoration(new ItemDecoration(VERTICAL_ITEM_SPACE, LEFT_MARGIN_SPACE, RIGHT_MARGIN_SPACE));
        // Item changes never alter the recycler's own size, so layout is not redone for each
        // notify.
        mRecycle.setHasFixedSize(true);
        exhibitorListAdapter.setClickListener(this);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position the adapter reports as a header spans all columns (2 here); every
                // other position takes one column, giving two cards per row.
                return exhibitorListAdapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        searchClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed search hint opens the edit field and raises the keyboard.
                ShowSearch();
                CommonHelperClass.showKeyBoard(QuaretroActivity.instance());
            }
        });
        searchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideSearch clears the field, which fires afterTextChanged with an empty string
                // and so restores the full list.
                HideSearch();
                CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
            }
        });

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With no key event, a Search or Done action returns true at the first tests, so
                // event is never read. The key check is reached only for other action ids, where
                // an ENTER key press is also handled and a missing event is skipped. The event is
                // consumed either way, and the keyboard is hidden only when the field is empty or
                // holds only spaces.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (TextUtils.isEmpty(searchEdt.getText().toString().trim())) {
                        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                    }
                    return true;
                }
                return false;
            }
        });
        // Filters on every edit, so the grid updates while the user types without pressing Search.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String searchVal = searchEdt.getText().toString();
                if (!TextUtils.isEmpty(searchVal)) {
                    // Opens the search UI if text arrives while it is collapsed, so the cancel
                    // button is always visible whenever a filter is applied.
                    if (!isCancelShowing()) {
                        ShowSearch();
                    }
                }
                // Called for empty text too; an empty or all-space query restores the master list
                // in callSearch.
                callSearch(searchVal.trim());
            }
        });
        // In bookmark mode the whole search bar is hidden, so callSearch is not reached from the
        // UI.
        if (isFromBookmarks) {
            mSearchLayout.setVisibility(View.GONE);
        }
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "ExhibitorsList");
        // Shows the empty-state panel at creation only when nothing was loaded; isEmpty itself
        // chooses between the panel and the grid from the list size.
        if (mExhibitorArrayList.size() == 0) {
            isEmpty(R.drawable.empty_exhi, "No " + Constant.EXHIBITOR_NAME, Constant.EXHIBITOR_NAME + " " + getResources().getString(R.string.no_exhibitors_desc));
        }
        totalSize = mExhibitorArrayList.size();

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requests this event's exhibitors from the server, using the stored event id and last-screen
     * value. On a 200 response it parses the "resource" array, shows the empty panel if the
     * working list is empty when the result has no items, notifies the adapter and records
     * "exhibitors" as the last screen. Non-200 codes are ignored and failures are only logged.
     */
    private void loadDataAgain() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The server filter wraps the stored event id, e.g. an id of 42 gives "(eventid=42)".
        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";

        Call<ResponseBody> callevent = restApi.eventForExhibitors(filter,
                Utils.getAlDeviceDetails(getActivity()),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
        callevent.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        System.out.print(response);
                        // The response body can be read only once, so it is kept in a string and
                        // parsed from there.
                        String responseApi = response.body().string();

                        System.out.println("NewExhibitorFragment.onResponse" +responseApi);

                        ObjectMapper objectMapper = new ObjectMapper();
                        // With this feature an empty JSON array where an object is expected
                        // becomes null instead of failing the parse.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode rootNode = objectMapper.readTree(responseApi);
                        // Takes the array under the "resource" key, turns it back into JSON text
                        // and binds it to Exhibitors; any parse error falls into the catch below
                        // and is only printed.
                        Exhibitors resultExhibitors = objectMapper.readValue(rootNode.get("resource").toString(), Exhibitors.class);

                        for (int i = 0; i < resultExhibitors.size(); i++) {
                            System.out.println("file1-->"+resultExhibitors.get(i).getFile1());
                            System.out.println("file2-->"+resultExhibitors.get(i).getFile2());
                            System.out.println("file3-->"+resultExhibitors.get(i).getFile3());
                            System.out.println("file4-->"+resultExhibitors.get(i).getFile4());
                            System.out.println("file5-->"+resultExhibitors.get(i).getFile5());
                        }
                        System.out.println("NewExhibitorFragment.onResponse" +resultExhibitors.size());
                        // isEmpty decides visibility from mExhibitorArrayList, not from this
                        // result, so the texts passed here are shown only when the working list is
                        // also empty.
                        if (resultExhibitors.size() == 0) {
                            isEmpty(R.drawable.empty_exhi, getResources().getString(R.string.no_exhibitors),
                                    getResources().getString(R.string.no_exhibitors_desc));
                        }

                        if (exhibitorListAdapter != null) {
                            exhibitorListAdapter.notifyDataSetChanged();
                        }

                        // Stored only after a successful response, so the next request reports
                        // "exhibitors" as the previous screen.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "exhibitors");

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
     * Looks up every widget, applies the event theme, sets the list padding and wires the menu,
     * global search and pull-to-refresh actions. It runs from onCreateView, before the adapter is
     * attached.
     */
    private void initView() {
        // Guards against onCreateView running without the list having been created in onCreate.
        if (mExhibitorArrayList == null)
            mExhibitorArrayList = new ArrayList<>();

        mRecycle = (FastScrollRecyclerView) mView.findViewById(R.id.recycler_view123);

        searchClickLayout = (LinearLayout) mView.findViewById(R.id.search_click_layout);
        mSearchLayout = (LinearLayout) mView.findViewById(R.id.search_layout);
        searchEdt = (EditText) mView.findViewById(R.id.search_edt);
        searchCancelTv = (TextView) mView.findViewById(R.id.search_cancel_tv);
        mSearchHint = (TextView) mView.findViewById(R.id.search_hint);
        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) mView.findViewById(R.id.global_search_icon);
        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        header_title.setText(Constant.EXHIBITOR_NAME);
        toolbar = mView.findViewById(R.id.toolbar);
        // Hint text is built from string resources and the lower-cased exhibitor label, and the
        // same text goes into the collapsed hint view.
        searchEdt.setHint(getActivity().getString(R.string.search_by_txt) + " " + Constant.EXHIBITOR_NAME.toLowerCase() + " " + getActivity().getString(R.string.title_txt));
        mSearchHint.setText(getActivity().getString(R.string.search_by_txt) + " " + Constant.EXHIBITOR_NAME.toLowerCase() + " " + getActivity().getString(R.string.title_txt));
        refresh_exhibitor =  (SwipeRefreshLayout) mView.findViewById(R.id. refresh_exhibitor);


        if (isFromBookmarks) {
            toolbar.setVisibility(View.GONE);
        }


        // The theme colour is read as a string from preferences; Color.parseColor needs a form
        // such as "#RRGGBB" and throws IllegalArgumentException on other text, so the stored value
        // must be a valid colour.
        if(!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String eventTheme =PrefUtil.getString(getActivity(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventTheme));
            searchCancelTv.setTextColor(Color.parseColor(eventTheme));

        }

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mRecycle.getLayoutParams();

        // Leaves room for the host's bottom bar when the host reports it as "VISIBLE". The dp
        // values are turned into pixels for this screen, e.g. at density 2.0, 10 dp gives 20 px on
        // three sides and 65 dp gives 130 px at the bottom (15 dp gives 30 px otherwise).
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {


            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                            .getDisplayMetrics());
            int padding_bottom = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 65, getResources()
                            .getDisplayMetrics());
            mRecycle.setPadding(padding, padding, padding, padding_bottom);
            // The params are the recycler's own, read above and set back unchanged.
            mRecycle.setLayoutParams(layoutParams1);

        } else {
            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                            .getDisplayMetrics());
            int padding_bottom = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
                            .getDisplayMetrics());

            mRecycle.setPadding(padding, padding, padding, padding_bottom);
        }


        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The host activity is reached through its static instance; the null check
                        // and catch keep a tap from crashing when no instance is set.
                        if (QuaretroActivity.instance() != null) {
                            QuaretroActivity.instance().onNavigationMenuIconClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });
        mNo_data = (MontserratTextView) mView.findViewById(R.id.no_data);
        mNoDataImageExhibitor = (ImageView) mView.findViewById(R.id.no_data_image_exhibitor);
        mNoDataDetails = (MontserratTextView) mView.findViewById(R.id.no_data_details);
        mExhitorLayout = (RelativeLayout) mView.findViewById(R.id.exhitor_layout);

        refresh_exhibitor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // While the search field is open (cancel visible) a refresh is refused and the
                // spinner stopped at once, because a refresh rebuilds the working list with every
                // exhibitor and would drop the filter shown.
                if (searchCancelTv.getVisibility() == View.VISIBLE) {
                    refresh_exhibitor.setRefreshing(false);

                } else {

                    refreshExhibiotrData();
               }

        }
        });
    }

    /**
     * Pull-to-refresh fetch. On a 200 response in normal mode it rebuilds and re-sorts both lists
     * from the server and updates the grid and empty state. In every mode it records the last
     * screen, stores the result in the database and replaces the cached event exhibitors, so later
     * loads from the cache or database see the new data.
     */
    private void refreshExhibiotrData() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";

        Call<ResponseBody> callevent = restApi.eventForExhibitors(filter,
                Utils.getAlDeviceDetails(getActivity()),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));

        callevent.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The spinner stops on every response, whatever its code, and on a failure.
                refresh_exhibitor.setRefreshing(false);
                try {
                    if (response.code() == 200) {

                        System.out.print(response);

                        String responseApi = response.body().string();

                        System.out.println("NewExhibitorFragment.onResponse" +responseApi);

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode rootNode = objectMapper.readTree(responseApi);

                        // In bookmark mode the displayed list stays the bookmarked set; only the
                        // database and cache below are updated.
                        if (!isFromBookmarks) {
                            Exhibitors resultExhibitors = objectMapper.readValue(rootNode.get("resource").toString(), Exhibitors.class);
                            // Cleared and refilled in place so the adapter, which holds this
                            // instance, sees the new rows after the notify below.
                            mExhibitorArrayList.clear();
                            mExhibitorArrayList_temp.clear();
                            mExhibitorArrayList.addAll(resultExhibitors);
                            mExhibitorArrayList_temp.addAll(resultExhibitors);
                            Collections.sort(mExhibitorArrayList, new ComparatorExhibitors());
                            Collections.sort(mExhibitorArrayList_temp, new ComparatorExhibitors());
                            Collections.reverse(mExhibitorArrayList);
                            Collections.reverse(mExhibitorArrayList_temp);
                            exhibitorListAdapter.notifyDataSetChanged();
                            // getResources throws when the fragment is no longer attached, so the
                            // empty-state update is skipped once the fragment has been removed.
                            if (isAdded())
                                isEmpty(R.drawable.empty_exhi, "No " + Constant.EXHIBITOR_NAME, Constant.EXHIBITOR_NAME + " " + getResources().getString(R.string.no_exhibitors_desc));

                        }

                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "exhibitors");

                        // The body is parsed a second time here so this result is available in
                        // bookmark mode as well, where the block above does not run.
                        Exhibitors resultExhibitors = objectMapper.readValue(rootNode.get("resource").toString(), Exhibitors.class);
                        // Saved locally first and then cached, so loadExhibitorsFromDb picks it up
                        // from either source.
                        DBAccessHelper.instance(getContext()).insertExhibitors(resultExhibitors);
                        QuaretroApplication.getEventData().setExhibitors(resultExhibitors);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
                refresh_exhibitor.setRefreshing(false);
            }
        });
    }

    /**
     * @return Returns cancel button visibility
     */
    private boolean isCancelShowing() {
        // The cancel button doubles as the flag for the open search state; ShowSearch and
        // HideSearch always set it together with the edit field.
        return this.searchCancelTv.getVisibility() == View.VISIBLE;
    }

    /**
     * Hide search bar
     */
    private void HideSearch() {
        mSearchHint.setVisibility(View.VISIBLE);
        searchEdt.setVisibility(View.GONE);
        searchCancelTv.setVisibility(View.GONE);
        // Clearing the text triggers afterTextChanged, which calls callSearch with an empty query
        // and refills the working list from the master copy.
        searchEdt.setText("");
        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
    }

    /**
     * Opens search bar
     */
    private void ShowSearch() {
        searchEdt.setVisibility(View.VISIBLE);
        searchEdt.requestFocus();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchEdt.getLayoutParams();
        // A weight of 1 lets the revealed edit field take the free width beside the cancel button.
        lp.weight = 1.0f;
        searchEdt.setLayoutParams(lp);
        mSearchHint.setVisibility(View.GONE);
        searchCancelTv.setVisibility(View.VISIBLE);
        CommonHelperClass.showKeyBoard(QuaretroActivity.instance());
    }

    /**
     * Checks if list is empty, show empty image in case of no data
     */
    private void isEmpty(int drawableId, String noData, String desc) {

        // The empty-state image is tinted with the theme colour when one is stored; the same
        // colour-format rule as in initView applies.
        if(!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String eventTheme =PrefUtil.getString(getActivity(),"eventtheme");
             mNoDataImageExhibitor.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
        }

        // Only the working list's size is checked, so after a search with no match the panel shows
        // the given "not found" texts; otherwise the grid and its fast-scroll bar are shown again
        // and the texts are left untouched.
        if (mExhibitorArrayList.size() == 0) {
            mNo_data.setVisibility(View.VISIBLE);
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImageExhibitor.setVisibility(View.VISIBLE);
            mRecycle.setVisibility(View.GONE);
            mRecycle.setHideScrollbar(true);
            mNoDataImageExhibitor.setImageResource(drawableId);
            mNo_data.setText(noData);
            mNoDataDetails.setText(desc);
        } else {
            mNo_data.setVisibility(View.GONE);
            mNoDataDetails.setVisibility(View.GONE);
            mRecycle.setVisibility(View.VISIBLE);
            mNoDataImageExhibitor.setVisibility(View.GONE);
            mRecycle.setHideScrollbar(false);
        }
    }

    @Override
    public void onExhibitorItemClick(int position, Exhibitor exhibitor, ImageView exhibitor_image) {
        Intent intent = new Intent(getActivity(), ExhibitorDetailsActivity.class);
        // Only the exhibitor id, as a string under "Exhibitor", is passed; the details screen must
        // look the exhibitor up from it.
        intent.putExtra("Exhibitor", String.valueOf(exhibitor.getExhibitorid()));
        startActivity(intent);

        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());

    }

    /**
     * Rebuilds the displayed list from the master copy: an empty or all-space query restores
     * everything, anything else keeps the matches found by FilterListHelper. It then updates the
     * empty state and the adapter, and does nothing if either list is still null.
     */
    public void callSearch(final String query) {
        if (mExhibitorArrayList != null && mExhibitorArrayList_temp != null) {
            Log.i("query", "" + query);
            if (query.trim().equals("")) {
                mExhibitorArrayList.clear();
                mExhibitorArrayList.addAll(mExhibitorArrayList_temp);

            } else {
                // Filtering reads the master copy and never changes it, so shortening or clearing
                // the query always starts again from the full set.
                List filtered = FilterListHelper.getFilteredListContaingSearchVal(mExhibitorArrayList_temp, query, FilterListHelper.TYPE_EXHIBITOR, FilterListHelper.ALL_CATEGORIES);
                mExhibitorArrayList.clear();
                mExhibitorArrayList.addAll(filtered);
            }
            // Runs before the notify so the grid's visibility is already correct when the adapter
            // redraws.
            isEmpty(R.drawable.empty_exhi, "No " + Constant.EXHIBITOR_NAME + " found", getResources().getString(R.string.no_exhibitors_desc1));
            exhibitorListAdapter.notifyDataSetChanged();
        }
    }

    private void getSortedData() {
        // Orders the working list by name with String.compareTo, which is case-sensitive, so
        // "Zeta" sorts before "alpha".
        Collections.sort(mExhibitorArrayList, new Comparator<Exhibitor>() {
            @Override
            public int compare(Exhibitor categoryModel, Exhibitor t1) {
                return categoryModel.getName().compareTo(t1.getName());
            }
        });
    }

    /**
     * Builds the list from the bookmark store, whose map values are Exhibitors lists; every
     * non-empty list is merged, then both lists are sorted and reversed as in
     * loadExhibitorsFromDb. A null or empty map leaves both lists empty.
     */
    private void loadExhibitorsFromBookmarks() {
        if (mExhibitorArrayList == null)
            mExhibitorArrayList = new ArrayList<>();
        if (mExhibitorArrayList_temp == null)
            mExhibitorArrayList_temp = new ArrayList<>();
        // Both lists are cleared first because onResume calls this again; without clearing, every
        // resume would append the bookmarks a second time.
        mExhibitorArrayList.clear();
        mExhibitorArrayList_temp.clear();
        HashMap<String, Exhibitors> exhibitorBookmarks = BookmarkHelper.instance().getExhibitorBookmarks(QuaretroApplication.getAppContext());
        if (exhibitorBookmarks != null && exhibitorBookmarks.size() > 0) {
            Exhibitors exhibitors = new Exhibitors();
            // HashMap iteration order is unspecified, so within the featured and non-featured
            // groups the final order follows whatever order the map yields.
            for (String exhibitorId : exhibitorBookmarks.keySet()) {
                Exhibitors exhibitor = exhibitorBookmarks.get(exhibitorId);
                if (exhibitor != null && exhibitor.size() > 0) {
                    exhibitors.addAll(exhibitor);
                }
            }
            mExhibitorArrayList.addAll(exhibitors);
            mExhibitorArrayList_temp.addAll(exhibitors);
            Collections.sort(mExhibitorArrayList, new ComparatorExhibitors());
            Collections.sort(mExhibitorArrayList_temp, new ComparatorExhibitors());
            Collections.reverse(mExhibitorArrayList);
            Collections.reverse(mExhibitorArrayList_temp);
        }
    }

    /**
     * In bookmark mode the list is reloaded on each resume, so bookmarks added or removed
     * elsewhere appear on return. Normal mode relies on search and refresh instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFromBookmarks) {
            loadExhibitorsFromBookmarks();
            // onResume comes after onCreateView, so the empty-state views already exist when this
            // runs.
            isEmpty(R.drawable.empty_exhi, getActivity().getString(R.string.no_txt) + " " + Constant.EXHIBITOR_NAME, Constant.EXHIBITOR_NAME + " " + getResources().getString(R.string.no_exhibitors_desc));
            // The adapter is null only if resume happens before the view was created.
            if (exhibitorListAdapter != null)
                exhibitorListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads exhibitors from the database into the shared event cache after a sync; the displayed
     * lists are not changed, and any exception is swallowed.
     */
    @Override
    public void onDataSyncCompleted(Event event) {
        try {
            DBAccessHelper mHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
            Exhibitors exhibitors = new Exhibitors();
            exhibitors = mHelper.getExhibitors();

            QuaretroApplication.getEventData().setExhibitors(exhibitors);
        } catch (Exception e) {
        }
    }
    @Override
    public void onDataSyncFailed() {
    }

    /**
     * Compares the text form of isFeatured() on both items; if it yields "true" and "false", then
     * "false" sorts first, and the callers' reverse puts featured items on top. Equal values give
     * 0 on both paths.
     */
    public class ComparatorExhibitors implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            String x1 = String.valueOf(((Exhibitor) o1).isFeatured());
            String x2 = String.valueOf(((Exhibitor) o2).isFeatured());
            int sComp = x1.compareTo(x2);
            if (sComp != 0) {
                return sComp;
            } else {
                return x1.compareTo(x2);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Must pair with the unregister in onStop; registering twice without unregistering makes
        // the bus throw.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    /**
     * Handles bus strings split on "_" into at least four parts, part 3 choosing the banner.
     * "chat" and "meet" take part 0 as the title and part 1 as the thread id, e.g.
     * "name_15_home_chat" opens thread 15 when tapped. "req" passes part 1 as user id, part 2 as
     * thread id and part 0 as the message text. Any other type leaves the banner unchanged, and
     * callers must post at least four parts.
     */
    @Subscribe
    public void post(String message1) {
        String message[] = message1.split("_");
        System.out.println("QuaretroActivity.post" + message.toString());

        // Both branches build the same banners for each type; each post replaces the stored
        // banner, whether or not one already exists.
        if (flashbar == null) {
            if (message[3].toString().equalsIgnoreCase("chat")) {

                flashbar = primaryActionAdvanced(getActivity(), message[0], message[1], message[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null)
                    QuaretroActivity.instance().getUnreadCountMethod();

            } else if (message[3].toString().equalsIgnoreCase("req")) {
                // Accept and Decline labels are shown when the chat-invite preference is unset or
                // anything other than "false"; only "false", in any case, selects the variant with
                // empty labels.
                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() ||
                        !PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvanced1(getActivity(), message[1], message[2], message[0]);
                } else {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), message[1], message[2], message[0]);
                }
                System.out.println("EventifyActivity.post>>>>>>>>" + message[1] + message[2] + message[0]);
                flashbar.show();
            } else if (message[3].toString().equalsIgnoreCase("meet")) {

                flashbar = primaryActionAdvanced2(getActivity(), message[0], message[1], message[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null)
                    QuaretroActivity.instance().getUnreadCountMethod();

            }
        } else {
            if (message[3].toString().equalsIgnoreCase("chat")) {

                flashbar = primaryActionAdvanced(getActivity(), message[0], message[1], message[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null)
                    QuaretroActivity.instance().getUnreadCountMethod();

            } else if (message[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + message[1] + message[2] + message[0]);
                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() ||
                        !PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvanced1(getActivity(), message[1], message[2], message[0]);
                } else {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), message[1], message[2], message[0]);
                }
                flashbar.show();
            } else if (message[3].toString().equalsIgnoreCase("meet")) {

                flashbar = primaryActionAdvanced2(getActivity(), message[0], message[1], message[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null)
                    QuaretroActivity.instance().getUnreadCountMethod();

            }
        }
        // The runnable reads the field when it fires, 5000 ms later, so it dismisses whichever
        // banner is stored at that time, which may be a newer one from a later post.
        header_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flashbar != null)
                    flashbar.dismiss();
            }
        }, 5000);
    }


    /**
     * Chat-message banner; the context is used only for the intent. Tapping "View" opens the chat
     * for threadid with block_stat "no" and from "home", while the from argument is not read.
     */
    public Flashbar primaryActionAdvanced(final Context context, final String username, final String threadid, String from) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(username)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", threadid);
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);

                    }
                })
                .build();
    }

    /**
     * Meeting-request banner; apart from its message it behaves like primaryActionAdvanced and
     * opens the same chat screen for threadid.
     */
    public Flashbar primaryActionAdvanced2(final Context context, final String username, final String threadid, String from) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(username)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a meeting request.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", threadid);
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);

                    }
                })
                .build();
    }

    /**
     * Invite banner with two buttons. Accept sends status "accepted" through callFriendRequestApi
     * and Decline calls deleteIntrest with the user id; both dismiss the stored banner only after
     * a 200 response.
     */
    public Flashbar primaryActionAdvanced1(final Context context, final String userid, final String threadid, String msg) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(msg)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        callFriendRequestApi("accepted", userid, threadid);

                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {

                        deleteIntrest(userid);

                    }
                })
                .build();
    }

    /**
     * Same actions as primaryActionAdvanced1 but with empty button labels, and each action is sent
     * only when Utils.isConnected() reports a connection; when offline a tap does nothing.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(final Context context, final String userid, final String threadid, String msg) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(msg)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", userid, threadid);
                        }

                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            deleteIntrest(userid);
                        }
                    }
                })
                .build();
    }

    /**
     * Sends a one-item request holding the new status to the chat-thread update endpoint, filtered
     * by "chatthreadid=" plus the userid argument. On a 200 response it parses and prints the
     * body, then dismisses the stored banner; other codes and failures leave the banner until its
     * timer closes it.
     */
    private void callFriendRequestApi(String status, String userid, String threadid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String loginID = QuaretroApplication.APP_USER_ID;
        String toID = "" + threadid;
        String.valueOf(threadid);
        String timestamp = "" + Utils.getCurrentTimeStamp();
        ChatThreadEditDataModel requestmodel = new ChatThreadEditDataModel(status);
        RequestModel<ChatThreadEditDataModel> requestModel = new RequestModel<>();
        requestModel.add(requestmodel);
        Call<ResponseBody> callevent = restApi.updateChatThread("chatthreadid=" + userid, requestModel);
        callevent.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        String responseApi = response.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode rootNode = objectMapper.readTree(responseApi);
                        System.out.println(rootNode.toString());

                        if (flashbar != null)
                            flashbar.dismiss();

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
     * Deletes the chat thread matching "chatthreadid=" plus the argument; callers pass the user id
     * here. A 200 response dismisses the stored banner; a network failure shows its message in a
     * toast only while the fragment is attached.
     */
    private void deleteIntrest(String threadid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> callevent = restApi.chatThreadDelete("chatthreadid=" + threadid);
        callevent.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        if (flashbar != null)
                            flashbar.dismiss();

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
     * Runs loadDataAgain on the thread-pool executor; since that method only enqueues an
     * asynchronous request, doInBackground returns at once and the work completes in the request
     * callback.
     */
    class getAsyncExhibitor extends AsyncTask<Void, Void, Void> {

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

}
