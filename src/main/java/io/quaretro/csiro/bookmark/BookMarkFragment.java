/*
 * Shows a tabbed bookmarks screen whose pages come from the event's tab settings stored in the
 * local database. onCreate starts a background refresh of stored bookmarks. It then walks the
 * stored tabs and keeps those of five supported kinds, putting their display names and type keys
 * into two parallel lists in database order. onCreateView gives those lists to the pager adapter,
 * which builds one page fragment per entry. It also applies the event theme color, wires the menu
 * and search icons to the host activity, and, when online, reports the visit so that "bookmarks"
 * becomes the stored last screen. onActivityCreated binds the tab strip to the pager, so it
 * depends on onCreateView having stored both the view and the pager.
 */
package io.quaretro.csiro.bookmark;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.eventtab.EventTabs;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.bookmarknews.BookmarkNewsFragment;
import io.quaretro.csiro.bookmark.bookmarkschedule.BookmarkScheduleFragment;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.speaker.SpeakerFragment1;
import io.quaretro.csiro.sponsors.NewSponsorFragment;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.PagerSlidingTabStrip;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab data flows one way: onCreate fills the lists, onCreateView builds the adapter from them, and
 * the adapter reads them each time it is asked for a page count, title or fragment.
 */
public class BookMarkFragment extends Fragment {

    /**
     * Set by the adapter whenever it builds a schedule page, so it holds the most recently built
     * one; null until then.
     */
    BookmarkScheduleFragment mBookmarkScheduleFragment;
    /**
     * Same rule as the schedule field, for the news page.
     */
    BookmarkNewsFragment newsMainFragment;
    Toolbar toolbar;
    private View mView;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    ImageView menu_icon,global_search_icon;
    MontserratTextView header_title;
    RestApi restApi;


    /**
     * Sized to the number of supported tabs in onCreate and left null when the stored tab set is
     * null or empty; passed to the adapter as titles.
     */
    String[] tabs=null;
    /**
     * Display names of supported tabs in database order; getCount and getPageTitle both read this
     * list, so its size is the number of pages.
     */
    ArrayList<String> tabList = new ArrayList<>();
    /**
     * Type keys kept parallel to tabList, so index i in both lists describes the same page;
     * getItem picks the fragment class from this list.
     */
    ArrayList<String> maintabList = new ArrayList<>();
    String[] mainTabs = null;
    /**
     * Filled by the first pass in onCreate and never reset, so each fragment instance counts its
     * tabs once.
     */
    int count = 0;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The service is fetched again in onCreateView before the network call, so that call does
        // not depend on this assignment.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        super.onCreate(savedInstanceState);

        // Starts the background load and returns at once; tab setup below does not wait for it, so
        // pages can be built while bookmarks are still loading.
        BookMarkFragment.loadBookmarks();

