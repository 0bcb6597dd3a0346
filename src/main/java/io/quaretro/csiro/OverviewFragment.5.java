package io.quaretro.csiro;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.track.Tracks;
import io.quaretro.csiro.adpater.ExhibitorAddAdapter;
import io.quaretro.csiro.adpater.NewsAddAdapter;
import io.quaretro.csiro.adpater.OverviewMapAdapter1;
import io.quaretro.csiro.adpater.SponsorAddAdapter;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Overview screen: builds the adapters for the map, schedule, exhibitor, news and
 * sponsor sections, wires their pager dots and visibility, loads the social links,
 * and reacts to an overview item click.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {
    LinearLayout dot_lay_add;
    LinearLayout dot_lay_add2;
    LinearLayout dot_lay_add4;
    LinearLayout dot_lay_add_map;
    ViewPager exhibitor_add_slider;
    LinearLayout exhibitor_pager_layout;
    String mAppendURL;
    HashMap<String, String> mQueryMap;
    ViewPager map_add_slider;
    LinearLayout map_lin;
    ViewPager news_add_slider;
    LinearLayout schedul_layout;
    ViewPager schedule_add_slider;
    MontserratTextView session_view_all;
    SponsorAddAdapter sponsorAddAdapter;
    ViewPager sponsor_add_slider;
    MontserratTextView view_all_exhibitors;
    MontserratTextView view_all_map;
    MontserratTextView view_all_sponsors;
    LinearLayout view_pager_layout;

    Integer[] mapsDrawableArray = {
            R.drawable.booth_map,
            R.drawable.map_location
    };
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
    ArrayList<MapTypeDataModel> mapsTypeArrayList1 = new ArrayList<>();
    Schedules schedules = new Schedules();
    final Sessions showSession = new Sessions();
    final Sessions showSession1  = new Sessions();
    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<Sponsor>();
    ArrayList<SponsorTypeList> sponsorsTypeArrayList = new ArrayList<SponsorTypeList>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();
    SocialFeeds mSocialFeeds=new SocialFeeds();


    /**
     * Each page change first resets every map dot to the deselected drawable, then marks only the
     * dot at the new position, so exactly one dot is highlighted at a time.
     */
    private void viewpagerSwipeHandlingMethodMap() {
        map_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int y = 0; y < dotsCountMap; y++) {
                    dotsMap[y].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                }

                dotsMap[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                // When an event theme colour is stored, it tints the selected dot with SRC_IN.
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for any other text, and nothing in this listener
                // catches it.
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String colorcodes = PrefUtil.getString(getActivity(), "eventtheme");
                    int price = Color.parseColor(colorcodes);
                    dotsMap[position].getDrawable().setColorFilter(price, PorterDuff.Mode.SRC_IN);
                }


            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    OverviewMapAdapter1 mAdapter;

    private int dotsCountMap;
    private ImageView[] dotsMap;

    /**
     * Rebuilds the map pager dots from mapsTypeArrayList1. There is one dot per list entry,
     * including the trailing null entry. For example, five maps plus the null give six dots.
     */
    private void setUiAPagerMap() {

        try {
            dot_lay_add_map.removeAllViews();
            // size()+1 > 1 holds for any non-empty list, so an empty list yields zero dots and any
            // other list yields one dot per entry.
            if (mapsTypeArrayList1.size()+1 > 1) {
                dotsCountMap = mapsTypeArrayList1.size();
            } else
                dotsCountMap = 0;
            dotsMap = new ImageView[dotsCountMap];

            for (int i = 0; i < dotsCountMap; i++) {
                dotsMap[i] = new ImageView(getActivity());
                dotsMap[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(8, 0, 8, 0);

                dot_lay_add_map.addView(dotsMap[i], params);

            }

            // The first page is shown selected at start, matching the pager's initial position 0.
            if (dotsMap.length > 0)
                dotsMap[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

            // The theme tint is applied to dot 0 to match the highlight above. Any exception from
            // this block, including a bad colour string, is caught and printed below, so the
            // section still renders.
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String colorcodes = PrefUtil.getString(getActivity(), "eventtheme");
                int price = Color.parseColor(colorcodes);
                dotsMap[0].getDrawable().setColorFilter(price, PorterDuff.Mode.SRC_IN);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the pager contents by how many maps exist. One map is shown as is, with no dots and
     * no "view all". Zero maps hide the section. Larger counts are copied into mapsTypeArrayList1
     * with a null entry appended at the end.
     */
    private void setMapAdpater() {
        // mapsTypeArrayList1 is cleared first so repeated calls do not stack copies of earlier
        // entries.
        mapsTypeArrayList1.clear();
        // The single-map branch passes the source list itself, with no null appended, so the pager
        // has exactly one page.
        if (mapsTypeArrayList.size() ==1) {
            dot_lay_add_map.setVisibility(View.GONE);
            view_all_map.setVisibility(View.GONE);
            mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList);
            map_add_slider.setAdapter(mAdapter);
            try {
                setUiAPagerMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Constant.NEED_TO_SHOW_MAPS decides final visibility in every non-empty branch. A
            // non-empty list alone does not show the section.
            if (Constant.NEED_TO_SHOW_MAPS)
                map_lin.setVisibility(View.VISIBLE);
            else {
                map_lin.setVisibility(View.GONE);
            }
        } else if (mapsTypeArrayList.size() ==0) {
            map_lin.setVisibility(View.GONE);
        }else
             if (mapsTypeArrayList.size() > 4) {
                // Only the first five maps are copied. With the appended null that makes six
                // pages, for example 9 maps give 6 pages.
                for (int i = 0; i < 5; i++) {
                    mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                }
                mapsTypeArrayList1.add(null);
                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1);
                map_add_slider.setAdapter(mAdapter);
                try {
                    setUiAPagerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Constant.NEED_TO_SHOW_MAPS)
                    map_lin.setVisibility(View.VISIBLE);
                else {
                    map_lin.setVisibility(View.GONE);
                }
            } else if(mapsTypeArrayList.size()==2) {
                for (int i = 0; i < 2; i++) {
                    mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                }
                mapsTypeArrayList1.add(null);
                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1);
                map_add_slider.setAdapter(mAdapter);
                try {
                    setUiAPagerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Constant.NEED_TO_SHOW_MAPS)
                    map_lin.setVisibility(View.VISIBLE);
                else {
                    map_lin.setVisibility(View.GONE);
                }
            }else if(mapsTypeArrayList.size()==3) {
                for (int i = 0; i < 2; i++) {
                    mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                }
                mapsTypeArrayList1.add(null);
                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1);
                map_add_slider.setAdapter(mAdapter);
                try {
                    setUiAPagerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Constant.NEED_TO_SHOW_MAPS)
                    map_lin.setVisibility(View.VISIBLE);
                else {
                    map_lin.setVisibility(View.GONE);
                }
            }else if(mapsTypeArrayList.size()==4) {
                for (int i = 0; i < 2; i++) {
                    mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                }
                mapsTypeArrayList1.add(null);
                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1);
                map_add_slider.setAdapter(mAdapter);
                try {
                    setUiAPagerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Constant.NEED_TO_SHOW_MAPS)
                    map_lin.setVisibility(View.VISIBLE);
                else {
                    map_lin.setVisibility(View.GONE);
                }
            }
            else {
                // This branch appends null to mapsTypeArrayList itself, not to the copy, so the
                // source list is changed.
                mapsTypeArrayList.add(null);
                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList);
                map_add_slider.setAdapter(mAdapter);
                try {
                    setUiAPagerMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Constant.NEED_TO_SHOW_MAPS)
                    map_lin.setVisibility(View.VISIBLE);
                else {
                    map_lin.setVisibility(View.GONE);
                }
            }

    }
    /**
     * Builds the schedule preview. Schedules are sorted by date, their tracks are flattened in
     * that order, and then each track's sessions are flattened, so sessions are ordered by
     * schedule date first and then by track order.
     */
    private void setScheduleAdapter() {
        try{
            if(schedules!=null && schedules.size()>0){
                    // The sort compares getScheduledate() values with compareTo, so the order
                    // follows that type's natural ordering.
                    Collections.sort(schedules, new Comparator<Schedule>() {
                        @Override
                        public int compare(Schedule one, Schedule other) {
                            return one.getScheduledate().compareTo(other.getScheduledate());
                        }
                    });
                showSession1.clear();
                showSession1.clear();

                System.out.println("OverviewFragment.setScheduleAdapter"+schedules.size());
                Tracks tracks=new Tracks();

                for(int i=0;i<schedules.size();i++){
                    // Schedules and tracks with null children are skipped rather than failing the
                    // whole section.
                    if(schedules.get(i).getTracks()!=null){
                        tracks.addAll(schedules.get(i).getTracks());
                    }
                }
                System.out.println("OverviewFragment.setScheduleAdapter track size"+tracks.size());
                Sessions sessions=new Sessions();
                if(tracks.size()>0){
                    for(int i=0;i<tracks.size();i++){

                        if(tracks.get(i).getSessions()!=null){
                            sessions.addAll(tracks.get(i).getSessions());
                            System.out.println("OverviewFragment.setScheduleAdapter"+tracks.get(i).getTrackname());
                        }
                    }
                }
                System.out.println("OverviewFragment.setScheduleAdapter tracksess"+sessions.size());
                // showSession is never cleared in this method, so sessions are appended to
                // whatever it already holds.
                showSession.addAll(sessions);

                System.out.println("OverviewFragment.setScheduleAdapter show sess"+showSession.size());
                // The preview list is rebuilt from empty each time before the size branches fill
                // it.
                showSession1.clear();
                // More than four sessions: the first five plus a trailing null entry, six pages in
                // all.
                if (showSession.size() > 4) {
                    for (int i = 0; i < 5; i++) {
                        showSession1.add(showSession.get(i));
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 0) {
                    schedul_layout.setVisibility(View.GONE);
                } else if (showSession.size() == 1) {
                    dot_lay_add4.setVisibility(View.GONE);
                    session_view_all.setVisibility(View.GONE);
                    for (int i = 0; i < 1; i++) {
                        showSession1.add(showSession.get(i));
                    }
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);

                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if(showSession.size()==2){
                    for (int i = 0; i < 2; i++) {
                        showSession1.add(showSession.get(i));
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);

                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                }else if(showSession.size()==3){
                    for (int i = 0; i < 3; i++) {
                        showSession1.add(showSession.get(i));
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);

                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                }else if(showSession.size()==4){
                    for (int i = 0; i < 4; i++) {
                        showSession1.add(showSession.get(i));
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);

                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                }

                // The adapter is set even when there are zero sessions. In that case the section
                // is already hidden and showSession1 is empty.
                MyViewPager mCustomPagerAdapter = new MyViewPager(getActivity(), showSession1);
                schedule_add_slider.setAdapter(mCustomPagerAdapter);

                setUiPageViewController4();
            }else {
                schedul_layout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    ExhibitorAddAdapter exhibitorAddAdapter = null;
    /**
     * Appends a trailing null to exhi_list_sorting itself for every count above one. The adapter
     * therefore receives the same list, and each call adds another null entry.
     */
    private void setExhiAdapter() {
        // Unlike the map and session sections, all entries are kept here. For example, 12
        // exhibitors give 13 pages.
        if (exhi_list_sorting.size() > 4) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(),exhi_list_sorting);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);

            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 1) {
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(),exhi_list_sorting);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            // With one exhibitor, "view all" and the dots are removed, and no null page is added.
            view_all_exhibitors.setVisibility(View.GONE);
            dot_lay_add2.setVisibility(View.GONE);
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);

            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 4) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(),exhi_list_sorting);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);

            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 3) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(),exhi_list_sorting);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);

            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 2) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(),exhi_list_sorting);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);

            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 0) {
            exhibitor_pager_layout.setVisibility(View.GONE);
        }
    }
    NewsAddAdapter newsAddAdapter;
    /**
     * News always gets an adapter, even when mSocialFeeds is empty, and its visibility is not
     * changed here.
     */
    private void setNewsAdapter() {
            newsAddAdapter = new NewsAddAdapter(getActivity(),mSocialFeeds);
            news_add_slider.setAdapter(newsAddAdapter);
            setUiPageViewController1();
    }
    /**
     * Reads the social links from the local database and turns them into request parameters.
     * Returns early when the database gives null.
     */
    private void loadSocialLinksFromDB() {

        socialLinks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSocialLinks();

        if (socialLinks == null)
            return;
        if (mQueryMap == null)
            mQueryMap = new HashMap<>();
        for (SocialLink socialLink : socialLinks) {
            String linkValue = socialLink.getLink();
            String linkKey = socialLink.getLinktype();
            // This check has an empty body, so empty keys and values still go through the rest of
            // the loop.
            if (!linkValue.isEmpty() && !linkKey.isEmpty()) {

            }

            RequestBody.create(MediaType.parse("text/plain"), linkValue);
            // Keyed by link type, so when two links share a type the later one wins.
            mQueryMap1.put(linkKey, linkValue);
            System.out.println("FeedFragment.loadSocialLinksFromDB" + linkValue + linkKey);
            // Builds a query string with a trailing ampersand. For example, links (a, 1) and (b,
            // 2) give "a=1&b=2&".
            if (TextUtils.isEmpty(mAppendURL))
                mAppendURL = linkKey + "=" + linkValue + "&";
            else
                mAppendURL = mAppendURL + linkKey + "=" + linkValue + "&";
        }
        // "eventid" is added after the loop, so it replaces any social link whose type is also
        // "eventid".
        mQueryMap1.put("eventid", PrefUtil.getString(getActivity(), "eventid"));
    }
    HashMap<String, String> mQueryMap1 = new HashMap<>();
    private SocialLinks socialLinks;
    /**
     * Shows sponsors. One sponsor is shown alone. Two or more are sorted and given a trailing null
     * page, and none hides the section.
     */
    private void setSponsorAdapter() {
        if (sponsorsArrayList.size() == 1) {
            sponsorAddAdapter = new SponsorAddAdapter(getActivity(),sponsorsArrayList,sponsorsTypeArrayList);
            sponsor_add_slider.setAdapter(sponsorAddAdapter);
            setUiPageViewController();
            // INVISIBLE rather than GONE keeps the dot row's space in the layout for a single
            // sponsor.
            dot_lay_add.setVisibility(View.INVISIBLE);
            view_all_sponsors.setVisibility(View.GONE);
            if (Constant.NEED_TO_SHOW_SPONSOR)
                view_pager_layout.setVisibility(View.VISIBLE);
            else {
                view_pager_layout.setVisibility(View.GONE);
            }
        } else if (sponsorsArrayList.size() != 0) {
            try {
                if (sponsorsArrayList != null && sponsorsArrayList.size()>0) {

                    // Orders sponsors by ascending priority index. This comparator never returns
                    // 0, so equal indexes have no defined relative order.
                    Collections.sort(sponsorsArrayList, new Comparator<Sponsor>() {
                        @Override
                        public int compare(Sponsor one, Sponsor other) {
                            if (one.getSponsorTypeList().getPriorityindex() > other.getSponsorTypeList().getPriorityindex())
                                return 1;
                            else
                                return -1;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Featured sponsors first
            try {
                // Collections.sort is stable, so this second sort puts featured sponsors first
                // while keeping the priority order inside each group. For example, priorities A1,
                // B2(featured), C3 become B2, A1, C3.
                Collections.sort(sponsorsArrayList, new Comparator<Sponsor>() {
                    @Override
                    public int compare(Sponsor s1, Sponsor s2) {
                        return Boolean.compare(s2.isFeatured(), s1.isFeatured());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The null is appended after both sorts so it stays the last page. Sorting with it in
            // the list would call methods on null.
            sponsorsArrayList.add(null);
            sponsorAddAdapter = new SponsorAddAdapter(getActivity(),sponsorsArrayList,sponsorsTypeArrayList);
            sponsor_add_slider.setAdapter(sponsorAddAdapter);
            setUiPageViewController();
            if (Constant.NEED_TO_SHOW_SPONSOR)
                view_pager_layout.setVisibility(View.VISIBLE);
            else {
                view_pager_layout.setVisibility(View.GONE);
            }

        } else if (sponsorsArrayList.size() == 0) {
            view_pager_layout.setVisibility(View.GONE);
        }
    }



    /**
     * Any overview item click reloads the chat data, whatever the index.
     */
    @Override
    public void onOverviewItemClick(int i) {

        System.out.println("OverviewFragment.onOverviewItemClick again reload");
        loadChatData();
    }
}
