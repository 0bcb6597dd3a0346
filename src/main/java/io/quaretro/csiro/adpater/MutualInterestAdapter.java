/*
 * Shows a list of people from a network response, one row each with a shortened name, a
 * mutual-interest count and a photo or initials. Tapping a row's add area fetches that person's
 * profile. The profile opens in a bottom-anchored dialog with bio, contacts, interest chips and an
 * action button. The button's label comes from scanning the supplied chat threads. "INVITE"
 * creates a chat thread on the server, saves it locally and removes the row, while "UNBLOCK"
 * updates an existing thread. Each profile call replaces the interest map and list, and the dialog
 * code fills and reads them afterwards.
 */
package io.quaretro.csiro.adpater;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.ResourceItemOne;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.model.MutualInterestModel;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Handler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerView adapter whose rows are the items of networkData.getResource(). Rows are removed by
 * mutating that list in place and then notifying the adapter.
 */
public class MutualInterestAdapter extends RecyclerView.Adapter<MutualInterestAdapter.ViewHolder> {

    /**
     * Backing data for the list. Row positions index into getResource(), and the remove paths
     * change that list directly, so getItemCount follows them.
     */
    NetworkDataOne networkData;
    /**
     * Existing chat threads. They are scanned to pick the dialog's button label and, on unblock,
     * to find the thread id and the direction of the ids.
     */
    ChatThreads chatThreads1;
    Context context;
    ResourceItem resourceItem1;
    AlertDialog closeDialog;
    ChatMgr chatMgr;
    ArrayList<MutualInterestModel> list;
    RestApi restApi;
    ResourceItem resourceItem;
    Interests resourceItem2;
    /**
     * Set to true when a row's add area is tapped, and back to false once the profile response has
     * been parsed into a tree.
     */
    boolean touched = false;
    /**
     * Interest definitions keyed by interest id. Replaced with a new map on each profile call and
     * filled when the dialog is built.
     */
    HashMap<String, Interest> mInterests = new HashMap<>();
    /**
     * The profile user's interest links, in server order. Replaced on each profile call. Its size
     * drives the "+N" overflow chip.
     */
    ArrayList<UserInterests> mUserInterests = new ArrayList<>();
    /**
     * Outcome of the thread scan in showdialog: 0 means no matching thread, 1 means a label was
     * set from a thread, and 3 means UNBLOCK came from the global block status.
     */
    int flag = 0;
    /**
     * 0 until the first blocked-by-someone-else match in a dialog seeds the application's global
     * block status. Reset to 0 before each scan.
     */
    int fisrtTime = 0;
    /**
     * Index last visited by the chip loop in showdialog.
     */
    int pos = 0;
    /**
     * Request status sent when creating a thread. Once insertChatThread sees an "unblock" label it
     * becomes "accepted", and it stays that way for later inserts from this adapter instance.
     */
    String newrequesterstatus = "requested";
    String blockstatus = "no";
    Handler handler  ;
    ProgressDialog progressDialog;


