/*
 * Builds the home overview screen of an event app: it reads the stored event id, user id and
 * theme, then fills a column of sliders for sponsors, exhibitors, featured sessions, maps, social
 * news and speakers. The data comes from the local database or the application's cached event
 * data, and REST calls through Retrofit fill any cache that is empty. onCreate loads map rows and
 * picks the speaker source, onCreateView binds views, applies the theme and builds each slider,
 * and onActivityCreated loads schedules and social feeds. Each slider pairs a ViewPager or
 * RecyclerView with a row of dot ImageViews that a page-change listener recolours. Chat threads
 * and networking suggestions are reloaded on every resume and on each Otto bus message, and those
 * messages also raise Flashbar notices with view, accept or decline actions.
 */
package io.quaretro.csiro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.ResourceItemTwo;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.model.ResourceItem;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.squareup.otto.Bus;
import io.quaretro.csiro.adpater.ExhibitorAddAdapter;
import io.quaretro.csiro.adpater.HomeNewsAdapter;
import io.quaretro.csiro.adpater.NewsAddAdapter;
import io.quaretro.csiro.adpater.OSpeakerAdapter;
import io.quaretro.csiro.adpater.OverviewMapAdapter1;
import io.quaretro.csiro.adpater.SponsorAddAdapter;
import io.quaretro.csiro.adpater.TestAdapter;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.model.OverviewChatModel;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;
import io.quaretro.csiro.webservice.QuaretroAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.adpater.OverviewChatAdapter;
import io.quaretro.csiro.chat.chatmodel.ChatAndInterest;
import io.quaretro.csiro.preferences.LocalPreferences;
import java.util.Collections;
import java.util.Comparator;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ViewGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import io.quaretro.csiro.about.AboutActivity;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import android.content.Context;
import android.widget.Toast;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.squareup.otto.Subscribe;
import io.quaretro.csiro.chat.ChatActivity;
import org.jetbrains.annotations.NotNull;
import android.text.TextUtils;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.track.Tracks;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import androidx.viewpager.widget.PagerAdapter;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.model.SponsorList;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import androidx.annotation.RequiresApi;
import com.squareup.picasso.Picasso;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.schedules.ScheduleDetail;
import com.taltetra.quaretro.database.BookMarkTyp;

/**
 * The fragment is handed to ChatMgr as its chat-thread listener and to each OverviewChatAdapter as
 * its click listener, so a tap on a chat card comes back here as onOverviewItemClick and reloads
 * the chat data.
 */
public class OverviewFragment extends Fragment implements  ChatThreadsListener ,OverviewClickListener{

    /**
     * Query string of social links as "type=link&" pairs, built by loadSocialLinksFromDB; it stays
     * null until that method finds at least one link.
     */
    String mAppendURL;
    Bundle mArguments;
    /**
     * Otto bus filled by the injector call in onCreate. It is registered in onStart and
     * unregistered in onStop, so post receives messages only while the fragment is started.
     */
    @Inject
    Bus mBus;
    /**
     * Suggested users with mutual interest counts. getServerData and getInterests reset it to an
     * empty Networkdata, and groupByOrderId replaces it with the sorted result.
     */
    Networkdata interests1;
    Networkdata interests2;
    private static final int VERTICAL_ITEM_SPACE = 20;
    private static final int LEFT_MARGIN_SPACE = 0;
    private static final int RIGHT_MARGIN_SPACE = 0;

    /**
     * Read from the arguments in onCreate. When true, loadSpeakersFromDB loads only the speaker
     * with speakerId, together with that speaker's sessions, instead of the whole speaker list.
     */
    boolean loadSingleSpeaker;
    private View mView;
    private BaseActivity mActivity;
    QuaretroAPI.Api api;
    ArrayList<Sponsor> checkSponosrList;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    ArrayList<MenuData> mMenuDataArrayList;
    LinearLayout news_pager_layout;
    /**
     * Fixed pair of drawables passed unchanged to every OverviewMapAdapter1 built in
     * setMapAdpater.
     */
    Integer[] mapsDrawableArray = new Integer[]{R.drawable.booth_map, R.drawable.map_location};
    /**
     * Every map row for the event, filled by loadMapsFromDB with location maps first and
     * interactive maps after. It is appended to and not cleared, so a second load would add the
     * rows again.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
    /**
     * Slider copy of mapsTypeArrayList used when there are two or more maps: at most five maps
     * plus a trailing null entry. setMapAdpater rebuilds it from empty each time it runs.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList1 = new ArrayList<>();
    NewsAddAdapter newsAddAdapter;
    ViewPager news_pager;
    LinearLayout exhibitor_pager_layout;
    LinearLayout view_pager_layout;
    LinearLayout map_lin,spkear_lin,chat_lin,schedul_layout,home_news_lin;
    LinearLayout first_sec;
    MontserratTextView view_all_speakers,view_all_sponsors,view_all_exhibitors,view_all_home_news,view_all_map,speaker_txt,sponsor_txt,exhibitor_txt,map_txt,news_update_txt,view_all_chat,
    my_cont_title,featured_sess_txt,attendees_txt,session_view_all;
    private MontserratTextView no_data;
    ViewPager sponsor_add_slider,news_add_slider,exhibitor_add_slider,schedule_add_slider,home_news_add_slider,map_add_slider;
    /**
     * Indicator dot views, one array per slider. Each array is rebuilt by its setUi... method and
     * indexed by page position in the matching page-change listener, so its length must match the
     * slider's page count.
     */
    private ImageView   news_dots[], dots[],dots1[],dots2[],dots4[],dotsMap[];
    /**
     * Lengths of the dot arrays above. The page listeners loop up to these counts when they clear
     * the previously selected dot.
     */
    private int         news_dots_count,dotsCount,dotsCount1,dotsCount2,dotsCount4,dotsCountMap;
    LayoutInflater   inflater;
    SponsorAddAdapter sponsorAddAdapter;
    OverviewMapAdapter1 mAdapter;
    ExhibitorAddAdapter exhibitorAddAdapter = null;
    HomeNewsAdapter homeNewsAdapter;
    TestAdapter testAdapter;LinearLayout dot_lay_add,dot_lay_add1,dot_lay_add2,dot_lay_add_map,dot_lay_add4,dot_lay_home_news;
    MontserratTextView admin_txt;MontserratTextView start_networking;
    ImageView  bg_image1,icon,qr_icon,menu_icon;
    RelativeLayout main_menu_rela,test_rela;
    /**
     * Database helper singleton. It is assigned in onCreate before buildTypeWiseMap reads map rows
     * from it.
     */
    DBAccessHelper dbAccessHelper;
    MontserratTextView    event_name,event_location,event_date,event_tagline;
 EventData eventData;
    ProgressBar pb;
    /**
     * Map data read by loadMapsFromDB. The interactive maps get their locations and their linked
     * exhibitor, speaker and sponsor ids attached in place.
     */
    private LocationMaps mLocationMapArrayList = new LocationMaps();
    private InteractiveMaps mInteractiveMapArrayList = new InteractiveMaps();
    private InteractiveMapLocations mInteractiveMapLocationArrayList = new InteractiveMapLocations();
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList = new InteractiveMapLocationExhibitorIds();
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList = new InteractiveMapLocationSpeakerIds();
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList = new InteractiveMapLocationSponsorIds();
    /**
     * Scratch holders reused while loadMapsFromDB groups exhibitor and speaker ids per location.
     * Afterwards they keep the last values set there.
     */
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId = new InteractiveMapLocationSpeakerId();
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();
    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();

    /**
     * Set to this in onCreate and passed to each OverviewChatAdapter, so a tap on a chat or
     * suggestion card reaches onOverviewItemClick.
     */
    OverviewClickListener overviewClickListener;


    RecyclerView  recyclerView;

    ParallaxScrollView mScrollView;
    LinearLayout ov_location;
    SocialFeeds news_feeds = new SocialFeeds();

    /**
     * Profile url holder that getServerData recreates for every thread. After its loop it holds at
     * most the url of the last thread's other participant.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    private ScheduledExecutorService scheduledExecutorService;
    private SocialLinks socialLinks;
    ChatMgr  chatMgr;
    /**
     * All of the user's chat threads for this event; getServerData replaces it with the Gson
     * result. filterchatThreads keeps the accepted threads that have unread messages and feeds the
     * overview chat row.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads = new ChatThreads(true);

    ChatThreads chatThreads1 = new ChatThreads(true);

    ArrayList<Integer> threadListCount = new ArrayList<>();

    /**
     * Placeholder strings handed to HomeNewsAdapter and TestAdapter. setHomeNewsAdapter and
     * setNesAdaper each append six more entries on every call without clearing the list.
     */
    ArrayList<String> nlist= new ArrayList<>();

    ArrayList<String> nlist1= new ArrayList<>();
    /**
     * Makes the chat row fade in just once per fragment instance; later suggestion loads only make
     * the row visible.
     */
    boolean firstAnimation=false;
    int threadCount;
    int a = 0;
    RestApi restApi;
    /**
     * Track schedules for the overview. schedules_temp holds the same items and is set back on the
     * application's event data, so both share the loaded list.
     */
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();
    /**
     * showSession holds every session of every track. showSession1 is the slider's list: at most
     * five sessions plus an optional trailing null for the view-all card.
     */
    final Sessions trackSessionsList = new Sessions();
    final Sessions showSession = new Sessions();
    final Sessions showSession1 = new Sessions();
    /**
     * speakers is the full list chosen in onCreate or onCreateView. speakers1 is the slider copy,
     * capped at five and given a trailing null when it holds two or more.
     */
    Speakers speakers=new Speakers();
    Speakers speakers1=new Speakers();
    /**
     * Speaker to load when loadSingleSpeaker is set. It stays -1 when there are no arguments, and
     * becomes 0 when the arguments have no speakerid key, because Bundle.getInt defaults to 0.
     */
    int speakerId = -1;
    /**
     * Set from the bookmark argument. When true, the speakers come from bookmarked speakers and
     * the refresh calls do not overwrite them.
     */
    boolean isFromBookmarks;

    /**
     * Sponsors shown in the slider: at most five, sorted in setSponsorAdapter, with a trailing
     * null for the view-all page when there are two or more.
     */
    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
    ArrayList<Sponsor> sponsorsArrayListSorting = new ArrayList<>();
    ArrayList<SponsorTypeList> sponsorsTypeArrayList = new ArrayList<>();
    Sponsors sponsors;
    /**
     * exhi_list holds every exhibitor from the database, featured ones first. exhi_list_sorting
     * holds at most the first five of them, plus a trailing null added by setExhiAdapter.
     */
    ArrayList<Exhibitor> exhi_list = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();
    ArrayList<ResourceItemTwo> network_list = new ArrayList<>();
    Speaker speaker = new Speaker();
    List<OverviewChatModel> my_chat_list = new ArrayList<OverviewChatModel>();
    SocialFeeds mSocialFeeds = new SocialFeeds();
    SocialFeeds feeds = new SocialFeeds();
    /**
     * Current user's profile, parsed in callProfileApi and passed to each OverviewChatAdapter.
     * getServerData resets it to an empty item before the chat request.
     */
    ResourceItem resourceItem;
    OSpeakerAdapter oSpeakerAdapter;
    /**
     * Event theme colour string from preferences. MyViewPager uses it to colour company names
     * under speakers; an empty string means no colouring.
     */
    String themecolor ="";
    Event mEvent;
    int unreadCount=0;

    /**
     * Flashbar currently on screen. It is replaced on each bus message and dismissed either by the
     * delayed runnable in post or after a successful accept or decline call.
     */
    private Flashbar flashbar = null;
    /**
     * mQueryMap1 maps each social link type to its link, plus the event id, and is sent as the
     * query map of the social feed request.
     */
    HashMap<String, String> mQueryMap;
    HashMap<String, String> mQueryMap1 = new HashMap<>();


