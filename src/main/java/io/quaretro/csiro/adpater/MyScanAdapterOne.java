/*
 * Shows a list of scanned attendees in a RecyclerView, where each row has a profile photo or
 * initials, interest chips, a username and a saved note. Tapping a row opens a full-width dialog
 * at the bottom of the screen with the attendee's profile details, contact and social fields (each
 * gated by its own show flag), and an editable note. Saving the note sends it to the server
 * through the REST service; on success the text is also written back into scansList and the list
 * is redrawn. When the networking preference is on, the dialog also looks up an existing chat
 * thread, and if one is found the invite button opens ChatActivity. The context must be an
 * Activity, because the keyboard helpers cast it to one, and the stored "eventtheme" color tints
 * buttons and chips throughout.
 */
package io.quaretro.csiro.adpater;

import android.app.Activity;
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
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.event.interests.Scans;
import com.taltetra.quaretro.event.interests.ScansList;
import com.taltetra.quaretro.model.PatchNote;
import com.taltetra.quaretro.model.RequestModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds Scans entries from a ScansList to rows and owns the profile dialog and its network calls,
 * so all UI work here runs against the single context given to the constructor.
 */
public class MyScanAdapterOne extends RecyclerView.Adapter<MyScanAdapterOne.ViewHolder>
{

    /**
     * Service proxy used both for the chat thread lookup and for the note update; the save handler
     * fetches it again before each save.
     */
    RestApi restApi;

    /**
     * Used to inflate the dialog, load images, read preferences and start ChatActivity; it is cast
     * to Activity in the edit and save handlers.
     */
    Context context;

    /**
     * Backing list indexed by adapter position; a successful note save changes the entry in place,
     * so this adapter and any other holder of the same list see the new note.
     */
    ScansList scansList;

