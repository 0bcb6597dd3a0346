/*
 * Lists bookmarked News items as card rows in a RecyclerView and opens the news detail screen when
 * a card is tapped. The adapter stores the caller's list reference as given, so the owning
 * fragment can clear and refill that same list and then call notifyDataSetChanged. Each bind
 * stores the row's News object as the card's view tag. The holder's click listener reads that tag
 * back and hands it to gotoDetail, which copies the item's fields into Intent extras.
 */
package io.quaretro.csiro.bookmark.bookmarknews;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.event.news.News;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.bookmarkschedule.BookMarkScheduleDataModel;
import io.quaretro.csiro.news.NewsDetailActivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BookmarkNewsAdapter extends RecyclerView.Adapter<BookmarkNewsAdapter.viewHolder> {

    /**
     * Reassigned on every onCreateViewHolder call, so it only ever points at the most recently
     * inflated row, not at any particular item's row.
     */
    View itemView;
    /**
     * Used both as the Picasso context and as the context that starts the detail activity.
     */
    Activity activity;
    private ArrayList<News> bookmarkNewsArrayList;

    public BookmarkNewsAdapter(ArrayList<News> bookmarkNewsArrayList, Activity activity) {
        this.bookmarkNewsArrayList = bookmarkNewsArrayList;
        this.activity=activity;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row's XML layout params apply.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_news_row, parent, false);

        return new viewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        News newsListModel = bookmarkNewsArrayList.get(position);

        holder.title.setText(newsListModel.getNewstitle());

        // The item's image identifier is appended to the files endpoint path; the same placeholder
        // drawable shows while loading and when the load fails.
        String newsUrl = "https://api.conference-app.example/api/v2/files/" + newsListModel.getNewsimage()
                + "?api_key=YOUR_API_KEY";
        Picasso.with(activity).load(newsUrl).placeholder(R.drawable.placeholder).
                error(R.drawable.placeholder).into(holder.image);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM, dd");
        SimpleDateFormat dateFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Re-tagged on every bind so a recycled card always carries the item it currently shows;
        // the click listener depends on this.
        holder.bookmark_news_list_cardview.setTag(newsListModel);

        // An empty creation date clears the text so a recycled row does not keep another item's
        // date. If parsing throws, only the stack trace is printed and tv_date keeps its previous
        // text.
        if (!newsListModel.getCreatedon().equals("")) {
            try {
                holder.tv_date.setText(new Utils().convertDateTobookmarkFormat(newsListModel.getCreatedon()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            holder.tv_date.setText("");

        }
    }



    @Override
    public int getItemCount() {
        // The count tracks the shared list, so it changes as soon as the fragment refills that
        // list.
        return bookmarkNewsArrayList.size();
    }

    private String getTimeDuration(BookMarkScheduleDataModel message) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat("hh a");
        SimpleDateFormat dateFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        String start = "";
        String end = "";
        if (!message.getDate().equals("")) {
            try {
                d = dateFormatter1.parse(message.getStartTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            start = dateFormatter.format(d);
        }
        if (!message.getDate().equals("")) {
            try {
                d = dateFormatter1.parse(message.getEndTime());

            } catch (ParseException e) {
                e.printStackTrace();
                d = null;
            }
            end = dateFormatter.format(d);
        }
        return start + " - " + end;

    }

    /**
     * Caches the row's views and registers one click listener per holder, not per bind; the item
     * is resolved from the card's tag when the click happens.
     */
    public class viewHolder extends RecyclerView.ViewHolder {

        MontserratTextView tv_date;
        MontserratTextView title;
        ImageView image;
        CardView bookmark_news_list_cardview;

        public viewHolder(View view) {
            super(view);

            tv_date = view.findViewById(R.id.bookmark_news_list_tv_date);
            title = view.findViewById(R.id.bookmark_news_list_tv_title);
            image = view.findViewById(R.id.bookmark_news_list_image);
            bookmark_news_list_cardview = view.findViewById(R.id.bookmark_news_list_cardview);

            bookmark_news_list_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    News news = (News) v.getTag();
                    gotoDetail(news);
                }
            });

        }

    }

    public void gotoDetail(News news) {
        // The activity instance is created only to obtain its Class for the Intent.
        NewsDetailActivity newsDetailActivity = new NewsDetailActivity();
        Intent intent = new Intent(activity, newsDetailActivity.getClass());
        // Both ids are sent as strings through String.valueOf, and the date extra uses the update
        // date rather than the creation date shown on the row.
        intent.putExtra("newsId", String.valueOf(news.getNewsid()));
        intent.putExtra("newsDate", news.getUpdatedon());
        intent.putExtra("newsDetails", news.getNewscontent());
        intent.putExtra("newsTitle", news.getNewstitle());
        intent.putExtra("eventId", String.valueOf(news.getEventid()));
        intent.putExtra("newsimage",news.getNewsimage());
        activity.startActivity(intent);

    }

}
