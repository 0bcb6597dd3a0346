/*
 * Drives a RecyclerView that mixes two kinds of rows: existing chat threads and suggested users,
 * each ChatAndInterest holding one or the other. Binding picks the row's look from whichever of
 * the two is set, and a tap either opens ChatActivity for a thread or shows a bottom profile
 * dialog for a suggestion. The dialog's button looks up any thread between the two users for the
 * current event and, if there is none, posts a new one through insertChatThread1. On success the
 * row leaves the list, the thread is saved in the local database and, for a direct chat, the chat
 * screen opens. A second path runs sendInvitationRequest, callProfileApi, showdialog, then
 * getChatThread or unblockChat; callProfileApi must fill profileItem before showdialog reads it.
 * The ch, flag, fisrtTime and status fields are shared by every row and dialog of one adapter.
 */
package io.quaretro.csiro.adpater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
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
import io.quaretro.csiro.OverviewClickListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.chatmodel.ChatAndInterest;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter whose rows come from the list passed in; rows are removed in place as invites succeed,
 * so list order and positions change while the adapter is in use.
 */
public class OverviewChatAdapter extends RecyclerView.Adapter<OverviewChatAdapter.ViewHolder> {
    ResourceItem resourceItem;
    OverviewClickListener overviewClickListener;
    /**
     * Backing data for the rows. Each entry is expected to hold exactly one of a ChatThread or an
     * OverviewSuggestion, and entries are removed from it directly once a thread is created.
     */
    ArrayList<ChatAndInterest> list;
    /**
     * Fetched from the TalteTraAPI singleton in the constructor and fetched again in
     * callProfileApi; every network call in this adapter goes through it.
     */
    RestApi restApi;
    Context context;
    ChatMgr chatMgr;
    /**
     * Filled by callProfileApi from the profile response and read by showdialog to build the
     * interest labels, so showdialog depends on that fetch having completed.
     */
    ResourceItem profileItem;
    Interests interests;
    /**
     * Maps an interest id to its Interest so showdialog can turn each user interest id into a
     * display name.
     */
    HashMap<String, Interest> mInterests = new HashMap<>();
    /**
     * User interest entries in the order the profile response gave them; showdialog appends to it
     * and uses its size for the "+N" label.
     */
    ArrayList<UserInterests> mUserInterests = new ArrayList<>();
    /**
     * ch gates row taps: 0 means a tap is accepted, 1 means a dialog or navigation is in progress.
     * It is reset when the suggestion dialog is closed or completes a request, and after any chat
     * tap. flag is set once any thread match is found in
     * showdialog and is never reset, so later dialogs skip the default INVITE label. fisrtTime
     * makes the global block status get seeded from a thread only once per adapter.
     */
    int ch = 0, flag = 0, fisrtTime = 0, pos = 0;
    /**
     * Status and block values sent when insertChatThread creates a thread. insertChatThread
     * switches them to "accepted" and "no" when the button reads unblock, and nothing switches
     * them back, so every later thread this adapter creates uses the changed values.
     */
    String newrequesterstatus = "requested", blockstatus = "no";
    /**
     * Thread list given at construction; showdialog scans it to decide whether the viewed user
     * already has a thread with the current user and which button label to show.
     */
    ChatThreads chatThreads1;
    Networkdata chatThreads;

