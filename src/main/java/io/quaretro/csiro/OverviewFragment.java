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

/**
 * Overview screen fragment that receives chat thread updates from ChatMgr and handles overview
 * clicks itself. Its state is rebuilt in onCreate from preferences, the database, fragment
 * arguments and network calls.
 */
public class OverviewFragment extends Fragment implements  ChatThreadsListener ,OverviewClickListener{

    String mAppendURL;
    Bundle mArguments;
    @Inject
    Bus mBus;
    Networkdata interests1;
    Networkdata interests2;
    private static final int VERTICAL_ITEM_SPACE = 20;
    private static final int LEFT_MARGIN_SPACE = 0;
    private static final int RIGHT_MARGIN_SPACE = 0;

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
     * Drawables used for the map entries, with the booth map first and the location map second.
     */
    Integer[] mapsDrawableArray = new Integer[]{R.drawable.booth_map, R.drawable.map_location};
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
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
    private ImageView   news_dots[], dots[],dots1[],dots2[],dots4[],dotsMap[];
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
    DBAccessHelper dbAccessHelper;
    MontserratTextView    event_name,event_location,event_date,event_tagline;
 EventData eventData;
    ProgressBar pb;
    private LocationMaps mLocationMapArrayList = new LocationMaps();
    private InteractiveMaps mInteractiveMapArrayList = new InteractiveMaps();
    private InteractiveMapLocations mInteractiveMapLocationArrayList = new InteractiveMapLocations();
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList = new InteractiveMapLocationExhibitorIds();
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList = new InteractiveMapLocationSpeakerIds();
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList = new InteractiveMapLocationSponsorIds();
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId = new InteractiveMapLocationSpeakerId();
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();
    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();

    OverviewClickListener overviewClickListener;


    RecyclerView  recyclerView;

    ParallaxScrollView mScrollView;
    LinearLayout ov_location;
    SocialFeeds news_feeds = new SocialFeeds();

    ArrayList<String> arrayList = new ArrayList<>();
    private ScheduledExecutorService scheduledExecutorService;
    private SocialLinks socialLinks;
    ChatMgr  chatMgr;
    /**
     * The chat thread containers start out empty, and getServerData replaces them with new ones on
     * each refresh.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads = new ChatThreads(true);

    ChatThreads chatThreads1 = new ChatThreads(true);

    ArrayList<Integer> threadListCount = new ArrayList<>();

    ArrayList<String> nlist= new ArrayList<>();

    ArrayList<String> nlist1= new ArrayList<>();
    boolean firstAnimation=false;
    int threadCount;
    int a = 0;
    RestApi restApi;
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();
    /**
     * These references are final, so the same Sessions objects are kept for the fragment's
     * lifetime. Only their contents can change.
     */
    final Sessions trackSessionsList = new Sessions();
    final Sessions showSession = new Sessions();
    final Sessions showSession1 = new Sessions();
    Speakers speakers=new Speakers();
    Speakers speakers1=new Speakers();
    /**
     * -1 is the value when no speaker id has been passed in.
     */
    int speakerId = -1;
    boolean isFromBookmarks;

    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
    ArrayList<Sponsor> sponsorsArrayListSorting = new ArrayList<>();
    ArrayList<SponsorTypeList> sponsorsTypeArrayList = new ArrayList<>();
    Sponsors sponsors;
    ArrayList<Exhibitor> exhi_list = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();
    ArrayList<ResourceItemTwo> network_list = new ArrayList<>();
    Speaker speaker = new Speaker();
    List<OverviewChatModel> my_chat_list = new ArrayList<OverviewChatModel>();
    SocialFeeds mSocialFeeds = new SocialFeeds();
    SocialFeeds feeds = new SocialFeeds();
    ResourceItem resourceItem;
    OSpeakerAdapter oSpeakerAdapter;
    String themecolor ="";
    Event mEvent;
    int unreadCount=0;