    /**
     * Runs before the view exists. It injects dependencies, tags the push subscription, reads map
     * rows, starts the event and bookmark requests, and picks the speaker source from the fragment
     * arguments. onCreateView later reads mapsTypeArrayList and speakers as they are left here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Inject field mBus; it has to run before onStart registers the bus.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        // api and restApi are separate Retrofit services. Most requests in this class go through
        // restApi, which several methods fetch again before use.
        api = QuaretroAPI.getInstance().getService(QuaretroAPI.Api.class);
        overviewClickListener = this;
        dbAccessHelper= DBAccessHelper.instance(QuaretroApplication.getAppContext());

        try {

            // Push tags are sent only when event id, user id and user category are all stored. Any
            // exception here is printed, so the rest of onCreate still runs.
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid").isEmpty()&& !PrefUtil.getString(TalteTraApplication.getAppContext(), "userid").isEmpty()&& !PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory").isEmpty()) {
                sendOneSignalTags1(PrefUtil.getString(TalteTraApplication.getAppContext(), "userid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid"),PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));

                // Turns the push subscription on for this device once the tags have been sent.
                OneSignal.setSubscription(true);
            }


        }catch (Exception e){e.printStackTrace();}


        try {
            System.out.println("OverviewFragment.onCreate database"+dbAccessHelper.getInteractiveMapLocations());
            System.out.println("OverviewFragment.onCreate database arr"+mInteractiveMapLocationArrayList);
            // Must run before onCreateView, whose setMapAdpater call reads the mapsTypeArrayList
            // this fills. Database errors are printed and leave the list as far as it got.
            buildTypeWiseMap();
        }catch (Exception e){e.printStackTrace();}


        // The event config read here is only printed. loadEventData starts an asynchronous request
        // that later sets the open-registration flag.
        if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
            EventConfig eventConfig = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventConfig(PrefUtil.getString(getActivity(),"eventid"));
            System.out.println("SplashOneActivity.run"+eventConfig);
            loadEventData(PrefUtil.getString(getActivity(),"eventid"));

        }

        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty() ) {
            themecolor = PrefUtil.getString(getActivity(),"eventtheme");
        }

        // ChatMgr gets this fragment as its listener. The overview's chat row is filled by
        // getServerData and getNetworkData.
        chatMgr = new ChatMgr(getActivity(),this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mArguments = getArguments();
        // Without arguments the defaults stay: speakerId -1, both flags false and eventData null.
        // With a bundle, missing keys read as 0 and false.
        if (mArguments != null) {
            speakerId = mArguments.getInt("speakerid");
            loadSingleSpeaker = mArguments.getBoolean("loadSingleSpeaker");
            isFromBookmarks = mArguments.getBoolean("bookmark");
            eventData = (EventData) mArguments.get("EventData");
        }
        // Speaker source: bookmarked speakers first; otherwise, unless a single speaker is
        // requested, the speaker list of the cached event. In the single-speaker case speakers
        // stays empty here, and onCreateView loads it from the database. getSpeakers may return
        // null, which onCreateView replaces with an empty list.
        if(isFromBookmarks) {
            loadSpeakersFromBookmarks();
        }
        else if(!loadSingleSpeaker){
            mEvent = QuaretroApplication.getEventData();
            speakers = mEvent.getSpeakers();
        }
        System.out.print(speakers);
        // Bookmarks are fetched only for a signed-in user, since the request filter is built from
        // the user id.
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
            callBookMarkApi();
        }

    }


    /**
     * Shows a modal dialog that cannot be cancelled, asking the user to allow push messages.
     * Confirm opens the notification listener settings screen and leaves the dialog open; the
     * cancel button is the only way to close it.
     */
    private void openNotificationRedirectionDialog(){


        final AnimationSet setIn = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The modal-in animation is started on the content view after show, once the dialog window
        // is on screen.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(setIn);
        ((TextView) dialog.findViewById(R.id.title_logout)).setText(getResources().getString(R.string.allow_push_msg));
        TextView btnConfirmDialog = (TextView)dialog.findViewById(R.id.confirm_dialog_btn);
        TextView btnCancelDialog = (TextView)dialog.findViewById(R.id.cancel_dialog_btn);


        // The confirm button takes the event theme colour when one is stored; Color.parseColor
        // expects a form such as #RRGGBB.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme").isEmpty()) {
            btnConfirmDialog.setBackgroundColor(Color.parseColor(PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme")));
        }

        btnConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The settings screen is opened by its action string. On a device without a
                    // matching activity the call throws; the exception is printed and the dialog
                    // stays as it is.
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }


    /**
     * Builds one JSON object with the user id, event id and user category and sends it as
     * OneSignal tags. If a put fails, the object sent holds only the keys set before the failure.
     */
    private void sendOneSignalTags1(String userid,String eventid, String category) {

        JSONObject tags = new JSONObject();

        try {
            tags.put("appuserid", userid);
            tags.put("eventid", eventid);
            tags.put("usertype", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);

    }

    /**
     * Looks up the event row with the filter (eventid=<id>). For every row in the resource array
     * it writes allowopenregistration into Constant.OPEN_REGISTRATION, so with several rows the
     * last one wins and with none the flag is unchanged. Non-200 responses and failures are
     * ignored.
     */
    private void loadEventData(String id){
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventFilter = "(eventid="+id+")";
        restApi.eventid(eventFilter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // The response body can be read only once, so the string is kept and then
                        // parsed as a JSON object.
                        String s = response.body().string();
                        System.out.println("FirstActivity.onResponse"+s);
                        JSONObject jsonObject = new JSONObject(s);

                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A row without that boolean throws JSONException. The catch ends the
                            // loop, so later rows are skipped.
                            Constant.OPEN_REGISTRATION = jsonArray.getJSONObject(i).getBoolean("allowopenregistration");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }


    /**
     * Loads the user's chat threads for the event. It first resets the suggestion data, the thread
     * lists and the profile item, then requests every message where the user is sender or
     * receiver. On success it keeps the accepted threads with unread messages, publishes the
     * unread total, and chains getNetworkData so suggestions are built from the fresh thread list.
     * Without a connection nothing is requested and the freshly emptied lists stay empty.
     */
    private void getServerData(){
        interests1 = new Networkdata();
        filterchatThreads = new ChatThreads(true);
        chatThreads = new ChatThreads(true);
        resourceItem = new ResourceItem();
        if (Internet_Conectivity.isConnected()) {
            // Example: event 7 and user 42 give (eventid=7) and ((senderid=42) or
            // (receiverid=42)).
            String where = "(eventid=" + PrefUtil.getString(getActivity(), "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ") or (receiverid="+QuaretroApplication.APP_USER_ID+"))";

            restApi.getChatMessages(where).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String s = response.body().string();

                            // Clearing first means a parse failure still leaves empty lists. The
                            // Gson result then replaces chatThreads with a new object, while
                            // filterchatThreads keeps its instance and is refilled below.
                            chatThreads.getThreads().clear();
                            filterchatThreads.getThreads().clear();
                            Gson g = new Gson();
                            chatThreads = g.fromJson(s, ChatThreads.class);
                            System.out.println(chatThreads.getThreads().size());
                            chatThreads.getThreads().size();
                            // For each thread, the other participant is the receiver when the
                            // current user sent it and the sender otherwise. The comparison parses
                            // APP_USER_ID as an int.
                            for (int j=0;j<chatThreads.getThreads().size();j++){
                                arrayList = new ArrayList<>();
                                // the other participant of the thread
                                AppUser user = chatThreads.getThreads().get(j).getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)? chatThreads.getThreads().get(j).getAppuser_by_receiverid() :chatThreads.getThreads().get(j).getAppuser_by_senderid();
                                arrayList.add(user.getProfileurl());
                            }

                            // A thread counts only when its requester status is accepted and it
                            // has at least one unread message. Example: threads with (accepted,
                            // 2), (pending, 5) and (accepted, 0) leave only the first.
                            for(int k=0;k<chatThreads.getThreads().size();k++){
                                if(chatThreads.getThreads().get(k).getNewrequesterstatus().equals("accepted") && chatThreads.getThreads().get(k).getUnread_count()>0){
                                    filterchatThreads.getThreads().add(chatThreads.getThreads().get(k));
                                }
                            }

                            try {
                                System.out.println("OverviewFragment.onResponse"+filterchatThreads.getUnreadCount());
                                // The count is set to zero before the new total, so the stored
                                // value reflects only this response.
                                QuaretroApplication.getInstance().setUnreadCountForMsg(0);
                                QuaretroApplication.getInstance().setUnreadCountForMsg(filterchatThreads.getUnreadCount());
                            }catch (Exception e){e.printStackTrace();}



                            // Runs only after the threads are parsed, because getNetworkData sorts
                            // and shows filterchatThreads.
                            getNetworkData();

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }
    RecyclerView chat_recycler;
    /**
     * Entry point that loads map rows from the database into mapsTypeArrayList.
     */
    private void buildTypeWiseMap() {
        loadMapsFromDB();
    }

    /**
     * Reads location maps and interactive maps from the database. Each interactive map gets its
     * own locations, then the exhibitor and speaker id rows whose location id matches one of its
     * locations (ignoring case), and then the sponsor id rows whose map id matches. Finally each
     * map is wrapped in a MapTypeDataModel of type location or interactive and appended to
     * mapsTypeArrayList.
     */
    private void loadMapsFromDB() {
        mLocationMapArrayList = dbAccessHelper.getLocationMaps();
        mInteractiveMapArrayList = dbAccessHelper.getInteractiveMaps();
        try {
            if (mInteractiveMapArrayList != null) {
                for (int j = 0; j < mInteractiveMapArrayList.size(); j++) {
                    mInteractiveMapLocationArrayList = dbAccessHelper.getInteractiveMapLocations1(mInteractiveMapArrayList.get(j).getInteractivemapid());
                    mInteractiveMapArrayList.get(j).setInteractiveMapLocations(mInteractiveMapLocationArrayList);
                    // The full exhibitor and speaker id tables are read again for each interactive
                    // map and then matched against that map's locations.
                    mInteractiveMapLocationExhibitorArrayList = dbAccessHelper.getInteractiveMapLocationExhibitorIds();
                    mInteractiveMapLocationSpeakerArrayList = dbAccessHelper.getInteractiveMapLocationSpeakerIds();
                    if (mInteractiveMapLocationExhibitorArrayList != null) {
                        // Keyed by the location's index within this map, so every exhibitor row
                        // that matches the same location lands in one list. Example: rows 0 and 2
                        // both matching location index 1 are added to the list stored under key 1,
                        // and that list is set on the location.
                        HashMap<Integer, InteractiveMapLocationExhibitorIds> exhibitorIdsByLocation = new HashMap<>();
                        for (int r = 0; r < mInteractiveMapLocationExhibitorArrayList.size(); r++) {
                            for (int i = 0; i < mInteractiveMapArrayList.get(j).getInteractiveMapLocations().size(); i++) {
                                if (mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(mInteractiveMapLocationExhibitorArrayList.get(r).getLocationid())) {
                                    interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                    interactiveMapLocationExhibitorId = mInteractiveMapLocationExhibitorArrayList.get(r);
                                    interactiveMapLocationExhibitorIds = exhibitorIdsByLocation.get(i);
                                    if (interactiveMapLocationExhibitorIds == null) {
                                        interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();
                                        exhibitorIdsByLocation.put(i, interactiveMapLocationExhibitorIds);
                                    }
                                    interactiveMapLocationExhibitorIds.add(interactiveMapLocationExhibitorId);
                                    // The list is set on each match, but it is the same list
                                    // object for that location each time.
                                    mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                }
                            }
                        }
                    }
                    if (mInteractiveMapLocationSpeakerArrayList != null) {
                        // Same grouping for speaker id rows, again keyed by location index within
                        // this map.
                        HashMap<Integer, InteractiveMapLocationSpeakerIds> speakerIdsByLocation = new HashMap<>();
                        for (int r = 0; r < mInteractiveMapLocationSpeakerArrayList.size(); r++) {
                            for (int i = 0; i < mInteractiveMapArrayList.get(j).getInteractiveMapLocations().size(); i++) {
                                if (mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(mInteractiveMapLocationSpeakerArrayList.get(r).getLocationid())) {
                                    interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();

                                    interactiveMapLocationSpeakerId = mInteractiveMapLocationSpeakerArrayList.get(r);
                                    interactiveMapLocationSpeakerIds = speakerIdsByLocation.get(i);
                                    if (interactiveMapLocationSpeakerIds == null) {
                                        interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();
                                        speakerIdsByLocation.put(i, interactiveMapLocationSpeakerIds);
                                    }
                                    interactiveMapLocationSpeakerIds.add(interactiveMapLocationSpeakerId);
                                    mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);
                                }
                            }
                        }
                    }
                    // Sponsor id rows are matched by interactive map id, not by location.
                    mInteractiveMapLocationSponsorArrayList = dbAccessHelper.getInteractiveMapLocationSponsorIds();

                    if (mInteractiveMapLocationSponsorArrayList != null) {
                        for (int r = 0; r < mInteractiveMapLocationSponsorArrayList.size(); r++) {
                            if (mInteractiveMapArrayList.get(j).getInteractivemapid().equalsIgnoreCase(mInteractiveMapLocationSponsorArrayList.get(r).getInteractivemapid())) {
                                // Each matching sponsor row is set on the map's first location, so
                                // with several matches the last one stays. A map with no locations
                                // throws here, and the outer catch ends the loop for the remaining
                                // maps.
                                mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(0).setInteractiveMapLocationSponsorId(mInteractiveMapLocationSponsorArrayList.get(r));
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Location maps are appended before interactive ones, which fixes their order in the
        // slider.
        if (mLocationMapArrayList != null && mLocationMapArrayList.size() > 0) {
            for (int j = 0; j < mLocationMapArrayList.size(); j++) {
                MapTypeDataModel mapsDataModel = new MapTypeDataModel();
                mapsDataModel.setType("location");
                mapsDataModel.setLocationMap(mLocationMapArrayList.get(j));
                mapsTypeArrayList.add(mapsDataModel);
            }
        }
        if (mInteractiveMapArrayList != null && mInteractiveMapArrayList.size() > 0) {
            for (int j = 0; j < mInteractiveMapArrayList.size(); j++) {
                MapTypeDataModel mapsDataModel = new MapTypeDataModel();
                mapsDataModel.setType("interactive");
                mapsDataModel.setInteractiveMap(mInteractiveMapArrayList.get(j));
                mapsTypeArrayList.add(mapsDataModel);
            }
        }
    }

    /**
     * Loads networking suggestions for the event and shows them in the chat row after the accepted
     * threads with unread messages. The threads are sorted by unread count, highest first, and
     * then at most 20 suggested users are appended. The suggestion list is also saved to local
     * preferences. Non-200 responses and failures leave the row as it was.
     */
    private void getNetworkData() {

        network_list.clear();
        String eventId="";
        String user_id="";
        try {
            // The preference reads are wrapped, so a failure leaves empty ids, which are still
            // sent with the request.
            eventId = PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getNetworkUserForSuggestion(eventId,"suggestions",user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code()==200){
                        NetworkDataOne networkDataOne=new NetworkDataOne();
                        String json = response.body().string();
                        System.out.println("helloo" + json);

                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature Jackson reads an empty JSON array as null where an
                        // object is expected, so empty fields do not fail the parse.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        networkDataOne = mapper.readValue(json, NetworkDataOne.class);
                        JsonNode jsonNode = mapper.readTree(json);
                        // Suggestions come from the users array. A response without it throws, and
                        // the catch leaves the row untouched.
                        OverviewSuggestionList results = mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class);
                        System.out.println("OverviewFragment.onResponse overvview size"+results.size());
                        // Descending by unread count. Example: counts 3, 7 and 1 end up as 7, 3,
                        // 1.
                        Collections.sort(filterchatThreads.getThreads(), new Comparator<ChatThread>() {
                            @Override
                            public int compare(ChatThread o, ChatThread o2) {

                                return o2.getUnread_count() - o.getUnread_count();
                            }
                        });
                        // Chat threads first, then at most 20 suggestions
                        ArrayList<ChatAndInterest> colla=new ArrayList<>();
                        ArrayList<ChatAndInterest> interestsList=new ArrayList<>();
                        for(int i=0;i<filterchatThreads.getThreads().size();i++){
                            colla.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                        }
                        // Example: 35 suggestions add the first 20; 12 suggestions add all 12.
                        if(results.size()>20) {
                            for (int p=0;p<20;p++) {
                                   colla.add(new ChatAndInterest(results.get(p)));
                            }
                        }else{
                            for(int i=0;i<results.size();i++){
                                colla.add(new ChatAndInterest(results.get(i)));
                            }
                        }

                        System.out.println("OverviewFragment.onResponse sz"+colla.size());
                        if(filterchatThreads.getThreads().size()>0){
                            my_cont_title.setText("Suggested Contacts");
                        }else{
                            my_cont_title.setText("Suggested Contacts");
                        }
                        // The row is shown only when there is something to list; with an empty
                        // list its visibility is left unchanged.
                        if(colla.size()>0) {
                            if(!firstAnimation){
                                firstAnimation=true;
                                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_one);
                                chat_lin.startAnimation(anim);
                                chat_lin.setVisibility(View.VISIBLE);
                            }else {
                                chat_lin.setVisibility(View.VISIBLE);
                            }
                        }
                        // A new adapter is built each time with the full thread list and the
                        // profile item, replacing the previous adapter.
                        OverviewChatAdapter adapter = new OverviewChatAdapter(colla, getActivity(), resourceItem, chatThreads,overviewClickListener);
                        chat_recycler.setAdapter(adapter);
                        // The stored suggestion list is set to null before the new results are
                        // saved under the same key.
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(),  null,"ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), results,"ovlist");
                        System.out.println("OverviewFragment.onResponse sz"+colla.size());
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the signed-in user's profile for this event, parses the first resource row, and
     * attaches the user's interests when present. It stores the networking flag in Constant and in
     * preferences, along with whether the QR code shows, whether the account is deleted, and the
     * user category. It then sets the profile on the cached event. Failures and non-200 responses
     * leave everything unchanged.
     */
    private void callProfileApi() {

        String userID=QuaretroApplication.APP_USER_ID;
        String eventidDf=PrefUtil.getString(getActivity(),"eventid");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Example: user 42 and event 7 give (appuserid=42) and (eventid=7).
        String fi="" +"(appuserid="+userID+")"+" and (eventid="+eventidDf+")";
        restApi.profileDetailsOnlyRequire(fi).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code()==200){
                        String json = response.body().string();

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(json);
                        System.out.println(jsonNode.toString());
                        // Only the first profile row is used. A missing or empty resource array
                        // throws, and the catch skips every update.
                        JsonNode resourceNode = jsonNode.get("resource").get(0);
                        resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);
                        if (resourceNode.has("interests_by_userinterests")) {
                            Interests interest = mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class);
                            resourceItem.setInterests(interest);
                        }
                        if (resourceNode.has("userinterests_by_appuserid")) {
                            UserInterestsList userInterests = mapper.readValue(resourceNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                            resourceItem.setUserInterestsList(userInterests);

                        }
                        if(resourceItem!=null){
                            // Any value other than 1 is stored as 0. loadChatData and onCreateView
                            // compare this stored string with "1" and "0".
                            if(resourceItem.getIsnetworking()==1){
                                Constant.ISNETWORKING=1;
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISNETWORKING,"1");
                            }else{
                                Constant.ISNETWORKING=0;
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISNETWORKING,"0");
                            }
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSHOWQR,resourceItem.isShow_qr());
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISDELETEPROFILE,resourceItem.isAccountdeleted());

                            PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYUSERCATEGORY,resourceItem.getUsercategory());

                            // The event's user is cleared before the new profile is set.
                            QuaretroApplication.getEventData().setAppUser(null);
                            QuaretroApplication.getEventData().setAppUser(resourceItem);
                        }

                    }
                }catch (Exception ex){
                    ex.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Builds an IN filter from the profile's interest ids and loads the matching users. Example:
     * interest ids 4, 9 and 12 give interestid IN (4,9,12); no interests give interestid IN (). It
     * needs resourceItem and its interests to be set, as callProfileApi does.
     */
    private void getInterests() {
        Interests interests = resourceItem.getInterests();

        String result = "";
        for (int i = 0; i < interests.size(); i++) {
            result = result + interests.get(i).getInterestid() + (i != interests.size() - 1 ? "," : "");
        }
        String filter = "interestid IN (" + result + ")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getInterestsFilter1(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // Suggestions are reset before the new ones are grouped, so groupByOrderId
                    // starts from an empty list.
                    interests1 = new Networkdata();
                    chat_lin.setVisibility(View.VISIBLE);

                    // A response that is not 2xx has no body. The resulting exception is caught,
                    // and the row keeps its earlier adapter.
                    String json = response.body().string();

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(json);
                    System.out.print(jsonNode);
                    System.out.println("NetworkFragment.onResponse"+interests1);
                    // groupByOrderId fills interests1, but the list shown below is built from the
                    // chat threads alone.
                    groupByOrderId(mapper.readValue(json, Networkdata.class));

                    ArrayList<ChatAndInterest> collabResourceItems=new ArrayList<>();
                    for(int i=0;i<filterchatThreads.getThreads().size();i++){
                        collabResourceItems.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                    }
                    // The title depends on whether any accepted thread with unread messages
                    // exists.
                    if(filterchatThreads.getThreads().size()>0){
                        my_cont_title.setText("My Contacts");
                    }else{
                        my_cont_title.setText("Suggested Contacts");
                    }

                    OverviewChatAdapter adapter=new OverviewChatAdapter(collabResourceItems, getActivity(), resourceItem, chatThreads,overviewClickListener);

                    chat_recycler.setAdapter(adapter);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    // Counts shared interests per user, skipping the current user, non-networking users and existing chat partners,
    // and keeps the result in interests1 sorted by that count.
    private void groupByOrderId(Networkdata list) {

        // newList collects the users already in interests1. chatThreadsList holds chat partners,
        // and nonNetworkingUserIds holds users who do not network.
        ArrayList<Integer> newList = new ArrayList<>();
        ArrayList<Integer> nonNetworkingUserIds = new ArrayList<>();
        ArrayList<Integer> chatThreadsList = new ArrayList<>();
        // When called from getInterests, interests1 was just reset, so newList ends up empty.
        for (int i = 0; i < interests1.getResource().size(); i++) {
            newList.add(interests1.getResource().get(i).getAppuserid());
            System.out.println("NetworkFragment.onResponse sizee>" + newList.get(i));
        }
        // The other participant of each thread is recorded so that existing chat partners can be
        // left out of the suggestions.
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            if(chatThreads.getThreads().get(i).getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)){
                chatThreadsList.add(chatThreads.getThreads().get(i).getReceiverid());
            }else{
                chatThreadsList.add(chatThreads.getThreads().get(i).getSenderid());
            }
            System.out.println("NetworkFragment.onResponse sizeee" + chatThreadsList.get(i));

        }
        // Users whose profile has isnetworking 0 are collected so they can be excluded below.
        for (int i = 0; i < list.getResource().size(); i++) {
            if(list.getResource().get(i).getAppuserByAppuserid().getIsnetworking()==0){
                nonNetworkingUserIds.add(list.getResource().get(i).getAppuserByAppuserid().getAppuserid());
            }
        }
        System.out.println("NetworkFragment.onResponse sxxx" + newList.size());
        try {
            ArrayList<com.taltetra.quaretro.event.interests.ResourceItem> uniqueList = new ArrayList<>();
            for (int i = 0; i < list.getResource().size(); i++) {
                com.taltetra.quaretro.event.interests.ResourceItem model = list.getResource().get(i);
                int x = model.getAppuserid();
                // A row is kept when all of these hold: it is not the current user, the user
                // networks, the user has no chat thread with the current user, and an equal model
                // is not already in uniqueList. The contains check relies on ResourceItem's
                // equality.
                if (x != Integer.parseInt(QuaretroApplication.getAppUserId()) && !nonNetworkingUserIds.contains(x) && !uniqueList.contains(model) && !chatThreadsList.contains(x)) {
                    // Counts this row and every later row for the same user. Example: user 5 at
                    // indexes 0, 3 and 6 gets 3 at index 0. Earlier rows are not counted, so a
                    // later row for the same user would get a smaller count.
                    int count_x = 1;
                    for (int s = i + 1; s < list.getResource().size(); s++) {
                        if (x == list.getResource().get(s).getAppuserid()) {
                            count_x++;
                        }
                    }
                    model.setMutualInterestCount(count_x);
                    uniqueList.add(model);
                }
            }
            // Descending by mutual interest count, so a user with 3 shared interests comes before
            // one with 1.
            Collections.sort(uniqueList, new Comparator<com.taltetra.quaretro.event.interests.ResourceItem>() {
                @Override
                public int compare(com.taltetra.quaretro.event.interests.ResourceItem t1, com.taltetra.quaretro.event.interests.ResourceItem t2) {
                    return t2.getMutualInterestCount() - t1.getMutualInterestCount();
                }
            });
            // The sorted users replace interests1 entirely.
            interests1 = new Networkdata();
            interests1.getResource().addAll(uniqueList);
            for (int s = 0; s < interests1.getResource().size(); s++) {
                System.out.println(" key = " + interests1.getResource().get(s).getAppuserid() + " value = " + interests1.getResource().get(s).getMutualInterestCount());
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Orders exhibitors by their featured flag
    public class ComparatorExhibitors implements Comparator {
        /**
         * Compares the featured flags as the strings "false" and "true". "false" sorts first, so
         * an ascending sort puts non-featured exhibitors first, and the caller reverses the list.
         * Equal flags give 0.
         */
        @Override
        public int compare(Object o, Object o1) {
            Exhibitor first = (Exhibitor) o;
            Exhibitor second = (Exhibitor) o1;
            String firstFeatured = String.valueOf(first.isFeatured());
            String secondFeatured = String.valueOf(second.isFeatured());
            int result = firstFeatured.compareTo(secondFeatured);
            if (result == 0) {
                return firstFeatured.compareTo(secondFeatured);
            }
            return result;
        }
    }

    /**
     * Loads speakers off the main thread, then builds the speaker slider on the main thread once
     * loading is done.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads the database on the worker thread and assigns the speakers field, which
            // onPostExecute then reads.
            loadSpeakersFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after loading, where setting the RecyclerView adapter is
            // allowed.
            setAdapter();
        }
    }

    /**
     * Inflates the overview, binds every section, applies the stored theme and labels, and wires
     * the view-all buttons to the activity's menu navigation. It builds the sponsor, exhibitor,
     * schedule, map, news and speaker sliders from data gathered in onCreate or cached by the
     * application, and sends an entry analytics event. The chat and count requests start here
     * because their callbacks write into these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_overview, container, false);

        // Kept as a field; MyViewPager takes its own inflater from its context.
        this.inflater = inflater;

        // The parallax header is inflated for the scroll view without being attached, and the
        // scroll view takes it as its parallax view.
        mScrollView = (ParallaxScrollView) mView.findViewById(R.id.view);
        mScrollView.setParallaxView(getActivity().getLayoutInflater().inflate(
                R.layout.home_parallaxx, mScrollView, false));

        test_rela = (RelativeLayout) mView.findViewById(R.id.test_rela);

        // View.setOnScrollChangeListener needs API 23, so on older devices scrolling does not
        // reveal the news row.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View view, int i, int i2, int i3, int i4) {

                    // Once the speaker row is visible, scrolling shows the news row if social
                    // feeds are cached and the social section is enabled, and hides it if the
                    // section is disabled. With no cached feeds the row is left as it is.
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

        // Each section has a ViewPager slider and a dot row; the matching set, setUi and swipe
        // methods below fill them.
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

        // For one specific stored event id, the view-all labels are replaced with fixed text.
        // MyViewPager checks the same id for its see-all card label.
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

        // Horizontal layout manager for the chat and suggestion cards.
        chat_recycler.setHasFixedSize(true);
        chat_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        loadChatListData();

        // The menu icon opens the activity's navigation menu. Errors, such as the activity
        // instance being gone, are printed.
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

        // Loads data for the event tabs through the activity, but only when the device reports a
        // network connection.
        if (QuaretroActivity.instance() != null && NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())) {
            QuaretroActivity.instance().loadDataForEventTabs();
        }

        // Fills the attendee count text asynchronously.
        loadOverviewCount();

        // Each view-all button builds a MenuData for its section, puts it in the activity as the
        // selected menu item, and asks the activity to show that section. previousMenuData is
        // replaced only when it was already set. Any exception, for example a missing activity
        // instance, is printed.
        session_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MenuData data = new MenuData();
                    data.setMenuType(MenuType.SCHEDULE);
                    data.setIcon(R.drawable.schedule_background);
                    data.setSelectedIcon(R.drawable.schedule_white);
                    data.setPosition(1);
                    data.setSelectedMenuType(data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                    }

                    QuaretroActivity.instance().main_menu_data = data;
                    QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Section titles come from the Constant names when those are set; otherwise the layout's
        // text stays.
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


        // Maps use menu position 5 and the fixed title Venue Maps rather than a configurable name.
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
                    QuaretroActivity.instance().displayMaps("Venue Maps");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Disabled on the first tap. Nothing in this class enables it again, so later taps on this
        // view do nothing.
        view_all_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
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

        // admin_txt is hidden whichever branch runs.
        if (!PrefUtil.getString(getActivity(), "userid").isEmpty() && !PrefUtil
                .getString(getActivity(), "usercategory").isEmpty() && PrefUtil
                .getString(getActivity(), "usercategory").equalsIgnoreCase("admin")) {
            admin_txt.setVisibility(View.GONE);
        } else {
            admin_txt.setVisibility(View.GONE);
        }

        // The QR icon is hidden for two specific stored event ids, and also when the stored event
        // id is "1"; otherwise it is shown.
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()
                && (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")
                || PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("890"))) {
            qr_icon.setVisibility(View.GONE);
        } else {
            qr_icon.setVisibility(View.VISIBLE);
        }

        if(PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equals("1")) {
            qr_icon.setVisibility(View.GONE);
        }


        // Signed-in users open DialogActivity whatever the networking flags are; others go to the
        // sign-in options screen. Both screens slide in from the bottom.
        qr_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // Unlike the other buttons, an exception here is swallowed without being printed.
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

        // With a theme colour, the networking button, the attendee count, the event name and the
        // view-all labels are coloured, and the menu bar gets a gradient background.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String string = PrefUtil.getString(getActivity(), "eventtheme");

            // SRC_IN keeps the background drawable's shape and replaces its colour with the theme
            // colour.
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


            // BOTTOM_TOP runs from transparent at the bottom to the theme colour at the top, with
            // square corners.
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

            // Signed in: the networking prompt shows only when messages are enabled and the stored
            // networking flag is "0", and in that case the chat row is hidden.
            if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
                if (QuaretroActivity.instance().isMesageNeedsToShow && PrefUtil.getString(getActivity(), TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")) {
                    first_sec.setVisibility(View.GONE);
                } else {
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
                // Signed out: the prompt shows when messages are enabled, and the chat row is
                // hidden in both cases.
                if (!QuaretroActivity.instance().isMesageNeedsToShow) {
                    first_sec.setVisibility(View.GONE);
                    chat_lin.setVisibility(View.GONE);
                } else {
                    first_sec.setVisibility(View.VISIBLE);
                    chat_lin.setVisibility(View.GONE);

                }
            }
        }

        // Event details, exhibitors and sponsors are read inside one try, so an exception such as
        // a missing event config skips the rest of this block.
        try {
            if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
                EventConfig eventConfig = DBAccessHelper.instance(QuaretroApplication
                        .getAppContext()).getEventConfig(PrefUtil.getString(getActivity(),
                        "eventid"));


                try {
                    // Example: a start and end that convert to the same local text show one date;
                    // different ones show "start - end".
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

                QuaretroApplication.getInstance().getSponsors();

                // Exhibitors are read from the database each time the view is created.
                Exhibitors exhi_data = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getExhibitors();

                // Both exhibitor lists are emptied first; a null or empty result leaves them empty
                // and only logs the fact.
                exhi_list.clear();
                exhi_list_sorting.clear();
                if (exhi_data != null && exhi_data.size() > 0) {
                    exhi_list.addAll(exhi_data);

                    // Sorting puts non-featured exhibitors first and the reversal puts featured
                    // ones first. Among exhibitors with equal flags, the reversal also inverts the
                    // database order.
                    ComparatorExhibitors order = new ComparatorExhibitors();
                    Collections.sort(exhi_list, order);
                    Collections.reverse(exhi_list);

                    // Example: 8 exhibitors keep the first 5 after the reversal; 3 exhibitors keep
                    // all 3.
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

                // Cleared first, so each view creation starts the slider list from empty. With
                // cached sponsors at most five are copied; with none, loadSponsorData fetches them
                // and builds the slider in its callback.
                sponsorsArrayList.clear();

                if (QuaretroApplication.getInstance().getSponsors() != null && QuaretroApplication
                        .getInstance().getSponsors().getResource().size() > 0) {

                    if (QuaretroApplication.getInstance().getSponsors().getResource().size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            sponsorsArrayList.add(QuaretroApplication.getInstance().getSponsors()
                                    .getResource().get(i));
                        }
                    } else {
                        sponsorsArrayList.addAll(QuaretroApplication.getInstance().getSponsors()
                                .getResource());
                    }
                    // setSponsorAdapter already rebuilds the dots; the next call rebuilds them
                    // again for the final list, and the swipe listener is added once per view.
                    setSponsorAdapter();
                    setUiPageViewController();
                    viewpagerSwipeHandlingMethod();
                } else {
                    loadSponsorData();
                }

                // The location row shows only when a location string is stored.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication
                        .KEYEVENTLOCATION).isEmpty()) {
                    ov_location.setVisibility(View.VISIBLE);
                    event_location.setText(PrefUtil.getString(getActivity(), TalteTraApplication
                            .KEYEVENTLOCATION));
                } else {
                    ov_location.setVisibility(View.GONE);
                }

                event_name.setText(eventConfig.getEventname());

                // The icon and cover images are loaded by Glide from the files endpoint by file
                // id, with a placeholder shown until they arrive.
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

        // Tapping the event icon opens the About screen only when that section is enabled.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.NEED_TO_SHOW_ABOUT) {
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });

        // News sliders: first the test pager, then the home news pager with its dots and swipe
        // listener.
        setNesAdaper();
        setHomeNewsAdapter();
        setNewstUiPagerController();
        viewNewspagerSwipeHandlingMethod();

        // setExhiAdapter uses the exhi_list_sorting prepared above, so it has to run after the
        // exhibitor block.
        setExhiAdapter();
        setUiPageViewController3();
        viewpagerSwipeHandlingMethod3();

        // On first creation, schedules is still empty here, which hides the section.
        // onActivityCreated runs after this method, loads the schedules and calls
        // setScheduleAdapter again.
        setScheduleAdapter();
        viewpagerSwipeHandlingMethod4();

        // Uses the mapsTypeArrayList built in onCreate.
        setMapAdpater();
        setUiAPagerMap();
        viewpagerSwipeHandlingMethodMap();

        recyclerView = (RecyclerView) mView.findViewById(R.id.speaker_recycler);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Guards against a null list coming from the cached event in onCreate.
        if (speakers == null) {
            speakers = new Speakers();
        }

        // Speaker sources, in order: the list chosen in onCreate, then bookmarks, then the cached
        // event, and otherwise a background database load. Example: with no cached speakers and no
        // flags set, getSyncData loads them and builds the slider when done.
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
                new getSyncData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            new getSyncData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        // A signed-in user whose networking flag is "0" goes to profile creation with the extra
        // ov. Everyone else, including signed-in users with flag "1", goes to the sign-in options
        // screen.
        start_networking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("OverviewFragment.onClick" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYISNETWORKING));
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

        // Marks the overview as built; the flag is printed at the start of later onCreateView
        // calls.
        Constant.isOverViewInitialize = true;

        // Analytics run only when online. If another screen was the last one recorded, an entry
        // for overview is sent and, on success, an exit for that last screen, which then records
        // overview. Otherwise only the entry is sent, and overview is recorded. Example: a last
        // screen of speakers sends entry overview, then exit speakers.
        if (Utils.isConnected()) {

            try {
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty()
                        && !PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("overview")) {
                    new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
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


    /**
     * Adds six placeholder strings and gives TestAdapter the current mSocialFeeds. On first
     * creation this runs before setHomeNewsAdapter, so it gets the initial empty feeds.
     */
    private void setNesAdaper() {
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        testAdapter = new TestAdapter(getActivity(), nlist1, mSocialFeeds);
        news_pager.setAdapter(testAdapter);

    }

    /**
     * Reads the cached social feeds and shows up to five on the home news slider. With two or more
     * feeds, a trailing null is added for the view-all page. Example: 7 feeds give 5 cards plus
     * the null, 6 pages; 3 feeds give 4 pages; 1 feed gives a single page. With no cached feeds
     * the row is hidden.
     */
    private void setHomeNewsAdapter() {

        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        this.mSocialFeeds = QuaretroApplication.getInstance().getSocialFeeds();

        // If no feeds are cached, mSocialFeeds is null here. The size call throws, and the empty
        // catch lets the method go on to the null check below.
        try{
            System.out.println("OverviewFragment.setHomeNewsAdapter"+mSocialFeeds.size());
        }catch (Exception e){

        }

        // Cleared first, so repeated calls start from an empty list.
        feeds.clear();

        if(mSocialFeeds!=null && mSocialFeeds.size()>0){

            if(mSocialFeeds!=null && mSocialFeeds.size()>4){
                for (int i = 0; i < 5; i++) {
                    feeds.add(mSocialFeeds.get(i));
                }
                feeds.add(null);
                homeNewsAdapter = new HomeNewsAdapter(getActivity(), nlist, feeds);
                home_news_add_slider.setAdapter(homeNewsAdapter);

                setNewstUiPagerController();

            }else if(mSocialFeeds!=null && mSocialFeeds.size()==4){
                for (int i = 0; i < 4; i++) {
                    feeds.add(mSocialFeeds.get(i));
                }
                feeds.add(null);
                homeNewsAdapter = new HomeNewsAdapter(getActivity(), nlist, feeds);
                home_news_add_slider.setAdapter(homeNewsAdapter);

                setNewstUiPagerController();

            }
            else if(mSocialFeeds!=null && mSocialFeeds.size()==3){
                for (int i = 0; i < 3; i++) {
                    feeds.add(mSocialFeeds.get(i));
                }
                feeds.add(null);
                homeNewsAdapter = new HomeNewsAdapter(getActivity(), nlist, feeds);
                home_news_add_slider.setAdapter(homeNewsAdapter);

                setNewstUiPagerController();

            }else if(mSocialFeeds!=null && mSocialFeeds.size()==2){
                for (int i = 0; i < 2; i++) {
                    feeds.add(mSocialFeeds.get(i));
                }
                feeds.add(null);
                homeNewsAdapter = new HomeNewsAdapter(getActivity(), nlist, feeds);
                home_news_add_slider.setAdapter(homeNewsAdapter);

                setNewstUiPagerController();

            }
            else if(mSocialFeeds!=null && mSocialFeeds.size()==1){
                for (int i = 0; i < 1; i++) {
                    feeds.add(mSocialFeeds.get(i));
                }

                homeNewsAdapter = new HomeNewsAdapter(getActivity(), nlist, feeds);
                home_news_add_slider.setAdapter(homeNewsAdapter);

                setNewstUiPagerController();

            }else if(mSocialFeeds!=null && mSocialFeeds.size()==0){
                home_news_lin.setVisibility(View.GONE);
            }


        }else {
            home_news_lin.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one dot per page of feeds and marks the first as selected, tinted with the theme
     * colour. (size + 1) > 1 holds exactly when feeds is non-empty. With no feeds the array is
     * empty, so tinting index 0 throws, and the catch prints it.
     */
    private void setNewstUiPagerController() {
        try {
            dot_lay_home_news.removeAllViews();
            if((feeds.size()+1)>1){
                news_dots_count = feeds.size();
            }else {
                news_dots_count=0;
            }
            news_dots = new ImageView[news_dots_count];
            for (int i = 0; i < news_dots_count; i++) {
                news_dots[i] = new ImageView(getActivity());
                news_dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(8, 0, 8, 0);
                dot_lay_home_news.addView(news_dots[i], layoutParams);
            }
            if(news_dots.length>0){
                news_dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String color = PrefUtil.getString(getActivity(), "eventtheme");
                news_dots[0].getDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On each page change every dot is reset, and the dot for the new page is selected and tinted.
     * The page index stays inside the array because the dot count equals the feed count the
     * adapter was given.
     */
    private void viewNewspagerSwipeHandlingMethod() {
        home_news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < news_dots_count; j++) {
                    news_dots[j].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                news_dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    news_dots[i].getDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }






    /**
     * Refreshes profile and chat data. The profile request runs for any signed-in user. The
     * threads and suggestions run only when the activity exists, messages are enabled and the
     * stored networking flag is "1". Because the profile request is asynchronous, the flag checked
     * here is the value stored before this call.
     */
    private void loadChatData() {
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
            callProfileApi();
        }
        if(QuaretroActivity.instance()!=null && QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty() && QuaretroActivity.instance().isMesageNeedsToShow&& PrefUtil.getString(getActivity(),TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")){
            getServerData();
        }
    }
    /**
     * Fetches the user's bookmarks for the event and replaces the local bookmark table with them.
     * Parsing happens before the flush, so a bad response leaves the local table as it was. A
     * non-200 response shows an error toast.
     */
    private void callBookMarkApi() {
       String userId = QuaretroApplication.APP_USER_ID;// id of the logged-in user
       String eventId = PrefUtil.getString(getActivity(), "eventid");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String Filter = "(appuserid="+userId+") and (eventid="+eventId+")";

        Call<ResponseBody> call = restApi.getbookmarksForUser(Filter);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response.code() == 200) {
                            System.out.print(response);
                            String responseBody = response.body().string();
                            System.out.println("NewExhibitorFragment.onResponse" + responseBody);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(responseBody);
                            JsonNode resource = root.get("resource");
                            Bookmarks bookmarks = mapper.readValue(resource.toString(), Bookmarks.class);
                            // Flushing and then inserting makes the local table a copy of the
                            // server list.
                            DBAccessHelper.instance(getActivity()).flushBookmarks();
                            DBAccessHelper.instance(getActivity()).insertBookmarks(bookmarks);
                            if (bookmarks != null) {
                                bookmarks.size();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Api error", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Registering here and unregistering in onStop limits bus callbacks to the time the fragment
     * is started and its views exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
        System.out.println("QuaretroActivity.onStop bus over stat");
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
        System.out.println("QuaretroActivity.onStop bus over stop");
    }

    /**
     * Handles a bus string of four underscore-separated fields; the fourth field chooses the
     * notice. Example: Title_12_34_chat shows a message notice titled Title for thread 12. For
     * req, the notice gets result[1] as thread id, result[2] as user id and result[0] as its
     * message; meet shows a meeting notice built like chat. Every kind reloads chat data. A string
     * with fewer than four fields throws, and fields that contain underscores shift the rest.
     */
    @Subscribe
    public void post(String s) {
        String[] result = s.split("_");
        System.out.println("QuaretroActivity.post"+result.toString());
        // Whether or not a flashbar was shown before, the same steps run, and the field is
        // overwritten with the new notice.
        if (flashbar == null) {
            if(result[3].toString().equalsIgnoreCase("chat")){
                flashbar = primaryActionAdvanced(getActivity(), result[0], result [1],result [2]);
                flashbar.show();
                // The thread lists are emptied before the reload, so they are rebuilt from the
                // server response.
                chatThreads.getThreads().clear();
                filterchatThreads.getThreads().clear();
                loadChatData();
            }else if(result[3].toString().equalsIgnoreCase("req")){

                System.out.println("EventifyActivity.post>>>>>>>>"+result[1]+result[2]+result[0]);

                // A stored chat-invites value of "false" picks the notice whose two buttons have
                // empty labels. Any other value, including none stored, picks Accept and Decline.
                if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).isEmpty() &&PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), result [1],result [2],result[0]);

                }else {
                    flashbar = primaryActionAdvanced1(getActivity(), result [1],result [2],result[0]);
                }
                flashbar.show();
                loadChatData();
            }else if(result[3].toString().equalsIgnoreCase("meet")){
                flashbar = primaryActionAdvanced2(getActivity(), result[0], result [1],result [2]);
                flashbar.show();
                loadChatData();
            }
        } else {
            if(result[3].toString().equalsIgnoreCase("chat")){
                flashbar = primaryActionAdvanced(getActivity(), result[0], result [1],result [2]);
                flashbar.show();
                chatThreads.getThreads().clear();
                filterchatThreads.getThreads().clear();
                loadChatData();
            }else if(result[3].toString().equalsIgnoreCase("req")){
                System.out.println("EventifyActivity.post>>>>>>>>"+result[1]+result[2]+result[0]);

                if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).isEmpty() &&PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), result [1],result [2],result[0]);

                }else {
                    flashbar = primaryActionAdvanced1(getActivity(), result[1], result[2], result[0]);
                }
                flashbar.show();
                loadChatData();
            }else if(result[3].toString().equalsIgnoreCase("meet")){
                flashbar = primaryActionAdvanced2(getActivity(), result[0], result[1],result[2]);
                flashbar.show();
                loadChatData();
            }
        }
        // This runs for every posted string, whichever branch ran, and dismisses whatever flashbar
        // is current after 10000 ms (10 seconds). If no kind matched, this is the previous
        // flashbar, or null if none was ever shown, which is skipped.
        event_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flashbar != null) {
                    flashbar.dismiss();
                }
            }
        },10000);
    }
    /**
     * Builds a Flashbar at the top of the screen, titled with the sender text and carrying the
     * fixed message Sent a message. Its View action opens ChatActivity for the thread, with
     * block_stat no and from home.
     */
    public Flashbar primaryActionAdvanced(final Context context, String s, final String threadid, final String userid) {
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
                        intent.putExtra("threadid",threadid);
                        intent.putExtra("block_stat","no");
                        intent.putExtra("from","home");
                        startActivity(intent);
                    }
                })
                .build();
    }
    /**
     * Same as primaryActionAdvanced but with the message Sent a meeting request; the View action
     * also opens the chat thread.
     */
    public Flashbar primaryActionAdvanced2(final Context context, String s, final String threadid, final String userid) {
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
                        intent.putExtra("threadid",threadid);
                        intent.putExtra("block_stat","no");
                        intent.putExtra("from","home");
                        startActivity(intent);
                    }
                })
                .build();
    }
    /**
     * Request notice without a title. Accept marks the chat thread accepted and Decline deletes
     * it, each only when Utils reports a connection. A successful call dismisses the current
     * flashbar.
     */
    public Flashbar primaryActionAdvanced1(final Context context, final String chatthreadid, final String apiUserId, final String message) {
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
                        //Api call
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", chatthreadid,apiUserId);
                        }
                    }
                }).primaryActionTapListener1(new Flashbar.OnActionTapListener() {
            @Override
            public void onActionTapped(@NotNull Flashbar bar) {
                //Api Call
                if (Utils.isConnected()) {
                    deleteIntrest(chatthreadid);
                }

            }
        })
                .build();
    }
    /**
     * Same two actions as primaryActionAdvanced1, but both buttons get empty labels.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(final Context context, final String chatthreadid, final String apiUserId, final String message) {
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
                        //Api call
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", chatthreadid,apiUserId);
                        }
                    }
                }).primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        //Api Call
                        if (Utils.isConnected()) {
                            deleteIntrest(chatthreadid);
                        }

                    }
                })
                .build();
    }

    /**
     * Sends a one-item request body holding the new status, updating the thread that matches the
     * filter chatthreadid=<id>. Example: accepting thread 12 sends status accepted with
     * chatthreadid=12. A 200 response dismisses the current flashbar; other codes leave it shown
     * until the delayed dismissal.
     */
    private void callFriendRequestApi(String status, String chatthreadid, String apiUserId) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String userId = QuaretroApplication.APP_USER_ID;
        String receverid = ""+apiUserId;
        String aapuserid = String.valueOf(apiUserId);
        String timestamp = ""+Utils.getCurrentTimeStamp();
        ChatThreadEditDataModel chatThreadEditDataModel = new ChatThreadEditDataModel(status);
        RequestModel<ChatThreadEditDataModel> requestModel = new RequestModel<ChatThreadEditDataModel>();
        requestModel.add(chatThreadEditDataModel);

        String filter = "chatthreadid=" + chatthreadid;

        Call<ResponseBody> call = restApi.updateChatThread(filter, requestModel);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        String responseBody = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(responseBody);
                        System.out.println(root.toString());
                        // The dismissal reads the field at response time, so if a newer bus
                        // message has replaced the notice in the meantime, the newer one is
                        // closed.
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
     * Deletes the chat thread using the same filter form. Success dismisses the current flashbar;
     * a network failure shows its message in a toast, but only while the fragment is attached.
     */
    private void deleteIntrest(String chatthreadid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String filter = "chatthreadid=" + chatthreadid;

        Call<ResponseBody> call = restApi.chatThreadDelete(filter);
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
     * Requests the attendee count for the event and writes it into attendees_txt. Example:
     * userscount 120 gives + 120 Attendees. A response without userscount throws and is printed,
     * and the text stays as it was.
     */
    private void loadOverviewCount() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String payload = "overviewcount";
        String eventId = "";
        try {
            eventId = PrefUtil.getString(getActivity(), "eventid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("OverviewFragment.onResponse" + eventId);
        final Call<ResponseBody> call = restApi.getNetworkCountForSuggestion(eventId,payload);


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        String responseBody = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        attendees_txt.setText("+ "+jsonObject.getString("userscount")+" Attendees");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Sends an exit analytics event for the given screen and, on success, records overview as the
     * last screen.
     */
    private void exitOfLastScreen(String stat) {
        AppAnalyticsApi api = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "overview");
            }

            @Override
            public void onFailure() {
            }
        });

        api.callAnalytics("exit", stat);
    }


    /**
     * Map dots follow the selected page; the new page's dot is tinted with the theme colour when
     * one is set.
     */
    private void viewpagerSwipeHandlingMethodMap() {
        map_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int y = 0; y < dotsCountMap; y++) {
                    dotsMap[y].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                }

                dotsMap[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String colorcodes = PrefUtil.getString(getActivity(), "eventtheme");
                    int themeColor = Color.parseColor(colorcodes);
                    dotsMap[position].getDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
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

    /**
     * Builds one dot per entry in mapsTypeArrayList1, counting the trailing null page. In the
     * single-map case that list is empty, so no dots are made; tinting index 0 then throws and is
     * printed.
     */
    private void setUiAPagerMap() {

        try {
            dot_lay_add_map.removeAllViews();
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

            if (dotsMap.length > 0)
                dotsMap[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String colorcodes = PrefUtil.getString(getActivity(), "eventtheme");
                int themeColor = Color.parseColor(colorcodes);
                dotsMap[0].getDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the map slider content by map count. No maps hide the section. One map uses
     * mapsTypeArrayList directly, with no view-all page, dots or view-all button. Two to four maps
     * use all maps plus a trailing null; five or more use the first five plus the null. Example: 7
     * maps give 6 pages and 6 dots. NEED_TO_SHOW_MAPS decides visibility in every non-empty case.
     */
    private void setMapAdpater() {
        mapsTypeArrayList1.clear();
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
            if (Constant.NEED_TO_SHOW_MAPS)
                map_lin.setVisibility(View.VISIBLE);
            else {
                map_lin.setVisibility(View.GONE);
            }
        } else if (mapsTypeArrayList.size() ==0) {
            map_lin.setVisibility(View.GONE);
        }else
             if (mapsTypeArrayList.size() > 4) {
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
                for (int i = 0; i < 3; i++) {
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
                for (int i = 0; i < 4; i++) {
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
     * Sorts the schedules by date, collects the sessions of every track, and shows at most five of
     * them on the schedule slider. A failure anywhere is printed and leaves the slider as it was.
     */
    private void setScheduleAdapter() {
        try{
            if(schedules!=null && schedules.size()>0){
                    Collections.sort(schedules, new Comparator<Schedule>() {
                        @Override
                        public int compare(Schedule one, Schedule other) {
                            // compareTo on the date strings gives text order. That matches date
                            // order only when the strings share a fixed format with the most
                            // significant part first. A null date throws and ends the method
                            // through the catch.
                            return one.getScheduledate().compareTo(other.getScheduledate());
                        }
                    });
                showSession1.clear();
                showSession1.clear();

                System.out.println("OverviewFragment.setScheduleAdapter"+schedules.size());
                Tracks tracks=new Tracks();

                // Sessions are gathered schedule by schedule and track by track, so the slider
                // shows the first sessions in that order, not sorted by time across tracks.
                for(int i=0;i<schedules.size();i++){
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
                // showSession is rebuilt from empty so repeated calls do not append sessions
                // again.
                showSession.clear();
                showSession.addAll(sessions);

                System.out.println("OverviewFragment.setScheduleAdapter show sess"+showSession.size());
                // Example: 7 sessions give 5 cards plus a view-all null, 6 pages; 3 sessions give
                // 4 pages; 1 session gives one card and hides the dots and the view-all button; 0
                // sessions hide the section.
                showSession1.clear();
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

                // The adapter receives showSession1, which is also the list it reads by position
                // in instantiateItem.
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
    /**
     * Picks the exhibitor slider layout by count. Two to five entries get a trailing null for the
     * view-all page, one entry hides the dots and the view-all button, and none hides the section.
     * onCreateView clears exhi_list_sorting before this runs, so the nulls do not pile up.
     */
    private void setExhiAdapter() {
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
    /**
     * Builds the news slider and its dots from mSocialFeeds.
     */
    private void setNewsAdapter() {
            newsAddAdapter = new NewsAddAdapter(getActivity(),mSocialFeeds);
            news_add_slider.setAdapter(newsAddAdapter);
            setUiPageViewController1();
    }
    /**
     * Reads social links from the database and turns them into both query forms. Example: links of
     * types a and b with values x and y give mAppendURL a=x&b=y& and mQueryMap1 {a=x, b=y,
     * eventid=<id>}. When a type repeats, the map keeps the last value while the string keeps
     * both. A null result returns before anything is set.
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
            if (!linkValue.isEmpty() && !linkKey.isEmpty()) {

            }

            RequestBody.create(MediaType.parse("text/plain"), linkValue);
            mQueryMap1.put(linkKey, linkValue);
            System.out.println("FeedFragment.loadSocialLinksFromDB" + linkValue + linkKey);
            if (TextUtils.isEmpty(mAppendURL))
                mAppendURL = linkKey + "=" + linkValue + "&";
            else
                mAppendURL = mAppendURL + linkKey + "=" + linkValue + "&";
        }
        // The event id is put after the loop, so it wins over any link whose type is eventid.
        mQueryMap1.put("eventid", PrefUtil.getString(getActivity(), "eventid"));
    }
    /**
     * Prepares the sponsor slider. One sponsor shows a single page with no view-all button, and
     * its dots are made invisible, so they still take up space. Two or more are sorted by sponsor
     * type priority, then with featured ones first, and get a trailing null page. None hides the
     * section.
     */
    private void setSponsorAdapter() {
        if (sponsorsArrayList.size() == 1) {
            sponsorAddAdapter = new SponsorAddAdapter(getActivity(),sponsorsArrayList,sponsorsTypeArrayList);
            sponsor_add_slider.setAdapter(sponsorAddAdapter);
            setUiPageViewController();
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

                    // Lower priority index first. A sort exception, for example from a sponsor
                    // without a type, is printed, and the list keeps whatever order it has.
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
                // Collections.sort is stable, so inside the featured and non-featured groups the
                // priority order from the previous sort is kept.
                Collections.sort(sponsorsArrayList, new Comparator<Sponsor>() {
                    @Override
                    public int compare(Sponsor s1, Sponsor s2) {
                        return Boolean.compare(s2.isFeatured(), s1.isFeatured());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The null is added after sorting because both comparators read every element.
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
     * A tap on a chat or suggestion card reloads the profile, threads and suggestions.
     */
    @Override
    public void onOverviewItemClick(int i) {

        System.out.println("OverviewFragment.onOverviewItemClick again reload");
        loadChatData();
    }

    // Orders speakers by the string form of their featured flag.
    public class ComparatorUser implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            Speaker lhs = (Speaker) o1;
            Speaker rhs = (Speaker) o2;
            String s1 = String.valueOf(lhs.isFeatured());
            String s2 = String.valueOf(rhs.isFeatured());
            // "false" sorts before "true", and setAdapter reverses the sorted list so featured
            // speakers come first.
            int ret = s1.compareTo(s2);
            if (ret == 0)
                ret = s1.compareTo(s2);

            return ret;
        }
    }

    /**
     * Copies the first five speakers, or fewer, into speakers1, orders them with featured ones
     * first, adds a trailing null for the view-all card when there are two or more, and sets a new
     * OSpeakerAdapter. One speaker hides the view-all button; none hides the row. The five are
     * taken before sorting, so a featured speaker after the fifth is not shown.
     */
    private void setAdapter() {
        try {
            speakers1.clear();
            if (speakers != null) {
                System.out.println("OverviewFragment.setAdapter size" + speakers.size());
                if (speakers != null && speakers.size() > 4) {
                    for (int i = 0; i < 5; i++) {
                        speakers1.add(speakers.get(i));
                    }
                    try {
                        if (speakers1 != null && speakers1.size() > 0) {
                            ComparatorUser cu = new ComparatorUser();
                            Collections.sort(speakers1, cu);
                            // Example: non-featured A, B and C keep their order through the stable
                            // sort, and the reversal then shows C, B, A.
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
     * Downloads the event's speakers, stores them in the database, and replaces the contents of
     * the speakers field unless the list comes from bookmarks. The slider is not rebuilt here.
     */
    private void refreshSpeakerData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.eventForSpeakers(filter, Utils.getAlDeviceDetails(getActivity()),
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
                        final JsonNode mainNode = mapper.readTree(respBody);
                        if (!isFromBookmarks) {
                            Speakers speakers = mapper.readValue(mainNode.get("resource").toString(), Speakers.class);
                            DBAccessHelper.instance(getActivity()).insertSpeakers(speakers);
                            // OverviewFragment.this is needed because the local speakers variable
                            // hides the field.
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
     * Downloads the event's exhibitors and stores them in the database unless the fragment shows
     * bookmarks. onCreateView reads the overview list from the database the next time the view is
     * created.
     */
    private void refreshExhibitorsData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.eventForExhibitors(filter, Utils.getAlDeviceDetails(getActivity()),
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
     * Runs on getSyncData's worker thread. For a single speaker, it loads that speaker by id,
     * finds the speaker's sessions through the session-speaker link list (or by speaker id when
     * there is no link list), gives each session its first colour row, and attaches them as the
     * speaker's sessions. Otherwise it replaces speakers with the application's loaded speaker
     * list.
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
                    speaker = speakers.get(i);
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
                 // If loadSpeakersData throws, speakers keeps its previous value, or the empty
                 // list made here when it was null.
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
     * Collects bookmarked speakers from every key of the bookmark map, fills in sessions for
     * speakers that have none, and appends the result to speakers. Because it appends, a second
     * call would add the same speakers again. An exception is printed, and speakers stays
     * unchanged.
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
    /**
     * Chat data reloads on every resume, including the first one after onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadChatData();
    }


    /**
     * Same dot pattern for the schedule slider: one dot per entry of showSession1, counting the
     * view-all null, with the first dot selected and tinted.
     */
    private void setUiPageViewController4() {
        try {
            dot_lay_add4.removeAllViews();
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

                params.setMargins(8, 0, 8, 0);

                dot_lay_add4.addView(dots4[i], params);
            }
            if (dots4.length > 0) {
                dots4[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themeColor = PrefUtil.getString(getActivity(), "eventtheme");
                dots4[0].getDrawable().setColorFilter(android.graphics.Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedule dots follow the selected page.
     */
    private void viewpagerSwipeHandlingMethod4() {
        schedule_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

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
     * Sponsor dots: one per entry of sponsorsArrayList, counting the trailing null. Here the tint
     * is applied only when at least one dot exists.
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
     * Sponsor dots follow the selected page.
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
     * Exhibitor dots: one per entry of exhi_list_sorting, counting the trailing null. With no
     * entries, tinting index 0 throws and is printed.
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

	/**
	 * Pager adapter that shows one card per session, or a view-all card for a null entry. A card
	 * shows time, title, location, up to three speaker names with photos or initials, a +N count
	 * for more speakers, and a bookmark toggle. Tapping the card or the speaker area opens
	 * ScheduleDetail for that session.
	 */
	public class MyViewPager extends PagerAdapter {

		/**
		 * The last bookmark looked up, and a flag that is set when any lookup finds one.
		 */
		Bookmark bookmark;
		boolean isBookmark;
		private Context mContext;
		LayoutInflater inflater;
		Sessions sessions;

		public MyViewPager(Context context, Sessions sessions) {
			this.mContext = context;
			this.sessions = sessions;
			inflater = LayoutInflater.from(mContext);
		}

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public Object instantiateItem(ViewGroup container, int position) {
            View v = inflater.inflate(R.layout.track_name_inflate_one, container, false);

            final MontserratTextView title = (MontserratTextView) v.findViewById(R.id.title);
            MontserratTextView time = (MontserratTextView) v.findViewById(R.id.time);
            MontserratTextView room = (MontserratTextView) v.findViewById(R.id.room);
            MontserratTextView status = (MontserratTextView) v.findViewById(R.id.status);
            final MontserratTextView image = (MontserratTextView) v.findViewById(R.id.img1);

            LinearLayout img1linear = (LinearLayout) v.findViewById(R.id.img1_lay);
            LinearLayout speakerLayout = (LinearLayout) v.findViewById(R.id.speaker_visibilty);

            LinearLayout img2linear = (LinearLayout) v.findViewById(R.id.img2_lay);
            LinearLayout img3linear = (LinearLayout) v.findViewById(R.id.img3_lay);

            final ImageView speakerImage1IV = (ImageView) v.findViewById(R.id.image1);
            final ImageView img2marker = (ImageView) v.findViewById(R.id.image2);
            final ImageView img3marker = (ImageView) v.findViewById(R.id.image3);
            ImageView img4marker = (ImageView) v.findViewById(R.id.image4);

            RelativeLayout schRelLayout = (RelativeLayout) v.findViewById(R.id.sch_rela);
            RelativeLayout viewAllRL = (RelativeLayout) v.findViewById(R.id.view_all_txt);
            RelativeLayout exRL = (RelativeLayout) v.findViewById(R.id.rel_ex);

            MontserratTextView img2mark = (MontserratTextView) v.findViewById(R.id.img2);
            MontserratTextView img3mark = (MontserratTextView) v.findViewById(R.id.img3);
            MontserratTextView speakerName1TV = (MontserratTextView) v.findViewById(R.id.speaker1_name_tv);
            MontserratTextView speakerName2TV = (MontserratTextView) v.findViewById(R.id.speaker2_name_tv);
            MontserratTextView speakerName3TV = (MontserratTextView) v.findViewById(R.id.speaker3_name_tv);
            MontserratTextView img4mark = (MontserratTextView) v.findViewById(R.id.img4);
            MontserratTextView tvSeeAll = (MontserratTextView) v.findViewById(R.id.se_view_txt);
            ImageView ivDownSeeAll = (ImageView) v.findViewById(R.id.se_arr);
            ImageView mBookmarkIcon = v.findViewById(R.id.bookmark_icon);

            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty()) {
                if (PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                    tvSeeAll.setText("Ver Tudo");
                }
            }

            // The page view is added to the container before it is filled, since PagerAdapter
            // expects each instantiated view to be attached and returned.
            container.addView(v);

            // Reads showSession1, while getCount uses the constructor's list. setScheduleAdapter
            // passes showSession1 itself, so both refer to the same list.
            if (showSession1.get(position) == null) {
                viewAllRL.setVisibility(View.VISIBLE);
                exRL.setVisibility(View.GONE);

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    tvSeeAll.setTextColor(Color.parseColor(color));
                    ivDownSeeAll.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }

                viewAllRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            MenuData mMenuData = new MenuData();
                            mMenuData.setMenuType(MenuType.SCHEDULE);
                            mMenuData.setIcon(R.drawable.schedule_background);
                            mMenuData.setSelectedIcon(R.drawable.schedule_white);
                            mMenuData.setPosition(1);
                            mMenuData.setSelectedMenuType(mMenuData.getMenuType());
                            if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = mMenuData;
                            }
                            QuaretroActivity.instance().main_menu_data = mMenuData;
                            QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                final ArrayList<String> nameList = new ArrayList<>();
                final ArrayList<String> imageList = new ArrayList<>();

                Session sessionData = sessions.get(position);

                viewAllRL.setVisibility(View.GONE);
                exRL.setVisibility(View.VISIBLE);


                // The session is looked up again at click time. Its fields are copied into an
                // EventData, wrapped in a CalenderEventData, and passed to ScheduleDetail.
                schRelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Session selected = showSession1.get(position);

                        EventData mEventData = new EventData();

                        CalenderEventData data = new CalenderEventData();
                        mEventData.setDate(selected.getCreatedby());
                        mEventData.setDescription(selected.getDescription());
                        mEventData.setEndDate(selected.getEndtime());
                        mEventData.setLocation(selected.getLocation());
                        mEventData.setRoom_no(selected.getRoom_id());
                        mEventData.setSessionColor(selected.getColor());

                        if (selected.getSpeaker() != null) {
                            mEventData.setSpeaker_name(selected.getSpeaker().getFirstname() + " " + selected.getSpeaker().getLastname());
                            mEventData.setSpeaker(selected.getSpeaker());
                        } else {
                            mEventData.setSpeaker_name("");
                        }
                        mEventData.setSessionId(String.valueOf(selected.getSessionid()));
                        mEventData.setTitle(selected.getTitle());
                        mEventData.setSessionFiles(selected.getFiles());
                        mEventData.setSpeakerId(selected.getSpeakerid());
                        mEventData.setSupportingSpeakers(selected.getSupportinSpeakers());
                        mEventData.setStartDate(selected.getStarttime());

                        // The supporting speaker's name and id are set only when one exists.
                        if (selected.getSupportinSpeaker() != null) {
                            mEventData.setSupport_speaker_name(selected.getSupportinSpeaker().getFirstname() + " " + selected.getSupportinSpeaker().getLastname());
                            mEventData.setSupportingSpeakerId(selected.getSupportinSpeaker().getSpeakerid());
                        }
                        data.setEventData(mEventData);

                        Intent intent = new Intent(getActivity(), ScheduleDetail.class);
                        intent.putExtra("CalenderEventData", data);
                        startActivity(intent);
                    }
                });

                // Start and end times are formatted by Utils and shown as start - end.
                time.setText(Utils.getTimeFromString(sessionData.getStarttime()) + " - " + Utils.getTimeFromString(sessionData.getEndtime()));
                title.setText(sessionData.getTitle());

                // The main speaker is listed first, as First Last, or as First Last, Company when
                // the company is not blank. A session without a speaker gets a larger title, and
                // its speaker area is hidden.
                if (sessionData.getSpeaker() != null) {
                    String firstname = sessionData.getSpeaker().getFirstname();
                    String lastname = sessionData.getSpeaker().getLastname();
                    String company = sessionData.getSpeaker().getCompany();

                    if (TextUtils.isEmpty(company) || TextUtils.isEmpty(company.trim())) {
                        nameList.add(firstname + " " + lastname);
                    } else {
                        nameList.add(firstname + " " + lastname + ", " + company);
                    }
                    imageList.add(sessionData.getSpeaker().getProfileimage());
                    title.setTextSize(15);
                    speakerLayout.setVisibility(View.VISIBLE);
                } else {
                    title.setTextSize(30);
                    speakerLayout.setVisibility(View.GONE);
                }

                // The speaker area opens the same detail screen as the card.
                speakerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Session selected = showSession1.get(position);

                        EventData mEventData = new EventData();

                        CalenderEventData data = new CalenderEventData();
                        mEventData.setDate(selected.getCreatedby());
                        mEventData.setDescription(selected.getDescription());
                        mEventData.setEndDate(selected.getEndtime());
                        mEventData.setLocation(selected.getLocation());
                        mEventData.setRoom_no(selected.getRoom_id());
                        mEventData.setSessionColor(selected.getColor());

                        if (selected.getSpeaker() != null) {
                            mEventData.setSpeaker_name(selected.getSpeaker().getFirstname() + " " + selected.getSpeaker().getLastname());
                            mEventData.setSpeaker(selected.getSpeaker());
                        } else {
                            mEventData.setSpeaker_name("");
                        }
                        mEventData.setSessionId(String.valueOf(selected.getSessionid()));
                        mEventData.setTitle(selected.getTitle());
                        mEventData.setSessionFiles(selected.getFiles());
                        mEventData.setSpeakerId(selected.getSpeakerid());
                        mEventData.setSupportingSpeakers(selected.getSupportinSpeakers());
                        mEventData.setStartDate(selected.getStarttime());

                        if (selected.getSupportinSpeaker() != null) {
                            mEventData.setSupport_speaker_name(selected.getSupportinSpeaker().getFirstname() + " " + selected.getSupportinSpeaker().getLastname());
                            mEventData.setSupportingSpeakerId(selected.getSupportinSpeaker().getSpeakerid());
                        }
                        data.setEventData(mEventData);

                        Intent intent = new Intent(getActivity(), ScheduleDetail.class);
                        intent.putExtra("CalenderEventData", data);
                        startActivity(intent);
                    }
                });


                // Supporting speakers follow the main speaker, so index 0 is the main speaker
                // whenever there is one.
                if (sessionData.getSupportinSpeakers() != null) {
                    for (int i = 0; i < sessionData.getSupportinSpeakers().size(); i++) {

                        String company = sessionData.getSupportinSpeakers().get(i).getCompany();
                        if (TextUtils.isEmpty(company) || TextUtils.isEmpty(company.trim())) {
                            nameList.add(sessionData.getSupportinSpeakers().get(i).getFirstname() +
                                    " " + sessionData.getSupportinSpeakers().get(i).getLastname());
                        } else {
                            nameList.add(sessionData.getSupportinSpeakers().get(i).getFirstname() +
                                    " " + sessionData.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                        }

                        imageList.add(sessionData.getSupportinSpeakers().get(i).getProfileimage());
                    }
                }

                // One name: a name with a comma is split so the company goes on a new line in the
                // theme colour. Example: First Last, Org splits into First Last and " Org"; the
                // company part becomes a newline plus Org, 4 characters, and the span covers 0 to
                // 4. Any text after a second comma is dropped.
                if (nameList.size() == 1) {
                    String s = nameList.get(0);
                    if (s.contains(",")) {
                        String parts[] = s.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String namePart = parts[0];
                            SpannableString coloredTitle = new SpannableString(namePart);
                            builder.append(coloredTitle);
                            try {
                                String companyPart = "\n" + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(companyPart);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }

                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            speakerName1TV.setText(builder, TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        speakerName1TV.setText(s);
                    }

                    // With a photo id, the initial is hidden and Picasso loads a 200 by 200
                    // centre-cropped image. Without one, the first letter of the name is shown in
                    // upper case.
                    if (imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                        image.setVisibility(View.INVISIBLE);

                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);
                    } else if (s != null && !TextUtils.isEmpty(s)) {
                        image.setText(String.valueOf(s.charAt(0)).toUpperCase());
                    }

                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.GONE);
                    img3linear.setVisibility(View.GONE);

                    img4mark.setVisibility(View.GONE);

                } else if (nameList.size() == 2) {
                    String name1 = nameList.get(0);
                    String name2 = nameList.get(1);

                    if (name1.contains(",")) {
                        String parts[] = name1.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String namePart = parts[0];
                            SpannableString coloredTitle = new SpannableString(namePart);
                            builder.append(coloredTitle);
                            try {
                                String companyPart = "\n" + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(companyPart);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName1TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName1TV.setText(name1);
                    }

                    if (name2.contains(",")) {
                        String parts[] = name2.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String namePart = parts[0];
                            SpannableString coloredTitle = new SpannableString(namePart);
                            builder.append(coloredTitle);
                            try {
                                String companyPart = "\n" + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(companyPart);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName2TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName2TV.setText(name2);
                    }

                    if (imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                        image.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);

                    } else if (name1 != null && !TextUtils.isEmpty(name1)) {
                        image.setText(String.valueOf(name1.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 1 && !TextUtils.isEmpty(imageList.get(1))) {
                        img2mark.setVisibility(View.INVISIBLE);

                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img2marker);
                    } else if (name2 != null && !TextUtils.isEmpty(name2)) {
                        img2mark.setText(String.valueOf(name2.charAt(0)).toUpperCase());
                    }

                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.VISIBLE);
                    img3linear.setVisibility(View.GONE);

                    img4mark.setVisibility(View.GONE);

                } else if (nameList.size() == 3) {
                    String name1 = nameList.get(0);
                    String name2 = nameList.get(1);
                    String name3 = nameList.get(2);

                    if (name1.contains(",")) {
                        String parts[] = name1.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String namePart = parts[0];
                            SpannableString coloredTitle = new SpannableString(namePart);
                            builder.append(coloredTitle);
                            try {
                                // Example: " Org" becomes ",Org", which has the same length, so
                                // the span still covers the whole company part.
                                String companyPart = "," + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(companyPart);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName1TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName1TV.setText(name1);
                    }

                    if (name2.contains(",")) {
                        String parts[] = name2.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String namePart = parts[0];
                            SpannableString coloredTitle = new SpannableString(namePart);
                            builder.append(coloredTitle);
                            try {
                                String companyPart = "," + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(companyPart);

                                if (!themecolor.isEmpty()) {
                                    int color = Color.parseColor(themecolor);
                                    coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                }
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName2TV.setText(builder, TextView.BufferType.SPANNABLE);


                        }
                    } else {
                        speakerName2TV.setText(name2);
                    }

                    if (name3.contains(",")) {
                        String parts[] = name3.split(",");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String namePart = parts[0];
                            SpannableString coloredTitle = new SpannableString(namePart);
                            builder.append(coloredTitle);
                            try {
                                String companyPart = "," + parts[1].trim();
                                SpannableString coloredTitle2 = new SpannableString(companyPart);

                                int color = getActivity().getResources().getColor(R.color.colorPrimary);
                                coloredTitle2.setSpan(new ForegroundColorSpan(color), 0, parts[1].length(), 0);
                                builder.append(coloredTitle2);
                            } catch (Exception e) {
                            }
                            speakerName3TV.setText(builder, TextView.BufferType.SPANNABLE);

                        }
                    } else {
                        speakerName3TV.setText(name3);
                    }

                    if (imageList.size() > 0 && !TextUtils.isEmpty((imageList.get(0)))) {
                        image.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);

                    } else if (name1 != null && !TextUtils.isEmpty(name1)) {
                        image.setText(String.valueOf(name1.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 1 && !TextUtils.isEmpty(imageList.get(1))) {
                        img2mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img2marker);
                    } else if (name2 != null && !TextUtils.isEmpty(name2)) {
                        img2mark.setText(String.valueOf(name2.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 2 && !TextUtils.isEmpty(imageList.get(2))) {
                        img3mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img3marker);
                    } else if (name3 != null && !TextUtils.isEmpty(name3)) {
                        img3mark.setText(String.valueOf(name3.charAt(0)).toUpperCase());
                    }
                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.VISIBLE);
                    img3linear.setVisibility(View.VISIBLE);

                    img4mark.setVisibility(View.GONE);
                } else if (nameList.size() > 3) {
                    img1linear.setVisibility(View.VISIBLE);
                    img2linear.setVisibility(View.VISIBLE);
                    img3linear.setVisibility(View.VISIBLE);

                    img4mark.setVisibility(View.VISIBLE);
                    img4mark.setText("+" + (nameList.size() - 3));

                    String name1 = nameList.get(0);
                    String name2 = nameList.get(1);
                    String name3 = nameList.get(2);

                    speakerName1TV.setText(name1);
                    speakerName2TV.setText(name2);
                    speakerName3TV.setText(name3);

                    if (imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                        image.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(0).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(speakerImage1IV);

                    } else if (name1 != null && !TextUtils.isEmpty(name1)) {
                        image.setText(String.valueOf(name1.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 1 && !TextUtils.isEmpty(imageList.get(1))) {
                        img2mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(1).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img2marker);
                    } else if (name2 != null && !TextUtils.isEmpty(name2)) {
                        img2mark.setText(String.valueOf(name2.charAt(0)).toUpperCase());
                    }

                    if (imageList.size() > 2 && !TextUtils.isEmpty(imageList.get(2))) {
                        img3mark.setVisibility(View.INVISIBLE);
                        Picasso.with(getActivity()).load("https://api.host.example/api/v2/files/" + imageList.get(2).toString() + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img3marker);
                    } else if (name3 != null && !TextUtils.isEmpty(name3)) {
                        img3mark.setText(String.valueOf(name3.charAt(0)).toUpperCase());
                    }

                } else {
                    img1linear.setVisibility(View.GONE);
                    img2linear.setVisibility(View.GONE);
                    img3linear.setVisibility(View.GONE);

                    img4mark.setVisibility(View.GONE);
                }


                // The location line is hidden when the location string is empty.
                if (sessionData.getLocation().equals("")) {
                    room.setVisibility(View.GONE);
                } else {
                    room.setVisibility(View.VISIBLE);
                    room.setText(sessionData.getLocation());
                }
                // Sets the initial bookmark icon. The tag stored below lets the click handler read
                // the session the card was built for.
                isBookmark = checkIsBookMark(sessionData.getSessionid());

                if (isBookmark) {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }
                mBookmarkIcon.setTag(sessionData);
                mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only signed-in users can toggle. The state is read fresh from
                        // BookmarkHelper, flipped, saved, and copied to NewScheduleFragment1's
                        // static flag. Other users are sent to login.
                        if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                            Session session = (Session) v.getTag();
                            boolean isBookmark = checkIsBookMark(session.getSessionid());
                            Log.d("Bookmark", String.valueOf(bookmark));
                            isBookmark = !isBookmark;
                            updateBookMark(isBookmark, String.valueOf(session.getSessionid()), mBookmarkIcon);
                            try {
                                NewScheduleFragment1.sIsBookmarked = isBookmark;
                            }catch (Exception e){

                            }
                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }
                    }
                });

            }
            return v;
        }

        /**
         * Looks up the schedule bookmark by the session id turned into a string, and keeps the result in
         * the bookmark field. isBookmark is only ever set to true here, so it stays true once any
         * session is found bookmarked.
         */
        private boolean checkIsBookMark(int sessionId) {
            bookmark = BookmarkHelper.instance().isBookmark(QuaretroApplication.getAppContext(), String.valueOf(sessionId), BookMarkTyp.SCHEDULE.name().toLowerCase());
            if (bookmark != null) {
                isBookmark = true;
                return true;
            }
            return false;
        }
        /**
         * Removes the page view that instantiateItem created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        /**
         * Updates the icon, adds or removes the local schedule bookmark, then syncs the change
         * through BookmarkHelper using restApi. An empty session id changes only the icon.
         */
        private void updateBookMark(boolean bookmark, String bookmarkSessionId, ImageView bookmarkView) {
            changeBookMark(bookmark, bookmarkView);
            if (bookmarkSessionId != null && !TextUtils.isEmpty(bookmarkSessionId)){
                if (bookmark){
                    BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), bookmarkSessionId);
                } else {
                    BookmarkHelper.instance().removeScheduleBookmark( bookmarkSessionId);
                }
                BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), bookmarkSessionId, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, bookmark);
                changeBookMark(bookmark, bookmarkView);
            }
        }
        private void changeBookMark(boolean bookmark, ImageView bookmarkView){
            if (bookmark) {
                bookmarkView.setImageResource(R.drawable.bookmark_fillerd);
            } else {
                bookmarkView.setImageResource(R.drawable.bookmark_outline);
            }
        }

        /**
         * instantiateItem returns the page view as its key, so a page matches only that same view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        /**
         * The count includes the trailing null, so the view-all card counts as a page.
         */
        @Override
        public int getCount() {
            return sessions.size();
        }

	}

	/**
	 * News slider dots, one per cached feed, without a theme tint.
	 */
	private void setUiPageViewController1() {
		try {
			dot_lay_add1.removeAllViews();
			if (mSocialFeeds.size() + 1 > 1) {
				dotsCount1 = mSocialFeeds.size();
			} else {
				dotsCount1 = 0;
			}
			dots1 = new ImageView[dotsCount1];
			for (int i = 0; i < dotsCount1; i++) {
				dots1[i] = new ImageView(getActivity());
				dots1[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(8, 0, 8, 0);
				dot_lay_add1.addView(dots1[i], params);
			}
			if (dots1.length > 0)
				dots1[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * News dots follow the selected page, without a tint.
	 */
	private void viewpagerSwipeHandlingMethod1() {
		news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dotsCount1; i++) {
					dots1[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
				}
				dots1[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
			}
		});
	}

	/**
	 * Exhibitor dots follow the selected page.
	 */
	private void viewpagerSwipeHandlingMethod3() {
		exhibitor_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dotsCount2; i++) {
					dots2[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
				}

				dots2[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

				// Tint the selected dot with the event's theme colour, if one is set
				if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
					String color = PrefUtil.getString(getActivity(), "eventtheme");

					dots2[position].getDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

				}

			}
		});
	}

	/**
	 * Runs after onCreateView, so the schedule load here can fill the slider built there. Social
	 * feeds are fetched only when none are cached. The links are read first because loadFeeds
	 * sends the query map they fill.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadScheduleDataFromDB();

		if (QuaretroApplication.getInstance().getSocialFeeds() != null && QuaretroApplication.getInstance().getSocialFeeds().size() > 0) {

		} else {
			loadSocialLinksFromDB();
			loadFeeds();
		}

	}


	/**
	 * Loads schedules on a worker thread. Then, on the main thread, it takes over the track
	 * schedules and rebuilds the schedule slider.
	 */
	class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {
		Schedules _noTrackSchedules;
		Schedules _trackSchedules;

		@Override
		protected Void doInBackground(Void... params) {
			_noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
			_trackSchedules = QuaretroApplication.loadTrackScheduleData();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// Only the track schedules replace the lists' contents. The no-track result is loaded
			// but not used here.
			if (_trackSchedules != null && _trackSchedules.size() > 0) {
				schedules.clear();
				schedules.addAll(_trackSchedules);
				schedules_temp.clear();
				schedules_temp.addAll(_trackSchedules);
				QuaretroApplication.getEventData().setSchedules(schedules_temp);
				setScheduleAdapter();

			}
		}
	}

	/**
	 * Asks ChatMgr for local chat data first, then for server data.
	 */
	private void setData() {
		chatMgr.getLocalData();
		chatMgr.getServerData();
	}

	private void loadChatListData() {
	}

	@Override
	public void updateChatData(ChatThreads chatThreads) {
	}

	/**
	 * Fetches the event's sponsors, sorts them by type priority, caches them in the application,
	 * and builds the slider from at most five. restApi is set in onCreate, so the early return
	 * applies only if onCreate has not run. Without a stored event id the query is empty.
	 */
	private void loadSponsorData() {

		if (restApi == null) {
			return;
		}

		restApi = TalteTraAPI.getInstance().getService(RestApi.class);

		String mQuery = "";

		if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
			mQuery = "(eventid=" + PrefUtil.getString(getActivity(), "eventid") + ")";
		} else {
			mQuery = "";
		}


		restApi.getNewSponsorData(mQuery).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if (response.code() == 200) {
						System.out.print(response);
						sponsors = new Sponsors();
						checkSponosrList = new ArrayList<>();
						String sts = response.body().string();
						ObjectMapper mapper = new ObjectMapper();
						mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
						JsonNode jsonNode = mapper.readTree(sts);
						System.out.print(jsonNode);


						// The full body is read as Sponsors; its resource list is what gets sorted
						// and cached.
						sponsors = mapper.readValue(sts, Sponsors.class);
						SponsorList sponsorList = mapper.readValue(jsonNode.get("resource").toString(), SponsorList.class);

						try {
							// Order sponsors by the priority index of their sponsor type
							if (sponsors != null && sponsors.getResource().size()>0) {
								Collections.sort(sponsors.getResource(), new Comparator<Sponsor>() {
									@Override
									public int compare(Sponsor s1, Sponsor s2) {
										if (s1.getSponsorTypeList().getPriorityindex() > s2.getSponsorTypeList().getPriorityindex()) {
											return 1;
										} else {
											return -1;
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Cached so that the next onCreateView takes the sponsors from the
						// application instead of requesting them.
						QuaretroApplication.getInstance().setSponsors(sponsors);

						if (sponsors != null && sponsors.getResource().size()>0) {
							if (Constant.NEED_TO_SHOW_SPONSOR) {
								view_pager_layout.setVisibility(View.VISIBLE);
							} else {
								view_pager_layout.setVisibility(View.GONE);

							}
							// The slider shows at most five sponsors
							if (sponsors.getResource().size() > 5) {
								for (int i = 0; i < 5; i++) {
									sponsorsArrayList.add(sponsors.getResource().get(i));
								}
							} else {
								sponsorsArrayList.addAll(sponsors.getResource());
							}
							// setSponsorAdapter may add a trailing null; the dot row is then
							// rebuilt for the final list.
							setSponsorAdapter();
							setUiPageViewController();
							viewpagerSwipeHandlingMethod();
						} else {
							view_pager_layout.setVisibility(View.GONE);

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {

			}
		});
	}

	/**
	 * Requests social feeds with the query map built by loadSocialLinksFromDB. A non-null result
	 * is cached in the application, and the speaker slider is rebuilt. The home news slider is
	 * then rebuilt from the cache, and the news row is hidden until the scroll listener shows it
	 * again. Any failure, including a missing data node, is dropped without a trace.
	 */
	private void loadFeeds() {

		String browseSubUrl = "https://feeds.example/parser/" + mAppendURL;
		QuaretroAPI.getInstance().
				getService(QuaretroAPI.Api2.class)
				.getSocialFeeds(mQueryMap1)
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						System.out.println();
						try {
							String json = response.body().string();
							System.out.println("feed fragment.onResponse" + json);

							ObjectMapper mapper = new ObjectMapper();
							mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
							JsonNode jsonNode = mapper.readTree(json);
							SocialFeeds socialFeeds = mapper.readValue(jsonNode.get("data").toString(), SocialFeeds.class);
							if (socialFeeds != null) {
								setAdapter();
								QuaretroApplication.getInstance().setSocialFeeds(socialFeeds);
							}

							// setHomeNewsAdapter reads the cache set just above. Hiding the row
							// afterwards leaves its display to the scroll listener in
							// onCreateView.
							setHomeNewsAdapter();
							home_news_lin.setVisibility(View.GONE);

						} catch (Exception e) {
						}

					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						System.out.println();
					}
				});
	}

	/**
	 * Uses the cached event's schedules when there are any. It copies them into schedules and
	 * schedules_temp, sets schedules_temp back on the event, and builds the slider. Otherwise a
	 * worker task loads the schedules from the database.
	 */
	private void loadScheduleDataFromDB() {
		Event data = QuaretroApplication.getEventData();

		if (data != null && data.getSchedules() != null && data.getSchedules().size() > 0) {
			Schedules sh = data.getSchedules();
			if (sh != null) {
				schedules.clear();
				schedules.addAll(sh);
				schedules_temp.clear();
				schedules_temp.addAll(schedules);
				QuaretroApplication.getEventData().setSchedules(schedules_temp);
				setScheduleAdapter();
			}

		} else {
			new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}




}