    /**
     * Keeps the list, context, listener and thread list for later binds and dialogs, and gets the
     * RestApi service that every request in this adapter uses.
     */
    public OverviewChatAdapter(ArrayList<ChatAndInterest> list, Context context, ResourceItem resourceItem, ChatThreads chatThreads1, OverviewClickListener overviewClickListener) {
        this.list = list;
        this.context = context;
        this.resourceItem = resourceItem;
        this.chatThreads1 = chatThreads1;
        this.overviewClickListener = overviewClickListener;
        this.chatMgr = chatMgr;
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_overview_chat_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Binds one row. When both or neither of the thread and suggestion are set, neither branch
     * runs, so a recycled holder keeps the names and visibilities of the row it last showed, and
     * the avatar code below then works from an empty name.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // Both stay empty unless a branch below fills them; they drive the choice between a loaded
        // picture and initials.
        String name = "", profileurl = "";

        final OverviewSuggestion overviewSuggestion = list.get(position).getOverviewSuggestion();
        final ChatThread chatThread = list.get(position).getChatThread();

        if (chatThread != null && overviewSuggestion == null) {
            try {
                // The other party is the receiver when the current user sent the thread, and the
                // sender otherwise. APP_USER_ID is parsed as an int, so a non-numeric id throws
                // and the outer catch leaves the row part-bound.
                if (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                    name = chatThread.getAppuser_by_receiverid().getUsername().trim();
                    profileurl = chatThread.getAppuser_by_receiverid().getProfileurl();
                } else {
                    name = chatThread.getAppuser_by_senderid().getUsername();

                    profileurl = chatThread.getAppuser_by_senderid().getProfileurl();

                }
                try {
                    // Splits on single spaces and shows only the first two parts, the first in
                    // name and the second in name1; "Ana Maria Lopez" shows "Ana" and "Maria". Two
                    // spaces in a row give an empty second part: "Ana  Lopez" shows "Ana" and "".
                    if (name.contains(" ")) {
                        String[] words = name.split(" ");
                        String secondWord = words[1];
                        String newWord = "";
                        if (words.length > 0) {
                            newWord = secondWord.substring(0, 1);
                        }
                        viewHolder.name.setText(words[0]);
                        viewHolder.name1.setText(words[1]);
                    } else {
                        viewHolder.name.setText(name);
                        viewHolder.name1.setText("");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when the name has a space but fewer than two parts. The sender's
                    // name is not trimmed, so "Ana " splits to just ["Ana"] because split drops
                    // trailing empty strings; words[1] throws and the whole name goes in the first
                    // line.
                    viewHolder.name.setText(name);
                    viewHolder.name1.setText("");
                }

                // Thread rows show add_request and hide req_lin; suggestion rows start the other
                // way round.
                viewHolder.add_request.setVisibility(View.VISIBLE);
                viewHolder.req_lin.setVisibility(View.GONE);
                // The eventtheme preference holds a colour string for Color.parseColor. SRC_IN
                // keeps each background's shape and fills it with that colour. A string parseColor
                // rejects throws IllegalArgumentException, which the outer catch logs, skipping
                // the unread-count code below.
                if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                    String colortheme = PrefUtil.getString(context, "eventtheme");
                    viewHolder.add_request.getBackground().setColorFilter(Color.parseColor(colortheme), PorterDuff.Mode.SRC_IN);
                    viewHolder.req_lin.getBackground().setColorFilter(Color.parseColor(colortheme), PorterDuff.Mode.SRC_IN);
                    viewHolder.pulse.setColor(Color.parseColor(colortheme));
                }
                // The pulse animation runs only while the thread has unread messages; a count of
                // zero or less hides it.
                if (chatThread.getUnread_count() <= 0) {
                    viewHolder.pulse.setVisibility(View.GONE);
                } else {

                    if (chatThread.getUnread_count() > 0) {
                        viewHolder.pulse.setVisibility(View.VISIBLE);
                        viewHolder.pulse.start();
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (overviewSuggestion != null && chatThread == null) {
            // Suggestion rows. The name is trimmed here, so a name with a space always splits into
            // at least two parts.
            try {
                profileurl = "";
                name = overviewSuggestion.getUsername().trim();
                profileurl = overviewSuggestion.getProfileurl();

                viewHolder.req_lin.setVisibility(View.VISIBLE);
                viewHolder.add_request.setVisibility(View.GONE);

                // Only the two backgrounds are tinted here; suggestion rows never show the pulse,
                // so it is not coloured.
                if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {

                    String colortheme = PrefUtil.getString(context, "eventtheme");
                    viewHolder.add_request.getBackground().setColorFilter(Color.parseColor(colortheme), PorterDuff.Mode.SRC_IN);
                    viewHolder.req_lin.getBackground().setColorFilter(Color.parseColor(colortheme), PorterDuff.Mode.SRC_IN);


                }
                try {
                    if (name.contains(" ")) {
                        String[] words = name.split(" ");
                        viewHolder.name.setText(words[0]);
                        viewHolder.name1.setText(words[1]);
                    } else {
                        viewHolder.name.setText(name);
                        viewHolder.name1.setText("");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The KEYCHATINVITES preference overrides the visibility set above. "false" in any
            // letter case shows add_request. Any other value, or an empty one, shows req_lin.
            if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty()) {

                if (PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    viewHolder.req_lin.setVisibility(View.GONE);
                    viewHolder.add_request.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.req_lin.setVisibility(View.VISIBLE);
                    viewHolder.add_request.setVisibility(View.GONE);

                }

            } else {
                viewHolder.req_lin.setVisibility(View.VISIBLE);
                viewHolder.add_request.setVisibility(View.GONE);

            }
            // Suggestion rows never pulse, which also clears a pulse left by a recycled thread
            // row.
            viewHolder.pulse.setVisibility(View.GONE);

        }

        // Copied into final locals so the anonymous classes below can capture them.
        final String finalName = name;
        final String finalProfileurl = profileurl;

        // Created but never posted or run
        new Runnable() {


            @Override
            public void run() {

                if (overviewSuggestion != null && chatThread == null) {
                    System.out.println("OverviewChatAdapter.run" + overviewSuggestion.getMutual_interests());
                } else if (chatThread != null && overviewSuggestion == null) {

                    sendToChatScreen(chatThread);

                }

            }

        };
        // A non-empty profile url loads through Glide into the round image. Both listener methods
        // return false, so Glide still sets the image or handles the error itself; the listener
        // only observes.
        if (finalProfileurl != null && !finalProfileurl.equals("")) {
            viewHolder.prof_image.setVisibility(View.VISIBLE);
            viewHolder.prof_name_img.setVisibility(View.GONE);
            Glide.with(context).load("https://api.meetly.example/api/v2/files/" + finalProfileurl + "?api_key=YOUR_API_KEY")
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(viewHolder.prof_image);


        } else {
            // Without a url the row shows initials from the display name followed by a period
            // instead of a picture.
            viewHolder.prof_image.setVisibility(View.GONE);
            viewHolder.prof_name_img.setVisibility(View.VISIBLE);
            Utils util = new Utils();
            String initials = util.getInitialsFromFullname(finalName);
            viewHolder.prof_initials.setText(initials + ".");
        }

        // A suggestion tap opens the profile dialog and leaves ch at 1 until the dialog is
        // dismissed. A thread tap opens chat only when online; either way ch returns to 0.
        viewHolder.main_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Taps are ignored while ch is 1, so a second dialog cannot open over the first
                // one.
                if (ch == 0) {
                    ch = 1;

                    if (overviewSuggestion != null && chatThread == null) {
                        System.out.println("OverviewChatAdapter.run" + overviewSuggestion.getMutual_interests());

                        showDialog1(overviewSuggestion.getUsername(), overviewSuggestion.getBiography(), overviewSuggestion.getProfileurl(), overviewSuggestion.getPhone(),
                                overviewSuggestion.getEmail(), overviewSuggestion.getUser_interests(), position, viewHolder.main_rel, String.valueOf(overviewSuggestion.getAppuserid()),
                                overviewSuggestion.getLinkedinlink(),
                                overviewSuggestion.getTwitterlink(),
                                overviewSuggestion.getFacebooklink(),
                                overviewSuggestion.getShow_email(),
                                overviewSuggestion.getShow_phone(),
                                overviewSuggestion.getShow_social(),
                                overviewSuggestion.getInstitution(),
                                overviewSuggestion.getJobtitle());

                    } else if (chatThread != null && overviewSuggestion == null) {
                        // Without a connection the tap only shows a toast; ch is reset in both
                        // branches, so the next tap is accepted.
                        if (Utils.isConnected()) {

                            sendToChatScreen(chatThread);
                            ch = 0;
                        } else {
                            Toast.makeText(context, (context.getResources().getString(R.string.no_internet_msg)), Toast.LENGTH_SHORT).show();
                            ch = 0;
                        }
                    }
                }

            }
        });

    }

    /**
     * Bottom-sheet profile dialog for a suggested user. It is non-cancelable, so only the close
     * button or a completed request dismisses it and resets ch. The action button reads CHAT when the KEYCHATINVITES pref
     * is "false", and INVITE otherwise.
     */
    private void showDialog1(String name, String bio, String profileurl, String phone,
                             String email, List<InterestsItem> interests, final int position, final RelativeLayout main_rela,
                             final String appuseridd, String linkedinlink, String twitterlink, String facebooklink,
                             String show_email, String show_phone, String showsocial, String inst, String jobtitle) {
        // Built fresh on each tap with the adapter's context, from the same network_dialog layout
        // that showdialog uses.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.network_dialog);
        TextView nameview = dialog.findViewById(R.id.name);
        TextView bio_details = dialog.findViewById(R.id.bio_details);
        TextView prof_initials = dialog.findViewById(R.id.prof_initials);
        View view_d = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = dialog.findViewById(R.id.profile_phone_number);
        final TextView invite = dialog.findViewById(R.id.invite);
        final ImageView profileimage = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);
        LinearLayout profile_contact_num_layout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_twitter_layout = dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = dialog.findViewById(R.id.profile_linkedin_layout);
        LinearLayout profile_facebook_layout = dialog.findViewById(R.id.profile_facebook_layout);
        MontserratTextView profile_twitter_link = dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link = dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link = dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView inst_details = dialog.findViewById(R.id.inst_details);
        MontserratTextView job_details = dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin = dialog.findViewById(R.id.bio_lin);


        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty()) {

            if (PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                invite.setText("CHAT");
            } else {
                invite.setText("INVITE");
            }
        } else {
            invite.setText("INVITE");
        }
        FlowLayout mFlexbox = dialog.findViewById(R.id.flexbox);
        // Tints the divider's background with the event colour and fills the action button with
        // it.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {

            String colortheme = PrefUtil.getString(context, "eventtheme");

            view_d.getBackground().setColorFilter(Color.parseColor(colortheme), PorterDuff.Mode.SRC_IN);
            invite.setBackgroundColor(Color.parseColor(colortheme));

        }
        // Closing resets ch, which is what lets row taps work again after this dialog.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                ch = 0;
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so a missing institution, job title or bio
        // hides its whole section.
        if (!TextUtils.isEmpty(inst)) {
            inst_lin.setVisibility(View.VISIBLE);
            inst_details.setText(inst);
        } else {
            inst_lin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(jobtitle)) {
            job_lin.setVisibility(View.VISIBLE);
            job_details.setText(jobtitle);
        } else {
            job_lin.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bio)) {
            bio_lin.setVisibility(View.VISIBLE);
            bio_details.setText(bio);
        } else {
            bio_lin.setVisibility(View.GONE);
        }
        nameview.setText(name);

