/*
 * Shows the signed-in user's chat threads for the current event in a swipe-to-refresh list. On
 * resume, on refresh and on each chat message event, getChatThread queues a server query, shows
 * the threads cached in the app's event data, and starts a background task that reloads threads
 * from the local database. A server response is parsed in another background task, its users and
 * threads are saved to the database, and that task's post-execute step reloads from the database
 * again. Each of these paths ends in filterData, which drops duplicate and hidden threads, fills
 * in unread counts and last messages, and sorts newest first. Only on the main thread does it also
 * replace the contents of the list the adapter shows. The fragment registers with the chat manager
 * once its activity exists and unregisters in onDestroy.
 */
package io.quaretro.csiro.friends.chatlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.chat.ChatMessageListener;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class FriendsListFragment extends Fragment implements ChatMessageListener {

    RecyclerView mRecyclerView;

    FriendListAdapter mAdapter;

    /**
     * The adapter holds this same list object, so updates clear and refill it in place rather than
     * assigning a new list, and filterData does that only on the main thread.
     */
    private List<ChatThreadItem> mChatFriendList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;

    RestApi restApi;
    ViewGroup rootView;

    SwipeRefreshLayout swipeRefreshLayout;


    private MontserratTextView noDataDetailsNotification;
    private ImageView noDataImageNotificaiton;
    private MontserratTextView noDataNotification;



    public FriendsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API service is fetched once per fragment instance, before any view exists, so
        // getChatThread can use it from onResume onward.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set here before onActivityCreated runs initView, which finds every
        // child view through it.
        rootView =(ViewGroup) inflater.inflate(R.layout.fragment_chat, container, false);
        Constant.IsRead=false;
        Utils utils=new Utils();
        utils.hideCheck(rootView,getActivity());
        return rootView;
    }

    /**
     * Must run after onCreateView, because each lookup relies on rootView having been inflated
     * from fragment_chat.
     */
    private void initView() {
        mRecyclerView =(RecyclerView) rootView.findViewById(R.id.feed_friends_list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        noDataDetailsNotification =(MontserratTextView)rootView.findViewById(R.id.no_data_details_notification);
        noDataImageNotificaiton =(ImageView)rootView.findViewById(R.id.no_data_image_notificaiton);
        noDataNotification =(MontserratTextView) rootView.findViewById(R.id.no_data_notification);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

        mLayoutManager  = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setScrollContainer(true);

        // The adapter gets the fragment and the shared list; later reloads only call
        // notifyDataSetChanged on it.
        mAdapter = new FriendListAdapter(this,mChatFriendList);
        mRecyclerView.setAdapter(mAdapter);
        // Re-wires the activity-wide bookmark icon so that a tap opens the send-request screen.
        QuaretroActivity.instance().mBookMarkIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displaySendRequest();
            }
        });
      // Without a connection no request is queued and nothing else would stop the spinner, so it
      // is cleared at once; when connected, onResponse clears it.
      swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                if(Utils.isConnected()){
                    getChatThread();
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                }


            }
        });
        // Registered here and cleared in onDestroy, so the chat manager singleton calls
        // onNewMessage and onSentMessageACk only within that span.
        ChatMannager.instance().setMessageListener(this);
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(),"ChatFriendsList");

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        // Clearing the listener before destruction keeps the singleton from calling back into a
        // fragment whose views are gone.
        ChatMannager.instance().setMessageListener(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ppp","onresumefriendlist");
        // Runs on every return to the fragment, so the list is reloaded each time it becomes
        // active.
        getChatThread();
    }

    /**
     * This will get friend list
     */
    private void getChatThread() {
        // When offline, only the two local steps at the end of this method run.
        if(Utils.isConnected()){
            String userid = QuaretroApplication.APP_USER_ID;
            // The filter selects threads of the current event where this user is the sender or
            // the receiver. The server is asked to sort by updateon, newest first.
            String filter = "(eventid=" + TalteTraApplication.EVENT_ID + ") and ((senderid=" + userid + ") or (receiverid=" + userid + "))";
            Log.v("ppp", "filter: " + filter);
            // enqueue is asynchronous: Retrofit delivers these callbacks on the Android main
            // thread, and the lines after this block run before any response arrives.
            Call<ResponseBody> apiCall = restApi.getChatthread(filter, "updateon DESC");
            apiCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The spinner is stopped only here, on a response. response.body() is null
                        // for an unsuccessful HTTP status; the task then skips parsing and only
                        // reloads from the database.
                        if(swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        new LoadFriendsList(getContext(),response.body()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        // If handing off the response throws, the list falls back to the local
                        // database alone.
                        new LoadFriendsList(getContext(),true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is handled like a thrown exception, with a database-only
                    // reload.
                    new LoadFriendsList(getContext(),true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
         // These two steps run on every call, connected or not. loadOffline shows the cached event
         // data at once on this thread, and the second task reloads from the database alongside
         // any pending request. loadOffline needs mAdapter, which onActivityCreated sets before
         // onResume first calls here.
         loadOffline();
        new LoadFriendsList(getContext(),true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Enriches in place each thread that is not blocked and not denied, using data from the local
     * database, then passes the whole list through filterData. Other threads are left untouched
     * because filterData hides them. A null or empty list is returned as it came.
     */
    private List<ChatThreadItem> getOfflineChatList(List<ChatThreadItem> chatThreadItemList){
        if(chatThreadItemList!=null&&chatThreadItemList.size()>0){
            int len=chatThreadItemList.size();
            for(int i=0;i<len;i++){
                ChatThreadItem chatThreadItem=chatThreadItemList.get(i);
                if(chatThreadItem.getBlockstatus().equals("no")&&!chatThreadItem.getNewrequesterstatus().equals("denied")) {
                    // The thread id is turned into a string key, as all the database lookups here
                    // expect.
                    com.taltetra.quaretro.model.ChatByChatThreadItemList chatMessages = DBAccessHelper.instance(getContext()).getLastChatMessageByChatThreadItem(""+chatThreadItem.getChatthreadid());
                    chatThreadItem.setChatByChatthreadid(chatMessages);
                    // The blocking user is looked up only when a blocker id is present.
                    if(!TextUtils.isEmpty(chatThreadItem.getBlockby())) {
                        ResourceItem byBlockUser= DBAccessHelper.instance(getContext()).getAppUserByAppUserId(""+chatThreadItem.getBlockby());
                        chatThreadItem.setAppuserByBlockby(byBlockUser);
                    }
                    ResourceItem byReceiverid= DBAccessHelper.instance(getContext()).getAppUserByAppUserId(""+chatThreadItem.getReceiverid());
                    chatThreadItem.setAppuserByReceiverid(byReceiverid);
                    ResourceItem appUserBySender= DBAccessHelper.instance(getContext()).getAppUserByAppUserId(""+chatThreadItem.getSenderid());
                    chatThreadItem.setAppuserBySenderid(appUserBySender);
                    // An exception from these lookups skips only this thread, which keeps its
                    // earlier message text, date and unread count.
                    try {
                        /**
                         * This will fetch the last message and unread count by chatthreadId
                         */
                        DataBaseHelper dataBaseHelper=new DataBaseHelper(QuaretroApplication.getAppContext());
                        Message message=dataBaseHelper.getLastMessageByChathreadId(""+chatThreadItem.getChatthreadid());
                        chatThreadItem.setUnread_msg(message.getMessage());
                        chatThreadItem.setDate(message.getSendon());
                        int msgCount=   dataBaseHelper.getUnreadCount(chatThreadItem.getChatthreadid()+"");
                        chatThreadItem.setUnread_count(msgCount);
                        chatThreadItemList.set(i,chatThreadItem);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // When this runs from a background task, filterData publishes only to the app's event
            // data; the adapter's list changes only on the main thread.
            filterData(chatThreadItemList);
        }
        return chatThreadItemList;
    }

    /**
     * Hands the adapter's current list object to the activity.
     */
    private void getRequestedUserList() {

        QuaretroActivity.instance().setFriendIds(mChatFriendList);
    }

    /**
     * This will filter data
     *
     * @param chatThreadItemList
     */
    public void filterData(List<ChatThreadItem> chatThreadItemList) {
        // Removes duplicate and hidden threads from the given list in place, fills in missing
        // users and message data, sorts newest first and publishes the result.
        if (chatThreadItemList != null && chatThreadItemList.size() > 0) {
            ArrayList<Integer> hiddenThreadIds = new ArrayList<>();
            // Keyed by thread id, so a repeated id keeps the position of its first occurrence but
            // the item of its last. For ids [5, 7, 5] with thread 7 denied, the map ends as {5:
            // last item, 7: item}, 7 is hidden, and the list becomes [5].
            LinkedHashMap<Integer, ChatThreadItem> groups = new LinkedHashMap<>();
            try {
                int len = chatThreadItemList.size();
                for (int i = 0; i < len; i++) {
                    ChatThreadItem chatThreadItem = chatThreadItemList.get(i);
                    int chatthreadId = chatThreadItem.getChatthreadid();
                    ResourceItem resourceSenderId = chatThreadItem.getAppuserBySenderid();
                    ResourceItem resourceReceiverId = chatThreadItem.getAppuserByReceiverid();
                    // Sender and receiver users are fetched from the database only when the thread
                    // has none attached, as with threads from the cached event data.
                    if (resourceSenderId == null) {
                        String appUserId = "" + chatThreadItem.getSenderid();
                        ResourceItem resourceItem = DBAccessHelper.instance(getContext()).getAppUserByAppUserId(appUserId);
                        chatThreadItem.setAppuserBySenderid(resourceItem);
                    }
                    if (resourceReceiverId == null) {
                        String appUserId = "" + chatThreadItem.getReceiverid();
                        ResourceItem resourceItem = DBAccessHelper.instance(getContext()).getAppUserByAppUserId(appUserId);
                        chatThreadItem.setAppuserByReceiverid(resourceItem);
                    }
                    groups.put(chatthreadId, chatThreadItem);
                    // A thread is hidden when the current user sent it and it is still requested,
                    // when its request was denied, or when it is blocked. Integer.parseInt throws
                    // if APP_USER_ID is not numeric; the outer catch then ends the loop, and only
                    // the threads processed so far are kept.
                    if ((chatThreadItemList.get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) && chatThreadItemList.get(i).getNewrequesterstatus().equals("requested"))
                            || chatThreadItemList.get(i).getNewrequesterstatus().equals("denied") || chatThreadItemList.get(i).getBlockstatus().equals("yes")
                            ) {
                        hiddenThreadIds.add(chatThreadItemList.get(i).getChatthreadid());

                    }

                    try {
                        /**
                         * This will fetch the last message and unread count by chatthreadId
                         */
                        DataBaseHelper dataBaseHelper=new DataBaseHelper(QuaretroApplication.getAppContext());
                        Message message=dataBaseHelper.getLastMessageByChathreadId(""+chatThreadItem.getChatthreadid());
                        chatThreadItem.setUnread_msg(message.getMessage());
                        chatThreadItem.setDate(message.getSendon());
                        int msgCount=   dataBaseHelper.getUnreadCount(chatThreadItem.getChatthreadid()+"");
                        chatThreadItem.setUnread_count(msgCount);
                        chatThreadItemList.set(i,chatThreadItem);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removal runs after the loop, once the map holds every id; containsKey skips an id
            // listed twice because its thread appeared twice.
            for (int getIndex = 0; getIndex < hiddenThreadIds.size(); getIndex++) {

                if (groups.containsKey(hiddenThreadIds.get(getIndex))) {
                    groups.remove(hiddenThreadIds.get(getIndex));
                }
            }
            // The caller's list is cleared and refilled from the map, so the caller sees the
            // filtered result in its own list object.
            chatThreadItemList.clear();
            for (Integer id : groups.keySet()) {
                chatThreadItemList.add(groups.get(id));
            }
        }
        // The list is published even when every thread is hidden, so an empty result clears
        // mChatFriendList.
        if (chatThreadItemList != null) {

            try {
                // Newest first
                Collections.sort(chatThreadItemList, new Comparator<ChatThreadItem>() {
                    // Parses the other date and compares it with this one to get descending order.
                    // If either date does not match yyyy-MM-dd HH:mm:ss, the pair counts as equal.
                    // A null date makes parse throw an exception that the outer catch swallows,
                    // which ends the sort early. Each call builds its own formatter, so no
                    // SimpleDateFormat is shared across pool threads.
                    public int compare(ChatThreadItem one, ChatThreadItem other) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String str_date=one.getDate();
                         String str_date1=other.getDate();
                        Date date = null;
                        try {
                            date = sdf.parse(str_date);
                            return sdf.parse(str_date1).compareTo(date);}
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {


            }
            // Only the main thread touches the adapter's list, since RecyclerView data must change
            // there; background calls skip this and only update the event data below.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mChatFriendList.clear();
                mChatFriendList.addAll(chatThreadItemList);
            }
            // A new copy goes into the app's event data, which loadOffline reads on the next
            // reload.
            ChatThreadDataModelList chatThreadDataModelList = new ChatThreadDataModelList();
            chatThreadDataModelList.addAll(chatThreadItemList);
            QuaretroApplication.getEventData().setChatThreadDataModelList(chatThreadDataModelList);
        }


    }

    /**
     * Shows the list when mChatFriendList has entries. Otherwise it hides the list and shows the
     * given drawable, title and description; those parameters are used only in the empty case.
     */
    private void isEmpty(int id, String title, String description) {
        if (mChatFriendList != null && mChatFriendList.size() != 0) {
            noDataDetailsNotification.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noDataImageNotificaiton.setVisibility(View.GONE);
            noDataNotification.setVisibility(View.GONE);
        } else {
            noDataDetailsNotification.setVisibility(View.VISIBLE);
            noDataImageNotificaiton.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            noDataImageNotificaiton.setImageResource(id);
            noDataNotification.setVisibility(View.VISIBLE);
            noDataNotification.setText(title);
            noDataDetailsNotification.setText(description);
        }
    }

    /**
     * Saves each thread's attached sender and receiver users and the thread itself to the local
     * database. It first fills each thread's last message and unread count, then sorts and filters
     * the list. Called from LoadFriendsList on a background thread.
     */
    private void storeChatToDatbase(List<ChatThreadItem> chatThreadItemList) {
        if(chatThreadItemList!=null&&chatThreadItemList.size()>0){
            int len = chatThreadItemList.size();
            for(int i=0;i<len;i++) {
                ChatThreadItem chatThreadItem = chatThreadItemList.get(i);
                ResourceItem resourceReceiverId = chatThreadItem.getAppuserByReceiverid();
                ResourceItem resourceSenderId = chatThreadItem.getAppuserBySenderid();
                // Users missing from the response are not saved here; filterData may later look
                // them up locally.
                if (resourceReceiverId != null) {
                    DBAccessHelper.instance(getContext()).insertAppUser(resourceReceiverId);
                }
                if (resourceSenderId != null) {
                    DBAccessHelper.instance(getContext()).insertAppUser(resourceSenderId);
                }
                try {
                    /**
                     * This will fetch the last message and unread count by chatthreadId
                     */
                    DataBaseHelper dataBaseHelper=new DataBaseHelper(QuaretroApplication.getAppContext());
                  Message message=  dataBaseHelper.getLastMessageByChathreadId(""+chatThreadItem.getChatthreadid());
                    chatThreadItem.setUnread_msg(message.getMessage());
                    chatThreadItem.setDate(message.getSendon());
                    int msgCount=   dataBaseHelper.getUnreadCount(chatThreadItem.getChatthreadid()+"");
                    chatThreadItem.setUnread_count(msgCount);
                    chatThreadItemList.set(i,chatThreadItem);
                }catch (Exception e){
                    e.printStackTrace();
                }
                chatThreadItemList.set(i,chatThreadItem);

                if (chatThreadItem != null) {
                    DBAccessHelper.instance(getContext()).insertChatThread(chatThreadItem);
                }
            }

                try {
                // This sort is ascending, oldest first, and it runs once after the loop.
                // filterData later re-sorts the result newest first.
                Collections.sort(chatThreadItemList, new Comparator<ChatThreadItem>() {
                    // As in filterData's comparator, unparseable dates compare as equal.
                    public int compare(ChatThreadItem one, ChatThreadItem other) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String str_date = one.getDate();
                        String str_date1 = other.getDate();
                        try {
                            return sdf.parse(str_date).compareTo(sdf.parse(str_date1));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;

                    }
                });

                }catch (Exception e){

                }
            // The given list ends filtered in place, but onPostExecute rebuilds the shown list
            // from the database, not from this list.
            filterData(chatThreadItemList);

        }
    }

    /**
     * Shows the threads cached in the app's event data right away, before any database or network
     * result. filterData clears and refills that cached list in place, then stores a new copy in
     * the event data.
     */
    private void loadOffline(){
        Event eventData = QuaretroApplication.getEventData();
        if(eventData!=null) {
            ChatThreadDataModelList chatThreadItems = eventData.getChatThreadDataModelList();
            if(chatThreadItems!=null && chatThreadItems.size()>0){

                if(mChatFriendList == null){
                    mChatFriendList = new ChatThreadDataModelList();
                }
                filterData(chatThreadItems);
                mAdapter.notifyDataSetChanged();
                // The empty-state check runs only when cached threads exist; otherwise the view
                // stays as it is until LoadFriendsList finishes.
                isEmpty(R.drawable.no_chat,"No messages","Your inbox is empty.");

            }
        }
    }

    /**
     * Background loader with two modes. The boolean constructor with true reloads threads from the
     * local database. The ResponseBody constructor parses a server response and stores it. Either
     * way onPostExecute reloads from the database on the main thread and refreshes the view.
     */
    class LoadFriendsList extends AsyncTask<Void ,Void,Void >{
        ResponseBody responseBody;
        Context context;
        boolean loadOffline;
        public LoadFriendsList(Context context,boolean loadOffline){
         this.loadOffline=loadOffline;
            this.context=context;
        }
        /**
         * loadOffline stays false here, so doInBackground takes the parsing branch.
         */
        public LoadFriendsList(Context context,ResponseBody responseBody){
            this.context=context;
            this.responseBody=responseBody;
        }
        @Override
        protected Void doInBackground(Void... params) {
            if(loadOffline){
                // The enriched result is not kept. The only lasting effect is the event data that
                // filterData publishes, because this runs on a pool thread.
                ChatThreadDataModelList chatThreadDataModelList= DBAccessHelper.instance(context).getChatThreadDataModelList();
                if(chatThreadDataModelList!=null&&chatThreadDataModelList.size()>0){
                    getOfflineChatList(chatThreadDataModelList);
                }

            }else {
                if (responseBody != null) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, an empty JSON array found where an object is expected
                        // is read as null instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        // string() reads the whole body, and the body cannot be read a second
                        // time.
                        JsonNode root = mapper.readTree(responseBody.string());

                        // The tree is written back to text and bound to ChatThread. A parse
                        // failure is printed and nothing is stored.
                        ChatThread chatThread = mapper.readValue(root.toString(), ChatThread.class);
                        if (chatThread != null && chatThread.getResource() != null && chatThread.getResource() != null && chatThread.getResource().size() > 0) {
                            storeChatToDatbase(chatThread.getResource());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so this filterData call is the one that updates the
            // adapter's list. It reads the database again to pick up anything doInBackground
            // stored.
            ChatThreadDataModelList chatThreadDataModelList= DBAccessHelper.instance(context).getChatThreadDataModelList();
            if(chatThreadDataModelList!=null&&chatThreadDataModelList.size()>0){
                getOfflineChatList(chatThreadDataModelList);
            }
            mAdapter.notifyDataSetChanged();
            isEmpty(R.drawable.no_chat,"No messages","Your inbox is empty.");

        }
    }

    @Override
    public void onNewMessage(Object... args) {
        // Every incoming message triggers a full reload, and args are ignored.
        getChatThread();
    }

    @Override
    public void onSentMessageACk(Object... args) {
        // A sent-message acknowledgement reloads the list the same way, so the thread's last
        // message and position update.
        getChatThread();
    }
}
