/*
 * Shows the user's chat threads in a pull-to-refresh list and keeps that list current. `onCreate`
 * creates a `ChatMgr` with this fragment as its listener. `setData` then asks it for local data
 * and then server data. Results come back through `updateChatData`, which refills the single
 * `chatThreads` object the adapter was built with. Reloads start from `onActivityCreated`, a
 * swipe, `onResume`, and a 5-second scheduler that runs between `onStart` and `onStop`.
 */
package io.quaretro.csiro.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.onesignal.OneSignal;

import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ConnectionFragment extends Fragment implements ChatThreadsListener {
    View rootView;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ConnectionAdapter adapter;
    /**
     * A new executor is made in each `onStart` and shut down in `onStop`, because a shut-down
     * executor cannot be scheduled again.
     */
    private ScheduledExecutorService scheduledExecutorService;

    private MontserratTextView noDataDetailsNotification, noDataNotification;
    private ImageView noDataImageNotificaiton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when `initView` hands it to the adapter and when
        // `setData` first runs.
        chatMgr = new ChatMgr(getActivity(), this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and adapter are set up before the first load so that `updateChatData` has an
        // adapter and refresh layout to update.
        initView();
        setData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
        // `adapter` is assigned in `initView` from `onActivityCreated`, which runs before
        // `onResume`.
        adapter.notifyDataSetChanged();
    }

    private void setData() {
        // No result is read here; the list changes only when `ChatMgr` calls `updateChatData`.
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }

    ChatMgr chatMgr;
    /**
     * The same instance is shared with the adapter, so `updateChatData` swaps its contents in
     * place rather than replacing the object.
     */
    ChatThreads chatThreads = new ChatThreads(true);

    private void initView() {
        mRecyclerView = rootView.findViewById(R.id.feed_friends_list);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        noDataDetailsNotification = (MontserratTextView) rootView.findViewById(R.id.no_data_details_notification);
        noDataImageNotificaiton = (ImageView) rootView.findViewById(R.id.no_data_image_notificaiton);
        noDataNotification = (MontserratTextView) rootView.findViewById(R.id.no_data_notification);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConnectionAdapter(false, new ArrayList<String>(), chatThreads, getActivity(), chatMgr);
        mRecyclerView.setAdapter(adapter);

    }


    @Override
    public void updateChatData(ChatThreads threads) {

        // `getActivity()` returns null once the fragment is detached, so `runOnUiThread` would
        // throw; the catch drops that update. Posting to the UI thread is needed because scheduled
        // reloads run on the executor thread.
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // A null result leaves both the shown list and the refresh spinner unchanged.
                    if (threads != null) {
                        chatThreads.getThreads().clear();
                        chatThreads.getThreads().addAll(threads.getThreads());
                        adapter.notifyDataSetChanged();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            });

        } catch (Exception ignored) {
        }

    }



    @Override
    public void onStart() {
        super.onStart();
        startScheduler();
        OneSignal.clearOneSignalNotifications();

    }

    @Override
    public void onStop() {
        super.onStop();
        stopScheduler();
    }

    private void stopScheduler() {
        if (!scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
    }

    private void startScheduler() {
        // Reload the chat data every 5 seconds
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Initial delay 0 reloads at once, then every 5 seconds on the executor's single thread.
        // An exception escaping a `scheduleAtFixedRate` task cancels all later runs.
        scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 5, TimeUnit.SECONDS);
    }

    private Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                setData();

            }
        };
    }
}
