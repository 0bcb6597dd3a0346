/*
 * Lists pending connection invitations from a NewConnectionList in a RecyclerView, one row each
 * with name, job title or biography, and a profile image or initials. The row's accept and decline
 * buttons, and the same buttons in a bottom-anchored profile dialog opened by tapping the row,
 * send an update-thread or delete-thread request through RestApi with Retrofit. When a response
 * arrives, the entry is found again by chat thread id and removed, the RecyclerView is notified,
 * the remaining count goes to the fragment interface, and the removed index goes to the click
 * listener. A separate path, chatThreadBy then callFriendRequestApi, works on filterchatThreads
 * and opens ChatActivity after acceptance.
 */
package io.quaretro.csiro.adpater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.util.Util;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.event.interests.NewConnectionList;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.RecyclerViewClickListener;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.NetworkFragmentTwo;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.preferences.PermissionsSharedPreferences;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The two constructors fill different fields. Binding, the dialog and the response handlers use
 * newConnectionList, while callFriendRequestApi uses filterchatThreads and appuser.
 */
public class InvitationRequestAdpater extends RecyclerView.Adapter<InvitationRequestAdpater.ViewHolder> {
    /**
     * Backing list for every row. getItemCount, binding, the dialog and all response handlers
     * index into it, and entries are removed from it when a request completes.
     */
    NewConnectionList newConnectionList;
    /**
     * May be null. It is told the remaining invitation count and the unread count after every
     * removal.
     */
    NetworkFragmentTwo.MyFragmentInterfacer fragmentInterfacer;
    Context context;
    /**
     * callFriendRequestApi1, chatThreadBy and callFriendRequestApi fetch a fresh service each
     * time, while deleteIntrest fetches one only when this is still null.
     */
    RestApi restApi;
    private PermissionsSharedPreferences permissionsSharedPreferences;
    boolean imgaeLoaded;
    boolean flag;
    ArrayList<String> arrayList = new ArrayList<>();
    ChatThreads chatThreads;
    /**
     * callFriendRequestApi reads sender and thread ids from this list by position and removes the
     * accepted thread from it.
     */
    ChatThreads filterchatThreads;
    RecyclerViewClickListener recyclerViewClickListener;
    /**
     * chatThreadBy fills this from the thread's sender before it calls callFriendRequestApi, which
     * reads the id and passes the object to ChatActivity. The order of those calls is required.
     */
    AppUser appuser;
    /**
     * Constructor for the invitation list. The chat-thread fields stay null.
     */
    public InvitationRequestAdpater(Context context, NewConnectionList newConnectionList1,
                                    NetworkFragmentTwo.MyFragmentInterfacer fragmentInterfacer,
                                    RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.newConnectionList = newConnectionList1;
        this.fragmentInterfacer = fragmentInterfacer;
        this.recyclerViewClickListener= recyclerViewClickListener;
    }