        try
        {
            EventTabs eventTabs = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventTabs();

            // The first pass only counts supported tabs so the two arrays can be sized;
            // unsupported kinds add nothing.
            if(eventTabs!=null && eventTabs.size()>0){
                for (int i = 0; i < eventTabs.size(); i++) {
                    EventTab localEventTab= eventTabs.get(i);

                    String tabslected=localEventTab.getTabslected();
                    localEventTab.getDisplaytabname();
                    // The same five type keys are accepted here and in the second pass, so count
                    // always matches the number of entries later added to each list. A tab with a
                    // null type key throws here and is caught below.
                    if(tabslected.equals(MenuType.SCHEDULE.type())){
                        count++;
                    }else if(tabslected.equals(MenuType.SPONSORS.type())){
                        count++;
                    }else if(tabslected.equals(MenuType.SPEAKERS.type())){
                        count++;
                    }else if(tabslected.equals(MenuType.EXHIBITOR.type())){
                        count++;
                    }
                    else if(tabslected.equals(MenuType.NEWS.type())){
                        count++;
                    }
                }

                System.out.println("BookMarkFragment.onCreate vvv"+count);

                // Example: stored tabs schedule, speakers and one unsupported kind give count 2,
                // so both arrays get length 2.
                tabs=new String[count];
                mainTabs=new String[count];
            }
            QuaretroApplication.getEventData();

            if(eventTabs!=null)
            {
                System.out.println("BookMarkFragment.onCreate"+eventTabs);
                // Each supported tab adds its display name and type key together, keeping the
                // lists aligned. Example: schedule shown as "My Agenda", then news shown as "Saved
                // News" gives tabList ["My Agenda", "Saved News"], and maintabList holds the
                // schedule and news keys in that order.
                if(eventTabs!=null && eventTabs.size()>0){
                    for (int i = 0; i < eventTabs.size(); i++) {
                        EventTab localEventTab= eventTabs.get(i);

                        String tabslected=localEventTab.getTabslected();
                        String displaytabname=localEventTab.getDisplaytabname();
                        if(tabslected.equals(MenuType.SCHEDULE.type())){
                            tabList.add(displaytabname);
                            maintabList.add(tabslected);
                        }else if(tabslected.equals(MenuType.SPONSORS.type())){
                            tabList.add(displaytabname);
                            maintabList.add(tabslected);
                        }else if(tabslected.equals(MenuType.SPEAKERS.type())){
                            tabList.add(displaytabname);
                            maintabList.add(tabslected);
                        }else if(tabslected.equals(MenuType.EXHIBITOR.type())){
                            tabList.add(displaytabname);
                            maintabList.add(tabslected);
                        }else if(tabslected.equals(MenuType.NEWS.type())){
                            tabList.add(displaytabname);
                            maintabList.add(tabslected);
                        }
                    }

                }
            }
            }
            catch (Exception e)
            {

                // Any exception ends setup early; the lists keep whatever entries were added
                // before it, and the pager shows only those pages.
                e.printStackTrace();

            }
        }


        @Nullable
        @Override
        public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                // Inflated without attaching to the container, because the fragment framework
                // attaches the returned root itself.
                mView = layoutInflater.inflate(R.layout.activity_book_mark_fragment, container, false);
            // The adapter holds references to the lists, not copies, and uses the activity's
            // fragment manager, which it uses to keep and reuse page fragments.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getActivity().getSupportFragmentManager(),tabs,mainTabs,tabList,maintabList);
            menu_icon = (ImageView)mView.findViewById(R.id.menu_icon);
            header_title = (MontserratTextView)mView.findViewById(R.id.header_title);
            global_search_icon = (ImageView)mView.findViewById(R.id.global_search_icon);
            toolbar = (Toolbar)mView.findViewById(R.id.toolbar);
            // The theme is a color string that Color.parseColor must accept, such as "#1A73E8"; an
            // empty value keeps the toolbar's layout color.
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
                String eventBgTheme = PrefUtil.getString(getActivity(), "eventtheme");
                toolbar.setBackgroundColor(Color.parseColor(eventBgTheme));
            }
            // Only the menu icon is null-checked; the search icon below is used directly, so the
            // layout must contain it.
            if(menu_icon !=null) {
                menu_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                    }
                });
            }
            // Only when the stored event id equals this one value is the header replaced with
            // fixed text; otherwise the layout's title stays.
            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty()){
                if (PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")){
                    header_title.setText("Favoritos");
                }
            }
            global_search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().displayGlobalSearch();
                }
            });

            mViewPager = (ViewPager) mView.findViewById(R.id.bookmarks_pager_container);
            mViewPager.setAdapter(mSectionsPagerAdapter);

            // Keeps every other page alive off screen, so switching tabs does not rebuild pages.
            // Example: 5 tabs give a limit of 4, and 2 tabs give 1. With 0 or 1 tabs the limit
            // stays 1, the smallest the pager accepts.
            int offsize = 1;
            if (mSectionsPagerAdapter.getCount() > 1) {
                offsize = mSectionsPagerAdapter.getCount() - 1;
            }

            mViewPager.setOffscreenPageLimit(offsize);

            // The visit is reported only when a connection is present; offline, no request is sent
            // and the stored last screen stays as it was.
            if (Utils.isConnected()) {
                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                // Example: stored event id "42" gives the filter "(eventid=42)".
                String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
                // Sends the previous last-screen value together with the event id and device
                // details; the response body is never read, only its status code.
                restApi.getNewForBookmarks(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN)).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Only an exact 200 updates the last screen; any other status leaves
                            // it unchanged.
                            if (response.code() == 200) {
                                // Uses the application context because the reply can arrive after
                                // this fragment is gone.
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "bookmarks");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Failures are only logged; the last screen is not updated.
                        Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    }
                });


            }

            return mView;
        }


        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Bound here rather than in onCreateView because it needs both mView and mViewPager
            // set; tab labels come from the adapter's getPageTitle.
            PagerSlidingTabStrip mTabs = (PagerSlidingTabStrip) mView.findViewById(R.id.bookmarks_pager_tab);
            mTabs.setViewPager(mViewPager);

            // Records a screen view under the name "Bookmarks" each time the host activity is
            // created again for this fragment.
            CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "Bookmarks");

        }



        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle action bar item clicks here.
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == R.id.action_settings) {
                // The settings item is consumed with no action; every other item goes to the
                // default handling.
                return true;
            }

            return super.onOptionsItemSelected(item);
        }

    /**
     * Static, with only the application context, so the task keeps no reference to a fragment. The
     * thread pool executor lets it run in parallel with other AsyncTasks instead of queuing behind
     * them.
     */
    public static void loadBookmarks() {
        new LoadBookmarks(QuaretroApplication.getAppContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

        /**
         * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
         * one of the sections/tabs/pages.
         */
        public class SectionsPagerAdapter extends FragmentPagerAdapter {
            /**
             * The constructor stores the lists passed in, but getItem reads only mainlists, and
             * count and titles come from the outer tabList, which is the same list object.
             */
            ArrayList<String> lists;
            String[] titles;
            String[] main_titles;
            ArrayList<String> mainlists;

            public SectionsPagerAdapter(FragmentManager fm, String[] titles,String[] main_titles,ArrayList<String> lists,ArrayList<String> mainlists) {
                super(fm);
                this.titles = titles;
                this.main_titles = main_titles;
                this.lists = lists;
                this.mainlists = mainlists;

            }

            /**
             * Chooses the page fragment from the type key at this position; the five position
             * branches are identical. Only positions 0 to 4 are handled, and any other position or
             * an unmatched key returns null. Example: maintabList holding the news and sponsors
             * keys gives a BookmarkNewsFragment at 0 and a NewSponsorFragment with bookmark=true
             * at 1.
             */
            @Override
            public Fragment getItem(int position) {
                // getItem is called to instantiate the fragment for the given page.
                if(position==0){
                    if(mainlists.get(0).equals(MenuType.SCHEDULE.type())){
                        // Stored in the outer field as well as returned.
                        mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                        return mBookmarkScheduleFragment;
                    }
                    else if(mainlists.get(0).equals(MenuType.SPONSORS.type())){
                        NewSponsorFragment mBookmarkSponsorFragment = new NewSponsorFragment();
                        Bundle sponsorsbookmarkBundle = new Bundle();
                        // Sponsors, speakers and exhibitors reuse general list fragments and get
                        // the flag through arguments; schedule and news use their own classes with
                        // no arguments.
                        sponsorsbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSponsorFragment.setArguments(sponsorsbookmarkBundle);

                        return mBookmarkSponsorFragment;
                    }
                    else if(mainlists.get(0).equals(MenuType.SPEAKERS.type())){
                        SpeakerFragment1 mBookmarkSpeakersFragment = new SpeakerFragment1();
                        Bundle speakerbookmarkBundle = new Bundle();
                        speakerbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSpeakersFragment.setArguments(speakerbookmarkBundle);
                        return mBookmarkSpeakersFragment;
                    }
                    else if(mainlists.get(0).equals(MenuType.NEWS.type())){
                        newsMainFragment = new BookmarkNewsFragment();
                        return newsMainFragment;
                    }
                    else if(mainlists.get(0).equals(MenuType.EXHIBITOR.type())){
                        NewExhibitorFragment newExhibitorFragment = new NewExhibitorFragment();
                        Bundle exhibitorBundle = new Bundle();
                        exhibitorBundle.putBoolean("bookmark", true);
                        newExhibitorFragment.setArguments(exhibitorBundle);
                        return newExhibitorFragment;
                    }
                }else if(position==1){
                    if(mainlists.get(1).equals(MenuType.SCHEDULE.type())){
                        mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                        return mBookmarkScheduleFragment;
                    }
                    else if(mainlists.get(1).equals(MenuType.SPONSORS.type())){
                        NewSponsorFragment mBookmarkSponsorFragment = new NewSponsorFragment();
                        Bundle sponsorsbookmarkBundle = new Bundle();
                        sponsorsbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSponsorFragment.setArguments(sponsorsbookmarkBundle);
                        return mBookmarkSponsorFragment;
                    }
                    else if(mainlists.get(1).equals(MenuType.SPEAKERS.type())){
                        SpeakerFragment1 mBookmarkSpeakersFragment = new SpeakerFragment1();
                        Bundle speakerbookmarkBundle = new Bundle();
                        speakerbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSpeakersFragment.setArguments(speakerbookmarkBundle);
                        return mBookmarkSpeakersFragment;
                    }
                    else if(mainlists.get(1).equals(MenuType.NEWS.type())){
                        newsMainFragment = new BookmarkNewsFragment();
                        return newsMainFragment;
                    }
                    else if(mainlists.get(1).equals(MenuType.EXHIBITOR.type())){
                        NewExhibitorFragment newExhibitorFragment = new NewExhibitorFragment();
                        Bundle exhibitorBundle = new Bundle();
                        exhibitorBundle.putBoolean("bookmark", true);
                        newExhibitorFragment.setArguments(exhibitorBundle);
                        return newExhibitorFragment;
                    }
                }else if(position==2){
                    if(mainlists.get(2).equals(MenuType.SCHEDULE.type())){
                        mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                        return mBookmarkScheduleFragment;
                    }
                    else if(mainlists.get(2).equals(MenuType.SPONSORS.type())){
                        NewSponsorFragment mBookmarkSponsorFragment = new NewSponsorFragment();
                        Bundle sponsorsbookmarkBundle = new Bundle();
                        sponsorsbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSponsorFragment.setArguments(sponsorsbookmarkBundle);
                        return mBookmarkSponsorFragment;
                    }
                    else if(mainlists.get(2).equals(MenuType.SPEAKERS.type())){
                        SpeakerFragment1 mBookmarkSpeakersFragment = new SpeakerFragment1();
                        Bundle speakerbookmarkBundle = new Bundle();
                        speakerbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSpeakersFragment.setArguments(speakerbookmarkBundle);
                        return mBookmarkSpeakersFragment;
                    }
                    else if(mainlists.get(2).equals(MenuType.NEWS.type())){
                        newsMainFragment = new BookmarkNewsFragment();
                        return newsMainFragment;
                    }
                    else if(mainlists.get(2).equals(MenuType.EXHIBITOR.type())){
                        NewExhibitorFragment newExhibitorFragment = new NewExhibitorFragment();
                        Bundle exhibitorBundle = new Bundle();
                        exhibitorBundle.putBoolean("bookmark", true);
                        newExhibitorFragment.setArguments(exhibitorBundle);
                        return newExhibitorFragment;
                    }
                }else if(position==3){
                    if(mainlists.get(3).equals(MenuType.SCHEDULE.type())){
                        mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                        return mBookmarkScheduleFragment;
                    }
                    else if(mainlists.get(3).equals(MenuType.SPONSORS.type())){
                        NewSponsorFragment mBookmarkSponsorFragment = new NewSponsorFragment();
                        Bundle sponsorsbookmarkBundle = new Bundle();
                        sponsorsbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSponsorFragment.setArguments(sponsorsbookmarkBundle);
                        return mBookmarkSponsorFragment;
                    }
                    else if(mainlists.get(3).equals(MenuType.SPEAKERS.type())){
                        SpeakerFragment1 mBookmarkSpeakersFragment = new SpeakerFragment1();
                        Bundle speakerbookmarkBundle = new Bundle();
                        speakerbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSpeakersFragment.setArguments(speakerbookmarkBundle);
                        return mBookmarkSpeakersFragment;
                    }
                    else if(mainlists.get(3).equals(MenuType.NEWS.type())){
                        newsMainFragment = new BookmarkNewsFragment();
                        return newsMainFragment;
                    }
                    else if(mainlists.get(3).equals(MenuType.EXHIBITOR.type())){
                        NewExhibitorFragment newExhibitorFragment = new NewExhibitorFragment();
                        Bundle exhibitorBundle = new Bundle();
                        exhibitorBundle.putBoolean("bookmark", true);
                        newExhibitorFragment.setArguments(exhibitorBundle);
                        return newExhibitorFragment;
                    }
                }else if(position==4){
                    if(mainlists.get(4).equals(MenuType.SCHEDULE.type())){
                        mBookmarkScheduleFragment = new BookmarkScheduleFragment();
                        return mBookmarkScheduleFragment;
                    }
                    else if(mainlists.get(4).equals(MenuType.SPONSORS.type())){
                        NewSponsorFragment mBookmarkSponsorFragment = new NewSponsorFragment();
                        Bundle sponsorsbookmarkBundle = new Bundle();
                        sponsorsbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSponsorFragment.setArguments(sponsorsbookmarkBundle);
                        return mBookmarkSponsorFragment;
                    }
                    else if(mainlists.get(4).equals(MenuType.SPEAKERS.type())){
                        SpeakerFragment1 mBookmarkSpeakersFragment = new SpeakerFragment1();
                        Bundle speakerbookmarkBundle = new Bundle();
                        speakerbookmarkBundle.putBoolean("bookmark", true);
                        mBookmarkSpeakersFragment.setArguments(speakerbookmarkBundle);
                        return mBookmarkSpeakersFragment;
                    }
                    else if(mainlists.get(4).equals(MenuType.NEWS.type())){
                        newsMainFragment = new BookmarkNewsFragment();
                        return newsMainFragment;
                    }
                    else if(mainlists.get(4).equals(MenuType.EXHIBITOR.type())){
                        NewExhibitorFragment newExhibitorFragment = new NewExhibitorFragment();
                        Bundle exhibitorBundle = new Bundle();
                        exhibitorBundle.putBoolean("bookmark", true);
                        newExhibitorFragment.setArguments(exhibitorBundle);
                        return newExhibitorFragment;
                    }
                }
                return null;
            }


            @Override
            public int getCount() {
                // Reads the outer list rather than the titles array, so the page count equals the
                // number of supported tabs found in onCreate.
                return tabList.size();

            }
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are display names, not type keys.
                return tabList.get(position);
            }
        }

    @Override
        public void onResume() {
            // Adds nothing to the default resume.
            super.onResume();

        }

    /**
     * Static nested class, so it holds only the context given to it and no link to a fragment.
     */
    static class LoadBookmarks extends AsyncTask<Void, Void, Void> {
        Context context;
        public LoadBookmarks(Context ctx) {
            context = ctx;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Loads schedule, speaker, sponsor and exhibitor bookmarks, one after another, on the
            // background thread; news is not part of this load.
            BookmarkHelper bookmarkHelper = QuaretroApplication.getBookMarkHelper();
            bookmarkHelper.getScheduleBookmarks(context);
            bookmarkHelper.getSpeakerBookmarks(context);
            bookmarkHelper.getSponsorBookmarks(context);
            bookmarkHelper.getExhibitorBookmarks(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing runs on the main thread after the load beyond the default.
            super.onPostExecute(result);
        }
    }
    }