    /**
     * Keeps the data and the context. The REST service comes from the TalteTraAPI singleton, so
     * calls are usable before any row is bound.
     */
    public MutualInterestAdapter(NetworkDataOne networkData, ChatThreads chatThreads1, Context context, ResourceItem resourceItem1) {
        this.networkData = networkData;
        this.chatThreads1 = chatThreads1;
        this.context = context;
        this.resourceItem1 = resourceItem1;
        this.chatMgr = chatMgr;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @NonNull
    @Override
    public MutualInterestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_mutual_interest_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Names with a space show as the first word plus the first letter of the second word. For
        // example, "Jane Doe Smith" becomes "Jane D". The name is split on runs of spaces, so two
        // spaces in a row do not produce an empty second word.
        if (networkData.getResource().get(position).getUsername().contains(" ")) {
            // Show first name and the initial of the second name
            String[] splited = networkData.getResource().get(position).getUsername().split(" +");
            String l = "";
            String f = "";
            if (splited.length > 1) {
               f = splited[0];
                l= splited[1].substring(0,1);
                holder.name.setText(f + " " + l);

            } else {
                holder.name.setText(networkData.getResource().get(position).getUsername());
            }
        }else {
            holder.name.setText(networkData.getResource().get(position).getUsername());

        }

        // A zero count shows empty text rather than hiding the view. A count of 3 shows "3 Mutual
        // Interest".
        if (networkData.getResource().get(position).getCount() == 0) {
            holder.mutual_count.setText("");
        }else {
            holder.mutual_count.setText(networkData.getResource().get(position).getCount() + " Mutual Interest");
        }

        // A non-null, non-empty profile file id shows the photo and hides the initials box. The
        // listener returns false in both callbacks, so Glide still places the image or its failure
        // result into the view itself.
        if (networkData.getResource().get(position).getProfileurl() != null && !networkData.getResource().get(position).getProfileurl().equals("")) {
            String profileUrl;
            holder.prof_image.setVisibility(View.VISIBLE);
            holder.prof_name_img.setVisibility(View.GONE);
            profileUrl = networkData.getResource().get(position).getProfileurl() ;
            Glide.with(context).load("https://api.app.example/api/v2/files/" + profileUrl + "?api_key=YOUR_API_KEY").listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(holder.prof_image);
        } else {
            // Without a photo, the initials from Utils are shown with a trailing period in the
            // placeholder box.
            holder.prof_image.setVisibility(View.GONE);
            holder.prof_name_img.setVisibility(View.VISIBLE);
            Utils mUtils = new Utils();

            String initials = mUtils.getInitialsFromFullname(networkData.getResource().get(position).getUsername());
            holder.prof_initials.setText(initials + ".");
        }

        // The event theme colour from preferences tints the add button's background. The stored
        // value must be a string Color.parseColor accepts, such as "#FF5722", or parsing throws.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String theemcolor = PrefUtil.getString(context, "eventtheme");

            holder.add_request.getBackground().setColorFilter(Color.parseColor(theemcolor), PorterDuff.Mode.SRC_IN);
        }

        // The listener captures the bound position. Any later shift of rows must rebind them so
        // this captured value matches the row's new index.
        holder.add_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button is disabled until the profile response re-enables it 200 ms later. If
                // the call fails, it is re-enabled right away.
                holder.add_rela.setEnabled(false);

