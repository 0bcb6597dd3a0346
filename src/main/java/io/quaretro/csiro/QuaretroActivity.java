/*
 * Ties the event's menu, bottom bar and sections together around one shared state: the current
 * section, the menu entries and the section names and flags held in Constant. onCreate reads the
 * stored user and event, sets up header, drawer and bottom bar, and builds the menu from the tabs
 * in the database before any section is shown; loadDataForEventTabs can later rebuild it from the
 * server. buildMenu fills mMenuDataList and Constant, then updateBottomBar derives up to four
 * bottom items from that list, and selectMenu keeps drawer and bar highlighting the same section.
 * Every section shown inside base_container passes through showSection, which records it in
 * mCurrentSection and Constant.menuType. While the screen is resumed, pushes on the bus and
 * ChatMgr's callback refresh the unread message badge.
 */
package io.quaretro.csiro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.onesignal.OneSignal;
import com.squareup.otto.Subscribe;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.model.ChatThreadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.quaretro.csiro.BottomNavigation.CustomBottomNavigationView;
import io.quaretro.csiro.BottomNavigation.CustomeViewShadow;
import io.quaretro.csiro.about.AboutActivity;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.bookmark.BookMarkFragment;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.MessagesFragment;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment;
import io.quaretro.csiro.feed.FeedFragment;
import io.quaretro.csiro.globalsearch.GlobalSearchActvity;
import io.quaretro.csiro.maps.MapFragment;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.menu.NavigationMenuAdapter;
import io.quaretro.csiro.news.NewsMainFragment;
import io.quaretro.csiro.notification.NotificationActivity;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.profile.Profile1Activity;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.schedules.OnScheduleEventOnClick;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.socialpost.SocialFeedFragment;
import io.quaretro.csiro.speaker.SpeakerFragment1;
import io.quaretro.csiro.sponsors.NewSponsorFragment;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.webservice.Constant;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The event's main screen, which hosts every section. Its drawer lists the home screen and the
 * sections the event's tabs (apptabs) switch on, under the tabs' names, and has the scanner,
 * notifications (with the count of unread ones), settings, admin and log in / log out entries;
 * the bottom bar holds the first four sections around the home button. A section is shown in
 * base_container (a fragment with its own header, which opens the drawer through
 * onNavigationMenuIconClick) or is its own screen (about, notifications, global search). Loading
 * the tabs also fills the sections' names and visibility flags in Constant.
 */
