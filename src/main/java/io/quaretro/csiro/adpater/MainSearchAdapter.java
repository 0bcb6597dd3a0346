/*
 * Shows main search results as one RecyclerView list of event rows and section headers, keyed by
 * each MainSearchModel's header string. An empty header marks an event, "1" marks the "Upcoming
 * Events" header and "2" the "Past Events" header. getItemViewType turns these into view types 0
 * and 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in event
 * details or the header label. Bind also prints the header value and list size to standard output.
 * updateList replaces the contents with a copy and refreshes every row.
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
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainSearchAdapter extends RecyclerView.Adapter {

    ArrayList<MainSearchModel> list;

    Context context;


    public MainSearchAdapter(ArrayList<MainSearchModel> list, Context context) {

        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 builds an event ViewHolder; type 1 builds the HeaderViewHolder used for both
        // header kinds.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_search_list_item, parent, false);
                return new ViewHolder(view);

            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_search_list_header, parent, false);
                return new HeaderViewHolder(view1);


        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainSearchModel mainSearchModel = list.get(position);
        // Prints the bound item's header string on every bind, despite the "list size" label.
        System.out.println("list size ====>"+mainSearchModel.getHeader());

        // The branch must agree with getItemViewType so each cast matches the holder created for
        // that type.
        if(mainSearchModel.getHeader().equals("")){

            ViewHolder itemViewHolder = (ViewHolder)holder;

            itemViewHolder.tv_content_title.setText(mainSearchModel.getEventname());
            itemViewHolder.location.setText(mainSearchModel.getCountry());

            // When the start and end dates convert to the same local string, a single date is
            // shown; otherwise it is "start - end".
            if(Utils.convertGMTtoLocal((mainSearchModel.getEventstartdate())).equalsIgnoreCase(Utils.convertGMTtoLocal((mainSearchModel.getEventenddate())))){

                itemViewHolder.tv_content_subtitle.setText(Utils.convertGMTtoLocal((mainSearchModel.getEventstartdate())));
            } else{

                itemViewHolder.tv_content_subtitle.setText(Utils.convertGMTtoLocal((mainSearchModel.getEventstartdate()))+
                        " - "+Utils.convertGMTtoLocal((mainSearchModel.getEventenddate())));
            }

            // Loads the event icon from the file service, showing the placeholder until it
            // arrives, with no animation or transformation. The listener returns false in both
            // callbacks, leaving Glide's default result handling in place.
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

            System.out.println("Header====>"+list.size());

            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;

            headerViewHolder.header_text.setText("Upcoming Events");

        }else if(mainSearchModel.getHeader().equals("2")){

            System.out.println("footer ====>"+list.size());

            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;

            headerViewHolder.header_text.setText("Past Events");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // "1" and "2" both map to type 1, so both headers reuse one layout.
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

    public void updateList(List<MainSearchModel> mainSearchModel) {

        // Copies the given items into a fresh list, leaving the caller's list untouched, then
        // notifyDataSetChanged rebinds every visible row.
        list = new ArrayList<>();

        list.addAll(mainSearchModel);
        notifyDataSetChanged();

    }
    /**
     * Hands out the adapter's own list rather than a copy.
     */
    public ArrayList<MainSearchModel> getList(){

        return list;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the views of one first_search_list_item event row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_cover;
        MontserratTextView tv_content_title,tv_content_subtitle,location;
        ProgressBar pbar;

        public ViewHolder(View view) {

            super(view);

            iv_cover = view.findViewById(R.id.iv_cover);

            tv_content_title = view.findViewById(R.id.tv_content_title);
            tv_content_subtitle = view.findViewById(R.id.tv_content_subtitle);
            location = view.findViewById(R.id.location);
            pbar = view.findViewById(R.id.pbar);

        }

    }

    /**
     * Holds the section_header text for the upcoming or past label.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        MontserratTextView header_text;

        public HeaderViewHolder(View view) {

            super(view);

            header_text = view.findViewById(R.id.section_header);


        }
    }

}
