/*
 * Shows an event's speakers as swipeable pages in a ViewPager, with a page counter, an animated
 * slide-up hint, a bookmark toggle and pop-up chat notifications. The speaker list comes from one
 * of three sources: saved bookmarks, the event data held by the application, or the local database
 * read on a background task. Whichever source fills the shared speakers field, setAdapter then
 * sorts it in place and binds it to the pager, so every page index used afterwards (counter,
 * bookmark lookup, the requested speaker) refers to the sorted order. The isBookmark field is
 * shared by both bookmark checks and the page listener, and the icons always follow its last
 * written value. The event bus is registered in onStart and unregistered in onStop, so
 * notification strings only arrive while the fragment is started.
 */
package io.quaretro.csiro.speaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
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
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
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
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Speaker pager screen. The fields below are written during onCreateView, by the background load
 * and by pager callbacks, and are all read on the main thread except while getSyncData's
 * doInBackground runs.
 */
public class SpeakerFragment1 extends Fragment {
    private View mView;
    private MontserratTextView mNo_data, mNoDataDetailsSpeaker;
    private ImageView mNoDataImageSpeaker;
    MontserratTextView mSpeakersCountTv;
    FrameLayout mSpeakersCountLayout;
    ImageView light_book_mark_icon,grey_book_mark_icon, menu_icon ,global_search_icon,mSlide_up;
    CardView card_view;
    private MontserratTextView header_title;
    LinearLayout progressDialog, mEmptySpeakersLayout;
    RelativeLayout mSpeakersPagerLayout;
    /**
     * Injected in onCreate through the main component, which runs before onStart, where the bus is
     * first used.
     */
    @Inject
    Bus mBus;
    RestApi restApi;
    /**
     * Page count, set by setAdapter and used as the denominator of the "n/total" counter.
     */
    int totalItems;
    /**
     * Set when a page is selected so the next onScrollChanged call only clears it instead of
     * changing the overlay visibility.
     */
    boolean onPageScrolled;
    Bundle mArguments;
    private Flashbar flashbar = null;
    Toolbar toolbar;

    Speakers speakers = new Speakers();
    Event mEvent;
    boolean loadSingleSpeaker, isFromBookmarks;
    /**
     * Assigned near the end of onCreateView, so getInstance returns null until a view has been
     * created and then the most recently created fragment.
     */
    private static SpeakerFragment1 instance;
    /**
     * Default of -1 means no speaker was requested; checkSpeakerId only searches for values above
     * 0, so the pager opens on page 0.
     */
    int speakerId = -1;
    EventData eventData;
    /**
     * Shared result of checkIsBookMark and checkIsBookMark1. Each writes it and then returns it,
     * so when a branch does not assign it, the previous value is returned.
     */
    boolean isBookmark;
    Bookmark bookmark = null;
    private ViewPager mPager;
    private SpeakerSlidePagerAdapter mPagerAdapter;
    /**
     * Read from the "hide" argument; Bundle.getString returns null when the key is absent, hence
     * the null check before it is compared.
     */
    String hide = "";

    /**
     * Returns the static field written in onCreateView, not a new fragment.
     */
    public static SpeakerFragment1 getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the pager layout; every findViewById below depends on this view, so it must
        // come first.
        mView = inflater.inflate(R.layout.activity_screen_slide, container, false);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mArguments = getArguments();
        if (mArguments != null) {
            // Arguments supply the requested speaker id, the single-speaker and bookmark modes,
            // the event data passed on to the pager adapter and the hide flag.
            speakerId = mArguments.getInt("speakerid");
            loadSingleSpeaker = mArguments.getBoolean("loadSingleSpeaker");
            isFromBookmarks = mArguments.getBoolean("bookmark");
            eventData = (EventData) mArguments.get("EventData");
            hide = mArguments.getString("hide");
        }
        mPager = mView.findViewById(R.id.pager);

