/*
 * Backs a RecyclerView list of chat threads (connections), binding each thread to a
 * ConnectionViewHolder and handling the row actions that are exposed as public methods. Tapping a
 * row does one of two things. For a request the current user sent that is still pending, it shows
 * a bottom-anchored profile dialog. For an accepted thread, it opens ChatActivity with extras that
 * describe the other participant and the block state. The delete, block, unblock and
 * cancel-invitation confirmations share the closeDialog field and act through ChatMgr or the
 * RestApi service. Profile dialogs fill their fixed fields from the thread's receiver, then load
 * interests asynchronously through RestApi.profileDetails, parsing the JSON with Jackson. The
 * injected Otto Bus gets a post before a chat opens, and the context is registered and
 * unregistered as holders attach and the adapter detaches.
 */
package io.quaretro.csiro.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.util.Util;
import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the caller's ChatThreads object by reference rather than copying it, so getItemCount,
 * binding and every action method read the live thread list. Positions passed in therefore index
 * whatever that list holds at the moment of the call or click.
 */
public class ConnectionAdapter extends RecyclerView.Adapter<ConnectionViewHolder> {

    /**
     * Filled by the main component's inject call in the constructor, so it is null until that call
     * has run.
     */
    @Inject Bus mBus;
    Context context;
    /**
     * Set to true in the constructor and never changed here; it is handed to the holder on every
     * bind.
     */
    boolean imgaeLoaded;
    ChatMgr chatMgr;
    ChatThreads chatThreads;
    /**
     * Passed through unchanged to each holder's setData.
     */
    boolean flag;
    RestApi restApi;
    /**
     * Written only by callProfileApi's response handler. showdialog2 parses into a local variable
     * of the same name instead.
     */
    ResourceItem resourceItem;
    /**
     * The constructor replaces this initial empty list with the caller's userInterests list, which
     * is then handed to every holder.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Maps an interest id to its Interest so showdialog1 can resolve user-interest ids. Entries
     * put here stay across later dialogs.
     */
    HashMap<String, Interest> mInterests=new HashMap<>();
    /**
     * Appended to by showdialog1 and indexed by the same loop counter as the interests list when
     * building chips.
     */
    ArrayList<UserInterests> mUserInterests = new ArrayList<>();
    /**
     * Written with the loop index in showdialog1; nothing in this class reads it.
     */
    int pos = 0;
    /**
     * Holds the most recently created confirmation dialog. Each of the four confirmation methods
     * overwrites it before showing, and their button handlers dismiss whichever dialog is current.
     */
    AlertDialog closeDialog;
    /**
     * The flag and userInterests are only forwarded to holders; context is used both for dialogs
     * and for starting ChatActivity, so it must be able to host windows.
     */
    public ConnectionAdapter(boolean flag, ArrayList<String> userInterests, ChatThreads  chatThreads, Context context,ChatMgr chatMgr){
        this.chatThreads = chatThreads;
        this.context=context;
        this.chatMgr = chatMgr;
        imgaeLoaded=true;
        this.arrayList = userInterests;
        this.flag = flag;
        // Must run before onSelected or the attach/detach callbacks touch mBus.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        // Obtained once here; several methods fetch the service again before their calls.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @Override
    public ConnectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with attachToRoot false because RecyclerView attaches the view itself,
        // and gives the holder a reference to this adapter.
        return new ConnectionViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.network_adapter_row, parent, false),this
        );

    }

    @Override
    public void onBindViewHolder(ConnectionViewHolder holder, int position) {
        System.out.println("ConnectionAdapter.onBindViewHolder "+ chatThreads.getThreads().size());
        // The position comes from RecyclerView and stays in range only while the list size matches
        // what getItemCount last reported.
        holder.setData(flag,arrayList, chatThreads.getThreads().get(position),position,imgaeLoaded);

    }

    @Override
    public int getItemCount() {
        // Item count is always the live size of the thread list.
        return chatThreads.getThreads().size();
    }

    /**
     * Chooses the action by thread status. QuaretroApplication.APP_USER_ID must parse as an int or
     * Integer.parseInt throws. The first test ignores case but the second is case-sensitive, so
     * "Accepted" does nothing. A "requested" thread where the current user is the receiver matches
     * neither branch and is ignored.
     */
    public void onSelected(int position,FrameLayout connect_layout) {
        if(chatThreads.getThreads().get(position).getNewrequesterstatus().equalsIgnoreCase("requested") && chatThreads.getThreads().get(position).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)){
         // The current user is the sender here, so the receiver's id is the profile to look up.
         showdialog2(chatThreads.getThreads().get(position),chatThreads.getThreads().get(position).getAppuser_by_receiverid().getAppuserid(),chatThreads,connect_layout,position);
        }else if(chatThreads.getThreads().get(position).getNewrequesterstatus().equals("accepted")){
            // Both branches open the chat. The offline branch also adds a senderName extra and
            // shows a no-internet toast after starting the activity.
            if(Utils.isConnected()){
                // Posts Boolean true on the bus before the activity starts.
                mBus.post(true);
                Intent intent = new Intent(context, ChatActivity.class);
                // Picks the other participant. For example, with sender id 7 and current user 7,
                // the receiver's AppUser is sent; otherwise the sender's AppUser is sent.
                AppUser appUser = chatThreads.getThreads().get(position).getSenderid()== Integer.parseInt(QuaretroApplication.APP_USER_ID)?chatThreads.getThreads().get(position).getAppuser_by_receiverid():chatThreads.getThreads().get(position).getAppuser_by_senderid();
                // The thread id travels as a String, while the sender and receiver ids below
                // travel as ints.
                intent.putExtra("threadid", String.valueOf(chatThreads.getThreads().get(position).getChatthreadid()));
                intent.putExtra("update_on", chatThreads.getThreads().get(position).getUpdatedon());
                intent.putExtra("appuser",appUser);
              // block_stat is "yes" only when the thread is blocked and the blocker is the current
              // user. A thread blocked by the other side gets "no".
              if(chatThreads.getThreads().get(position).getBlockstatus().equalsIgnoreCase("yes") && chatThreads.getThreads().get(position).getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())){
                intent.putExtra("block_stat","yes");
              }else{
                  intent.putExtra("block_stat","no");
              }
                intent.putExtra("threadsenderid",chatThreads.getThreads().get(position).getSenderid());
                intent.putExtra("threadreceiverid",chatThreads.getThreads().get(position).getReceiverid());
                context.startActivity(intent);
            }else {
                mBus.post(true);
                Intent intent = new Intent(context, ChatActivity.class);
                AppUser appUser = chatThreads.getThreads().get(position).getSenderid()== Integer.parseInt(QuaretroApplication.APP_USER_ID)?chatThreads.getThreads().get(position).getAppuser_by_receiverid():chatThreads.getThreads().get(position).getAppuser_by_senderid();
                intent.putExtra("threadid", String.valueOf(chatThreads.getThreads().get(position).getChatthreadid()));
                intent.putExtra("update_on", chatThreads.getThreads().get(position).getUpdatedon());
                intent.putExtra("appuser",appUser);
                // Carries the sender's numeric id under this key, not a name.
                intent.putExtra("senderName",chatThreads.getThreads().get(position).getSenderid());
                System.out.println("sender id---->"+chatThreads.getThreads().get(position).getSenderid());
                if(chatThreads.getThreads().get(position).getBlockstatus().equalsIgnoreCase("yes") && chatThreads.getThreads().get(position).getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())){
                    intent.putExtra("block_stat","yes");
                }else{
                    intent.putExtra("block_stat","no");
                }
                intent.putExtra("threadsenderid",chatThreads.getThreads().get(position).getSenderid());
                intent.putExtra("threadreceiverid",chatThreads.getThreads().get(position).getReceiverid());
                context.startActivity(intent);
                Toast.makeText(context, context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the receiver's profile for a pending request the current user sent. All fixed fields
     * are filled at once, and the interests section is filled later by an asynchronous
     * profileDetails call. The chatThreads, connect_layout and position parameters are not read.
     */
    private void showdialog2(ChatThread chatThread, int appuserid, ChatThreads chatThreads, FrameLayout connect_layout, int position) {

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);

        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView details = (TextView) dialog.findViewById(R.id.bio_details);
        View dview=(View)dialog.findViewById(R.id.view_d);
        TextView prof_initials = (TextView) dialog.findViewById(R.id.prof_initials);
        RelativeLayout rl_prof=(RelativeLayout)dialog.findViewById(R.id.rl_prof);
        TextView email_id=(TextView)dialog.findViewById(R.id.profile_email_id);
        TextView phone_number=(TextView)dialog.findViewById(R.id.profile_phone_number);
        TextView invite1=(TextView)dialog.findViewById(R.id.invite);
        ImageView profile_icon=(ImageView)dialog.findViewById(R.id.profile_icon);
        ImageView close=(ImageView)dialog.findViewById(R.id.close);
        FlowLayout flexbox=(FlowLayout)dialog.findViewById(R.id.flexbox);
        LinearLayout profile_contact_num_layout=(LinearLayout)dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout=(LinearLayout)dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout=(LinearLayout)dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_facebook_layout=(LinearLayout)dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout=(LinearLayout)dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_lauout=(LinearLayout)dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView profile_twitter_link=(MontserratTextView)dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link=(MontserratTextView)dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link=(MontserratTextView)dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView inst_details=(MontserratTextView)dialog.findViewById(R.id.inst_details);
        MontserratTextView job_details=(MontserratTextView)dialog.findViewById(R.id.job_details);
        LinearLayout inst=(LinearLayout)dialog.findViewById(R.id.inst_lin);
        LinearLayout job=(LinearLayout)dialog.findViewById(R.id.job_lin);
        LinearLayout bio=(LinearLayout)dialog.findViewById(R.id.bio_lin);

        // The event theme colour comes from preferences. Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse, such as anything other than a
        // #RRGGBB, #AARRGGBB or named-colour form.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String et=PrefUtil.getString(context, "eventtheme");
            // SRC_IN tints the existing background drawable and keeps its shape; showdialog1
            // replaces the background colour outright.
            dview.getBackground().setColorFilter(Color.parseColor(et), PorterDuff.Mode.SRC_IN);
            invite1.setBackgroundColor(Color.parseColor(et));
        }

        // Fixed text, since this dialog is reached only for a request that is still pending.
        invite1.setText("Waiting for connection request confirmation.");




        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // TextUtils.isEmpty treats both null and "" as empty, so these three sections hide for
        // either.
        if(!TextUtils.isEmpty(chatThread.getAppuser_by_receiverid().getInstitution())){
            inst.setVisibility(View.VISIBLE);
            inst_details.setText(chatThread.getAppuser_by_receiverid().getInstitution());
        }else{
            inst.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(chatThread.getAppuser_by_receiverid().getJobtitle())){
            job.setVisibility(View.VISIBLE);
            job_details.setText(chatThread.getAppuser_by_receiverid().getJobtitle());
        }else{
            job.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(chatThread.getAppuser_by_receiverid().getBiography())){
            bio.setVisibility(View.VISIBLE);
            details.setText(chatThread.getAppuser_by_receiverid().getBiography());
        }else{
            bio.setVisibility(View.GONE);
        }

        name.setText(chatThread.getAppuser_by_receiverid().getUsername());

        // getPhone and getShow_phone must be non-null at this point. The row is shown only for a
        // non-empty phone that is not the literal text "null" and has a show_phone value other
        // than "0".
        if (!chatThread.getAppuser_by_receiverid().getPhone().isEmpty() && !chatThread.getAppuser_by_receiverid().getPhone().equalsIgnoreCase("null") && !chatThread.getAppuser_by_receiverid().getPhone().equalsIgnoreCase("") && !chatThread.getAppuser_by_receiverid().getShow_phone().equalsIgnoreCase("0")) {
            profile_contact_num_layout.setVisibility(View.VISIBLE);
            phone_number.setText(chatThread.getAppuser_by_receiverid().getPhone());
        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }
        // With no profile url, an initials badge is shown instead of an image. Otherwise Picasso
        // loads the file into profile_icon, showing the placeholder until it arrives.
        if (chatThread.getAppuser_by_receiverid().getProfileurl() == null || chatThread.getAppuser_by_receiverid().getProfileurl().equals("")) {
            prof_initials.setText(new Utils().getInitialsFromFullname(chatThread.getAppuser_by_receiverid().getUsername()));
            rl_prof.setVisibility(View.VISIBLE);
        } else {
            // The stored profile path is appended to the files endpoint, followed by an api_key
            // query parameter.
            Picasso.with(context).load("https://api.service.example/api/v2/files/" + chatThread.getAppuser_by_receiverid().getProfileurl() + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(profile_icon);
        }

        // Email uses a null guard first, then the same non-empty, not-"null" and
        // show_email-not-"0" rules as the phone.
        if(chatThread.getAppuser_by_receiverid().getEmail() != null){
            if (!chatThread.getAppuser_by_receiverid().getEmail().isEmpty() && !chatThread.getAppuser_by_receiverid().getEmail().equalsIgnoreCase("null") && !chatThread.getAppuser_by_receiverid().getEmail().equalsIgnoreCase("") && !chatThread.getAppuser_by_receiverid().getShow_email().equalsIgnoreCase("0") ) {
                profile_email_layout.setVisibility(View.VISIBLE);
                email_id.setText(chatThread.getAppuser_by_receiverid().getEmail());
            } else {
                profile_email_layout.setVisibility(View.GONE);
            }
        }else{
            profile_email_layout.setVisibility(View.GONE);
        }

        // The three social-link rows follow the same null, empty and "null" rules, with no show
        // flag.
        if(chatThread.getAppuser_by_receiverid().getLinkedinlink() != null){

            if (!chatThread.getAppuser_by_receiverid().getLinkedinlink().isEmpty() && !chatThread.getAppuser_by_receiverid().getLinkedinlink().equalsIgnoreCase("null") && !chatThread.getAppuser_by_receiverid().getLinkedinlink().equalsIgnoreCase("") ) {
                profile_linkedin_lauout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(chatThread.getAppuser_by_receiverid().getLinkedinlink());
            } else {
                profile_linkedin_lauout.setVisibility(View.GONE);
            }
        }else{
            profile_linkedin_lauout.setVisibility(View.GONE);
        }

        if(chatThread.getAppuser_by_receiverid().getTwitterlink() != null){
            if (!chatThread.getAppuser_by_receiverid().getTwitterlink().isEmpty() && !chatThread.getAppuser_by_receiverid().getTwitterlink().equalsIgnoreCase("null") && !chatThread.getAppuser_by_receiverid().getTwitterlink().equalsIgnoreCase("") ) {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(chatThread.getAppuser_by_receiverid().getTwitterlink());
            } else {
                profile_twitter_layout.setVisibility(View.GONE);
            }
        }else{
            profile_twitter_layout.setVisibility(View.GONE);
        }

        if(chatThread.getAppuser_by_receiverid().getFacebooklink() != null){
            if (!chatThread.getAppuser_by_receiverid().getFacebooklink().isEmpty() && !chatThread.getAppuser_by_receiverid().getFacebooklink().equalsIgnoreCase("null") && !chatThread.getAppuser_by_receiverid().getFacebooklink().equalsIgnoreCase("") ) {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(chatThread.getAppuser_by_receiverid().getFacebooklink());
            } else {
                profile_facebook_layout.setVisibility(View.GONE);
            }
        }else{
            profile_facebook_layout.setVisibility(View.GONE);
        }




        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Builds a filter such as "(appuserid=42)" for appuserid 42.
        String filter = "("+ "appuserid"+"="+appuserid+")";
        // Retrofit on Android delivers these callbacks on the main thread, so views can be changed
        // there. The response may arrive after the dialog is already shown or dismissed.
        restApi.profileDetails(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    ResourceItem resourceItem = new ResourceItem();
                    // body() is null for an error status. The resulting exception falls to the
                    // catch below, and the interests section keeps its layout default.
                    String responseBody = response.body().string();
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Lets an empty JSON array bind as null where an object is expected.
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNodes = objectMapper.readTree(responseBody);
                    System.out.println(jsonNodes.toString());
                    // Only the first element of the "resource" array is used. A missing key or an
                    // empty array throws and is caught below.
                    JsonNode jsonNode = jsonNodes.get("resource").get(0);
                    resourceItem = objectMapper.readValue(jsonNode.toString(),ResourceItem.class);
                    // Adds one chip for every interest, with no four-item cap here, unlike
                    // showdialog1.
                    if (jsonNode.has("interests_by_userinterests")) {
                        Interests interests = objectMapper.readValue(jsonNode.get("interests_by_userinterests").toString(),Interests.class);
                        resourceItem.setInterests(interests);

                        for (int index = 0; index < resourceItem.getInterests().size(); index++) {
                            addInterest(flexbox, resourceItem.getInterests().get(index).getInterest(), true,index);
                        }
                    }
                    if (jsonNode.has("userinterests_by_appuserid")){
                        UserInterestsList userInterestsList = objectMapper.readValue(jsonNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);

                        resourceItem.setUserInterestsList(userInterestsList);

                    }
                    // The section stays visible only when both interests and a non-empty
                    // user-interests list were parsed. Chips already added above are hidden in the
                    // other case.
                    if (resourceItem.getInterests() == null || resourceItem.getUserInterestsList()== null || resourceItem.getUserInterestsList().size()<=0) {

                        flexbox.setVisibility(View.GONE);
                        profile_interest_layout.setVisibility(View.GONE);
                    } else {
                        flexbox.setVisibility(View.VISIBLE);
                        profile_interest_layout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any parse or body error is only logged, and the dialog stays as it was.
                    e.printStackTrace();

                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
        // A transparent window background means only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes, then overrides them to make a full-width dialog
        // that wraps its height and is anchored to the bottom.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        try{
            // show is guarded and wrapped because it can throw if the hosting window is no longer
            // valid.
            if(!dialog.isShowing()){
                dialog.show();}

        }catch (Exception e){
            e.printStackTrace();
        }
        // Width, gravity and the slide-in animation take effect only when these attributes are
        // applied after show.
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Fetches the profile for appuserid and only then builds showdialog1 from the parsed
     * ResourceItem, so no dialog appears on failure or on a parse error.
     */
    private void callProfileApi(ChatThread chatThread, int appuserid, ChatThreads chatThreads, FrameLayout connect_layout, int position) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(" + "appuserid" + "=" + appuserid + ")";
        restApi.profileDetails(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // Stores the result in the field resourceItem, not in a local variable.
                    resourceItem = new ResourceItem();
                    String responseBody = response.body().string();
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNodes = objectMapper.readTree(responseBody);
                    System.out.println(jsonNodes.toString());
                    JsonNode jsonNode = jsonNodes.get("resource").get(0);
                    resourceItem = objectMapper.readValue(jsonNode.toString(), ResourceItem.class);
                    if (jsonNode.has("interests_by_userinterests")) {
                        Interests interests = objectMapper.readValue(jsonNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                    }
                    if (jsonNode.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList = objectMapper.readValue(jsonNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }
                    // Name, bio, picture, email and phone come from the thread's receiver, while
                    // interests come from the parsed response.
                    showdialog1(chatThread.getAppuser_by_receiverid().getUsername(), chatThread.getAppuser_by_receiverid().getBiography(), chatThread.getAppuser_by_receiverid().getProfileurl(), chatThread.getAppuser_by_receiverid().getEmail(), chatThread.getAppuser_by_receiverid().getPhone(),resourceItem, chatThreads, connect_layout, position);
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
     * Builds the same dialog layout as showdialog2, but from explicit values plus a pre-fetched
     * ResourceItem. The interest chips are capped at four plus a "+N" label.
     */
    private void showdialog1(String username, String bio, String url, String email, String phone,ResourceItem resourceItem,ChatThreads chatThreads, FrameLayout connect_layout, int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);

        TextView name = (TextView) dialog.findViewById(R.id.name);
        TextView details = (TextView) dialog.findViewById(R.id.bio_details);
        View dview=(View)dialog.findViewById(R.id.view_d);
        TextView prof_initials = (TextView) dialog.findViewById(R.id.prof_initials);
        RelativeLayout rl_prof=(RelativeLayout)dialog.findViewById(R.id.rl_prof);
        TextView email_id=(TextView)dialog.findViewById(R.id.profile_email_id);
        TextView phone_number=(TextView)dialog.findViewById(R.id.profile_phone_number);
        TextView invite1=(TextView)dialog.findViewById(R.id.invite);
        ImageView profile_icon=(ImageView)dialog.findViewById(R.id.profile_icon);
        ImageView close=(ImageView)dialog.findViewById(R.id.close);
        FlowLayout flexbox=(FlowLayout)dialog.findViewById(R.id.flexbox);
        LinearLayout profile_contact_num_layout=(LinearLayout)dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout=(LinearLayout)dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout=(LinearLayout)dialog.findViewById(R.id.profile_interest_layout);

        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String et=PrefUtil.getString(context, "eventtheme");
            // Replaces the background colour outright instead of tinting it.
            dview.setBackgroundColor(Color.parseColor(et));
            invite1.setBackgroundColor(Color.parseColor(et));
        }

        invite1.setText("Waiting for connection request confirmation.");




        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        name.setText(username);
        // Bio and email are set without emptiness checks, and the email row is made visible below
        // whatever its value.
        details.setText(bio);
        email_id.setText(email);
        // phone must be non-null. Unlike showdialog2, no show_phone flag is consulted.
        if (!phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase("")) {
            profile_contact_num_layout.setVisibility(View.VISIBLE);
            phone_number.setText(phone);
        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }
        if (url == null || url.equals("")) {
            prof_initials.setText(new Utils().getInitialsFromFullname(username));
            rl_prof.setVisibility(View.VISIBLE);
        } else {
            Picasso.with(context).load("https://api.service.example/api/v2/files/" +url + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(profile_icon);
        }
        profile_email_layout.setVisibility(View.VISIBLE);
        // The interests section is shown only when interests were parsed.
        if (resourceItem.getInterests()!=null){
            profile_interest_layout.setVisibility(View.VISIBLE);
            flexbox.setVisibility(View.VISIBLE);

            if (resourceItem != null && resourceItem.getInterests() != null) {
                for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                    // Indexes interests by id so that each user-interest id can be resolved to its
                    // display name.
                    mInterests.put(resourceItem.getInterests().get(i).getInterestid(), resourceItem.getInterests().get(i));
                }
                if (resourceItem.getUserInterestsList() != null) {
                    for (int i = 0; i < resourceItem.getUserInterestsList().size(); i++) {
                        mUserInterests.add(resourceItem.getUserInterestsList().get(i));
                    }
                }

            }
            // Clears any chips before adding new ones.
            flexbox.removeAllViews();

            // show at most four interests, then a "+N" label for the rest
            for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                pos = i;
                // Pairs the i-th user interest with its Interest through the map, and ids without
                // a match add nothing. The break fires only when index 3 itself matched. With
                // every id matching, chips are added for i = 0 to 3 and the loop stops; if index 3
                // has no match, the loop goes on to index 4 and later.
                String userInterestID = mUserInterests.get(i).getInterestid();
                Interest mInterest = mInterests.get(userInterestID);
                if (mInterest != null) {

                    addInterest(flexbox, mInterest.getInterest(), true,i);
                    if (i == 3) {
                        break;
                    }
                }
            }

            // For example, 7 user interests give a "+3" label. The count uses mUserInterests,
            // which keeps entries from earlier calls.
            if (mUserInterests.size() > 4) {
                addInterest(flexbox, "+" + (mUserInterests.size() - 4), true, 4);
            }
        }
        else {
            profile_interest_layout.setVisibility(View.GONE);
            flexbox.setVisibility(View.GONE);

        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        try{
            if(!dialog.isShowing()){
                dialog.show();}

        }catch (Exception e){
            e.printStackTrace();
        }

        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Only interestName is used. A themed label is appended to the flow layout, child spacing is
     * set to 10, and the layout gets an empty click listener that each call replaces.
     */
    private void addInterest(final FlowLayout flowLayout, String interestName, boolean readOnly,int posToRemove) {
        {
            final TextView view = buildLabel(interestName);
            flowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flowLayout.addView(view);
            flowLayout.setChildSpacing(10);
        }
    }
    private TextView buildLabel(String interestName) {
        // The label uses the theme colour when one is stored, 12sp text, the label_bg background,
        // and 10dp by 5dp padding converted to pixels with Util.dpToPx.
        TextView interestLabel = new TextView(context);
        interestLabel.setText(interestName);
        if (!PrefUtil.getString(context,"eventtheme").isEmpty()){
            interestLabel.setTextColor(Color.parseColor(PrefUtil.getString(context,"eventtheme")));
        }

        interestLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        interestLabel.setBackgroundResource(R.drawable.label_bg);
        interestLabel.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        return interestLabel;

    }


    /**
     * Shows the plain network_dialog layout with only the close button wired. No gravity is set,
     * so it keeps the dialog default; the width override applies after show.
     */
    public void showdialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();

        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Asks for confirmation. "Yes" deletes through ChatMgr only when online, and this method never
     * changes the list itself.
     */
    public void onDeleted(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("Are you sure you want to delete?");


        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    if (closeDialog != null && closeDialog.isShowing()) {
                        closeDialog.dismiss();
                    }
                if (Internet_Conectivity.isConnected()) {
                    callDeleteApi(position);
                }else {
                    Toast.makeText(context,"You Need To be Connected to Internet for deleting!!!" , Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }

            }
        });
        // Overwrites closeDialog before showing, so the button handlers dismiss this dialog.
        closeDialog = alertDialog.create();

        closeDialog.show();

    }

    private void callDeleteApi(int position) {
        // The position is read when the user clicks "Yes", so it must still index the intended
        // thread at that time.
        ChatThread chatThread = chatThreads.getThreads().get(position);
        chatMgr.deleteChat(chatThread);

    }

    /**
     * Asks for confirmation. On "Yes" while online, the local thread's blockstatus becomes "yes"
     * only if blockChat returns true.
     */
    public void onBlocked(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("Are you sure you want to block?");

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
                if (Internet_Conectivity.isConnected()) {
                    // Uses blockChat's boolean result at once to decide whether to update the
                    // local copy.
                    if (chatMgr.blockChat(chatThreads.getThreads().get(position), "yes")) {
                        chatThreads.getThreads().get(position).setBlockstatus("yes");
                    }
                } else {
                    Toast.makeText(context,"You Need To be Connected to Internet for blocking!!!" , Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }

            }
        });

        closeDialog = alertDialog.create();

        closeDialog.show();

    }

    /**
     * Mirrors onBlocked. The local status is set to "no" only when unblockChat reports success.
     */
    public void unBlocked(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("Are you sure you want to unblock?");


        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
                if (Internet_Conectivity.isConnected()) {
                    if (chatMgr.unblockChat(chatThreads.getThreads().get(position), "no")) {
                        chatThreads.getThreads().get(position).setBlockstatus("no");
                    }
                } else {
                    Toast.makeText(context,"You Need To be Connected to Internet for unblocking!!!" , Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }

            }
        });
        closeDialog = alertDialog.create();

        closeDialog.show();

    }

    /**
     * Asks for confirmation, then deletes the thread through chatThreadDelete when online.
     * closeDialog is dismissed in onResponse whatever the status, and nothing is done on failure.
     */
    public void cancelInvitaion(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("Are you sure you want to cancel invitation?");


        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //call delete api
                 if (Internet_Conectivity.isConnected()){

                    // Fetches the service lazily in case the field is null.
                    if(restApi == null) restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    // The filter is a bare "chatthreadid=ID" expression, for example
                    // "chatthreadid=15" for thread 15.
                    restApi.chatThreadDelete("chatthreadid="+chatThreads.getThreads().get(position).getChatthreadid()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (closeDialog != null && closeDialog.isShowing()) {
                                    closeDialog.dismiss();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                } else {
                    Toast.makeText(context, "You Need To be Connected to Internet for unblocking!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }

            }
        });
        closeDialog = alertDialog.create();

        closeDialog.show();

    }

    @Override
    public void onViewAttachedToWindow(@NonNull ConnectionViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Registers the context, not the adapter, with the bus each time a holder's view attaches.
        mBus.register(context);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters the context once, when the adapter is detached from its RecyclerView.
        mBus.unregister(context);
    }
}
