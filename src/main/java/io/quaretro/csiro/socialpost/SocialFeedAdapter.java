/*
 * Binds a list of social feed posts into scrolling rows, each showing the poster's picture or
 * initials, name, date, text, like and comment counts, and the post's attached files. The
 * attachment count picks one of three layouts: a single card for one file, three fixed tiles for
 * three files, or a two-column grid run by the inner child adapter for any other count. Like and
 * comment taps are passed to the listener given at construction. A popup menu lets the owner
 * delete a post and anyone else report it, and on an HTTP 200 reply the post is removed from the
 * shared list and every row is rebound. Tapping another user's avatar or name opens a profile
 * dialog that fetches that user's interests from the server.
 */
package io.quaretro.csiro.socialpost;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.model.ReportDeletePost;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.profile.Profile1Activity;
import io.quaretro.csiro.socialpost.fullScreen.FullScreenImageVideoActivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SocialFeedAdapter extends RecyclerView.Adapter<SocialFeedAdapter.SocialViewHolder> {
    Context context;
    /**
     * Stored by reference, so the posts that reportPost and deletePost remove also disappear from
     * the caller's list.
     */
    ArrayList<SocialPostModel> arrayList;
    SocialPostItemClickListener socialPostItemClickListener;
    /**
     * Replaced with a new two-column grid each time a row takes the grid branch, so it holds only
     * the manager from the latest such bind.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Written by callProfileApi's response handler with the first record the server returns.
     */
    ResourceItem resourceItem;
    /**
     * Grows by one full name for each callProfileApi response that carries both a first and a last
     * name.
     */
    ArrayList<String> profileNameArray=new ArrayList<>();
    /**
     * Fetched again from TalteTraAPI at the start of each request method instead of being set once
     * in the constructor.
     */
    RestApi restApi;
    /**
     * Compared with each like's likedbyid to decide whether the heart shows as selected. Ownership
     * checks use the id stored in preferences instead.
     */
    String userid="";
    //prevent multiple clicks
    private long mLastClickTime = 0;
    /**
     * The constructor only stores its arguments. No views are touched until RecyclerView asks for
     * holders.
     */
    public SocialFeedAdapter(ArrayList<SocialPostModel> arrayList,SocialPostItemClickListener socialPostItemClickListener,Context context,String userid)
    {
        this.arrayList=arrayList;
        this.socialPostItemClickListener=socialPostItemClickListener;
        this.context=context;
        this.userid=userid;
    }

    @NonNull
    @Override
    public SocialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's own context rather than the parent's, so rows take
        // that context's theme.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.social_feed_post_row, parent, false);
        return new SocialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialViewHolder holder, int position) {
        // Holders are recycled, so every visibility flag and click listener is set again on each
        // bind instead of relying on what the inflated layout had.
        SocialPostModel socialPostModel = arrayList.get(position);
        // The literal text "null" and the empty string both count as having no picture, so such
        // rows get initials in place of an image.
        if (!socialPostModel.getProfileUrl().equals("null") && !socialPostModel.getProfileUrl().equals("")) {
            // The file id is placed inside the file-service URL and Picasso shows the placeholder
            // until the load ends. Only a successful load swaps the initials block out for the
            // image.
            Picasso.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getProfileUrl() + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(holder.profileImage, new Callback() {
                @Override
                public void onSuccess() {
                    holder.profileImage.setVisibility(View.VISIBLE);
                    holder.linearLayoutText.setVisibility(View.GONE);

                }

                @Override
                public void onError() {

                }
            });
        } else {
            holder.profileImage.setVisibility(View.GONE);
            holder.linearLayoutText.setVisibility(View.VISIBLE);
            // With no picture URL, the initials are computed from the full user name and the image
            // view is hidden.
            String intials = new Utils().getInitialsFromFullname(socialPostModel.getUserName());
            holder.textInitial.setText(intials);
        }
        // A null or empty name hides the name view completely rather than showing a blank line.
        if (socialPostModel.getUserName() != null && !socialPostModel.getUserName().equals("")){
            holder.profileName.setText(socialPostModel.getUserName());
            holder.profileName.setVisibility(View.VISIBLE);

        } else {
            holder.profileName.setVisibility(View.GONE);

        }
        // Layout by count: 1 uses the card, 3 uses the tiles, and 2, 4 or more use the grid. For
        // example, five files go to the grid, which draws four tiles with "+1" on the last.
        if (socialPostModel.getAttachments().size() > 0) {
            // Built for every post with files, but attached to the RecyclerView only in the grid
            // branch below.
            SocialFeedChildAdapter socialFeedChildAdapter = new SocialFeedChildAdapter(socialPostModel.getAttachments());
            if (socialPostModel.getAttachments().size() == 1) {
                holder.cardImage.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.GONE);
                holder.three_view.setVisibility(View.GONE);
                final RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder);
                // The type is taken from the last three characters of the file id. "clip.mp4"
                // gives "mp4" and shows the play icon, while "clip.MP4" does not match and is
                // treated as an image.
                if(socialPostModel.getAttachments().get(0).substring(socialPostModel.getAttachments().get(0).length() - 3).equals("mp4")) {
                    // Videos and images load from the same URL. Only the play icon's visibility
                    // tells the two apart.
                    Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(0) + "?api_key=YOUR_API_KEY")
                            .apply(options).into(holder.postImage);
                    holder.play_icon.setVisibility(View.VISIBLE);
                    System.out.println("video thumbnail----->"+"https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(0));
                }else{
                    Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(0) + "?api_key=YOUR_API_KEY")
                            .apply(options).into(holder.postImage);
                    holder.play_icon.setVisibility(View.GONE);
                }
                // The full-screen viewer gets the whole attachment list and a start index of 0,
                // under the keys "images" and "positionnn".
                holder.postImage.setOnClickListener(view -> {
                    ArrayList<String> listOfImages=socialPostModel.getAttachments();
                    Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                    Bundle args = new Bundle();
                    args.putStringArrayList("images",listOfImages);
                    args.putInt("positionnn",0);
                    intent.putExtras(args);
                    context.startActivity(intent);
                });
            }else if (socialPostModel.getAttachments().size() == 3) {
                holder.recyclerView.setVisibility(View.GONE);
                holder.cardImage.setVisibility(View.GONE);
                // In the three-file case only the tile container is shown. The single card and the
                // grid are hidden so a recycled row cannot show both.
                holder.three_view.setVisibility(View.VISIBLE);
                final RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder);
                // The loop index picks the tile: 0 fills img_one, 1 fills img_two and 2 fills
                // img_three, each with its own video marker.
                for (int i = 0; i < socialPostModel.getAttachments().size(); i++) {
                    // The same last-three-characters test as the single-file case decides whether
                    // that tile's video marker shows.
                    String fileExtenstion=socialPostModel.getAttachments().get(i).substring(socialPostModel.getAttachments().get(i).length() - 3);
                    if (i == 0) {
                        if (fileExtenstion.equals("mp4")){
                            Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(i) + "?api_key=YOUR_API_KEY")
                                    .apply(options).into(holder.img_one);
                            holder.vid_one.setVisibility(View.VISIBLE);

                        } else {
                            Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(i) + "?api_key=YOUR_API_KEY")
                                    .apply(options).into(holder.img_one);
                            holder.vid_one.setVisibility(View.GONE);
                        }
                        // The first tile opens the viewer at index 0, matching its place in the
                        // list.
                        holder.img_one.setOnClickListener(view -> {
                            ArrayList<String> listOfImages=socialPostModel.getAttachments();
                            Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                            Bundle args = new Bundle();
                            args.putStringArrayList("images",listOfImages);
                            args.putInt("positionnn",0);
                            intent.putExtras(args);
                            context.startActivity(intent);

                        });
                    }

                    if (i == 1) {
                        if (fileExtenstion.equals("mp4")){
                            Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(i) + "?api_key=YOUR_API_KEY")
                                    .apply(options).into(holder.img_two);
                            holder.vid_two.setVisibility(View.VISIBLE);



                        } else {
                            Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(i) + "?api_key=YOUR_API_KEY")
                                    .apply(options).into(holder.img_two);
                            holder.vid_two.setVisibility(View.GONE);
                        }

                        // The copy is needed because the lambda can only capture a variable that
                        // is effectively final, and the loop counter is not.
                        int finalI = i;
                        holder.img_two.setOnClickListener(view -> {
                            ArrayList<String> listOfImages=socialPostModel.getAttachments();
                            Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                            Bundle args = new Bundle();
                            args.putStringArrayList("images",listOfImages);
                            args.putInt("positionnn",finalI);
                            intent.putExtras(args);
                            context.startActivity(intent);
                        });
                    }
                    if (i == 2) {
                        if (fileExtenstion.equals("mp4")){
                            Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(i) + "?api_key=YOUR_API_KEY")
                                    .apply(options).into(holder.img_three);
                            holder.vid_three.setVisibility(View.VISIBLE);

                        } else {

                            Glide.with(context).load("https://files.demohost.example/api/v2/files/" + socialPostModel.getAttachments().get(i) + "?api_key=YOUR_API_KEY")
                                    .apply(options).into(holder.img_three);
                            holder.vid_three.setVisibility(View.GONE);
                        }
                        // A separate final copy is captured for the third tile, so its viewer
                        // opens at index 2.
                        int finalI = i;
                        holder.img_three.setOnClickListener(view -> {
                            ArrayList<String> listOfImages=socialPostModel.getAttachments();
                            Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                            Bundle args = new Bundle();
                            args.putStringArrayList("images",listOfImages);
                            args.putInt("positionnn",finalI);
                            intent.putExtras(args);
                            context.startActivity(intent);
                        });
                    }
                }
            } else {
                // The grid branch handles 2 files and 4 or more files. A new GridLayoutManager
                // with 2 columns is set on every bind before the child adapter is attached.
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.three_view.setVisibility(View.GONE);
                holder.cardImage.setVisibility(View.GONE);
                layoutManager = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(layoutManager);
                holder.recyclerView.setAdapter(socialFeedChildAdapter);
            }

        } else {
            // With no files, the single card, the three-tile view and the grid are hidden.
            holder.cardImage.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.three_view.setVisibility(View.GONE);
        }
        // An empty description hides the text view, so rows without text take up no extra space.
        if (socialPostModel.getDescription().equals("")) {
            holder.postDescription.setVisibility(View.GONE);
        } else {
            holder.postDescription.setVisibility(View.VISIBLE);
            holder.postDescription.setText(socialPostModel.getDescription());
        }
        System.out.println("date--->"+arrayList.get(position).getUpdatedon());
        // The raw updatedon value goes through Utils for display formatting, and the result is
        // turned into a String by concatenation.
        holder.postdate.setText(""+new Utils().convertDateToSpecificFormatPost(arrayList.get(position).getUpdatedon()));
        // The icon is flipped on screen at once and the same listener call is made in both
        // branches. The listener then decides from the list and position what to send.
        holder.linearLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 3000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                    return;
                }
                // The visible state of the selected heart is treated as the current like state
                // when deciding which way to toggle.
                if (holder.imgLikeSelected.getVisibility() == View.GONE) {
                    holder.imgLikeSelected.setVisibility(View.VISIBLE);
                    holder.imgLikeUnselected.setVisibility(View.GONE);
                    socialPostItemClickListener.onClickLike(v, position, arrayList);
                } else {
                    holder.imgLikeUnselected.setVisibility(View.VISIBLE);
                    holder.imgLikeSelected.setVisibility(View.GONE);
                    socialPostItemClickListener.onClickLike(v, position, arrayList);
                }
            }
        });
        holder.linearComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 3000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                    return;
                }
                // The tap time is stored before the listener runs. Any comment or like tap on any
                // row within the next 3000 ms then returns early.
                mLastClickTime = SystemClock.elapsedRealtime();
                socialPostItemClickListener.onClickComment(socialPostModel);
            }
        });
        // Both counts are the sizes of the lists carried by the post, so they change only when the
        // model is updated and the row is rebound.
        holder.likeText.setText("" + socialPostModel.getSocialLikes().size());

        holder.commentText.setText("" + socialPostModel.getSocialComments().size());
        // With no likes the empty heart is shown. Otherwise the selected heart is shown only if
        // the logged-in user's id appears among the likers.
        if (socialPostModel.getSocialLikes().size() > 0 && socialPostModel.getSocialLikes() != null) {
            boolean isLiked = checkIsLikedByLoggedInUser(socialPostModel.getSocialLikes());
            if (isLiked) {
                holder.imgLikeSelected.setVisibility(View.VISIBLE);
                holder.imgLikeUnselected.setVisibility(View.GONE);

            } else {
                holder.imgLikeUnselected.setVisibility(View.VISIBLE);
                holder.imgLikeSelected.setVisibility(View.GONE);
            }
        } else {
            holder.imgLikeUnselected.setVisibility(View.VISIBLE);
            holder.imgLikeSelected.setVisibility(View.GONE);
        }
        // Read from preferences once per bind and used by the menu and the three profile tap
        // handlers below to tell the viewer's own posts apart.
        String loggedinAppUserId = PrefUtil.getString(context, "userid");

        // A fresh popup and a fresh confirmation dialog are built on each kebab tap. The one
        // dialog view is then set up for whichever action is chosen.
        holder.report_kebab.setOnClickListener(view -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.YOURSTYLE);
            PopupMenu popupMenu = new PopupMenu(wrapper, holder.report_kebab);
            popupMenu.inflate(R.menu.menu_socialpost_kebab);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view1 = inflater.inflate(R.layout.report_abuse_private_social, null);
            AlertDialog reportDialog = new AlertDialog.Builder(context).create();
            TextView popup_delete=view1.findViewById(R.id.post_kebab_popup);
            MontserratTextView social_post_yes=view1.findViewById(R.id.social_post_yes);
            MontserratTextView social_post_no=view1.findViewById(R.id.social_post_no);
            // A non-empty "eventtheme" preference, such as "#3F51B5", is parsed with
            // Color.parseColor and used as the No button's background and the Yes button's text
            // colour.
            if (!PrefUtil.getString(context,"eventtheme").isEmpty()){
                String colour = PrefUtil.getString(context,"eventtheme");
                social_post_no.setBackgroundColor(Color.parseColor(colour));
                social_post_yes.setTextColor(Color.parseColor(colour));
            }
            // Owners keep only the delete entry and everyone else keeps only the report entry, so
            // each user sees exactly one action.
            if (socialPostModel.getPostedbyid().equals(loggedinAppUserId)) {
                popupMenu.getMenu().removeItem(R.id.social_report_post);
            } else {
               popupMenu.getMenu().removeItem(R.id.social_delete_post);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.social_report_post:
                            System.out.println("report");
                            // The prompt is built from HTML font tags, so the wording and its
                            // colour are set together.
                            popup_delete.setText(HtmlCompat.fromHtml(
                                    "<font color=\"black\">Do you want to REPORT this post?</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY));
                            social_post_no.setOnClickListener(view -> reportDialog.dismiss());
                            social_post_yes.setOnClickListener(view -> {
                                // The report carries the post's event id, the post id and the
                                // reporter's id, read from the list at the position captured when
                                // the row was bound.
                                ReportDeletePost reportDeletePost=new ReportDeletePost(arrayList.get(position).getEventid(),arrayList.get(position).getSocialfeedid(),loggedinAppUserId);
                                // The dialog closes as soon as the request is queued. The outcome
                                // is reported later by a toast from reportPost.
                                reportPost(reportDeletePost,position,reportDialog);
                                reportDialog.dismiss();
                            });
                            reportDialog.setView(view1);
                            reportDialog.show();

                            return true;

                        case R.id.social_delete_post:
                            System.out.println("delete");
                            popup_delete.setText(HtmlCompat.fromHtml(
                                    "<font color=\"black\">Do you want to </font>" +
                                    "<font color=\"red\">DELETE</font>" +
                                    "<font color=\"black\"> this post?</font>",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY));

                            social_post_no.setOnClickListener(view -> reportDialog.dismiss());
                            social_post_yes.setOnClickListener(view -> {
                                // For deletion the dialog is closed before the request starts, and
                                // the post id comes from the model bound to this row.
                                reportDialog.dismiss();
                                deletePost(socialPostModel.getSocialfeedid(),position);
                            });
                            reportDialog.setView(view1);
                            reportDialog.show();
                            return true;

                        default:
                            return false;
                    }
                }
            });
            popupMenu.show();
        });
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.network_dialog, null, false);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        // This list is always empty when passed on, so the profile dialog always takes its branch
        // that loads the user's interests from the server.
        List<InterestsItem> interestsItems = new ArrayList<InterestsItem>();
        // One intent to the viewer's own profile screen is built per bind and shared by the three
        // tap handlers below.
        Intent intent = new Intent(context, Profile1Activity.class);
        // A tap on your own post's avatar opens the profile screen. For anyone else the dialog
        // gets only the name, the poster's id and the empty interests list, and the null and empty
        // arguments hide the contact, bio, job, institute and social sections.
        holder.profileImage.setOnClickListener(view4 -> {
            if (socialPostModel.getPostedbyid().equals(loggedinAppUserId)){
                context.startActivity(intent);
            }
            else {
                try {
                    // The name is the poster's, as the row shows it.
                    showDialog1(socialPostModel.getUserName(), "",
                            "", null,
                            null, interestsItems, position,
                            "", socialPostModel.getPostedbyid(), "",
                            "", "", "",
                            "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("ImageView Clicked");

        });
        // The initials block behaves exactly like the avatar, since only one of the two is visible
        // at a time.
        holder.linearLayoutText.setOnClickListener(view5 -> {
            System.out.println("LinearLayout clicked");
            if (socialPostModel.getPostedbyid().equals(loggedinAppUserId)){
                System.out.println("same user yo yo ------> yes");
                context.startActivity(intent);
            }
            else {
                try {
                    showDialog1(socialPostModel.getUserName(), "",
                            "", null,
                            null, interestsItems, position,
                            "", socialPostModel.getPostedbyid(), "",
                            "", "", "",
                            "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The name text opens the same own-profile screen or other-user dialog as the avatar and
        // initials.
        holder.profileName.setOnClickListener(view6 -> {
            System.out.println("Profile name clicked");
            if (socialPostModel.getPostedbyid().equals(loggedinAppUserId)){
                System.out.println("same user yo yo ------> yes");
                context.startActivity(intent);
            }
            else {
                try {
                    showDialog1(socialPostModel.getUserName(), "",
                            "", null,
                            null, interestsItems, position,
                            "", socialPostModel.getPostedbyid(), "",
                            "", "", "",
                            "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // Every post in the list gets a row. An empty list shows nothing.
        return this.arrayList.size();

    }

    /**
     * Sends one report wrapped in a RequestModel. The post object is captured before the call, so
     * it can be removed later even if other rows have been deleted meanwhile.
     */
    final void reportPost(ReportDeletePost reportDeletePost , int position,AlertDialog reportDialog) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        RequestModel<ReportDeletePost> reportDeletePostRequestModel =new RequestModel<>();
        reportDeletePostRequestModel.add(reportDeletePost);
        final Object post = arrayList.get(position);
        restApi.reportPost(reportDeletePostRequestModel).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 removes the post and refreshes the list. Any other status shows
                // "Try again", and a network failure is only logged.
                if (response.code()==200) {
                    try {
                        // Reading the body can throw IOException, and if it does the post stays in
                        // the list and no toast is shown.
                        System.out.println("response---->"+response.body().string());
                        // The post was taken from the list when the request started, so it is
                        // removed as an item rather than by a position that may have shifted.
                        // notifyDataSetChanged then rebinds every row so the captured positions
                        // are refreshed.
                        arrayList.remove(post);
                        Toast.makeText(context, "Post Reported", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("failure"+t.toString());
            }
        });


    }
    /**
     * Deletes by a filter expression. For example, id "42" produces "(socialfeedid=42)".
     */
    final void deletePost(String socialfeedId, int position) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(socialfeedid=" + socialfeedId + ")";
        final Object post = arrayList.get(position);
        restApi.deleteSocialFeedPost(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 200 reply removes the captured post and rebinds all rows. A 500 reply shows
                // "Try again!" and logs the error body. Other codes and network failures change
                // nothing on screen.
                if (response.code() == 200) {
                    try {
                        String jsonresponse = response.body().string();
                        System.out.println("SocialFeedFragment.DeletePostonResponse ======" + jsonresponse);
                        Toast.makeText(context, "Post deleted!", Toast.LENGTH_SHORT).show();
                        arrayList.remove(post);
                        SocialFeedAdapter.this.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    Toast.makeText(context, "Try again!", Toast.LENGTH_SHORT).show();
                    try {
                        System.out.println("error---->"+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Feeds the grid of a post's files. It reuses the outer adapter's context and shows at most
     * the first four files.
     */
    private class SocialFeedChildAdapter extends RecyclerView.Adapter<SocialFeedChildAdapter.SocialChildViewHolder> {
        private ArrayList<String> arrayList;

        public SocialFeedChildAdapter(ArrayList<String> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public SocialChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new SocialChildViewHolder(layoutInflater.inflate(R.layout.socail_post_child_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SocialChildViewHolder holder, final int position) {
            // The overlay is hidden first because a recycled tile may still show it from an
            // earlier bind. Only the fourth tile of a long list turns it back on.
            holder.more_image_view.setVisibility(View.GONE);
            // Unlike the parent's options, these cache both the original and the transformed
            // images on disk.
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder);
            try {
                // Same three-character suffix rule as the parent. The load URL is the same for
                // both branches and only the play icon differs.
                if (arrayList.get(position).substring(arrayList.get(position).length() - 3).equals("mp4")){
                    Glide.with(context).load("https://files.demohost.example/api/v2/files/"+arrayList.get(position)+"?api_key=YOUR_API_KEY")
                            .apply(options)
                            .into(holder.childImage);
                    holder.play_icon.setVisibility(View.VISIBLE);

                } else {
                    Glide.with(context).load("https://files.demohost.example/api/v2/files/"+arrayList.get(position)+"?api_key=YOUR_API_KEY")
                            .apply(options)
                            .into(holder.childImage);
                    holder.play_icon.setVisibility(View.GONE);
                }

                // The "+N" overlay covers only index 3 and only when more than four files exist.
                // For example, seven files put "+3" on the fourth tile.
                if (position==3&&arrayList.size()>4){
                    holder.more_image_view.setVisibility(View.VISIBLE);
                }
                // The count text is written on every tile of a long list, but it is visible only
                // where the overlay is shown.
                if (arrayList.size()>4){
                    int number= (arrayList.size()-4);
                    holder.img_count_social.setText("+"+number);
                }
                if (position==3&&arrayList.size()>4){
                    holder.more_image_view.setVisibility(View.VISIBLE);
                }
                if (arrayList.size()>4){
                    int number= (arrayList.size()-4);
                    holder.img_count_social.setText("+"+number);
                }
                // The viewer receives the full list, not just the four tiles, and starts at this
                // tile's index, so files past the fourth can still be reached there.
                holder.childImage.setOnClickListener(view -> {
                    Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                    Bundle args = new Bundle();
                    args.putStringArrayList("images",arrayList);
                    args.putInt("positionnn",position);
                    intent.putExtras(args);
                    context.startActivity(intent);
                });

                // The overlay opens the viewer at index 3, the tile it covers.
                holder.more_image_view.setOnClickListener(view -> {
                    Intent intent = new Intent(context, FullScreenImageVideoActivity.class);
                    Bundle args = new Bundle();
                    args.putStringArrayList("images",arrayList);
                    args.putInt("positionnn",position);
                    intent.putExtras(args);
                    context.startActivity(intent);
                });

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The cap of 4 keeps the grid at two rows of two, and the hidden remainder is shown by
            // the "+N" overlay.
            if (arrayList.size() > 4) {
                return 4;
            } else {
                return arrayList.size();
            }
        }

        class SocialChildViewHolder extends RecyclerView.ViewHolder {
            ImageView childImage;
            TextView img_count_social;
            RelativeLayout more_image_view;
            ImageView play_icon;

            /**
             * Each tile looks up its image, its overlay with the count text, and its play icon
             * once, when the holder is created.
             */
            public SocialChildViewHolder(@NonNull View itemView) {
                super(itemView);
                childImage = itemView.findViewById(R.id.child_image);
                more_image_view =itemView.findViewById(R.id.rel_more_image);
                img_count_social =itemView.findViewById(R.id.img_count_social);

                play_icon=itemView.findViewById(R.id.video_play_icon_post);
            }
        }
    }

    public class SocialViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView profileImage;
        ImageView postImage,imgLikeSelected,imgLikeUnselected, report_kebab, play_icon;
        MontserratTextView profileName, postdate, textInitial,likeText, postDescription, commentText;
        CardView cardImage;
        RecyclerView recyclerView;
        RelativeLayout linearLayoutText;
        LinearLayout linearLike,linearComment,three_view;
        ImageView img_one,img_two,img_three,vid_one,vid_two,vid_three;

        /**
         * Every row view is found once per holder, so binding only changes content and visibility.
         */
        public SocialViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.circle_profile_image);
            postImage = itemView.findViewById(R.id.post_image);
            profileName = itemView.findViewById(R.id.profile_name);
            postdate = itemView.findViewById(R.id.post_date);
            postDescription = itemView.findViewById(R.id.post_description);
            cardImage = itemView.findViewById(R.id.card_image);
            recyclerView = itemView.findViewById(R.id.recycler_post_images);
            linearLayoutText = itemView.findViewById(R.id.linear_layout_text);
            textInitial = itemView.findViewById(R.id.text_initial);
            linearLike=itemView.findViewById(R.id.linear_like_content);
            linearComment=itemView.findViewById(R.id.linear_comment_content);
            imgLikeSelected=itemView.findViewById(R.id.like_selected);
            imgLikeUnselected=itemView.findViewById(R.id.like_unselected);
            likeText=itemView.findViewById(R.id.like_text);
            play_icon =itemView.findViewById(R.id.video_play_button_social_feed);
            report_kebab=itemView.findViewById(R.id.report_kebab);
            commentText=itemView.findViewById(R.id.comment_text);
            three_view=itemView.findViewById(R.id.three_image_view);
            img_one=itemView.findViewById(R.id.img_one);
            img_two=itemView.findViewById(R.id.img_two);
            img_three=itemView.findViewById(R.id.img_three);
            vid_one=itemView.findViewById(R.id.img_one_video);
            vid_two=itemView.findViewById(R.id.img_two_video);
            vid_three=itemView.findViewById(R.id.img_three_video);
        }
    }

    /**
     * Builds a new bottom dialog from network_dialog on every call. Each optional section hides
     * when its argument is missing: institute, job and bio when null or empty; the social links
     * when null, empty or "null"; email and number only when null.
     */
    private void showDialog1(String name, String bio, String pro_icon, String number,
                             String email, List<InterestsItem> interest_and_passions, final int position, String passionName, String appUserId,
                             String linkedInUrl, String twitterUrl, String facebookUrl,
                             String Institute_details, String job_details) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView userName = dialog.findViewById(R.id.name);
         TextView bioDetails = dialog.findViewById(R.id.bio_details);
        TextView profInitials = dialog.findViewById(R.id.prof_initials);
        View viewGradient = dialog.findViewById(R.id.view_d);
        RelativeLayout relProf = dialog.findViewById(R.id.rl_prof);
        TextView profileEmailid = dialog.findViewById(R.id.profile_email_id);
        TextView profileNumber = dialog.findViewById(R.id.profile_phone_number);
        TextView invite = dialog.findViewById(R.id.invite);
        ImageView icon = dialog.findViewById(R.id.profile_icon);
        ImageView cross = dialog.findViewById(R.id.close);
        LinearLayout profileContactNumLayout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profileEmailLayout = dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_facebook_layout = dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout = dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView profile_twitter_link = dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link = dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link = dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView inst_details = dialog.findViewById(R.id.inst_details);
        MontserratTextView job_details1 = dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin = dialog.findViewById(R.id.bio_lin);

        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty()) {
            if (PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).
                    equalsIgnoreCase("false")) {
            }
        }
        FlowLayout flexboxLayout = dialog.findViewById(R.id.flexbox);
        // The same "eventtheme" colour tints the header gradient and fills the invite button.
        if (!PrefUtil.getString(context,"eventtheme").isEmpty()){
            String colour = PrefUtil.getString(context,"eventtheme");
            viewGradient.getBackground().setColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN);
            invite.setBackgroundColor(Color.parseColor(colour));
        }

        // The close button is the only way to dismiss, because the dialog is made non-cancelable
        // further down.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so either value hides the institute row.
        if (!TextUtils.isEmpty(Institute_details)) {
            inst_lin.setVisibility(View.VISIBLE);
            inst_details.setText(Institute_details);
        } else
            inst_lin.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(job_details)) {
            job_lin.setVisibility(View.VISIBLE);
            job_details1.setText(job_details);
        } else
            job_lin.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bio)) {
            bio_lin.setVisibility(View.VISIBLE);
            bioDetails.setText(bio);
        } else
            bio_lin.setVisibility(View.GONE);
        userName.setText(name);
        // Only null hides the email row. An empty string leaves the row visible with blank text.
        if (email == null) {
            profileEmailLayout.setVisibility(View.GONE);
        } else {
            profileEmailid.setText(email);
        }
        // The social link checks also reject the literal text "null", in case the server sends it
        // as a string.
        if (linkedInUrl != null) {
            if (!linkedInUrl.isEmpty()&&!linkedInUrl.equalsIgnoreCase("null"))
            {
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedInUrl);
            }else
            {
                profile_linkedin_layout.setVisibility(View.GONE);
            }
        }else
        {
            profile_linkedin_layout.setVisibility(View.GONE);
        }
        if (twitterUrl != null) {
            if (!twitterUrl.isEmpty()&&!twitterUrl.equalsIgnoreCase("null"))
            {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitterUrl);
            }else
            {
                profile_twitter_layout.setVisibility(View.GONE);
            }
        }else
        {
            profile_twitter_layout.setVisibility(View.GONE);
        }
        if (facebookUrl != null) {
            if (!facebookUrl.isEmpty()&&!facebookUrl.equalsIgnoreCase("null"))
            {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebookUrl);
            }else
            {
                profile_facebook_layout.setVisibility(View.GONE);
            }
        }else
        {
            profile_facebook_layout.setVisibility(View.GONE);
        }
        if (number != null) {
            profileContactNumLayout.setVisibility(View.VISIBLE);
            profileNumber.setText(number);

        } else {
            profileContactNumLayout.setVisibility(View.GONE);
        }
        // With no picture id, the initials come from the name passed in and their container is
        // made visible. The icon view is then left without an image.
        if (pro_icon != null && !pro_icon.equals("")) {

            Picasso.with(context).load("https://files.demohost.example/api/v2/files/" + pro_icon + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(icon);
        }
        else {
            profInitials.setText(new Utils().getInitialsFromFullname(name));
            relProf.setVisibility(View.VISIBLE);
        }
        // A non-empty list passed in shows the interest area right away. Otherwise the interests
        // are fetched for appUserId with a filter such as "(appuserid=7)".
        if (interest_and_passions != null && interest_and_passions.size() > 0) {
            if (interest_and_passions != null && interest_and_passions.size() > 0) {
                profile_interest_layout.setVisibility(View.VISIBLE);
                flexboxLayout.setVisibility(View.VISIBLE);
                flexboxLayout.removeAllViews();
                for (int i = 0; i < interest_and_passions.size(); i++) {
                }
            } else {
                profile_interest_layout.setVisibility(View.GONE);
                flexboxLayout.setVisibility(View.GONE);
            }
        } else {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(appuserid=" + appUserId + ")";
            restApi.getOnlyUserInterest(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The reply is expected to hold a "resource" array. Its first element
                        // becomes a ResourceItem, and its "interests_by_userinterests" node, if
                        // present, is read into Interests.
                        if (response.code() == 200) {
                            ResourceItem resourceItemm = new ResourceItem();
                            String jsonresponse = response.body().string();
                            ObjectMapper mapper = new ObjectMapper();
                            // With this feature, an empty JSON array where an object is expected
                            // is read as null instead of causing an error.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(jsonresponse);
                            System.out.println(root.toString());
                            JsonNode resource = root.get("resource").get(0);
                            resourceItemm = mapper.readValue(resource.toString(), ResourceItem.class);
                            if (resource.has("interests_by_userinterests")) {
                                resourceItemm.setInterests(mapper.readValue(resource.get("interests_by_userinterests").toString(), Interests.class));
                                for (int i = 0; i < resourceItemm.getInterests().size(); i++) {
                                }
                            }
                            // The interest area shows only when at least one interest came back.
                            // Any parse or null error goes to the catch block and leaves the area
                            // as the layout set it.
                            if (resourceItemm != null && resourceItemm.getInterests().size() > 0) {
                                profile_interest_layout.setVisibility(View.VISIBLE);
                            } else {
                                profile_interest_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        System.out.print(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.print(t);
                }
            });

        }
        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The transparent window background lets the layout's own shape show. The two cancel flags
        // stop outside touches and the back key from closing the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The current window attributes are copied, then set to full width, content height and
        // bottom gravity. They are applied after show together with the slide-up animation style.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);
    }
    /**
     * Scans every like and returns true if any likedbyid equals the adapter's userid. For example,
     * likes by "5" and "9" with userid "9" give true, and an empty list gives false.
     */
    private boolean checkIsLikedByLoggedInUser(List<SocialLike> socialLikeList) {
        boolean isLiked = false;
        for (int i = 0; i < socialLikeList.size(); i++) {
            if (socialLikeList.get(i).getLikedbyid().equals(userid)) {
                isLiked = true;
            }
        }
        return isLiked;
    }
    /**
     * Fills the views passed in from one profile lookup. For example, user "7" and event "3" give
     * the filter "(appuserid=7) and (eventid=3)".
     */
    public void callProfileApi(String appUserId, String eventId, CircleImageView circleImageView,
                               LinearLayout linearLayoutText, MontserratTextView text_initial,
                               MontserratTextView profileFirstName) {
        System.out.println("SocialFeedAdapter.callProfileApi"+appUserId);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(appuserid=" + appUserId + ") and (eventid=" + eventId + ")";
        restApi.profileDetails(filter).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The reply is parsed without checking the status code. A missing body or an
                    // empty "resource" array throws and ends up in the catch block, which prints
                    // the error.
                    String jsonresponse = response.body().string();
                    /* Json Parsing using Jackson */
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode root = mapper.readTree(jsonresponse);
                    System.out.println(root.toString());
                    JsonNode resource = root.get("resource").get(0);
                    resourceItem = mapper.readValue(resource.toString(),ResourceItem.class);

                    // A picture id loads the avatar and hides the initials on success. Otherwise
                    // the initials come from the username with a "." appended.
                    if (resourceItem.getProfileurl() != null && !resourceItem.getProfileurl().equals("")){
                        Picasso.with(context).load("https://files.demohost.example/api/v2/files/"+resourceItem.getProfileurl()+"?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(circleImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                circleImageView.setVisibility(View.VISIBLE);
                                linearLayoutText.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        circleImageView.setVisibility(View.GONE);
                        linearLayoutText.setVisibility(View.VISIBLE);
                        String intials = new Utils().getInitialsFromFullname(resourceItem.getUsername());
                        text_initial.setText(intials+".");
                    }
                    // The full name is shown only when both parts are present. If either is null
                    // the view is hidden and nothing is added to profileNameArray.
                    if (resourceItem.getFirstname()  != null && resourceItem.getLastname()  != null){
                        profileFirstName.setText(resourceItem.getFirstname() +" "+ resourceItem.getLastname());
                        profileFirstName.setVisibility(View.VISIBLE);
                        // Names are appended in the order responses arrive, not by row.
                        profileNameArray.add(resourceItem.getFirstname() +" "+ resourceItem.getLastname());
                    } else {
                        profileFirstName.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
