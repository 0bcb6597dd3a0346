/*
 * Builds a day-by-day schedule screen. The days come either from the cached event or from a
 * background load, and each day becomes an empty page in a date pager whose tab strip shows the
 * day name and number. Selecting a page redraws that day's grid: a DrawScheduleCalendar placed in
 * a frame, with room titles and one positioned session frame per event laid over it. Tapping a
 * session opens ScheduleDetail as an activity, and a long press shows the same details in a dialog
 * that the activity's touch-up callback dismisses. The schedules list must be filled before
 * setupPickerLayout and loadView run, so both run again once a background load finishes.
 */
package io.quaretro.csiro.schedules;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Tracks;
import com.google.android.material.tabs.TabLayout;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.PagerSlidingTabStrip;
import io.quaretro.csiro.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Shows one schedule day at a time as a calendar grid of track sessions, with a date strip above
 * it. It is registered with QuaretroActivity as the OnScheduleEventOnClick listener, so a touch-up
 * from the activity closes any open event dialog.
 */
public class NewScheduleFragment extends Fragment implements OnScheduleEventOnClick {

    int NO_OF_TRACKS = 0;
    TabLayout tabs;
    private RecyclerView rv;
    LinearLayout header;
    private View mDateSelectedStripView;
    CalenderEventData mCalenderEventData;
    EventData mEventData;
    private HorizontalScrollView hscrll1;
    private ScrollView scrollView1;
    private View mDateView;
    private FrameLayout mNoTracksEventFrameLayout;
    private FrameLayout mTracksEventFrameLayout;
    LinearLayout searchClickLayout;
    EditText searchEdt;
    TextView searchCancelTv;
    /**
     * Days shown in the pager and grid, in load order; loadView indexes it by page position.
     */
    Schedules schedules = new Schedules();
    /**
     * Receives the same days as schedules; this is the list handed back to the cached Event after
     * a background load.
     */
    Schedules schedules_temp = new Schedules();
    private PickerAdapter adapter;
    ViewPager viewPager;
    PagerSlidingTabStrip pagerSlidingTabStrip;
    /**
     * One entry per schedule day, rebuilt by setupPickerLayout; only the first is created as
     * selected.
     */
    ArrayList<DateModel> event_dates = new ArrayList<>();
    /**
     * Page index last passed to loadView; addScheduleCalender draws this day.
     */
    int position = 0;
    /**
     * Replaced by a new instance each time a day is drawn; the room-title and event steps read
     * their layout data from it.
     */
    DrawScheduleCalendar mDrawScheduleCalendar;
    private View mView;
    RelativeLayout mNoDataAvailableLayout;
    ImageView no_data_image;
    MontserratTextView no_data_details, no_data_title;

