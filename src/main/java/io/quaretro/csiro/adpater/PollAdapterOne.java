/*
 * Renders a list of polls in a RecyclerView. A null list entry becomes a progress row tinted with
 * the theme color, and every other entry becomes a poll row. Each poll row is bound into one of
 * two layouts, chosen by whether the user category is "admin", and both layouts show a running
 * number, the question, and either a result label or an arrow. Binding checks whether the current
 * user id is among the poll's respondents and records the answer on the poll model itself, so it
 * holds on later rebinds. Taps are passed to the given PollItemClickListener with the row position
 * captured when the row was bound.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.model.PollList;

import io.quaretro.csiro.OnLoadMoreListener;
import io.quaretro.csiro.PollItemClickListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class PollAdapterOne extends RecyclerView.Adapter {
    Context context;
    /**
     * Backing list, read by position on every bind. Its entries are also changed during binding
     * through setCheckResult, so the adapter writes to the models it is given as well as reading
     * them.
     */
    PollList pollList;
    PollItemClickListener pollItemClickListener;

    /**
     * Returned by getItemViewType for non-null entries. onCreateViewHolder treats any other value
     * as a progress row.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_PROG = 0;

    private OnLoadMoreListener onLoadMoreListener;
    boolean isLoading, isLastPage = false;

    /**
     * Theme color passed to Color.parseColor for the arrow border and text, the admin action bar
     * and the progress tint. It must be a parseable color string such as "#RRGGBB", or binding
     * throws IllegalArgumentException.
     */
    String color = "";
    /**
     * Adapter-wide flag, not per row. It is set to true the first time any bound row finds the
     * current user among its respondents and is never cleared in this class.
     */
    boolean needTOShowResult = false;
    /**
     * Compared case-insensitively with "admin" on every bind to choose between the admin and user
     * layouts.
     */
    String user_category = "";
    /**
     * Parsed with Integer.parseInt while matching respondents. A non-numeric value throws
     * NumberFormatException, but only for polls that have at least one respondent, because polls
     * without respondents skip the loop.
     */
    String user_id = "";

    public PollAdapterOne(PollList pollList, Context context, String color,
                          String user_category, String user_id,
                          PollItemClickListener pollItemClickListener, RecyclerView recyclerView) {

        // Keeps references to the caller's list and listener rather than copies. Changes the
        // caller makes to pollList show up the next time rows are bound.
        this.pollList = pollList;
        this.context = context;
        this.color    = color;
        this.user_category    = user_category;
        this.user_id    = user_id;
        this.pollItemClickListener = pollItemClickListener;

    }


    @Override
    public int getItemViewType(int position) {
        // Null entries map to VIEW_PROG (0) and anything else to VIEW_ITEM (1), so a null can sit
        // at any position and gets a spinner row.
        return pollList.get(position) == null ? VIEW_PROG : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // The admin and user views both come from custom_poll_item. The choice between them is
        // made at bind time by toggling visibility, not through the view type.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_poll_item, parent, false);
            viewHolder = new PollViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a PollViewHolder is taken to be a ProgressViewHolder. Its
        // spinner's indeterminate drawable is tinted with the theme color using SRC_IN.
        if (holder instanceof PollViewHolder) {

            // Holders are recycled across rows, so each branch sets the visibility of both
            // containers explicitly. A holder last used for the other role therefore flips
            // correctly.
            if (user_category.equalsIgnoreCase("admin")){
                ((PollViewHolder) holder).admin_view_rela.setVisibility(View.VISIBLE);
                ((PollViewHolder) holder).user_view_rela.setVisibility(View.GONE);

                // A new outlined background is built on every bind: a fixed grey border for the
                // result label and a theme-colored border for the arrow, each with radius 5 and
                // stroke 2.
                final GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(5);
                gd.setStroke(2, Color.parseColor("#9FA1AE"));
                ((PollViewHolder) holder).result.setBackgroundDrawable(gd);
                ((PollViewHolder) holder).result.setTextColor(Color.parseColor("#9FA1AE"));

                final GradientDrawable gd_arr = new GradientDrawable();
                gd_arr.setCornerRadius(5);
                gd_arr.setStroke(2, Color.parseColor(color));
                ((PollViewHolder) holder).arrow.setBackgroundDrawable(gd_arr);
                ((PollViewHolder) holder).arrow.setTextColor(Color.parseColor(color));

                // With a null or empty respondent list the loop is skipped. Visibility then
                // depends only on whatever checkResult the model already holds from earlier binds.
                if (pollList.get(position).getAppuserByPollResults() != null && pollList.get(position).getAppuserByPollResults().size()>0){

                    // Mark the poll as answered when the current user is among its respondents
                    for (int i=0; i<pollList.get(position).getAppuserByPollResults().size(); i++){
                        // Every match sets the flag, and the loop does not break, so a duplicate
                        // respondent entry simply sets it again. Example: user_id "42" and
                        // respondent ids [7, 42] leave checkResult false after the first pass and
                        // true after the second.
                        if (pollList.get(position).getAppuserByPollResults().get(i).getAppuserid() == Integer.parseInt(user_id)) {
                            needTOShowResult = true;
                            pollList.get(position).setCheckResult(true);
                        }
                    }
                    // Both checkResult branches show the result label and hide the arrow, so only
                    // checkResult decides the outcome: when set, the result shows; when unset, the
                    // arrow shows. isShowresult does not change what is displayed.
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).result.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).arrow.setVisibility(View.GONE);
                    }
                    else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).arrow.setVisibility(View.GONE);
                        ((PollViewHolder) holder).result.setVisibility(View.VISIBLE);
                    }
                    else {
                        ((PollViewHolder) holder).arrow.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).result.setVisibility(View.GONE);
                    }
                }
                else {
                    // Same visibility rule as above, driven only by the flag already stored on the
                    // model.
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).result.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).arrow.setVisibility(View.GONE);
                    }
                    else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).arrow.setVisibility(View.GONE);
                        ((PollViewHolder) holder).result.setVisibility(View.VISIBLE);
                    }
                    else {
                        ((PollViewHolder) holder).arrow.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).result.setVisibility(View.GONE);
                    }
                }


                ((PollViewHolder) holder).count.setText((position+1)+"");
                ((PollViewHolder) holder).question.setText(pollList.get(position).getQuestion());

                // Archived polls get the label "Active" and all others get "Archive". A tap on the
                // bar only reports the position through onPollItemClick, and the listener carries
                // out the action.
                if (pollList.get(position).isIsarchived()){
                    ((PollViewHolder) holder).publish_unublish_txt.setText("Active");
                }
                else ((PollViewHolder) holder).publish_unublish_txt.setText("Archive");

                ((PollViewHolder) holder).unpublish_lin.setBackgroundColor(Color.parseColor(color));
                ((PollViewHolder) holder).unpublish_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional: with none set, taps do nothing. The position
                        // passed is the one captured when this row was last bound.
                        if (pollItemClickListener != null) {
                            pollItemClickListener.onPollItemClick(position);
                        }
                    }
                });

                ((PollViewHolder) holder).poll_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pollItemClickListener != null) {
                            pollItemClickListener.onPollMainViewItemClick(position);
                        }
                    }
                });
            }
            else {
                ((PollViewHolder) holder).admin_view_rela.setVisibility(View.GONE);
                ((PollViewHolder) holder).user_view_rela.setVisibility(View.VISIBLE);

                // The user layout mirrors the admin layout through the *_user views, except that
                // it has no archive bar and no onPollItemClick path.
                final GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(5);
                gd.setStroke(2, Color.parseColor("#9FA1AE"));
                ((PollViewHolder) holder).result_user.setBackgroundDrawable(gd);
                ((PollViewHolder) holder).result_user.setTextColor(Color.parseColor("#9FA1AE"));

                final GradientDrawable gd_arr = new GradientDrawable();
                gd_arr.setCornerRadius(5);
                gd_arr.setStroke(2, Color.parseColor(color));
                ((PollViewHolder) holder).arrow_user.setBackgroundDrawable(gd_arr);
                ((PollViewHolder) holder).arrow_user.setTextColor(Color.parseColor(color));

                // Same respondent check as in the admin branch, and it writes the same checkResult
                // flag on the shared model.
                if (pollList.get(position).getAppuserByPollResults() != null && pollList.get(position).getAppuserByPollResults().size()>0){

                    for (int i=0; i<pollList.get(position).getAppuserByPollResults().size(); i++){
                        if (pollList.get(position).getAppuserByPollResults().get(i).getAppuserid() == Integer.parseInt(user_id)) {
                            needTOShowResult = true;
                            pollList.get(position).setCheckResult(true);
                        }
                    }
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).result_user.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).arrow_user.setVisibility(View.GONE);
                    }
                    else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).arrow_user.setVisibility(View.GONE);
                        ((PollViewHolder) holder).result_user.setVisibility(View.VISIBLE);
                    }
                    else {
                        ((PollViewHolder) holder).arrow_user.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).result_user.setVisibility(View.GONE);
                    }
                }
                else {
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).result_user.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).arrow_user.setVisibility(View.GONE);
                    }
                    else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()){
                        ((PollViewHolder) holder).arrow_user.setVisibility(View.GONE);
                        ((PollViewHolder) holder).result_user.setVisibility(View.VISIBLE);
                    }
                    else {
                        ((PollViewHolder) holder).arrow_user.setVisibility(View.VISIBLE);
                        ((PollViewHolder) holder).result_user.setVisibility(View.GONE);
                    }
                }


                ((PollViewHolder) holder).count_user.setText((position+1)+"");
                ((PollViewHolder) holder).question_user.setText(pollList.get(position).getQuestion());

                ((PollViewHolder) holder).poll_rela_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pollItemClickListener != null) {
                            pollItemClickListener.onPollMainViewItemClick(position);
                        }
                    }
                });
            }
        } else {
            ((ProgressViewHolder) holder).progressBar
                    .getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemCount() {
        // Null placeholders are counted too, so a progress row takes a position just like a poll
        // does.
        return pollList.size();
    }


    /**
     * Wraps progress_item and exposes its spinner so the bind step can tint it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Views are looked up in field initializers. Java runs these right after super(itemView), so
     * itemView is already set when findViewById runs. Every id from both the admin and user
     * layouts is resolved once per holder.
     */
    public static class PollViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView result = (MontserratTextView) itemView.findViewById(R.id.result);
        RelativeLayout poll_rela = (RelativeLayout) itemView.findViewById(R.id.poll_rela);

        MontserratTextView count = (MontserratTextView) itemView.findViewById(R.id.count);
        MontserratTextView question = (MontserratTextView) itemView.findViewById(R.id.question);
        MontserratTextView arrow = (MontserratTextView) itemView.findViewById(R.id.arrow);

        LinearLayout unpublish_lin = (LinearLayout) itemView.findViewById(R.id.unpublish_lin);
        LinearLayout admin_lin = (LinearLayout) itemView.findViewById(R.id.admin_lin);
        MontserratTextView publish_unublish_txt = (MontserratTextView) itemView.findViewById(R.id.publish_unublish_txt);


        MontserratTextView count_user = (MontserratTextView) itemView.findViewById(R.id.count_user);
        MontserratTextView question_user = (MontserratTextView) itemView.findViewById(R.id.question_user);
        RelativeLayout poll_rela_user = (RelativeLayout) itemView.findViewById(R.id.poll_rela_user);

        MontserratTextView result_user = (MontserratTextView) itemView.findViewById(R.id.result_user);
        MontserratTextView arrow_user = (MontserratTextView) itemView.findViewById(R.id.arrow_user);

        RelativeLayout admin_view_rela = (RelativeLayout) itemView.findViewById(R.id.admin_view_rela);
        RelativeLayout user_view_rela = (RelativeLayout) itemView.findViewById(R.id.user_view_rela);

        public PollViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setLoaded() {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

}
