/*
 * Shows an event schedule as a row of date tabs, one per active schedule. Each date has a pager of
 * its tracks, and each track page lists its sessions sorted by start time. onCreate fills the
 * shared schedules list from in-memory event data or an asynchronous database load.
 * onActivityCreated then builds the pagers, and mDatePagerPosition and hashMaps carry the selected
 * date and each date's last track between rebuilds. When online, a server refresh replaces the
 * event tables in the database and reloads app-level data. Between onStart and onStop the fragment
 * also takes bus messages, shows chat, request and meeting banners for them, and toggles session
 * bookmarks from each row.
 */
package io.quaretro.csiro.schedules;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.AppAnalyticsApi;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RecyclerViewMargin;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewScheduleFragment1 extends Fragment {
    /**
     * Base for speaker photo URLs; onBindViewHolder appends the image file id and an api_key query
     * parameter.
     */
    private static final String FILE_BASE_URL = "https://api.eventapp.example/api/v2/files/";

    ImageView global_search_icon;
    ImageView menu_icon;
    RestApi restApi;
    /**
     * Tab labels, one per active schedule in sorted order, rebuilt from scratch by
     * setupPickerLayout.
     */
    ArrayList<String> event_dates = new ArrayList<>();

    ViewPager date_viewPager;
    ViewPager schedule_date_pager;
    ViewPager tracke_name_pager;
    /**
     * Index of the selected date tab. TrackPagerAdapter.instantiateItem reads it to pick the
     * schedule, so it must hold the new date before the track pager is rebuilt.
     */
    int mDatePagerPosition = 0;
    int mTracksPagerPosition = 0;
    TracksPagerSlidingTabStrip tracksPagerStrip;
    SchedulePagerSlider pagerSlidingTabStrip;
    /**
     * Set by the injection call in onCreate, which must run before onStart registers this fragment
     * on it.
     */
    @Inject
    Bus mBus;
    /**
     * Static, so the value outlives this fragment; each bookmark tap in a row stores the new state
     * here.
     */
    public static boolean sIsBookmarked;
    /**
     * Set when a row is tapped, just before the detail screen opens. onResume treats a non-null
     * value as a reason to reload the current date, then clears it.
     */
    public static Session sSelectedSession;

    private View mView;
    RecyclerView recyclerView;

    /**
     * The list that pager positions index. setupPickerLayout re-sorts it in place with active
     * schedules first.
     */
    Schedules schedules = new Schedules();
    /**
     * Receives the same schedules as the field above. After a database load, this list, not the
     * sorted one, is stored back into the app's event data.
     */
    Schedules schedules_temp = new Schedules();

    TracksAdapter tracksAdapter;
    RelativeLayout rel, pager1;
    LinearLayout go_to_live_btn;
    Toolbar toolbar;

    ArrayList<String> tracksList;
    /**
     * Maps a date tab position to the track tab last selected on that date. It is seeded with 0 to
     * 0, so the first date opens on its first track.
     */
    HashMap<Integer, Integer> hashMaps;
    TextView noTracks;

    MontserratTextView header_title;
    /**
     * Stays empty unless the eventtheme preference is set. When it is set, it colors the company
     * part of speaker lines.
     */
    String themecolor = "";
    boolean isBookmark;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(R.layout.schedule_main, container, false);

        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        rel = (RelativeLayout) mView.findViewById(R.id.rel);
        pager1 = (RelativeLayout) mView.findViewById(R.id.pager1);
        go_to_live_btn = (LinearLayout) mView.findViewById(R.id.go_to_live_btn);
        global_search_icon = (ImageView) mView.findViewById(R.id.global_search_icon);

        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        progressBar = (ProgressBar) mView.findViewById(R.id.schedule_progress);

        header_title.setText(Constant.SCHEDULE_NAME);

        // Offline, the menu opens navigation at once. Online, the listener is a no-op until the
        // server refresh answers or its request fails and installs a working one, which keeps
        // the menu inert while data is reloading.
        if (!Utils.isConnected()) {
            enableMenuIcon();
        } else {
            if (menu_icon != null) {
                menu_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // stored theme value must be a color string it accepts.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String colorStr = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(colorStr));
            rel.setBackgroundColor(Color.parseColor(colorStr));
            pager1.setBackgroundColor(Color.parseColor(colorStr));
            themecolor = PrefUtil.getString(getActivity(), "eventtheme");
        }

        // The refresh runs only when online, on the thread pool rather than the serial executor.
        // It is given the application context, which its database helper calls use.
        if (Utils.isConnected()) {
            new LoadEventDataForSessionAndSpeaker(getActivity().getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return mView;
    }

    /** Lets the menu icon open the navigation drawer. */
    private void enableMenuIcon() {
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }
    }

    /**
     * Sends an "exit" analytics event for the screen recorded before this one. Only on success
     * does it record "schedules" as the last screen; a failure leaves the old value.
     */
    private void exitOfLastScreen(String lastBackScreens) {

        new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
            }

            @Override
            public void onFailure() {

            }
        }).callAnalytics("exit", lastBackScreens);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "ScheduleList");

        pagerSlidingTabStrip = mView.findViewById(R.id.schedule_pager_tab);
        tracksPagerStrip = mView.findViewById(R.id.trackes_pager);
        // The REST service used for bookmarks here. The chat and refresh methods fetch it again
        // before their own calls.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        date_viewPager = mView.findViewById(R.id.schedule_date_pager);
        tracke_name_pager = mView.findViewById(R.id.tracke_name_pager);
        noTracks = mView.findViewById(R.id.no_tracks);


        // Repeats the theme for the pagers and tab strip, which are only looked up in this method.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String colorStr = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(colorStr));
            tracke_name_pager.setBackgroundColor(Color.parseColor(colorStr));
            date_viewPager.setBackgroundColor(Color.parseColor(colorStr));
            pagerSlidingTabStrip.setBackgroundColor(Color.parseColor(colorStr));
        }
        // The field is created at its declaration and this file never reassigns it, so this check
        // passes. If no data has loaded yet, the picker gets no tabs until LoadScheduleDataFromDB
        // rebuilds it.
        if (schedules != null) {
            setupPickerLayout();
        }
        // loadView clears tracksList and reads hashMaps, so both must exist before the call below.
        hashMaps = new HashMap<Integer, Integer>();
        tracksList = new ArrayList();
        hashMaps.put(0, 0);
        // Shows the first date's tracks; 0 also matches the initial mDatePagerPosition that
        // loadView uses for the track lookup.
        loadView(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before loadScheduleDataFromDB and before onStart, which uses the injected bus.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        // Runs before any view exists. With cached schedules the lists are filled at once;
        // otherwise a background load fills them and rebuilds the pickers when done.
        loadScheduleDataFromDB();
        if (Utils.isConnected()) {
            sendAnalytics();
        }

    }

    /**
     * Records entry to this screen. If a different screen is stored as the last one, a successful
     * entry call chains to exitOfLastScreen for it, and that call stores "schedules". For example,
     * with "speakers" stored, the order is entry schedules, then exit speakers, then the key
     * becomes "schedules". With no stored value, or "schedules" already stored, a successful entry
     * stores "schedules" directly.
     */
    private void sendAnalytics() {
        try {

            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty()
                    && !PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("schedules")) {
                new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                    }

                    @Override
                    public void onFailure() {

                    }
                }).callAnalytics("entry", "schedules");

            } else {
                new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                    @Override
                    public void onSuccess() {
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "schedules");
                    }

                    @Override
                    public void onFailure() {

                    }
                }).callAnalytics("entry", "schedules");
            }

        } catch (Exception e) {
            // Any exception from the preference reads or the analytics setup is printed and
            // dropped, so fragment creation continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // check if there is any pending session to load and populate data with
        if (sSelectedSession != null) {
            // Rebuilding the track pager creates new session rows. Each row re-reads its bookmark
            // state from the database, so changes made on the detail screen show up here.
            loadView(mDatePagerPosition);
            sSelectedSession = null;
        }
    }


    /**
     * Prefers schedules already held in the app's event data, adding them to both lists. A missing
     * event, or null or empty schedules, falls back to LoadScheduleDataFromDB on the thread pool.
     */
    private void loadScheduleDataFromDB() {
        Event event = QuaretroApplication.getEventData();
        if (event != null && event.getSchedules() != null && event.getSchedules().size() > 0) {
            Schedules sSchedules = event.getSchedules();
            if (sSchedules != null) {
                schedules.addAll(sSchedules);
                schedules_temp.addAll(sSchedules);
            }
        } else {
            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Sorts active schedules first, then by date, and builds one tab label per active schedule (isactive == 1), in the
     * form month upper-cased, newline, day number.
     */
    private void setupPickerLayout() {
        event_dates.clear();
        if (schedules != null && schedules.size() > 0) {
            // Any active schedule sorts before every inactive one, whatever its date. Within each
            // group, scheduledate strings are compared as text, so this order follows the calendar
            // only if the date format sorts that way.
            Collections.sort(schedules, new Comparator<Schedule>() {
                public int compare(Schedule o1, Schedule o2) {
                    if ((o1.getIsactive() == 1) != (o2.getIsactive() == 1)) {
                        return o1.getIsactive() == 1 ? -1 : 1;
                    }
                    return o1.getScheduledate().compareTo(o2.getScheduledate());
                }
            });
        }
        if (schedules != null && schedules.size() > 0) {

            for (int i = 0; i < schedules.size(); i++) {
                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate() + "and" + schedules.get(i).getIsactive());
                // Only active schedules get a tab. loadView and TrackPagerAdapter index schedules
                // directly by pager position, which matches because active schedules sort first.
                if (schedules.get(i).getIsactive() == 1) {
                    String date = schedules.get(i).getScheduledate();
                    // If the month or day lookup throws, the label stays empty but is still added.
                    // This keeps tab positions matched to schedule positions.
                    String _date = "";

                    try {
                        String month = new Utils().getMonthNameFromDate(date);
                        String day = "" + new Utils().getDayNumFromDate(date);
                        _date = month.toUpperCase() + "\n" + day;

                    } catch (Exception ex) {

                    }

                    event_dates.add(_date);
                }
            }
        }


        // A fresh adapter is created for each call, so the tabs reflect event_dates as it stands
        // now.
        DatePagerAdapter adapter = new DatePagerAdapter(event_dates);
        date_viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pagerSlidingTabStrip.setViewPager(date_viewPager);


        date_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before loadView because the track pages created during that call read
                // mDatePagerPosition, not the position argument.
                mDatePagerPosition = position;
                loadView(position);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tracke_name_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mTracksPagerPosition = position;
                // Remembers the choice for the current date. For example, picking track 2 on date
                // 1 stores 1 to 2, and coming back to date 1 reopens track 2.
                hashMaps.put(mDatePagerPosition, position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    int position;

    public void setPosition(int pos){
        position = pos;
    }

    /**
     * Rebuilds the track pager for schedule pos; pos must be below schedules.size(), or get throws
     * IndexOutOfBoundsException. An empty schedule list, or a date whose tracks are null, hides
     * the pager and strip and shows the no-tracks text.
     */
    private void loadView(int pos) {

        if (schedules != null && schedules.size() > 0 && schedules.get(pos).getTracks() != null) {
            tracke_name_pager.setVisibility(View.VISIBLE);
            tracksPagerStrip.setVisibility(View.VISIBLE);
            noTracks.setVisibility(View.GONE);
            Tracks tracks = schedules.get(pos).getTracks();
            tracksList.clear();
            if (tracks != null) {
                for (int i = 0; i < tracks.size(); i++) {
                    String trackName = tracks.get(i).getTrackname().toString();
                    // A blank or whitespace-only track name becomes the "No Track" tab label.
                    if (TextUtils.isEmpty(trackName.trim())) {
                        trackName = "No Track";
                    }
                    tracksList.add(trackName);
                }
                // The adapter keeps a reference to tracksList, which the next loadView clears and
                // refills.
                final TrackPagerAdapter trackAdapter = new TrackPagerAdapter(tracksList);
                tracke_name_pager.setAdapter(trackAdapter);

                // restore the track last selected for this date
                if(hashMaps.get(mDatePagerPosition)!=null){
                    tracke_name_pager.setCurrentItem(hashMaps.get(mDatePagerPosition));
                }

                trackAdapter.notifyDataSetChanged();
                // The strip is rebound after the adapter changes so its tab labels come from the
                // new track names.
                tracksPagerStrip.setViewPager(tracke_name_pager);
            }


        } else {
            tracksPagerStrip.setVisibility(View.GONE);
            tracke_name_pager.setVisibility(View.GONE);
            noTracks.setVisibility(View.VISIBLE);
        }

    }

    private void changeBookMark(boolean isBookMark, ImageView mBookmarkIcon) {
        if (isBookMark) {
            mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
        } else {
            mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
        }
    }

    /**
     * Updates the icon first, so the tap shows at once. Then, for a non-empty session id, it adds
     * or removes the local schedule bookmark and sends the change to the server as type
     * "schedule". A null or empty id changes only the icon.
     */
    private void updateBookMark(boolean isBookMark, String s, ImageView mBookmarkIcon) {
        changeBookMark(isBookMark, mBookmarkIcon);
        if (s != null && !TextUtils.isEmpty(s)) {

            if (isBookMark) {
                BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), s);
            } else {
                BookmarkHelper.instance().removeScheduleBookmark(s);
            }
            BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(),
                    s, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, isBookMark);

            changeBookMark(isBookMark, mBookmarkIcon);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so post receives bus messages only between onStart and
        // onStop.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    /**
     * The banner shown most recently. Request callbacks and the delayed dismiss act on whatever it
     * holds when they run, which may be a newer banner.
     */
    private Flashbar flashbar = null;

    /**
     * Splits the message on underscores and needs at least four parts, because data[3] is read
     * unguarded and picks chat, req or meet. For chat and meet, part 0 is the title and part 1 the
     * thread id. For req, part 0 is the message, part 1 the thread id and part 2 the sender id.
     * For example, "A_B_C_req" shows message A for thread B and sender C.
     */
    @Subscribe
    public void post(String message) {

        String[] data = message.split("_");
        System.out.println("QuaretroActivity.post" + data.toString());
        if (flashbar == null) {
            if (data[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    // After a chat or meet banner, the activity is asked to refresh its unread
                    // count.
                    QuaretroActivity.instance().getUnreadCountMethod();
                }

            } else if (data[3].toString().equalsIgnoreCase("req")) {

                System.out.println("EventifyActivity.post>>>>>>>>" + data[1] + data[2] + data[0]);

                // The chat invites preference set to "false" selects the banner with empty action
                // labels. An empty or any other value gives the Accept and Decline banner.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() &&
                        PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {

                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), data[1], data[2], data[0]);

                } else {

                    flashbar = primaryActionAdvanced1(getActivity(), data[1], data[2], data[0]);

                }

                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("meet")) {

                flashbar = primaryActionAdvanced2(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }


            }
        } else {
            if (data[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }
            } else if (data[3].toString().equalsIgnoreCase("req")) {

                System.out.println("EventifyActivity.post>>>>>>>>" + data[1] + data[2] + data[0]);

                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() &&
                        PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {

                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), data[1], data[2], data[0]);

                } else {

                    flashbar = primaryActionAdvanced1(getActivity(), data[1], data[2], data[0]);

                }
                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("meet")) {

                flashbar = primaryActionAdvanced2(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().getUnreadCountMethod();
                }


            }
        }
        // Hides whichever banner the field holds 5000 ms later. A type other than the three known
        // ones leaves the field null on first use, so it is checked when this runs.
        header_title.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                if (flashbar != null) {
                    flashbar.dismiss();
                }

            }
        }, 5000);
    }


    /**
     * Builds a top banner titled with the sender name, s. Its View action opens ChatActivity on
     * threadid with block_stat "no" and from "home".
     */
    public Flashbar primaryActionAdvanced(final Context context, final String s, final String threadid, String s1) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(s)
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
     * Same banner and View action as primaryActionAdvanced, with meeting request wording.
     */
    public Flashbar primaryActionAdvanced2(final Context context, final String s, final String threadid, String s1) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(s)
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
     * Builds an untitled banner whose text is the request message. Accept sends "accepted" for the
     * thread; Decline deletes the thread.
     */
    public Flashbar primaryActionAdvanced1(final Context context,
                                                  final String threadid, final String senderId, String message) {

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

                        callFriendRequestApi("accepted", threadid, senderId);
                    }
                }).primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        deleteIntrest(threadid);
                    }
                }).build();
    }


    /**
     * Builds the same two actions as primaryActionAdvanced1, but with empty labels, and each tap
     * acts only when a connection is present.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(final Context context,
                                                           final String threadid, final String senderId, String message) {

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
                            callFriendRequestApi("accepted", threadid, senderId);
                        }
                    }
                }).primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        if (Utils.isConnected())
                            deleteIntrest(threadid);
                    }
                }).build();
    }


    /**
     * Sends actionText as the single item of a request list to update the chat thread filtered by
     * chatthreadid. Only the thread id and action reach the server; the sender id is not sent. A
     * 200 reply is parsed as JSON and printed, then the current banner is dismissed. Other codes,
     * parse errors and network failures leave the banner up and only print.
     */
    private void callFriendRequestApi(String actionText, final String threadId, String senderId) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String ThreadId = "" + senderId;
        String SenderId = "" + QuaretroApplication.APP_USER_ID;
        String ID = String.valueOf(senderId);

        String timeStamp = "" + Utils.getCurrentTimeStamp();

        ChatThreadEditDataModel contentValue = new ChatThreadEditDataModel(actionText);
        RequestModel<ChatThreadEditDataModel> requestModel = new RequestModel<>();
        requestModel.add(contentValue);

        restApi.updateChatThread("chatthreadid=" + threadId, requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        String data = response.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNodes = objectMapper.readTree(data);
                        System.out.println(jsonNodes.toString());
                        if (flashbar != null)
                            flashbar.dismiss();
                    }
                } catch (Exception exx) {
                    exx.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Deletes the chat thread filtered by chatthreadid. A 200 reply dismisses the current banner.
     * A network failure shows its message in a toast, but only while the fragment is attached to
     * an activity.
     */
    private void deleteIntrest(String threadId) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.chatThreadDelete("chatthreadid=" + threadId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        if (flashbar != null)
                            flashbar.dismiss();
                    }
                } catch (Exception exx) {
                    exx.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Each date page is an empty LinearLayout; only the labels from getPageTitle matter, because
     * the tab strip shows them.
     */
    private class DatePagerAdapter extends PagerAdapter {

        ArrayList<String> dates;
        LayoutInflater inflater;

        public DatePagerAdapter(ArrayList<String> dates) {
            this.dates = dates;
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast requires page objects to be LinearLayouts, which instantiateItem
            // guarantees.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout ll = new LinearLayout(getContext());


            container.addView(ll);
            return ll;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position returns an empty title instead of throwing.
            String date_ = "";
            try {
                date_ = dates.get(position);
            } catch (Exception ex) {

            }
            return date_;
        }
    }

    /**
     * Loads schedules from the database off the main thread when the app's event data had none.
     * Only the track schedules are added to the lists.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {

        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... voids) {
            // Both loads run in doInBackground so the database reads stay off the main thread.
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // An empty or missing database result still rebuilds the picker, which shows no date
            // tabs; a fragment that has left its screen meanwhile builds none.
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                // Caches the loaded schedules in the app's event data, so a later fragment takes
                // the fast path in loadScheduleDataFromDB.
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            if (!isAdded()) return;
            setupPickerLayout();
            // Rebuilds the track pager for the date already selected, which is 0 unless the user
            // switched tabs while loading.
            loadView(mDatePagerPosition);
        }
    }

    /**
     * Binds one row per session in a track: time range, title, room, up to three speaker avatars
     * with names, and a bookmark toggle.
     */
    public class TracksAdapter extends RecyclerView.Adapter<TracksAdapter.ViewHolder> {
        private Sessions sessions;
        private Context mContext;
        private LayoutInflater inflater;
        Bookmark bookmark;
        boolean isBookmark;

        /**
         * sessions may be null; getItemCount then reports no rows.
         */
        public TracksAdapter(Sessions sessions) {
            this.sessions = sessions;
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.track_names_inflate, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Collects speaker lines in order: the session's main speaker first, then each supporting
         * speaker. A non-blank company is added as "First Last, Company". An image id is added
         * alongside each line, so both lists stay index-aligned. The number of lines picks the
         * layout; for example, a main speaker plus three supporting ones gives four lines, shown
         * as three avatars and "+1".
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            ArrayList<String> speakers = new ArrayList<>();
            ArrayList<String> speakers_images = new ArrayList<>();

            final Session session = sessions.get(position);
            // Start and end times are formatted separately and joined with " - ".
            holder.time.setText(Utils.getTimeFromString(session.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime()));

            holder.title.setText(session.getTitle());

            // An empty location hides the room label; recycled rows are reset either way.
            if (!session.getLocation().equals("")) {
                holder.room.setVisibility(View.VISIBLE);
                holder.room.setText(session.getLocation());
                System.out.println("TracksAdapter.onBindViewHolder" + session.getLocation());
            } else {
                holder.room.setVisibility(View.GONE);
            }
            if (session.getSpeaker() != null) {
                String firstname = session.getSpeaker().getFirstname();
                String lastname = session.getSpeaker().getLastname();
                String company = session.getSpeaker().getCompany();

                if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {
                    speakers.add(firstname + " " + lastname + ", " + company);

                } else {
                    speakers.add(firstname + " " + lastname);
                }
                speakers_images.add(session.getSpeaker().getProfileimage());

            }

            // Tapping the row copies the session into EventData and opens ScheduleDetail. It also
            // stores the session in sSelectedSession, so onResume rebuilds the list on return.
            holder.sche_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Session session1 = sessions.get(position);
                    sSelectedSession = session1;

                    EventData eventData = new EventData();
                    CalenderEventData calenderEventData = new CalenderEventData();

                    eventData.setDate(session1.getCreatedby());
                    eventData.setDescription(session1.getDescription());
                    eventData.setEndDate(session1.getEndtime());
                    eventData.setLocation(session1.getLocation());
                    eventData.setRoom_no(session1.getRoom_id());
                    eventData.setSessionColor(session1.getColor());
                    // Without a main speaker, the name is an empty string and no speaker object is
                    // set.
                    if (session1.getSpeaker() != null) {
                        eventData.setSpeaker_name(session1.getSpeaker().getFirstname() + " " + session1.getSpeaker().getLastname());
                        eventData.setSpeaker(session1.getSpeaker());
                    } else {
                        eventData.setSpeaker_name("");
                    }

                    eventData.setSessionId(String.valueOf(session1.getSessionid()));
                    eventData.setTitle(session1.getTitle());
                    eventData.setSessionFiles(session1.getFiles());
                    eventData.setSpeakerId(session1.getSpeakerid());
                    eventData.setSupportingSpeakers(session1.getSupportinSpeakers());

                    eventData.setStartDate(session1.getStarttime());
                    if (session1.getSupportinSpeaker() != null) {
                        eventData.setSupport_speaker_name(session1.getSupportinSpeaker().getFirstname() + " " + session1.getSupportinSpeaker().getLastname());
                        eventData.setSupportingSpeakerId(session1.getSupportinSpeaker().getSpeakerid());
                    }

                    calenderEventData.setEventData(eventData);

                    Intent intent = new Intent(getActivity(), ScheduleDetail.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    startActivity(intent);


                }
            });
            // The speaker area opens the same detail screen, with the same data, as a tap on the
            // row.
            holder.speaker_visibilty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Session session1 = sessions.get(position);
                    sSelectedSession = session1;

                    EventData eventData = new EventData();
                    CalenderEventData calenderEventData = new CalenderEventData();

                    eventData.setDate(session1.getCreatedby());
                    eventData.setDescription(session1.getDescription());
                    eventData.setEndDate(session1.getEndtime());
                    eventData.setLocation(session1.getLocation());
                    eventData.setRoom_no(session1.getRoom_id());
                    eventData.setSessionColor(session1.getColor());
                    if (session1.getSpeaker() != null) {
                        eventData.setSpeaker_name(session1.getSpeaker().getFirstname() + " " + session1.getSpeaker().getLastname());
                        eventData.setSpeaker(session1.getSpeaker());
                    } else {
                        eventData.setSpeaker_name("");
                    }

                    eventData.setSessionId(String.valueOf(session1.getSessionid()));
                    eventData.setTitle(session1.getTitle());
                    eventData.setSessionFiles(session1.getFiles());
                    eventData.setSpeakerId(session1.getSpeakerid());
                    eventData.setSupportingSpeakers(session1.getSupportinSpeakers());

                    eventData.setStartDate(session1.getStarttime());
                    if (session1.getSupportinSpeaker() != null) {
                        eventData.setSupport_speaker_name(session1.getSupportinSpeaker().getFirstname() + " " + session1.getSupportinSpeaker().getLastname());
                        eventData.setSupportingSpeakerId(session1.getSupportinSpeaker().getSpeakerid());
                    }

                    calenderEventData.setEventData(eventData);

                    Intent intent = new Intent(getActivity(), ScheduleDetail.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    startActivity(intent);


                }
            });

            if (session.getSupportinSpeakers() != null) {
                for (int i = 0; i < session.getSupportinSpeakers().size(); i++) {
                    String company = session.getSupportinSpeakers().get(i).getCompany();
                    if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim()))
                        speakers.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                    else
                        speakers.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname());

                    speakers_images.add(session.getSupportinSpeakers().get(i).getProfileimage());
                }
            }

            // A line containing a comma is split. The part before the first comma becomes the
            // name, and the next part goes on a new line, colored with themecolor when it is set.
            // A line such as "A, B, C" shows only A and B.
            if (speakers.size() == 1) {
                final String speaker1 = speakers.get(0);
                if (speaker1.contains(",")) {
                    String[] data = speaker1.split(",");
                    if (data != null && data.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString spannableString = new SpannableString(data[0]);
                        builder.append(spannableString);
                        SpannableString commaString = null;
                        try {
                            commaString = new SpannableString("\n" + data[1].trim());
                            if (!themecolor.isEmpty()) {
                                commaString.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, data[1].length(), 0);
                            }
                            builder.append(commaString);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                } else {
                    holder.speaker1_name.setText(speaker1);
                }
                // With an image id, the initial label becomes INVISIBLE, keeping its space, and
                // the photo loads as a 200 by 200 center crop. The placeholder shows while loading
                // and on error.
                if (speakers_images.size() > 0 && !TextUtils.isEmpty(speakers_images.get(0))) {
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                } else {
                    // Without an image id, the first character of the speaker line, upper-cased,
                    // stands in for the photo.
                    showInitials(holder.image1, holder.img1);
                    if (speaker1 != null && !TextUtils.isEmpty(speaker1))
                        holder.img1.setText(String.valueOf(speaker1.charAt(0)).toUpperCase());
                }
                // One speaker: only the first avatar column is shown, and the overflow count is
                // hidden.
                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.GONE);
                holder.img3_lay.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);

            } else if (speakers.size() == 2) {
                final String speaker1 = speakers.get(0);
                final String speaker2 = speakers.get(1);

                if (speaker1.contains(",")) {
                    String[] data = speaker1.split(",");
                    if (data != null && data.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString spannableString = new SpannableString(data[0]);
                        builder.append(spannableString);
                        SpannableString commaString = null;
                        try {
                            commaString = new SpannableString("\n" + data[1].trim());
                            if (!themecolor.isEmpty()) {
                                commaString.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, data[1].length(), 0);
                            }
                            builder.append(commaString);
                        } catch (Exception ex) {
                        }
                        holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                } else {
                    holder.speaker1_name.setText(speaker1);
                }
                if (speaker2.contains(",")) {
                    String[] data = speaker2.split(",");
                    if (data != null && data.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString spannableString = new SpannableString(data[0]);
                        builder.append(spannableString);
                        SpannableString commaString = null;
                        try {
                            commaString = new SpannableString("\n" + data[1].trim());

                            if (!themecolor.isEmpty()) {
                                commaString.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, data[1].length(), 0);
                            }
                            builder.append(commaString);
                        } catch (Exception ex) {

                        }
                        holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);

                    }
                } else {
                    holder.speaker2_name.setText(speaker2);
                }
                // Image indexes match speaker indexes, because each speaker line was added
                // together with its image id.
                if (speakers_images.size() > 0 && !TextUtils.isEmpty(speakers_images.get(0))) {
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                } else {
                    showInitials(holder.image1, holder.img1);
                    if (speaker1 != null && !TextUtils.isEmpty(speaker1))
                        holder.img1.setText(String.valueOf(speaker1.charAt(0)).toUpperCase());
                }
                if (speakers_images.size() > 1 && !TextUtils.isEmpty(speakers_images.get(1))) {
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                } else {
                    showInitials(holder.image2, holder.img2);
                    if (speaker2 != null && !TextUtils.isEmpty(speaker2))
                        holder.img2.setText(String.valueOf(speaker2.charAt(0)).toUpperCase());
                }
                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.VISIBLE);
                holder.img3_lay.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
            } else if (speakers.size() == 3) {
                final String speaker1 = speakers.get(0);
                final String speaker2 = speakers.get(1);
                final String speaker3 = speakers.get(2);

                if (speaker1.contains(",")) {
                    String[] data = speaker1.split(",");
                    if (data != null && data.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString spannableString = new SpannableString(data[0]);
                        builder.append(spannableString);
                        SpannableString commaString = null;
                        try {
                            commaString = new SpannableString("," + data[1].trim());
                            if (!themecolor.isEmpty()) {
                                commaString.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, data[1].length(), 0);
                            }
                            builder.append(commaString);
                        } catch (Exception ex) {

                        }
                        holder.speaker1_name.setText(builder, TextView.BufferType.SPANNABLE);

                    }
                } else {
                    holder.speaker1_name.setText(speaker1);
                }
                if (speaker2.contains(",")) {
                    String[] data = speaker2.split(",");
                    if (data != null && data.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString spannableString = new SpannableString(data[0]);
                        builder.append(spannableString);
                        SpannableString commaString = null;
                        try {
                            commaString = new SpannableString("," + data[1].trim());
                            if (!themecolor.isEmpty()) {
                                commaString.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, data[1].length(), 0);
                            }
                            builder.append(commaString);
                        } catch (Exception ex) {

                        }
                        holder.speaker2_name.setText(builder, TextView.BufferType.SPANNABLE);

                    }
                } else {
                    holder.speaker2_name.setText(speaker2);
                }
                if (speaker3.contains(",")) {
                    String[] data = speaker3.split(",");
                    if (data != null && data.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        SpannableString spannableString = new SpannableString(data[0]);
                        builder.append(spannableString);
                        SpannableString commaString = null;
                        try {
                            commaString = new SpannableString("," + data[1].trim());
                            if (!themecolor.isEmpty()) {
                                commaString.setSpan(new ForegroundColorSpan(Color.parseColor(themecolor)), 0, data[1].length(), 0);
                            }
                            builder.append(commaString);
                        } catch (Exception ex) {

                        }
                        holder.speaker3_name.setText(builder, TextView.BufferType.SPANNABLE);

                    }
                } else {
                    holder.speaker3_name.setText(speaker3);
                }
                if (speakers_images.size() > 0 && !TextUtils.isEmpty(speakers_images.get(0))) {
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                } else {
                    showInitials(holder.image1, holder.img1);
                    if (speaker1 != null && !TextUtils.isEmpty(speaker1))
                        holder.img1.setText(String.valueOf(speaker1.charAt(0)).toUpperCase());
                }
                if (speakers_images.size() > 1 && !TextUtils.isEmpty(speakers_images.get(1))) {
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                } else {
                    showInitials(holder.image2, holder.img2);
                    if (speaker2 != null && !TextUtils.isEmpty(speaker2))
                        holder.img2.setText(String.valueOf(speaker2.charAt(0)).toUpperCase());
                }
                if (speakers_images.size() > 2 && !TextUtils.isEmpty(speakers_images.get(2))) {
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);
                } else {
                    showInitials(holder.image3, holder.img3);
                    if (speaker3 != null && !TextUtils.isEmpty(speaker3))
                        holder.img3.setText(String.valueOf(speaker3.charAt(0)).toUpperCase());
                }

                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.VISIBLE);
                holder.img3_lay.setVisibility(View.VISIBLE);
                holder.img4.setVisibility(View.GONE);
            } else if (speakers.size() > 3) {
                holder.img1_lay.setVisibility(View.VISIBLE);
                holder.img2_lay.setVisibility(View.VISIBLE);
                holder.img3_lay.setVisibility(View.VISIBLE);
                holder.img4.setVisibility(View.VISIBLE);

                int sizze = speakers.size() - 3;
                holder.img4.setText("+" + sizze);
                final String speaker1 = speakers.get(0);
                final String speaker2 = speakers.get(1);
                final String speaker3 = speakers.get(2);

                holder.speaker1_name.setText(speaker1);
                holder.speaker2_name.setText(speaker2);
                holder.speaker3_name.setText(speaker3);

                if (speakers_images.size() > 0 && !TextUtils.isEmpty(speakers_images.get(0))) {
                    holder.img1.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image1);
                } else {
                    showInitials(holder.image1, holder.img1);
                    if (speaker1 != null && !TextUtils.isEmpty(speaker1))
                        holder.img1.setText(String.valueOf(speaker1.charAt(0)).toUpperCase());
                }
                if (speakers_images.size() > 1 && !TextUtils.isEmpty(speakers_images.get(1))) {
                    holder.img2.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image2);
                } else {
                    showInitials(holder.image2, holder.img2);
                    if (speaker2 != null && !TextUtils.isEmpty(speaker2))
                        holder.img2.setText(String.valueOf(speaker2.charAt(0)).toUpperCase());
                }
                if (speakers_images.size() > 2 && !TextUtils.isEmpty(speakers_images.get(2))) {
                    holder.img3.setVisibility(View.INVISIBLE);
                    Picasso.with(getContext())
                            .load(FILE_BASE_URL + speakers_images.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holder.image3);
                } else {
                    showInitials(holder.image3, holder.img3);
                    if (speaker3 != null && !TextUtils.isEmpty(speaker3))
                        holder.img3.setText(String.valueOf(speaker3.charAt(0)).toUpperCase());
                }
            } else {
                // No speakers: all avatar columns and the overflow label are hidden.
                holder.img1_lay.setVisibility(View.GONE);
                holder.img2_lay.setVisibility(View.GONE);
                holder.img3_lay.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
            }

            // Bookmark state is read from the database on every bind, not from the row.
            isBookmark = checkIsBookMark(session.getSessionid());

            if (isBookmark) {
                holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
            } else {
                holder.mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
            }
            // The bound session is kept on the icon, so the click handler acts on the session this
            // row shows now.
            holder.mBookmarkIcon.setTag(session);


            holder.mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user id is required; without one, the login screen opens instead of a
                    // toggle.
                    if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                        Session tag = (Session) view.getTag();

                        // The toggle starts from the stored state, not from the icon image, then
                        // inverts it.
                        boolean IsBookMarked = checkIsBookMark(tag.getSessionid());
                        Log.d("Bookmark", String.valueOf(bookmark));
                        IsBookMarked = !IsBookMarked;

                        updateBookMark(IsBookMarked, String.valueOf(tag.getSessionid()), holder.mBookmarkIcon);
                        try {
                            sIsBookmarked = IsBookMarked;
                        } catch (Exception ex) {

                        }

                    } else {
                        QuaretroActivity.instance().displayLogin();
                    }

                }
            });
        }

        /** Clears a recycled row's photo so that the speaker's initial shows instead. */
        private void showInitials(ImageView photo, TextView initial) {
            // Cancels any pending load for a recycled row, so an earlier speaker's photo cannot
            // arrive after the initial is shown.
            Picasso.with(getContext()).cancelRequest(photo);
            photo.setImageDrawable(null);
            initial.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return this.sessions != null ? this.sessions.size() : 0;
        }

        public Session getItem(int i) {
            return sessions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids equal positions.
            return i;
        }

        /**
         * The fields are filled by ButterKnife.bind through
         * NewScheduleFragment1$TracksAdapter$ViewHolder_ViewBinding, so each needs a matching id
         * in the row layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            MontserratTextView title;
            @BindView(R.id.time)
            MontserratTextView time;
            @BindView(R.id.room)
            MontserratTextView room;
            @BindView(R.id.status)
            MontserratTextView status;
            @BindView(R.id.img1)
            MontserratTextView img1;
            @BindView(R.id.img2)
            MontserratTextView img2;
            @BindView(R.id.img3)
            MontserratTextView img3;
            @BindView(R.id.img4)
            MontserratTextView img4;

            @BindView(R.id.speaker1_name_tv)
            MontserratTextView speaker1_name;
            @BindView(R.id.speaker2_name_tv)
            MontserratTextView speaker2_name;
            @BindView(R.id.speaker3_name_tv)
            MontserratTextView speaker3_name;

            @BindView(R.id.bookmark_icon)
            ImageView mBookmarkIcon;
            @BindView(R.id.sche_lin)
            RelativeLayout sche_lin;
            @BindView(R.id.speaker_visibilty)
            LinearLayout speaker_visibilty;
            @BindView(R.id.img1_lay)
            LinearLayout img1_lay;
            @BindView(R.id.img2_lay)
            LinearLayout img2_lay;
            @BindView(R.id.img3_lay)
            LinearLayout img3_lay;
            @BindView(R.id.image1)
            ImageView image1;
            @BindView(R.id.image2)
            ImageView image2;
            @BindView(R.id.image3)
            ImageView image3;
            @BindView(R.id.image4)
            ImageView image4;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Queries schedule-type bookmarks for this session id and returns true when one of them
         * has the schedule type. A null or empty result returns false. The result is also written
         * to the adapter's isBookmark field.
         */
        private boolean checkIsBookMark(int id) {
            Bookmarks pBookmarks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(), String.valueOf(id));

            if (pBookmarks != null && pBookmarks.size() > 0) {

                for (int i = 0; i < pBookmarks.size(); i++) {

                    if (pBookmarks.get(i).getType().equals(BookMarkTyp.SCHEDULE.name().toLowerCase())) {

                        isBookmark = true;
                    }
                }
            } else {
                isBookmark = false;
            }
            return isBookmark;
        }

    }

    ProgressBar progressBar;

    /**
     * Refreshes the whole event from the server. doInBackground only enqueues the request, so the
     * task ends before the reply arrives. On Android, the reply callbacks run on the main thread,
     * which is why they change views directly.
     */
    class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void, Void, Void> {
        Context context;

        public LoadEventDataForSessionAndSpeaker(Context context) {
            this.context = context;
        }

        private void loadDataAgain() {

            // Runs on the background thread that doInBackground uses, so the view is changed on
            // the main thread.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

            // Requests only the current event, filtered as "(eventid=<stored event id>)".
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            String filter_event_dateCut = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";


            restApi.event2(filter_event_dateCut).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Once the refresh answers, whatever the reply, the menu opens navigation;
                    // until then the online path installed a no-op listener.
                    enableMenuIcon();

                    if (response.code() == 200) {

                        ResponseBody responseBody = response.body();

                        if (responseBody != null) {


                            try {

                                // string() consumes the body, which can be read only once.
                                String responseString = responseBody.string();

                                System.out.println("dddddd???" + " " + responseString);

                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                // The reply's resource array holds the event; its first element
                                // carries the config and every nested list read below.
                                JsonNode jsonNodes = objectMapper.readTree(responseString).get("resource");

                                JsonNode eventNode = jsonNodes.get(0);
                                EventConfig eventConfig = objectMapper.readValue(eventNode.toString(), EventConfig.class);

                                // Each table present in the reply is flushed and then refilled, so
                                // the stored rows are replaced, not merged. A section absent from
                                // the reply leaves its table as it was.
                                DBAccessHelper.instance(context).flushEventConfig();
                                DBAccessHelper.instance(context).insertEventConfig(eventConfig);


                                //eventTabs
                                EventTabs eventTabs = null;
                                if (eventNode.has("eventTabs")) {
                                    JsonNode eventTabsNode = eventNode.get("eventTabs");
                                    eventTabs = objectMapper.readValue(eventTabsNode.toString(), EventTabs.class);

                                    DBAccessHelper.instance(context).flushEventTabs();
                                    DBAccessHelper.instance(context).insertEventTabs(eventTabs);
                                    QuaretroApplication.getEventData().setEventTabs(null);
                                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                }


                                //speakers
                                Speakers speakers = null;
                                if (eventNode.has("speaker_by_eventid")) {
                                    JsonNode speakerNode = eventNode.get("speaker_by_eventid");
                                    speakers = objectMapper.readValue(speakerNode.toString(), Speakers.class);

                                    DBAccessHelper.instance(context).flushSpeakers();
                                    DBAccessHelper.instance(context).insertSpeakers(speakers);
                                }

                                //schedule_dates
                                Schedules schedules = null;
                                // Schedules are parsed here but written only after they are linked
                                // below, so the stored schedules carry their tracks and sessions.
                                if (eventNode.has("scheduledates_by_eventid")) {
                                    JsonNode scheduleNode = eventNode.get("scheduledates_by_eventid");
                                    schedules = objectMapper.readValue(scheduleNode.toString(), Schedules.class);
                                }

                                //tracks
                                Tracks tracks = null;
                                if (eventNode.has("scheduletracks_by_eventid")) {
                                    JsonNode trackNode = eventNode.get("scheduletracks_by_eventid");
                                    tracks = objectMapper.readValue(trackNode.toString(), Tracks.class);

                                    DBAccessHelper.instance(context).flushTracks();
                                    DBAccessHelper.instance(context).insertTracks(tracks);
                                }

                                //sessions
                                Sessions sessions = null;
                                if (eventNode.has("session_by_eventid")) {
                                    JsonNode sessionNode = eventNode.get("session_by_eventid");
                                    sessions = objectMapper.readValue(sessionNode.toString(), Sessions.class);

                                    DBAccessHelper.instance(context).flushSessions();
                                    DBAccessHelper.instance(context).insertSessions(sessions);
                                }

                                //session_colors
                                SessionColors sessionColors = null;
                                if (eventNode.has("sessioncolors_by_session")) {
                                    JsonNode sessionNode = eventNode.get("sessioncolors_by_session");
                                    sessionColors = objectMapper.readValue(sessionNode.toString(), SessionColors.class);

                                    DBAccessHelper.instance(context).flushSessionColors();
                                    DBAccessHelper.instance(context).insertSessionColors(sessionColors);
                                }

                                //sessionSpeakers

                                SessionSpeakersList sessionSpeakersList = null;
                                if (eventNode.has("sessionspeakers_by_eventid")) {
                                    JsonNode sessionSpeakersNode = eventNode.get("sessionspeakers_by_eventid");
                                    sessionSpeakersList = objectMapper.readValue(sessionSpeakersNode.toString(), SessionSpeakersList.class);

                                    DBAccessHelper.instance(context).flushSessionSpeakers();
                                    DBAccessHelper.instance(context).insertSessionSpeakersList(sessionSpeakersList);
                                }

                                // A null schedules, sessions, speakers or sessionColors makes
                                // linking throw. The catch then skips writing schedules, so the
                                // previous schedule table is kept.
                                try {
                                    for (Schedule schedule : schedules) {
                                        for (Track track : schedule.getTracks()) {
                                            // Each track receives the sessions whose schedule
                                            // track id matches its own.
                                            track.setSessions(sessions.getSessionsByScheduleTrackId(track.getScheduletrackid()));
                                            for (Session session : track.getSessions()) {
                                                // Supporting speakers come from the session-speaker
                                                // rows whose session id matches. For example, rows
                                                // for session 7 with speakers 3 and 5 give session 7
                                                // the list [3, 5].
                                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                    Speakers supportingSpeaker = new Speakers();
                                                    for (SessionSpeakers sessionSpeaker : sessionSpeakersList) {
                                                        if (sessionSpeaker.getSessionid() == session.getSessionid()) {
                                                            supportingSpeaker.add(speakers.getSpeakerById(sessionSpeaker.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(supportingSpeaker);
                                                }

                                                // Main speaker, single supporting speaker and color
                                                // are resolved by id from the lists parsed above.
                                                session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));

                                                session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                            }
                                        }

                                    }

                                    DBAccessHelper.instance(context).flushSchedules();
                                    DBAccessHelper.instance(context).insertSchedules(schedules);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Clearing the cached event data makes the background loads below
                                // re-read everything from the tables just written.
                                QuaretroApplication.getEventData().setSchedules(null);
                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                QuaretroApplication.getEventData().setSpeakers(null);
                                QuaretroApplication.getEventData().setSessionColors(null);
                                QuaretroApplication.getEventData().setSessions(null);
                                QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                QuaretroApplication.getEventData().setTracks(null);

                                QuaretroApplication.loadSchedulesInBackground(2);
                                QuaretroApplication.loadSpeakersInBackground();

                                Schedules newSchedules = QuaretroApplication.getEventData().getSchedules();

                                QuaretroApplication.getEventData().setSchedules(newSchedules);

                                // The progress bar is hidden only after a reply that parses
                                // without error.
                                progressBar.setVisibility(View.GONE);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // After a failed refresh, the menu opens navigation.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    // A failed request still enables the menu and hides the progress bar.
                    enableMenuIcon();
                    progressBar.setVisibility(View.GONE);
                }
            });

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

    /**
     * One page per track name. Each page builds its own session list from track `position` of the
     * schedule at mDatePagerPosition.
     */
    private class TrackPagerAdapter extends PagerAdapter {

        ArrayList<String> tracks;
        LayoutInflater inflater;

        public TrackPagerAdapter(ArrayList<String> tracks) {
            this.tracks = tracks;
            inflater = LayoutInflater.from(getActivity());

        }

        @Override
        public int getCount() {
            if (tracks != null)
                return tracks.size();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view1 = inflater.inflate(R.layout.tracks_pager_list,
                    null, false);
            SwipeRefreshLayout swipeRefreshLayout = view1.findViewById(R.id.swipeSchedule);
            // The field is overwritten by every page created, so it points to the most recently
            // instantiated page's list.
            recyclerView = (RecyclerView) view1.findViewById(R.id.listview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            RecyclerViewMargin sessionListingDecoration = new RecyclerViewMargin(
                    5, 1);

            recyclerView.addItemDecoration(sessionListingDecoration);

            Sessions sessions_temp = new Sessions();
            // A date with null or no tracks, or a track with null or no sessions, yields an empty
            // list instead of an error.
            if (schedules.get(mDatePagerPosition).getTracks() != null && schedules.get(mDatePagerPosition).getTracks().size() > 0) {
                if (schedules.get(mDatePagerPosition).getTracks().get(position).getSessions() != null && schedules.get(mDatePagerPosition).getTracks().get(position).getSessions().size() > 0) {
                    sessions_temp.addAll(schedules.get(mDatePagerPosition).getTracks().get(position).getSessions());
                }
            }
            if (sessions_temp.size() > 0) {
                // Sorts by start time parsed as yyyy-MM-dd HH:mm:ss; for example, 09:30:00 sorts
                // before 14:00:00 on the same day. A start time that fails to parse compares as
                // equal.
                Collections.sort(sessions_temp, new Comparator<Session>() {
                    public int compare(Session o1, Session o2) {
                        String pattern = "yyyy-MM-dd HH:mm:ss";
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                        String scheduledate1 = o1.getStarttime();
                        String scheduledate2 = o2.getStarttime();
                        try {
                            return simpleDateFormat.parse(scheduledate1).compareTo(simpleDateFormat.parse(scheduledate2));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            }
            // The field keeps the adapter of the page instantiated last.
            tracksAdapter = new TracksAdapter(sessions_temp);
            recyclerView.setAdapter(tracksAdapter);
            tracksAdapter.notifyDataSetChanged();

            // The returned view is also the page key, so the root of tracks_pager_list must be a
            // LinearLayout, as isViewFromObject and destroyItem cast it.
            container.addView(view1);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pulling to refresh only re-notifies tracksAdapter and stops the spinner at
                    // once; no data is reloaded.
                    tracksAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            return view1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position returns an empty title.
            String track = "";
            try {
                track = tracks.get(position);
            } catch (Exception ex) {

            }
            return track;
        }
    }
}
