/*
 * Runs a search screen for the current event: a query typed into the search field is sent to a
 * REST global-search endpoint, and the reply is shown as sponsor, exhibitor, speaker, session and
 * news sections in a sticky-header list. With an empty query it shows the user's recent searches,
 * which are kept in local preferences. A search goes through getGlobalSearch, then the async
 * callback, then clearData and prepareData; prepareData fills the category lists of
 * globalSearchApiData and the id-keyed object maps. The open* methods later read those maps to
 * start detail screens. Only the most recent call, held in mPendingSearch, may update the screen.
 */
package io.quaretro.csiro.globalsearch;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.track.Tracks;

import io.quaretro.csiro.AppAnalyticsApi;
import io.quaretro.csiro.R;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.globalsearch.model.GlobalSearchApiData;
import io.quaretro.csiro.globalsearch.model.GlobalSearchDataModel;
import io.quaretro.csiro.globalsearch.model.ResultObject;
import io.quaretro.csiro.globalsearch.model.SearchResult;
import io.quaretro.csiro.globalsearch.model.SessionItem;
import io.quaretro.csiro.news.NewsDetailActivity;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.sponsors.SponsorDetailsActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalSearchActvity extends GlobalSearchBaseActivity{

    MontserratEditText mSearchEdt;
    ImageButton mBackBtn, mSearchClearBtn;
    ProgressBar mSearchLoadingPb,toolbar_progress_bar;
    ImageView iv_no_data;
    ImageView mLeftAction;

    GlobalSearchAdapter searchAdapter;
    /**
     * Passed to every adapter this screen builds; no method here adds rows to it.
     */
    ArrayList<GlobalSearchDataModel> globalSearchDataModelArrayList = new ArrayList<>();
    /**
     * Most-recent-first query list, at most five entries once addRecentSearches has run; it is
     * reloaded from preferences by getRecentSearches and may be null after that.
     */
    ArrayList<String> recentSearches = new ArrayList<>();
    /**
     * Holds one row list per category; the same instance is reused for every search, so clearData
     * must empty it before new rows are appended.
     */
    GlobalSearchApiData globalSearchApiData = new GlobalSearchApiData();

    /**
     * These maps go from an id in text form to the full object behind a result row; the get*Data
     * methods fill them and the open* methods look up by the same key.
     */
    HashMap<String,SessionItem> mSearchSessions = new HashMap<>();
    HashMap<String,News> mNews = new HashMap<>();
    HashMap<String,Exhibitor> mExhibitors = new HashMap<>();
    HashMap<String,Sponsor> mSponsors = new HashMap<>();

    RestApi restApi;
    /**
     * The call whose reply is still wanted; callbacks compare against it by identity to drop
     * replies from older or cancelled searches.
     */
    Call<ResponseBody> mPendingSearch;

    private String type;
    /**
     * The last parsed reply; every get*Data method reads it, so it must be set before prepareData
     * runs.
     */
    SearchResult result;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // parsing throws.
        if(!PrefUtil.getString(GlobalSearchActvity.this, "eventtheme").isEmpty()) {
            System.out.println("QuaretroActivity.onResume" + PrefUtil.getString(this, "eventtheme"));
            String eventTheme = PrefUtil.getString(GlobalSearchActvity.this, "eventtheme");

            // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
            // default status bar.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = getWindow();

                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color

                window.setStatusBarColor(Color.parseColor(eventTheme));

            }
        }
        // Must run before getRecentSearches, because clearData inside it uses
        // toolbar_progress_bar, which initViews looks up.
        initViews();

        StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();

        recyclerView.setLayoutManager(layoutManager);

        // Fills the list with stored recent searches before any query is typed.
        getRecentSearches();
        new Utils().hideCheck(rl_parent,this);

        // A failure to open the keyboard is ignored so the screen still opens.
        try {
            CommonHelperClass.showKeyBoard(GlobalSearchActvity.this);
        }catch (Exception e){ }

        CommonHelperClass.sendGoogleAnalyticsTracker(this, "GlobalSearch");

    }

    private void initViews(){
        toolbar_progress_bar = findViewById(R.id.toolbar_progress_bar);

        mSearchLoadingPb = findViewById(R.id.gs_search_pb);
        mSearchEdt = findViewById(R.id.gs_search_edt);
        mBackBtn = findViewById(R.id.gs_back_btn);
        iv_no_data = findViewById(R.id.iv_no_data);
        mSearchClearBtn = findViewById(R.id.gs_search_clear_btn);

        // Null when the launching intent has no "type" extra; it is handed unchanged to each
        // adapter.
        type = getIntent().getStringExtra("type");
        toolbar_progress_bar.setVisibility(View.GONE);
        rl_parent.setBackgroundColor(Color.parseColor("#ECF0F4"));

        mSearchEdt.requestFocus();

        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {
            String eventTheme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            iv_no_data.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
        }

        // Only the keyboard's search action starts a search; returning false for other actions
        // leaves them to default handling.
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String newSearch = mSearchEdt.getText().toString().trim();
                    getGlobalSearch(newSearch);
                    CommonHelperClass.hideSoftKeyboard(GlobalSearchActvity.this);
                    return true;
                }
                return false;
            }
        });

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only toggles the clear button and hides the spinner; no request is made
                // until the search action fires.
                if(TextUtils.isEmpty(mSearchEdt.getText().toString().trim())){
                    mSearchClearBtn.setVisibility(View.INVISIBLE);
                    mSearchLoadingPb.setVisibility(View.INVISIBLE);
                }else{
                    mSearchClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // Passing an empty query cancels any call in flight and brings back the recent-search
        // list.
        mSearchClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchClearBtn.setVisibility(View.INVISIBLE);
                mSearchLoadingPb.setVisibility(View.INVISIBLE);
                mSearchEdt.setText("");
                getGlobalSearch("");
            }
        });


        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Analytics errors are caught and printed so they cannot stop the screen from setting up;
        // both listener callbacks are empty.
        try {
            final AppAnalyticsApi appAnalyticsApi =
                    new AppAnalyticsApi(getApplicationContext(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });

            appAnalyticsApi.callAnalytics("", "GlobalSearch");
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Starts a search, or for a blank query shows recent searches instead. The pending call is
     * cancelled first in both cases, so at most one call is tracked at a time.
     */
    public void getGlobalSearch(String newSearch){

        // Setting mPendingSearch to null right after the cancel means any late callback from the
        // old call fails the identity check below.
        if(mPendingSearch != null)
            mPendingSearch.cancel();
        mPendingSearch = null;
        // A query of only spaces counts as empty, so no request is sent.
        if(newSearch.trim().equals("")){
            toolbar_progress_bar.setVisibility(View.GONE);
            getRecentSearches();
            mSearchClearBtn.setVisibility(View.INVISIBLE);
            mSearchLoadingPb.setVisibility(View.INVISIBLE);
        }else {
            mSearchClearBtn.setVisibility(View.VISIBLE);
            mSearchLoadingPb.setVisibility(View.VISIBLE);
            toolbar_progress_bar.setVisibility(View.VISIBLE);

            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            // The event id comes from preferences and the query is trimmed; appending "" does not
            // change a non-null string.
            final Call<ResponseBody> respond = restApi.globalSearch(PrefUtil.getString(getApplicationContext(), "eventid"), newSearch.trim() + "");
            mPendingSearch = respond;

            // The query is recorded before any reply arrives, so searches that fail still appear
            // in the recent list.
            addRecentSearches(newSearch.trim());
            respond.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Drops stale replies. For example, if "ab" is searched and then "abc", a late
                    // reply for "ab" arrives while mPendingSearch holds the "abc" call, so it
                    // returns here without touching the screen.
                    if (call != mPendingSearch)
                        return;
                    try {

                        // Any exception from parsing, the cast or building rows goes to the catch
                        // below, which shows the no-data view.
                        ResultObject resultObject = new ResultObject<>();

                        resultObject.parseApiData(response.body(), SearchResult.class);
                        result = (SearchResult) resultObject.getData();

                        // Clearing before prepareData stops rows from the previous query from
                        // piling up in the shared category lists.
                        clearData();

                        prepareData();
                        System.out.println(result);

                    } catch (Exception e) {
                        toolbar_progress_bar.setVisibility(View.GONE);
                        rl_no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                    // Hidden on both the success and error paths; the toolbar progress bar is
                    // hidden in clearData or the catch instead.
                    mSearchLoadingPb.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Cancelled calls also reach onFailure; this check keeps them from hiding the
                    // results of the newer search.
                    if (call != mPendingSearch)
                        return;
                    toolbar_progress_bar.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    mSearchLoadingPb.setVisibility(View.INVISIBLE);
                }
            });
        }

        // Logs every query, including blank ones.
        Log.v("qqq","query"+newSearch);

    }


    /**
     * Shows the recent-search list as a single section. With no stored entries it shows the
     * no-data view instead.
     */
    private void getRecentSearches()
    {
        recentSearches = LocalPreferences.getStringArrayPreferences(this,"last_global_search");

        // The preference read may return null as well as an empty list; both lead to the no-data
        // branch.
        if (null != recentSearches && recentSearches.size()> 0)
        {
            // Empties the category lists so the adapter built next has no search rows alongside
            // the recent entries.
            clearData();
            // Built with one section and the last flag set to true, whereas prepareData passes the
            // section count and false.
            searchAdapter = new GlobalSearchAdapter(this,1,type,false,false,false,false,
                    globalSearchDataModelArrayList,globalSearchApiData,recentSearches, true);
            recyclerView.setAdapter(searchAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Empties each category list in place, keeping the same list objects. The size checks only
     * skip lists that are already empty, and each getter must return a non-null list.
     */
    private void clearData()
    {
        toolbar_progress_bar.setVisibility(View.GONE);
        if(globalSearchApiData != null) {
            if (globalSearchApiData.getSessions().size() > 0)
                (globalSearchApiData.getSessions()).clear();
            if (globalSearchApiData.getSpeakers().size() > 0)
                (globalSearchApiData.getSpeakers()).clear();
            if (globalSearchApiData.getSponsors().size() > 0)
                (globalSearchApiData.getSponsors()).clear();
            if (globalSearchApiData.getExhibitors().size() > 0)
                (globalSearchApiData.getExhibitors()).clear();
            if (globalSearchApiData.getNews().size() > 0)
                (globalSearchApiData.getNews()).clear();
        }
    }

    /**
     * Turns result into rows for each category, then installs a new adapter sized to the number of
     * non-empty categories. It expects clearData to have run first.
     */
    private void prepareData()
    {

        // Each call appends to its own category list, so this order does not change which section
        // a row lands in.
        getSponsorData();
        getExhibitorData();
        getSpeakerData();
        getSessionData();
        getNewsData();

        // For example, 3 sponsors, 0 exhibitors, 2 speakers, 0 sessions and 1 news item give 3
        // sections.
        int numberOfSection = getNumberofSections(globalSearchApiData);
        searchAdapter = new GlobalSearchAdapter(this,numberOfSection,type,true,false,false,false,
                globalSearchDataModelArrayList,globalSearchApiData,recentSearches, false);

        // With no matches, the new adapter's sections are emptied and the no-data view replaces
        // the list; the adapter is still set below.
        if(numberOfSection ==0){
            searchAdapter.sections.clear();
            searchAdapter.notifyAllSectionsDataSetChanged();
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);


            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(searchAdapter);

    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the activity starts finishing, so the search field's
        // keyboard does not stay open.
        super.onBackPressed();
        CommonHelperClass.hideSoftKeyboard(GlobalSearchActvity.this);
    }

    /**
     * Counts the categories holding at least one row, giving a value from 0 to 5.
     */
    public int getNumberofSections(GlobalSearchApiData globalSearchApiData){
        int count = 0;
        if(globalSearchApiData.getExhibitors().size()>0)
            count++;
        if(globalSearchApiData.getSessions().size()>0)
            count++;
        if(globalSearchApiData.getSponsors().size()>0)
            count++;
        if(globalSearchApiData.getSpeakers().size()>0)
            count++;
        if(globalSearchApiData.getNews().size()>0)
            count++;

        return count;
    }

    /**
     * Builds one news row per returned item, with type code "5". Each item is also stored in mNews
     * under its id so openNews can find the full object.
     */
    public void getNewsData(){
        // The empty check guards the chained getters, which are only walked when the reply has
        // news.
        if(!result.isNewsEmpty()) {
            for (int i = 0; i < result.getNews().getContent().getResource().size(); i++) {
                GlobalSearchDataModel row = new GlobalSearchDataModel();
                News news = result.getNews().getContent().getResource().get(i);

                row.setType("5");
                row.setIsheader(false);
                row.setHasImage(true);
                row.setHeader(Constant.NEWS_NAME);
                row.setId(String.valueOf(news.getNewsid()));
                row.setContent(news.getNewstitle());
                row.setSub_content(news.getNewscontent());
                row.setUrl(news.getNewsimage());

                globalSearchApiData.getNews().add(row);
                mNews.put(String.valueOf(news.getNewsid()),news);

            }
        }
    }

    /**
     * Builds exhibitor rows with type code "2" and caches each Exhibitor by id for openExhibitor.
     */
    private void getExhibitorData()
    {
        if(!result.isExhibitorsEmpty()) {
            for (int i = 0; i < result.getExhibitors().getContent().getResource().size(); i++) {
                GlobalSearchDataModel row = new GlobalSearchDataModel();
                Exhibitor exhibitor = result.getExhibitors().getContent().getResource().get(i);

                row.setType("2");
                row.setIsheader(false);
                row.setHasImage(true);
                row.setHeader(Constant.EXHIBITOR_NAME);
                row.setId(String.valueOf(exhibitor.getExhibitorid()));
                row.setContent(exhibitor.getName());
                // A booth of "12" gives the subtitle "Booth : 12"; a null or empty booth gives an
                // empty subtitle rather than a bare label.
                if(!TextUtils.isEmpty(exhibitor.getBooth())) {
                    row.setSub_content("Booth : " + exhibitor.getBooth());
                }else{
                    row.setSub_content("");
                }
                row.setUrl(exhibitor.getProfileimage());

                globalSearchApiData.getExhibitors().add(row);
                mExhibitors.put(String.valueOf(exhibitor.getExhibitorid()),exhibitor);

            }
        }
    }

    /**
     * Builds sponsor rows with type code "1", using the membership level as the subtitle, and
     * caches each Sponsor by id for openSponsor.
     */
    private void getSponsorData()
    {
        if (!result.isSponsorsEmpty()) {
            for (int i = 0; i < result.getSponsors().getContent().getResource().size(); i++) {
                GlobalSearchDataModel row = new GlobalSearchDataModel();
                Sponsor sponsor = result.getSponsors().getContent().getResource().get(i);

                row.setType("1");
                row.setIsheader(false);
                row.setHasImage(true);
                row.setHeader(Constant.SPONSOR_NAME);
                row.setId(String.valueOf(sponsor.getSponsorid()));
                row.setContent(sponsor.getName());
                row.setSub_content(sponsor.getMembershiplevel());
                row.setUrl(sponsor.getLogoimgpath());
                globalSearchApiData.getSponsors().add(row);

                mSponsors.put(String.valueOf(sponsor.getSponsorid()),sponsor);

            }
        }
    }

    /**
     * Builds session rows with type code "4" and no image; the start time goes into the row's date
     * field. Each SessionItem is cached by id so openSchedule can look it up.
     */
    private void getSessionData()
    {
        if(!result.isSessionEmpty()) {
            for (int i = 0; i < result.getSession().getContent().getResource().size(); i++) {
                GlobalSearchDataModel row = new GlobalSearchDataModel();
                SessionItem session = result.getSession().getContent().getResource().get(i);

                row.setType("4");
                row.setIsheader(false);
                row.setHasImage(false);
                row.setHeader(Constant.SCHEDULE_NAME);
                row.setId(String.valueOf(session.getSessionid()));
                row.setContent(session.getTitle());
                row.setSub_content(session.getLocation());
                // Concatenating with "" turns the start time into text whatever its type.
                row.setDate(session.getStarttime()+"");

                globalSearchApiData.getSessions().add(row);

                mSearchSessions.put(String.valueOf(session.getSessionid()),session);

            }
        }
    }

    /**
     * Builds speaker rows with type code "3", using "first last" as the title and the company as
     * the subtitle. No map is filled, since openSpeakers works from the id alone.
     */
    private void getSpeakerData()
    {
        if(!result.isSpeakerEmpty()) {
            for (int i = 0; i < result.getSpeaker().getContent().getResource().size(); i++) {
                GlobalSearchDataModel row = new GlobalSearchDataModel();
                Speaker speaker = result.getSpeaker().getContent().getResource().get(i);

                row.setIsheader(false);
                row.setType("3");
                row.setHasImage(true);
                row.setHeader(Constant.SPEAKER_NAME);
                row.setId(String.valueOf(speaker.getSpeakerid()));
                row.setContent(speaker.getFirstname() + " " + speaker.getLastname());
                row.setSub_content(speaker.getCompany());
                row.setUrl(speaker.getProfileimage());
                globalSearchApiData.getSpeakers().add(row);
            }
        }
    }


    /**
     * Keeps a most-recent-first list of up to five queries and saves it after each change.
     */
    public void addRecentSearches(String query){
        if(recentSearches == null)
            recentSearches = new ArrayList<String>();

        // For example, on ["a","b","c","d","e"] a query of "c" is removed first, leaving four
        // entries, so nothing is dropped and the result is ["c","a","b","d","e"].
        if(recentSearches.contains(query))
            recentSearches.remove(query);

        // On a full list a new query such as "f" drops the oldest entry "e", giving
        // ["f","a","b","c","d"].
        if(recentSearches.size() == 5)
            recentSearches.remove(recentSearches.size()-1);

        recentSearches.add(0,query);
        LocalPreferences.saveStringArrayPreferences(GlobalSearchActvity.this,"last_global_search",recentSearches);
    }

    /**
     * Opens a session's detail screen. It finds the cached search item by its id text, reloads the
     * full session from the local database, and fills EventData with track, speaker and colour
     * lookups. If any required lookup comes back null or empty, nothing is opened.
     */
    public void openSchedule(String mSearchSessionId){
        if (null != mSearchSessions && mSearchSessions.size() > 0){
            SessionItem sc = mSearchSessions.get(mSearchSessionId);
            if (null != sc)
            {
                int sessionId = sc.getSessionid();
                DBAccessHelper mDb = DBAccessHelper.instance(GlobalSearchActvity.this);
                // Only the first matching session is used.
                Sessions sessionsList = mDb.getSessionsBySessionId(""+sessionId);
                if (null != sessionsList && sessionsList.size()>0){
                    Session currentSession = sessionsList.get(0);
                    if(currentSession!=null) {

                        CalenderEventData calenderEventData = new CalenderEventData();
                        EventData eventData = new EventData();
                        eventData.setSessionId(""+currentSession.getSessionid());
                        eventData.setLocation(currentSession.getLocation());
                        eventData.setDescription(currentSession.getDescription());
                        eventData.setEndDate(currentSession.getEndtime());
                        eventData.setStartDate(currentSession.getStarttime());
                        eventData.setTitle(currentSession.getTitle());
                        eventData.setSpeakerId(currentSession.getSpeakerid());
                        eventData.setSupportingSpeakerId(currentSession.getSupportingspeakerid());
                        eventData.setSupportingSpeakers(currentSession.getSupportinSpeakers());
                        // The track name becomes the room number only when the track id matches a
                        // stored track.
                        Tracks mCurrentTrack = mDb.getTracks("" + currentSession.getScheduletrackid());
                        if (null != mCurrentTrack && mCurrentTrack.size() > 0) {
                            eventData.setRoom_no(mCurrentTrack.get(0).getTrackname());
                        }
                        // The main speaker is set both as an object and as a display name.
                        if (currentSession.getSpeakerid() > 0) {
                            Speakers speakerList = mDb.getSpeakers("" + currentSession.getSpeakerid());
                            if (speakerList != null && speakerList.size() > 0) {
                                Speaker speaker = speakerList.get(0);
                                if (speaker != null) {
                                    eventData.setSpeaker(speaker);
                                    eventData.setSpeaker_name(speaker.getFirstname() + " "
                                            + speaker.getLastname());
                                }
                            }
                        }

                        // This sets speaker_name again, so when both ids are positive the
                        // supporting speaker's name is kept, while setSpeaker still holds the main
                        // speaker.
                        if (currentSession.getSupportingspeakerid() > 0) {
                            Speakers speakerList = mDb.getSpeakers("" + currentSession
                                    .getSupportingspeakerid());
                            if (speakerList != null && speakerList.size() > 0) {
                                Speaker speaker = speakerList.get(0);
                                if (speaker != null) {
                                    eventData.setSpeaker_name(speaker
                                            .getFirstname() + " " + speaker
                                            .getLastname());
                                }
                            }
                        }

                        // The colour is left unset when no stored colour matches the session's
                        // colour id.
                        SessionColors sessionColors = mDb
                                .getSessionColors("" + currentSession.getColorid());
                        if (sessionColors != null && sessionColors.size() > 0) {
                            SessionColor sessionColor = sessionColors
                                    .get(0);
                            eventData.setSessionColor(sessionColor);
                        }
                        calenderEventData.setEventData(eventData);
                        Intent mIntent = new Intent(GlobalSearchActvity.this, ScheduleDetail.class);
                        // The whole event is passed to ScheduleDetail in a single extra.
                        mIntent.putExtra("CalenderEventData", calenderEventData);
                        startActivity(mIntent);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other open methods, this passes the id straight through without a cache lookup,
     * together with the type code 3.
     */
    public void openSpeakers(int speakerId){
        Intent mIntent = new Intent(GlobalSearchActvity.this, SpekaerDetaActivity.class);
        mIntent.putExtra("id", speakerId);
        mIntent.putExtra("type", 3);
        startActivity(mIntent);

    }

    /**
     * Fills the news detail screen entirely from the cached News object; ids are sent as text.
     * Nothing happens if the id is not among the current results.
     */
    public void openNews(int newsId){
        if (null != mNews && mNews.size() > 0) {
            News news = mNews.get(""+newsId);
            if(news!=null) {
                Intent mIntent = new Intent(GlobalSearchActvity.this, NewsDetailActivity.class);
                mIntent.putExtra("newsId", String.valueOf(news.getNewsid()));
                mIntent.putExtra("newsDate", news.getUpdatedon());
                mIntent.putExtra("newsDetails", news.getNewscontent());
                mIntent.putExtra("newsTitle", news.getNewstitle());
                mIntent.putExtra("eventId", String.valueOf(news.getEventid()));
                mIntent.putExtra("newsimage", news.getNewsimage());
                startActivity(mIntent);
            }
        }
    }

    /**
     * Sends both the cached Sponsor object and its id as text; an id not in the current results
     * opens nothing.
     */
    public void openSponsor(int sponsorId){

        if(mSponsors!=null && mSponsors.size()>0){
            Sponsor sponsor =  mSponsors.get(""+sponsorId);
            if(sponsor!=null) {
                Intent mIntent = new Intent(getApplicationContext(), SponsorDetailsActivity.class);
                mIntent.putExtra("sponsor", sponsor);
                mIntent.putExtra("sponsors", String.valueOf(sponsor.getSponsorid()));
                startActivity(mIntent);
            }
        }

    }

    /**
     * Sends only the exhibitor id as text, under the key "Exhibitor"; an id not in the current
     * results opens nothing.
     */
    public void openExhibitor(int exhibitorId){

        if(mExhibitors!=null && mExhibitors.size()>0){
            Exhibitor exhibitor = mExhibitors.get(""+exhibitorId);
            if(exhibitor!=null) {
                Intent mIntent = new Intent(getApplicationContext(), ExhibitorDetailsActivity.class);
                mIntent.putExtra("Exhibitor", String.valueOf(exhibitor.getExhibitorid()));
                startActivity(mIntent);
            }
        }

    }

}
