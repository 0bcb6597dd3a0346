/*
 * Lists bookmarked schedule sessions, each a CalenderEventData wrapping an EventData, and opens
 * ScheduleDetail when a row is tapped. Each row shows the speaker, room and title, a badge with
 * the weekday and day number, and a start–end time range. Every bind tags the card with its
 * CalenderEventData, and the holder's single click listener sends that whole object as an Intent
 * extra. When the "eventtheme" preference is non-empty, the speaker text, the date badge
 * background and the room background are tinted with that color.
 */
package io.quaretro.csiro.bookmark.bookmarkschedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.utils.MontserratTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

public class BookmarkScheduleAdapter extends RecyclerView.Adapter<BookmarkScheduleAdapter.viewHolder> {

    View itemView;
    /**
     * The click handler starts the activity from this Context with FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when the context is not an Activity.
     */
    Context mContext;
    /**
     * Both formatters use the default locale: weekFormat gives the short weekday such as "Tue",
     * and dateFormat gives a two-digit day such as "05".
     */
    DateFormat weekFormat = new SimpleDateFormat("EEE");
    DateFormat dateFormat = new SimpleDateFormat("dd");
    private ArrayList<CalenderEventData> bookMarkScheduleDataModels;

    public BookmarkScheduleAdapter(ArrayList<CalenderEventData> bookMarkScheduleDataModels, Context mContext) {
        this.bookMarkScheduleDataModels = bookMarkScheduleDataModels;
        this.mContext = mContext;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_schedule_row, parent, false);

        return new viewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        CalenderEventData finalcalModel = bookMarkScheduleDataModels.get(position);
        EventData eventData = finalcalModel.getEventData();

        holder.created_by.setText(eventData.getSpeaker_name());
        holder.tv_room.setText(eventData.getRoom_no());
        holder.title.setText(eventData.getTitle());
        // The card is re-tagged on every bind so a recycled holder opens the session it currently
        // shows.
        holder.cardView.setTag(finalcalModel);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd");
        SimpleDateFormat dateFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (!PrefUtil.getString(mContext, "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(mContext, "eventtheme");
            holder.created_by.setTextColor(Color.parseColor(theme));

        }

        // An empty date skips the badge entirely, so the badge keeps whatever text the holder last
        // had.
        if (!eventData.getDate().equals("")) {


            try {
                Date d = null;
                try {
                    // If parsing fails, d stays null, so the later format call throws inside the
                    // outer try, the outer catch swallows it, and the badge is left unchanged.
                    d = dateFormatter1.parse(eventData.getDate());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String date = simpleDateFormat.format(d);
                Scanner in = new Scanner(date);
                String month = in.next();
                String day = in.next();
                String dayName = weekFormat.format(d);
                String dayNumber = dateFormat.format(d);
                // A session on a Tuesday the 5th shows "TUE" above "05".
                holder.tv_date.setText(dayName.toUpperCase() + "\n" + dayNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The time range is only filled when getDate() is non-empty, even though the times
        // themselves come from the start and end fields.
        String timeDuration = getTimeDuration(eventData);


        if (!PrefUtil.getString(mContext, "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(mContext, "eventtheme");
            holder.rl_date.setBackgroundColor(Color.parseColor(theme));
            // The room label's background drawable is tinted in place with SRC_IN, which keeps its
            // shape and replaces its color.
            holder.tv_room.getBackground().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);

        }


        holder.time.setText(timeDuration);
    }

    @Override
    public int getItemCount() {
        return bookMarkScheduleDataModels.size();
    }

    /**
     * Returns "hh:mm a" start and end, for example "09:30 AM - 11:00 AM". If either time fails to
     * parse, that side is left empty.
     */
    private String getTimeDuration(EventData message) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat dateFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        String start = "";
        String end = "";
        // Both halves are gated on getDate() rather than on the start or end strings, and the
        // separator is always included, so an empty date yields " - ".
        if (!message.getDate().equals("")) {
            try {
                d = dateFormatter1.parse(message.getStartDate());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null) {
                start = dateFormatter.format(d);
            }
        }
        if (!message.getDate().equals("")) {
            try {
                d = dateFormatter1.parse(message.getEndDate());

            } catch (ParseException e) {
                e.printStackTrace();
                // Clearing d is needed because d still holds the parsed start time; without it a
                // failed end parse would show the start time as the end.
                d = null;
            }
            if (d != null) {
                end = dateFormatter.format(d);
            }
        }
        return start + " - " + end;

    }

    public class viewHolder extends RecyclerView.ViewHolder {

        public MontserratTextView tv_date, title, time, created_by, tv_room;
        RelativeLayout rl_date;
        CardView cardView;

        public viewHolder(View view) {
            super(view);

            tv_date = view.findViewById(R.id.b_schedule_tv_date);
            title = view.findViewById(R.id.b_schedule_title);
            time = view.findViewById(R.id.b_schedule_time);
            created_by = view.findViewById(R.id.b_schedule_created_by);
            tv_room = view.findViewById(R.id.b_schedule_tv_room);
            rl_date = view.findViewById(R.id.b_schedule_rl_date);
            cardView = view.findViewById(R.id.b_schedule_card_view);

            // The listener is registered once per holder and reads the tag when clicked. putExtra
            // with an object only compiles for Serializable or Parcelable types, so
            // CalenderEventData must be one of those.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalenderEventData finalcalModel = (CalenderEventData) v.getTag();
                    Intent intent = new Intent(mContext, ScheduleDetail.class);
                    intent.putExtra("CalenderEventData", finalcalModel);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });


        }

    }

}
