/*
 * Feeds a RecyclerView with a paged list of people, each row showing a mutual interest count,
 * either a blocked overlay or a cross control, and either a profile photo or name initials. A null
 * entry in the list renders as a spinner row instead, so the caller can show a loading footer by
 * appending null. When the layout manager is a LinearLayoutManager, the constructor attaches a
 * scroll listener. That listener calls the registered OnLoadMoreListener once the end of the list
 * is on screen, then makes no further calls until setLoaded is invoked.
 */
package io.quaretro.csiro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

public class DataAdapter extends RecyclerView.Adapter {

    /**
     * View type ids: getItemViewType returns them and onCreateViewHolder compares against
     * VIEW_ITEM to pick the row layout, so any value other than 1 gets a progress row.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_PROG = 0;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Both flags gate the scroll listener; while either is true, scrolling to the end requests
     * nothing.
     */
    boolean isLastPage = false;
    boolean isLoading = false;
    OverviewSuggestionList overviewSuggestionList;
    Context context;

    public DataAdapter(OverviewSuggestionList overviewSuggestionList1, RecyclerView recyclerView, Context context) {
        this.overviewSuggestionList = overviewSuggestionList1;
        this.context = context;
        // Paging is wired only for LinearLayoutManager and its subclasses such as
        // GridLayoutManager; with any other layout manager no load-more calls happen.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Request the next page once the last item scrolls into view
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Fires when the last adapter position is among the attached children: for
                        // example 5 children starting at position 15 of 20 items gives 5 + 15 =
                        // 20, which meets the total.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // This flag stays set until setLoaded() clears it, so only one page
                            // request is in flight at a time.
                            isLoading = true;
                            // A short toast appears each time a page request fires.
                            Toast.makeText(recyclerView.getContext(), "Last item", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Null entries mark placeholder slots, so a list like [a, b, null] yields two person rows
        // and a spinner at position 2.
        return overviewSuggestionList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Every type other than VIEW_ITEM, including VIEW_PROG, inflates the progress layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_mutual_interest_layout, parent, false);
            vh = new StudentViewHolder(view);
        } else {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(view1);
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentViewHolder) {
            try {
                // A count of 0 clears the label instead of showing "0 Mutual Interest"; a count of
                // 3 shows "3 Mutual Interest". Clearing matters because holders are recycled and
                // would otherwise keep an earlier row's text.
                if (overviewSuggestionList.get(position).getMutual_interests_count() == 0) {
                    ((StudentViewHolder) holder).mutual_count.setText("");
                } else {
                    ((StudentViewHolder) holder).mutual_count.setText(overviewSuggestionList.get(position).getMutual_interests_count() + " Mutual Interest");
                }
            } catch (Exception e) {

            }
            // Only a status equal to "yes", ignoring case, shows the blocked overlay and hides the
            // cross; null or any other value does the reverse. Both branches set both views, so a
            // recycled holder never keeps the previous row's state.
            if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                ((StudentViewHolder) holder).block_rela.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).cross.setVisibility(View.GONE);
            } else {
                ((StudentViewHolder) holder).block_rela.setVisibility(View.GONE);
                ((StudentViewHolder) holder).cross.setVisibility(View.VISIBLE);
            }

            // A missing, empty or literal "null" profile value falls back to initials, and the
            // image view is hidden so the initials layout takes its place.
            if (overviewSuggestionList.get(position).getProfileurl() == null || overviewSuggestionList.get(position).getProfileurl().equals("") || overviewSuggestionList.get(position).getProfileurl().equalsIgnoreCase("null")) {
                ((StudentViewHolder) holder).prof_image.setVisibility(View.GONE);
                ((StudentViewHolder) holder).prof_name_img.setVisibility(View.VISIBLE);
                String fullname = (overviewSuggestionList.get(position).getUsername());
                String initials = new Utils().getInitialsFromFullname(fullname);
                ((StudentViewHolder) holder).prof_initials.setText(initials + ".");
            } else {
                ((StudentViewHolder) holder).prof_image.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).prof_name_img.setVisibility(View.GONE);
                // Glide ties the request to the adapter's context, and the URL wraps the stored
                // profile value as a file path. The listener returns false in both callbacks,
                // which leaves Glide to put the image or its error state into the view as usual.
                Glide.with(context)
                        .load("https://api.sample-host.example/api/v2/files/" + overviewSuggestionList.get(position).getProfileurl() + "?api_key=YOUR_API_KEY")
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(((StudentViewHolder) holder).prof_image);
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    /**
     * This resets the loading flags, so the scroll listener may request the next page.
     */
    public void setLoaded() {
        loading = false;
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // Counts placeholder null entries too, so a footer spinner occupies a position.
        return overviewSuggestionList.size();
    }


    /**
     * If no listener is set, reaching the end still sets isLoading, so nothing further happens
     * until setLoaded.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Field initializers run after the super constructor call has stored itemView, so each
     * findViewById searches the row view just passed in.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public MontserratTextView name = (MontserratTextView) itemView.findViewById(R.id.name);
        public MontserratTextView mutual_count = (MontserratTextView) itemView.findViewById(R.id.mutual_count);

        public RelativeLayout prof_name_img = (RelativeLayout) itemView.findViewById(R.id.prof_name_img);
        public RoundedImageView prof_image = (RoundedImageView) itemView.findViewById(R.id.prof_image);
        public MontserratTextView prof_initials = (MontserratTextView) itemView.findViewById(R.id.prof_initials);

        public LinearLayout add_request = (LinearLayout) itemView.findViewById(R.id.add_request);

        public RelativeLayout cross = (RelativeLayout) itemView.findViewById(R.id.cross);
        public RelativeLayout add_rela = (RelativeLayout) itemView.findViewById(R.id.add_rela);
        public MontserratTextView invited = (MontserratTextView) itemView.findViewById(R.id.invited);
        public ImageView plus_img = (ImageView) itemView.findViewById(R.id.plus_img);
        public RelativeLayout block_rela = (RelativeLayout) itemView.findViewById(R.id.block_rela);

        public StudentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // Looked up once per holder and reused on every bind.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


}