    /**
     * Keeps the list reference as given, so the list is shared with the caller, and creates the
     * REST service once for the dialog's chat lookup.
     */
    public MyScanAdapterOne(ScansList scans,Context con)
    { this.scansList=scans;
        this.context=con;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add the view to the parent twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_user_scan_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

         // The entry is final so the click listener below can capture it, along with the position
         // i as it was at bind time.
         final Scans scans=scansList.get(i);

        // A photo is shown only when the profile id is non-null, non-empty and not the literal
        // text "null" in any case; every other value falls back to initials.
        if(scans.getProfileurl()!=null && !scans.getProfileurl().equals("") && !scans.getProfileurl().equalsIgnoreCase("null"))
        {
            viewHolder.prof_image.setVisibility(View.VISIBLE);
            viewHolder.prof_name_img.setVisibility(View.GONE);

            // The profile id is placed between a fixed file-endpoint prefix and a query string to
            // form the download URL.
            String url="https://api.backend.example/api/v2/files/"+scans.getProfileurl()+"?api_key=YOUR_API_KEY";

            // Both listener callbacks return false, which tells Glide the event was not consumed,
            // so Glide still sets the loaded image or handles the failure itself.
            Glide.with(context)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    })
                    .into(viewHolder.prof_image);
        }
        else
        {
            // Both visibility branches are always set, because recycled holders would otherwise
            // keep the photo or initials state of an earlier row.
            viewHolder.prof_image.setVisibility(View.GONE);
            viewHolder.prof_name_img.setVisibility(View.VISIBLE);

            Utils mUtils = new Utils();
            String charcters= mUtils.getInitialsFromFullname(scans.getUsername());
            // A period is appended to whatever initials the helper returns, so initials "AB"
            // display as "AB.".
            viewHolder.prof_initials.setText(charcters+".");
        }


        // Chips are always cleared, and rebuilt only when the scan has at least one interest.
        viewHolder.flowlayout1.removeAllViews();
        if (scans.getUser_interests()!=null && scans.getUser_interests().size()>0)
        {
            for (int interestindex = 0; interestindex < scans.getUser_interests().size(); interestindex++)
            {
                // Chips are added in list order and built by addInterest1, so they use the row
                // label style rather than the dialog style.
                addInterest1(viewHolder.flowlayout1,  scans.getUser_interests().get(interestindex).getInterest(), true, interestindex);
            }
        }

        viewHolder.username.setText(scans.getUsername());

        // An empty, null or "null" note shows blank text; the explicit empty string clears any
        // note left over from a recycled row.
        if(!TextUtils.isEmpty(scans.getNote()) && !scans.getNote().equalsIgnoreCase("null"))
        {
            viewHolder.note.setText(scans.getNote());
        }
        else
        {
            viewHolder.note.setText("");
        }


        // Each bind replaces the row's listener, so a click always opens the dialog for the scan
        // that was bound most recently.
        viewHolder.main_rela.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialog1(scans.getUsername(), scans.getBiography(), scans.getProfileurl(),
                scans.getPhone(),scans.getEmail(), scans.getUser_interests(),i,String.valueOf(scans.getAppuserid()),
                        scans.getLinkedinlink(), scans.getTwitterlink(), scans.getFacebooklink(), scans.getShow_email(),
                        scans.getShow_phone(),scans.getShow_social(),scans.getInstitution(),scans.getJobtitle(),
                        scans.getChatthreadid(),scans.getNote(),scans.getScanid(),viewHolder.note);

            }
        });




    }

    /**
     * Builds and shows the profile dialog for one scan, where listPosition and scanid identify the
     * entry that the note save updates. Views are looked up first, then the theme and listeners
     * are applied, fields are filled or hidden, images and chips are loaded, an optional chat
     * lookup is started, and finally the dialog is shown and its window is sized.
     */
    private void showDialog1(String username, String biography, String profileurl, String phone, String email, List<InterestsItem> userInterests, final int listPosition, String userId, String linkedinUrl, String twitterUrl, String facebookUrl, String showEmail, String showPhone, String showSocial, String inst, String jobTitle, String chatthreadid, final String notes, final String scanid, final MontserratTextView note)
    {
        final Dialog dialog=new Dialog(context);
        // Android requires a window feature to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView name = dialog.findViewById(R.id.name);
        TextView bio = dialog.findViewById(R.id.bio_details);
        TextView profileinitial = (TextView) dialog.findViewById(R.id.prof_initials);
        View view_d = (View) dialog.findViewById(R.id.view_d);
        RelativeLayout rl_profile = (RelativeLayout) dialog.findViewById(R.id.rl_prof);

        TextView profile_email_id = dialog.findViewById(R.id.profile_email_id);
        TextView profile_phone_number = dialog.findViewById(R.id.profile_phone_number);
        TextView invite = (TextView) dialog.findViewById(R.id.invite);

        ImageView profile = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);

        LinearLayout profile_contact_num_layout = (LinearLayout) dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = (LinearLayout) dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = (LinearLayout) dialog.findViewById(R.id.profile_interest_layout);

        LinearLayout note_lin = (LinearLayout) dialog.findViewById(R.id.note_lin);
        final MontserratTextView edit_note = (MontserratTextView) dialog.findViewById(R.id.edit_note);
        final MontserratTextView save_note = (MontserratTextView) dialog.findViewById(R.id.save_note);
        final MontserratEditText note_edit = (MontserratEditText) dialog.findViewById(R.id.note_edit);

        // The note section is always visible, and the edit box starts with the note text as it was
        // passed in.
        note_lin.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(notes) && !notes.equalsIgnoreCase("null") )
        {
            note_edit.setText(notes);
        }
        else
        {

            note_edit.setText(notes);

        }

        LinearLayout profile_twitter_layout = (LinearLayout) dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = (LinearLayout) dialog.findViewById(R.id.profile_linkedin_layout);
        LinearLayout profile_facebook_layout = (LinearLayout) dialog.findViewById(R.id.profile_facebook_layout);

        MontserratTextView profile_twitter_link = (MontserratTextView) dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link = (MontserratTextView) dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link = (MontserratTextView) dialog.findViewById(R.id.profile_facebook_link);

        MontserratTextView inst_details = (MontserratTextView) dialog.findViewById(R.id.inst_details);
        MontserratTextView job_details = (MontserratTextView) dialog.findViewById(R.id.job_details);

        LinearLayout ll_inst = (LinearLayout) dialog.findViewById(R.id.inst_lin);
        LinearLayout ll_job = (LinearLayout) dialog.findViewById(R.id.job_lin);

        LinearLayout ll_biography = (LinearLayout) dialog.findViewById(R.id.bio_lin);



        // The invite label becomes "CHAT" only when the stored invites value is non-empty and
        // equals "false" in any case; otherwise the label from the layout stays.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty())
        {
            if (PrefUtil.getString(context,TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false"))
            {
                invite.setText("CHAT");
            }

        }


        final FlowLayout flowLayout = (FlowLayout) dialog.findViewById(R.id.flexbox);



        // Color.parseColor throws IllegalArgumentException for a value that is not a color string
        // such as "#1A2B3C", so the stored theme must hold a valid color.
        String colorCode = "";
        if (!PrefUtil.getString(context, "eventtheme").isEmpty())
        {
            colorCode = PrefUtil.getString(context, "eventtheme");
            // SRC_IN keeps the shape of the divider's background drawable and replaces its color
            // with the theme color; the background must be non-null.
            view_d.getBackground().setColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.SRC_IN);
            // Starts as white when a theme is set; the chat lookup later repaints it in the theme
            // color if a thread exists.
            invite.setBackgroundColor(Color.parseColor("#FFFFFF"));
            save_note.setTextColor(Color.parseColor(colorCode));
            edit_note.setTextColor(Color.parseColor(colorCode));
        }
        // Entering edit mode focuses the box, shows the cursor, moves the selection to the end of
        // the text, swaps Edit for Save and opens the keyboard through an Activity cast of
        // context.
        edit_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                note_edit.requestFocus();
                note_edit.setCursorVisible(true);
                note_edit.setSelection(note_edit.length());
                save_note.setVisibility(View.VISIBLE);
                edit_note.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard((Activity) context);

            }
        });

        // When offline, only a toast is shown and the box stays in edit mode with Save visible.
        // When online, the buttons switch back to Edit before the request, and the callbacks
        // restore Save if the request fails.
        save_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isConnected()) {
                    Toast.makeText(context, context.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                } else {

                    CommonHelperClass.hideSoftKeyboard((Activity) context);
                    edit_note.setVisibility(View.VISIBLE);
                    save_note.setVisibility(View.GONE);

                    PatchNote patchNote = new PatchNote();
                    // scanid must be a decimal integer string; for example, "215" becomes id 215,
                    // while null or non-digit text throws NumberFormatException at this point.
                    patchNote.setId(Integer.parseInt(scanid));
                    // Surrounding whitespace is removed, so "  met at booth  " is sent as "met at
                    // booth".
                    patchNote.setNote(note_edit.getText().toString().trim());

                    RequestModel<PatchNote> requestModel = new RequestModel<>();
                    // The single patch record is wrapped in a RequestModel that acts as a list,
                    // which is the body shape the update endpoint receives.
                    requestModel.add(patchNote);
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    restApi.updateNoteInUserscans(requestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // Only an exact 200 counts as success. Any other code restores
                                // Save and shows a toast.
                                if (response.code() == 200) {
                                    edit_note.setVisibility(View.VISIBLE);
                                    save_note.setVisibility(View.GONE);
                                    // The same trimmed text is written into the list entry at the
                                    // position captured when the row was clicked, so the row shows
                                    // the new note without reloading.
                                    scansList.get(listPosition).setNote(note_edit.getText().toString().trim());

                                    // Rebinding every row re-runs onBindViewHolder, which
                                    // refreshes the row's note text and its click listener with
                                    // the updated scan.
                                    notifyDataSetChanged();
                                    Toast.makeText(context, "Note is added successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    save_note.setVisibility(View.VISIBLE);
                                    edit_note.setVisibility(View.GONE);
                                    Toast.makeText(context, "Note could not be saved", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                // Any exception in the response handling is only printed, leaving
                                // the buttons as they were before the response arrived.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On a transport failure, Save is shown again and the edited text
                            // stays in the box, so the user can retry.
                            save_note.setVisibility(View.VISIBLE);
                            edit_note.setVisibility(View.GONE);
                            Toast.makeText(context, "Note could not be saved", Toast.LENGTH_SHORT).show();
                        }
                    });

                }


            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is the only way to close the dialog, because outside touches and
                // Back are disabled further down.
                dialog.dismiss();
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so a missing institution, job title or
        // biography hides its whole section.
        if (!TextUtils.isEmpty(inst))
        {
            ll_inst.setVisibility(View.VISIBLE);

            inst_details.setText(inst);
        }else{
            ll_inst.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(jobTitle))
        {
            ll_job.setVisibility(View.VISIBLE);

            job_details.setText(jobTitle);
        }else{
            ll_job.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(biography))
        {
            ll_biography.setVisibility(View.VISIBLE);

            bio.setText(biography);
        }else{
            ll_biography.setVisibility(View.GONE);

        }


        name.setText(username);

        // Email is shown only when it is non-null, non-empty, not "null" in any case, and
        // showEmail is not "0". For example, showEmail "0" hides a valid email. When an email is
        // present, showEmail must be non-null.
        if (email != null)
        {
            if (!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase(""))
            {
                if(!showEmail.equalsIgnoreCase("0"))
                {
                    profile_email_layout.setVisibility(View.VISIBLE);
                    profile_email_id.setText(email);
                }
                else
                {
                    profile_email_layout.setVisibility(View.GONE);
                }
            }
            else
            {
                profile_email_layout.setVisibility(View.GONE);
            }
        }
        else
        {
            profile_email_layout.setVisibility(View.GONE);
        }

        // LinkedIn, Twitter and Facebook are all gated by the same showSocial flag, so showSocial
        // "0" hides all three even when their links are present.
        if (linkedinUrl != null)
        {
            if (!linkedinUrl.isEmpty() && !linkedinUrl.equalsIgnoreCase("null") && !linkedinUrl.equalsIgnoreCase(""))
            {
                if(!showSocial.equalsIgnoreCase("0"))
                {
                    profile_linkedin_layout.setVisibility(View.VISIBLE);
                    profile_linkedin_link.setText(linkedinUrl);
                }
                else
                {
                    profile_linkedin_layout.setVisibility(View.GONE);
                }
            }
            else
            {
                profile_linkedin_layout.setVisibility(View.GONE);
            }

        }
        else
        {
            profile_linkedin_layout.setVisibility(View.GONE);
        }


        if (twitterUrl != null)
        {
            if (!twitterUrl.isEmpty() && !twitterUrl.equalsIgnoreCase("null") && !twitterUrl.equalsIgnoreCase(""))
            {
                if(!showSocial.equalsIgnoreCase("0"))
                {
                    profile_twitter_layout.setVisibility(View.VISIBLE);
                    profile_twitter_link.setText(twitterUrl);
                }
                else
                {
                    profile_twitter_layout.setVisibility(View.GONE);
                }

            }
            else
            {
                profile_twitter_layout.setVisibility(View.GONE);
            }
        }
        else
        {
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if (facebookUrl != null)
        {
            if (!facebookUrl.isEmpty() && !facebookUrl.equalsIgnoreCase("null") && !facebookUrl.equalsIgnoreCase(""))
            {
                if(!showSocial.equalsIgnoreCase("0"))
                {
                    profile_facebook_layout.setVisibility(View.VISIBLE);
                    profile_facebook_link.setText(facebookUrl);

                }
                else
                {
                    profile_facebook_layout.setVisibility(View.GONE);
                }
            }
            else
            {
                profile_facebook_layout.setVisibility(View.GONE);
            }

        }
        else
        {
            profile_facebook_layout.setVisibility(View.GONE);
        }


        // The phone number follows the same rules as email, using showPhone as its flag.
        if (phone != null)
        {
            if (!phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase(""))
            {
                if(!showPhone.equalsIgnoreCase("0"))
                {
                    profile_contact_num_layout.setVisibility(View.VISIBLE);
                    profile_phone_number.setText(phone);
                }
                else
                {
                    profile_contact_num_layout.setVisibility(View.GONE);
                }
            }
            else
            {
                profile_contact_num_layout.setVisibility(View.GONE);

            }
        }
        else
        {
            profile_contact_num_layout.setVisibility(View.GONE);
        }

        // Picasso shows the placeholder drawable while the photo loads. Without a profile id, the
        // initials container is shown instead, and here no period is appended to the initials.
        if (profileurl != null && !profileurl.equals(""))
        {
            String url = "https://api.backend.example/api/v2/files/" + profileurl + "?api_key=YOUR_API_KEY";
            Picasso.with(context).load(url).placeholder(R.drawable.placeholder).into(profile);
        }
        else {
            Utils mUtils = new Utils();
            String firstchar_name = mUtils.getInitialsFromFullname(username);
            profileinitial.setText(firstchar_name);

            rl_profile.setVisibility(View.VISIBLE);
        }

        // Chips are cleared before rebuilding. With no interests, both the section and the flow
        // layout are hidden.
        if (userInterests != null && userInterests.size() > 0)
        {
            profile_interest_layout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (int i = 0; i < userInterests.size(); i++) {
                addInterest(flowLayout, userInterests.get(i).getInterest(), true, i);
            }
        } else {
            profile_interest_layout.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
        // The chat lookup runs only when the networking preference equals "1" in any case. It
        // takes the user and event ids from the list entry at listPosition, not from the
        // parameters.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).isEmpty()) {
            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")) {
                loadChatChathread(String.valueOf(scansList.get(listPosition).getAppuserid()), scansList.get(listPosition).getEventid(), invite);
            }

        }

        // Setting a listener, even an empty one, makes the flow layout clickable, so taps on it
        // are consumed there.
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A transparent window background means only the layout's own background is drawn around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the next line, this leaves the close button as the only way to dismiss the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The params copy the current window attributes and then change only the width, height and
        // gravity, so the dialog spans the screen width at the bottom and wraps its height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // Dialog.show can throw, for example BadTokenException once the Activity's window is gone,
        // so the error is caught and printed instead of crashing.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slide animation and layout params are applied to the window after show, together in
        // a single setAttributes call.
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);
    }




    private void updateNoteToServer(String notes)
    {
    }

    // Looks up an existing chat thread between the current user and this attendee, in either direction.
    private void loadChatChathread(String toUserId, String eventid, final TextView invite) {
        // For example, with eventid 7, the current user 12 and the attendee 40, the filter reads
        // "(eventid=7) and (senderid=12)and(receiverid=40) or (eventid=7) and (senderid=40) and (receiverid=12)".
        // The ids are concatenated as raw text, unquoted.
        String strFilter = "(eventid=" + eventid + ") and (senderid=" + QuaretroApplication.APP_USER_ID + ")and(receiverid=" + toUserId + ")" +
                " or (eventid=" + eventid + ") and (senderid=" + toUserId + ") and (receiverid=" + QuaretroApplication.APP_USER_ID + ")";


        // The filter is logged verbose under tag "ppp" before the request is sent.
        Log.v("ppp", "filter: " + strFilter);

        // Results are sorted by updateon newest first, so index 0 below is the most recently
        // updated thread.
        restApi.getChatthread(strFilter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // Only a 200 response is parsed. The body is read once with string() and must
                    // be non-null.
                    if (response.code() == 200) {

                        String strRespnse = response.body().string();
                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + strRespnse);

                        JSONObject jsonObject = new JSONObject(strRespnse);
                        // The response must hold a "resource" array; a missing key throws
                        // JSONException, which the catch below prints.
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");

                        // An empty array means no thread exists yet, so the invite button keeps
                        // its earlier label and any listener set elsewhere.
                        if (jsonArray.length() != 0) {
                            final String chatthreadid = jsonArray.getJSONObject(0).getString("chatthreadid");
                            String senderid = jsonArray.getJSONObject(0).getString("senderid");
                            jsonArray.getJSONObject(0).getString("receiverid");
                            // getString throws when any of these keys is missing, which abandons
                            // the whole update of the invite button.
                            final String blockstatus = jsonArray.getJSONObject(0).getString("blockstatus");
                            final String updateon = jsonArray.getJSONObject(0).getString("updateon");

                            // The theme color replaces the white background set in showDialog1,
                            // marking the button as a live chat link.
                            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                                String colorCode = PrefUtil.getString(context, "eventtheme");
                               invite.setBackgroundColor(Color.parseColor(colorCode));
                            }

                            invite.setText("CHAT");

                            invite.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // blockstatus is normalized for ChatActivity: "YES" or
                                            // "yes" becomes "yes", and any other value, including
                                            // "", becomes "no".
                                            Intent intent = new Intent(context, ChatActivity.class);
                                            intent.putExtra("threadid", chatthreadid);
                                            intent.putExtra("update_on", updateon);
                                            if (blockstatus.equalsIgnoreCase("yes")) {
                                                intent.putExtra("block_stat", "yes");
                                            } else {
                                                intent.putExtra("block_stat", "no");
                                            }
                                            intent.putExtra("threadsenderid", senderid);
                                            context.startActivity(intent);

                                        }
                                    }
                            );

                        }
                    }


                } catch (Exception e) {
                    // Parse or read errors are printed, and the invite button stays as it was
                    // before the lookup.
                    e.printStackTrace();
                }


            }

            // A network failure is ignored, so the dialog simply keeps its original invite button.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Adds one styled chip to the dialog's flow layout. The spacing value 10 is passed straight to
     * the FlowLayout on every call, and the empty listener keeps the layout clickable.
     */
    private void addInterest(final FlowLayout flowLayout, String item, boolean deletable, int position) {
        final TextView label = buildLabel(item);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        label.setTypeface(font);
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        flowLayout.addView(label);
        flowLayout.setChildSpacing(10);
    }

    /**
     * Row version of addInterest: it builds the chip with buildLabel1 and otherwise takes the same
     * steps on the row's flow layout.
     */
    private void addInterest1(final FlowLayout flowLayout, String item, boolean deletable, int position) {
        final TextView label = buildLabel1(item);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        label.setTypeface(font);
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        flowLayout.addView(label);
        flowLayout.setChildSpacing(10);
    }

    /**
     * Builds a row chip: Montserrat Medium loaded from assets on each call, the theme text color
     * when one is stored, 12sp text, the label_bg background, and padding of 10dp horizontally and
     * 5dp vertically converted to pixels.
     */
    private TextView buildLabel1(String text) {
        TextView label = new TextView(context);
        label.setText(text);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        label.setTypeface(font);
        String labelcolor = "";
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            labelcolor = PrefUtil.getString(context, "eventtheme");
            label.setTextColor(Color.parseColor(labelcolor));
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setBackgroundResource(R.drawable.label_bg);
        label.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));

        return label;
    }

    /**
     * Builds a dialog chip with the same font, theme color, size, background and padding as
     * buildLabel1.
     */
    private TextView buildLabel(String text) {
        TextView label = new TextView(context);
        label.setText(text);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        label.setTypeface(font);
        String labelcolor = "";
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            labelcolor = PrefUtil.getString(context, "eventtheme");
            label.setTextColor(Color.parseColor(labelcolor));
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setBackgroundResource(R.drawable.label_bg);
        label.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));

        return label;
    }

    @Override
    public int getItemCount()
    {
        // The row count is read from the shared list each time, so changes made to the list only
        // show after a notify call.
        return scansList.size();
    }

    /**
     * Caches the row's views once per inflated row, so onBindViewHolder only sets content and
     * never searches the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        RoundedImageView prof_image;
        MontserratTextView prof_initials;
        RelativeLayout prof_name_img;
        MontserratTextView username;
        FlowLayout flowlayout1;
        MontserratTextView note;
        RelativeLayout main_rela;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            // Each id must exist in custom_user_scan_layout; a missing id leaves its field null,
            // and the first bind that uses it throws.
            prof_image=itemView.findViewById(R.id.prof_image);
            prof_initials=itemView.findViewById(R.id.prof_initials);
            prof_name_img=itemView.findViewById(R.id.prof_name_img);
            username=itemView.findViewById(R.id.username);
            main_rela=itemView.findViewById(R.id.main_rela);
            note=itemView.findViewById(R.id.note);
            flowlayout1=itemView.findViewById(R.id.flexbox1);


        }
    }
}
