/*
 * Binds each entry of a SocialCommentsList to a comment row showing an avatar or the author's
 * initials, the author's name, the comment text and its formatted creation date. The row's kebab
 * button opens a popup that offers delete for the current user's own comments and report for
 * everyone else's, and either choice goes through a confirmation dialog. Confirming calls
 * deleteComments or reportComment, which send an asynchronous Retrofit request and, on HTTP 200,
 * remove that comment from the list and redraw the whole adapter. The adapter keeps the caller's
 * list by reference, so these removals change the caller's list as well.
 */
package io.quaretro.csiro.socialpost;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.SocialComment.SocialCommentsList;
import com.taltetra.quaretro.model.ReportDeleteComment;
import com.taltetra.quaretro.model.RequestModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SocialCommentAdapter extends RecyclerView.Adapter<SocialCommentAdapter.SocialCommentViewHolder> {

    private Context context;
    /**
     * The same list object passed in by the caller; getItemCount reads its size and the network
     * callbacks remove entries from it.
     */
    SocialCommentsList socialCommentsList;

    public SocialCommentAdapter(Context context, SocialCommentsList socialCommentsList) {
        this.context = context;
        this.socialCommentsList = socialCommentsList;
    }

    @NonNull
    @Override
    public SocialCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = mInflater.inflate(R.layout.social_post_comments_row, parent, false);
        return new SocialCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialCommentViewHolder holder, int position) {
        // A non-null, non-empty profile URL selects the remote avatar; anything else falls back to
        // the initials view.
        if (socialCommentsList.get(position).getAppUserByCommentbyId().getProfileurl() != null && !socialCommentsList.get(position).getAppUserByCommentbyId().getProfileurl().equals("")) {
            // The stored profile URL value is used as a file id inside the download path, followed
            // by the key query parameter.
            String profileImageUrl = "https://api.socialapp.example/api/v2/files/" + socialCommentsList.get(position).getAppUserByCommentbyId().getProfileurl() + "?api_key=YOUR_API_KEY";
            // Picasso shows the placeholder while loading; the image view is shown and the
            // initials hidden only in onSuccess, and onError leaves both views' visibility as it
            // already was.
            Picasso.with(context).load(profileImageUrl).placeholder(R.drawable.placeholder).into(holder.profile_rounded_image, new Callback() {
                @Override
                public void onSuccess() {
                    holder.profile_rounded_image.setVisibility(View.VISIBLE);
                    holder.linear_text.setVisibility(View.GONE);

                }

                @Override
                public void onError() {

                }
            });
        } else {
            holder.profile_rounded_image.setVisibility(View.GONE);
            holder.linear_text.setVisibility(View.VISIBLE);
            // The initials are derived from the author's username by the Utils helper.
            String initials = new Utils().getInitialsFromFullname(socialCommentsList.get(position).getAppUserByCommentbyId().getUsername());
            holder.text_initials.setText(initials);
        }
        // A username that is empty or is the literal text "null" hides the name view instead of
        // showing it.
        if (!socialCommentsList.get(position).getAppUserByCommentbyId().getUsername().equals("null") && !socialCommentsList.get(position).getAppUserByCommentbyId().getUsername().equals("")) {
            holder.profile_name.setText(socialCommentsList.get(position).getAppUserByCommentbyId().getUsername());
            holder.profile_name.setVisibility(View.VISIBLE);
        } else {
            holder.profile_name.setVisibility(View.GONE);
        }
        holder.comment_description.setText(socialCommentsList.get(position).getComments());
        String date = new Utils().convertDateToSpecificFormatPost(socialCommentsList.get(position).getCreatedon());
        holder.comment_date.setText(date + "");
        // The current user's id is read once per bind; it decides which menu item stays and is
        // sent as the reporter id.
        String userid = PrefUtil.getString(context, "userid");
        holder.kebab_button.setOnClickListener(view -> {

            // The popup, the dialog layout and the dialog are built anew on every tap, so
            // listeners set below never carry over to a later tap.
            PopupMenu popup = new PopupMenu(context, holder.kebab_button);
            popup.inflate(R.menu.menu_socialpost_kebab);
            LayoutInflater inflater2 = LayoutInflater.from(context);
            // Inflated with no parent because it becomes the dialog's content through setView.
            View dialogLayout = inflater2.inflate(R.layout.report_abuse_private_social, null);
            AlertDialog reportDialog = new AlertDialog.Builder(context).create();
            TextView popupDelete = dialogLayout.findViewById(R.id.post_kebab_popup);
            MontserratTextView btn_Yes = dialogLayout.findViewById(R.id.social_post_yes);
            MontserratTextView btn_No = dialogLayout.findViewById(R.id.social_post_no);
            // The theme colour is applied only when the preference is non-empty, and it must be a
            // string that Color.parseColor accepts, such as "#RRGGBB"; otherwise parseColor throws
            // IllegalArgumentException.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                String colorNew = PrefUtil.getString(context, "eventtheme");
                btn_No.setBackgroundColor(Color.parseColor(colorNew));
                btn_Yes.setTextColor(Color.parseColor(colorNew));
            }
            // The menu resource's post items are retitled so the same menu can serve comments.
            popup.getMenu().findItem(R.id.social_report_post).setTitle("Report comment");
            popup.getMenu().findItem(R.id.social_delete_post).setTitle("Delete comment");

            // Own comments can only be deleted, others' comments can only be reported
            if (socialCommentsList.get(position).getCommentbyid().equals(userid)) {
                popup.getMenu().removeItem(R.id.social_report_post);
            } else {
                popup.getMenu().removeItem(R.id.social_delete_post);
            }
            // Returning true marks the click as handled; any other item returns false and is left
            // to the default handling.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.social_delete_post:
                            System.out.println("delete");
                            // The HTML font tags colour the word DELETE red and the rest of the
                            // sentence black.
                            popupDelete.setText(HtmlCompat.fromHtml("<font color=\"black\">Do you want to </font><font color=\"red\">DELETE</font><font color=\"black\"> this comment?</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                            btn_No.setOnClickListener(v -> {
                                reportDialog.dismiss();
                            });
                            btn_Yes.setOnClickListener(v -> {
                                reportDialog.dismiss();
                                // The dialog is dismissed first, then the delete request is sent
                                // with this row's comment id and its position.
                                deleteComments(socialCommentsList.get(position).getSocialfeedcommentid(), position);
                            });
                            reportDialog.setView(dialogLayout);
                            reportDialog.show();
                            return true;
                        case R.id.social_report_post:
                            System.out.println("report");
                            popupDelete.setText(HtmlCompat.fromHtml("<font color=\"black\">Do you want to REPORT this comment?</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                            btn_No.setOnClickListener(v -> {
                                reportDialog.dismiss();
                            });
                            btn_Yes.setOnClickListener(v -> {
                                // The report request carries the comment's event id, the comment
                                // id and the current user's id.
                                ReportDeleteComment reportDeleteComment = new ReportDeleteComment(socialCommentsList.get(position).getEventid(),
                                        socialCommentsList.get(position).getSocialfeedcommentid(), userid);
                                reportComment(reportDeleteComment, position, reportDialog);
                                reportDialog.dismiss();
                            });
                            reportDialog.setView(dialogLayout);
                            reportDialog.show();
                            return true;
                        default:
                            return false;
                    }
                }
            });
            popup.show();

        });
    }


    @Override
    public int getItemCount() {
        return socialCommentsList.size();
    }

    /**
     * Caches the row's views once so binding does not repeat the findViewById lookups.
     */
    class SocialCommentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView profile_rounded_image;
        LinearLayout linear_text;
        MontserratTextView text_initials, comment_date, comment_description, profile_name;
        ImageView kebab_button;

        public SocialCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            profile_rounded_image = itemView.findViewById(R.id.circle_profile_image);
            linear_text = itemView.findViewById(R.id.linear_layout_text);
            text_initials = itemView.findViewById(R.id.text_initial);
            comment_date = itemView.findViewById(R.id.comment_date);
            comment_description = itemView.findViewById(R.id.comment_desc);
            profile_name = itemView.findViewById(R.id.profile_name);
            kebab_button = itemView.findViewById(R.id.report_kebab_comment);
        }
    }

    /**
     * Wraps the report in a RequestModel and sends it with enqueue, so the request runs off the
     * main thread. Retrofit delivers the callbacks on the Android main thread, which the Toast and
     * notifyDataSetChanged calls require.
     */
    final void reportComment(ReportDeleteComment reportDeleteComment, int position, AlertDialog alertDialog) {
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<ReportDeleteComment> requestModel = new RequestModel<ReportDeleteComment>();
        requestModel.add(reportDeleteComment);
        final Object comment = socialCommentsList.get(position);
        Call<ResponseBody> apiResonse = restApi.reportComment(requestModel);
        apiResonse.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 200 and 500 are handled. Any other status code leaves the list unchanged
                // and shows nothing to the user.
                if (response.code() == 200) {
                    try {
                        // An OkHttp ResponseBody can be read only once. If string() throws
                        // IOException, the catch runs before the Toast, so the comment is neither
                        // announced nor removed.
                        System.out.println("response---->" + response.body().string());
                        Toast.makeText(context, "Comment Reported", Toast.LENGTH_SHORT).show();
                        // The comment was taken from the list when the request started, so it is
                        // removed as an item rather than by a position that may have shifted.
                        socialCommentsList.remove(comment);
                        // A full redraw rebinds every row, so each row gets its current position
                        // again after the removal.
                        SocialCommentAdapter.this.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                    try {
                        System.out.println("error---->" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // A network failure is only logged, and the comment stays in the list.
                System.out.println("failure" + throwable.toString());
            }
        });
    }

    /**
     * Asks the server to delete one comment and, on success, drops it from the list. The comment
     * object is captured before the call so that the correct item is removed later.
     */
    final void deleteComments(String socialid, int position) {
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final Object comment = socialCommentsList.get(position);
        // The id is sent inside a filter expression. For example, an id of 42 is sent as
        // "(socialfeedcommentid=42)".
        Call<ResponseBody> apiResonse = restApi.deleteSocialFeedComment("(socialfeedcommentid=" + socialid + ")");
        apiResonse.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {

                        String resonse = response.body().string();
                        System.out.println("SocialFeedFragment.DeleteComment ======" + resonse);
                        Toast.makeText(context, "Comment Deleted", Toast.LENGTH_SHORT).show();
                        // Removing the object captured at the start, not the index, keeps this
                        // correct even if earlier rows were removed while the request was in
                        // flight.
                        socialCommentsList.remove(comment);
                        SocialCommentAdapter.this.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                System.out.println("failure---->" + throwable.getMessage());
            }
        });
    }
}