        // The email shows only when it is non-null, non-empty, not the literal text "null", and
        // show_email is not "0" (in any case).
        if (email != null) {
            if (!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase("")) {
                if (!show_email.equalsIgnoreCase("0")) {
                    profile_email_layout.setVisibility(View.VISIBLE);
                    profile_email_id.setText(email);
                } else {
                    profile_email_layout.setVisibility(View.GONE);
                }

            } else {
                profile_email_layout.setVisibility(View.GONE);
            }
        } else {
            profile_email_layout.setVisibility(View.GONE);
        }

        // A literal "null" string is treated like a missing link; each social link section is
        // decided on its own.
        if (linkedinlink != null) {
            if (!linkedinlink.isEmpty() && !linkedinlink.equalsIgnoreCase("null")) {

                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(linkedinlink);

            } else {
                profile_linkedin_layout.setVisibility(View.GONE);
            }
        } else {
            profile_linkedin_layout.setVisibility(View.GONE);
        }

        if (twitterlink != null) {
            if (!twitterlink.isEmpty() && !twitterlink.equalsIgnoreCase("null")) {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(twitterlink);
            } else {
                profile_twitter_layout.setVisibility(View.GONE);
            }

        } else {
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if (facebooklink != null) {
            if (!facebooklink.isEmpty() && !facebooklink.equalsIgnoreCase("null")) {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(facebooklink);
            } else {
                profile_facebook_layout.setVisibility(View.GONE);

            }
        } else {
            profile_facebook_layout.setVisibility(View.GONE);
        }


        // The phone follows the same rules as the email, with show_phone "0" hiding it.
        if (phone != null) {
            if (!phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase("")) {
                if (!show_phone.equalsIgnoreCase("0")) {
                    profile_contact_num_layout.setVisibility(View.VISIBLE);
                    profile_phone_number.setText(phone);
                } else {
                    profile_contact_num_layout.setVisibility(View.GONE);
                }
            } else {
                profile_contact_num_layout.setVisibility(View.GONE);
            }

        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }

        // Picasso shows the placeholder until the image arrives; with no url the initials block is
        // shown instead and the image view is left as the layout has it.
        if (profileurl != null && !profileurl.equals("")) {
            Picasso.with(context)
                    .load("https://api.meetly.example/api/v2/files/" + profileurl + "?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(profileimage);
        } else {
            Utils util = new Utils();
            String initials = util.getInitialsFromFullname(name);
            prof_initials.setText(initials);
            rl_prof.setVisibility(View.VISIBLE);
        }


        // Every interest gets a label here, with no limit; the flow layout is emptied first
        // because addInterest only appends.
        if (interests != null && interests.size() > 0) {
            profile_interest_layout.setVisibility(View.VISIBLE);


            mFlexbox.removeAllViews();
            for (int i = 0; i < interests.size(); i++) {
                addInterest(mFlexbox, interests.get(i).getInterest(), true, i);
            }
        } else {
            profile_interest_layout.setVisibility(View.GONE);
            mFlexbox.setVisibility(View.GONE);
        }

        mFlexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // ColorDrawable(Color.TRANSPARENT) is fully transparent, so only the layout's own
        // background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        // The action depends on the current label. CHAT and INVITE both look for an existing
        // thread between the two users in this event before creating one, so a pair already
        // connected gets a toast instead of a duplicate thread.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invite.getText().equals("CHAT")) {

                    // Only the CHAT branch checks connectivity first. A non-200 response or a
                    // failed call does nothing, so the dialog stays open with ch still 1 until it
                    // is closed.
                    if (Utils.isConnected()) {

                        // Filter precedence: the outer parentheses around the two sender and
                        // receiver pairs make the eventid condition apply to both pairs.
                        String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appuseridd + ") or (senderid=" + appuseridd + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                        Log.v("ppp", "filter: " + filter);

                        restApi.getChatthread(filter, "updateon DESC")
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            if (response.code() == 200) {
                                                JSONObject jsonObject = null;
                                                String jsonData = response.body().string();
                                                System.out.println("FirstActivity.onResponse chathtreeeeeeee" + jsonData);
                                                jsonObject = new JSONObject(jsonData);
                                                JSONArray myArray;
                                                myArray = jsonObject.getJSONArray("resource");

                                                // An empty resource array means no thread exists
                                                // yet; "chat" makes insertChatThread1 create it as
                                                // already accepted and open the chat.
                                                if (myArray.length() == 0) {
                                                    insertChatThread1(position, appuseridd, dialog, email, main_rela, invite, "chat");
                                                } else {
                                                    Toast.makeText(context, "Already connected", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                    }
                                });

                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else if (invite.getText().toString().equalsIgnoreCase("INVITE")) {
                    // The INVITE branch sends the same lookup without a connectivity check, and
                    // creates the thread with an empty check, so it takes the pending
                    // newrequesterstatus.
                    String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + appuseridd + ") or (senderid=" + appuseridd + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
                    Log.v("ppp", "filter: " + filter);
                    restApi.getChatthread(filter, "updateon DESC")
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            JSONObject jsonObject = null;
                                            String jsonData = response.body().string();
                                            System.out.println("FirstActivity.onResponse chathtreeeeeeee" + jsonData);
                                            jsonObject = new JSONObject(jsonData);
                                            JSONArray myArray;
                                            myArray = jsonObject.getJSONArray("resource");
                                            if (myArray.length() == 0) {
                                                // An empty check string makes insertChatThread1 show
                                                // "Inviting..." and take the invitation path,
                                                // removing the row after a short delay.
                                                insertChatThread1(position, appuseridd, dialog, email, main_rela, invite, "");
                                            } else {
                                                Toast.makeText(context, "Already connected", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });


                } else {
                    // Any other label lands here, including "Inviting...", "Connecting...",
                    // "Invitation sent" or "Please try again later" set by insertChatThread1, so
                    // taps while a request is running send nothing more.
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Copies the window's current attributes so only width, height, gravity and animation
        // change, making a full-width sheet pinned to the bottom of the screen.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;  //this is where U can control the width of dialog1
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // this is where U can control the height of dialog1
        wmlp.gravity = Gravity.BOTTOM;

        // An exception from show is logged and the attributes below are still applied.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(wmlp);

    }

    /**
     * Creates the thread for showDialog1. check "chat" marks the thread accepted and opens
     * ChatActivity at once; any other check sends a pending invitation and removes the row after a
     * short pause. The button label shows progress in both cases.
     */
    private void insertChatThread1(int position, String appuseridd, final Dialog dialog, String email, final RelativeLayout main_rela, final TextView invite, String check) {
        if (!check.isEmpty()) {
            if (check.equalsIgnoreCase("chat")) {
                invite.setText("Connecting...");
            } else {
                invite.setText("Inviting...");
            }
        } else {
            invite.setText("Inviting...");
        }

        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        System.out.println("OverviewChatAdapter.insertChatThread1" + invite.getText().toString());

        // The same timestamp goes to the server, the local database row and the chat screen
        // extras, so all three agree.
        String updateon = Utils.getLocalDateToGMT();
        final CustomChatThread customChatThread;
        // Trace of the status: check "chat" gives "accepted"; check "" gives newrequesterstatus,
        // "requested" by default; any other non-empty check also gives newrequesterstatus.
        customChatThread = new CustomChatThread(eventid, senderid, appuseridd, senderid, !check.isEmpty() ? check.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus : newrequesterstatus, "", blockstatus, updateon);

        final RequestModel<CustomChatThread> requestModel = new RequestModel<CustomChatThread>();
        requestModel.add(customChatThread);

        // The request body is a RequestModel wrapping a single thread record.
        restApi.newrequestchatthreat(requestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String jsonData = response.body().string();
                                final ObjectMapper mapper = new ObjectMapper();
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode root = mapper.readTree(jsonData);
                                // Takes the new thread id from the first element of the response's
                                // resource array. If that array is missing or empty the exception
                                // is only logged, and the label stays at "Inviting..." or
                                // "Connecting...".
                                String chatThreadId = root.get("resource").get(0).get("chatthreadid").asText();
                                // The local copy records the same receiver and status that were
                                // sent to the server.
                                final ChatThreadItem chatThreadItem = new ChatThreadItem(chatThreadId, eventid, senderid, appuseridd, senderid, !check.isEmpty() && check.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);

                                if (check.isEmpty() || !check.equalsIgnoreCase("chat")) {
                                    invite.setText("Invitation sent");
                                    invite.setBackgroundColor(context.getResources().getColor(R.color.you_color));

                                    // The 500 ms delay keeps "Invitation sent" on screen for half
                                    // a second before the row and dialog go away.
                                    main_rela.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Removes the position captured when the row was
                                            // bound. notifyItemRangeChanged then rebinds every
                                            // following row so their click listeners capture new
                                            // positions: removing row 2 of 5 leaves 4 items and
                                            // rebinds from position 2 on.
                                            list.remove(position);
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position, list.size());
                                            dialog.dismiss();
                                            ch = 0;
                                            if (overviewClickListener != null) {
                                                // The listener gets the position that was removed,
                                                // after the list has already shrunk.
                                                overviewClickListener.onOverviewItemClick(position);

                                            }
                                            if (chatThreadItem != null) {
                                                DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                            }
                                        }
                                    }, 500);
                                } else {
                                    // The chat path does the same clean-up with no delay, then
                                    // saves the thread and opens the chat screen.
                                    list.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, list.size());
                                    dialog.dismiss();
                                    ch = 0;
                                    if (overviewClickListener != null) {
                                        overviewClickListener.onOverviewItemClick(position);
                                    }
                                    DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                    // FLAG_ACTIVITY_NEW_TASK is needed when an activity is started
                                    // from a context that is not an Activity, which the adapter's
                                    // context may be.
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("threadid", chatThreadId);
                                    intent.putExtra("update_on", updateon);

                                    if (blockstatus.equalsIgnoreCase("yes")) {

                                        if (Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                            intent.putExtra("block_stat", "yes");
                                        } else {
                                            intent.putExtra("block_stat", "no");
                                        }

                                    } else {
                                        intent.putExtra("block_stat", "no");
                                    }
                                    // The sender id passed on is the current user's, because the
                                    // current user created this thread.
                                    intent.putExtra("threadsenderid", senderid);
                                    context.startActivity(intent);
                                }


                            } else {
                                // A non-200 status only changes the label; the dialog stays open
                                // and ch stays 1 until the close button is used.
                                invite.setText("Please try again later");
                                invite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        // A network failure is shown the same way as a non-200 status.
                        invite.setText("Please try again later");
                        invite.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
                    }
                });
    }

    /**
     * Parses the user's id from its string form, so a non-numeric id throws here before any
     * request, and passes the adapter's thread list on for the label scan.
     */
    private void sendInvitationRequest(ResourceItemOne resourceItem, final RelativeLayout main_rela, final int position) {

        callProfileApi(resourceItem, Integer.parseInt(resourceItem.getAppuserid()), chatThreads1, main_rela, position);
    }

    /**
     * Clears the profile and interest state left by any earlier dialog, then fetches this user's
     * profile; showdialog runs only from the response.
     */
    private void callProfileApi(final ResourceItemOne resourceItem, final Integer appuserid, final ChatThreads chatThreads1, final RelativeLayout main_rela, final int position) {
        this.profileItem = new ResourceItem();
        this.mInterests = new HashMap<>();
        this.mUserInterests = new ArrayList<>();
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // The filter selects a single user, e.g. appuserid 42 gives "(appuserid=42)".
        String filter = "(appuserid=" + appuserid + ")";
        restApi.profileDetails(filter)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {

                            // Reads the first resource entry into a ResourceItem.
                            // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON array map to
                            // null where an object is expected. The two embedded relations are
                            // read separately into Interests and UserInterestsList when present.
                            profileItem = new ResourceItem();
                            String jsonData = response.body().string();
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(jsonData);
                            System.out.println(root.toString());
                            JsonNode resource = root.get("resource");
                            JsonNode child = resource.get(0);

                            profileItem = mapper.readValue(child.toString(), ResourceItem.class);


                            if (child.has("interests_by_userinterests")) {
                                Interests interests = mapper.readValue(child.get("interests_by_userinterests").toString(), Interests.class);
                                profileItem.setInterests(interests);
                            }

                            if (child.has("userinterests_by_appuserid")) {
                                UserInterestsList userInterests = mapper.readValue(child.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                                profileItem.setUserInterestsList(userInterests);
                            }



                            // Re-enables the tapped row after 200 ms. Nothing here disables
                            // it.
                            main_rela.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    main_rela.setEnabled(true);
                                }
                            }, 200);

                            // Name, bio, picture and contacts come from the row's resourceItem,
                            // while interests come from the fetched profileItem. An empty resource
                            // array or a missing body throws before this line, and the error is
                            // only logged, so no dialog appears.
                            showdialog(resourceItem.getUsername(), resourceItem.getBiography(), resourceItem.getProfileurl(), resourceItem.getEmail(), resourceItem.getPhone(), profileItem, chatThreads1, main_rela, position);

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
     * Profile dialog for the sheet opened from callProfileApi. Unlike showDialog1 it can be
     * cancelled by back or an outside touch, and it never touches ch. Its button label comes from
     * scanning chatThreads1.
     */
    private void showdialog(String name, String bio, String profileurl, String email, String phone, final ResourceItem resourceItem, final ChatThreads chatThreads1, final RelativeLayout main_rela, final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.network_dialog);
        TextView nameview = dialog.findViewById(R.id.name);
        TextView bio_details = dialog.findViewById(R.id.bio_details);
        TextView prof_initials = dialog.findViewById(R.id.prof_initials);
        View view_d = dialog.findViewById(R.id.view_d);
        RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        TextView profile_email_id = dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = dialog.findViewById(R.id.profile_phone_number);
        final TextView invite = dialog.findViewById(R.id.invite);
        final ImageView profileimage = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);
        LinearLayout profile_contact_num_layout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = dialog.findViewById(R.id.profile_email_layout);
        FlowLayout mFlexbox = dialog.findViewById(R.id.flexbox);
        // Here the divider gets a plain background colour instead of a tinted drawable.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {

            String colortheme = PrefUtil.getString(context, "eventtheme");
            view_d.setBackgroundColor(Color.parseColor(colortheme));
            invite.setBackgroundColor(Color.parseColor(colortheme));

        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        nameview.setText(name);

        bio_details.setText(bio);
        // Unlike showDialog1, the email section is always shown, whatever value the email has.
        profile_email_id.setText(email);
        profile_email_layout.setVisibility(View.VISIBLE);

        if (phone != null && !phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase("")) {
            profile_contact_num_layout.setVisibility(View.VISIBLE);
            profile_phone_number.setText(phone);
        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }


        if (profileurl != null && !profileurl.equals("")) {
            Picasso.with(context)
                    .load("https://api.meetly.example/api/v2/files/" + profileurl + "?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(profileimage);
        } else {
            Utils util = new Utils();
            String initials = util.getInitialsFromFullname(name);
            prof_initials.setText(initials);
            rl_prof.setVisibility(View.VISIBLE);
        }


        // Indexes the profile's interests by id, then appends the user's interest entries in
        // response order; the labels below follow that user-interest order.
        if (profileItem.getInterests() != null && (this.profileItem != null) && (this.profileItem.getInterests() != null)){

            for (int i = 0; i < this.profileItem.getInterests().size(); i++){
                this.mInterests.put(this.profileItem.getInterests().get(i).getInterestid(), this.profileItem.getInterests().get(i));
            }

             if (this.profileItem.getUserInterestsList() != null){
                for (int i = 0; i < this.profileItem.getUserInterestsList().size(); i++)
                    this.mUserInterests.add(this.profileItem.getUserInterestsList().get(i));
            }


            mFlexbox.removeAllViews();
            // Show at most four interests, then a "+N" label for the rest
            for (int i = 0; i < profileItem.getInterests().size(); i++) {
                this.pos = i;
                String InterestKey = this.mUserInterests.get(i).getInterestid();
                Interest ii = this.mInterests.get(InterestKey);
                if (ii != null) {
                    addInterest(mFlexbox, ii.getInterest(), true,i);
                    if (i == 3){
                        break;
                    }
                }
            }

                // The "+N" count is the number of user interests beyond four, whether or not they
                // matched: seven entries give "+3".
                if (this.mUserInterests.size() > 4) {
                    addInterest(mFlexbox, "+" + (this.mUserInterests.size() - 4), true, 4);
                }


        } else {
            mFlexbox.setVisibility(View.GONE);
        }

        mFlexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);


        // && binds tighter than ||, so a thread counts when its status is requested or accepted
        // and the user sent it, or when the user received it, whatever its status.
        for (int i = 0; i < chatThreads1.getThreads().size(); i++) {

            if (((chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("requested")) || (chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("accepted"))) && (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getSenderid()) || (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getReceiverid())) {

                // A thread marked blocked where the blocker is not the viewed user. With the
                // global block status set, the button reads UNBLOCK and stays enabled; otherwise
                // it shows a disabled INVITED. The scan stops either way.
                if (chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes") && chatThreads1.getThreads().get(i).getAppuser_by_blockby().getAppuserid() != resourceItem.getAppuserid()) {
                    if (fisrtTime == 0) {
                        if (chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes")) {
                            QuaretroApplication.setBlockStatus(true);
                        } else {
                            QuaretroApplication.setBlockStatus(false);
                        }
                        fisrtTime = 1;
                    }
                    if (QuaretroApplication.isBlockStatus()) {
                        invite.setEnabled(true);
                        invite.setText("Unblock".toUpperCase());
                        flag = 3;
                    } else {
                        invite.setEnabled(false);
                        invite.setText("Invited".toUpperCase());
                        invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                        flag = 1;
                    }
                    break;
                } else {
                    // An unblocked thread that involves the viewed user. UNBLOCK does not stop the
                    // scan, so a later match can replace the label; INVITED stops it.
                    if ((chatThreads1.getThreads().get(i).getSenderid() == resourceItem.getAppuserid()) || (chatThreads1.getThreads().get(i).getReceiverid() == resourceItem.getAppuserid())) {
                        if (QuaretroApplication.isBlockStatus()) {
                            invite.setEnabled(true);
                            invite.setText("Unblock".toUpperCase());
                            invite.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            flag = 1;
                        } else {
                            invite.setEnabled(false);
                            invite.setText("Invited".toUpperCase());
                            invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                            flag = 1;
                            break;
                        }
                    }
                }

            }
        }

        if (flag == 0) {
            invite.setEnabled(true);
            invite.setText("Invite".toUpperCase());
        }
        // Dismisses first, so a later label change from the request applies to a closed dialog.
        // INVITE starts thread creation and UNBLOCK updates the existing thread; a disabled
        // INVITED button never fires.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (invite.getText().equals("INVITE")) {
                    getChatThread(resourceItem.getAppuserid(), invite, main_rela, position);
                } else if (invite.getText().equals("UNBLOCK")) {
                    int receiverid = 0, senderid = 0, chatid = 0;
                    // The last matching thread wins. If none matches, all ids stay 0 and
                    // unblockChat is sent with thread id "0".
                    for (int i = 0; i < chatThreads1.getThreads().size(); i++) {
                        if (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getSenderid()) {
                            // Keeps the thread's own direction: when the viewed user sent the
                            // thread they remain the sender and the current user the receiver, and
                            // the reverse when they received it.
                            senderid = resourceItem.getAppuserid();
                            receiverid = Integer.parseInt(QuaretroApplication.getAppUserId());
                            chatid = chatThreads1.getThreads().get(i).getChatthreadid();
                        } else if (resourceItem.getAppuserid() == chatThreads1.getThreads().get(i).getReceiverid()) {
                            receiverid = resourceItem.getAppuserid();
                            senderid = Integer.parseInt(QuaretroApplication.getAppUserId());
                            chatid = chatThreads1.getThreads().get(i).getChatthreadid();
                        }
                    }
                    unblockChat(senderid, receiverid, String.valueOf(chatid), invite);
                }
            }
        });

        // Same bottom-sheet window set-up as showDialog1, but with the DialogAnimationFromBottom
        // style, and show is called without a try.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());

        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;  //this is where U can control the width of dialog1
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // this is where U can control the height of dialog1
        wmlp.gravity = Gravity.BOTTOM;

        if (!dialog.isShowing()) {
            dialog.show();
        }
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
        dialog.getWindow().setAttributes(wmlp);

    }

    /**
     * Does nothing when offline. Any response, including a non-200 one, leads to insertChatThread,
     * since the body is not read; a failed call does nothing.
     */
    private void getChatThread(final int appuserid, final TextView invite, final RelativeLayout fl, final int position) {

        if (Utils.isConnected()) {
            String senderid = QuaretroApplication.APP_USER_ID;
            String filter = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and (senderid=" + senderid + ")and(receiverid=" + appuserid + ") or (senderid=" + appuserid + ") and (receiverid=" + senderid + ")";
            Log.v("ppp", "filter: " + filter);
            restApi.getChatthread(filter, "updateon DESC")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            insertChatThread(String.valueOf(appuserid), invite, fl, position);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        }

    }

    /**
     * Creates a thread for showdialog's INVITE action. Its status and block values come from the
     * shared fields, so a button reading unblock (any case) switches them to "accepted" and "no"
     * for this call and every later one.
     */
    private void insertChatThread(String appuseridd, final TextView invite, final RelativeLayout fl, final int position) {
        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        // Uses Utils.getCurrentTimeStamp as a string here, while insertChatThread1 uses
        // Utils.getLocalDateToGMT.
        String updateon = "" + Utils.getCurrentTimeStamp();


        if (invite.getText().toString().equalsIgnoreCase("unblock")) {
            newrequesterstatus = "accepted";
            blockstatus = "no";

        }

        final CustomChatThread customChatThread;
        customChatThread = new CustomChatThread(eventid, senderid, appuseridd, senderid, newrequesterstatus, "", blockstatus, updateon);

        final RequestModel<CustomChatThread> requestModel = new RequestModel<CustomChatThread>();
        requestModel.add(customChatThread);

        restApi.newrequestchatthreat(requestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // The status code is not checked; a body without a resource array
                            // throws and is only logged, leaving the button and list unchanged.
                            String jsonData = response.body().string();
                            final ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(jsonData);
                            String chatThreadId = root.get("resource").get(0).get("chatthreadid").asText();
                            notifyDataSetChanged();
                            final ChatThreadItem chatThreadItem = new ChatThreadItem(chatThreadId, eventid, senderid, appuseridd, senderid, newrequesterstatus, "", blockstatus, updateon);
                            invite.setText("INVITED");
                            invite.setEnabled(false);
                            invite.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                            fl.setTag("INVITED");
                            // Setting flag means every later showdialog skips the default INVITE
                            // label.
                            flag = 1;
                            fl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Same removal and rebind as in insertChatThread1, using the
                                    // position captured when the row was bound, after a 500 ms
                                    // delay; the local database insert below runs at once.
                                    list.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, list.size());
                                }
                            }, 500);

                            DBAccessHelper.instance(context).insertChatThread(chatThreadItem);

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
     * Appends one label to the flow layout, so callers clear it first when rebuilding. The
     * typeface is loaded from assets on each call, and the 10 px spacing is set again for every
     * label.
     */
    private void addInterest(FlowLayout mFlexbox, String interest, boolean useTags, int interestid) {
        TextView v = buildLabel(interest);
        v.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf"));
        mFlexbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mFlexbox.addView(v);
        mFlexbox.setChildSpacing(10);
    }

    /**
     * Makes a 12sp label on the label_bg background, with 10dp horizontal and 5dp vertical padding
     * converted to pixels by Util.dpToPx. The text takes the event colour only when the eventtheme
     * preference is set.
     */
    private TextView buildLabel(String s) {
        final TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf"));
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            tv.setTextColor(Color.parseColor(PrefUtil.getString(context, "eventtheme")));
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setBackgroundResource(R.drawable.label_bg);
        int paddingHor = Util.dpToPx(10);
        int paddingVer = Util.dpToPx(5);
        tv.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);

        return tv;
    }

    /**
     * Rewrites the thread as accepted and not blocked, with the current user recorded as the one
     * who acted. Any parsed response sets the button to INVITED and clears the global block
     * status; a failed call changes nothing.
     */
    public void unblockChat(int sendderid, int receiverid, String threadid, TextView inviteBtn) {
        String senderId = QuaretroApplication.APP_USER_ID;
        String by_user_id = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String sender_id = String.valueOf(sendderid);
        String receiver_id = String.valueOf(receiverid);
        String updateon = "" + Utils.getCurrentTimeStamp();
        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(threadid, eventid, sender_id, receiver_id, by_user_id,
                "accepted", "", "no", updateon);
        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadDataModel);
        restApi.updateChatThread(requestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String jsonData = response.body().string();
                            Log.v("ppp", jsonData);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(jsonData);
                            System.out.println(root.toString());
                            inviteBtn.setText("INVITED");
                            QuaretroApplication.setBlockStatus(false);
                            inviteBtn.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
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
     * Opens the chat for an existing thread and passes the other party as the appuser extra.
     * block_stat is "yes" only when the thread is blocked and the current user is the one who
     * blocked it, in which case the current user's id must parse as an int.
     */
    private void sendToChatScreen(ChatThread chatThread) {
        Intent intent = new Intent(context, ChatActivity.class);
        AppUser appuser = (chatThread.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ? chatThread.getAppuser_by_receiverid() : chatThread.getAppuser_by_senderid());
        intent.putExtra("threadid", String.valueOf(chatThread.getChatthreadid()));
        intent.putExtra("update_on", chatThread.getUpdatedon());
        intent.putExtra("appuser", appuser);
        if (chatThread.getBlockstatus().equalsIgnoreCase("yes")) {

            if (chatThread.getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                intent.putExtra("block_stat", "yes");
            } else {
                intent.putExtra("block_stat", "no");
            }

        } else {
            intent.putExtra("block_stat", "no");
        }
        intent.putExtra("threadsenderid", chatThread.getSenderid());
        intent.putExtra("threadsenderid", chatThread.getSenderid());

        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // One row per list entry, so rows removed from the list disappear from the count.
        return list.size();
    }

    /**
     * Holds the row views found once per inflated layout, so binding does not look them up again
     * each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        MontserratTextView mutual_count;

        MontserratTextView name;
        MontserratTextView name1, add_request;
        RelativeLayout cross, prof_name_img, main_rel, add_rela, pulse_rela;
        RoundedImageView prof_image;
        MontserratTextView prof_initials;
        LinearLayout req_lin;
        PulsatorLayout pulse;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            prof_name_img = itemView.findViewById(R.id.prof_name_img);
            prof_image = itemView.findViewById(R.id.prof_image);
            prof_initials = itemView.findViewById(R.id.prof_initials);
            main_rel = itemView.findViewById(R.id.main_rel);
            req_lin = itemView.findViewById(R.id.req_lin);
            add_request = itemView.findViewById(R.id.add_request);
            name1 = itemView.findViewById(R.id.name1);
            pulse_rela = itemView.findViewById(R.id.pulse_rela);
            pulse = itemView.findViewById(R.id.pulse);


        }
    }
}
