/*
 * Shows a list of scanned contacts as RecyclerView rows, each with an avatar or initials badge,
 * name, institution, job title, note and interest chips. Tapping a row opens a full-width dialog
 * anchored to the bottom of the screen. The dialog shows the fuller profile, contact details gated
 * by the scan's show flags, social links and an editable note. Saving the note patches it through
 * RestApi and, on success, writes it back into the shared ScansList and rebinds every row. When
 * the networking preference is "1", the dialog also looks up an existing chat thread with that
 * user and turns the invite button into a CHAT button that opens ChatActivity. An optional
 * "eventtheme" color preference tints the chips, the note buttons and the header view.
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
 * Adapter over a ScansList that the caller passes in and keeps. The list is read on every bind and
 * changed in place when a note saves, so the caller's list object sees the new note as well.
 */
public class MyScanAdapter  extends RecyclerView.Adapter<MyScanAdapter.ViewHolder>{

    ScansList scansList;
    /**
     * Used for Glide, Picasso, dialogs, preferences and fonts. It is also cast to Activity by the
     * keyboard helpers, so it must be an Activity context whenever the edit or save note buttons
     * are tapped.
     */
    Context context;
    /**
     * Built once in the constructor and used by loadChatChathread; the save-note handler fetches
     * the service again into this same field before sending its request.
     */
    RestApi restApi;

