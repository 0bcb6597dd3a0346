/*
 * Lists people from a Networkdata resource list in a RecyclerView and, through a bottom-aligned
 * dialog, lets the current user invite one of them to chat or unblock an existing chat thread.
 * Rows are bound by NetworkViewHolder, which is given this adapter and the shared ChatThreads.
 * showdialog scans the chat threads to choose whether its action button reads INVITE, INVITED,
 * UNBLOCK or YOU. Pressing INVITE runs getChatThread, which asks the server for an existing thread
 * between the two users and calls insertChatThread only when none comes back. Pressing UNBLOCK
 * calls unblockChat to mark the thread accepted and not blocked. The fields flag, fisrtTime,
 * newrequesterstatus and blockstatus are shared by these calls, so showdialog resets the first two
 * before each scan.
 */
package io.quaretro.csiro.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.arlib.floatingsearchview.util.Util;
import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.NetworkViewHolder;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.SwitchButton;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkAdapter extends RecyclerView.Adapter<NetworkViewHolder> {

    /**
     * Source of the rows: getItemCount and onBindViewHolder both read getResource(), so it and its
     * resource list must be non-null before the adapter is attached.
     */
    Networkdata networkData;
    /**
     * Result of the thread scan in showdialog, also set to 1 by insertChatThread after a
     * successful invite.
     */
    int flag=0;
    /**
     * Guards the single write of the application-wide block status inside one showdialog scan.
     */
    int fisrtTime=0;
    Context context;
    ChatMgr chatMgr;
    AlertDialog closeDialog;
    RestApi restApi;
    /**
     * Adapter-level thread list, passed to every row in onBindViewHolder and searched by the
     * UNBLOCK click handler.
     */
    ChatThreads chatThreads1;
    ResourceItem resourceItem;
    /**
     * Payload values for a new thread in insertChatThread. They start as "requested" and "no" and
     * switch to "accepted" and "no" once insertChatThread sees the button reading UNBLOCK. The new
     * values then stay for later invites from this adapter.
     */
    String newrequesterstatus = "requested";
    String blockstatus = "no";

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.twitter_image)
    ImageView twitterImage;
    @BindView(R.id.linkedin_imageView)
    ImageView linkedinImageView;
    @BindView(R.id.name)
    MontserratEditText name;
    @BindView(R.id.jobtitle)
    MontserratTextView jobtitle;
    @BindView(R.id.title_booth_no_1)
    MontserratTextView titleBoothNo1;
    @BindView(R.id.booth_id_1)
    MontserratTextView boothId1;
    @BindView(R.id.booth_image_1)
    ImageView boothImage1;
    @BindView(R.id.phone_booth)
    RelativeLayout phoneBooth;
    @BindView(R.id.profile_icon)
    ImageView profileIcon;
    @BindView(R.id.prof_initials)
    MontserratTextView profInitials;
    @BindView(R.id.rl_prof)
    RelativeLayout rlProf;
    @BindView(R.id.icon_layout)
    RelativeLayout iconLayout;
    @BindView(R.id.Bio)
    MontserratTextView Bio;
    @BindView(R.id.bio_details)
    MontserratEditText bioDetails;
    @BindView(R.id.profession)
    MontserratEditText profession;
    @BindView(R.id.toolbar_border14)
    View toolbarBorder14;
    @BindView(R.id.networking)
    MontserratTextView networking;
    @BindView(R.id.flexbox)
    FlowLayout flexbox;
    @BindView(R.id.networking_layout)
    LinearLayout networkingLayout;
    @BindView(R.id.toolbar_border12)
    View toolbarBorder12;
    @BindView(R.id.profile_interest_title)
    MontserratTextView profileInterestTitle;
    @BindView(R.id.profile_interest_add_arrow)
    ImageView profileInterestAddArrow;
    @BindView(R.id.profile_interest_layout)
    LinearLayout profileInterestLayout;
    @BindView(R.id.toolbar_border11)
    View toolbarBorder11;
    @BindView(R.id.logout)
    MontserratTextView logout;
    @BindView(R.id.reason_attending)
    MontserratTextView reasonAttending;
    @BindView(R.id.reason_attending_deatails)
    MontserratEditText reasonAttendingDeatails;
    @BindView(R.id.profile_twitter_link)
    MontserratTextView profileTwitterLink;
    @BindView(R.id.profile_twitter_layout)
    LinearLayout profileTwitterLayout;
    @BindView(R.id.profile_linkedin_link)
    MontserratTextView profileLinkedinLink;
    @BindView(R.id.profile_linkedin_layout)
    LinearLayout profileLinkedinLayout;
    @BindView(R.id.profile_email_id)
    MontserratEditText profileEmailId;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.profile_phone_number)
    MontserratEditText profilePhoneNumber;
    @BindView(R.id.profile_contact_num_layout)
    LinearLayout profileContactNumLayout;
    @BindView(R.id.profile_email_layout)
    LinearLayout profileEmailLayout;
    @BindView(R.id.notifications_settings)
    SwitchButton notificationsSettings;
    @BindView(R.id.scroll)
    NestedScrollView scroll;

    /**
     * Stores the data, thread list, context and resource item; restApi is taken from the
     * TalteTraAPI singleton so the network calls below share one service instance.
     */
    public NetworkAdapter(Networkdata networkData, ChatThreads chatThreads1, Context context, ResourceItem resourceItem) {
        this.networkData = networkData;
        this.chatThreads1 = chatThreads1;
        this.context = context;
        this.chatMgr = chatMgr;
        this.resourceItem = resourceItem;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

    }

    @NonNull
    @Override
    public NetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder receives this adapter along with the inflated network_items row view.
        return new NetworkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.network_items, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkViewHolder holder, int position) {
        // The position indexes the resource list, and the whole thread list is passed with it, so
        // any matching of threads to the person happens in the holder.
        holder.setData(networkData.getResource().get(position), chatThreads1, position);

    }

    @Override
    public int getItemCount() {
        // The row count equals the resource list size; an empty list shows no rows.
        return networkData.getResource().size();
    }


    public void onSelected(int position) {
        Intent intent = new Intent(context, ChatActivity.class);
    }

    /**
     * Fills the network_dialog layout with one person's details and sets up the action button. The
     * chatThreads1 parameter shadows the field and drives the scan below. tv is the row view
     * tagged "INVITED" once an invite succeeds.
     */
    public void showdialog(String name, String bio, String profileUrl, String email, String phoneno, ResourceItem resourceItem, ChatThreads chatThreads1, FrameLayout tv, int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView name1 = dialog.findViewById(R.id.name);
        TextView bio1 = dialog.findViewById(R.id.bio_details);
        TextView prof_initials = dialog.findViewById(R.id.prof_initials);
        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView emailid = dialog.findViewById(R.id.profile_email_id);
        TextView contactno = dialog.findViewById(R.id.profile_phone_number);
        TextView tv_invite = dialog.findViewById(R.id.invite);
        ImageView profileIcon = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);
        FlowLayout flexbox = dialog.findViewById(R.id.flexbox);

        // The close icon only dismisses the dialog; no state is changed.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        name1.setText(name);
        bio1.setText(bio);
        emailid.setText(email);
        contactno.setText(phoneno);

        // A null or empty profileUrl falls back to initials drawn in the rl_prof overlay.
        if (profileUrl != null && !profileUrl.equals("")) {
            Picasso.with(context)
                    .load("https://files-host.example/api/v2/files/" + profileUrl +"?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(profileIcon);
        } else {
            String s1 = new Utils().getInitialsFromFullname(name);
            prof_initials.setText(s1);
            rl_prof.setVisibility(View.VISIBLE);
        }
        // Each interest becomes a chip from buildLabel. A null list hides the flow layout, while
        // an empty list leaves it visible with no chips.
        if (resourceItem.getInterests() != null) {
            for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                flexbox.addView(buildLabel(resourceItem.getInterests().get(i).getInterest()));
                flexbox.setChildSpacing(10);
            }
        } else {
            flexbox.setVisibility(View.GONE);
        }
        flexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The window background is made transparent, so only the inflated layout's own drawing
        // shows; tapping outside or pressing back cancels the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        flag = 0;
        fisrtTime = 0;
        // A thread counts only when its newrequesterstatus is "requested" or "accepted" and the
        // person shown is its sender or receiver. For example, a "requested" thread with sender 42
        // and blockstatus "no", shown for person 42, takes the non-blocked path, gives INVITED
        // with flag 1, and the loop stops.
        for (int i = 0; i < chatThreads1.getThreads().size(); i++) {

            if (chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("requested") ||
                    chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("accepted")) {

                if (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getSenderid() || resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getReceiverid()) {

                    // Taken when the thread is blocked and the blocker recorded on it is not the
                    // person shown.
                    if (chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes") && chatThreads1.getThreads().get(i).getAppuser_by_blockby().getAppuserid() != resourceItem.getAppuserid()) {


                        // fisrtTime is reset before the thread loop and set to 1 after the first
                        // pass, so the application-wide block status is written once per dialog.
                        if(fisrtTime==0) {
                            if(chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes")){
                                QuaretroApplication.setBlockStatus(true);
                            }
                            else {
                                QuaretroApplication.setBlockStatus(false);
                            }
                            fisrtTime=1;
                        }

                       // The value read here was written just above in the same pass, because
                       // fisrtTime was reset before the loop and this branch ends with break.
                       if(QuaretroApplication.isBlockStatus()){
                           tv_invite.setEnabled(true);
                           tv_invite.setText("Unblock".toUpperCase());
                           flag=3;
                       }
                       else{
                           tv_invite.setEnabled(false);
                           tv_invite.setText("Invited".toUpperCase());
                           tv_invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                           flag=1;

                       }

                        break;
                    } else {
                        // A thread blocked by the person shown sets UNBLOCK but flag 1 without
                        // breaking. The check after the loop then rewrites the button as a
                        // disabled INVITED.
                        if (chatThreads1.getThreads().get(i).getSenderid() == resourceItem.getAppuserid() || chatThreads1.getThreads().get(i).getReceiverid() == resourceItem.getAppuserid()) {


                            if(!chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes")) {
                                tv_invite.setEnabled(false);
                                tv_invite.setText("Invited".toUpperCase());
                                tv_invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                                flag = 1;
                                break;
                            }
                            else{
                                tv_invite.setEnabled(true);
                                tv_invite.setText("Unblock".toUpperCase());
                                tv_invite.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                flag = 1;
                            }

                        }
                    }
                }
            }
        }

        // flag is an adapter field reset to 0 before the thread loop, so only this person's
        // threads decide this check: 0 shows INVITE, 1 shows INVITED,
        // and 3 leaves the UNBLOCK state untouched.
        if (flag == 0) {

            // Reached when no thread qualified, including an empty thread list.
            tv_invite.setEnabled(true);
            tv_invite.setText("Invite".toUpperCase());


        } else if (flag == 1) {
            tv_invite.setEnabled(false);
            tv_invite.setText("Invited".toUpperCase());
            tv_invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
        }
        // Viewing one's own profile overrides every earlier state with a disabled YOU. parseInt
        // throws NumberFormatException if the stored app user id is not numeric.
        if (resourceItem.getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
            tv_invite.setText("You".toUpperCase());
            tv_invite.setBackgroundColor(context.getResources().getColor(R.color.you_color));
            tv_invite.setEnabled(false);
        }

        // The click handler reads the button's uppercase label as its state, so the labels set
        // above must match these string constants exactly. The dialog is dismissed before any
        // network call starts.
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


                if (tv_invite.getText().equals("INVITE")) {
                    // Passes the person's id and the row view, so a later successful insert can
                    // update both the button and the row tag.
                    getChatThread(resourceItem.getAppuserid(), tv_invite, tv);
                }
                else if(tv_invite.getText().equals("UNBLOCK")){

                    // These stay 0 when no thread in the adapter's list involves this person.
                    int senderid = 0;
                    int reciverid = 0;
                    int threadid = 0;
                    // Matching runs over the adapter's threads, the thread id is taken from the dialog's threads
                    for(int i = 0; i< NetworkAdapter.this.chatThreads1.getThreads().size(); i++){
                        // The loop has no break, so the last matching thread wins. If the person
                        // is sender at index 0 and receiver at index 2, the values come from index
                        // 2: sender is the current user, receiver is the person.
                        if(resourceItem.getAppuserid() == NetworkAdapter.this.chatThreads1.getThreads().get(i).getSenderid()){
                            senderid = resourceItem.getAppuserid();
                            reciverid = Integer.parseInt(QuaretroApplication.getAppUserId());
                            threadid = chatThreads1.getThreads().get(i).getChatthreadid();
                        }else if(resourceItem.getAppuserid() == NetworkAdapter.this.chatThreads1.getThreads().get(i).getReceiverid()){
                            // After these two assignments senderid holds the current user and
                            // reciverid holds the person.
                            senderid = reciverid = resourceItem.getAppuserid();
                            senderid = Integer.parseInt(QuaretroApplication.getAppUserId());
                            threadid = chatThreads1.getThreads().get(i).getChatthreadid();
                        }
                    }
                    // threadid stays 0 when no thread matches, and unblockChat is still called with
                    // "0".
                    unblockChat(senderid,reciverid, String.valueOf(threadid), tv_invite);
                }
            }
        });
        // The attributes are copied from the window and changed to full width, content height and
        // bottom gravity. They are applied after show together with the slide-from-bottom
        // animation style.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        if (!dialog.isShowing())
            dialog.show();
        layoutParams.windowAnimations = R.style.DialogAnimationFromBottom;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds one interest chip: 16sp text in the primary color on the label_bg background, with
     * padding of 10dp left and right and 5dp top and bottom, converted with Util.dpToPx.
     */
    private TextView buildLabel(String content) {
        TextView tv = new TextView(context);

        tv.setText(content);
        tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundResource(R.drawable.label_bg);
        tv.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));

        return tv;
    }

    /**
     * Shows a Yes/No confirmation kept in closeDialog. Both buttons dismiss it, and Yes also shows
     * a toast when there is no internet connection.
     */
    public void onBlocked(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to block?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Checking isShowing avoids dismissing a dialog that is already gone.
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }


                if (!Internet_Conectivity.isConnected())
                    Toast.makeText(context, "You Need To be Connected to Internet for blocking!!!", Toast.LENGTH_SHORT).show();


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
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
     * Runs only when Utils.isConnected reports a connection; offline, the INVITE press has no
     * further effect.
     */
    private void getChatThread(int id, TextView tv_invite, FrameLayout tv) {

        String appuid;
        if (Utils.isConnected()) {
            appuid = QuaretroApplication.APP_USER_ID;
            // Matches threads in the current event in either direction. With event 3, current user
            // 7 and id 42 the filter reads "(eventid=3) and (((senderid=7)and(receiverid=42)) or
            // ((senderid=42) and (receiverid=7)))".
            String filter = "(eventid=" + PrefUtil.getString(context,"eventid") + ") and (((senderid=" + appuid + ")and(receiverid=" + id + ")) or ((senderid=" + id + ") and (receiverid=" + appuid + ")))";
            Log.v("ppp","filter: "+filter);
            // insertChatThread runs only for a successful reply whose resource list is empty. An
            // HTTP error status, an unreadable body or a transport failure does nothing.
            restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    try {
                        // A missing "resource" key or an empty array both fall through to the
                        // insert below.
                        JsonNode resource = new ObjectMapper().readTree(response.body().string()).get("resource");
                        if (resource != null && resource.size() > 0) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    insertChatThread(String.valueOf(id), tv_invite, tv);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }

    }

    /**
     * Creates a thread from the current user to reciverid in the stored event, using the shared
     * status fields, and posts it wrapped in a RequestModel.
     */
    private void insertChatThread(String reciverid, TextView tv_invite, FrameLayout tv) {
        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context,"eventid");
        // One timestamp string is reused for both the request and the local ChatThreadItem, so the
        // two records agree.
        String updateon = Utils.getCurrentTimeStamp()+"";
        CustomChatThread customChatThread;

        if (tv_invite.getText().toString().equalsIgnoreCase("unblock")) {
            newrequesterstatus = "accepted";
            blockstatus = "no";
        }
        customChatThread = new CustomChatThread(eventid, senderid, reciverid, senderid, newrequesterstatus, "", blockstatus, updateon);

        RequestModel<CustomChatThread> customChatThreads = new RequestModel<>();
        customChatThreads.add(customChatThread);
        restApi.newrequestchatthreat(customChatThreads).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-2xx reply, so this throws and is caught,
                    // leaving the button unchanged. A reply without resource[0].chatthreadid fails
                    // the same way.
                    String body = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode rootNode = mapper.readTree(body);
                    String chatThreadId = rootNode.get("resource").get(0).get("chatthreadid").asText();

                    // The adapter is refreshed before the button and local record are updated
                    // below.
                    NetworkAdapter.this.notifyDataSetChanged();

                    // The local record mirrors the posted payload plus the thread id the server
                    // returned.
                    ChatThreadItem newThread = new ChatThreadItem(String.valueOf(chatThreadId), eventid,senderid,reciverid, senderid, newrequesterstatus, "", blockstatus, updateon);
                    tv_invite.setText("INVITED");
                    tv_invite.setEnabled(false);
                    tv_invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                    // Tags the row view so it carries the invited state beyond this closed dialog.
                    tv.setTag("INVITED");
                    // Setting flag here records the INVITED state; showdialog resets it before
                    // each new dialog's thread loop.
                    flag=1;

                    // The row is saved locally only after the button has already changed, so a
                    // failure here is printed and the button stays INVITED.
                    DBAccessHelper.instance(context).insertChatThread(newThread);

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
     * Sends an update that marks threadId as accepted and not blocked, with the given sender and
     * receiver and the current user in the fourth field. On a readable reply the button label and
     * color change to INVITED, but its enabled state is left as it was.
     */
    public void unblockChat(int senderid, int reciverid, String threadId, TextView tv_action) {

        String myAppUserId = QuaretroApplication.APP_USER_ID;
                        String appUserId = QuaretroApplication.APP_USER_ID;
        // The event id comes from preferences, the same source getChatThread and insertChatThread
        // use.
        String eventId = PrefUtil.getString(context, "eventid");

        String sender_id = String.valueOf(senderid);
        String receiver_id = String.valueOf(reciverid);
        String update_on = Utils.getCurrentTimeStamp() + "";

        ChatThreadDataModel item  = new ChatThreadDataModel(threadId,eventId,sender_id, receiver_id, myAppUserId, "accepted", "", "no", update_on);
        RequestModel<ChatThreadDataModel> requestmodel = new RequestModel<>();
        requestmodel.add(item);
                restApi.updateChatThread(requestmodel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx reply body() is null, so this throws and is caught. The button
                    // and the application block status then stay unchanged.
                    String body = response.body().string();
                    Log.v("ppp",body);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode rootNode = mapper.readTree(body);
                    System.out.println(rootNode.toString());
                    tv_action.setText("INVITED");
                    // Clearing the application block status makes the next showdialog scan begin
                    // from the not-blocked value.
                    QuaretroApplication.setBlockStatus(false);
                    tv_action.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport failures are ignored, so the dialog is already closed and no change is
            // shown.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
