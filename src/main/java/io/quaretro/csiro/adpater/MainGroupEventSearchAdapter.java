/*
 * Shows event search results as one RecyclerView list of event rows and section headers. Each
 * MainSearchGroupIdModel's header string decides its kind: "" is an event, "1" shows "Upcoming
 * Events" and "2" shows "Past Events". getItemViewType maps these to view types 0 and 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the event's name,
 * country, dates and icon or the header text. updateList swaps in a new copy of the items and
 * rebinds everything.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.quaretro.csiro.R;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainGroupEventSearchAdapter extends RecyclerView.Adapter {

    ArrayList<MainSearchGroupIdModel> list;

    Context context;

    public MainGroupEventSearchAdapter(ArrayList<MainSearchGroupIdModel> list, Context context) {

        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is an event row; type 1 serves both header kinds with one layout.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_search_list_item, parent, false);
                return new ItemViewHolder(view);

            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_search_list_header, parent, false);
                return new HeaderViewHolder(view1);


        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainSearchGroupIdModel mainSearchModel = list.get(position);

        // This branch test must match getItemViewType's mapping, or the holder casts below fail.
        if(mainSearchModel.getHeader().equals("")){

            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;

            itemViewHolder.tv_content_title.setText(mainSearchModel.getEventname());
            itemViewHolder.location.setText(mainSearchModel.getCountry());


            // Both dates go through convertGMTtoLocal. When the two results are equal strings only
            // one is shown; otherwise the text is "start - end".
            if(Utils.convertGMTtoLocal((mainSearchModel.getEventstartdate())).equalsIgnoreCase(Utils.convertGMTtoLocal((mainSearchModel.getEventenddate())))){

                itemViewHolder.tv_content_subtitle.setText(Utils.convertGMTtoLocal((mainSearchModel.getEventstartdate())));

            } else{
                itemViewHolder.tv_content_subtitle.setText(Utils.convertGMTtoLocal((mainSearchModel.getEventstartdate()))+
                        " - "+Utils.convertGMTtoLocal((mainSearchModel.getEventenddate())));
            }



            // The event icon id is placed in the file-service URL. The placeholder shows while
            // loading, and dontAnimate/dontTransform display the image without a crossfade or
            // transformation. Both listener methods return false, so Glide keeps its default
            // handling of success and failure.
            Glide.with(context).load("https://api.files-host.example/api/v2/files/"+mainSearchModel.getEventicon()+"?api_key=YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(itemViewHolder.iv_cover);

        } else if(mainSearchModel.getHeader().equals("1")){

            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;

            headerViewHolder.header_text.setText("Upcoming Events");


        }else if(mainSearchModel.getHeader().equals("2")){


            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;

            headerViewHolder.header_text.setText("Past Events");


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Both "1" and "2" return 1, so upcoming and past headers share HeaderViewHolder.
        String  type = list.get(position).getHeader();

        switch (type) {
            case "":
                return 0;

            case "1":
                return 1;

            case "2":

                return 1;

        }
        return -1;
    }

    public void updateList(List<MainSearchGroupIdModel> mainSearchModel) {

        // A new list is built instead of clearing the old one, so the caller's list is not
        // changed. A reference obtained earlier from getList keeps the old contents.
        list = new ArrayList<>();

        list.addAll(mainSearchModel);
        notifyDataSetChanged();

    }
    /**
     * Returns the adapter's own list, so changes made through it show up on the next bind.
     */
    public ArrayList<MainSearchGroupIdModel> getList(){

        return list;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the views of first_search_list_item for one event row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_cover;
        MontserratTextView tv_content_title,tv_content_subtitle,location;
        ProgressBar pbar;

        public ItemViewHolder(View view) {

            super(view);

            iv_cover = view.findViewById(R.id.iv_cover);

            tv_content_title = view.findViewById(R.id.tv_content_title);
            tv_content_subtitle = view.findViewById(R.id.tv_content_subtitle);
            location = view.findViewById(R.id.location);
            pbar = view.findViewById(R.id.pbar);

        }

    }

    /**
     * Holds the section_header text that shows the upcoming or past label.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        MontserratTextView header_text;

        public HeaderViewHolder(View view) {

            super(view);

            header_text = view.findViewById(R.id.section_header);


        }
    }

}
