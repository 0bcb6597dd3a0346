package io.quaretro.csiro;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.adpater.OSpeakerAdapter;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    LinearLayout dot_lay_add4, dot_lay_add, dot_lay_add2;

    ViewPager schedule_add_slider, sponsor_add_slider;
    MontserratTextView view_all_speakers;
    boolean isFromBookmarks;
    RecyclerView recyclerView;
    private ImageView[] dots, dots2, dots4;
    private int dotsCount, dotsCount2, dotsCount4;
    RestApi restApi;

    LinearLayout spkear_lin;
    final Sessions showSession1 = new Sessions();
    Speakers speakers = new Speakers();
    Speakers speakers1 = new Speakers();
    OSpeakerAdapter oSpeakerAdapter;
    int speakerId = -1;
    boolean loadSingleSpeaker;

    // Orders speakers by the string form of their featured flag.
    public class ComparatorUser implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            Speaker lhs = (Speaker) o1;
            Speaker rhs = (Speaker) o2;
            // String.valueOf on a boolean yields "true" or "false". Since "false" sorts before
            // "true", non-featured speakers come first in ascending order.
            String s1 = String.valueOf(lhs.isFeatured());
            String s2 = String.valueOf(rhs.isFeatured());
            // Both sides compare the same flag, so the result depends only on the featured state.
            // Speakers with equal flags compare as 0.
            int ret = s1.compareTo(s2);
            if (ret == 0)
                ret = s1.compareTo(s2);

            return ret;
        }
    }

    /**
     * Builds the overview speaker strip from at most five entries of speakers and copies them into
     * speakers1. Each branch with two to five entries sorts the copy and appends a null. When
     * speakers is null or empty, the section is hidden. Every exception is caught and printed, so
     * a failure leaves the previous UI state in place.
     */
    private void setAdapter() {
        try {
            // speakers1 is cleared first so that repeated calls do not pile up entries or extra
            // nulls.
            speakers1.clear();
            if (speakers != null) {
                System.out.println("OverviewFragment.setAdapter size" + speakers.size());
                if (speakers != null && speakers.size() > 4) {
                    // With more than four speakers, only the first five in source order are shown.
                    // For example, 12 speakers give 5 items plus the trailing null, so the adapter
                    // gets 6 entries.
                    for (int i = 0; i < 5; i++) {
                        speakers1.add(speakers.get(i));
                    }
                    try {
                        if (speakers1 != null && speakers1.size() > 0) {
                            ComparatorUser cu = new ComparatorUser();
                            Collections.sort(speakers1, cu);
                            // Reversing the ascending sort puts featured speakers ("true") ahead
                            // of non-featured ones ("false"). The sort is stable, so speakers with
                            // the same flag keep their source order.
                            Collections.reverse(speakers1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The null entry is added after sorting so that it always stays the last item.
                    // The adapter receives a list whose final element is null.
                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());
                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity());
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();
                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 4) {
                    for (int i = 0; i < 4; i++) {
                        speakers1.add(speakers.get(i));
                    }
                    try {
                        if (speakers1 != null && speakers1.size() > 0) {
                            ComparatorUser cu = new ComparatorUser();
                            Collections.sort(speakers1, cu);
                            Collections.reverse(speakers1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());
                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity());
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();
                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 3) {
                    for (int i = 0; i < 3; i++) {
                        speakers1.add(speakers.get(i));
                    }
                    try {
                        if (speakers1 != null && speakers1.size() > 0) {
                            ComparatorUser cu = new ComparatorUser();
                            Collections.sort(speakers1, cu);
                            Collections.reverse(speakers1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());
                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity());
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();
                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 2) {
                    for (int i = 0; i < 2; i++) {
                        speakers1.add(speakers.get(i));
                    }
                    try {
                        if (speakers1 != null && speakers1.size() > 0) {
                            ComparatorUser cu = new ComparatorUser();
                            Collections.sort(speakers1, cu);
                            Collections.reverse(speakers1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());
                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity());
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();
                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 1) {
                    // A single speaker is neither sorted nor followed by a null entry. This branch
                    // also hides view_all_speakers, unlike the larger cases.
                    for (int i = 0; i < 1; i++) {
                        speakers1.add(speakers.get(i));
                    }

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity());
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();
                    view_all_speakers.setVisibility(View.GONE);
                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 0) {
                    spkear_lin.setVisibility(View.GONE);
                }
            } else {
                spkear_lin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches speakers for the stored event id and caches them in the database. The filter has the
     * form "(eventid=<id>)", so an id of 42 gives "(eventid=42)". The response is handled
     * asynchronously, so the caller's subsequent code runs before this data arrives.
     */
    private void refreshSpeakerData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String json = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.eventForSpeakers(json, Utils.getAlDeviceDetails(getActivity()),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        ResponseBody responseBody = response.body();
                        String respBody = responseBody.string();
                        System.out.println("NewExhibitorFragment.onResponse" + respBody);
                        ObjectMapper mapper = new ObjectMapper(); // jackson's objectmapper
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON array map to null
                        // where an object is expected, instead of failing. Only a 200 response is
                        // parsed; any other code is silently ignored.
                        final JsonNode mainNode = mapper.readTree(respBody);
                        // In bookmark mode the fetched list is not applied, so the bookmarked
                        // speakers stay untouched.
                        if (!isFromBookmarks) {
                            Speakers speakers = mapper.readValue(mainNode.get("resource").toString(), Speakers.class);
                            DBAccessHelper.instance(getActivity()).insertSpeakers(speakers);
                            // The shared Speakers instance is refilled in place rather than
                            // replaced. Code holding a reference to this field object sees the new
                            // contents.
                            OverviewFragment.this.speakers.clear();
                            OverviewFragment.this.speakers.addAll(speakers);
                        }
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
     * Same request pattern as refreshSpeakerData, but for exhibitors. The result is only written
     * to the database and is never kept in a field.
     */
    private void refreshExhibitorsData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String json = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.eventForExhibitors(json, Utils.getAlDeviceDetails(getActivity()),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        ResponseBody responseBody = response.body();
                        String respBody = responseBody.string();
                        System.out.println("NewExhibitorFragment.onResponseOverview" + respBody);
                        ObjectMapper mapper = new ObjectMapper(); // jackson's objectmapper
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        final JsonNode mainNode = mapper.readTree(respBody);
                        if (!isFromBookmarks) {
                        Exhibitors exhibitors = mapper.readValue(mainNode.get("resource").toString(), Exhibitors.class);
                            DBAccessHelper.instance(getActivity()).insertExhibitors(exhibitors);
                        }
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
     * In single-speaker mode, loads the speaker by speakerId and attaches its sessions with their
     * colours. Otherwise, it takes the application's cached speaker list.
     */
    private void loadSpeakersFromDB() {
        
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        if (loadSingleSpeaker) {
            speakers = dbAccessHelper.getSpeakers(speakerId + "");
            if (speakers != null) {
                SpeakerSessions speakerSessions = null;
                Sessions sessions = null;
                int count = speakers.size();
                for (int i = 0; i < count; i++) {
                    // This assigns the speaker field, so after the loop that field holds the last
                    // speaker processed.
                    speaker = speakers.get(i);
                    // The speaker-to-session link list is preferred. When it is null, sessions are
                    // looked up by speaker id directly.
                    SessionSpeakersList sessionSpeakersList = dbAccessHelper.getSessionSpeakersListBySpeakerId(speaker.getSpeakerid() + "");
                    if (sessionSpeakersList != null) {
                        sessions = dbAccessHelper.getSessionsBySessionIdList(sessionSpeakersList);
                    } else {
                        sessions = dbAccessHelper.getSessionsBySpeakerId(speaker.getSpeakerid() + "");
                    }

                    SessionColors sessionColors1 = null;
                    speakerSessions = new SpeakerSessions();
                    if (sessions != null) {
                        int sessionCount = sessions.size();
                        for (int j = 0; j < sessionCount; j++) {
                            Session session = sessions.get(j);
                            sessionColors1 = dbAccessHelper.getSessionColors(session.getColorid() + "");
                            // Only the first colour row is applied. A session with no matching
                            // colour keeps its existing colour.
                            if (sessionColors1 != null && sessionColors1.size() > 0) {
                                session.setColor(sessionColors1.get(0));
                            }
                            sessions.set(j, session);
                        }
                        speakerSessions.addAll(sessions);
                        speaker.setSpeakerSessions(speakerSessions);
                    }
                    speakers.set(i, speaker);
                }
            }
        } else {
            try {
                 // The empty list created here is immediately overwritten by the next line. If
                 // loadSpeakersData throws, speakers stays non-null.
                 if( speakers == null){
                     speakers = new Speakers();
                 }
                speakers = QuaretroApplication.loadSpeakersData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges every bookmarked speaker list into speakers, appending rather than replacing. Calling
     * this twice duplicates the entries. Speakers without sessions get them filled from the
     * database, and a speaker is updated only when at least one session is found.
     */
    private void loadSpeakersFromBookmarks() {
        try {
            Speakers apiSpeakers = new Speakers();
            HashMap<String, Speakers> speakerHashMap = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());
            if (speakerHashMap != null && speakerHashMap.size() > 0) {
                Speakers speakers1;
                for (String key : speakerHashMap.keySet()) {
                    speakers1 = speakerHashMap.get(key);
                    if (speakers1 != null && speakers1.size() > 0) {
                        int count = speakers1.size();
                        for (int i = 0; i < count; i++) {
                            Speaker speaker = speakers1.get(i);
                            if (speaker != null) {
                                if (speaker.getSpeakerSessions() == null || speaker.getSpeakerSessions().size() == 0) {
                                    SessionSpeakersList sessionSpeakersList = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionSpeakersListBySpeakerId(speaker.getSpeakerid() + "");
                                    Sessions sessions;
                                    if (sessionSpeakersList != null) {
                                        sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySessionIdList(sessionSpeakersList);
                                    } else {
                                        sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySpeakerId(speaker.getSpeakerid() + "");
                                    }
                                    if (sessions != null) {
                                        if (sessions.size() > 0) {
                                            SpeakerSessions speakerSessions = new SpeakerSessions();
                                            speakerSessions.addAll(sessions);
                                            speaker.setSpeakerSessions(speakerSessions);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The whole list is added, including any null entries skipped by the loop
                    // above.
                    apiSpeakers.addAll(speakers1);
                }
            }
            if( speakers == null){
                speakers = new Speakers();
            }
            speakers.addAll(apiSpeakers);
        } catch (Exception e) {
            System.out.print(e);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Chat data is reloaded on every resume, not only on first creation.
        loadChatData();
    }

    Speaker speaker = new Speaker();
    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();


    private void setUiPageViewController4() {
        try {
            dot_lay_add4.removeAllViews();
            // The "+ 1 > 1" test is true whenever there is at least one session, so there is one
            // dot per session, and none when the list is empty.
            int sessionSize = (showSession1.size() + 1);
            if (sessionSize > 1) {
                dotsCount4 = showSession1.size();
            } else {
                dotsCount4 = 0;
            }

            dots4 = new ImageView[dotsCount4];

            for (int i = 0; i < dotsCount4; i++) {
                dots4[i] = new ImageView(getActivity());
                dots4[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The margins are raw pixel values, not dp.
                params.setMargins(8, 0, 8, 0);

                dot_lay_add4.addView(dots4[i], params);
            }
            // The first dot starts selected to match the pager's initial page.
            if (dots4.length > 0) {
                dots4[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            // A non-empty "eventtheme" value must be a colour string that Color.parseColor
            // accepts. An invalid value throws, and the catch below ends the setup early.
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themeColor = PrefUtil.getString(getActivity(), "eventtheme");
                dots4[0].getDrawable().setColorFilter(android.graphics.Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the session dots in step with the pager. It assumes the dot count equals the page
     * count, because an out-of-range position would index past dots4.
     */
    private void viewpagerSwipeHandlingMethod4() {
        schedule_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Every dot is reset before one is highlighted, so exactly one dot shows as
                // selected.
                for (int i = 0; i < dotsCount4; i++) {
                    dots4[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }

                dots4[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String themeColor = PrefUtil.getString(getActivity(), "eventtheme");
                    dots4[position].getDrawable().setColorFilter(android.graphics.Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
    }

    /**
     * One dot per sponsor. The theme tint is applied only when at least one dot exists.
     */
    private void setUiPageViewController() {
        try {
            dot_lay_add.removeAllViews();
            if ((sponsorsArrayList.size() + 1) > 1) {
                dotsCount = sponsorsArrayList.size();
            } else {
                dotsCount = 0;
            }

            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.setMargins(8, 0, 8, 0);

                dot_lay_add.addView(dots[i], params);
            }

            if (dots.length > 0) {
                dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String themeColor = PrefUtil.getString(getActivity(), "eventtheme");
                    dots[0].getDrawable().setColorFilter(android.graphics.Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dot syncing as the session pager, driven by dotsCount and dots for the sponsor pager.
     */
    private void viewpagerSwipeHandlingMethod() {
        sponsor_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }

                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String themeColor = PrefUtil.getString(getActivity(), "eventtheme");
                    dots[position].getDrawable().setColorFilter(android.graphics.Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
    }

    /**
     * One dot per exhibitor in exhi_list_sorting. The theme tint is applied to the first dot
     * whenever a theme colour is set.
     */
    private void setUiPageViewController3() {
        try {
            dot_lay_add2.removeAllViews();
            if ((exhi_list_sorting.size() + 1) > 1) {
                dotsCount2 = exhi_list_sorting.size();
            } else {
                dotsCount2 = 0;
            }

            dots2 = new ImageView[dotsCount2];

            for (int i = 0; i < dotsCount2; i++) {
                dots2[i] = new ImageView(getActivity());
                dots2[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.setMargins(8, 0, 8, 0);

                dot_lay_add2.addView(dots2[i], params);
            }

            if (dots2.length > 0) {
                dots2[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themeColor = PrefUtil.getString(getActivity(), "eventtheme");
                dots2[0].getDrawable().setColorFilter(android.graphics.Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
