/*
 * Shows the event's notifications in a vertical list, or an empty-state image and texts when there
 * are none. Notifications come from the copy cached on the application's event data when one
 * exists; otherwise they are read from the database, and that result is stored on the event for
 * later loads. The fragment also attaches a mark-all-read action to the host activity's save
 * button: it updates the database, drops the cached copy, refills the same list and tells the
 * adapter to redraw. The adapter is built without a read-count listener.
 */
package io.quaretro.csiro.notification;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.notification.Notifications;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class NotificationFragment extends Fragment {
    RecyclerView mRecyclerView;
    NotificationAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * This one instance is shared with the adapter, so it is refilled in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<Notification> notificationDataModelArrayList = new ArrayList<Notification>();
    Notifications notifications;
    int totalSize = 0;
    private ImageView mNoDataImageNotificataion;
    private MontserratTextView mNoDataDetailsNotification;
    private MontserratTextView mNo_dataNotification;
    private View mView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Must run before the layout manager is set, because it assigns mRecyclerView.
        initViews(mView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Uses the three-argument constructor, so the adapter's listener stays null.
        mAdapter = new NotificationAdapter(notificationDataModelArrayList, getActivity(), getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Reports this screen under the name "NotificationsList".
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(), "NotificationsList");
        return mView;
    }

    private void initViews(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.feed_friends_list);
        mNo_dataNotification = (MontserratTextView) v.findViewById(R.id.no_data_notification);
        mNoDataImageNotificataion = (ImageView) v.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetailsNotification = (MontserratTextView) v.findViewById(R.id.no_data_details_notification);
        mRecyclerView.setHasFixedSize(true);
        // The fragment's fields outlive its view, so a second onCreateView would otherwise append
        // a duplicate set.
        notificationDataModelArrayList.clear();

        // This local shadows the field of the same name, but loadNotification also stores its
        // result in that field.
        Notifications notifications = loadNotification();
        if (notifications != null) {
            notificationDataModelArrayList.addAll(notifications);
        }
        totalSize = notificationDataModelArrayList.size();
        // The empty state is decided once here; the mark-all-read reload below does not call this
        // again.
        isEmpty(R.drawable.empty_notifications, "No Notifications", "Notifications will appear here as soon as they are added. Please check back later.");

        // mark all notifications as read and reload the list
        QuaretroActivity.instance().mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the database and drops the notifications cached on the event data, so the
                // reload reads the new read counts from the database.
                DBAccessHelper.instance(getContext()).updateNotificationsReadStatus();
                Event eventData = QuaretroApplication.getEventData();
                if (eventData != null) {
                    eventData.setNotifications(null);
                }
                // Clear and refill the shared instance so the adapter sees the reloaded items.
                notificationDataModelArrayList.clear();
                Notifications notifications = loadNotification();
                if (notifications != null) {
                    notificationDataModelArrayList.addAll(notifications);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns the cached copy when the event has one; otherwise it reads the database and caches
     * the result on the event. Example: on the first call with no cache, the database is read and
     * the result is stored; the next call returns that stored object without a database read. With
     * no event data, every call reads the database.
     */
    private Notifications loadNotification() {
        Event eventData = QuaretroApplication.getEventData();
        if (eventData != null && eventData.getNotifications() != null) {
            notifications = eventData.getNotifications();
        } else {
            notifications = DBAccessHelper.instance(getContext()).getNotifications();
            if (eventData != null) {
                eventData.setNotifications(notifications);
            }
        }
        return notifications;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * With zero items it shows the empty-state title, details and image filled from the arguments,
     * and hides the list; otherwise it hides those three views and shows the list.
     */
    private void isEmpty(int resourcceID, String title, String Details) {
        if (notificationDataModelArrayList.size() == 0) {
            mNo_dataNotification.setVisibility(View.VISIBLE);
            mNoDataDetailsNotification.setVisibility(View.VISIBLE);
            mNoDataImageNotificataion.setVisibility(View.VISIBLE);

            mRecyclerView.setVisibility(View.GONE);
            mNoDataImageNotificataion.setImageResource(resourcceID);
            mNo_dataNotification.setText(title);
            mNoDataDetailsNotification.setText(Details);
        } else {
            mNo_dataNotification.setVisibility(View.GONE);
            mNoDataDetailsNotification.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImageNotificataion.setVisibility(View.GONE);
        }
    }
}
