/*
 * Shows the signed-in user's chat threads in a RecyclerView, with a "Zero Messages" placeholder
 * when there are none. ChatMgr is built with this fragment as its ChatThreadsListener: setData
 * asks it for local and then server data, and results come back through updateChatData. That
 * method refills the shared chatThreads list, sorts it newest first and redraws the adapter on the
 * UI thread. setData runs after view setup, on swipe-to-refresh, on resume, and every four seconds
 * between onStart and onStop. Unread counts go out through a static listener.
 */
package io.quaretro.csiro.chat;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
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

import com.taltetra.PrefUtil;
import com.onesignal.OneSignal;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessagesFrag extends Fragment implements ChatThreadsListener{

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    ConnectionAdapter adapter;
    int lastPos;
    ChatMgr chatMgr;

    /**
     * Profile URLs of the other party in each thread, built in the same order as chatThreads and
     * handed to each ConnectionAdapter.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * The one list object given to every adapter built here; updateChatData clears and refills it
     * in place rather than replacing it.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads chatThreads1 = new ChatThreads(true);


    private ImageView noDataImageNotificaiton;
    private MontserratTextView noDataNotification, noDataDetailsNotification;
    /**
     * Per-thread message counts, rebuilt only while threadCount is still 0.
     */
    ArrayList<Integer> threadListCount = new ArrayList<>();

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Static, so it is shared by every instance of this fragment; updateChatData passes the unread
     * count to it when it is set.
     */
    public static MyFragmentInterfacer1 fragmentInterfacer;
    /**
     * Passed to each new ConnectionAdapter; updateChatData sets it once the total message count
     * changes after the first non-zero total.
     */
    boolean messagesChanged;

    public static void setListener(MyFragmentInterfacer1 listener) {
        fragmentInterfacer = listener;
    }

    /**
     * Total message count over all threads as of the last update; 0 until messages first arrive.
     */
    int size;
    /**
     * Thread count taken when it was still 0; if that list was empty it stays 0 and the rebuild
     * branch runs again next time.
     */
    int threadCount;
    View rootView;

    public interface MyFragmentInterfacer1 {
        void onButtonClick1(String value,String key);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own callback target, so ChatMgr results arrive in updateChatData.
        chatMgr = new ChatMgr(getActivity(),this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must come first: it sets up mRecyclerView, adapter and the placeholder views
        // that updateChatData reads.
        initView();
        setData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });
    }

    private void setData()
    {
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.feed_friends_list);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        noDataDetailsNotification = (MontserratTextView) rootView.findViewById(R.id.no_data_details_notification);
        noDataImageNotificaiton = (ImageView) rootView.findViewById(R.id.no_data_image_notificaiton);
        // The stored value must be a colour string that Color.parseColor accepts, such as
        // "#RRGGBB", or parseColor throws.
        if(!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String themeString = PrefUtil.getString(getActivity(), "eventtheme");
            noDataImageNotificaiton.setColorFilter(Color.parseColor(themeString), PorterDuff.Mode.SRC_IN);
        }
        noDataNotification = (MontserratTextView) rootView.findViewById(R.id.no_data_notification);


        // On a new fragment chatThreads is still empty, so the placeholder shows until data
        // arrives.
        if (chatThreads.getThreads().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataNotification.setText("Zero Messages");
            noDataDetailsNotification.setText("Your inbox is empty");
            noDataNotification.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }

        // arrayList gets each thread's profile url in turn.
        arrayList = new ArrayList<>();
        for (int i = 0; i < chatThreads.getThreads().size();i++) {
            AppUser appUser;
            // Picks the other party: when the current user sent the thread, the receiver's profile
            // is shown, otherwise the sender's. APP_USER_ID must hold a numeric string or parseInt
            // throws.
            if (chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                appUser = chatThreads.getThreads().get(i).getAppuser_by_receiverid();
            } else {
                appUser = chatThreads.getThreads().get(i).getAppuser_by_senderid();
            }

            arrayList.add(appUser.getProfileurl());
        }

        // The adapter receives the same chatThreads object, so later in-place refills plus a
        // notify are enough to redraw it.
        adapter = new ConnectionAdapter(messagesChanged, arrayList, this.chatThreads, getActivity(), chatMgr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);


    }

    @Override
    public void updateChatData(ChatThreads chatDataV2)
    {
        // The catch covers only posting the Runnable, such as getActivity() being null after
        // detach; the body runs later on the UI thread, outside this try.
        try{
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If the list is already showing, any placeholder text left from an empty state is
                // hidden.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    noDataNotification.setVisibility(View.GONE);
                    noDataDetailsNotification.setVisibility(View.GONE);
                    noDataNotification.setVisibility(View.GONE);

                }

                // A null result changes nothing, including the refresh spinner state.
                if (chatDataV2 != null) {
                    chatThreads.getThreads().clear();

                    // Hide the messages of threads the current user has blocked
                    for (int i = 0; i < chatDataV2.getThreads().size(); i++) {
                        // Clearing empties the incoming thread's chat list, so it adds 0 to the
                        // message total and skips the updateon step below.
                        if(chatDataV2.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes")){
                            if(chatDataV2.getThreads().get(i).getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())){
                                chatDataV2.getThreads().get(i).getChat_by_chatthreadid().clear();
                            }

                        }
                    }
                    chatThreads.getThreads().addAll(chatDataV2.getThreads());
                    if (chatThreads.getThreads().size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        noDataNotification.setVisibility(View.GONE);
                        noDataDetailsNotification.setVisibility(View.GONE);
                    }

                    // For each thread with at least one message, setUpdateon receives
                    // getLastMessageTime1's value; threads with no messages keep the server's
                    // value.
                    for (int i = 0; i < chatThreads.getThreads().size(); i++)
                    {
                        int value = chatThreads.getThreads().get(i).getChat_by_chatthreadid().size();
                        if (value > 0)

                        {
                            chatThreads.getThreads().get(i).setUpdateon(chatThreads.getThreads().get(i).getLastMessageTime1());
                        }
                    }

                    // Sorts newest first. A date that fails to parse sorts as the oldest.
                    Collections.sort(chatThreads.getThreads(), NEWEST_FIRST);
                    // sizeCount totals messages across threads, e.g. threads holding 3 and 2
                    // messages give 5.
                    int sizeCount = 0;
                    for (int i = 0; i < chatThreads.getThreads().size();i++) {
                        AppUser appUser;
                        if (chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                            appUser = chatThreads.getThreads().get(i).getAppuser_by_receiverid();
                        } else {
                            appUser = chatThreads.getThreads().get(i).getAppuser_by_senderid();
                        }
                        arrayList.add(appUser.getProfileurl());
                        sizeCount = sizeCount + chatThreads.getThreads().get(i).getChat_by_chatthreadid().size();
                    }

                    if (threadCount != 0) {
                        for (int i = 0; i < chatThreads.getThreads().size();i++) {
                        }

                    } else {
                        // Records each thread's message count, e.g. [3, 2], then fixes threadCount
                        // so this branch does not run again once it is non-zero.
                        threadListCount = new ArrayList<>();
                        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
                            int interger = chatThreads.getThreads().get(i).getChat_by_chatthreadid().size();
                            threadListCount.add(interger);
                        }

                        threadCount = chatThreads.getThreads().size();
                        adapter.notifyDataSetChanged();
                    }
                    // Trace: size 0 and total 5 gives a redraw and size 5; a later total of 6 sets
                    // messagesChanged and size 6; a total of 6 again does nothing.
                    if (sizeCount != size) {

                        // The first time messages appear, the list is redrawn. Later changes only
                        // set messagesChanged, which reaches an adapter only when a new one is built.
                        if (size == 0) {
                            adapter.notifyDataSetChanged();
                        }else {
                            messagesChanged = true;

                        }
                        size = sizeCount;
                    }

                    if (fragmentInterfacer != null) {
                        // Hands the unread count string to the listener, then stores it as an int:
                        // 0 when empty, parsed otherwise; a non-numeric string is caught and
                        // leaves 0.
                        fragmentInterfacer.onButtonClick1(QuaretroApplication.getUnreadCount(), "");

                        try {
                            QuaretroApplication.getInstance().setUnreadCountForMsg(0);
                            if(!QuaretroApplication.getUnreadCount().isEmpty()) {
                                QuaretroApplication.getInstance().setUnreadCountForMsg(Integer.parseInt(QuaretroApplication.getUnreadCount()));
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // onresume is true from onResume until onStop, so while resumed every update
                    // redraws the list.
                    if (onresume)
                    {
                        adapter.notifyDataSetChanged();
                    }

                    // Ends the pull-to-refresh spinner once data has been applied.
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            }
        });
        }
        catch (Exception e){

        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshes only when the fragment is both added and visible and the user can now see it.
        if(isVisible() && isVisibleToUser) {
            refresh();
            Log.d("MyFragment","Not visible anymore.  Stopping audio.");
        }
    }




    /**
     * Set in onResume and cleared in onStop; read by updateChatData.
     */
    boolean onresume;
    @Override
    public void onResume() {
        super.onResume();
        // A new ChatMgr is built on every resume, and setData then runs on it.
        chatMgr = new ChatMgr(getActivity(),this);
        setData();
        if (chatThreads.getThreads().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataNotification.setText("Zero Messages");
            noDataDetailsNotification.setText("Your inbox is empty");
            noDataNotification.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }

        arrayList = new ArrayList<>();
        for (int i = 0; i < chatThreads.getThreads().size();i++) {
            AppUser appUser;
            if (chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                appUser = chatThreads.getThreads().get(i).getAppuser_by_receiverid();
            } else {
                appUser = chatThreads.getThreads().get(i).getAppuser_by_senderid();
            }

            arrayList.add(appUser.getProfileurl());
        }
        // Set before the new adapter is built so updates arriving from here on also redraw.
        onresume = true;
        adapter = new ConnectionAdapter(messagesChanged, arrayList, this.chatThreads, getActivity(), chatMgr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        startScheduler();

        // Clears OneSignal notifications each time the fragment starts.
        OneSignal.clearOneSignalNotifications();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScheduler();
        onresume = false;

    }

    /**
     * onStart creates a fresh executor on each start, so stopScheduler needs startScheduler to
     * have run first; it reads this field with no null check.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private void stopScheduler() {
        // shutdown lets a run in progress finish and blocks further scheduled runs.
        if (!scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
    }

    private void startScheduler() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First run is immediate (delay 0), then every 4 seconds on the executor's thread, not the
        // main thread; updateChatData posts its view work with runOnUiThread.
        scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 4, TimeUnit.SECONDS);
    }

    private Runnable getNewRunnable() {
         return new Runnable() {
            @Override
            public void run() {
                setData();
            }
        };
    }

    /**
     * Newest "updatedon" first. A date that fails to parse counts as the oldest, and equal times
     * compare as 0, as the Comparator contract requires.
     */
    private static final Comparator<ChatThread> NEWEST_FIRST = new Comparator<ChatThread>() {
        @Override
        public int compare(ChatThread s1, ChatThread s2) {
            // Arguments are swapped to get descending order, e.g. s1 at 10:00 and s2 at 11:00
            // yield a positive result, so s1 sorts after s2.
            return Long.compare(updatedTime(s2), updatedTime(s1));
        }
    };

    private static long updatedTime(ChatThread thread) {
        try {
            // A new SimpleDateFormat per call, using the default time zone and locale; a null or
            // malformed updatedon throws and falls to 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(thread.getUpdatedon()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Re-sorts and rebinds the current data without fetching; arrayList is reused as it stands,
     * not rebuilt.
     */
    public void refresh(){
        if (chatThreads.getThreads().size() > 0) {
            noDataNotification.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataNotification.setText("Zero Messages");
            noDataDetailsNotification.setText("Your inbox is empty");
            noDataNotification.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }

        // Uses the same descending comparator as updateChatData.
        Collections.sort(chatThreads.getThreads(), NEWEST_FIRST);

        // A new adapter on each refresh picks up the current messagesChanged value.
        adapter = new ConnectionAdapter(messagesChanged, arrayList,chatThreads,getActivity(),chatMgr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


}