        mSlide_up=mView.findViewById(R.id.slide_up);
        mNo_data = mView.findViewById(R.id.no_data_speaker);
        mNoDataImageSpeaker = mView.findViewById(R.id.no_data_image_speaker);
        menu_icon = mView.findViewById(R.id.menu_icon);
        global_search_icon = mView.findViewById(R.id.global_search_icon);
        grey_book_mark_icon = mView.findViewById(R.id.grey_book_mark_icon);
        light_book_mark_icon = mView.findViewById(R.id.light_book_mark_icon);
        card_view = mView.findViewById(R.id.card_view);
        toolbar = mView.findViewById(R.id.toolbar);
        header_title = mView.findViewById(R.id.header_title);
        header_title.setText(Constant.SPEAKER_NAME);
        // The stored theme is parsed with Color.parseColor, which accepts forms such as "#RRGGBB"
        // and throws IllegalArgumentException on an unknown string; an empty preference leaves the
        // layout colours untouched.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(theme));
            mNoDataImageSpeaker.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
        // Whenever any arguments were passed, the card view is hidden and the activity's toolbar
        // container is also recoloured with the theme.
        if (getArguments() != null) {
            card_view.setVisibility(View.GONE);
            if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {
                String theme=PrefUtil.getString(getActivity(),"eventtheme");
                toolbar.setBackgroundColor(Color.parseColor(theme));
                QuaretroActivity.instance().setToolbarContainerBackgroundColor(Color.parseColor(theme));
            } 
        }

        // Only the menu icon is null-checked; the activity call inside is also guarded by
        // try/catch.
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