                if (!touched) {

                    touched = true;

                }
                // The row's appuserid is stored as text and parsed to an int for the profile
                // filter.
                callProfileApi(networkData.getResource().get(position),Integer.parseInt(networkData.getResource().get(position).getAppuserid()),chatThreads1,holder.add_rela,position,holder);

            }
        });

        // Removing a row asks first in a non-cancelable dialog, so only its two buttons close it.
        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_in);
                final Dialog dialog = new Dialog(context, R.style.alert_dialog2);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_dialog);
                dialog.show();
                // The modal_in animation is applied to the dialog's content view after it is
                // shown.
                dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(set);
                TextView textView_title = (TextView) dialog.findViewById(R.id.title_logout);
                textView_title.setText("Are you sure you want to remove this user?");
                TextView ok_btn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
                TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);

                // The confirm button takes the event theme colour when one is stored.
                if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                    ok_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(context, "eventtheme")));

                }
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        view.setEnabled(false);
                        // The row is removed from the backing list before the adapter is notified,
                        // so the notification sees the new size.
                        networkData.getResource().remove(position);
                        notifyItemRemoved(position);
                        // Rebinding every row from the removed index to the end refreshes the
                        // positions captured by their listeners. Removing row 2 of 5 moves rows 3
                        // and 4 to indices 2 and 3, and they rebind with those values.
                        notifyItemRangeChanged(position, networkData.getResource().size());
                        view.setEnabled(true);

                    }
                });
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
    

    /**
     * Clears the shared profile item, interest map and interest list, then requests the profile
     * for one user. On success the dialog opens with the row's basic fields plus the fetched
     * interests. Retrofit delivers these callbacks on the Android main thread, so views are
     * touched directly.
     */
    private void callProfileApi(final ResourceItemOne thread, Integer appuserid, final ChatThreads chatThreads1, final RelativeLayout add_request,  int position,  final ViewHolder viewHolder) {
        resourceItem = new ResourceItem();
        mInterests = new HashMap<String, Interest>();
        mUserInterests = new ArrayList<UserInterests>();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // For appuserid 42 the filter is "(appuserid=42)".
        String filter = "(appuserid=" + appuserid + ")";
        Call<ResponseBody> call = restApi.profileDetails(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    resourceItem = new ResourceItem();
                    // response.body() is null for non-2xx responses. The resulting
                    // NullPointerException is caught below, where the button is re-enabled and a
                    // message is shown.
                    String resoponsestr = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    // With this feature, an empty JSON array where an object is expected reads as
                    // null instead of failing.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode root = mapper.readTree(resoponsestr);
                    touched = false;

                    System.out.println(root.toString());
                    // Takes the first record of the "resource" array. If the array is empty,
                    // get(0) returns null, and the next call throws into the catch below.
                    JsonNode resource = root.get("resource");
                    JsonNode newvalue = resource.get(0);
                    resourceItem = mapper.readValue(newvalue.toString(), ResourceItem.class);
                    // Each nested relation is parsed into its typed list only when its key is
                    // present, and is then set on the item the dialog reads.
                    if (newvalue.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(newvalue.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                    }
                    if (newvalue.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterests = mapper.readValue(newvalue.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterests);
                    }

                    // The add area is re-enabled 200 ms after a successful parse.
                    add_request.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            add_request.setEnabled(true);

                        }
                    }, 200);

                    // Name, bio, photo and contacts come from the list row, while interests and
                    // the appuserid used for the thread scan come from the fetched profile.
                    showdialog(thread.getUsername(), thread.getBiography(), thread.getProfileurl(), thread.getEmail(), thread.getPhone(), resourceItem, chatThreads1, add_request,position,viewHolder);

                } catch (Exception e) {
                    e.printStackTrace();
                    add_request.setEnabled(true);
                    Toast.makeText(context, "Could not load the profile. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                add_request.setEnabled(true);
                Toast.makeText(context, "Could not load the profile. Please try again.", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Builds and shows the profile dialog. Interest chips are drawn from the shared map and list.
     * The invite button's label and action are chosen by scanning chatThreads1 for threads
     * involving this profile's user.
     */
    private void showdialog(String name, String bio, String profileURL, String email, String phone, final ResourceItem resourceItem, final ChatThreads chatThreads1, final RelativeLayout add_rela,  int position,  final ViewHolder viewHolder) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView nameTxt = dialog.findViewById(R.id.name);
        TextView bioTxt = dialog.findViewById(R.id.bio_details);
        TextView prof_initials = dialog.findViewById(R.id.prof_initials);
        View view_d = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_num = (TextView) dialog.findViewById(R.id.profile_phone_number);
        TextView invite = dialog.findViewById(R.id.invite);
        ImageView profile_icon = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);
        FlowLayout flexbox = (FlowLayout) dialog.findViewById(R.id.flexbox);

        // Theme colour, when stored, is applied to the divider view and the invite button
        // background.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String theemcolor = PrefUtil.getString(context, "eventtheme");

            view_d.setBackgroundColor(Color.parseColor(theemcolor));
            invite.setBackgroundColor(Color.parseColor(theemcolor));
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        nameTxt.setText(name);
        bioTxt.setText(bio);
        profile_email_id.setText(email);
        profile_phone_num.setText(phone);

        // With a photo id, Picasso shows the placeholder drawable until the image loads. Otherwise
        // the initials box is made visible with the name's initials.
        if (profileURL != null && !profileURL.equals("")) {
            Picasso.with(context).load("https://api.app.example/api/v2/files/" + profileURL + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(profile_icon);
        } else {
            String initials = new Utils().getInitialsFromFullname(name);
            prof_initials.setText(initials);
            rl_prof.setVisibility(View.VISIBLE);
        }


        // The map and list were replaced in callProfileApi, so they hold only this profile's
        // interests. Each interest is keyed by its id so user links can be resolved with one
        // lookup.
        if (resourceItem.getInterests() != null) {

                if (resourceItem != null && resourceItem.getInterests() != null) {
                    for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                        mInterests.put(resourceItem.getInterests().get(i).getInterestid(), resourceItem.getInterests().get(i));
                    }
                    if (resourceItem.getUserInterestsList() != null) {
                        for (int i = 0; i < resourceItem.getUserInterestsList().size(); i++) {
                            mUserInterests.add(resourceItem.getUserInterestsList().get(i));
                        }
                    }
                }

                // The loop walks the user interests and looks each one up in mInterests.
                flexbox.removeAllViews();
                // Links whose id has no entry in the map are skipped. The loop stops after adding
                // the chip found at index 3.
                for (int i = 0; i < mUserInterests.size(); i++) {
                    final Interest item;
                    pos = i;
                    final String interestid = mUserInterests.get(i).getInterestid();
                    item = mInterests.get(interestid);

                    if (item != null) {
                        addInterest(flexbox, item.getInterest(), true, i);
                        if (i == 3) {
                            break;
                        }
                    }
                }
                // Overflow is counted from all links, not from the chips added. With 6 links the
                // chip reads "+2".
                if (mUserInterests.size() > 4) {
                    addInterest(flexbox, "+" + (mUserInterests.size() - 4), true, 4);
                }
            }
            else {
                // A profile without interests hides the chip area entirely.
                flexbox.setVisibility(View.GONE);
            }

        flexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A transparent window background lets the layout's own shape show. Tapping outside or
        // pressing back closes the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Only threads whose request status is "requested" or "accepted" (any case) and whose
        // sender or receiver is the profile user are considered.
        flag = 0;
        fisrtTime = 0;
        for (int i = 0; i < chatThreads1.getThreads().size(); i++) {
            if (chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("requested") || chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("accepted")) {
                if (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getSenderid() || resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getReceiverid()) {
                    // This applies only when the thread is blocked by someone other than the
                    // profile user. The global block status is seeded from the thread once per
                    // dialog, on the first match, because fisrtTime is reset before the scan.
                    if (chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes") && (chatThreads1.getThreads().get(i).getAppuser_by_blockby().getAppuserid() != resourceItem.getAppuserid())) {
                        if (fisrtTime == 0) {
                            if (chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes")) {
                                QuaretroApplication.setBlockStatus(true);
                            } else {
                                QuaretroApplication.setBlockStatus(false);
                            }
                            fisrtTime = 1;
                        }
                        // The global block status decides the label. If true, the button offers
                        // UNBLOCK with flag 3. Otherwise it shows a disabled INVITED. The scan
                        // stops in both cases.
                        if (QuaretroApplication.isBlockStatus()) {
                            invite.setEnabled(true);
                            invite.setText("Unblock".toUpperCase());
                            flag = 3;
                            break;
                        } else {
                            invite.setEnabled(false);
                            invite.setText("Invited".toUpperCase());
                            invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                            flag = 1;
                            break;
                        }
                    } else {
                        if (chatThreads1.getThreads().get(i).getSenderid() == resourceItem.getAppuserid() || chatThreads1.getThreads().get(i).getReceiverid() == resourceItem.getAppuserid()) {
                            // An unblocked thread with this user gives a disabled INVITED and
                            // stops the scan. A thread blocked by the profile user gives UNBLOCK
                            // but does not break, so a later matching thread can still replace the
                            // label.
                            if (!chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes")) {
                                invite.setEnabled(false);
                                invite.setText("Invited".toUpperCase());
                                invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                                flag = 1;
                                break;
                            } else {
                                invite.setEnabled(true);
                                invite.setText("Unblock".toUpperCase());
                                invite.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                flag = 1;
                            }

                        }
                    }

                }
            }
        }
        // flag is reset to 0 before the scan, so only a match in this dialog skips this default
        // "INVITE" label.
        if (flag == 0) {
            invite.setEnabled(true);
            invite.setText("Invite".toUpperCase());
        }

        // The dialog closes before any request starts. The label is compared with the upper-case
        // strings set above, so "INVITE" and "UNBLOCK" must stay in that form.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                    if (invite.getText().equals("INVITE")) {
                        getChatThread(resourceItem.getAppuserid(), invite, add_rela,  position, viewHolder);

                    } else if (invite.getText().equals("UNBLOCK")) {
                        int fromID = 0;
                        int toID = 0;
                        int chatThreadID = 0;
                        // The loop does not break, so the last matching thread sets the ids. If
                        // the profile user was the sender, fromID is that user and toID is the
                        // current user; otherwise they are reversed. With no match, all three stay
                        // 0 and thread id "0" is sent.
                        for (int i = 0; i < chatThreads1.getThreads().size(); i++) {
                            if (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getSenderid()) {
                                fromID = resourceItem.getAppuserid();
                                // The current user's id is read as text from the application and
                                // parsed to an int.
                                toID = Integer.parseInt(QuaretroApplication.getAppUserId());
                                chatThreadID = chatThreads1.getThreads().get(i).getChatthreadid();
                            } else if (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getReceiverid()) {
                                toID = resourceItem.getAppuserid();
                                fromID = Integer.parseInt(QuaretroApplication.getAppUserId());
                                chatThreadID = chatThreads1.getThreads().get(i).getChatthreadid();
                            }
                        }
                        unblockChat(fromID, toID, String.valueOf(chatThreadID), invite);
                    }
                }
        });

        // Copies the current window attributes, then makes the dialog full width and content
        // height, pinned to the bottom, with a slide-from-bottom window animation.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        lp.windowAnimations = R.style.DialogAnimationFromBottom;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Appends one chip to the flow layout and sets 10 as the spacing between children on each
     * call.
     */
    private void addInterest(FlowLayout flexbox, String item, boolean selected, int i) {

        TextView mLabelView = buildLabel(item);
        flexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        flexbox.addView(mLabelView);
        flexbox.setChildSpacing(10);
    }

    /**
     * Makes a text chip with 16sp text, the label_bg background and 10dp by 5dp padding converted
     * to pixels. The text takes the theme colour when one is stored.
     */
    private TextView buildLabel(String item) {
        TextView chip = new TextView(context);
        chip.setText(item);
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {

            chip.setTextColor(Color.parseColor(PrefUtil.getString(context, "eventtheme")));
        }
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        chip.setBackgroundResource(R.drawable.label_bg);
        chip.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        return chip;
    }


    /**
     * Shows a yes/no block confirmation. The dialog is kept in closeDialog so both button handlers
     * can dismiss it. "Yes" while offline shows a connectivity toast.
     */
    public void onBlocked(final int appUserId) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);

        builder.setMessage("Are you sure you want to block?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeDialog != null && closeDialog.isShowing()) {
                            closeDialog.dismiss();
                        }

                        //if internet is not connected
                        if (!Internet_Conectivity.isConnected()) {
                            Toast.makeText(context, "You Need To be Connected to Internet for" +
                                    " blocking!!!", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeDialog != null && closeDialog.isShowing()) {
                            closeDialog.dismiss();
                        }
                    }
                });


        closeDialog = builder.create();
        closeDialog.show();
    }

    /**
     * Runs only while Utils reports a connection. It queries threads for the current event between
     * the current user and appuserid in either direction, newest updateon first. insertChatThread
     * then runs on any HTTP response, success or error status, and the body is not read. A network
     * failure does nothing.
     */
    private void getChatThread(final int appuserid, final TextView invite, final RelativeLayout layout,  int position,  final ViewHolder viewHolder) {

        if (Utils.isConnected()) {
            final String senderid = QuaretroApplication.APP_USER_ID;

            String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and " + "(senderid=" + senderid + ")"
                    + "and" + "(receiverid=" + appuserid + ")" + " or " + "(senderid=" + appuserid + ")" +
                    " and " + "(receiverid=" + senderid + ")";

            Log.v("ppp", "filter: " + filter);

            Call<ResponseBody> call = restApi.getChatthread(filter, "updateon DESC");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    insertChatThread(String.valueOf(appuserid), invite, layout,  position,  viewHolder);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Creates a chat thread on the server from the current user to reciverid, using the event id
     * from preferences and the current timestamp. Its arguments are passed positionally in the
     * order CustomChatThread expects.
     */
    private void insertChatThread(final String reciverid, final TextView invite, final RelativeLayout layout,  int position,  final ViewHolder viewHolder) {
        final String senderid = QuaretroApplication.APP_USER_ID;
        final String eventid = PrefUtil.getString(context, "eventid");
        final String updateon = "" + Utils.getCurrentTimeStamp();

        // A label reading "unblock" in any case switches the shared status fields to "accepted"
        // and "no" before the request is built.
        if (invite.getText().toString().equalsIgnoreCase("unblock")) {
            newrequesterstatus = "accepted";
            blockstatus = "no";
        }

        CustomChatThread chatThread = new CustomChatThread(eventid, senderid, reciverid, senderid, newrequesterstatus, "", blockstatus, updateon);
        RequestModel<CustomChatThread> requestModel = new RequestModel<>();
        requestModel.add(chatThread);
        Call<ResponseBody> call = restApi.newrequestchatthreat(requestModel);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The new thread's id is read from the first record of "resource". Any failure
                    // here, including a null body, only prints the stack trace, so the label, the
                    // list and the local database stay unchanged.
                    String responseString = response.body().string();
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = objectMapper.readTree(responseString);
                    JsonNode resource = jsonNode.get("resource");
                    JsonNode value = resource.get(0);
                    String id = value.get("chatthreadid").asText();
                    // Rebinds every visible row before the invited user's row is removed below.
                    notifyDataSetChanged();
                    // The local copy mirrors the fields sent to the server, plus the
                    // server-assigned thread id.
                    final ChatThreadItem item = new ChatThreadItem(id, eventid, senderid, reciverid, senderid, newrequesterstatus, "", blockstatus, updateon);
                    invite.setText("INVITED");
                    invite.setEnabled(false);
                    invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                    // The row's add area is tagged "INVITED" as a record of the request.
                    layout.setTag("INVITED");

                    flag = 1;

                    // The row removal is delayed by 500 ms. It looks up the invited user's current
                    // row when it runs.
                    viewHolder.plus_img.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are matched by comparing the appuserid string with reciverid.
                            // If that row is already gone, for example removed with the cross
                            // button within the 500 ms, nothing is removed.
                            for (int i = 0; i < networkData.getResource().size(); i++) {
                                if (reciverid.equals(networkData.getResource().get(i).getAppuserid())) {
                                    networkData.getResource().remove(i);
                                    notifyItemRemoved(i);
                                    notifyItemRangeChanged(i, networkData.getResource().size());
                                    break;
                                }
                            }
                        }
                    },500);

                    // The thread is saved locally right away, before the delayed row removal runs.
                    DBAccessHelper.instance(context).insertChatThread(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Sends an update for the given thread that sets status "accepted", block status "no" and an
     * empty blockby. initAppUserID goes first, then appuserid, then the current user's id. After
     * the response parses, the label reads INVITED and the global block status is cleared. A
     * network failure changes nothing.
     */
    public void unblockChat(int initAppUserID, int appuserid, String chatThreadId, final TextView invite) {
        String recieverId = QuaretroApplication.APP_USER_ID;
        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String initAppUserId = String.valueOf(initAppUserID);
        String reciverid = String.valueOf(appuserid);
        String newrequesterstatus = "accepted";
        String blockby = "";
        String blockstatus = "no";
        String updatedOn = "" + Utils.getCurrentTimeStamp();

        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(chatThreadId, eventid, initAppUserId, reciverid, recieverId, newrequesterstatus, blockby, blockstatus, updatedOn);
        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadDataModel);
        Call<ResponseBody> call = restApi.updateChatThread(requestModel);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responsestring = response.body().string();
                    Log.v("ppp", responsestring);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode root = mapper.readTree(responsestring);
                    System.out.println(root.toString());
                    invite.setText("INVITED");
                    QuaretroApplication.setBlockStatus(false);
                    invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    private void deleteChat(final int position) {
    }

    /**
     * The count is read live from the backing list, so in-place removals followed by notifications
     * keep the adapter consistent.
     */
    @Override
    public int getItemCount() {
        return networkData.getResource().size();
    }


    /**
     * Caches one row's views. add_rela starts the profile flow, cross removes the row, and
     * plus_img is used to post the delayed row removal after an invite.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        MontserratTextView name, mutual_count, prof_initials, invited;
        RelativeLayout prof_name_img, add_rela, cross;
        LinearLayout add_request;
        RoundedImageView prof_image;
        ImageView plus_img;


        public ViewHolder(View view) {
            super(view);
            name = (MontserratTextView) view.findViewById(R.id.name);
            mutual_count = (MontserratTextView) view.findViewById(R.id.mutual_count);
            prof_name_img = (RelativeLayout) view.findViewById(R.id.prof_name_img);
            prof_image = (RoundedImageView) view.findViewById(R.id.prof_image);
            prof_initials = (MontserratTextView) view.findViewById(R.id.prof_initials);
            add_request = (LinearLayout) view.findViewById(R.id.add_request);
            cross = (RelativeLayout) view.findViewById(R.id.cross);
            add_rela = (RelativeLayout) view.findViewById(R.id.add_rela);
            invited = (MontserratTextView) view.findViewById(R.id.invited);
            plus_img = (ImageView) view.findViewById(R.id.plus_img);



        }
    }


}
