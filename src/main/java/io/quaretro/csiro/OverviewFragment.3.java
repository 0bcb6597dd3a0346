package io.quaretro.csiro;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;

import io.quaretro.csiro.about.AboutActivity;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    RelativeLayout main_menu_rela;
    LinearLayout first_sec, news_pager_layout, chat_lin;
    RecyclerView chat_recycler;
    ImageView icon;
    MontserratTextView event_location;
    MontserratTextView event_name;
    MontserratTextView event_date;
    MontserratTextView start_networking;
    MontserratTextView session_view_all;

    ViewPager sponsor_add_slider;
    ViewPager home_news_add_slider;
    ViewPager exhibitor_add_slider;
    ViewPager map_add_slider;
    ViewPager schedule_add_slider;
    ViewPager news_add_slider, news_pager;
    ImageView menu_icon;

    MontserratTextView speaker_txt;
    MontserratTextView exhibitor_txt;
    MontserratTextView map_txt;
    MontserratTextView sponsor_txt;

    EventData eventData;

    MontserratTextView view_all_exhibitors;

    MontserratTextView view_all_speakers, featured_sess_txt, news_update_txt, event_tagline;

    MontserratTextView view_all_home_news;

    private View mView;
    MontserratTextView view_all_sponsors,view_all_chat;
    ImageView qr_icon;
    MontserratTextView admin_txt;
    LinearLayout view_pager_layout;
    MontserratTextView my_cont_title;
    LinearLayout ov_location;
    ImageView bg_image1;
    MontserratTextView attendees_txt;
    MontserratTextView view_all_map;
    RelativeLayout test_rela;
    LayoutInflater inflater;
    LinearLayout map_lin, exhibitor_pager_layout;
    LinearLayout schedul_layout;
    LinearLayout home_news_lin;
    LinearLayout dot_lay_add1, dot_lay_add2, dot_lay_add_map, dot_lay_home_news, dot_lay_add, dot_lay_add4;

    ParallaxScrollView mScrollView;

    LinearLayout spkear_lin;

    RecyclerView recyclerView;
    boolean isFromBookmarks;
    boolean loadSingleSpeaker;

    Speakers speakers = new Speakers();
    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();

    // Orders exhibitors by their featured flag
    public class ComparatorExhibitors implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            Exhibitor first = (Exhibitor) o;
            Exhibitor second = (Exhibitor) o1;
            String firstFeatured = String.valueOf(first.isFeatured());
            String secondFeatured = String.valueOf(second.isFeatured());
            // Booleans are compared as the strings "true" and "false", so "false" sorts before
            // "true" and featured exhibitors come last in ascending order. For example, featured,
            // not featured, featured sorts to not featured, featured, featured.
            int result = firstFeatured.compareTo(secondFeatured);
            // A tie is returned as 0 either way, so exhibitors with the same flag keep their
            // relative order under the stable Collections.sort.
            if (result == 0) {
                return firstFeatured.compareTo(secondFeatured);
            }
            return result;
        }
    }

    /**
     * Loads speakers from the local database off the main thread. setAdapter runs in
     * onPostExecute, so it runs on the main thread after the load completes.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadSpeakersFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflater is kept in a field for later inflation outside onCreateView.
        mView = inflater.inflate(R.layout.fragment_overview, container, false);

        this.inflater = inflater;

        mScrollView = (ParallaxScrollView) mView.findViewById(R.id.view);
        // The parallax header is inflated with the scroll view as parent but not attached to it;
        // the scroll view itself places it.
        mScrollView.setParallaxView(getActivity().getLayoutInflater().inflate(
                R.layout.home_parallaxx, mScrollView, false));

        test_rela = (RelativeLayout) mView.findViewById(R.id.test_rela);

        // View.setOnScrollChangeListener exists only from API 23. On older devices, scrolling does
        // not change the visibility of home_news_lin.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View view, int i, int i2, int i3, int i4) {

                    // The news section is revealed or hidden only while the speaker row is visible
                    // and social feeds exist. If no feeds are loaded, its visibility is left as it
                    // is.
                    if (spkear_lin.getVisibility() == View.VISIBLE) {
                        System.out.println("OverviewFragment.onScrollChange VISIBLE");
                        if (QuaretroApplication.getInstance().getSocialFeeds()!=null && QuaretroApplication.getInstance().getSocialFeeds().size()>0) {
                            if(Constant.NEED_TO_SHOW_SOCIAL) {
                                home_news_lin.setVisibility(View.VISIBLE);
                            } else {
                                home_news_lin.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });
        }

        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);

        event_date = (MontserratTextView) mView.findViewById(R.id.event_date);

        sponsor_add_slider = (ViewPager) mView.findViewById(R.id.sponsor_add_slider);
        news_add_slider = (ViewPager) mView.findViewById(R.id.news_add_slider);
        news_pager = (ViewPager) mView.findViewById(R.id.news_pager);
        schedule_add_slider = (ViewPager) mView.findViewById(R.id.schedule_add_slider);
        home_news_add_slider = (ViewPager) mView.findViewById(R.id.home_news_add_slider);
        exhibitor_add_slider = (ViewPager) mView.findViewById(R.id.exhibitor_add_slider);
        map_add_slider = (ViewPager) mView.findViewById(R.id.map_add_slider);

        dot_lay_add = (LinearLayout) mView.findViewById(R.id.dot_lay_add);
        dot_lay_add1 = (LinearLayout) mView.findViewById(R.id.dot_lay_add1);
        dot_lay_add2 = (LinearLayout) mView.findViewById(R.id.dot_lay_add2);
        dot_lay_add4 = (LinearLayout) mView.findViewById(R.id.dot_lay_add4);
        dot_lay_add_map = (LinearLayout) mView.findViewById(R.id.dot_lay_add_map);

        session_view_all = (MontserratTextView) mView.findViewById(R.id.session_view_all);
        view_all_map = (MontserratTextView) mView.findViewById(R.id.view_all_map);
        view_all_speakers = (MontserratTextView) mView.findViewById(R.id.view_all_speakers);
        view_all_exhibitors = (MontserratTextView) mView.findViewById(R.id.view_all_exhibitors);
        featured_sess_txt = (MontserratTextView) mView.findViewById(R.id.featured_sess_txt);
        news_update_txt = (MontserratTextView) mView.findViewById(R.id.news_update_txt);
        event_tagline = (MontserratTextView) mView.findViewById(R.id.event_tagline);
        view_all_home_news = (MontserratTextView) mView.findViewById(R.id.view_all_home_news);
        view_all_sponsors = (MontserratTextView) mView.findViewById(R.id.view_all_sponsors);
        view_all_chat = (MontserratTextView) mView.findViewById(R.id.view_all_chat);
        first_sec = (LinearLayout) mView.findViewById(R.id.first_sec);
        news_pager_layout = (LinearLayout) mView.findViewById(R.id.news_pager_layout);
        chat_lin = (LinearLayout) mView.findViewById(R.id.chat_lin);
        chat_recycler = (RecyclerView) mView.findViewById(R.id.chat_recycler);
        view_pager_layout = (LinearLayout) mView.findViewById(R.id.view_pager_layout);
        my_cont_title = (MontserratTextView) mView.findViewById(R.id.my_cont_title);
        qr_icon = (ImageView) mView.findViewById(R.id.qr_icon);
        admin_txt = (MontserratTextView) mView.findViewById(R.id.admin_txt);
        ov_location = (LinearLayout) mView.findViewById(R.id.ov_location);
        attendees_txt = (MontserratTextView) mView.findViewById(R.id.attendees_txt);
        spkear_lin = (LinearLayout) mView.findViewById(R.id.spkear_lin);
        exhibitor_pager_layout = (LinearLayout) mView.findViewById(R.id.exhibitor_pager_layout);
        map_lin = (LinearLayout) mView.findViewById(R.id.map_lin);
        schedul_layout = (LinearLayout) mView.findViewById(R.id.schedul_layout);
        dot_lay_home_news = (LinearLayout) mView.findViewById(R.id.dot_lay_home_news);
        home_news_lin = (LinearLayout) mView.findViewById(R.id.home_news_lin);
        main_menu_rela = (RelativeLayout) mView.findViewById(R.id.main_menu_rela);
        speaker_txt = (MontserratTextView) mView.findViewById(R.id.speaker_txt);
        exhibitor_txt = (MontserratTextView) mView.findViewById(R.id.exhibitor_txt);
        map_txt = (MontserratTextView) mView.findViewById(R.id.map_txt);
        sponsor_txt = (MontserratTextView) mView.findViewById(R.id.sponsor_txt);

        // The same event-ID preference is read twice. For this event ID, all the "view all" labels
        // are replaced with fixed text.
        if(!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty()
                && PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
            session_view_all.setText("Ver Tudo");
            view_all_map.setText("Ver Tudo");
            view_all_speakers.setText("Ver Tudo");
            view_all_exhibitors.setText("Ver Tudo");
            view_all_home_news.setText("Ver Tudo");
            view_all_sponsors.setText("Ver Tudo");
            view_all_chat.setText("Ver Tudo");
        }


        System.out.println("OverviewFragment.onCreateView oi" + Constant.isOverViewInitialize);

        chat_recycler.setHasFixedSize(true);
        chat_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        loadChatListData();

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        // The tab data reload is requested only when the network is reachable and the activity
        // exists. Offline, the fragment shows only cached data.
        if (QuaretroActivity.instance() != null && NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())) {
            QuaretroActivity.instance().loadDataForEventTabs();
        }

        loadOverviewCount();

        session_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData data = new MenuData();
                    data.setMenuType(MenuType.SCHEDULE);
                    data.setIcon(R.drawable.schedule_background);
                    data.setSelectedIcon(R.drawable.schedule_white);
                    // The position and icons set here describe the schedule entry of the
                    // navigation menu. The same pattern is repeated, with a different position and
                    // type, for every "view all" handler below.
                    data.setPosition(1);
                    data.setSelectedMenuType(data.getMenuType());
                    // previousMenuData is replaced only when it already holds a value, so a null
                    // selection stays null.
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    // The activity is reached through its static instance. A null instance throws
                    // inside the try and is only logged, so the tap does nothing.
                    QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Section titles keep their layout text unless the configured name is non-empty.
        if (!Constant.SCHEDULE_NAME.isEmpty()) {
            featured_sess_txt.setText(Constant.SCHEDULE_NAME);
        }

        event_tagline.setVisibility(View.GONE);


        if (!Constant.SOCIAL_NAME.isEmpty()) {
            news_update_txt.setText(Constant.SOCIAL_NAME);
        }

        if (!Constant.SPEAKER_NAME.isEmpty()) {
            speaker_txt.setText(Constant.SPEAKER_NAME);
        }

        if (!Constant.EXHIBITOR_NAME.isEmpty()) {
            exhibitor_txt.setText(Constant.EXHIBITOR_NAME);
        }

        if (!Constant.MAP_NAME.isEmpty()) {
            map_txt.setText(Constant.MAP_NAME);
        }

        if (!Constant.SPONSOR_NAME.isEmpty()) {
            sponsor_txt.setText(Constant.SPONSOR_NAME);
        }


        view_all_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData data = new MenuData();
                    data.setMenuType(MenuType.MAPS);
                    data.setIcon(R.drawable.map_icon_selector);
                    data.setSelectedIcon(R.drawable.map_white);
                    data.setPosition(5);
                    data.setSelectedMenuType(data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    // Unlike the other handlers, this one passes a fixed title instead of a
                    // Constant name.
                    QuaretroActivity.instance().displayMaps("Venue Maps");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        view_all_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link is disabled before navigating so that repeated taps do not start
                    // the chat list twice. Nothing in this fragment enables it again.
                    view_all_chat.setEnabled(false);
                    MenuData data = new MenuData();
                    data.setPosition(6);
                    data.setMenuType(MenuType.MESSAGE);
                    data.setSelectedIcon(R.drawable.chat_white);
                    data.setIcon(R.drawable.chat_icon_selector);
                    data.setSelectedMenuType(data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    QuaretroActivity.instance().displayChatList(Constant.MESSAGE_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Both branches hide admin_txt, so the admin category currently makes no difference to
        // what is shown.
        if (!PrefUtil.getString(getActivity(), "userid").isEmpty() && !PrefUtil
                .getString(getActivity(), "usercategory").isEmpty() && PrefUtil
                .getString(getActivity(), "usercategory").equalsIgnoreCase("admin")) {
            admin_txt.setVisibility(View.GONE);
        } else {
            admin_txt.setVisibility(View.GONE);
        }

        // The QR icon is hidden for the listed event IDs and shown for all others. The check below
        // can then hide it again for ID "1".
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()
                && (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")
                || PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("890"))) {
            qr_icon.setVisibility(View.GONE);
        } else {
            qr_icon.setVisibility(View.VISIBLE);
        }

        // This runs after the block above, so for ID "1" it overrides the VISIBLE set there.
        if(PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equals("1")) {
            qr_icon.setVisibility(View.GONE);
        }


        qr_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-in users open DialogActivity whatever the networking flags are. Users
                // without a stored user ID go to sign-in instead.
                if (!PrefUtil.getString(getActivity(), "userid").isEmpty()) {
                    if(Constant.ISNETWORKING==1 && Constant.NEED_TO_SHOW_MESSAGE) {
                        Intent intent = new Intent(getActivity(), DialogActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                    } else {
                        Intent intent = new Intent(getActivity(), DialogActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), SignInOptionActivity1.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }

            }
        });

        view_all_sponsors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData data = new MenuData();
                    data.setPosition(3);
                    data.setMenuType(MenuType.SPONSORS);
                    data.setIcon(R.drawable.sponson_icon_selector);
                    data.setSelectedIcon(R.drawable.sponsors_white);
                    data.setSelectedMenuType(data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    QuaretroActivity.instance().displaySponsors(Constant.SPONSOR_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        view_all_exhibitors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData data = new MenuData();
                    data.setPosition(4);
                    data.setMenuType(MenuType.EXHIBITOR);
                    data.setSelectedIcon(R.drawable.partners_white);
                    data.setIcon(R.drawable.partner_icon_background);
                    data.setSelectedMenuType(data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    QuaretroActivity.instance().displayExhibitor(Constant.EXHIBITOR_NAME);
                } catch (Exception e) {

                }
            }
        });

        view_all_home_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData data = new MenuData();
                    data.setPosition(9);
                    data.setMenuType(MenuType.SOCIAL_FEED);
                    data.setSelectedIcon(R.drawable.soicial_feed_white);
                    data.setIcon(R.drawable.socialfeed_icon_selector);
                    data.setSelectedMenuType(data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        view_all_speakers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData data = new MenuData();
                    data.setPosition(2);
                    data.setMenuType(MenuType.SPEAKERS);
                    data.setIcon(R.drawable.speaker_icon_background);
                    data.setSelectedIcon(R.drawable.speaker_white);
                    data.setSelectedMenuType(data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    QuaretroActivity.instance().displaySpeakersList(Constant.SPEAKER_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        event_location = (MontserratTextView) mView.findViewById(R.id.event_location);
        event_name = (MontserratTextView) mView.findViewById(R.id.event_name);
        icon = (ImageView) mView.findViewById(R.id.icon);
        start_networking = (MontserratTextView) mView.findViewById(R.id.start_networking);
        bg_image1 = (ImageView) mView.findViewById(R.id.bg_image1);

        // The theme string must be a format Color.parseColor accepts, such as "#RRGGBB". An
        // unparseable value throws IllegalArgumentException, and this block sits outside any try.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String string = PrefUtil.getString(getActivity(), "eventtheme");

            // SRC_IN keeps the shape of the button background and replaces its color with the
            // theme color.
            start_networking.getBackground().setColorFilter(Color.parseColor(string),
                    PorterDuff.Mode.SRC_IN);
            attendees_txt.setTextColor(Color.parseColor(string));
            event_name.setTextColor(Color.parseColor(string));

            session_view_all.setTextColor(Color.parseColor(string));
            view_all_map.setTextColor(Color.parseColor(string));
            view_all_speakers.setTextColor(Color.parseColor(string));
            view_all_exhibitors.setTextColor(Color.parseColor(string));
            view_all_sponsors.setTextColor(Color.parseColor(string));
            view_all_chat.setTextColor(Color.parseColor(string));
            view_all_home_news.setTextColor(Color.parseColor(string));


            // The gradient runs from transparent at the bottom to the theme color at the top of
            // the menu bar.
            int colorl[] = new int[]{android.graphics.Color.TRANSPARENT,
                    Color.parseColor(string)
            };

            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, colorl);
            gd.setCornerRadius(0f);
            main_menu_rela.setBackground(gd);
        }

        // Visibility of the networking prompt (first_sec) and the chat row depends on whether a
        // user is signed in, on isMesageNeedsToShow, and on the stored networking flag. It is left
        // untouched when no QuaretroActivity instance exists.
        if (QuaretroActivity.instance() != null) {

            if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
                // For a signed-in user with messaging on and networking already set to "1", the
                // prompt is hidden. The chat row's visibility is not changed in this branch.
                if (QuaretroActivity.instance().isMesageNeedsToShow && PrefUtil.getString(getActivity(), TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")) {
                    first_sec.setVisibility(View.GONE);
                } else {
                    // For a signed-in user with messaging on and networking set to "0", the prompt
                    // is shown and the chat row is hidden.
                    if (QuaretroActivity.instance().isMesageNeedsToShow && PrefUtil.getString(getActivity(), TalteTraApplication
                            .KEYISNETWORKING).equalsIgnoreCase("0")) {

                        first_sec.setVisibility(View.VISIBLE);

                        if (chat_lin.getVisibility() == View.VISIBLE) {
                            chat_lin.setVisibility(View.GONE);
                        }
                    } else {
                        if (!QuaretroActivity.instance().isMesageNeedsToShow) {
                            first_sec.setVisibility(View.GONE);
                            chat_lin.setVisibility(View.GONE);
                        } else {
                            first_sec.setVisibility(View.GONE);
                            chat_lin.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // With no app user ID, the prompt is shown only when messaging is enabled; the
                // chat row is hidden in both cases.
                if (!QuaretroActivity.instance().isMesageNeedsToShow) {
                    first_sec.setVisibility(View.GONE);
                    chat_lin.setVisibility(View.GONE);
                } else {
                    first_sec.setVisibility(View.VISIBLE);
                    chat_lin.setVisibility(View.GONE);

                }
            }
        }

        // One catch covers the whole event block. An exception at any step, such as a null
        // EventConfig, skips everything after it: sponsors, location, name and both images.
        try {
            if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
                EventConfig eventConfig = DBAccessHelper.instance(QuaretroApplication
                        .getAppContext()).getEventConfig(PrefUtil.getString(getActivity(),
                        "eventid"));


                try {
                    // When the converted start and end dates are equal, a single date is shown;
                    // otherwise the two are joined with " - ". A conversion failure leaves
                    // event_date unchanged.
                    if (Utils.convertGMTtoLocal(eventConfig.getEventstartdate())
                            .equalsIgnoreCase(Utils.convertGMTtoLocal(eventConfig.getEventenddate()))) {
                        event_date.setText(Utils.convertGMTtoLocal(eventConfig.getEventstartdate()));
                    } else {
                        event_date.setText(Utils.convertGMTtoLocal(eventConfig.getEventstartdate())
                                + " - " + Utils.convertGMTtoLocal(eventConfig.getEventenddate()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The return value is not used here; the sponsors are read again through the same
                // getter below.
                QuaretroApplication.getInstance().getSponsors();

                Exhibitors exhi_data = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getExhibitors();

                // A null or empty exhibitor result leaves both exhibitor lists as they were and
                // only logs the fact.
                if (exhi_data != null && exhi_data.size() > 0) {
                    exhi_list.addAll(exhi_data);

                    ComparatorExhibitors order = new ComparatorExhibitors();
                    Collections.sort(exhi_list, order);
                    // Reversing after the ascending sort moves featured exhibitors to the front.
                    // It also reverses the database order within each group, because the sort kept
                    // that order.
                    Collections.reverse(exhi_list);

                    // The overview slider shows at most five exhibitors. With seven sorted
                    // entries, only indices 0 to 4 are copied, which are the featured ones first.
                    if (exhi_list.size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            exhi_list_sorting.add(exhi_list.get(i));
                        }
                    } else {
                        exhi_list_sorting.addAll(exhi_list);
                    }

                } else {
                    System.out.println("OverviewFragment.onCreateView exhibor dont have");
                }

                // Cleared before refilling so that rebuilding the view does not stack a second
                // copy of the sponsors onto the list.
                sponsorsArrayList.clear();

                if (QuaretroApplication.getInstance().getSponsors() != null && QuaretroApplication
                        .getInstance().getSponsors().getResource().size() > 0) {

                    // Like the exhibitors, sponsors are capped at the first five in their stored
                    // order. The slider adapter, dots and swipe handling are wired only when
                    // sponsors are already cached; otherwise loadSponsorData fetches them.
                    if (QuaretroApplication.getInstance().getSponsors().getResource().size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            sponsorsArrayList.add(QuaretroApplication.getInstance().getSponsors()
                                    .getResource().get(i));
                        }
                    } else {
                        sponsorsArrayList.addAll(QuaretroApplication.getInstance().getSponsors()
                                .getResource());
                    }
                    setSponsorAdapter();
                    setUiPageViewController();
                    viewpagerSwipeHandlingMethod();
                } else {
                    loadSponsorData();
                }

                // The location row is hidden when no event location is stored, so an empty value
                // never shows a bare row.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication
                        .KEYEVENTLOCATION).isEmpty()) {
                    ov_location.setVisibility(View.VISIBLE);
                    event_location.setText(PrefUtil.getString(getActivity(), TalteTraApplication
                            .KEYEVENTLOCATION));
                } else {
                    ov_location.setVisibility(View.GONE);
                }

                event_name.setText(eventConfig.getEventname());

                // The placeholder stays visible until Glide finishes loading, and it also remains
                // if the load fails.
                Glide.with(getActivity())
                        .load("https://api.quaretro.example/api/v2/files/" + eventConfig.getEventicon()
                                + "?api_key=YOUR_API_KEY")
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.placeholder))
                        .into(icon);


                Glide.with(getActivity())
                        .load("https://api.quaretro.example/api/v2/files/" + eventConfig.getEventcover()
                                + "?api_key=YOUR_API_KEY")
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.placeholder))
                        .into(bg_image1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the event icon opens About only when that screen is enabled.
                if (Constant.NEED_TO_SHOW_ABOUT) {
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });

        setNesAdaper();
        setHomeNewsAdapter();
        setNewstUiPagerController();
        viewNewspagerSwipeHandlingMethod();

        setExhiAdapter();
        setUiPageViewController3();
        viewpagerSwipeHandlingMethod3();

        setScheduleAdapter();
        viewpagerSwipeHandlingMethod4();

        setMapAdpater();
        setUiAPagerMap();
        viewpagerSwipeHandlingMethodMap();

        recyclerView = (RecyclerView) mView.findViewById(R.id.speaker_recycler);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Speakers are taken from the first source that has data. The order is the list already
        // held by the fragment, then bookmarks, then the application's event data, and finally an
        // asynchronous database load.
        if (speakers == null) {
            speakers = new Speakers();
        }

        if (speakers != null && speakers.size() > 0) {
            setAdapter();
        } else if (isFromBookmarks) {
            loadSpeakersFromBookmarks();
        } else if (!loadSingleSpeaker) {
            Event eventData = QuaretroApplication.getEventData();
            if (eventData != null && eventData.getSpeakers() != null &&
                    eventData.getSpeakers().size() > 0) {
                speakers.addAll(eventData.getSpeakers());
                setAdapter();
            } else {
                // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
                // instead of waiting in the default serial queue.
                new getSyncData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            new getSyncData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        start_networking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("OverviewFragment.onClick" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYISNETWORKING));
                // Only a signed-in user whose networking flag is "0" goes to profile creation,
                // with the "ov" extra. Everyone else, including users already networking, is sent
                // to sign-in.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID).isEmpty() && PrefUtil.getString(getActivity(), TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("0")) {
                    Intent intent = new Intent(getActivity(), CreateProfileActivity1.class);
                    intent.putExtra("ov", "ov");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                } else {
                    Intent intent = new Intent(getActivity(), SignInOptionActivity1.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });

        // Set only after the whole view is built. An exception that escapes earlier leaves the
        // flag unchanged.
        Constant.isOverViewInitialize = true;

        if (Utils.isConnected()) {

            try {
                // If the last recorded screen was a different one, its exit is logged after this
                // entry succeeds. Otherwise the screen is only recorded as "overview". Failures
                // are ignored, and the last screen stays as it was.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty()
                        && !PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("overview")) {
                    new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            // This reads the preference when the callback runs, not when the
                            // request was made.
                            exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                        }

                        @Override
                        public void onFailure() {

                        }
                    }).callAnalytics("entry", "overview");
                } else {
                    new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            PrefUtil.putString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYLASTSCREEN, "overview");
                        }

                        @Override
                        public void onFailure() {

                        }
                    }).callAnalytics("entry", "overview");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mView;
    }
}