        // Opens the activity's global search; this listener calls QuaretroActivity.instance()
        // without a null check.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // Only the exact word "hide", in any letter case, recolours the activity toolbar here, and
        // only once an event theme is stored. Any other value is ignored.
        if (hide!=null && !hide.isEmpty()){
            if (hide.equalsIgnoreCase("hide") && !PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {
                String theme=PrefUtil.getString(getActivity(),"eventtheme");
                QuaretroActivity.instance().setToolbarContainerBackgroundColor(Color.parseColor(theme));
            }
        }

        // In bookmark mode this fragment's own toolbar is hidden.
        if (isFromBookmarks) {
            toolbar.setVisibility(View.GONE);
        }
        mNoDataDetailsSpeaker = mView.findViewById(R.id.no_data_details_speaker);
        progressDialog = mView.findViewById(R.id.progress_lay);
        mEmptySpeakersLayout = mView.findViewById(R.id.speakers_no_data_layout);
        mSpeakersPagerLayout = mView.findViewById(R.id.speakers_pager_laout);
        mSpeakersCountTv = mView.findViewById(R.id.speakers_count_tv);
        mSpeakersCountLayout = mView.findViewById(R.id.speakers_count_layout);
        // Picks the first data source. Bookmark mode builds the list and already calls setAdapter
        // itself; otherwise, unless a single speaker was requested, the list is taken from the
        // event data held by the application.
        if (isFromBookmarks) {
            loadSpeakersFromBookmarks();
        } else {
            if (!loadSingleSpeaker) {
                mEvent = QuaretroApplication.getEventData();
                speakers = mEvent.getSpeakers();
            }
        }
        // Guarantees a non-null list so the size checks and addAll calls below can run.
        if (speakers == null) speakers = new Speakers();
        // Decides how the pager is filled. A non-empty list is shown at once, so after a
        // successful bookmark load setAdapter runs a second time, re-sorting and notifying the
        // existing adapter. An empty bookmark result retries the bookmark load, the list mode
        // tries the application's event data again, and otherwise the database is read in the
        // background.
        if (speakers != null && speakers.size() > 0) {
            setAdapter();
        } else if (isFromBookmarks) {
            loadSpeakersFromBookmarks();
        } else if (!loadSingleSpeaker) {
            Event event = QuaretroApplication.getEventData();
            if (event != null && event.getSpeakers() != null && event.getSpeakers().size() > 0) {
                speakers.addAll(event.getSpeakers());
                setAdapter();
            } else {
                // No speakers in memory: the database load runs on the thread pool and setAdapter
                // follows in onPostExecute.
                new getSyncData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            // Single-speaker mode always reads the requested speaker and its sessions from the
            // database.
            new getSyncData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // The slide-up hint is a frame animation; the background must be set before it is cast to
        // AnimationDrawable and started.
        mSlide_up.setBackgroundResource(R.drawable.frameanim_speaker);
        AnimationDrawable slideUpAnimation = (AnimationDrawable) mSlide_up.getBackground();
        slideUpAnimation.start();

        // Initial icon state for page 0, set again once a list loaded from the database is shown.
        // Later pages update it in onPageSelected.
        isBookmark = checkIsBookMark(0);
        changeBookMark(isBookmark);
        // The grey icon is the one shown while the current speaker is bookmarked (see
        // changeBookMark). A tap re-reads the database state for the speaker on the current page
        // and stores the opposite value. Without a user id, the login screen is shown instead.
        grey_book_mark_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    int pos = mPager.getCurrentItem();
                    boolean isBookmark = !checkIsBookMark1(String.valueOf(speakers.get(pos).getSpeakerid()));
                    updateBookMark("" + speakers.get(pos).getSpeakerid(), isBookmark);
                } else {
                    QuaretroActivity.instance().displayLogin();
                }

            }
        });

        // Shown while the current speaker is not bookmarked; it toggles the same way as the grey
        // icon, but any exception, such as an empty list, is caught and ignored.
        light_book_mark_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    try {
                        int pos = mPager.getCurrentItem();
                        boolean isBookmark = !checkIsBookMark1(String.valueOf(speakers.get(pos).getSpeakerid()));
                        updateBookMark("" + speakers.get(pos).getSpeakerid(), isBookmark);
                    } catch (Exception e) {

                        e.getMessage();

                    }

                } else {
                    QuaretroActivity.instance().displayLogin();
                }
            }
        });

        // setOnPageChangeListener replaces any earlier listener. Only onPageSelected does any
        // work.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up bookmarks filtered by type "speaker" (the lower-cased enum name) and
                // the page's speaker id. Only the first record's type decides the icon, and a page
                // index outside the list leaves the icons as they were.
                DBAccessHelper dbh = DBAccessHelper.instance(QuaretroApplication.getAppContext());
                if (speakers != null && speakers.size() > position
                        && !TextUtils.isEmpty("" + speakers.get(position).getSpeakerid())) {

                    String id = "" + speakers.get(position).getSpeakerid();
                    Bookmarks bookmarks = dbh.getBookmarkByTypeById(BookMarkTyp.SPEAKER.name().toLowerCase(), id);
                    if (bookmarks != null && bookmarks.size() > 0) {
                        System.out.println("SpeakerFragment1.onPageSelected havevvv");
                        if (bookmarks.get(0).getType()
                                .equals(BookMarkTyp.SPEAKER.name().toLowerCase())) {
                            isBookmark = true;
                            grey_book_mark_icon.setVisibility(View.VISIBLE);
                            light_book_mark_icon.setVisibility(View.GONE);
                        } else {
                            isBookmark = false;
                            grey_book_mark_icon.setVisibility(View.GONE);
                            light_book_mark_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        System.out.println("SpeakerFragment1.onPageSelected havevvv nottt");
                        isBookmark = false;
                        grey_book_mark_icon.setVisibility(View.GONE);
                        light_book_mark_icon.setVisibility(View.VISIBLE);
                    }
                }


                // Positions are zero-based, so position 2 of 10 pages shows "3/10".
                mSpeakersCountTv.setText((position + 1) + "/" + totalItems);

                // Makes the next onScrollChanged call skip its visibility logic, so the overlays
                // set here are not overridden at once.
                onPageScrolled = true;
                if (loadSingleSpeaker) {
                    mSpeakersCountLayout.setVisibility(View.GONE);
                } else {
                    mSpeakersCountLayout.setVisibility(View.VISIBLE);
                }
                mSlide_up.setVisibility(View.VISIBLE);
                // getFragment can return null when the page fragment has not been created yet; the
                // overlay rules below then do not run.
                if (mPagerAdapter != null) {
                    SpeakerPagerFragment pagerFragment = mPagerAdapter.getFragment(position);
                    if (pagerFragment != null) {
                        pagerFragment.updateScroll();
                        // A page whose blur radius is above 0 hides both the counter and the hint.
                        if (pagerFragment.mViewBlurRadius > 0) {
                            mSpeakersCountLayout.setVisibility(View.GONE);
                            mSlide_up.setVisibility(View.GONE);
                        }
                        // The hint is hidden only when the speaker has no sessions object and an
                        // empty description, since there is nothing below to scroll to.
                        if ((speakers.get(position).getSpeakerSessions() == null) && speakers.get(position).getDescription().isEmpty()) {
                            mSlide_up.setVisibility(View.GONE);

                        } else {
                            mSlide_up.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reflects the list as it is now; while the background load is still running the empty
        // layout stays visible until setAdapter updates it.
        isEmpty();


        // Published only after the views and listeners are set up.
        instance = this;
        // Records a "SpeakersList" screen view.
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "SpeakersList");
        DBAccessHelper.instance(QuaretroApplication.getAppContext());

        // Screen Recording
        if (Utils.isConnected()) {
            // Builds the filter as "(eventid=<id>)", for example "(eventid=42)" for stored id 42,
            // and sends device details and the previously recorded screen name.
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            Call<ResponseBody> analyticsCall = restApi.getNewSpeakerForAnalytics(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
            analyticsCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    System.out.println("Speaker response---->" + response.message());
                    try {
                        if (response.code() == 200) {
                            // ResponseBody.string() consumes the body, so it can be read only
                            // once. After a 200 response the last-screen key becomes "speakers",
                            // so the next screen reports this one as its predecessor.
                            System.out.println("SpeakerFragment1.onResponse calll" + response.body().string());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "speakers");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failures are only logged; the last-screen key keeps its old value.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }

        return mView;
    }

    /**
     * Sorts the shared list, shows either the pager or the empty layout, and binds or refreshes
     * the adapter. The list is sorted in place, so any other holder of the same list object sees
     * the new order.
     */
    private void setAdapter() {
        if (speakers != null && speakers.size() > 0) {
            SpeakerFragment1.ComparatorSpeaker comparatorSpeaker = new SpeakerFragment1.ComparatorSpeaker();
            // The comparator orders "false" before "true", so sorting puts non-featured speakers
            // first and the reverse puts featured ones first. For example, [A(false), B(true),
            // C(false)] sorts to [A, C, B] and reverses to [B, C, A], which also flips the
            // original order within each group.
            Collections.sort(speakers, comparatorSpeaker);
            Collections.reverse(speakers);
            totalItems = speakers.size();
            mSpeakersPagerLayout.setVisibility(View.VISIBLE);
            mEmptySpeakersLayout.setVisibility(View.GONE);
            // A list of exactly one speaker switches to single-speaker mode, which hides the
            // counter and uses full-size pages.
            if (totalItems == 1) {
                loadSingleSpeaker = true;
            }
            if (loadSingleSpeaker) {
                mSpeakersCountLayout.setVisibility(View.GONE);
                // Before an adapter is attached getCurrentItem is 0, so this checks the first
                // speaker.
                if ((speakers.get(mPager.getCurrentItem()).getSpeakerSessions() == null) && speakers.get(mPager.getCurrentItem()).getDescription().isEmpty()) {
                    mSlide_up.setVisibility(View.GONE);

                } else {
                    mSlide_up.setVisibility(View.VISIBLE);
                }
            } else {
                mSpeakersCountLayout.setVisibility(View.VISIBLE);
            }
            mSpeakersCountTv.setText("1/" + totalItems);
            // The adapter is built once with page scale 0.9, or 1.0 in single-speaker mode. If
            // construction throws, mPagerAdapter stays null and the next call tries again.
            if (mPagerAdapter == null) {
                float Scale = .9f;
                try {
                    if (loadSingleSpeaker) {
                        Scale = 1.0f;
                    }

                    mPagerAdapter = new SpeakerSlidePagerAdapter(getChildFragmentManager(), speakers, Scale, eventData);
                    mPager.setAdapter(mPagerAdapter);
                } catch (Exception e) {

                }

            } else if (mPager.getAdapter() != mPagerAdapter) {
                mPager.setAdapter(mPagerAdapter);
            } else {
                // The adapter wraps the same list object, so notifying it is enough to show the
                // re-sorted or appended items.
                mPagerAdapter.notifyDataSetChanged();
            }
            // Runs after the adapter is bound so setCurrentItem has pages to move to.
            checkSpeakerId();
            System.out.println("SpeakerFragment1.setAdapter===== have");
        } else {
            System.out.println("SpeakerFragment1.setAdapter===== no list");
            if (isFromBookmarks) {
                System.out.println("SpeakerFragment1.setAdapter===== from bookmark no list");
                mSpeakersPagerLayout.setVisibility(View.GONE);
                mEmptySpeakersLayout.setVisibility(View.VISIBLE);
                mNo_data.setText(getActivity().getString(R.string.no_txt) + " " + Constant.SPEAKER_NAME);
                mNoDataDetailsSpeaker.setText(Constant.SPEAKER_NAME + " " + getResources().getString(R.string.no_speakers_desc));
            } else {
                System.out.println("SpeakerFragment1.setAdapter===== from spekaer no list");
                mSpeakersPagerLayout.setVisibility(View.GONE);
                mEmptySpeakersLayout.setVisibility(View.VISIBLE);
                mNo_data.setText(getActivity().getString(R.string.no_txt) + " " + Constant.SPEAKER_NAME);
                mNoDataDetailsSpeaker.setText(Constant.SPEAKER_NAME + " " + getString(R.string.no_speaker_msg));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependency injection fills mBus; it must run before onStart registers it.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
    }

    /**
     * Reads speakers from the database on the thread pool and then binds the pager and the
     * bookmark icon on the main thread.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread and writes the shared speakers field that the UI reads
            // afterwards in onPostExecute.
            loadSpeakersFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fragment may have been removed while loading; views and resource strings used by
            // setAdapter must not be touched then.
            if (!isAdded()) return;
            setAdapter();
            // Page 0 is evaluated again because the list did not exist when onCreateView first
            // checked it.
            isBookmark = checkIsBookMark(0);
            changeBookMark(isBookmark);
        }


    }

    /**
     * Fills the speakers field from the database, in single-speaker mode by replacing it and
     * otherwise by appending to it.
     */
    private void loadSpeakersFromDB() {
        DBAccessHelper dbh = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        if (loadSingleSpeaker) {
            // Fetches by the requested id; with the default -1 the result depends on what the
            // database returns for that id.
            speakers = dbh.getSpeakers("" + speakerId);
            if (speakers != null) {
                for (int i = 0, len = speakers.size(); i < len; i++) {
                    Speaker speaker = speakers.get(i);
                    // Sessions are found through the session-speaker join list when one exists,
                    // otherwise directly by speaker id.
                    SessionSpeakersList sessionSpeakersList = dbh.getSessionSpeakersListBySpeakerId("" + speaker.getSpeakerid());
                    Sessions sessions = null;
                    if (sessionSpeakersList != null) sessions = dbh.getSessionsBySessionIdList(sessionSpeakersList);
                    else sessions = dbh.getSessionsBySpeakerId("" + speaker.getSpeakerid());
                    SpeakerSessions speakerSessions = new SpeakerSessions();
                    if (sessions != null) {
                        for (int j = 0, jlen = sessions.size(); j < jlen; j++) {
                            Session session = sessions.get(j);
                            // Attaches the first colour record matching the session's colour id; a
                            // session with no match keeps its current colour.
                            SessionColors sColor = dbh.getSessionColors("" + session.getColorid());
                            if (sColor != null && sColor.size() > 0) {
                                session.setColor(sColor.get(0));
                            }
                            sessions.set(j, session);
                        }
                        // The sessions are attached only when the lookup returned a list, so a
                        // speaker with none keeps a null sessions object, which the hint logic
                        // treats as having no sessions.
                        speakerSessions.addAll(sessions);
                        speaker.setSpeakerSessions(speakerSessions);
                    }
                    speakers.set(i, speaker);
                }
            }
        } else {
            try {
                if (speakers == null) speakers = new Speakers();
                // Appends to whatever the list already holds; an exception leaves the list as it
                // was and only prints the trace.
                speakers.addAll(QuaretroApplication.loadSpeakersData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exactly one icon is visible: grey for bookmarked, light for not bookmarked.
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
     * The icon is switched first so the tap shows at once. The bookmark is then added or removed
     * locally and synced through the helper with type "speaker", the lower-cased enum name.
     */
    private void updateBookMark( String id, boolean isbookmark) {
        changeBookMark(isbookmark);
        String bookmarkId = String.valueOf(id);
        // An empty id stops after the icon change, so nothing is stored or sent.
        if (bookmarkId == null || TextUtils.isEmpty(bookmarkId)) {
            return;
        }
        if (isbookmark) {
            BookmarkHelper.instance().addSpeakerBookmark(QuaretroApplication.getAppContext(), bookmarkId);
        } else {
            BookmarkHelper.instance().removeSpeakerBookmark(bookmarkId);
        }
        BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), bookmarkId, BookMarkTyp.SPEAKER.name().toLowerCase(), null, isbookmark);
        
        changeBookMark(isbookmark);
    }


    /**
     * Checks whether the speaker at pos has any bookmark record of type "speaker". The query
     * matches by id across types, and the loop keeps only speaker records; a position outside the
     * list returns the current field unchanged.
     */
    private boolean checkIsBookMark(int pos) {
        DBAccessHelper dbh = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        if (speakers != null && speakers.size() > pos
                && !TextUtils.isEmpty("" + speakers.get(pos).getSpeakerid())) {

            Bookmarks bookmarks = dbh.getBookmarkByTypeId("" + String.valueOf(speakers.get(pos).getSpeakerid()));
            if (bookmarks != null && bookmarks.size() > 0) {
                for (int j = 0; j < bookmarks.size(); j++) {

                    if (bookmarks.get(j).getType()
                            .equals(BookMarkTyp.SPEAKER.name().toLowerCase())) {
                        //Speaker
                        isBookmark = true;
                    }
                }
            } else {
                isBookmark = false;
            }
        }
        return isBookmark;
    }

    /**
     * Same check for a given id, but the query is already filtered by the "speaker" type; the tap
     * handlers negate this result to get the new state.
     */
    private boolean checkIsBookMark1(String id) {
        DBAccessHelper dbh = DBAccessHelper.instance(QuaretroApplication.getAppContext());

        Bookmarks bookmarks = dbh.getBookmarkByTypeById(BookMarkTyp.SPEAKER.name().toLowerCase(), String.valueOf(id));
        if (bookmarks != null && bookmarks.size() > 0) {
            for (int j = 0; j < bookmarks.size(); j++) {

                if (bookmarks.get(j).getType()
                        .equals(BookMarkTyp.SPEAKER.name().toLowerCase())) {
                    //Speaker
                    isBookmark = true;
                }
            }
        } else {
            isBookmark = false;
        }
        return isBookmark;
    }

    /**
     * Moves the pager to the first speaker whose id equals speakerId, or to page 0 when none
     * matches. Because it runs after sorting, the index is in sorted order; for example, a
     * requested id found at sorted index 3 opens page 4 of the counter.
     */
    private void checkSpeakerId() {
        int pos = 0;
        if (speakerId > 0 && speakers != null && speakers.size() > 0) {
            for (int i = 0, len = speakers.size(); i < len; i++) {
                Speaker speaker = speakers.get(i);
                if (speakerId == speaker.getSpeakerid()) {
                    pos = i;
                    break;
                }
            }
        }
        // Smooth scrolling is requested; onPageSelected then updates the counter and the icons for
        // that page.
        mPager.setCurrentItem(pos, true);
    }

    /**
     * Builds the list from bookmarked speakers, loading sessions from the database for any speaker
     * that has none, then appends them to the shared list and binds the pager.
     */
    private void loadSpeakersFromBookmarks() {
        try {
            Speakers speakersB = new Speakers();
            HashMap<String, Speakers> hashMap = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());
            if (hashMap != null && hashMap.size() > 0) {
                // The groups are added in the map's iteration order, which a HashMap does not
                // define; setAdapter's sort then fixes the order between featured and non-featured
                // speakers.
                for (String key : hashMap.keySet()) {

                    Speakers speakers1 = hashMap.get(key);
                    if (speakers1 != null && speakers1.size() > 0) {
                        for (int i = 0, len = speakers1.size(); i < len; i++) {
                            Speaker item = speakers1.get(i);
                            if (item != null && (item.getSpeakerSessions() == null || item.getSpeakerSessions().size() == 0)) {

                                // Same session lookup order as the database load: the join list
                                // first, otherwise sessions by speaker id. Session colours are not
                                // attached here.
                                SessionSpeakersList sessionSpeakersList = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionSpeakersListBySpeakerId("" + item.getSpeakerid());
                                Sessions sessions = null;
                                if (sessionSpeakersList != null)
                                    sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySessionIdList(sessionSpeakersList);
                                else
                                    sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySpeakerId("" + item.getSpeakerid());
                                // An empty result leaves the speaker's sessions as they were.
                                if (sessions != null && sessions.size() > 0) {
                                    SpeakerSessions speakerSessions = new SpeakerSessions();
                                    speakerSessions.addAll(sessions);
                                    item.setSpeakerSessions(speakerSessions);
                                }
                            }
                        }
                    }
                    speakersB.addAll(speakers1);
                }

            }
            if (speakers == null) {
                speakers = new Speakers();
            }
            // Appends rather than replaces; since onCreateView can call this twice when the first
            // result is empty, the list holds whatever both calls added.
            speakers.addAll(speakersB);
            setAdapter();
            System.out.println("SpeakerFragment1.loadSpeakersFromBookmarks" + speakers.size());
        } catch (Exception e) {
            // Any failure, including from setAdapter, is printed and leaves the list partly
            // filled.
            System.out.print(e);
        }
    }

    /**
     * Receives the current page's scroll offsets, forwards them to the adapter and shows or hides
     * the overlays. The first call after a page selection only clears the flag. Otherwise a
     * vertical offset above 20 hides the hint and counter, for example t = 35, and 20 or less
     * restores them, for example t = 10.
     */
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        try {
            mPagerAdapter.updatePagerScrollPosition(mPager.getCurrentItem(), l, t);
            if (!onPageScrolled) {
                if (t > 20) {
                    mSlide_up.setVisibility(View.GONE);
                    mSpeakersCountLayout.setVisibility(View.GONE);
                } else {
                    // Restoring follows the same rule as onPageSelected: no sessions object and an
                    // empty description keeps the hint hidden.
                    if ((speakers.get(mPager.getCurrentItem()).getSpeakerSessions() == null) && speakers.get(mPager.getCurrentItem()).getDescription().isEmpty()) {
                        mSlide_up.setVisibility(View.GONE);

                    } else {
                        mSlide_up.setVisibility(View.VISIBLE);
                    }
                    if (loadSingleSpeaker) {
                        mSpeakersCountLayout.setVisibility(View.GONE);
                    } else {
                        mSpeakersCountLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                onPageScrolled = false;
            }
        } catch (Exception e) {
            // Exceptions here, such as a null adapter before binding, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Only toggles the empty layout; setAdapter is what also sets its texts and hides the pager.
     */
    private void isEmpty() {
        if (speakers != null && speakers.size() > 0) {
            mEmptySpeakersLayout.setVisibility(View.GONE);
        } else {
            mEmptySpeakersLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so notification strings posted while stopped are not
        // delivered to this fragment.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    /**
     * Shows a notification bar for a bus string made of parts joined by "_", and expects at least
     * four parts with the kind in the fourth. For "chat" and "meet" the first three parts are the
     * title, thread id and user id; for "req" they are the message, thread id and user id. For
     * example, "Hello_12_34_req" becomes message "Hello", thread 12, user 34.
     */
    @Subscribe
    public void post(String message) {
        String[] acceptmessage = message.split("_");
        System.out.println("QuaretroActivity.post" + acceptmessage.toString());
        if (flashbar == null) {
            if (acceptmessage[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), acceptmessage[0], acceptmessage[1], acceptmessage[2]);
                flashbar.show();
            } else if (acceptmessage[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + acceptmessage[1] + acceptmessage[2] + acceptmessage[0]);
                // For requests, a stored chat-invite preference equal to "false", in any case,
                // selects the bar with empty action labels; an empty or any other value selects
                // the Accept/Decline bar.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()) {
                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                        flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), acceptmessage[1], acceptmessage[2], acceptmessage[0]);
                    } else {
                        flashbar = primaryActionAdvanced1(getActivity(), acceptmessage[1], acceptmessage[2], acceptmessage[0]);
                    }
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), acceptmessage[1], acceptmessage[2], acceptmessage[0]);
                }
                flashbar.show();
            } else if (acceptmessage[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), acceptmessage[0], acceptmessage[1], acceptmessage[2]);
                flashbar.show();
            }
        } else {
            if (acceptmessage[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), acceptmessage[0], acceptmessage[1], acceptmessage[2]);
                flashbar.show();
            } else if (acceptmessage[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + acceptmessage[1] + acceptmessage[2] + acceptmessage[0]);

                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()) {
                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                        flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), acceptmessage[1], acceptmessage[2], acceptmessage[0]);
                    } else {
                        flashbar = primaryActionAdvanced1(getActivity(), acceptmessage[1], acceptmessage[2], acceptmessage[0]);
                    }
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), acceptmessage[1], acceptmessage[2], acceptmessage[0]);
                }
                flashbar.show();
            } else if (acceptmessage[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), acceptmessage[0], acceptmessage[1], acceptmessage[2]);
                flashbar.show();
            }
        }

        // Dismisses after 10000 ms, that is 10 seconds, whichever bar the field holds at that
        // time, which may be a newer one.
        header_title.postDelayed(new Runnable() {
            public void run() {
                if (flashbar != null) {
                    flashbar.dismiss();
                }
            }
        }, 10000);
    }

    /**
     * Request bar whose two action labels are empty; taps accept or delete the thread only while
     * connected.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(Context context, final String threadid, final String uid, String message) {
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
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", threadid, uid);
                        }
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            deleteIntrest(threadid);
                        }
                    }
                })
                .build();
    }

    /**
     * New-message bar titled with the sender text; "View" opens ChatActivity for the thread with
     * block_stat "no" and from "home".
     */
    public Flashbar primaryActionAdvanced(Context context, String message, final String threadid, String uid) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(message)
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
                        Intent mIntent = new Intent(context, ChatActivity.class);
                        mIntent.putExtra("threadid", threadid);
                        mIntent.putExtra("block_stat", "no");
                        mIntent.putExtra("from", "home");
                        startActivity(mIntent);
                    }
                })
                .build();
    }

    /**
     * Same as the chat bar, but with the meeting-request text.
     */
    public Flashbar primaryActionAdvanced2(Context context, String message, final String threadid, String uid) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(message)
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
                        Intent mIntent = new Intent(context, ChatActivity.class);
                        mIntent.putExtra("threadid", threadid);
                        mIntent.putExtra("block_stat", "no");
                        mIntent.putExtra("from", "home");
                        startActivity(mIntent);
                    }
                })
                .build();
    }

    /**
     * Request bar with Accept and Decline actions; unlike the empty-label variant, taps call the
     * server without checking connectivity.
     */
    public Flashbar primaryActionAdvanced1(Context context, final String threadid, final String uid, String message) {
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
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        callFriendRequestApi("accepted", threadid, uid);
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        deleteIntrest(threadid);
                    }
                })
                .build();
    }

    /**
     * Sends the new status for the thread selected by "chatthreadid=<id>". On a 200 response the
     * body is parsed as JSON, printed, and the current bar is dismissed.
     */
    private void callFriendRequestApi(String status, String threadid, String uid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String uid1 = QuaretroApplication.APP_USER_ID;
        String uid2 = "" + uid;
        String chatid = String.valueOf(uid);
        String lastupdatedated = "" + Utils.getCurrentTimeStamp();
        ChatThreadEditDataModel thread= new ChatThreadEditDataModel(status);
        RequestModel<ChatThreadEditDataModel> params = new RequestModel<>();
        params.add(thread);
        // The request body is a RequestModel holding one ChatThreadEditDataModel built from the
        // status, for example "accepted".
        Call<ResponseBody> call = restApi.updateChatThread("chatthreadid=" + threadid, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();


                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode chat = objectMapper.readTree(responseString);
                        System.out.println(chat.toString());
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
     * Deletes the chat thread with the given id, dismissing the bar on a 200 response and showing
     * the failure message as a toast only while attached to an activity.
     */
    private void deleteIntrest(String threadid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.chatThreadDelete("chatthreadid=" + threadid);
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
     * Orders speakers by the text of their featured flag. "false" sorts before "true", so
     * setAdapter reverses the sorted list to put featured speakers first; two speakers with the
     * same flag compare as 0.
     */
    public class ComparatorSpeaker implements Comparator {
        public int compare(Object arg0, Object arg1) {
            Speaker spk1 = (Speaker) arg0;
            Speaker spk2 = (Speaker) arg1;
            String sk1 = String.valueOf(spk1.isFeatured());
            String sk2 = String.valueOf(spk2.isFeatured());
            int compare = sk1.compareTo(sk2);
            if (compare == 0)
                return sk1.compareTo(sk2);

            return compare;
        }
    }

}
