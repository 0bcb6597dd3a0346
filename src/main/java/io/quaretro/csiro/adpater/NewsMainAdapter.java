/*
 * Binds a NewsList to RecyclerView rows, each showing a news item's title, formatted date,
 * HTML-rendered body and a remote image. Rows are inflated in onCreateViewHolder, with their child
 * views looked up once in the ViewHolder, and filled per position in onBindViewHolder. The "read
 * more" label takes the event theme colour stored in preferences when one is present.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

public class NewsMainAdapter extends RecyclerView.Adapter<NewsMainAdapter.ViewHolder> {

    /**
     * Backing list; it must be non-null because getItemCount and onBindViewHolder read it without
     * checks.
     */
    NewsList newsList;
    Context context;


    public NewsMainAdapter(NewsList myDataset, Context context) {
        this.newsList = myDataset;
        this.context = context;

    }


    @NonNull
    @Override
    public NewsMainAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_news_main_row, parent,
                false);
        return new ViewHolder(view);
    }


    /**
     * Caches the row's child views once so binding does not repeat findViewById on every scroll.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView news_tilte, news_date, news_desc, read_more_txt;
        ImageView main_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            main_image = itemView.findViewById(R.id.main_image);
            news_tilte = itemView.findViewById(R.id.news_tilte);
            news_date = itemView.findViewById(R.id.news_date);
            news_desc = itemView.findViewById(R.id.news_desc);
            read_more_txt = itemView.findViewById(R.id.read_more_txt);


        }
    }


    @Override
    public void onBindViewHolder(@NonNull NewsMainAdapter.ViewHolder holder, int position) {

        News news;
        news = newsList.get(position);
        // Null and empty titles both render as an empty string, so a recycled row never keeps a
        // previous item's title.
        if (news.getNewstitle() != null && !news.getNewstitle().equals("")) {
            holder.news_tilte.setText(news.getNewstitle());

        } else {
            holder.news_tilte.setText("");
        }
        String date = "";
        // A non-empty timestamp is converted through Utils into display form; an empty one leaves
        // the date blank.
        if (news.getUpdatedon() == null || !news.getUpdatedon().equals("")) {
            date = new Utils().convertDateToSpecificFormat(news.getUpdatedon());

        } else {
            date = "";
        }

        holder.news_date.setText(date);

        // The flags overload of Html.fromHtml exists from API 24 (N); older devices fall back to
        // the single-argument form. Either way the body shows as styled text, not raw markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.news_desc.setText(Html.fromHtml(news.getNewscontent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.news_desc.setText(Html.fromHtml(news.getNewscontent()));

        }

        // The image URL is built from the news item's image id; Picasso shows the placeholder
        // while loading and keeps it if the load fails.
        String imgUrl = "https://api.files-host.example/api/v2/files/" + news.getNewsimage()
                + "?api_key=YOUR_API_KEY";
        Picasso.with(context).load(imgUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.main_image);
        // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
        // otherwise, so the stored theme must be in that format. With no theme stored, the label
        // keeps its layout colour.
        if(!PrefUtil.getString(context,"eventtheme").isEmpty()){
            String eventtheme = PrefUtil.getString(context,"eventtheme");
            holder.read_more_txt.setTextColor(Color.parseColor(eventtheme));

        }

    }


    @Override
    public int getItemCount() {
        return newsList.size();
    }


}