    public MyScanAdapter(ScansList scansList, Context context){
        this.scansList=scansList;
        this.context=context;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @NonNull
    @Override
    public MyScanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.custom_user_scan_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyScanAdapter.ViewHolder holder, final int position) {
        // The position is captured for the click listener below. The dialog and the note save
        // later index scansList with it, so they act on whatever item sits at that index at that
        // time.
        final Scans scans = scansList.get(position);

        // A profile URL counts as present only when it is non-null, non-empty and not the literal
        // text "null" in any case. Otherwise the initials badge is shown. Both branches set both
        // visibilities, because a recycled row may still be in the other state.
        if(scans.getProfileurl() !=null && !scans.getProfileurl().equals("") && !scans.getProfileurl().equalsIgnoreCase("null")) {
            holder.prof_image.setVisibility(View.VISIBLE);
            holder.prof_name_img.setVisibility(View.GONE);

            // Both listener callbacks return false, so Glide is not told the event was handled and
            // does its default work: it sets the loaded drawable into prof_image on success and
            // applies its normal failure handling on error.
            Glide.with(context)
                    .load("https://files.sample-api.example/api/v2/files/"+scans.getProfileurl()+"?api_key=YOUR_API_KEY")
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
                    .into( holder.prof_image);

        }else{
            holder.prof_image.setVisibility(View.GONE);
            holder.prof_name_img.setVisibility(View.VISIBLE);
            // Whatever Utils returns as initials gets a "." appended; the dialog's initials badge
            // shows them without the dot.
            String initials = new Utils().getInitialsFromFullname(scans.getUsername());
            holder.prof_initials.setText(initials+".");

        }


        // Chips are cleared on every binding, so a recycled row for a scan with no interests
        // shows no chips.
        holder.flowlayout1.removeAllViews();
        // With a null or empty interest list the row keeps the empty flow layout left by the clear
        // above. Each chip is added in list order; the index is passed through to addInterest1.
        if(scans.getUser_interests()!=null && scans.getUser_interests().size()>0) {
            for (int i = 0; i < scans.getUser_interests().size(); i++) {
                addInterest1(holder.flowlayout1, scans.getUser_interests().get(i).getInterest(), true, i);
            }
        }



        holder.username.setText(scans.getUsername());

        // The note, institution and job title all use the same rule as the URL: empty, null or the
        // text "null" gives an empty string. Each field is reset on every bind so a recycled row
        // never keeps another scan's text.
        if(!TextUtils.isEmpty(scans.getNote()) && !scans.getNote().equalsIgnoreCase("null")) {
            holder.note.setText(scans.getNote());
        }
        else{
            holder.note.setText("");
        }



        if(!TextUtils.isEmpty(scans.getInstitution()) && !scans.getInstitution().equalsIgnoreCase("null")){
            // The institution is prefixed with ", ", so an institution "Lab" is displayed as ",
            // Lab".
            holder.company.setText(", "+scans.getInstitution());
        }
        else{
            holder.company.setText("");
        }

        if(!TextUtils.isEmpty(scans.getJobtitle()) && !scans.getJobtitle().equalsIgnoreCase("null")){
            holder.designation.setText(scans.getJobtitle());

        }
        else{
            holder.designation.setText("");
        }


        // A new listener is set on every bind and replaces the previous one, so the closure always
        // holds this bind's scans and position.
        holder.main_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog1(scans.getUsername(),scans.getBiography(),scans.getProfileurl(),scans.getPhone(),scans.getEmail(),scans.getUser_interests(),position, String.valueOf(scans.getAppuserid()),scans.getLinkedinlink(),scans.getTwitterlink(),scans.getFacebooklink(),
                scans.getShow_email(),scans.getShow_phone(),scans.getShow_social(),scans.getInstitution(),scans.getJobtitle(),scans.getChatthreadid(),scans.getNote(),scans.getScanid(),holder.note);
            }
        });

    }

    /**
     * Builds a fresh Dialog from network_dialog on every call and fills it from the passed values.
     * Each optional section is hidden when its value is missing. It wires the note edit and save
     * buttons and the close button, starts the chat-thread lookup when networking is enabled, and
     * then shows the window as a full-width sheet at the bottom of the screen. A later save writes
     * into scansList at the given position.
     */
    private void showDialog1(final String name, String biographyStr, String profileurlStr, String phoneStr, String emailStr, List<InterestsItem> interestList, final int position, String userId, String linkedinlinkStr, String twitterlinkStr, String fbstr,  String showEmail, String showPhone, String showSocial,
                             String inst, String jobtitleStr, String chatthreadid, String noteStr, final String scanid, final MontserratTextView notes) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);

        TextView tvName = (TextView) dialog.findViewById(R.id.name);
        TextView tvBio = (TextView) dialog.findViewById(R.id.bio_details);


        TextView txtProfileInitials = (TextView) dialog.findViewById(R.id.prof_initials);
        View v1 = (View) dialog.findViewById(R.id.view_d);
        RelativeLayout real_prof = (RelativeLayout) dialog.findViewById(R.id.rl_prof);
        final TextView tv_email_id = (TextView) dialog.findViewById(R.id.profile_email_id);
        TextView tv_phone_no = (TextView) dialog.findViewById(R.id.profile_phone_number);
        TextView invite = (TextView) dialog.findViewById(R.id.invite);
        ImageView profile_icon = (ImageView) dialog.findViewById(R.id.profile_icon);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.close);


        LinearLayout layout_contact_num = (LinearLayout) dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout layout_email = (LinearLayout) dialog.findViewById(R.id.profile_email_layout);
        LinearLayout layout_interests = (LinearLayout) dialog.findViewById(R.id.profile_interest_layout);

        LinearLayout layout_note = (LinearLayout) dialog.findViewById(R.id.note_lin);
        final MontserratTextView edit_note = (MontserratTextView) dialog.findViewById(R.id.edit_note);
        final MontserratTextView save_note = (MontserratTextView) dialog.findViewById(R.id.save_note);
        final MontserratEditText notes_edit = (MontserratEditText) dialog.findViewById(R.id.note_edit);

        // The note section is always shown for scans, whether or not a note exists yet.
        layout_note.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(noteStr) && !noteStr.equalsIgnoreCase("null")) {
            notes_edit.setText(noteStr);
        }
        else{
            notes_edit.setText(noteStr);
        }


        LinearLayout layout_twitter = (LinearLayout) dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout layout_linkedin = (LinearLayout) dialog.findViewById(R.id.profile_linkedin_layout);
        LinearLayout layout_fb = (LinearLayout) dialog.findViewById(R.id.profile_facebook_layout);

        MontserratTextView txtTwitterlink = (MontserratTextView) dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView txtLinkedInlink = (MontserratTextView) dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView txtfblink = (MontserratTextView) dialog.findViewById(R.id.profile_facebook_link);


        MontserratTextView txtinstdetails = (MontserratTextView) dialog.findViewById(R.id.inst_details);
        MontserratTextView txtjobdetails = (MontserratTextView) dialog.findViewById(R.id.job_details);

        LinearLayout layout_instdetails = (LinearLayout) dialog.findViewById(R.id.inst_lin);
        LinearLayout layout_jobdetails = (LinearLayout) dialog.findViewById(R.id.job_lin);
        LinearLayout layout_biodetails = (LinearLayout) dialog.findViewById(R.id.bio_lin);


        // PrefUtil.getString's result is dereferenced directly, so it must return a non-null
        // value, empty when unset. A stored "false" makes the button read CHAT from the start; any
        // other value keeps the layout's text.
        if(!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(context,TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")){
            invite.setText("CHAT");
        }


        FlowLayout flexboxLayout = dialog.findViewById(R.id.flexbox);
        // The theme value must be something Color.parseColor accepts, such as "#RRGGBB", or
        // parseColor throws IllegalArgumentException. The invite background is set to white here;
        // loadChatChathread later switches it to the theme color if a thread exists.
        if(!PrefUtil.getString(context, "eventtheme").isEmpty()){
            String eventtheme = PrefUtil.getString(context, "eventtheme");

            // v1 must have a background drawable; SRC_IN keeps the drawable's shape and replaces
            // its color with the theme color.
            v1.getBackground().setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
            invite.setBackgroundColor(Color.parseColor("#FFFFFF"));
            save_note.setTextColor(Color.parseColor(eventtheme));
            edit_note.setTextColor(Color.parseColor(eventtheme));

        }



        // Switches to edit mode. It focuses the field, puts the cursor after the last character,
        // swaps Edit for Save and opens the keyboard.
        edit_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                notes_edit.requestFocus();
                notes_edit.setCursorVisible(true);
                notes_edit.setSelection(notes_edit.length());
                save_note.setVisibility(View.VISIBLE);
                edit_note.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard((Activity) context);
            }
        });

        save_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline, only a toast is shown. The dialog stays in edit mode with the
                // typed text intact, so the user can retry.
                if (!Utils.isConnected()) {
                    Toast.makeText(context, context.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

                    return;

                } else {

                    // The buttons go back to view mode before the request is sent. The failure
                    // callback switches them back to Save.
                    CommonHelperClass.hideSoftKeyboard((Activity) context);
                    edit_note.setVisibility(View.VISIBLE);
                    save_note.setVisibility(View.GONE);

                    PatchNote patchNote = new PatchNote();
                    // scanid must be a decimal integer string. A null or non-numeric value throws
                    // NumberFormatException here, before any request is made.
                    patchNote.setId(Integer.parseInt(scanid));
                    // The note is trimmed, so "  hello " is sent as "hello"; the same trimmed text
                    // is stored in the list on success.
                    patchNote.setNote(notes_edit.getText().toString().trim());

                    // The patch is sent as a one-item RequestModel.
                    RequestModel<PatchNote> patchNoteRequestModel = new RequestModel<>();
                    patchNoteRequestModel.add(patchNote);

                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    
                    // On a non-200 response nothing is rolled back: the buttons have already been
                    // switched back to edit mode, and the list keeps its old note. A failure
                    // restores Save and shows a toast.
                    restApi.updateNoteInUserscans(patchNoteRequestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try{
                                // On 200 the list entry at the captured position takes the trimmed
                                // text. notifyDataSetChanged then rebinds every row, so the tapped
                                // row's note view shows it. The dialog stays open.
                                if(response.code()==200){
                                    edit_note.setVisibility(View.VISIBLE);
                                    save_note.setVisibility(View.GONE);

                                    scansList.get(position).setNote(notes_edit.getText().toString().trim());
                                    notifyDataSetChanged();
                                    Toast.makeText(context,"Note is added successfully",Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            save_note.setVisibility(View.VISIBLE);
                            edit_note.setVisibility(View.GONE);
                            Toast.makeText(context, "Note could not be saved", Toast.LENGTH_SHORT).show();
                        }
                    });


                }

            }
        });



        // With setCancelable(false) and setCanceledOnTouchOutside(false) below, this button is the
        // only way in this code to close the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Institution, job title and biography are hidden only when null or empty. Unlike the row,
        // the literal text "null" would be displayed.
        if(!TextUtils.isEmpty(inst)){
            layout_instdetails.setVisibility(View.VISIBLE);
            txtinstdetails.setText(inst);
        }else
            layout_instdetails.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(jobtitleStr)){
            layout_jobdetails.setVisibility(View.VISIBLE);
            txtjobdetails.setText(jobtitleStr);
        }else
            layout_jobdetails.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(biographyStr)){
            layout_biodetails.setVisibility(View.VISIBLE);
            tvBio.setText(biographyStr);
        }else
            layout_biodetails.setVisibility(View.GONE);


        tvName.setText(name);

        // Email is shown only when it is non-null, non-empty and not "null", and showEmail is not
        // "0". Because of short-circuiting, showEmail is dereferenced only after the email checks
        // pass, so it must be non-null in that case.
        if(emailStr!=null) {

            if (!emailStr.isEmpty() && !emailStr.equalsIgnoreCase("null") && !emailStr.equalsIgnoreCase("") && !showEmail.equalsIgnoreCase("0")) {
                layout_email.setVisibility(View.VISIBLE);

                tv_email_id.setText(emailStr);
            }else{
                layout_email.setVisibility(View.GONE);

            }
        }else{
            layout_email.setVisibility(View.GONE);
        }



        // Each social link row follows the same pattern: it is shown with the link text when the
        // string is non-null, non-empty and not "null", and hidden otherwise.
        if(linkedinlinkStr!=null) {

            if (!linkedinlinkStr.isEmpty() && !linkedinlinkStr.equalsIgnoreCase("null")) {
                layout_linkedin.setVisibility(View.VISIBLE);

                txtLinkedInlink.setText(linkedinlinkStr);
            }else{
                layout_linkedin.setVisibility(View.GONE);

            }
        }else{
            layout_linkedin.setVisibility(View.GONE);
        }

        if(twitterlinkStr!=null) {

            if (!twitterlinkStr.isEmpty() && !twitterlinkStr.equalsIgnoreCase("null")) {
                layout_twitter.setVisibility(View.VISIBLE);

                txtTwitterlink.setText(twitterlinkStr);
            }else{
                layout_twitter.setVisibility(View.GONE);

            }
        }else{
            layout_twitter.setVisibility(View.GONE);
        }




        if(fbstr!=null) {

            if (!fbstr.isEmpty() && !fbstr.equalsIgnoreCase("null")) {
                layout_fb.setVisibility(View.VISIBLE);

                txtfblink.setText(fbstr);
            }else{
                layout_fb.setVisibility(View.GONE);

            }
        }else{
            layout_fb.setVisibility(View.GONE);
        }



        // Phone follows the email rule with showPhone as its gate; showPhone must be non-null once
        // the phone checks pass.
        if(phoneStr!=null) {
            if (!phoneStr.isEmpty() && !phoneStr.equalsIgnoreCase("null") && !phoneStr.equalsIgnoreCase("") && !showPhone.equalsIgnoreCase("0")) {
                layout_contact_num.setVisibility(View.VISIBLE);

                tv_phone_no.setText(phoneStr);
            } else {
                layout_contact_num.setVisibility(View.GONE);
            }
        }else{
            layout_contact_num.setVisibility(View.GONE);
        }





        // Here only a null or empty URL falls back to initials. The placeholder drawable shows
        // while Picasso loads the image into profile_icon.
        if (profileurlStr != null && !profileurlStr.equals("")){
            Picasso.with(context)
                    .load("https://files.sample-api.example/api/v2/files/"+profileurlStr+"?api_key=YOUR_API_KEY")
                    .placeholder(R.drawable.placeholder)
                    .into(profile_icon);

        }

        else {
            // The initials badge container is made visible only in this branch.
            String initialss= new Utils().getInitialsFromFullname(name);
            txtProfileInitials.setText(initialss);
            real_prof.setVisibility(View.VISIBLE);
        }




        // Chips are rebuilt from the passed list after clearing the layout. With no interests,
        // both the section and the flow layout are hidden.
        if(interestList !=null && interestList.size()>0){
            layout_interests.setVisibility(View.VISIBLE);
            flexboxLayout.removeAllViews();
            for(int i =0;i<interestList.size();i++) {
                addInterest(flexboxLayout, interestList.get(i).getInterest(), true, i);
            }
        }else{
            layout_interests.setVisibility(View.GONE);
            flexboxLayout.setVisibility(View.GONE);
        }



        // This preference is read through the application context rather than the adapter's
        // context. The user id and event id are read from scansList at the captured position, not
        // from the dialog's arguments.
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISNETWORKING).isEmpty() &&
                PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")){

            loadChatChathread(String.valueOf(scansList.get(position).getAppuserid()),scansList.get(position).getEventid(),invite);
        }


        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // A transparent window background lets the layout's own background shape show, and the
        // dialog can't be dismissed by back or by an outside touch.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Copies the window's current attributes and overrides only width, height and gravity,
        // producing a full-width sheet at the bottom that is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        // Dialog.show can throw when the host window is no longer valid. The exception is logged
        // and the attribute update below still runs.
        try {
            if(!dialog.isShowing())
                dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }


        // The attributes, including the animation style, are applied after show, so the size and
        // gravity are set on the window that is already showing.
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Asks the server for chat threads of the event between the current user and the given user,
     * newest first, and uses only the first row. If one exists, it themes the button, labels it
     * CHAT and makes a tap open ChatActivity with that thread's id, update time, block status and
     * sender. An empty result, a non-200 response, a parse error or a failure leaves the button as
     * it was.
     */
    private void loadChatChathread(String userid,String eventid,final TextView invite){

        // chat thread of this event between the current user and the given user, in either direction
        final String filter = "(" + "eventid" + "=" + eventid +")"
                + " and ((" + "senderid" + "=" + QuaretroApplication.APP_USER_ID + ")and(" + "receiverid" + "=" + userid + ")"
                + " or (" + "senderid" + "=" + userid + ") and (" + "receiverid" + "=" + QuaretroApplication.APP_USER_ID + "))";

        Log.v("ppp","filter: "+filter);

        // Sorting by updateon descending makes index 0 the most recently updated thread.
        final String order = "updateon DESC";

        restApi.getChatthread(filter,order).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code()==200){
                        // The body is read in full once. The JSON must hold a "resource" array,
                        // and its first entry must have all five keys, or getJSONArray or
                        // getString throws. The catch below only logs it, so the button stays as
                        // it was.
                        String result = response.body().string();
                        System.out.println("FirstActivity.onResponse chathtreeeeeeee"+result);
                        JSONObject object=new JSONObject(result);
                        JSONArray array=object.getJSONArray("resource");
                        if(array.length()!=0) {
                            final String chatthreadid=array.getJSONObject(0).getString("chatthreadid");
                            final String senderid = array.getJSONObject(0).getString("senderid");
                            final String receiverid = array.getJSONObject(0).getString("receiverid");
                            final String blockstatus = array.getJSONObject(0).getString("blockstatus");
                            final String updateon = array.getJSONObject(0).getString("updateon");


                            if(!PrefUtil.getString(context, "eventtheme").isEmpty()){
                                String color = PrefUtil.getString(context, "eventtheme");
                                invite.setBackgroundColor(Color.parseColor(color));

                            }

                            invite.setText("CHAT");

                            invite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i = new Intent(context, ChatActivity.class);
                                    i.putExtra("threadid",chatthreadid);
                                    i.putExtra("update_on",updateon);
                                    // Any block status other than "yes", ignoring case, is passed
                                    // on as "no".
                                    if(blockstatus.equalsIgnoreCase("yes")){
                                        i.putExtra("block_stat", "yes");
                                    }else{
                                        i.putExtra("block_stat", "no");
                                    }
                                    i.putExtra("threadsenderid",senderid);
                                    context.startActivity(i);

                                }
                            });



                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Builds a chip for the dialog's interest list with buildLabel, applies the font again and
     * appends the chip to the flow layout. Child spacing is set to 10 on each call; the value
     * stays the same however many chips are added.
     */
    private void addInterest(FlowLayout flexboxLayout, String interest, boolean isSelected, final int position) {
        final TextView textView = buildLabel(interest);
        // set font
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        textView.setTypeface(font);
        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        flexboxLayout.addView(textView);
        flexboxLayout.setChildSpacing(10);

    }

    /**
     * Creates a chip label with 12sp text, the label_bg background and padding of 10dp
     * horizontally and 5dp vertically, converted through Util.dpToPx. The text uses the theme
     * color when the preference is set, which must be a string parseColor accepts.
     */
    private TextView buildLabel(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        textView.setTypeface(font);

        if(!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String colordef = PrefUtil.getString(context, "eventtheme");
            textView.setTextColor(Color.parseColor(colordef));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        textView.setBackgroundResource(R.drawable.label_bg);
        int paddingHorizontal = Util.dpToPx(10);
        int paddingVertical = Util.dpToPx(5);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        return textView;
    }

    /**
     * Row counterpart of addInterest. It builds the chip with buildLabel1 and appends it to the
     * row's flow layout with the same spacing.
     */
    private void addInterest1(FlowLayout flexboxLayout, String interest, boolean isSelected, final int position) {
        final TextView textView = buildLabel1(interest);
        // set font
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        textView.setTypeface(font);
        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        flexboxLayout.addView(textView);
        flexboxLayout.setChildSpacing(10);

    }

    /**
     * Styled the same way as buildLabel, with the same font, theme color, text size, background
     * and padding.
     */
    private TextView buildLabel1(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        textView.setTypeface(font);
        if(!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String colordef = PrefUtil.getString(context, "eventtheme");
            textView.setTextColor(Color.parseColor(colordef));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        textView.setBackgroundResource(R.drawable.label_bg);
        int paddingHorizontal = Util.dpToPx(10);
        int paddingVertical = Util.dpToPx(5);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        return textView;
    }


    @Override
    public int getItemCount() {
        // One row per scan; the count follows scansList, including after a note save changes an
        // entry.
        return scansList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so onBindViewHolder only sets
     * content and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView prof_image;
        MontserratTextView prof_initials;
        RelativeLayout prof_name_img;
        MontserratTextView username;
        RelativeLayout main_rela;
        MontserratTextView note;
        MontserratTextView designation;
        MontserratTextView company;
        FlowLayout flowlayout1;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            prof_image = (RoundedImageView) itemView.findViewById(R.id.prof_image);
            prof_initials = (MontserratTextView) itemView.findViewById(R.id.prof_initials);
            prof_name_img = (RelativeLayout) itemView.findViewById(R.id.prof_name_img);
            username = (MontserratTextView) itemView.findViewById(R.id.username);
            main_rela =itemView.findViewById(R.id.main_rela);
            note =itemView.findViewById(R.id.note);
            designation = itemView.findViewById(R.id.designation);
            company = itemView.findViewById(R.id.company);
            flowlayout1 =itemView.findViewById(R.id.flexbox1);


        }
    }
}
