/*
 * Fills one list with the event's bookmarked sessions and shows it, or the empty state.
 * onCreateView inflates the layout and wires the views. onResume and a swipe refresh both call
 * loadScheduleFromBookMarks and then setAdapter. The list field is shared with the adapter and
 * filled in place. The adapter is made once per created view and is only told to redraw after
 * that. Each bookmark becomes a CalenderEventData, with its room and colour looked up in the local
 * database.
 */
package io.quaretro.csiro.bookmark.bookmarkschedule;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.track.Tracks;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The schedule tab of the bookmarks screen: the bookmarked sessions of the current event in
 * start-time order, each opening ScheduleDetail, or an empty-state message when there are none.
 * The list is read again on every resume, so a bookmark changed on another screen shows up.
 */
public class BookmarkScheduleFragment extends Fragment {
    RecyclerView mRecyclerView;
    /**
     * Never reassigned, only cleared and refilled, because the adapter holds this same list
     * object.
     */
    ArrayList<CalenderEventData> bookMarkScheduleArrayList = new ArrayList<>();
    /**
     * Null until the first setAdapter after a view is created. initViews resets it, so a new view
     * gets a new adapter.
     */
    BookmarkScheduleAdapter bookmarkScheduleAdapter;
    private View mView;
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataDetails, mNoDataHead;
    CardView card_view;
    SwipeRefreshLayout refresh_social;

    public BookmarkScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_feed, container, false);
        initViews(mView);
        // A pull reloads exactly as onResume does. The spinner is stopped right away because the
        // reload has already finished on this thread when that line runs.
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadScheduleFromBookMarks();
                setAdapter();
                refresh_social.setRefreshing(false);
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the list is refilled before setAdapter, which chooses between the list
        // and the empty state from its size.
        loadScheduleFromBookMarks();
        setAdapter();
    }

    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.feed_friends_list);
        mNoDataImage = view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetails = view.findViewById(R.id.no_data_details_notification);
        mNoDataHead = view.findViewById(R.id.no_data_notification);
        refresh_social = view.findViewById(R.id.refresh_social);
        card_view = view.findViewById(R.id.card_view);
        // card_view is hidden here and nothing in this fragment shows it again.
        card_view.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // onCreateView can run again for the same fragment after its view is destroyed. The old
        // adapter belongs to the old RecyclerView, so it is dropped here.
        bookmarkScheduleAdapter = null;
        // Tints the empty-state image with the stored event theme colour. Color.parseColor throws
        // IllegalArgumentException for a string that is not a colour.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            mNoDataImage.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The adapter keeps a reference to bookMarkScheduleArrayList, so the list is refilled in place.
     */
    private void setAdapter() {
        if (bookmarkScheduleAdapter == null) {
            bookmarkScheduleAdapter = new BookmarkScheduleAdapter(bookMarkScheduleArrayList, getActivity());
            mRecyclerView.setAdapter(bookmarkScheduleAdapter);
        } else {
            bookmarkScheduleAdapter.notifyDataSetChanged();
        }
        // With no rows, the heading reads the no_txt string, a space, then SCHEDULE_NAME. The
        // detail line reads SCHEDULE_NAME, a space, then no_schedule_bookmarks_desc.
        if (bookMarkScheduleArrayList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataImage.setVisibility(View.VISIBLE);
            mNoDataHead.setVisibility(View.VISIBLE);
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImage.setImageResource(R.drawable.emptyschedule);
            mNoDataHead.setText(getString(R.string.no_txt) + " " + Constant.SCHEDULE_NAME);
            mNoDataDetails.setText(Constant.SCHEDULE_NAME + " " + getString(R.string.no_schedule_bookmarks_desc));
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.GONE);
            mNoDataHead.setVisibility(View.GONE);
            mNoDataDetails.setVisibility(View.GONE);
        }
    }

    private void loadScheduleFromBookMarks() {
        // Cleared first, so the early return below still leaves an empty list, which setAdapter
        // then shows as the empty state.
        bookMarkScheduleArrayList.clear();
        HashMap<String, Sessions> scheduleBookmarks;
        try {
            scheduleBookmarks = BookmarkHelper.instance().getScheduleBookmarks(QuaretroApplication.getAppContext());
        } catch (NumberFormatException e) {
            // No event is stored yet, so there is nothing bookmarked for it.
            e.printStackTrace();
            return;
        }
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        // Each Session in each map value becomes one row. Map order does not matter because of the
        // sort that follows.
        for (Sessions sessions : scheduleBookmarks.values()) {
            for (Session session : sessions) {
                bookMarkScheduleArrayList.add(toCalenderEventData(dbAccessHelper, session));
            }
        }
        // Compares start strings as text, so rows are in time order only when every start uses the
        // same fixed-width format. For example, "2020-01-05 09:30:00" sorts before "2020-01-05
        // 10:00:00". A session without a start time was given "" and sorts first.
        Collections.sort(bookMarkScheduleArrayList, new Comparator<CalenderEventData>() {
            @Override
            public int compare(CalenderEventData o1, CalenderEventData o2) {
                return o1.getEventData().getStartDate().compareTo(o2.getEventData().getStartDate());
            }
        });
    }

    /**
     * The session as ScheduleDetail shows it. The database session carries its speakers; its
     * colour and its track, which names the room, are looked up by id.
     */
    private CalenderEventData toCalenderEventData(DBAccessHelper dbAccessHelper, Session session) {
        EventData eventData = new EventData();
        // A missing start time becomes "", so date and startDate are never null. endDate takes the
        // raw value, which may be null.
        String startTime = session.getStarttime() != null ? session.getStarttime() : "";
        eventData.setSessionId(String.valueOf(session.getSessionid()));
        eventData.setTitle(session.getTitle());
        eventData.setDescription(session.getDescription());
        eventData.setDate(startTime);
        eventData.setStartDate(startTime);
        eventData.setEndDate(session.getEndtime());
        eventData.setLocation(session.getLocation());
        eventData.setSessionFiles(session.getFiles());
        eventData.setSpeakerId(session.getSpeakerid());
        eventData.setSupportingSpeakerId(session.getSupportingspeakerid());
        eventData.setSupportingSpeakers(session.getSupportinSpeakers());
        // With a main speaker, the name is first and last name joined by one space. Without one it
        // is "", not null.
        if (session.getSpeaker() != null) {
            eventData.setSpeaker(session.getSpeaker());
            eventData.setSpeaker_name(session.getSpeaker().getFirstname() + " " + session.getSpeaker().getLastname());
        } else {
            eventData.setSpeaker_name("");
        }
        // Unlike the main speaker, nothing is set when there is no supporting speaker, so that
        // name keeps EventData's own default.
        if (session.getSupportinSpeaker() != null) {
            eventData.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() + " "
                    + session.getSupportinSpeaker().getLastname());
        }
        // The numeric id is turned into a string by concatenation. Only the first matching track
        // names the room; with no match the room stays unset.
        Tracks tracks = dbAccessHelper.getTracks("" + session.getScheduletrackid());
        if (tracks != null && tracks.size() > 0) {
            eventData.setRoom_no(tracks.get(0).getTrackname());
        }
        // Same lookup for the colour: the first match is used, and with none the colour stays
        // unset.
        SessionColors sessionColors = dbAccessHelper.getSessionColors("" + session.getColorid());
        if (sessionColors != null && sessionColors.size() > 0) {
            eventData.setSessionColor(sessionColors.get(0));
        }
        CalenderEventData calenderEventData = new CalenderEventData();
        calenderEventData.setEventData(eventData);
        return calenderEventData;
    }
}