    private Flashbar flashbar = null;
    HashMap<String, String> mQueryMap;
    HashMap<String, String> mQueryMap1 = new HashMap<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuaretroApplication.getInstance().getMainComponent().inject(this);
        api = QuaretroAPI.getInstance().getService(QuaretroAPI.Api.class);
        overviewClickListener = this;
        dbAccessHelper= DBAccessHelper.instance(QuaretroApplication.getAppContext());

        try {

            // OneSignal tags are sent and the subscription is turned on only when all three
            // preferences (event id, user id and user category) are non-empty. Any exception here
            // is only printed, so onCreate carries on without push tagging.
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid").isEmpty()&& !PrefUtil.getString(TalteTraApplication.getAppContext(), "userid").isEmpty()&& !PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory").isEmpty()) {
                sendOneSignalTags1(PrefUtil.getString(TalteTraApplication.getAppContext(), "userid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid"),PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));

                OneSignal.setSubscription(true);
            }


        }catch (Exception e){e.printStackTrace();}


        // Failures while building the type-wise map are printed and skipped, so the rest of
        // onCreate still runs.
        try {
            System.out.println("OverviewFragment.onCreate database"+dbAccessHelper.getInteractiveMapLocations());
            System.out.println("OverviewFragment.onCreate database arr"+mInteractiveMapLocationArrayList);
            buildTypeWiseMap();
        }catch (Exception e){e.printStackTrace();}


        // The event config lookup and the registration check both need a stored event id. With an
        // empty id neither runs.
        if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
            EventConfig eventConfig = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventConfig(PrefUtil.getString(getActivity(),"eventid"));
            System.out.println("SplashOneActivity.run"+eventConfig);
            loadEventData(PrefUtil.getString(getActivity(),"eventid"));

        }

        // themecolor stays "" unless a theme has been saved.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty() ) {
            themecolor = PrefUtil.getString(getActivity(),"eventtheme");
        }

        chatMgr = new ChatMgr(getActivity(),this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mArguments = getArguments();
        // Without arguments, speakerId stays -1 and both flags stay false. That means the else
        // branch below loads speakers from the application's event data.
        if (mArguments != null) {
            speakerId = mArguments.getInt("speakerid");
            loadSingleSpeaker = mArguments.getBoolean("loadSingleSpeaker");
            isFromBookmarks = mArguments.getBoolean("bookmark");
            eventData = (EventData) mArguments.get("EventData");
        }
        // Bookmarks take priority over loadSingleSpeaker. When loadSingleSpeaker is true and the
        // fragment is not opened from bookmarks, neither branch runs. In that case speakers keeps
        // the empty Speakers created with the field, and mEvent stays null.
        if(isFromBookmarks) {
            loadSpeakersFromBookmarks();
        }
        else if(!loadSingleSpeaker){
            mEvent = QuaretroApplication.getEventData();
            speakers = mEvent.getSpeakers();
        }
        System.out.print(speakers);
        // Bookmarks are requested only when a user id is set and non-empty.
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
            callBookMarkApi();
        }

    }


    private void openNotificationRedirectionDialog(){


        final AnimationSet setIn = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed with back or an outside touch. Only the cancel button
        // closes it, and the confirm button leaves it open while it opens settings.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The animation is started after show(), because the dialog window's content view is only
        // attached at that point.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(setIn);
        ((TextView) dialog.findViewById(R.id.title_logout)).setText(getResources().getString(R.string.allow_push_msg));
        TextView btnConfirmDialog = (TextView)dialog.findViewById(R.id.confirm_dialog_btn);
        TextView btnCancelDialog = (TextView)dialog.findViewById(R.id.cancel_dialog_btn);


        // Color.parseColor throws IllegalArgumentException for a value it cannot parse, such as
        // one without a leading '#'. Nothing here catches it.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme").isEmpty()) {
            btnConfirmDialog.setBackgroundColor(Color.parseColor(PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme")));
        }

        btnConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the system notification listener settings screen. The exception is
                    // caught in case no activity handles this action.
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
     * Tags are keyed appuserid, eventid and usertype. A put that fails is only printed, and
     * whatever tags were already added are still sent.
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

    private void loadEventData(String id){
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter wraps the id in the server's where syntax. For example, id "42" becomes
        // "(eventid=42)".
        String eventname = "(eventid="+id+")";
        restApi.eventid(eventname).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Non-200 responses are ignored, and onFailure does nothing, so
                    // OPEN_REGISTRATION keeps its previous value whenever the call does not
                    // succeed.
                    if (response.code() == 200) {
                        String s = response.body().string();
                        System.out.println("FirstActivity.onResponse"+s);
                        JSONObject jsonObject = new JSONObject(s);

                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        // Each record overwrites the flag, so the last record in "resource"
                        // decides OPEN_REGISTRATION. An empty array leaves the flag unchanged.
                        for (int i = 0; i < jsonArray.length(); i++) {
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


    private void getServerData(){
        interests1 = new Networkdata();
        // Each refresh starts from new containers, so results from an earlier call do not mix into
        // this one.
        filterchatThreads = new ChatThreads(true);
        chatThreads = new ChatThreads(true);
        resourceItem = new ResourceItem();
        if (Internet_Conectivity.isConnected()) {
            // The filter matches messages in the current event where this user is sender or
            // receiver. For event 42 and user 7 it reads "(eventid=42) and ((senderid=7) or
            // (receiverid=7))".
            String where = "(eventid=" + PrefUtil.getString(getActivity(), "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ") or (receiverid="+QuaretroApplication.APP_USER_ID+"))";

            restApi.getChatMessages(where).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String s = response.body().string();

                            // These lists are emptied before Gson replaces chatThreads with a
                            // fresh object. filterchatThreads is refilled from scratch below.
                            chatThreads.getThreads().clear();
                            filterchatThreads.getThreads().clear();
                            Gson g = new Gson();
                            chatThreads = g.fromJson(s, ChatThreads.class);
                            System.out.println(chatThreads.getThreads().size());
                            chatThreads.getThreads().size();
                            for (int j=0;j<(int) chatThreads.getThreads().size();j++){
                                // The list is recreated on every pass. After the loop it holds
                                // only the profile URL of the last thread, and it stays as it was
                                // before when there are no threads.
                                arrayList = new ArrayList<>();
                                // the other participant of the thread
                                AppUser user = chatThreads.getThreads().get(j).getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)? chatThreads.getThreads().get(j).getAppuser_by_receiverid() :chatThreads.getThreads().get(j).getAppuser_by_senderid();
                                arrayList.add(user.getProfileurl());
                            }

                            for(int k=0;k<(int) chatThreads.getThreads().size();k++){
                                // Only accepted threads with at least one unread message count
                                // toward the unread badge. Pending threads, and accepted threads
                                // with zero unread, are left out.
                                if(chatThreads.getThreads().get(k).getNewrequesterstatus().equals("accepted") && chatThreads.getThreads().get(k).getUnread_count()>0){
                                    filterchatThreads.getThreads().add(chatThreads.getThreads().get(k));
                                }
                            }

                            try {
                                System.out.println("OverviewFragment.onResponse"+filterchatThreads.getUnreadCount());
                                // The count is set to 0 before the real value is stored. If
                                // getUnreadCount throws, the badge is left at 0 instead of a stale
                                // number.
                                QuaretroApplication.getInstance().setUnreadCountForMsg(0);
                                QuaretroApplication.getInstance().setUnreadCountForMsg(filterchatThreads.getUnreadCount());
                            }catch (Exception e){e.printStackTrace();}



                            // Network data is fetched only after a 200 chat response. A failed or
                            // non-200 chat call never triggers it.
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




}
