/*
 * Shows a list of speakers in a swipeable pager, one page per speaker, with a bookmark toggle and
 * a "current/total" counter. The list comes from one of three places: bookmarked speakers, the
 * event data cached by the application, or the local database through a background task. After the
 * list is filled, setAdapter builds the pager and checkSpeakerId jumps to the speaker that was
 * asked for. Bookmark state is read from DBAccessHelper and written through BookmarkHelper; the
 * grey icon means bookmarked and the light icon means not bookmarked. A static instance lets other
 * classes reach the live activity, for example to pass scroll events to onScrollChanged.
 */
package io.quaretro.csiro.speaker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.HashMap;

public class SpekaerDetaActivity extends AppCompatActivity {

    /**
     * Backing list for the pager, created at declaration so the null checks in onCreate pass;
     * every loader appends to it or replaces it.
     */
    Speakers speakers = new Speakers();
    /**
     * Set in onCreate and onResume and cleared in onDestroy, so instance() returns null while no
     * activity is alive.
     */
    private static SpekaerDetaActivity instance;
    private ViewPager mPager;
    private SpeakerSlidePagerAdapter mPagerAdapter;
    private ImageView mNoDataImageSpeaker;
    private MontserratTextView mNoDataDetailsSpeaker, mNo_data;
    EventData eventData;
    RestApi restApi;
    /**
     * speakerId comes from the "id" extra and defaults to 0, which checkSpeakerId treats as no
     * selection because it only searches for ids above 0; fposition is the index it finds, and
     * totalItems feeds the counter text.
     */
    int speakerId = -1, fposition = 0, totalItems;
    /**
     * onPageScrolled is set by onPageSelected so that the next onScrollChanged call is consumed
     * once instead of changing the overlays.
     */
    boolean loadSingleSpeaker, isBookmark, onPageScrolled;
    boolean isFromBookmarks;
    String hide = "";
    private View mView;
    Bookmark bookmark = null;
    LinearLayout progressDialog;
    ImageView menu_icon, grey_book_mark_icon, light_book_mark_icon, mSlide_up;
    ImageView global_search_icon;
    Toolbar toolbar;
    CardView card_view;
    FrameLayout mSpeakersCountLayout;
    LinearLayout mEmptySpeakersLayout;
    RelativeLayout mSpeakersPagerLayout;
    MontserratTextView mSpeakersCountTv;
    Bundle mArguments;
    Event mEvent;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = SpekaerDetaActivity.this;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_spekaer_deta);

        // Extras: "id" picks the speaker, "loadSingleSpeaker" loads only that speaker from the
        // database, "bookmark" lists bookmarked speakers (and hides the toolbar below), and "hide"
        // asks for the host toolbar to be recoloured.
        Intent intent = getIntent();
        if (intent != null) {
            speakerId = intent.getIntExtra("id", 0);
            System.out.println("SpekaerDetaActivity.onCreate id"+speakerId);
            loadSingleSpeaker = intent.getBooleanExtra("loadSingleSpeaker", false);
            isFromBookmarks = intent.getBooleanExtra("bookmark", false);
            hide = intent.getStringExtra("hide");
        }

        mPager = findViewById(R.id.pager);
        mSlide_up = findViewById(R.id.slide_up);
        mNo_data = findViewById(R.id.no_data_speaker);
        mNoDataImageSpeaker = findViewById(R.id.no_data_image_speaker);
        menu_icon = findViewById(R.id.back_menu_icon);
        global_search_icon = findViewById(R.id.global_search_icon);
        grey_book_mark_icon = findViewById(R.id.grey_book_mark_icon);
        light_book_mark_icon = findViewById(R.id.light_book_mark_icon);
        card_view=findViewById(R.id.card_view);

        toolbar = findViewById(R.id.toolbar);

        // The stored theme colour goes to Color.parseColor, which throws IllegalArgumentException
        // if the string is not a colour it recognises.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String eventColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventColor));

            // For Change color of satus bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Changing the status bar colour needs API 21 or later; the translucent flag has
                // to be cleared and the system-bar-background flag set, or setStatusBarColor has
                // no visible effect.
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(eventColor));
            }
        }

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        if (hide != null && !hide.isEmpty()) {
            // Only the exact word "hide" (case ignored), together with a saved theme colour,
            // recolours the toolbar container of the host QuaretroActivity.
            if (hide.equalsIgnoreCase("hide") && !PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
                String eventColor =PrefUtil.getString(getApplicationContext(), "eventtheme");
                QuaretroActivity.instance().setToolbarContainerBackgroundColor(Color.parseColor(eventColor));
            }
        }

        if (isFromBookmarks) {
            toolbar.setVisibility(View.GONE);
        }

        mNoDataDetailsSpeaker = findViewById(R.id.no_data_details_speaker);
        progressDialog = findViewById(R.id.progress_lay);
        mEmptySpeakersLayout = findViewById(R.id.speakers_no_data_layout);
        mSpeakersPagerLayout = findViewById(R.id.speakers_pager_laout);
        mSpeakersCountTv = findViewById(R.id.speakers_count_tv);
        mSpeakersCountLayout = findViewById(R.id.speakers_count_layout);

        if(speakers==null){
            speakers = new Speakers();
        }

        // Order of sources: a list that is already filled, then bookmarks (loaded right away on
        // this thread), then the application's cached event speakers, and otherwise the background
        // database load. Single-speaker mode always takes the background path, even when cached
        // data exists.
        if (speakers != null && speakers.size() > 0) {
            setAdapter();
        } else {
            if (isFromBookmarks) {
                loadSpeakersFromBookmarks();
                setAdapter();
            } else {
                if (!loadSingleSpeaker) {
                    Event data = QuaretroApplication.getEventData();

                    if (data != null && data.getSpeakers() != null && data.getSpeakers().size() > 0) {

                        speakers.addAll(data.getSpeakers());
                        setAdapter();

                    } else {
                        getSyncData myTask = new getSyncData();
                        // THREAD_POOL_EXECUTOR lets the load run in parallel rather than queue
                        // behind other AsyncTasks on the serial default executor.
                        myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                } else {
                    getSyncData myTask = new getSyncData();
                    myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

        // The slide-up hint plays its frame animation from the start; other code only changes its
        // visibility later.
        mSlide_up.setBackgroundResource(R.drawable.frameanim_speaker);
        AnimationDrawable frameAnimation = (AnimationDrawable) mSlide_up.getBackground();
        frameAnimation.start();

        // checkIsBookMark reads the speaker at fposition. While the background load is still
        // pending, the list is empty and the current flag stays as it is; onPostExecute works out
        // the icon state again once data arrives.
        isBookmark = checkIsBookMark(0);

        changeBookMark(isBookmark);

        // Both icons run the same toggle: read the stored state for the current page's speaker,
        // invert it, then save it. Without a user id, the login screen opens instead.
        grey_book_mark_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    int pos = mPager.getCurrentItem();
                    boolean ischange = checkIsBookMark1(String.valueOf(speakers.get(pos).getSpeakerid()));
                    ischange = !ischange;

                    updateBookMark("" + speakers.get(pos).getSpeakerid(), ischange);
                } else {
                    QuaretroActivity.instance().displayLogin();
                }


            }
        });
        light_book_mark_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    int pos = mPager.getCurrentItem();
                    boolean ischange = checkIsBookMark1(String.valueOf(speakers.get(pos).getSpeakerid()));
                    ischange = !ischange;
                    updateBookMark("" + speakers.get(pos).getSpeakerid(), ischange);

                } else {
                    QuaretroActivity.instance().displayLogin();
                }
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Called on each page change. It reads the bookmark state of the new page's speaker
            // from the database to pick the icon, sets the 1-based counter (pos 2 of 5 shows
            // "3/5"), and sets onPageScrolled so the next scroll callback is skipped.
            public void onPageSelected(int pos) {
                DBAccessHelper dbInstance = DBAccessHelper.instance(QuaretroApplication.getAppContext());
                if (speakers != null && speakers.size() > pos) {
                    if (!TextUtils.isEmpty("" + speakers.get(pos).getSpeakerid())) {
                        String speakerIdStr = "" + speakers.get(pos).getSpeakerid();
                        Bookmarks bookmarks = null;
                        bookmarks = dbInstance.getBookmarkByTypeById(BookMarkTyp.SPEAKER.name().toLowerCase(), speakerIdStr);
                        if (bookmarks != null && bookmarks.size() > 0) {
                            if (bookmarks.get(0).getType().equals(BookMarkTyp.SPEAKER.name().toLowerCase())) {
                                isBookmark = true;
                                grey_book_mark_icon.setVisibility(View.VISIBLE);
                                light_book_mark_icon.setVisibility(View.GONE);
                            } else {
                                isBookmark = false;
                                grey_book_mark_icon.setVisibility(View.GONE);
                                light_book_mark_icon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            isBookmark = false;
                            grey_book_mark_icon.setVisibility(View.GONE);
                            light_book_mark_icon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                int position=pos+1;
                mSpeakersCountTv.setText(position+"/"+totalItems);
                onPageScrolled=true;
                if(loadSingleSpeaker){
                    mSpeakersCountLayout.setVisibility(View.GONE);
                }else{
                    mSpeakersCountLayout.setVisibility(View.VISIBLE);
                }
                mSlide_up.setVisibility(View.VISIBLE);

                // After the fragment refreshes its scroll, a blurred page (mViewBlurRadius above
                // 0) hides the counter and the hint. The content check runs after that and sets
                // the hint's final visibility: it is hidden only when the speaker has no sessions
                // and no description.
                if(mPagerAdapter != null) {
                    SpeakerPagerFragment frag = mPagerAdapter.getFragment(pos);
                    if(frag != null) {
                        frag.updateScroll();
                        if(frag.mViewBlurRadius > 0) {
                            mSpeakersCountLayout.setVisibility(View.GONE);
                            mSlide_up.setVisibility(View.GONE);
                        }
                        if((speakers.get(pos).getSpeakerSessions()==null)&&speakers.get(pos).getDescription().isEmpty()){
                            mSlide_up.setVisibility(View.GONE);
                        } else { mSlide_up.setVisibility(View.VISIBLE); }
                    }
                }

            }

            public void onPageScrollStateChanged(int x) {

            }
        });

        // The empty layout replaces the pager when no loader has produced any speakers by this
        // point, which is the case while the background task is still running.
        if (speakers == null || speakers.size() == 0) {
            mSpeakersPagerLayout.setVisibility(View.GONE);
            mEmptySpeakersLayout.setVisibility(View.VISIBLE);

        }
        isEmpty();
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "SpeakersList");


        // Runs after the adapter work above. A bookmarks view reloads only if the list is still
        // empty. The normal multi-speaker view points the field at the event's speaker list again.
        if (isFromBookmarks) {
            if (speakers.size() == 0) {
                loadSpeakersFromBookmarks();
            }

        } else {
            if (!loadSingleSpeaker) {
                mEvent = QuaretroApplication.getEventData();
                if (mEvent != null && mEvent.getSpeakers() != null && mEvent.getSpeakers().size() > 0) {
                    speakers = mEvent.getSpeakers();
                }
            }

        }
        System.out.print(speakers);

        toolbar = findViewById(R.id.toolbar);


    }

    /**
     * Returns true when any stored bookmark row for this id has the "speaker" type, and false when
     * there are no rows. It also writes the result to isBookmark, so if rows exist but none match,
     * the previous value is returned.
     */
    private boolean checkIsBookMark1(String bookmarkId) {
        Bookmarks bookmarks = null;
        DBAccessHelper dbInstance = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        bookmarks = dbInstance.getBookmarkByTypeById(BookMarkTyp.SPEAKER.name().toLowerCase(), String.valueOf(bookmarkId));
        if (bookmarks != null && bookmarks.size() > 0) {
            int size = bookmarks.size();
            for (int i = 0; i < size; i++) {
                if (bookmarks.get(i).getType().equals(BookMarkTyp.SPEAKER.name().toLowerCase())) {
                    isBookmark = true;
                }
            }
        } else {

            isBookmark = false;
        }
        return isBookmark;
    }


    /**
     * Returns null before the first onCreate and after onDestroy, so callers must check for null.
     */
    public static SpekaerDetaActivity instance() {
        return instance;
    }


    /**
     * Builds the pager the first time and refreshes it on later calls. A list with exactly one
     * speaker switches on single mode, which hides the counter and sets the foreground scale to
     * 1.0 instead of 0.9 so the page fills the pager.
     */
    private void setAdapter() {

        if (speakers != null && speakers.size() > 0) {

            totalItems=speakers.size();
            mSpeakersPagerLayout.setVisibility(View.VISIBLE);
            mEmptySpeakersLayout.setVisibility(View.GONE);

            if(totalItems==1){
                loadSingleSpeaker=true;
            }

            if(loadSingleSpeaker){
                mSpeakersCountLayout.setVisibility(View.GONE);
                // Before the adapter is set, getCurrentItem is 0, so this checks the first
                // speaker. The hint is hidden only when that speaker has no sessions and an empty
                // description.
                if((speakers.get(mPager.getCurrentItem()).getSpeakerSessions()==null)&&speakers.get(mPager.getCurrentItem()).getDescription().isEmpty()){
                    mSlide_up.setVisibility(View.GONE);
                } else { mSlide_up.setVisibility(View.VISIBLE); }

            }else{
                mSpeakersCountLayout.setVisibility(View.VISIBLE);
            }
            mSpeakersCountTv.setText(1+"/"+totalItems);

            if (mPagerAdapter == null) {
                // An exception from building the adapter is swallowed, which leaves the pager with
                // no adapter; onScrollChanged uses mPagerAdapter without a null check.
                try {

                    float foreGroundScale=0.9f;
                    if(loadSingleSpeaker){
                        foreGroundScale=1.0f;
                    }
                    mPagerAdapter = new SpeakerSlidePagerAdapter(getSupportFragmentManager(), speakers,foreGroundScale,eventData);
                    mPager.setAdapter(mPagerAdapter);
                } catch (Exception e) {
                }

            } else {
                mPagerAdapter.notifyDataSetChanged();
            }

            // Moves the pager to the requested speaker after the data is attached, so the counter
            // text set above ("1/n") may not match the page being shown.
            checkSpeakerId();
        } else {
            mSpeakersPagerLayout.setVisibility(View.GONE);
            mEmptySpeakersLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the background thread from getSyncData. It touches only the list and the database,
     * not views.
     */
    private void loadSpeakersFromDB() {

        DBAccessHelper dbInstance = DBAccessHelper.instance(QuaretroApplication.getAppContext());

        if (loadSingleSpeaker) {

            // Single mode replaces the whole list with the database rows for speakerId. Each
            // speaker then gets its sessions, looked up through the session-speaker link list when
            // it exists and by speaker id otherwise.
            speakers = dbInstance.getSpeakers("" + speakerId);

            if (speakers != null) {
                int speakerCount = speakers.size();
                for (int i = 0; i < speakerCount; i++) {
                    SessionSpeakersList speakerSessionsList;
                    Sessions speakerSessions = null;
                    Speaker sp = speakers.get(i);

                    speakerSessionsList = dbInstance.getSessionSpeakersListBySpeakerId("" + sp.getSpeakerid());

                    if (speakerSessionsList != null) {
                        speakerSessions = dbInstance.getSessionsBySessionIdList(speakerSessionsList);
                    } else {
                        speakerSessions = dbInstance.getSessionsBySpeakerId("" + sp.getSpeakerid());
                    }

                    SpeakerSessions sessions = new SpeakerSessions();

                    if (speakerSessions != null) {
                        int sessionCount = speakerSessions.size();

                        for (int j = 0; j < sessionCount; j++) {
                            Session session = speakerSessions.get(j);

                            // Each session takes the first colour row that matches its colour id;
                            // a session with no colour row is left as it is.
                            SessionColors colordetails = dbInstance.getSessionColors("" + session.getColorid());
                            if (colordetails != null && colordetails.size() > 0) {
                                session.setColor(colordetails.get(0));
                            }
                            speakerSessions.set(j, session);
                        }

                        sessions.addAll(speakerSessions);
                        sp.setSpeakerSessions(sessions);
                    }
                    speakers.set(i, sp);
                }
            }
        } else {
            // In the other mode, the application's speaker data is appended rather than replacing
            // the list, so anything already in the list is kept.
            if(speakers==null){
                speakers = new Speakers();
            }
            speakers.addAll(QuaretroApplication.loadSpeakersData());
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread around the database work. The progress
     * overlay stays visible until the adapter is built and the bookmark icon is set.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadSpeakersFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void r) {
            super.onPostExecute(r);
            progressDialog.setVisibility(View.GONE);
            setAdapter();
            changeBookMark(checkIsBookMark(0));
        }
    }


    /**
     * Only one of the two icons is visible at a time: grey when bookmarked, light when not.
     */
    private void changeBookMark(boolean isBookMark) {
        if (isBookMark) {

            grey_book_mark_icon.setVisibility(View.VISIBLE);
            light_book_mark_icon.setVisibility(View.GONE);

        } else {
            grey_book_mark_icon.setVisibility(View.GONE);
            light_book_mark_icon.setVisibility(View.VISIBLE);

        }
    }


    /**
     * The icon changes first so the tap gives feedback at once. The bookmark is then added or
     * removed locally through BookmarkHelper and sent to the server through restApi with the
     * "speaker" type. An empty id changes only the icon.
     */
    private void updateBookMark(String bookmarkId, boolean ischange) {



        changeBookMark(ischange);

        bookmarkId = String.valueOf(bookmarkId);

        if (bookmarkId == null || TextUtils.isEmpty(bookmarkId)) {
        } else {
            if (ischange) {
                BookmarkHelper.instance().addSpeakerBookmark(QuaretroApplication.getAppContext(), bookmarkId);
            } else {
                BookmarkHelper.instance().removeSpeakerBookmark(bookmarkId);
            }
            BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), bookmarkId, BookMarkTyp.SPEAKER.name().toLowerCase(), null, ischange);

            changeBookMark(ischange);

        }

    }

    /**
     * Calls checkSpeakerId first so that fposition points at the requested speaker before the
     * bookmark lookup. The position argument is not read.
     */
    private boolean checkIsBookMark(int position) {
        Bookmarks bookmarks = null;
        checkSpeakerId();
        DBAccessHelper dbInstance = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        // If fposition is past the end of the list, or no rows match, the earlier isBookmark value
        // is returned; an empty row set sets it to false.
        if (speakers != null && speakers.size() > fposition) {
            if (!TextUtils.isEmpty("" + speakers.get(fposition).getSpeakerid())) {
                String speakerId = "" + speakers.get(fposition).getSpeakerid();
                bookmarks = dbInstance.getBookmarkByTypeById(BookMarkTyp.SPEAKER.name().toLowerCase(), speakerId);
                if (bookmarks != null && bookmarks.size() > 0) {
                    int size = bookmarks.size();
                    for (int i = 0; i < size; i++) {
                        if (bookmarks.get(i).getType().equals(BookMarkTyp.SPEAKER.name().toLowerCase())) {
                            isBookmark = true;
                        }
                    }
                } else {
                    isBookmark = false;
                }
            }
        }
        return isBookmark;
    }

    /**
     * Searches the list in order for speakerId and stops at the first match. For example,
     * speakerId 42 at index 3 gives fposition 3 and a smooth scroll to page 3; no match, or an id
     * of 0 or below, gives page 0.
     */
    private void checkSpeakerId() {
        int pos = 0;
        if(speakerId>0){
            if (speakers != null && speakers.size() > 0) {
                int size=speakers.size();

                for (int i = 0; i <size ; i++) {
                    Speaker speaker=speakers.get(i);
                    if (speakerId == speaker.getSpeakerid()) {
                        // A matched speaker with an empty description and no sessions hides the
                        // slide-up hint, because there is nothing to slide up to.
                        if((speakers.get(i).getDescription().isEmpty())&&(speaker.getSpeakerSessions() == null)){
                            mSlide_up.setVisibility(View.GONE);
                        }
                        pos=i;
                        break;
                    }
                }
            }
        }

       fposition=pos;
        mPager.setCurrentItem(pos, true);
    }

    /**
     * Runs on the UI thread from onCreate. Each bookmarked speaker with no sessions gets sessions
     * from the database, using the link list first and the speaker id otherwise. Unlike
     * loadSpeakersFromDB, no session colours are attached here.
     */
    private void loadSpeakersFromBookmarks() {
        try {
            Speakers allSpeakers = new Speakers();
            HashMap<String, Speakers> speakersMap = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());

            if (speakersMap != null) {
                if (speakersMap.size() > 0) {
                    for (String key : speakersMap.keySet()) {
                        Speakers bookmarkedSpeakers = null;
                        bookmarkedSpeakers = speakersMap.get(key);
                        if (bookmarkedSpeakers != null) {
                            if (bookmarkedSpeakers.size() > 0) {
                                int size = bookmarkedSpeakers.size();
                                for (int i = 0; i < size; i++) {

                                    Speaker speaker = bookmarkedSpeakers.get(i);
                                    if(speaker!=null){
                                        if((speaker.getSpeakerSessions()==null)||(speaker.getSpeakerSessions().size()==0)){
                                            SessionSpeakersList sessionSpeakersList = null;
                                            Sessions speakerSessions = null;
                                            sessionSpeakersList = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionSpeakersListBySpeakerId("" + speaker.getSpeakerid());
                                            if (sessionSpeakersList != null ) {
                                                speakerSessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySessionIdList(sessionSpeakersList);
                                            } else {
                                                speakerSessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySpeakerId("" + speaker.getSpeakerid());
                                            }

                                            if (speakerSessions != null) {
                                                if (speakerSessions.size() > 0) {
                                                    SpeakerSessions speakerSp = new SpeakerSessions();
                                                    speakerSp.addAll(speakerSessions);
                                                    speaker.setSpeakerSessions(speakerSp);
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        }
                        // Results are gathered in allSpeakers and added to the field only after
                        // the whole map is walked, so an exception part way through adds nothing.
                        allSpeakers.addAll(bookmarkedSpeakers);
                    }
                }
            }
            if(speakers==null){
                speakers = new Speakers();
            }
            speakers.addAll(allSpeakers);
        }catch (Exception e){

            System.out.print(e);
        }
    }


    /**
     * Passes the scroll offset to the adapter for the current page. When y is above 20 the hint
     * and counter are hidden; at 20 or below they come back, following the same content and
     * single-mode rules as elsewhere. The first call after a page change only clears
     * onPageScrolled.
     */
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int pX, int pY)
    {
        mPagerAdapter.updatePagerScrollPosition(mPager.getCurrentItem(), x, y);

        if (!onPageScrolled) {

            if(y > 20) {
                mSlide_up.setVisibility(View.GONE);
                mSpeakersCountLayout.setVisibility(View.GONE);
            } else {
                if((speakers.get(mPager.getCurrentItem()).getSpeakerSessions()==null)&&speakers.get(mPager.getCurrentItem()).getDescription().isEmpty()){
                    mSlide_up.setVisibility(View.GONE);
                } else { mSlide_up.setVisibility(View.VISIBLE); }
                if(loadSingleSpeaker){
                    mSpeakersCountLayout.setVisibility(View.GONE);
                }else{
                    mSpeakersCountLayout.setVisibility(View.VISIBLE);
                }
            }
        } else { onPageScrolled = false; }
    }

    /**
     * Toggles only the empty-state layout; the pager layout's visibility is left to setAdapter and
     * onCreate.
     */
    private void isEmpty() {
        if (speakers != null && speakers.size() > 0) {
            mEmptySpeakersLayout.setVisibility(View.GONE);
        } else {
            mEmptySpeakersLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Points instance back at this activity on resume, so instance() returns whichever
        // activity was resumed most recently.
        instance = SpekaerDetaActivity.this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so instance() cannot return a destroyed activity.
        instance = null;

    }

}