public class QuaretroActivity extends BaseActivity implements NavigationMenuAdapter.OnMenuItemClickListener,
        ChatThreadsListener {

    /**
     * NotificationActivity answers this request with result 101 when it closes.
     */
    private static final int REQUEST_NOTIFICATIONS = 101;
    /**
     * Bundle key for the section on screen; it holds a MenuType name, read back with
     * MenuType.valueOf in onCreate.
     */
    private static final String STATE_SECTION = "section";
    /**
     * The bottom bar has two sections on each side of the home button.
     */
    private static final int BOTTOM_SLOTS_PER_SIDE = 2;
    /**
     * Blank bottom items get the id 1000 plus their slot, 1000 to 1004, with 1002 as the home
     * button's middle slot; section items use ordinal plus one, which stays clear of these while
     * MenuType has fewer than 1000 constants.
     */
    private static final int BOTTOM_BLANK_ID_BASE = 1000;

    /**
     * Set in onCreate and onResume, cleared in onDestroy only while it still points at this
     * activity, so instance() can return null when no QuaretroActivity exists.
     */
    private static QuaretroActivity sInstance;
    /**
     * Static, so other screens can read it without an activity reference; only updateBottomBar
     * writes it.
     */
    private static String sBottomVisibility = "GONE";

    // Bound by QuaretroActivity_ViewBinding
    RecyclerView mRecyclerView;
    ImageView scanner;
    ImageView notification;
    /**
     * The drawer's bell count; notification_count_tv_top is the top bell's count, and
     * updateNotificationCount sets both to the same value.
     */
    MontserratTextView notificationBadge;
    ImageView setting;
    ImageView iv_cancel;
    MontserratTextView menu_logout;
    ImageView logo;
    ImageView notifications_top;
    MontserratTextView notification_count_tv_top;
    MontserratTextView admin_txt;
    ImageView image_admin;
    /**
     * The bar, its shadow and the home button are shown and hidden together by updateBottomBar.
     */
    CustomBottomNavigationView customBottomNavigationView;
    CustomeViewShadow customeViewShadow;
    FloatingActionButton bottom_fab;
    /**
     * Visible only while the home section is on screen, as set by showSection and the restore path
     * in onCreate.
     */
    FrameLayout top_noti_frame;

    /**
     * Created in setUpDrawer; buildMenu, selectMenu and getUnreadCountMethod all use it, so those
     * must not run before setUpDrawer.
     */
    public NavigationMenuAdapter mNavigationMenuAdapter;
    /**
     * The menu entry of the section on screen.
     */
    public MenuData main_menu_data;
    /**
     * True when the event has a messages tab.
     */
    public boolean isMesageNeedsToShow;

    /**
     * Looked up in onCreate; the drawer methods check it for null before using it.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Home at position 0, then one entry per enabled, known tab type in tab order; each entry's
     * position equals its index here.
     */
    private final ArrayList<MenuData> mMenuDataList = new ArrayList<>();
    /**
     * At most four entries, rebuilt by updateBottomBar and searched by the bottom bar's item
     * listener to map a tapped item back to its section.
     */
    private final ArrayList<MenuData> mBottomMenuList = new ArrayList<>();
    private OnScheduleEventOnClick mOnScheduleEventOnClick;
    private RestApi mRestApi;
    /**
     * Null until the first showSection or a restore from saved state; buildMenu and
     * updateBottomBar fall back to HOME while it is null.
     */
    private MenuType mCurrentSection;
    /**
     * The home section's title: the event config's name, else the stored event name.
     */
    private String mHomeTitle = "";

    public static QuaretroActivity instance() {
        // May be null before any QuaretroActivity is created or after the last one is destroyed.
        return sInstance;
    }

    /**
     * "VISIBLE" while the bottom bar is shown (the sections then keep their last rows clear of
     * it), "GONE" otherwise.
     */
    public static String getBottomVisibility() {
        // Returns the last value updateBottomBar set, even after this activity is gone.
        return sBottomVisibility;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quaretro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that fragments restored during super.onCreate already get
        // this activity from instance().
        sInstance = this;
        super.onCreate(savedInstanceState);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The Retrofit service used only by loadDataForEventTabs.
        mRestApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String userId = PrefUtil.getString(this, TalteTraApplication.KEYUSERID);
        // A stored id replaces the application's APP_USER_ID only when non-empty; an empty stored
        // id leaves the field as it was.
        if (!userId.isEmpty()) {
            QuaretroApplication.APP_USER_ID = userId;
        }
        // Fills the application's event data from the database, which the config read below
        // depends on.
        QuaretroApplication.loadDataFromDB();
        EventConfig eventConfig = QuaretroApplication.getEventData().getEventConfig();
        // Prefers the loaded config's event name; a missing config or name falls back to the name
        // stored in preferences.
        if (eventConfig != null && eventConfig.getEventname() != null) {
            mHomeTitle = eventConfig.getEventname();
        } else {
            mHomeTitle = PrefUtil.getString(this, TalteTraApplication.KEYEVENTNAME);
        }

        // One theme colour, computed once, colours the status bar, header, drawer selection and
        // the home button.
        int theme = themeColor();
        setStatusBarColorValue(theme);
        setUpBaseHeader(theme);
        // setUpDrawer creates the menu adapter and setUpBottomBar installs the item listener
        // before buildMenu fills both, so the menu exists before any section is selected.
        setUpDrawer(theme);
        setUpBottomBar(theme);
        // Built from the database's tabs only; a server reload happens only when
        // loadDataForEventTabs is called.
        buildMenu(storedEventTabs());

        // The saved section is reselected in drawer and bar without creating a new fragment, since
        // the restored one is already in base_container.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_SECTION) != null) {
            // The fragment manager restores the section's fragment itself.
            mCurrentSection = MenuType.valueOf(savedInstanceState.getString(STATE_SECTION));
            selectMenu(mCurrentSection);
            // Mirrors showSection: the top bell is shown on the home section only.
            top_noti_frame.setVisibility(mCurrentSection == MenuType.HOME ? View.VISIBLE : View.GONE);
        } else if ("invite".equals(getIntent().getStringExtra("invite"))) {
            // Opened from an "invite_push" notification: the invitations are in the messages.
            displayChatList(Constant.MESSAGE_NAME);
        } else {
            // A fresh start without an invite extra always opens the home section.
            displayHome();
        }

        // The map service is started only when a connection is available at creation.
        if (NetworkUtils.isInternetAvailable(this)) {
            startService(new Intent(this, MapService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static reference in case another instance took it while this one was in the
        // background.
        sInstance = this;
        // Registered here and unregistered in onPause, so pushes refresh the counts only while
        // this screen is in the foreground and registrations stay paired.
        mBus.register(mPushSubscriber);
        updateUserViews();
        updateNotificationCount();
        getUnreadCountMethod();
        // Chat data is fetched only for a known user; ChatMgr answers through updateChatData.
        if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
            new ChatMgr(this, this).getServerData();
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so no push handler runs once the screen is pausing.
        mBus.unregister(mPushSubscriber);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before the first section is shown, so a restore with no entry falls to
        // the invite or home path.
        if (mCurrentSection != null) {
            outState.putString(STATE_SECTION, mCurrentSection.name());
        }
    }

    @Override
    protected void onDestroy() {
        // Another QuaretroActivity may already have replaced the reference; it is cleared only if
        // it is still this one.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is read again whatever result code NotificationActivity returns.
        if (requestCode == REQUEST_NOTIFICATIONS) {
            updateNotificationCount();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops the fragment back stack, then returns from
        // any other section to home, and only on home leaves the screen.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (mCurrentSection != null && mCurrentSection != MenuType.HOME) {
            displayHome();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A released touch is reported to the schedule screen that asked for it (it closes its
     * pop-up).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release of a touch is reported, and the event is still dispatched as usual
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP && mOnScheduleEventOnClick != null) {
            mOnScheduleEventOnClick.onTouchUp();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A chat message, connection request or meeting request arrived (see
     * push.PushNotificationReceivedHandler): the unread counts are fetched again. It is an object
     * of its own on the bus, as the chat list's adapter registers this activity there too.
     */
    private final Object mPushSubscriber = new Object() {
        @Subscribe
        public void post(String message) {
            // Otto delivers any posted String here, so null and other strings must be tolerated.
            if (message == null) {
                return;
            }
            String[] parts = message.split("_");
            // Only messages splitting into four or more parts on "_" trigger a refresh, for
            // example "a_b_c_d"; shorter strings are ignored, as is any message while no user id
            // is set.
            if (parts.length >= 4 && !TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                new ChatMgr(QuaretroActivity.this, QuaretroActivity.this).getServerData();
            }
        }
    };

    @Override
    public void updateChatData(ChatThreads chatThreads) {
        // The threads themselves are not used; the badge is read from the application's cached
        // unread count.
        getUnreadCountMethod();
    }

    private void setUpBaseHeader(int theme) {
        // The sections draw their own header; the news pager shows this one
        // (showBaseHeaderContainer).
        mBaseHeaderContainer.setVisibility(View.GONE);
        hideBookMarkIcon();
        hideSaveShareIcone();
        hideSaveTv();
        setToolbarContainerBackgroundColor(theme);
        // The header's menu icon opens the drawer the same way the sections' own headers do.
        mNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationMenuIconClick();
            }
        });
        mGlobalSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayGlobalSearch();
            }
        });
    }

    private void setUpDrawer(int theme) {
        mNavigationMenuAdapter = new NavigationMenuAdapter(this);
        // The selected drawer entry is drawn in the event's theme colour.
        mNavigationMenuAdapter.setSelectedColor(theme);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mNavigationMenuAdapter);

        String logoName = PrefUtil.getString(this, TalteTraApplication.KEYEVENTMENULOGO);
        // The menu logo is preferred; without it the event logo is used, and with neither the
        // layout's logo image stays as it is.
        if (logoName.isEmpty()) {
            logoName = PrefUtil.getString(this, TalteTraApplication.KEYEVENTLOGO);
        }
        if (!logoName.isEmpty()) {
            // The image is fetched from the files URL built by fileUrl, with a placeholder shown
            // until it loads.
            Glide.with(this).load(fileUrl(logoName))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(logo);
        }

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                openScanner();
            }
        });
        // The drawer bell and the top bell share one listener, so both open the same notification
        // list.
        View.OnClickListener notificationsClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                displayNotifications();
            }
        };
        notification.setOnClickListener(notificationsClick);
        notifications_top.setOnClickListener(notificationsClick);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                openSettings();
            }
        });
        // The admin text and icon share one listener; updateUserViews shows them only to a
        // signed-in admin.
        View.OnClickListener adminClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                startActivity(new Intent(QuaretroActivity.this, DashboardActivity.class));
            }
        };
        admin_txt.setOnClickListener(adminClick);
        image_admin.setOnClickListener(adminClick);
        menu_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                // One entry does both jobs: a signed-in user is asked to confirm logging out,
                // anyone else goes to sign in; updateUserViews sets the matching label.
                if (isSignedIn()) {
                    showLogoutDialog();
                } else {
                    displayLogin();
                }
            }
        });
    }

    private void setUpBottomBar(int theme) {
        // Tinted with the theme colour passed in, which onCreate computes once.
        bottom_fab.setBackgroundTintList(ColorStateList.valueOf(theme));
        bottom_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayHome();
            }
        });
        // Labels are always shown under the icons, including for the empty middle slot.
        customBottomNavigationView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        customBottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The tapped id is matched against bottomItemId of each bottom entry; blank items
                // are disabled and an unmatched id returns false, so the selection does not
                // change.
                for (MenuData menuData : mBottomMenuList) {
                    if (bottomItemId(menuData.getMenuType()) == item.getItemId()) {
                        openSection(menuData);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reloads the event's tabs from the server into the database (online only) and rebuilds the
     * menu from them; offline or on failure the menu keeps the tabs the database holds.
     */
    public void loadDataForEventTabs() {
        final String eventId = PrefUtil.getString(this, TalteTraApplication.KEYEVENTID);
        // With no stored event id or no connection, the menu is rebuilt from the database's tabs
        // without a request.
        if (eventId.isEmpty() || !NetworkUtils.isInternetAvailable(this)) {
            buildMenu(storedEventTabs());
            return;
        }
        // The filter wraps the event id, so event id 42 gives "(eventid=42)".
        mRestApi.getEventTabs("(eventid=" + eventId + ")").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response arriving after the screen started finishing is dropped, so no views
                // are touched.
                if (isFinishing()) {
                    return;
                }
                DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroActivity.this);
                if (response.code() == 200 && response.body() != null) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // An empty JSON array where an object is expected reads as null instead of
                        // failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode resource = mapper.readTree(response.body().string()).get("resource");
                        // The database is touched only when the body's "resource" field is an
                        // array; any other body keeps the stored tabs.
                        if (resource != null && resource.isArray()) {
                            EventTabs tabs = mapper.readValue(resource.toString(), EventTabs.class);
                            // Parsing is done before the flush, so a body that fails to parse
                            // leaves the stored tabs in place.
                            dbAccessHelper.flushEventTabs();
                            dbAccessHelper.insertEventTabs(tabs);
                            // The in-memory event data is refreshed from what the database now
                            // holds, not from the parsed list.
                            QuaretroApplication.getEventData().setEventTabs(dbAccessHelper.getEventTabs());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached for any response code, so the menu is rebuilt from whatever the database
                // holds after this call.
                buildMenu(storedEventTabs());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a failed request the menu keeps the entries it was last built with.
                t.printStackTrace();
            }
        });
    }

    /**
     * The event's tabs as the database holds them; null when it holds none or cannot be read.
     */
    private EventTabs storedEventTabs() {
        try {
            // Any exception from the database read is swallowed and reported as null, which
            // buildMenu treats as no tabs.
            return DBAccessHelper.instance(this).getEventTabs();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The menu: the home screen, then each enabled tab in tab order. Each tab also sets its
     * section's name and visibility flag in Constant.
     */
    private void buildMenu(EventTabs tabs) {
        // Names and flags are reset before each build, so a tab switched off since the last build
        // no longer shows anywhere that reads Constant.
        clearSectionConstants();
        mMenuDataList.clear();
        mNavigationMenuAdapter.setTitle(MenuType.HOME, getString(R.string.shell_home));
        // The home entry is always first, at position 0, whatever the tabs say.
        mMenuDataList.add(newMenuData(MenuType.HOME, 0));

        if (tabs != null) {
            // A sorted copy, so the stored list keeps its order; Collections.sort is stable, so
            // tabs with equal taborder keep their stored order, and orders 3, 1, 2 come out as 1,
            // 2, 3.
            List<EventTab> ordered = new ArrayList<>(tabs);
            Collections.sort(ordered, new Comparator<EventTab>() {
                @Override
                public int compare(EventTab one, EventTab other) {
                    return Integer.compare(one.getTaborder(), other.getTaborder());
                }
            });
            for (EventTab tab : ordered) {
                // Null entries and disabled tabs are skipped before their type is looked up.
                if (tab == null || !tab.getIsenabled()) {
                    continue;
                }
                MenuType type = menuTypeOf(tab.getTabslected());
                // Unknown types, a home tab and a second tab of a type already added are skipped,
                // so the first tab of each type in tab order wins.
                if (type == null || type == MenuType.HOME || findMenuData(type) != null) {
                    continue;
                }
                // A tab without a display name gets an empty title instead of null.
                String name = tab.getDisplaytabname() != null ? tab.getDisplaytabname() : "";
                applyTab(type, name);
                mNavigationMenuAdapter.setTitle(type, name);
                // The position is the list's size before adding, which equals the new entry's
                // index.
                mMenuDataList.add(newMenuData(type, mMenuDataList.size()));
            }
        }
        // Follows the message flag applyTab has just set during this build.
        isMesageNeedsToShow = Constant.NEED_TO_SHOW_MESSAGE;

        mNavigationMenuAdapter.setItems(mMenuDataList);
        // The section on screen stays selected across rebuilds; before any section is shown, home
        // is selected.
        selectMenu(mCurrentSection != null ? mCurrentSection : MenuType.HOME);
        // The bottom bar and the message badge both read the list just built, so they run after it
        // is complete.
        updateBottomBar();
        getUnreadCountMethod();
    }

    private static MenuType menuTypeOf(String tabSelected) {
        // A tab with no type string matches no section.
        if (tabSelected == null) {
            return null;
        }
        for (MenuType menuType : MenuType.values()) {
            // The tab's value is trimmed and compared ignoring case, so values differing only in
            // case or outer spaces still match; the first matching MenuType wins.
            if (menuType.type().equalsIgnoreCase(tabSelected.trim())) {
                return menuType;
            }
        }
        return null;
    }

    private static void clearSectionConstants() {
        // Gallery and bookmarks have names but no flag here, and about has a flag but no name,
        // matching what applyTab sets.
        Constant.SCHEDULE_NAME = "";
        Constant.SPEAKER_NAME = "";
        Constant.SPONSOR_NAME = "";
        Constant.EXHIBITOR_NAME = "";
        Constant.MAP_NAME = "";
        Constant.MESSAGE_NAME = "";
        Constant.NEWS_NAME = "";
        Constant.SOCIAL_NAME = "";
        Constant.GALLERY_NAME = "";
        Constant.WEBVIEW_NAME = "";
        Constant.POLL_NAME = "";
        Constant.BOOKMARKS_NAME = "";
        Constant.NEED_TO_SHOW_SCHEDULE = false;
        Constant.NEED_TO_SHOW_SPEAKER = false;
        Constant.NEED_TO_SHOW_SPONSOR = false;
        Constant.NEED_TO_SHOW_EXHIBITOR = false;
        Constant.NEED_TO_SHOW_MAPS = false;
        Constant.NEED_TO_SHOW_MESSAGE = false;
        Constant.NEED_TO_SHOW_NEWS = false;
        Constant.NEED_TO_SHOW_SOCIAL = false;
        Constant.NEED_TO_SHOW_WEBVIEW = false;
        Constant.NEED_TO_SHOW_POLL_LIVE_QA = false;
        Constant.NEED_TO_SHOW_ABOUT = false;
    }

    private static void applyTab(MenuType type, String name) {
        // Called once per kept tab; sections not listed, such as home, change nothing.
        switch (type) {
            case SCHEDULE:
                Constant.SCHEDULE_NAME = name;
                Constant.NEED_TO_SHOW_SCHEDULE = true;
                break;
            case SPEAKERS:
                Constant.SPEAKER_NAME = name;
                Constant.NEED_TO_SHOW_SPEAKER = true;
                break;
            case SPONSORS:
                Constant.SPONSOR_NAME = name;
                Constant.NEED_TO_SHOW_SPONSOR = true;
                break;
            case EXHIBITOR:
                Constant.EXHIBITOR_NAME = name;
                Constant.NEED_TO_SHOW_EXHIBITOR = true;
                break;
            case MAPS:
                Constant.MAP_NAME = name;
                Constant.NEED_TO_SHOW_MAPS = true;
                break;
            case MESSAGE:
                Constant.MESSAGE_NAME = name;
                Constant.NEED_TO_SHOW_MESSAGE = true;
                break;
            case NEWS:
                Constant.NEWS_NAME = name;
                Constant.NEED_TO_SHOW_NEWS = true;
                break;
            case SOCIAL_FEED:
                Constant.SOCIAL_NAME = name;
                Constant.NEED_TO_SHOW_SOCIAL = true;
                break;
            // Gallery and bookmarks record only a name, and about below only a flag, because
            // Constant has no other field for them.
            case GALLERY:
                Constant.GALLERY_NAME = name;
                break;
            case WEBVIEW:
                Constant.WEBVIEW_NAME = name;
                Constant.NEED_TO_SHOW_WEBVIEW = true;
                break;
            case POLL:
                Constant.POLL_NAME = name;
                Constant.NEED_TO_SHOW_POLL_LIVE_QA = true;
                break;
            case BOOKMARKS:
                Constant.BOOKMARKS_NAME = name;
                break;
            case ABOUT:
                Constant.NEED_TO_SHOW_ABOUT = true;
                break;
            default:
                break;
        }
    }

    private static MenuData newMenuData(MenuType type, int position) {
        MenuData menuData = new MenuData();
        menuData.setMenuType(type);
        // The selected type equals the type, so an entry always selects its own section.
        menuData.setSelectedMenuType(type);
        menuData.setPosition(position);
        // Only the sections listed get icons of their own; every other type uses menu_item_icon
        // for both states.
        switch (type) {
            case SCHEDULE:
                menuData.setIcon(R.drawable.schedule_background);
                menuData.setSelectedIcon(R.drawable.schedule_white);
                break;
            case SPEAKERS:
                menuData.setIcon(R.drawable.speaker_icon_background);
                menuData.setSelectedIcon(R.drawable.speaker_white);
                break;
            case SPONSORS:
                menuData.setIcon(R.drawable.sponson_icon_selector);
                menuData.setSelectedIcon(R.drawable.sponsors_white);
                break;
            case EXHIBITOR:
                menuData.setIcon(R.drawable.partner_icon_background);
                menuData.setSelectedIcon(R.drawable.partners_white);
                break;
            case MAPS:
                menuData.setIcon(R.drawable.map_icon_selector);
                menuData.setSelectedIcon(R.drawable.map_white);
                break;
            case MESSAGE:
                menuData.setIcon(R.drawable.chat_icon_selector);
                menuData.setSelectedIcon(R.drawable.chat_white);
                break;
            case SOCIAL_FEED:
                menuData.setIcon(R.drawable.socialfeed_icon_selector);
                menuData.setSelectedIcon(R.drawable.soicial_feed_white);
                break;
            default:
                menuData.setIcon(R.drawable.menu_item_icon);
                menuData.setSelectedIcon(R.drawable.menu_item_icon);
                break;
        }
        return menuData;
    }

    private MenuData findMenuData(MenuType type) {
        // Returns the first entry of that type, or null when the type is not in the menu.
        for (MenuData menuData : mMenuDataList) {
            if (menuData.getMenuType() == type) {
                return menuData;
            }
        }
        return null;
    }

    /**
     * Marks the section's entry as selected in the drawer and the bottom bar.
     */
    private void selectMenu(MenuType type) {
        MenuData menuData = findMenuData(type);
        if (menuData == null) {
            // A type missing from the menu still gets a detached entry, with position -1, so
            // main_menu_data and the adapter never hold null.
            menuData = newMenuData(type, -1);
        }
        main_menu_data = menuData;
        // The adapter highlights the entry stored here, and the redraw moves the highlight.
        mNavigationMenuAdapter.previousMenuData = menuData;
        mNavigationMenuAdapter.notifyDataSetChanged();

        Menu menu = customBottomNavigationView.getMenu();
        MenuItem item = menu.findItem(bottomItemId(type));
        if (item == null) {
            // A section without a bottom item (the home screen too) checks the blank middle slot.
            item = menu.findItem(BOTTOM_BLANK_ID_BASE + BOTTOM_SLOTS_PER_SIDE);
        }
        if (item != null) {
            item.setChecked(true);
        }
    }

    private static int bottomItemId(MenuType type) {
        // Ordinal plus one keeps every section id above 0, which is Menu.NONE; a type with ordinal
        // 3 gets id 4.
        return type.ordinal() + 1;
    }

    /**
     * The first four sections (the about page excepted), two on each side of the home button's
     * blank middle slot; slots without a section stay blank. With no section the bar is hidden.
     */
    private void updateBottomBar() {
        mBottomMenuList.clear();
        for (MenuData menuData : mMenuDataList) {
            MenuType type = menuData.getMenuType();
            // Home and about never take a bottom slot; about also opens its own screen rather than
            // a section.
            if (type == MenuType.HOME || type == MenuType.ABOUT) {
                continue;
            }
            mBottomMenuList.add(menuData);
            // Stops after four entries; for example with home, schedule, speakers, about, maps,
            // message and news the bar gets schedule, speakers, maps and message.
            if (mBottomMenuList.size() == BOTTOM_SLOTS_PER_SIDE * 2) {
                break;
            }
        }

        Menu menu = customBottomNavigationView.getMenu();
        // All items are cleared and re-added on each build, so no item from a removed section is
        // left behind.
        menu.clear();
        // With no section the three views are hidden and the shared visibility reads "GONE".
        if (mBottomMenuList.isEmpty()) {
            sBottomVisibility = "GONE";
            customBottomNavigationView.setVisibility(View.GONE);
            customeViewShadow.setVisibility(View.GONE);
            bottom_fab.setVisibility(View.GONE);
            return;
        }
        int order = 0;
        for (int slot = 0; slot < BOTTOM_SLOTS_PER_SIDE * 2 + 1; slot++) {
            // The five slots map to list indexes 0, 1, then the middle, then 2 and 3; with three
            // sections, slot 3 shows index 2 and slot 4 (index 3) is added blank with id 1004.
            int index = slot < BOTTOM_SLOTS_PER_SIDE ? slot : slot - 1;
            if (slot == BOTTOM_SLOTS_PER_SIDE || index >= mBottomMenuList.size()) {
                menu.add(Menu.NONE, BOTTOM_BLANK_ID_BASE + slot, order++, "").setEnabled(false);
            } else {
                MenuData menuData = mBottomMenuList.get(index);
                // The title is the name applyTab stored during the same build, so a tab without a
                // display name shows an empty label.
                String title = sectionTitle(menuData.getMenuType());
                menu.add(Menu.NONE, bottomItemId(menuData.getMenuType()), order++, title)
                        .setIcon(menuData.getIcon());
            }
        }
        sBottomVisibility = "VISIBLE";
        customBottomNavigationView.setVisibility(View.VISIBLE);
        customeViewShadow.setVisibility(View.VISIBLE);
        bottom_fab.setVisibility(View.VISIBLE);
        // The items were just recreated, so the current section's item is checked again.
        selectMenu(mCurrentSection != null ? mCurrentSection : MenuType.HOME);
    }

    private static String sectionTitle(MenuType type) {
        switch (type) {
            case SCHEDULE:
                return Constant.SCHEDULE_NAME;
            case SPEAKERS:
                return Constant.SPEAKER_NAME;
            case SPONSORS:
                return Constant.SPONSOR_NAME;
            case EXHIBITOR:
                return Constant.EXHIBITOR_NAME;
            case MAPS:
                return Constant.MAP_NAME;
            case MESSAGE:
                return Constant.MESSAGE_NAME;
            case NEWS:
                return Constant.NEWS_NAME;
            case SOCIAL_FEED:
                return Constant.SOCIAL_NAME;
            case GALLERY:
                return Constant.GALLERY_NAME;
            case WEBVIEW:
                return Constant.WEBVIEW_NAME;
            case POLL:
                return Constant.POLL_NAME;
            case BOOKMARKS:
                return Constant.BOOKMARKS_NAME;
            default:
                // Home, about and any other type without a name in Constant get an empty title.
                return "";
        }
    }

    /**
     * Shows the unread chat messages (from the chat cache) on the messages entries of the drawer
     * and the bottom bar.
     */
    public void getUnreadCountMethod() {
        // Without a user id the count is an empty string, which removes the badges below.
        String count = TextUtils.isEmpty(QuaretroApplication.APP_USER_ID) ? "" : QuaretroApplication.getUnreadCount();
        mNavigationMenuAdapter.setCount(MenuType.MESSAGE, count);
        int itemId = bottomItemId(MenuType.MESSAGE);
        // When the bottom bar has no messages item only the drawer's count is updated.
        if (customBottomNavigationView.getMenu().findItem(itemId) == null) {
            return;
        }
        if (TextUtils.isEmpty(count)) {
            // An empty count removes the bar's badge rather than showing zero.
            customBottomNavigationView.removeBadge(itemId);
        } else {
            try {
                BadgeDrawable badge = customBottomNavigationView.getOrCreateBadge(itemId);
                // The count must be a decimal number; any other text throws, is caught, and leaves
                // the badge as it was.
                badge.setNumber(Integer.parseInt(count));
                badge.setVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the number of unread notifications stored for the event beside both bells.
     */
    private void updateNotificationCount() {
        int unread = 0;
        try {
            // The count is the size of the unread list; a failed read counts as 0 and hides both
            // badges.
            Notifications notifications = DBAccessHelper.instance(this).getUnreadNotifications();
            if (notifications != null) {
                unread = notifications.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (TextView badge : new TextView[]{notificationBadge, notification_count_tv_top}) {
            // Zero hides a badge, any positive count shows it, for example 3 gives "3".
            if (unread > 0) {
                badge.setText(String.valueOf(unread));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    private void updateUserViews() {
        // Only a signed-in user whose stored category is "admin", in any case, sees the admin
        // entry.
        boolean admin = isSignedIn() && PrefUtil.getString(this, TalteTraApplication.KEYUSERCATEGORY)
                .equalsIgnoreCase("admin");
        admin_txt.setVisibility(admin ? View.VISIBLE : View.GONE);
        image_admin.setVisibility(admin ? View.VISIBLE : View.GONE);
        // The same view is labelled log out or log in to match what its click does.
        menu_logout.setText(isSignedIn() ? R.string.shell_logout : R.string.shell_login);
    }

    /**
     * Opens the drawer menu (the sections' menu icons call this).
     */
    public void onNavigationMenuIconClick() {
        // The keyboard is hidden first so it does not stay over the opened drawer.
        CommonHelperClass.hideSoftKeyboard(this);
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onMenuItemClick(MenuData menuData) {
        closeDrawer();
        openSection(menuData);
    }

    private void openSection(MenuData menuData) {
        MenuType type = menuData.getMenuType();
        // The title is the tab name stored in Constant during the last build.
        String title = sectionTitle(type);
        switch (type) {
            case HOME:
                displayHome();
                break;
            case SCHEDULE:
                displaySchedules(title);
                break;
            case SPEAKERS:
                displaySpeakersList(title);
                break;
            case SPONSORS:
                displaySponsors(title);
                break;
            case EXHIBITOR:
                displayExhibitor(title);
                break;
            case MAPS:
                displayMaps(title);
                break;
            case MESSAGE:
                displayChatList(title);
                break;
            case NEWS:
                displayNews(title);
                break;
            case SOCIAL_FEED:
                // The menu's social entry opens SocialFeedFragment directly;
                // displaySocialFeedFragment shows FeedFragment under the same section type
                // instead.
                showSection(MenuType.SOCIAL_FEED, title, new SocialFeedFragment());
                break;
            case GALLERY:
                displayGallery(title);
                break;
            case WEBVIEW:
                displayWebView(title);
                break;
            case POLL:
                displayPolls(title);
                break;
            case BOOKMARKS:
                displayBookmarks(title);
                break;
            case ABOUT:
                // About opens a screen of its own, so mCurrentSection and the bars' selection stay
                // on the previous section.
                displayAbout();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment in base_container as the section on screen. The fragments the activity
     * shows in its views are removed first (the sections' pagers put their pages on the
     * activity's fragment manager); fragments without a view container, such as Glide's, stay.
     */
    private void showSection(MenuType type, String title, Fragment fragment) {
        // The section is recorded before any view or fragment change, so onSaveInstanceState and
        // selectMenu see the new one.
        mCurrentSection = type;
        // Mirrors the current section into the shared Constant field for code that reads it from
        // there.
        Constant.menuType = type;
        selectMenu(type);
        closeDrawer();
        CommonHelperClass.hideSoftKeyboard(this);
        // Each switch hides the shared header again, so only a section that asks for it, like
        // news, shows it.
        mBaseHeaderContainer.setVisibility(View.GONE);
        setHeaderTitle(title != null ? title : "");
        // Only the home section shows the top bell.
        top_noti_frame.setVisibility(type == MenuType.HOME ? View.VISIBLE : View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            FragmentTransaction removal = fragmentManager.beginTransaction();
            for (Fragment held : fragments) {
                // Only fragments placed in a view container have a non-zero id; fragments added
                // without one, such as Glide's, report 0 and are left in place.
                if (held.getId() != 0) {
                    removal.remove(held);
                }
            }
            // Removal is committed before the replacement; allowing state loss lets a switch
            // happen even after the state was saved, at the cost of that change not being kept in
            // saved state.
            removal.commitAllowingStateLoss();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.base_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The event's home screen.
     */
    public void displayHome() {
        // Home always uses the event title fixed in onCreate and a new OverviewFragment.
        showSection(MenuType.HOME, mHomeTitle, new OverviewFragment());
    }

    public void displaySchedules(String title) {
        showSection(MenuType.SCHEDULE, title, new NewScheduleFragment1());
    }

    public void displaySpeakersList(String title) {
        showSection(MenuType.SPEAKERS, title, new SpeakerFragment1());
    }

    public void displaySponsors(String title) {
        showSection(MenuType.SPONSORS, title, new NewSponsorFragment());
    }

    public void displayExhibitor(String title) {
        showSection(MenuType.EXHIBITOR, title, new NewExhibitorFragment());
    }

    public void displayMaps(String title) {
        showSection(MenuType.MAPS, title, new MapFragment());
    }

    /**
     * The messages (network, chats, scanned contacts); it needs a signed-in user, so without one
     * the sign-in screen opens.
     */
    public void displayChatList(String title) {
        // Without a signed-in user the section is not shown and mCurrentSection stays as it was.
        if (!isSignedIn()) {
            displayLogin();
            return;
        }
        showSection(MenuType.MESSAGE, title, new MessagesFragment());
    }

    /**
     * The news pager, which shows this screen's header (titled with the section's name).
     */
    public void displayNews(String title) {
        showSection(MenuType.NEWS, title, new NewsMainFragment());
    }

    /**
     * The external social feeds, which the home's social-news slider previews; its "view all"
     * links open them here. The section's own menu entry opens the in-app wall.
     */
    public void displaySocialFeedFragment(String title) {
        showSection(MenuType.SOCIAL_FEED, title, new FeedFragment());
    }

    public void displayGallery(String title) {
        showSection(MenuType.GALLERY, title, new GalleryFragment());
    }

    public void displayWebView(String title) {
        showSection(MenuType.WEBVIEW, title, new WebFragment());
    }

    /**
     * The polls and live Q&A, which answer, ask and like as the signed-in user; without one the
     * sign-in screen opens.
     */
    public void displayPolls(String title) {
        if (!isSignedIn()) {
            displayLogin();
            return;
        }
        showSection(MenuType.POLL, title, new PollFragment());
    }

    /**
     * The user's bookmarks; without a signed-in user the sign-in screen opens.
     */
    public void displayBookmarks(String title) {
        if (!isSignedIn()) {
            displayLogin();
            return;
        }
        showSection(MenuType.BOOKMARKS, title, new BookMarkFragment());
    }

    public void displayAbout() {
        startActivity(new Intent(this, AboutActivity.class));
        overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
    }

    /**
     * The notification list; the unread count is read again when it closes.
     */
    public void displayNotifications() {
        // The request code is what onActivityResult checks before recounting.
        startActivityForResult(new Intent(this, NotificationActivity.class), REQUEST_NOTIFICATIONS);
    }

    public void displayGlobalSearch() {
        startActivity(new Intent(this, GlobalSearchActvity.class));
    }

    public void displayLogin() {
        startActivity(new Intent(this, SignInOptionActivity1.class));
        overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
    }

    /**
     * Connection requests are sent from the network page of the messages.
     */
    public void displaySendRequest() {
        // Same path as the messages entry, so it also needs a signed-in user.
        displayChatList(Constant.MESSAGE_NAME);
    }

    /**
     * The chat list hands over the chat threads of the user's friends that it shows; nothing in
     * the shell reads them.
     */
    public void setFriendIds(List<ChatThreadItem> friendIds) {
    }

    /**
     * The listener is told of each released touch on this screen.
     */
    public void setOnScheduleEventOnClick(OnScheduleEventOnClick onScheduleEventOnClick) {
        // Only one listener is kept; setting another replaces it, and null stops the reports.
        mOnScheduleEventOnClick = onScheduleEventOnClick;
    }

    public void changeStatusBarColor(int colorResId) {
        // Takes a colour resource id and resolves it before applying.
        setStatusBarColorValue(ContextCompat.getColor(this, colorResId));
    }

    private void setStatusBarColorValue(int color) {
        // Status bar colouring needs API 21 or later; earlier versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window must draw the system bar background and not be translucent for the status
            // bar colour to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * The QR screen (own code, scanning attendees) for a signed-in user, else the sign-in screen.
     */
    private void openScanner() {
        if (isSignedIn()) {
            startActivity(new Intent(this, DialogActivity.class));
            overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
        } else {
            displayLogin();
        }
    }

    /**
     * The user's profile with its privacy switches (e-mail and phone shown or not), else the
     * sign-in screen.
     */
    private void openSettings() {
        if (isSignedIn()) {
            startActivity(new Intent(this, Profile1Activity.class));
        } else {
            displayLogin();
        }
    }

    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        ((TextView) dialog.findViewById(R.id.title_logout)).setText(R.string.shell_logout_confirm);
        TextView confirm = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancel = dialog.findViewById(R.id.cancel_dialog_btn);
        // The confirm button takes the event's theme colour each time the dialog opens.
        confirm.setBackgroundColor(themeColor());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logOut();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Leaves the event: the event's and the user's data are deleted from the database, every
     * stored setting is cleared, pushes stop, and the event picker opens as the only screen.
     */
    private void logOut() {
        try {
            // A failed database cleanup is logged and the log-out goes on, so settings are still
            // cleared.
            DBAccessHelper.instance(this).logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All stored preferences are cleared, then the local user id and sync flag are reset
        // separately in LocalPreferences.
        PrefUtil.clearAll(TalteTraApplication.getAppContext());
        LocalPreferences.saveStringPreferences(getApplicationContext(), "appuserid", "");
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", false);
        QuaretroApplication.APP_USER_ID = "";
        // The application's event is cleared, so a later event must be loaded again.
        QuaretroApplication.updateEvent(null);
        Constant.OPEN_REGISTRATION = false;
        try {
            // Turning off push delivery may throw; the error is logged and the log-out continues.
            OneSignal.setSubscription(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event picker opens in a cleared task, and this activity finishes as well.
        CommonHelperClass.navigateWithClearTask(this, FirstActivity.class);
        finish();
    }

    private boolean isSignedIn() {
        // Signed in needs both a stored user id and a set APP_USER_ID; either being empty counts
        // as signed out.
        return !PrefUtil.getString(this, TalteTraApplication.KEYUSERID).isEmpty()
                && !TextUtils.isEmpty(QuaretroApplication.APP_USER_ID);
    }

    private int themeColor() {
        String theme = PrefUtil.getString(this, TalteTraApplication.KEYEVENTTHEME);
        if (!theme.isEmpty()) {
            try {
                // A stored colour such as "#FF5722" is used as is; text Color.parseColor rejects
                // falls back to colorPrimary.
                return Color.parseColor(theme);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    private static String fileUrl(String name) {
        // Builds the file URL from the instance URL, the file name and the API key; a name
        // "logo.png" gives INSTANCE_URL + "files/logo.png?api_key=" + API_KEY.
        return TalteTraApplication.INSTANCE_URL + "files/" + name + "?api_key=" + TalteTraApplication.API_KEY;
    }
}
