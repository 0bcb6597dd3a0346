package io.quaretro.csiro;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import io.quaretro.csiro.adpater.HomeNewsAdapter;
import io.quaretro.csiro.adpater.TestAdapter;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import java.util.ArrayList;

import javax.inject.Inject;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {
    @Inject
    Bus mBus;

    MontserratTextView event_name, attendees_txt;
    RestApi restApi;
    private Flashbar flashbar = null;
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads = new ChatThreads(true);
    ViewPager news_pager;
    ArrayList<String> nlist = new ArrayList<>();
    ArrayList<String> nlist1 = new ArrayList<>();
    LinearLayout home_news_lin;
    HomeNewsAdapter homeNewsAdapter;
    TestAdapter testAdapter;
    ViewPager home_news_add_slider;
    LinearLayout dot_lay_home_news;
    private ImageView[] news_dots;
    private int news_dots_count;


    SocialFeeds mSocialFeeds = new SocialFeeds();
    SocialFeeds feeds = new SocialFeeds();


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

    private void setHomeNewsAdapter() {

        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        this.mSocialFeeds = QuaretroApplication.getInstance().getSocialFeeds();

        try{
            System.out.println("OverviewFragment.setHomeNewsAdapter"+mSocialFeeds.size());
        }catch (Exception e){

        }

        // The feeds list is a field, so it is cleared first. Calling this again then rebuilds the
        // pages instead of appending to the previous ones.
        feeds.clear();

        if(mSocialFeeds!=null && mSocialFeeds.size()>0){

            // The slider shows at most the first five feeds. With two or more feeds a null entry
            // is appended as a last page. For example, 7 feeds give 5 + null = 6 pages, 3 feeds
            // give 4 pages, and a single feed gives 1 page with no null entry.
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

    private void setNewstUiPagerController() {
        try {
            dot_lay_home_news.removeAllViews();
            // This is the same test as feeds.size() > 0. The dot count includes the trailing null
            // page, so 5 feeds plus null give 6 dots, one per page.
            if((feeds.size()+1)>1){
                news_dots_count = feeds.size();
            }else {
                news_dots_count=0;
            }
            // The array is rebuilt with the layout, after removeAllViews, so the dots and the
            // views in dot_lay_home_news stay in step.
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
            // The theme colour is a string passed to Color.parseColor (for example "#FF0000"). It
            // is applied only to the first dot, the one marked selected. A colour that cannot be
            // parsed throws, and the catch below absorbs it.
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String color = PrefUtil.getString(getActivity(), "eventtheme");
                news_dots[0].getDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void viewNewspagerSwipeHandlingMethod() {
        home_news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every dot is reset before the selected page's dot is marked, so exactly one dot
                // looks selected. The page index i is used directly as a dot index, so the
                // adapter's page count must not exceed news_dots_count.
                for (int j = 0; j < news_dots_count; j++) {
                    news_dots[j].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                news_dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
                // This re-tints the newly selected dot with the event theme colour, matching the
                // first dot at setup.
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






    private void loadChatData() {
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
            callProfileApi();
        }
        // The server chat data is fetched only when the activity exists, a user is logged in, the
        // activity wants messages shown, and the networking preference is exactly "1" (case
        // ignored). The profile call above needs only a logged-in user.
        if(QuaretroActivity.instance()!=null && QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty() && QuaretroActivity.instance().isMesageNeedsToShow&& PrefUtil.getString(getActivity(),TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")){
            getServerData();
        }
    }
    /**
     * The bookmark request goes out only when this method is called, and its result replaces the
     * local bookmark table.
     */
    private void callBookMarkApi() {
       String userId = QuaretroApplication.APP_USER_ID;// id of the logged-in user
       String imageIdd = PrefUtil.getString(getActivity(), "eventid");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // This filter limits the bookmarks to this user and this event, for example
        // "(appuserid=42) and (eventid=7)".
        String Filter = "(appuserid="+userId+") and (eventid="+imageIdd+")";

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
                            // With this feature an empty array in the JSON maps to null instead of
                            // failing to bind.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(responseBody);
                            JsonNode resource = root.get("resource");
                            Bookmarks session = mapper.readValue(resource.toString(), Bookmarks.class);
                            // Local bookmarks are flushed and then the server's list is inserted,
                            // so the database holds only what this response returned.
                            DBAccessHelper.instance(getActivity()).flushBookmarks();
                            DBAccessHelper.instance(getActivity()).insertBookmarks(session);
                            if (session != null) {
                                session.size();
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

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the bus subscription paired with
        // the visible lifetime. Registering twice without unregistering is rejected by Otto, so
        // the two calls must stay matched.
        mBus.register(this);
        System.out.println("QuaretroActivity.onStop bus over stat");
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
        System.out.println("QuaretroActivity.onStop bus over stop");
    }

    @Subscribe
    public void post(String s) {
        // The string is split on "_", and index 3 picks the kind of notification: "chat", "req" or
        // "meet". The string needs at least four parts. What indexes 0 to 2 mean depends on the
        // kind: for "chat" and "meet" they are title, thread id and user id; for "req" they are
        // message, thread id and sender id.
        String[] result = s.split("_");
        System.out.println("QuaretroActivity.post"+result.toString());
        if (flashbar == null) {
            // Both halves of the null check build a new flashbar the same way, so a later
            // notification replaces the field, and only the newest one is dismissed by the timer
            // or the request callbacks.
            if(result[3].toString().equalsIgnoreCase("chat")){
                flashbar = primaryActionAdvanced(getActivity(), result[0], result [1],result [2]);
                flashbar.show();
                // For chat messages both thread lists are emptied before reloading, so the reload
                // starts from empty lists.
                chatThreads.getThreads().clear();
                filterchatThreads.getThreads().clear();
                loadChatData();
            }else if(result[3].toString().equalsIgnoreCase("req")){

                System.out.println("EventifyActivity.post>>>>>>>>"+result[1]+result[2]+result[0]);

                // A non-empty KEYCHATINVITES value equal to "false" selects the variant whose
                // action labels are empty. Any other value, including an empty one, gets the
                // Accept/Decline variant.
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
        // flashbar, or null if none was ever shown.
        event_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                flashbar.dismiss();
            }
        },10000);
    }
    /**
     * This builds a top-of-screen notice for a new chat message. Its "View" action opens
     * ChatActivity on the given thread, marked as not blocked and launched from home. userid is
     * accepted but not used.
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
     * This is the same as the chat notice but with meeting-request text. It opens the same thread
     * screen.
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
     * This builds a notice for a chat request with Accept and Decline actions. Accept marks the
     * thread "accepted" and Decline deletes it. Both do nothing when there is no connection.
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
     * This uses the same actions as the Accept/Decline notice, but both labels are empty strings.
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
     * This updates the thread matched by chatthreadid with the given status. receverid, aapuserid
     * and timestamp are built but not sent. The notice is dismissed only on a 200 response.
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

        // The filter selects the thread by id, for example "chatthreadid=15".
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
     * This deletes the thread matched by the id filter. The notice closes only on a 200 response,
     * and a failure shows the error message as a toast.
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
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * This fetches the attendee count for the current event. eventId stays "" if reading the
     * preference throws.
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
                        // A userscount of 120 is shown as "+ 120 Attendees". A missing key throws
                        // and leaves the text unchanged.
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
     * This sends an "exit" analytics event with the given status.
     */
    private void exitOfLastScreen(String stat) {
        AppAnalyticsApi api = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                // "overview" is stored as the last screen only after the analytics call succeeds.
                // On failure the previous value is kept.
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "overview");
            }

            @Override
            public void onFailure() {
            }
        });

        api.callAnalytics("exit", stat);
    }
}