    TextView mSearchHint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so cached days are already in the lists when
        // onActivityCreated builds the picker.
        loadScheduleDataFromDB();
    }

    private void loadScheduleDataFromDB(){
        Event eventData = QuaretroApplication.getEventData();
        // Falls back to the database when there is no cached event or it holds no schedule days;
        // the task then rebuilds the picker itself when it finishes.
        if (eventData == null || eventData.getSchedules() == null || eventData.getSchedules().size() <= 0){
            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Schedules _schedules = eventData.getSchedules();
            if (_schedules != null){
                // Both lists start empty here, so after this step schedules and schedules_temp
                // hold the same days.
                this.schedules.addAll(_schedules);
                this.schedules_temp.addAll(_schedules);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.calendarevents, container, false);
        return mView;
    }

    private void HideSearch(){
        mSearchHint.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEdt.getLayoutParams();
        // With weight 0 the field takes no share of the row's spare width, and the hint shown
        // above takes its place.
        layoutParams.weight=0;
        searchEdt.setLayoutParams(layoutParams);
        searchEdt.setVisibility(View.GONE);
        searchCancelTv.setVisibility(View.GONE);
        CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
    }
    private void showSearch(){
        searchEdt.setVisibility(View.VISIBLE);
        searchEdt.requestFocus();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEdt.getLayoutParams();
        // Weight 1 lets the field fill the row's spare width while the hint is hidden.
        layoutParams.weight=1;
        searchEdt.setLayoutParams(layoutParams);
        mSearchHint.setVisibility(View.GONE);
        searchCancelTv.setVisibility(View.VISIBLE);
        // Replaces the click listeners set in onActivityCreated, so from here on cancel also
        // clears the typed text.
        setupLocalSearchView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("ppp","onCreateView");
        tabs = (TabLayout)mView.findViewById(R.id.tabs);
        rv = (RecyclerView)mView.findViewById(R.id.rv);
        mDateSelectedStripView = mView.findViewById(R.id.selection_view);
        pagerSlidingTabStrip = (PagerSlidingTabStrip)mView.findViewById(R.id.schedule_pager_tab);
        viewPager = (ViewPager)mView.findViewById(R.id.schedule_date_pager);
        hscrll1 = (HorizontalScrollView)mView.findViewById(R.id.hscrll1);
        mNoTracksEventFrameLayout = (FrameLayout) mView.findViewById(R.id.no_track_schedule_event_frame_layout);
        mTracksEventFrameLayout = (FrameLayout) mView.findViewById(R.id.track_schedule_event_frame_layout);
        header = (LinearLayout)mView.findViewById(R.id.header);
        searchClickLayout = (LinearLayout)mView.findViewById(R.id.search_click_layout);
        searchEdt = (EditText)mView.findViewById(R.id.search_edt);
        searchCancelTv = (TextView)mView.findViewById(R.id.search_cancel_tv);
        no_data_details = (MontserratTextView)mView.findViewById(R.id.no_data_details);
        no_data_title = (MontserratTextView)mView.findViewById(R.id.no_data);
        mNoDataAvailableLayout = (RelativeLayout)mView.findViewById(R.id.no_data_available_layout);
        no_data_image = (ImageView)mView.findViewById(R.id.no_data_image);
        scrollView1 = (ScrollView) mView.findViewById(R.id.scrollView1);
        mSearchHint  = (TextView)mView.findViewById(R.id.search_hint);


        searchClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdt.setFocusable(true);
                searchEdt.requestFocus();
                CommonHelperClass.showKeyBoard(QuaretroActivity.instance());
                showSearch();
            }
        });

        searchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdt.setFocusable(false);
                searchEdt.clearFocus();
                CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                HideSearch();
            }
        });

        // Registers with the activity so that its onTouchUp calls reach this fragment.
        QuaretroActivity.instance().setOnScheduleEventOnClick(this);
        // schedules is set when the field is created, so this always runs; if the background load
        // is still pending, the list is empty and loadView shows the no-events state until
        // onPostExecute rebuilds.
        if(this.schedules!=null) {
            setupPickerLayout();
            loadView(0);
        }

    }



    private void setupPickerLayout(){
        event_dates.clear();
        // For 3 days this yields models for day 0 (selected), day 1 and day 2.
        for(int i=0;i<this.schedules.size();i++) {
            DateModel model;
            if (i==0){
                model = new DateModel(this.schedules.get(i).getScheduledate(), true);
            } else {
                model = new DateModel(this.schedules.get(i).getScheduledate(), false);
            }

            event_dates.add(model);
        }
        // Pages are empty; the pager exists to drive the tab strip titles and the page-change
        // events.
        viewPager.setAdapter(new DatePagerAdapter(event_dates));
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Loads the chosen day 200 ms after the selection, on the UI thread, rather than
                // inside the page-change callback.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadView(position);
                    }
                }, 200);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public final void loadView(int i) {
        setPosition(i);
        boolean isEmpty = true;
        // The day counts as empty when there are no days, or when every track of the chosen day
        // has no sessions; one session in any track is enough to draw the grid.
        if(schedules!=null && schedules.size()>0) {

            // Clamps to the last day: with 3 days, i = 5 checks day 2.
            int day = i >= schedules.size() ? schedules.size()-1 : i;
            Tracks tracks = schedules.get(day).getTracks();
            if (tracks != null) {
                int size_tracks = tracks.size();
                for (int trackIndex = 0; trackIndex < size_tracks; trackIndex++) {
                    // Reads the tracks again from the schedule and expects each track's session
                    // list to be non-null.
                    if(schedules.get(day).getTracks().get(trackIndex).getSessions().size()!=0){
                        isEmpty = false;
                        break;
                    }
                }
            }
        }
        if(isEmpty){
            isEmpty(R.drawable.emptyschedule, getResources().getString(R.string.no_events),  getResources().getString(R.string.no_events_desc));
        }

        else{

            hscrll1.setVisibility(View.VISIBLE);
            mNoDataAvailableLayout.setVisibility(View.GONE);
            // Scrolls both axes back to the top-left corner so a new day does not open at the
            // previous day's offset.
            hscrll1.scrollTo(0,0);
            scrollView1.scrollTo(0,0);
            // Draws the day stored by setPosition at the start of this method.
            addScheduleCalender(position);
        }


    }

    private void setTrackScheduleData(int position){
        ScheduleCalenderData scheduleCalenderData = new ScheduleCalenderData();

        Tracks tracks = schedules.get(position).getTracks();
        // When tracks are null or empty, setData is skipped and the new calendar keeps whatever
        // data it was built with.
        if (tracks != null && tracks.size() > 0) {
            scheduleCalenderData.setTracks(tracks);
            mDrawScheduleCalendar.setData(scheduleCalenderData);
        }
    }

    private void addScheduleCalender(int position) {
        final int _position = position;
        // Posted to the scroll view's message queue, so the rebuild runs later on the UI thread
        // rather than inside loadView.
        scrollView1.post(new Runnable() {
            @Override
            public void run() {
                int width = scrollView1.getWidth();
                int height = scrollView1.getHeight();
                // Clears the previous day's calendar, room titles and event frames before the new
                // ones are added.
                mNoTracksEventFrameLayout.removeAllViews();
                mTracksEventFrameLayout.removeAllViews();

                mDrawScheduleCalendar = new DrawScheduleCalendar(QuaretroApplication.getAppContext());
                // Data is set before the calendar is added and before addTracksCalenderEvents,
                // which reads it back.
                setTrackScheduleData(_position);

                mTracksEventFrameLayout.addView(mDrawScheduleCalendar);
                mTracksEventFrameLayout.invalidate();
                mDrawScheduleCalendar.invalidate();
                addTracksCalenderEvents();
            }
        });
    }

    private void addTracksCalenderEvents(){
        // Has the data build its event list against this calendar, then places the room titles and
        // one frame per event; nothing is added when the list is empty.
        if (mDrawScheduleCalendar.scheduleCalenderData != null){
            mDrawScheduleCalendar.scheduleCalenderData.setupCalenderEventData(mDrawScheduleCalendar);
            mDrawScheduleCalendar.invalidate();
            ArrayList<CalenderEventData> calenderEventDatas = mDrawScheduleCalendar.scheduleCalenderData.getCalenderEventDatas();
            if (calenderEventDatas != null && calenderEventDatas.size() > 0){
                // Room titles are added first, so the event frames added after them are drawn
                // above them in the frame layout.
                inflateRoomTitles(QuaretroApplication.getAppContext());
                int len = calenderEventDatas.size();
                for (int i=0; i<len; i++){
                    CalenderEventData calenderEventData = calenderEventDatas.get(i);
                    inflateEventFrame(QuaretroApplication.getAppContext(), calenderEventData, mTracksEventFrameLayout);
                }
            }
        }
    }

    private void inflateEventFrame(Context context, CalenderEventData calenderEventData, FrameLayout parentFrame){
        // Size and position come from the calendar event; the frame is placed by its left and top
        // margins inside the track frame layout.
        int height = calenderEventData.getHeight();
        int width = calenderEventData.getWidth();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout eventFrame = (LinearLayout) layoutInflater.inflate(R.layout.layout_event_frame, null);
        TextView title = (TextView) eventFrame.findViewById(R.id.calender_event_title_tv);
        TextView speakerName = (TextView) eventFrame.findViewById(R.id.calender_event_speaker_name_tv);
        TextView track_title = (TextView) eventFrame.findViewById(R.id.calender_event_track_name_title_tv);
        TextView location = (TextView) eventFrame.findViewById(R.id.calender_event_location_tv);
        TextView time = (TextView) eventFrame.findViewById(R.id.calender_event_time_tv);
        LinearLayout supportingSpeakerLayout = (LinearLayout) eventFrame.findViewById(R.id.ce_supporting_speakers_layout);
        EventData eventDataObj = calenderEventData.getEventData();
        String _title = eventDataObj.getTitle();
        eventDataObj.getRoom_no();
        String speaker_name = eventDataObj.getSpeaker_name();
        String locationStr = eventDataObj.getLocation();
        String sDate = eventDataObj.getStartDate();
        String eDate = eventDataObj.getEndDate();
        String startTime = Utils.getTimeFromString(sDate);
        String endTime = Utils.getTimeFromString(eDate);
        int startHour = 0;
        int startMinutes = 0;
        // If the start date does not parse, the error is printed and both values stay 0.
        try {
            startHour = new Utils().getHourFromDate(sDate);
            startMinutes = new Utils().getMinutesFromDate(sDate);
        } catch (ParseException e){
            e.printStackTrace();
        }

        title.setText(_title);
        speakerName.setText(speaker_name);
        location.setText(locationStr);

        time.setText(startTime+" - "+endTime);
        SessionColor sessionColor = eventDataObj.getSessionColor();
        String bg_color = sessionColor.getBackgroundcolor();
        String primary_text_color = sessionColor.getPrimarytextcolor();
        String secondary_text_color = sessionColor.getSecondarytextcolor();
        String tertirary_text_color = sessionColor.getSecondarytextcolor();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // session color string must be a valid color.
        eventFrame.setBackgroundColor(Color.parseColor(bg_color));
        title.setTextColor(Color.parseColor(primary_text_color));
        speakerName.setTextColor(Color.parseColor(secondary_text_color));
        location.setTextColor(Color.parseColor(tertirary_text_color));
        time.setTextColor(Color.parseColor(tertirary_text_color));
        layoutParams.leftMargin = (int)calenderEventData.getStartX();
        layoutParams.topMargin = (int)calenderEventData.getStartY();
        eventFrame.setLayoutParams(layoutParams);
        // The tag carries the event to both listeners below, which read it back from the clicked
        // view.
        eventFrame.setTag(calenderEventData);

        Speakers supportingSpeakers = eventDataObj.getSupportingSpeakers();
        // Adds one name row per supporting speaker, coloured with the secondary text color; the
        // row is added even if the inflated layout lacks the name view.
        if(supportingSpeakers!=null && supportingSpeakers.size()>0){
            int supportingSpeakersCount = supportingSpeakers.size();
            for(int k =0; k<supportingSpeakersCount;k++){
                Speaker speaker = supportingSpeakers.get(k);
                String fullName = speaker.getFirstname() + " " + speaker.getLastname();
                View tv = LayoutInflater.from(context).inflate(R.layout.layout_supporting_speaker_tv,null,true);
                MontserratTextView montserratTextView = (MontserratTextView) tv.findViewById(R.id.calender_event_support_speaker_name_tv);
                if (montserratTextView != null){
                    montserratTextView.setText(fullName);
                    montserratTextView.setTextColor(Color.parseColor(secondary_text_color));
                }
                supportingSpeakerLayout.addView(tv);
            }
        }

        eventFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Builds the detail view in place and shows it in a dialog; returning false leaves
                // the long press unconsumed.
                CalenderEventData calenderEvtData = (CalenderEventData) view.getTag();
                LayoutInflater inflator = (LayoutInflater) QuaretroActivity.instance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View scheduleDetailsView = inflator.inflate(R.layout.activity_schedule_details, null);
                ScheduleDetail scheduleDetail = new ScheduleDetail();
                scheduleDetail.initView(scheduleDetailsView, calenderEvtData.getEventData());
                showEventDialog(scheduleDetailsView);
                return false;
            }
        });

        eventFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalenderEventData calenderEvtData = (CalenderEventData) view.getTag();
                Intent intent = new Intent(getContext(), ScheduleDetail.class);
                // The event is passed under the key CalenderEventData, which this putExtra
                // overload requires to be Serializable or Parcelable.
                intent.putExtra("CalenderEventData", calenderEvtData);
                getContext().startActivity(intent);
                CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
            }
        });

        parentFrame.addView(eventFrame);
        parentFrame.invalidate();
    }

    private void inflateRoomTitles(Context context){
        // Each room title is laid out from the bounds and positions that the calendar computed.
        if (mDrawScheduleCalendar != null && mDrawScheduleCalendar.mRoomTitleArrayList != null && mDrawScheduleCalendar.mRoomTitleArrayList.size() > 0){
            for (DrawScheduleCalendar.RoomTitle roomTitle : mDrawScheduleCalendar.mRoomTitleArrayList){
                int width = roomTitle.getBounds().width();
                int height = roomTitle.getBounds().height();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                FrameLayout roomTitleView = (FrameLayout) layoutInflater.inflate(R.layout.layout_schedule_room_title, null);
                MontserratTextView montserratTextView = (MontserratTextView) roomTitleView.findViewById(R.id.schedule_room_title_tv);
                montserratTextView.setText(roomTitle.getRoomTitleText());

                // Places the title one and a half widths left of its line: lineStartX 600 and
                // width 200 give 600 - (200 + 100) = 300, and width/2 uses integer division.
                layoutParams.leftMargin = (int) (roomTitle.getLineStartX() - (width + width/2));
                layoutParams.topMargin = roomTitle.getTitleStartY();
                roomTitleView.setLayoutParams(layoutParams);
                mTracksEventFrameLayout.addView(roomTitleView);
                mTracksEventFrameLayout.invalidate();
            }
        }
    }

    /**
     * Hides the grid's scroll container and fills the no-data panel; loadView reverses both steps
     * when a day has sessions.
     */
    private void isEmpty(int emptyImg, String mainMsg, String desc){

        hscrll1.setVisibility(View.GONE);
        mNoDataAvailableLayout.setVisibility(View.VISIBLE);
        no_data_image.setImageResource(emptyImg);
        no_data_details.setText(desc);
        no_data_title.setText(mainMsg);

    }

    public void setPosition(int position) {
        this.position = position;
    }


    private void setupLocalSearchView(){
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchText = searchEdt.getText().toString();
            }
        });

        searchClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelperClass.showKeyBoard(QuaretroActivity.instance());
                showSearch();
            }
        });

        searchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the text before collapsing, so the field is empty the next time it opens.
                searchEdt.setText("");
                CommonHelperClass.hideSoftKeyboard(QuaretroActivity.instance());
                HideSearch();
            }
        });


    }


    /**
     * Toggles only the field and the cancel label; the weight and hint set by showSearch and
     * HideSearch are left as they are.
     */
    private void showSearchBox(boolean isShow){
        if (isShow){
            searchEdt.setVisibility(View.VISIBLE);
            searchCancelTv.setVisibility(View.VISIBLE);
        } else {
            searchEdt.setVisibility(View.GONE);
            searchCancelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Current long-press dialog, or null; kept so that a second long press or a touch-up can
     * dismiss it.
     */
    Dialog dialog;
    private void showEventDialog(View view){
        // At most one dialog is kept: an open one is closed before the next is built.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(QuaretroActivity.instance());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        // Sizes the window from screen pixels: a 1080 x 1920 screen gives 1080 / 1.1 = 981 and
        // 1920 / 1.3 = 1476 after truncation.
        double widthFrag =  getResources().getDisplayMetrics().widthPixels;
        double heightFrag = getResources().getDisplayMetrics().heightPixels;
        widthFrag = widthFrag / (1.1);
        heightFrag = heightFrag / 1.3;
        dialog.getWindow().setLayout((int) widthFrag, (int) heightFrag);
        dialog.show();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Called by the activity on touch-up; closes and forgets any open long-press dialog.
     */
    @Override
    public void onTouchUp() {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }




    /**
     * Loads track schedules and no-track schedules off the main thread. Only the track schedules
     * are used. They are appended to both lists, and schedules_temp is stored back on the cached
     * event. The picker and view are built again even when nothing was loaded, unless the
     * fragment has left its screen meanwhile.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void,Void,Void> {
        Schedules _noTrackSchedules;
        Schedules _trackSchedules;
        @Override
        protected Void doInBackground(Void... voids) {
            // Both loads run on a pool thread; the results reach the lists only in onPostExecute,
            // on the UI thread.
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The lists and the cached event are updated even if the fragment has gone, so when an
            // event is cached the next onCreate takes the cached path.
            if (_trackSchedules != null && _trackSchedules.size() > 0){
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                Event eventData = QuaretroApplication.getEventData();
                if (eventData != null) {
                    eventData.setSchedules(schedules_temp);
                }
            }
            // Stops here once the fragment is detached, because building the picker needs its
            // views and resources.
            if (!isAdded()) return;
            setupPickerLayout();
            loadView(0);
        }
    }

    private class DatePagerAdapter extends PagerAdapter{

        ArrayList<DateModel> dates;

        public DatePagerAdapter(ArrayList<DateModel> dateModels) {
            dates = dateModels;
        }

        @Override
        public int getCount() {
            // One page per date model; the list is the same one that setupPickerLayout fills.
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the layout returned from instantiateItem.
            return view == (LinearLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(QuaretroActivity.instance());
            container.addView(page);

            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Day name above the day number, e.g. "MON\n12"
            try{
                String day = new Utils().getDayNameFromDate(dates.get(position).getDate()).toUpperCase();
                String date = "" + (new Utils().getDayNumFromDate(dates.get(position).getDate()));
                return day + "\n"+date;
            }catch (Exception e){
            }
            // Reached only when reading or formatting the date fails; the tab then shows no label.
            return "";
        }
    }
}
