/*
 * Shows the current event's notifications in a list, flags which ones the user has already read,
 * and lets the user mark every unread one as read in one request. onCreate wires the views,
 * applies the stored theme color and starts a fetch. The same fetch runs again on
 * swipe-to-refresh, when the adapter reports a tapped notification, and after a successful
 * read-all. Each successful fetch passes the parsed notifications to two read-log requests: one
 * rebuilds the adapter's list with read flags, and the other builds the batch of unread entries
 * that the read-all button later posts. All of these steps share the activity's list fields.
 */
package io.quaretro.csiro.notification;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.notificationreadlog.NotificationLog;
import com.taltetra.quaretro.event.notificationreadlog.NotificationLogList;
import com.taltetra.quaretro.event.notificationreadlog.NotificationReadLog;
import com.taltetra.quaretro.event.notificationreadlog.NotificationsReadLog;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its list fields are filled only by network callbacks, so they stay empty until the first fetch
 * and its read-log replies have come back.
 */
public class NotificationActivity extends AppCompatActivity {
    /**
     * Fetched again from the API singleton before each request, so this field just holds the most
     * recently obtained service.
     */
    RestApi restApi;
    private View mView;
    ImageView iv_cross;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    /**
     * Backing list handed to the adapter; the code clears, fills and updates it in place and then
     * calls notifyDataSetChanged, with readcount "0" or "1" set on each entry.
     */
    ArrayList<Notification> notificationDataModelArrayList = new ArrayList<Notification>();
    /**
     * Raw read-log entries appended by each getReadAllNotificationReadLog reply; cleared only in
     * onCreate and after a successful read-all post.
     */
    ArrayList<NotificationReadLog> notificationReadArrayList = new ArrayList<NotificationReadLog>();
    /**
     * Raw read-log entries appended by each getNotificationReadLog reply; cleared only in
     * onCreate, so every refresh appends the log again.
     */
    ArrayList<NotificationReadLog> notificationReadLogArrayList = new ArrayList<NotificationReadLog>();
    /**
     * Pending read-all batch holding one NotificationLog per notification not yet in the user's
     * read log; rebuilt after each fetch and posted by readAllNotifications.
     */
    ArrayList<NotificationLog> notificationReadAllArrayList = new ArrayList<NotificationLog>();
    NotificationAdapter mAdapter;
    SwipeRefreshLayout refresh_notification;
    RelativeLayout prog_rela;
    /**
     * Stays empty when no user id is stored; empty makes requests send the plain device details
     * and user id "0".
     */
    String userid = "";
    RelativeLayout rl_header;
    ProgressBar npbar;
    private MontserratTextView mNoDataDetailsNotification;
    private ImageView mNoDataImageNotificataion;
    private MontserratTextView mNo_dataNotification;
    private MontserratTextView save_all;
    Notifications notifications;
    int totalSize;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.fragment_notification);
        mRecyclerView = (RecyclerView) findViewById(R.id.feed_friends_list);
        mNo_dataNotification = (MontserratTextView) findViewById(R.id.no_data_notification);
        mNoDataImageNotificataion = (ImageView) findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetailsNotification = (MontserratTextView) findViewById(R.id.no_data_details_notification);
        refresh_notification = (SwipeRefreshLayout) findViewById(R.id.refresh_notification);
        npbar = (ProgressBar) findViewById(R.id.npbar);
        prog_rela = (RelativeLayout) findViewById(R.id.prog_rela);
        iv_cross = (ImageView) findViewById(R.id.iv_cross);
        save_all = (MontserratTextView) findViewById(R.id.save_all);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a full relayout when the data changes.
        mRecyclerView.setHasFixedSize(true);
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
            userid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        }
        rl_header = findViewById(R.id.rl_header);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // These lists start empty because the read-log callbacks append to two of them rather than
        // replacing them.
        notificationDataModelArrayList.clear();
        notificationReadLogArrayList.clear();
        notificationReadArrayList.clear();
        totalSize = notificationDataModelArrayList.size();
        save_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readAllNotifications only enqueues a request, so the notifyDataSetChanged below
                // redraws the list as it is now. Read flags change later, when the post succeeds
                // and the refresh it triggers rebuilds the list. mAdapter is assigned further down
                // in onCreate, before any click can be delivered.
                readAllNotifications();
                mAdapter.notifyDataSetChanged();
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // eventtheme must hold a string that Color.parseColor accepts, such as "#RRGGBB"; a value
        // it cannot parse throws IllegalArgumentException here.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color_code = PrefUtil.getString(getApplicationContext(), "eventtheme");
            rl_header.setBackgroundColor(Color.parseColor(color_code));
            // Status bar color and spinner tint are applied only on API 21 and above; older
            // devices get just the header color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color_code));
                npbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color_code),
                        android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }
        // The adapter calls back with a tapped notification. The callback stores it in preferences
        // under "notification" and, when online, runs the same notification fetch as onCreate,
        // which rebuilds the list and the read-all batch from the server's reply.
        mAdapter = new NotificationAdapter(notificationDataModelArrayList, this, getApplicationContext(), new NotificationAdapter.ReadCountListener() {
            @Override
            public void readCountCallback(Notification notification) {
                PrefUtil.saveArrayListNotification(getApplicationContext(), notification, "notification");
                if (Utils.isConnected()) {
                    // The progress overlay is shown while the request is pending and hidden when
                    // it completes or fails.
                    prog_rela.setVisibility(View.VISIBLE);
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    // Filter expression for the current event; for example, event id 7 gives
                    // "(eventid=7)".
                    final String eventid = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
                    // Arguments in order: filter, device details (the per-notification variant
                    // when a user id is stored), user id or "0", event id, the last screen from
                    // preferences, and newest-first ordering by sentat. The last screen is read
                    // before the success branch overwrites it with "notifications", so this
                    // request sends the screen that was stored before.
                    Call<ResponseBody> call = restApi.getNewForNotifications(eventid, userid.isEmpty() ? Utils.getAlDeviceDetails(getApplicationContext()) : Utils.getAlDeviceDetailsForNotification(getApplicationContext()), userid.isEmpty() ? "0":PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN), "sentat DESC");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                            try {
                                // Only status 200 is parsed; any other status hides the overlay
                                // and shows a toast containing the code.
                                if (response.code() == 200) {
                                    System.out.print(response);
                                    String jsonResponse = response.body().string();
                                    System.out.println("NewExhibitorFragment.onResponse" + jsonResponse);
                                    ObjectMapper mapper = new ObjectMapper();
                                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                    JsonNode node1 = mapper.readTree(jsonResponse);
                                    prog_rela.setVisibility(View.GONE);
                                    // If the body has no "resource" key, get returns null and
                                    // toString throws; the catch below swallows the exception and
                                    // leaves the list as it was.
                                    Notifications notifications = mapper.readValue(node1.get("resource").toString(), Notifications.class);
                                    // The two read-log requests are sent one after the other and
                                    // run independently on the same notifications; their replies
                                    // may arrive in either order because each one fills its own
                                    // list.
                                    getNotificationReadLog(notifications);
                                    getReadAllNotificationReadLog(notifications);
                                    // Written only after a 200 reply, so the next fetch reports
                                    // this screen as the last one.
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "notifications");
                                } else {
                                    prog_rela.setVisibility(View.GONE);
                                    Toast.makeText(NotificationActivity.this, "okkk" + response.code(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On a transport failure the overlay is hidden and the list keeps its
                            // previous contents.
                            Log.e("Error EventTable", "" + t.getLocalizedMessage());
                            prog_rela.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        CommonHelperClass.sendGoogleAnalyticsTracker(QuaretroActivity.instance(),"NotificationsList");
        // Initial load. When offline, the overlay is hidden and the list stays empty without the
        // empty-state views, because isEmpty is called only from a read-log reply.
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            final String eventid = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
            Call<ResponseBody> call = restApi.getNewForNotifications(eventid, userid.isEmpty() ? Utils.getAlDeviceDetails(getApplicationContext()) : Utils.getAlDeviceDetailsForNotification(getApplicationContext()), userid.isEmpty() ? "0":PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN), "sentat DESC");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            System.out.print(response);
                            String jsonResponse = response.body().string();
                            System.out.println("NewExhibitorFragment.onResponse" + jsonResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode node1 = mapper.readTree(jsonResponse);
                            // The overlay is hidden before parsing, so it also disappears when
                            // parsing throws.
                            prog_rela.setVisibility(View.GONE);
                            Notifications notifications = mapper.readValue(node1.get("resource").toString(), Notifications.class);
                            getNotificationReadLog(notifications);
                            getReadAllNotificationReadLog(notifications);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "notifications");
                        } else {
                            prog_rela.setVisibility(View.GONE);
                            Toast.makeText(NotificationActivity.this, "okkk" + response.code(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    prog_rela.setVisibility(View.GONE);
                }
            });
        } else {
            prog_rela.setVisibility(View.GONE);
        }

        // A swipe re-runs the fetch through refreshNotificationData, which clears the swipe
        // spinner when the server answers with 200.
        refresh_notification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotificationData();
            }
        });
    }

    /**
     * Fetches the user's read log for the current event, rebuilds the adapter list from
     * notifications with readcount "0", then sets "1" on each entry whose id appears in the log.
     * Example filter: event 7 and user 42 give "(eventid=7) and (readby=42)".
     */
    private void getNotificationReadLog(final Notifications notifications) {
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            final String readby = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")" + " and " + "(readby=" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID) + ")";
            Call<ResponseBody> call = restApi.getNotificationReadLog(readby);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String jsonResponse = response.body().string();
                            System.out.println("GetNotificationReadLog.onResponse" + jsonResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode node1 = mapper.readTree(jsonResponse);
                            NotificationsReadLog notificationsReadLog = mapper.readValue(node1.get("resource").toString(), NotificationsReadLog.class);
                            if (notificationsReadLog != null) {
                                notificationReadLogArrayList.addAll(notificationsReadLog);
                            }
                            // When the log is null or empty, matching is skipped and the else
                            // branch copies every notification as unread.
                            if (notificationsReadLog != null && notificationsReadLog.size() > 0) {
                                notificationDataModelArrayList.clear();
                                // Each field is copied into a new Notification instead of reusing
                                // the parsed object.
                                for (int i = 0; i < notifications.size(); i++) {
                                    Notification notification = new Notification();
                                    notification.setCreatedby(notifications.get(i).getCreatedby());
                                    notification.setCreatedon(notifications.get(i).getCreatedon());
                                    notification.setEventid(notifications.get(i).getEventid());
                                    notification.setNotificationid(notifications.get(i).getNotificationid());
                                    notification.setNotificationtext(notifications.get(i).getNotificationtext());
                                    notification.setReadcount("0");
                                    notification.setSentat(notifications.get(i).getSentat());
                                    notification.setUpdatedby(notifications.get(i).getUpdatedby());
                                    notification.setUpdatedon(notifications.get(i).getUpdatedon());
                                    notificationDataModelArrayList.add(notification);
                                    isEmpty(R.drawable.empty_notification, "No Notifications", "Notifications will appear here as soon as they are added. Please check back later.");
                                }
                                // mark notifications that appear in the read log as read
                                for (int i = 0; i < notificationDataModelArrayList.size(); i++) {
                                    for (int j = 0; j < notificationsReadLog.size(); j++) {
                                        // Index i addresses both the adapter list and
                                        // notifications. This works because the loop above filled
                                        // the list from notifications in the same order. Example:
                                        // with ids A, B, C and only C in the log, the entries end
                                        // with readcount 0, 0, 1.
                                        if (notificationDataModelArrayList.get(i).getNotificationid().equals(notificationsReadLog.get(j).getNotificationid())) {
                                            Notification notification = new Notification();
                                            notification.setCreatedby(notifications.get(i).getCreatedby());
                                            notification.setCreatedon(notifications.get(i).getCreatedon());
                                            notification.setEventid(notifications.get(i).getEventid());
                                            notification.setNotificationid(notifications.get(i).getNotificationid());
                                            notification.setNotificationtext(notifications.get(i).getNotificationtext());
                                            notification.setReadcount("1");
                                            notification.setSentat(notifications.get(i).getSentat());
                                            notification.setUpdatedby(notifications.get(i).getUpdatedby());
                                            notification.setUpdatedon(notifications.get(i).getUpdatedon());
                                            // set replaces the entry at the same index, so the
                                            // list keeps the same size and order as notifications.
                                            notificationDataModelArrayList.set(i, notification);
                                        }
                                    }
                                }
                                Log.e("ArrayListSize :", "" + notificationDataModelArrayList.size());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                notificationDataModelArrayList.clear();
                                // When notifications is null or empty the list stays empty and
                                // isEmpty shows the empty-state views.
                                if (notifications != null && notifications.size() > 0) {
                                    for (int i = 0; i < notifications.size(); i++) {
                                        Notification notification = new Notification();
                                        notification.setCreatedby(notifications.get(i).getCreatedby());
                                        notification.setCreatedon(notifications.get(i).getCreatedon());
                                        notification.setEventid(notifications.get(i).getEventid());
                                        notification.setNotificationid(notifications.get(i).getNotificationid());
                                        notification.setNotificationtext(notifications.get(i).getNotificationtext());
                                        notification.setReadcount("0");
                                        notification.setSentat(notifications.get(i).getSentat());
                                        notification.setUpdatedby(notifications.get(i).getUpdatedby());
                                        notification.setUpdatedon(notifications.get(i).getUpdatedon());
                                        notificationDataModelArrayList.add(notification);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    isEmpty(R.drawable.empty_notification, "No Notifications", "Notifications will appear here as soon as they are added. Please check back later.");
                                } else {
                                    isEmpty(R.drawable.empty_notification, "No Notifications", "Notifications will appear here as soon as they are added. Please check back later.");
                                }
                            }
                            // Reached only after a parsed 200 reply; hides the overlay that a
                            // tap-triggered or read-all request showed.
                            prog_rela.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A failed read-log request leaves the list unchanged.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Sends the same read-log query as getNotificationReadLog but uses the reply to build
     * notificationReadAllArrayList: one NotificationLog per notification, stamped with the user id
     * and the current time, minus those already in the log. readAllNotifications posts this batch.
     */
    private void getReadAllNotificationReadLog(final Notifications notifications) {
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            final String readby = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")" + " and " + "(readby=" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID) + ")";
            Call<ResponseBody> call = restApi.getNotificationReadLog(readby);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            String jsonResponse = response.body().string();
                            System.out.println("GetNotificationReadLog.onResponse" + jsonResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode node1 = mapper.readTree(jsonResponse);
                            NotificationsReadLog notificationsReadLog = mapper.readValue(node1.get("resource").toString(), NotificationsReadLog.class);
                            if (notificationsReadLog != null) {
                                notificationReadArrayList.addAll(notificationsReadLog);
                            }
                            if (notificationsReadLog != null && notificationsReadLog.size() > 0) {
                                notificationReadAllArrayList.clear();
                                for (int i = 0; i < notifications.size(); i++) {
                                    NotificationLog logEntry = new NotificationLog();
                                    // Time in the device's default time zone, formatted as
                                    // yyyy-MM-dd HH:mm:ss; it is computed again for each entry, so
                                    // entries built across a second boundary can differ by one
                                    // second.
                                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                    logEntry.setEventid(notifications.get(i).getEventid());
                                    logEntry.setNotificationid(notifications.get(i).getNotificationid());
                                    logEntry.setReadby(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID));
                                    logEntry.setReadat(date);
                                    notificationReadAllArrayList.add(logEntry);
                                }
                                // drop notifications that were already read
                                for (int i = 0; i < notificationReadAllArrayList.size(); i++) {
                                    for (int j = 0; j < notificationsReadLog.size(); j++) {
                                        try {
                                            if (notificationReadAllArrayList.get(i).getNotificationid().equals(notificationsReadLog.get(j).getNotificationid())) {
                                                // After remove(i) the next entry shifts into slot i,
                                                // so i is stepped back and the inner loop ends; the
                                                // outer i++ then checks that slot again. Example:
                                                // entries A, B, C with B in the log: B is removed at
                                                // i=1, i drops to 0 and rises back to 1, and C, now
                                                // at index 1, is checked next.
                                                notificationReadAllArrayList.remove(i);
                                                i--;
                                                break;
                                            }
                                        } catch (IndexOutOfBoundsException ie) {
                                            ie.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                System.out.println("GetReadAllNotificationSize------>" + notificationReadAllArrayList.size());
                            } else {
                                // With a null or empty log every notification counts as unread, so
                                // the batch holds one entry per notification.
                                notificationReadAllArrayList.clear();
                                if (notifications != null && notifications.size() > 0) {
                                    for (int i = 0; i < notifications.size(); i++) {
                                        NotificationLog logEntry = new NotificationLog();
                                        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                        logEntry.setEventid(notifications.get(i).getEventid());
                                        logEntry.setNotificationid(notifications.get(i).getNotificationid());
                                        logEntry.setReadby(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID));
                                        logEntry.setReadat(date);
                                        notificationReadAllArrayList.add(logEntry);
                                    }
                                    System.out.println("GetReadAllNotificationSize------>" + notificationReadAllArrayList.size());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Posts the pending batch as one NotificationLogList. Does nothing when offline or when the
     * batch is empty, for example before the first read-log reply has arrived.
     */
    private void readAllNotifications() {
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            if (notificationReadAllArrayList.size() > 0) {
                prog_rela.setVisibility(View.VISIBLE);
                NotificationLogList readAllBatch = new NotificationLogList(notificationReadAllArrayList);
                Call<ResponseBody> call = restApi.readAllNotification(readAllBatch);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            try {
                                String jsonResponse = response.body().string();
                                System.out.println("readAllJsonResponse---->" + jsonResponse);
                                // On success the accumulated log entries are discarded and the
                                // whole fetch runs again, so both the read flags and the pending
                                // batch are rebuilt from the server's current log.
                                notificationReadArrayList.clear();
                                refreshNotificationData();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 reply hides the overlay and keeps the batch, so pressing
                            // the button again resends it.
                            prog_rela.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.println("readAllJsonResponse---->" + t.getMessage());
                        prog_rela.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Same fetch as in onCreate, used by swipe-to-refresh and after a read-all. It does not check
     * connectivity and does not touch prog_rela; the overlay is hidden when getNotificationReadLog
     * parses its reply.
     */
    private void refreshNotificationData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String eventid = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.getNewForNotifications(eventid, userid.isEmpty() ? Utils.getAlDeviceDetails(getApplicationContext()) : Utils.getAlDeviceDetailsForNotification(getApplicationContext()), userid.isEmpty() ? "0":PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN), "sentat DESC");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // Stops the swipe spinner as soon as a 200 arrives, before parsing.
                        refresh_notification.setRefreshing(false);
                        System.out.print(response);
                        String jsonResponse = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + jsonResponse);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode node1 = mapper.readTree(jsonResponse);
                        // The list is emptied here and filled again only when the read-log reply
                        // is parsed.
                        notificationDataModelArrayList.clear();
                        Notifications notifications = mapper.readValue(node1.get("resource").toString(), Notifications.class);
                        getNotificationReadLog(notifications);
                        getReadAllNotificationReadLog(notifications);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "notifications");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure here is only logged.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns the cached event's notifications when they are present; otherwise loads them from
     * the local database and stores them on the cached event so later calls reuse them. Either
     * way, the result is also kept in the notifications field.
     */
    private Notifications loadNotification() {
        Event event = QuaretroApplication.getEventData();
        if (event != null && event.getNotifications() != null) {
            // use already read notifications
            notifications = event.getNotifications();
        } else {
            // read notifications from database
            notifications = DBAccessHelper.instance(getApplicationContext()).getNotifications();
            QuaretroApplication.getEventData().setNotifications(notifications);
        }
        return notifications;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Tints the empty-state image with the theme color, then shows either the empty-state views
     * with the given image and texts, when the adapter list has no entries, or the list itself.
     * The image and texts are set only in the empty case.
     */
    private void isEmpty(int imageResId, final String nodata, final String nodatadetails) {
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color_code = PrefUtil.getString(getApplicationContext(), "eventtheme");
            mNoDataImageNotificataion.setColorFilter(Color.parseColor(color_code), PorterDuff.Mode.SRC_IN);
        }
        if (notificationDataModelArrayList.size() == 0) {
            mNo_dataNotification.setVisibility(View.VISIBLE);
            mNoDataDetailsNotification.setVisibility(View.VISIBLE);
            mNoDataImageNotificataion.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mNoDataImageNotificataion.setImageResource(imageResId);
            mNo_dataNotification.setText(nodata);
            mNoDataDetailsNotification.setText(nodatadetails);
        } else {
            mNo_dataNotification.setVisibility(View.GONE);
            mNoDataDetailsNotification.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImageNotificataion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes so that the caller's
        // activity-result callback receives code 101 with an empty Intent.
        setResult(101, new Intent());
        super.onBackPressed();
        finish();
        // Called after finish, it replaces the default exit animation with fade_in for the
        // incoming screen and top_to_bottom1 for this one.
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }
}