    /**
     * Sets the chat-thread state read by callFriendRequestApi. newConnectionList,
     * fragmentInterfacer and recyclerViewClickListener are not assigned here.
     */
    public InvitationRequestAdpater(boolean flag, ArrayList<String> arrayList, ChatThreads chatthreads, ChatThreads filterchatThreads, Context context) {
        this.chatThreads = chatthreads;
        this.context = context;
        this.imgaeLoaded = true;
        this.arrayList = arrayList;
        this.flag = flag;
        this.filterchatThreads = filterchatThreads;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but passing the
        // parent still lets the row's layout params be resolved.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_invitation_request_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Only the display work is inside the try. An exception while filling text or the image is
        // printed, and the click listeners below are still set.
        try {
            viewHolder.name.setText(newConnectionList.get(i).getUsername());
            // Job title is preferred, then biography. The text is cleared when both are missing,
            // because recycled holders would otherwise keep a previous row's bio.
            if (newConnectionList.get(i).getJobtitle() != null && !newConnectionList.get(i).getJobtitle().isEmpty()) {
                viewHolder.bio.setText(newConnectionList.get(i).getJobtitle());
            } else {
                if (newConnectionList.get(i).getBiography() != null && !newConnectionList.get(i).getBiography().isEmpty()) {
                    viewHolder.bio.setText(newConnectionList.get(i).getBiography());

                } else viewHolder.bio.setText("");
            }
            // A profile URL counts as absent when it is null, empty, or the literal string "null"
            // in any letter case.
            if (newConnectionList.get(i).getProfileurl() != null && !newConnectionList.get(i).getProfileurl().isEmpty() &&!newConnectionList.get(i).getProfileurl().equalsIgnoreCase("null")) {
                viewHolder.prof_image.setVisibility(View.VISIBLE);
                viewHolder.prof_name_img.setVisibility(View.GONE);

                // The stored file name is appended to the files endpoint along with an api_key
                // query. The placeholder shows until the load completes.
                Picasso.with(context).load("https://api.attendee-portal.example/api/v2/files/" + newConnectionList.get(i).getProfileurl()
                        + "?api_key=YOUR_API_KEY")
                        .placeholder(R.drawable.placeholder)
                        .into(viewHolder.prof_image, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                viewHolder.prof_image.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } else {
                // Cancels any pending load into this recycled view, so an earlier row's image
                // cannot land after the row has switched to initials.
                Picasso.with(context).cancelRequest(viewHolder.prof_image);
                viewHolder.prof_name_img.setVisibility(View.VISIBLE);
                viewHolder.prof_image.setVisibility(View.GONE);
                String displayName = newConnectionList.get(i).getUsername();
                String initials = new Utils().getInitialsFromFullname(displayName);
                // A trailing period is added to whatever getInitialsFromFullname returns, so "AB"
                // would display as "AB.".
                viewHolder.prof_initials.setText(initials + ".");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         // The listeners capture the bound index i and read newConnectionList.get(i) at click
         // time. This stays aligned because the removal handlers call notifyItemRangeChanged,
         // which rebinds the shifted rows.
         viewHolder.accept.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 final int position=i;
                 // Accepts without a dialog. The invitation's appuserid becomes both the sender
                 // and the new-requester id in the update.
                 callFriendRequestApi1("accepted", position,newConnectionList.get(i).getAppuserid(),newConnectionList.get(position).getChatthreadid(),null);
             }
         });
         viewHolder.decline.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Declining deletes the whole chat thread rather than updating its status.
                 deleteIntrest(newConnectionList.get(i).getChatthreadid(),i,null);
             }
         });
         viewHolder.rela_invi.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Opens the full profile for this row. Its contact and social fields are shown or
                 // hidden inside showDialog1.
                 showDialog1(newConnectionList.get(i).getUsername(),
                         newConnectionList.get(i).getBiography(), newConnectionList.get(i).getProfileurl(), newConnectionList.get(i).getPhone(),
                         newConnectionList.get(i).getEmail(), newConnectionList.get(i).getUser_interests(),i,
                         viewHolder.rela_invi,String.valueOf(newConnectionList.get(i).getAppuserid()),newConnectionList.get(i).getLinkedinlink(),
                         newConnectionList.get(i).getTwitterlink(), newConnectionList.get(i).getFacebooklink(),newConnectionList.get(i).getInstitution(),
                         newConnectionList.get(i).getJobtitle());
             }
         });
    }

    /**
     * Builds and shows the full profile dialog for one invitation. Position indexes
     * newConnectionList for the show_email and show_phone flags; the accept and decline buttons
     * use the thread and user ids read when the dialog opens.
     */
    private void showDialog1(String name, String bio, String imageURL,
                             String phone, String email, List<InterestsItem> interestsItemList,final int position,RelativeLayout relaInvi,String id,
    String linkedin,String twitter,String facebook,String institution,String jobtitle) {
        // Both ids are captured when the dialog opens, so its buttons act on this invitation even
        // if the list changes before a tap.
        final String threadId = newConnectionList.get(position).getChatthreadid();
        final int userId = newConnectionList.get(position).getAppuserid();
        final Dialog dialog = new Dialog(context);
        // Android requires requestWindowFeature to be called before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_test);
        TextView tvName = (TextView) dialog.findViewById(R.id.name);
        TextView tvBio = (TextView) dialog.findViewById(R.id.bio_details);
        TextView prof_initials = (TextView) dialog.findViewById(R.id.prof_initials);
        View view=(View) dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        TextView tvEmail = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView tvPhone = (TextView) dialog.findViewById(R.id.profile_phone_number);
        MontserratTextView accept_btn=(MontserratTextView)dialog.findViewById(R.id.accept_btn);
        MontserratTextView decline_btn=(MontserratTextView)dialog.findViewById(R.id.decline_btn);
        ImageView prof_image = (ImageView) dialog.findViewById(R.id.profile_icon);
        ImageView cross = (ImageView) dialog.findViewById(R.id.close);
        LinearLayout contact_num_layout = (LinearLayout) dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout email_layout = (LinearLayout) dialog.findViewById(R.id.profile_email_layout);
        LinearLayout facebook_layout = (LinearLayout)dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout twitter_layout = (LinearLayout)dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout linkedin_layout = (LinearLayout)dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView twitter_link = (MontserratTextView)dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView linkedin_link = (MontserratTextView)dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView facebook_link = (MontserratTextView)dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView tvInst = (MontserratTextView) dialog.findViewById(R.id.inst_details);
        MontserratTextView tvJob = (MontserratTextView) dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = (LinearLayout) dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = (LinearLayout) dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin = (LinearLayout) dialog.findViewById(R.id.bio_lin);
        LinearLayout interest_layout = (LinearLayout)dialog.findViewById(R.id.profile_interest_layout);
        FlowLayout flexbox=(FlowLayout)dialog.findViewById(R.id.flexbox);
        // A non-empty eventtheme preference is parsed by Color.parseColor, for example "#RRGGBB".
        // SRC_IN keeps the drawable's shape and replaces its colour with the theme colour.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(context, "eventtheme");
            int color = Color.parseColor(theme);
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // TextUtils.isEmpty is true for both null and "", so each of these three sections is
        // hidden when its value is missing.
        if (!TextUtils.isEmpty(institution)) {
            inst_lin.setVisibility(View.VISIBLE);
            tvInst.setText(institution);
        } else {
            inst_lin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jobtitle)) {
            job_lin.setVisibility(View.VISIBLE);
            tvJob.setText(jobtitle);
        } else {
            job_lin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bio)) {
            bio_lin.setVisibility(View.VISIBLE);
            tvBio.setText(bio);
        } else {
            bio_lin.setVisibility(View.GONE);
        }
        tvName.setText(name);

        //set email address
        if (email != null) {
            // Email shows only if it is non-empty, not the text "null", and the show_email flag is
            // not "0". Any other flag value, such as "1", allows it.
            if (!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase("") && !(newConnectionList.get(position).getShow_email().equalsIgnoreCase("0"))) {
                email_layout.setVisibility(View.VISIBLE);
                tvEmail.setText(email);
            } else {
                email_layout.setVisibility(View.GONE);
            }
        } else {
            email_layout.setVisibility(View.GONE);
        }
        // The social links are shown whenever they are non-empty and not the text "null". No
        // visibility flag is consulted for them.
        if (linkedin != null) {
            if (!linkedin.isEmpty() && !linkedin.equalsIgnoreCase("null")) {
                linkedin_layout.setVisibility(View.VISIBLE);
                linkedin_link.setText(linkedin);
            } else {
                linkedin_layout.setVisibility(View.GONE);
            }
        } else {
            linkedin_layout.setVisibility(View.GONE);
        }
        if (twitter != null) {
            if (!twitter.isEmpty() && !twitter.equalsIgnoreCase("null")) {
                twitter_layout.setVisibility(View.VISIBLE);
                twitter_link.setText(twitter);
            } else {
                twitter_layout.setVisibility(View.GONE);
            }
        } else {
            twitter_layout.setVisibility(View.GONE);
        }
        if (facebook != null) {
            if (!facebook.isEmpty() && !facebook.equalsIgnoreCase("null")) {
                facebook_layout.setVisibility(View.VISIBLE);
                facebook_link.setText(facebook);
            } else {
                facebook_layout.setVisibility(View.GONE);
            }
        } else {
            facebook_layout.setVisibility(View.GONE);
        }
        if (phone != null) {
            // Phone uses the same rule as email, with the show_phone flag as the gate.
            if (!phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase("") && !(newConnectionList.get(position).getShow_phone().equalsIgnoreCase("0"))) {
                contact_num_layout.setVisibility(View.VISIBLE);
                tvPhone.setText(phone);
            } else {
                contact_num_layout.setVisibility(View.GONE);
            }
        } else {
            contact_num_layout.setVisibility(View.GONE);
        }

        // Only null or empty counts as a missing image here. In that case the initials container
        // rl_prof is shown instead.
        if (imageURL != null && !imageURL.equals("")) {
            Picasso.with(context)
                    .load("https://api.attendee-portal.example/api/v2/files/" + imageURL + "?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(prof_image);
        } else {
            prof_initials.setText(new Utils().getInitialsFromFullname(name));
            rl_prof.setVisibility(View.VISIBLE);
        }
        // The flow layout is cleared first, then one label per interest is added in list order.
        if (interestsItemList != null && interestsItemList.size() > 0) {
            interest_layout.setVisibility(View.VISIBLE);
            flexbox.setVisibility(View.VISIBLE);
            flexbox.removeAllViews();
            for (int i = 0; i < interestsItemList.size(); i++) {
                addInterest(flexbox, interestsItemList.get(i).getInterest(), true, i);
            }
        } else {
            flexbox.setVisibility(View.GONE);
            interest_layout.setVisibility(View.GONE);
        }
        // The dialog is passed along so the response handler can dismiss it once the server
        // answers.
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFriendRequestApi1("accepted", position,userId,threadId,dialog);
            }
        });
        decline_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteIntrest(threadId,position,dialog);
            }
        });
        flexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Current window attributes are copied, then overridden: full width, wrapped height,
        // anchored to the bottom edge.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        try {
            // Dialog.show can throw, for example WindowManager.BadTokenException when the
            // context's window is gone. That is caught and printed.
            if (!dialog.isShowing()) {
                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The animation style and layout are applied after show, so they take effect on the window
        // that is now displayed.
        wlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(wlp);
    }

    /**
     * Appends one styled label to the flow layout. Setting the same child spacing again on each
     * call leaves the result unchanged.
     */
    private void addInterest(FlowLayout flexbox, String name, boolean checked, int position) {
        TextView textView = buildLabel(name);
        flexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        flexbox.addView(textView);
        flexbox.setChildSpacing(10);
    }

    /**
     * Each label gets 12sp text, the label_bg background, and padding from Util.dpToPx(10)
     * horizontally and Util.dpToPx(5) vertically. The text takes the event theme colour when that
     * preference is set.
     */
    private TextView buildLabel(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            textView.setTextColor(Color.parseColor(PrefUtil.getString(context, "eventtheme")));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(R.drawable.label_bg);
        final int paddingH = Util.dpToPx(10), paddingV = Util.dpToPx(5);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        return textView;
    }

    /**
     * Builds one ChatThreadDataModel with the thread id, the event id, the invitation's user id as
     * sender and new requester, the stored user id as receiver, the given status, an empty field,
     * "no" and the current timestamp. It sends this asynchronously with updateChatThread.
     */
    private void callFriendRequestApi1(final String accepted, final int position, int id, String chatthreadid1,Dialog dialog ) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        permissionsSharedPreferences = PermissionsSharedPreferences.getInstance(context);
        String sessiontoken = permissionsSharedPreferences.getData("session_token");

        String userid= PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        String receiverid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        String eventid =PrefUtil.getString(context, "eventid");
        String senderId=String.valueOf(id);
        String newRequesterId = String.valueOf(id);
        // Concatenating with "" turns the timestamp into its string form.
        String modified_date = "" + Utils.getCurrentTimeStamp();

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(chatthreadid1, eventid, senderId, receiverid, newRequesterId, accepted, "", "no", modified_date);

        final RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        // The request body is a RequestModel wrapping this single record.
        requestModel.add(chatThreadDataModel);

        Call<ResponseBody> responseBodyCall = restApi.updateChatThread(requestModel);

        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The index is looked up by thread id when the response arrives, not taken from
                // the captured position, because other removals may have shifted entries in the
                // meantime. It is -1 if the entry is already gone.
                final int current = indexOfThread(chatthreadid1);
                try {
                    // On 200 the body is parsed as JSON and printed. The entry is then removed
                    // only when the status is "accepted" and it is still in the list.
                    if (response.code() == 200) {
                        // string() consumes the response body, so it can be read only once.
                        String resultResponse = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(resultResponse);
                        System.out.println(rootNode.toString());
                       if (dialog!=null){
                           dialog.dismiss();
                       }
                            if (accepted.equals("accepted") && current >= 0) {
                                newConnectionList.remove(current);
                                notifyItemRemoved(current);
                                // The count passed is the new size, which covers every row from
                                // current onward. Those rows rebind and their click listeners pick
                                // up corrected indices.
                                notifyItemRangeChanged(current, newConnectionList.size());
                                if (fragmentInterfacer != null) {
                                    // The remaining count is sent as text. Removing one of five
                                    // invitations reports "4".
                                    fragmentInterfacer.onButtonClick(String.valueOf(newConnectionList.size()), QuaretroApplication.getUnreadCount());
                                }
                                if (recyclerViewClickListener!=null)
                                {
                                    recyclerViewClickListener.onClickForDeleteUser(current);
                                }
                            }

                    }else {
                            // On any non-200 code the dialog is also dismissed and the entry is
                            // still removed locally, unless it is already gone.
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (current < 0) {
                                    return;
                                }
                                newConnectionList.remove(current);
                                notifyItemRemoved(current);
                                notifyItemRangeChanged(current, newConnectionList.size());
                                if (fragmentInterfacer != null) {
                                    fragmentInterfacer.onButtonClick(String.valueOf(newConnectionList.size()), QuaretroApplication.getUnreadCount());
                                }
                                if (recyclerViewClickListener != null) {
                                    recyclerViewClickListener.onClickForDeleteUser(current);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a network failure the trace is printed. The list and any open dialog stay as they
            // are.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * Linear search that returns the first match. TextUtils.equals treats two nulls as equal.
     * Returns -1 when no entry has the thread id.
     */
    private int indexOfThread(String chatthreadid) {
        for (int k = 0; k < newConnectionList.size(); k++) {
            if (TextUtils.equals(newConnectionList.get(k).getChatthreadid(), chatthreadid)) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Deletes a thread through a filter string. An id of "42" sends "chatthreadid=42".
     */
    private void deleteIntrest(String chatthreadid, int i, Dialog dialog) {
        if (restApi==null) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        }
        Call<ResponseBody> responseBodyCall = restApi.chatThreadDelete("chatthreadid=" + chatthreadid);

        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // There is no status check, so any HTTP response, including an error code,
                // dismisses the dialog and removes the entry.
                try {
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    final int current = indexOfThread(chatthreadid);
                    if (current < 0) {
                        return;
                    }
                    newConnectionList.remove(current);
                    notifyItemRemoved(current);
                    notifyItemRangeChanged(current, newConnectionList.size());
                    // After the item-level notifications, notifyDataSetChanged also rebinds every
                    // row.
                    notifyDataSetChanged();
                    if (fragmentInterfacer != null) {

                        fragmentInterfacer.onButtonClick(String.valueOf(newConnectionList.size()), QuaretroApplication.getUnreadCount());
                    }
                    if (recyclerViewClickListener!=null){
                        recyclerViewClickListener.onClickForDeleteUser(current);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On a network failure nothing happens. The dialog stays open and the list is
            // unchanged.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }
    /**
     * Queries the thread's messages with a compound filter. Event 7 and thread 42 give
     * "((eventid=7)and(chatthreadid=42))". The first resource's sender becomes appuser, and then
     * the acceptance is sent.
     */
    private void chatThreadBy(String chatThreadId, int position) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "((eventid=" + PrefUtil.getString(context, "eventid") + ")and(chatthreadid=" + chatThreadId + "))";
        Call<ResponseBody> xcall = restApi.getChatMessages(filter);
        xcall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // If the result is empty, get(0) throws. The empty catch swallows that, so
                    // callFriendRequestApi is never reached and nothing is shown.
                    String resultResponse = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode rootNode = mapper.readTree(resultResponse);
                    ChatThread chatthread = mapper.readValue(rootNode.toString(), ChatThread.class);
                    appuser = new AppUser();
                    appuser.setAppuserid(chatthread.getResource().get(0).getAppuserBySenderid().getAppuserid());
                    appuser.setUsername(chatthread.getResource().get(0).getAppuserBySenderid().getUsername());
                    appuser.setProfileurl(chatthread.getResource().get(0).getAppuserBySenderid().getProfileurl());
                    callFriendRequestApi("accepted",position);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count comes straight from newConnectionList, so removing an entry and then
        // notifying keeps the view and the data in step.
        return newConnectionList.size();
    }
    /**
     * Looks up each row's views once, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView name, bio;
        RoundedImageView prof_image;
        RelativeLayout prof_name_img;
        MontserratTextView prof_initials;
        RelativeLayout rela_invi;
        ImageView accept,decline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.prof_image = (RoundedImageView) itemView.findViewById(R.id.prof_image);
            this.prof_name_img = (RelativeLayout) itemView.findViewById(R.id.prof_name_img);
            this.prof_initials = (MontserratTextView) itemView.findViewById(R.id.prof_initials);
            this.name = (MontserratTextView) itemView.findViewById(R.id.name);
            this.rela_invi=(RelativeLayout)itemView.findViewById(R.id.rela_invi);
            this.accept = (ImageView) itemView.findViewById(R.id.accept);
            this.decline = (ImageView) itemView.findViewById(R.id.decline);
            this.bio = (MontserratTextView) itemView.findViewById(R.id.bio);
        }
    }
    /**
     * position indexes filterchatThreads, and receiverid comes from
     * QuaretroApplication.APP_USER_ID. appuser must already be set by chatThreadBy.
     */
    private void callFriendRequestApi(final String requesterstatus, final int position) {
        permissionsSharedPreferences = PermissionsSharedPreferences.getInstance(context);
        String sessiontoken = permissionsSharedPreferences.getData("session_token");
        String receiverid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String senderid = "" + filterchatThreads.getThreads().get(position).getAppuser_by_senderid().getAppuserid();
        // The value of appuser's id goes into the model's newrequesterid slot here.
        String newRequesterId = "" + appuser.getAppuserid();
        String modified_date = "" + Utils.getCurrentTimeStamp();

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel("" + filterchatThreads.getThreads().get(position).getChatthreadid(), eventid, senderid, receiverid, newRequesterId, requesterstatus, "", "no", modified_date);

        final RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadDataModel);

        Call<ResponseBody> responseBodyCall = restApi.updateChatThread(requestModel);

        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The body is read without checking the status. Retrofit's body() is null for
                    // unsuccessful responses, so string() throws and the catch prints the trace.
                    String resultResponse = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode rootNode = mapper.readTree(resultResponse);
                    System.out.println(rootNode.toString());
                    if (requesterstatus.equals("accepted")) {
                        // The thread id is read before the removal, because removal shifts the
                        // later entries down.
                        String chatthreadId = "" + filterchatThreads.getThreads().get(position).getChatthreadid();
                        filterchatThreads.getThreads().remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, filterchatThreads.getThreads().size());
                        // ChatActivity receives the sender user object plus the thread, sender and
                        // receiver ids of the accepted thread.
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("appuser", appuser);
                        intent.putExtra("threadid", chatthreadId);
                        intent.putExtra("threadsenderid", senderid);
                        intent.putExtra("threadreceiverid", receiverid);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are only printed. The thread stays in filterchatThreads and no chat opens.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
