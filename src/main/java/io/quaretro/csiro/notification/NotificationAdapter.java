/*
 * Binds a list of Notification objects to rows that show the notification text, its updated and
 * created dates, and an unread marker for items whose read count is the string "0". Tapping an
 * unread row posts one read-log entry through the RestApi service: event id, notification id,
 * current user id and local time. On an HTTP 200 reply it tells the listener and redraws the whole
 * list. When a colour is saved in preferences under "eventtheme", it tints both the unread marker
 * and each row's divider view. The constructor stores the caller's list reference, so the owner
 * changes that list and then calls a notify method to refresh.
 */
package io.quaretro.csiro.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.notificationreadlog.NotificationLog;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.viewHolder> {
    private boolean isClickable;
    private ArrayList<Notification> notificationDataModelArrayList;
    FragmentActivity activity;
    View v;
    /**
     * Set only by the four-argument constructor; with the three-argument one it stays null.
     */
    ReadCountListener listener;
    /**
     * Shared by every row, so an accepted tap on any row blocks taps on all rows for the next five
     * seconds.
     */
    private long mLastClickTime = 0;
    /**
     * Fetched when the adapter is built and fetched again on each accepted unread tap before the
     * request is sent.
     */
    RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    Context context;

    public NotificationAdapter(
            ArrayList<Notification> notifications,
            FragmentActivity activity, Context context) {
        this.notificationDataModelArrayList = notifications;
        this.activity = activity;
        this.context = context;
    }

    public NotificationAdapter(
            ArrayList<Notification> notifications,
            FragmentActivity activity, Context context, ReadCountListener listener) {
        this.notificationDataModelArrayList = notifications;
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Holds the most recently inflated row; each holder keeps its own view references.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_notification, viewGroup, false);
        return new viewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        final Notification notification = notificationDataModelArrayList.get(pos);
        // Appending "" turns the getter's result into a String before it is shown.
        holder.mTv_content.setText(notificationDataModelArrayList.get(pos).getNotificationtext() + "");
        holder.mTv_date.setText(new Utils().convertDateToSpecificFormatNotification(notificationDataModelArrayList.get(pos).getUpdatedon()) + "");
        holder.mTv_timestamp.setText(new Utils().convertDateToSpecificFormatNotification(notificationDataModelArrayList.get(pos).getCreatedon()) + "");
        // The read count is kept as text, so only exactly "0" counts as unread; any other value,
        // such as "1" or "3", hides the marker.
        if (notificationDataModelArrayList.get(pos).getReadcount().equals("0")) {
            holder.mIv_unread.setVisibility(View.VISIBLE);
            if (!PrefUtil.getString(activity, "eventtheme").isEmpty()) {
                String eventTheme = PrefUtil.getString(activity, "eventtheme");
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for a string it cannot parse.
                holder.mIv_unread.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            }
        } else {
            holder.mIv_unread.setVisibility(View.GONE);
        }

        // The divider is tinted on every row, read or unread, and only when a theme colour is
        // saved.
        if (!PrefUtil.getString(activity, "eventtheme").isEmpty()) {
            String eventTheme = PrefUtil.getString(activity, "eventtheme");
            holder.vw.setBackgroundColor(Color.parseColor(eventTheme));
        }

        holder.mLl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated taps within five seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) return;
                // The time is recorded before the unread check, so a tap on a read row still
                // starts the five-second block. Example: a tap at 10000 ms is accepted, a tap at
                // 13000 ms is dropped (3000 < 5000), and a tap at 15000 ms is accepted again.
                mLastClickTime = SystemClock.elapsedRealtime();

                if (notificationDataModelArrayList.get(pos).getReadcount().equals("0")) {
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    final NotificationLog requestData = new NotificationLog();
                    // The pattern gives local date and 24-hour time to the second in the device's
                    // default time zone.
                    final String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    requestData.setEventid(notificationDataModelArrayList.get(pos).getEventid());
                    requestData.setNotificationid(notificationDataModelArrayList.get(pos).getNotificationid());
                    // The user id comes from application-wide preferences rather than from the
                    // activity.
                    requestData.setReadby(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID));
                    requestData.setReadat(dateStr);
                    // The endpoint takes a RequestModel wrapper, so the single entry is added to
                    // one.
                    RequestModel<NotificationLog> requestModel = new RequestModel<NotificationLog>();
                    requestModel.add(requestData);
                    // enqueue sends the request asynchronously; Retrofit on Android delivers these
                    // callbacks on the main thread, so notifyDataSetChanged can run directly
                    // inside them.
                    restApi.postNotificationReadLog(requestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // Only status 200 counts; any other code, including other 2xx
                                // values, leaves the row unchanged.
                                if (response.code() == 200) {
                                    // Reading the body as a string consumes it; it is used only
                                    // for the console print.
                                    String responseStr = response.body().string();
                                    System.out.println("NotificationReadLog.Response :" + responseStr);
                                    // The adapter never changes the notification's read count
                                    // itself, so the unread marker clears on redraw only if the
                                    // listener or the list owner updates the data.
                                    listener.readCountCallback(notification);
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed request leaves the row unread, and it can be tapped again once
                        // the five-second block has passed.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return notificationDataModelArrayList.size();
    }

    /**
     * Finds the row's child views once, when the holder is created, so binding does not repeat the
     * lookups.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        public ImageView miv_fav;
        public ImageView mIv_unread;
        public MontserratTextView mTv_content;
        public ImageView mIv_play;
        public ImageView mIv_share;
        public ImageView mIv_post;
        public MontserratTextView mTv_date;
        public MontserratTextView mTv_timestamp;
        public ImageView mIv_cover;
        LinearLayout mLl_parent;

        public TextView txtHeader;
        public TextView txtFooter;
        View vw;

        public viewHolder(View v) {
            super(v);
            miv_fav = (ImageView) v.findViewById(R.id.iv_fav);
            mIv_cover = (ImageView) v.findViewById(R.id.iv_cover);
            mIv_play = v.findViewById(R.id.iv_play);
            mIv_share = (ImageView) v.findViewById(R.id.iv_share);
            mIv_post = v.findViewById(R.id.iv_post);
            mIv_unread = v.findViewById(R.id.iv_unread);
            mTv_content = (MontserratTextView) v.findViewById(R.id.tv_content);
            mTv_date = (MontserratTextView) v.findViewById(R.id.tv_date);
            mTv_timestamp = (MontserratTextView) v.findViewById(R.id.tv_timestamp);
            mLl_parent = (LinearLayout) v.findViewById(R.id.ll_parent);
            // The divider view whose background takes the event theme colour.
            vw = v.findViewById(R.id.vw);
        }
    }

    public void apiUpdateNotification(final Context context, final String notificationId, int pos) {
        int readCountInt = Integer.parseInt(notificationDataModelArrayList.get(pos).getReadcount());
        JSONObject datajson = null;
        try {
            datajson = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("readcount", "" + (readCountInt + 1));
            jsonObj.put("notificationid", notificationId);
            datajson.put("resource", jsonArray);
            jsonArray.put(jsonObj);
            Log.d("output", datajson.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datajson.toString();
    }

    private void updatereadLogTable(final String notificationId) {
        JSONObject datajson = null;
        try {
            datajson = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("readby", "1");
            Utils utils = new Utils();
            jsonObj.put("readat", "" + utils.getCurrentTimeStamp());
            jsonObj.put("notificationid", notificationId);
            datajson.put("resource", jsonArray);
            jsonArray.put(jsonObj);
            Log.d("output", datajson.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datajson.toString();
    }

    /**
     * Implemented by the list owner to react after a read log has been accepted by the server.
     */
    interface ReadCountListener {
        void readCountCallback(Notification notification);
    }
}
