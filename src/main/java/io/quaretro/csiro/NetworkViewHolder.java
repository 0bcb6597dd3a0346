/*
 * Binds one contact row in a RecyclerView list and opens a profile dialog when the row is tapped.
 * setData fills the name, biography and avatar, then swaps the frame's click listener for one that
 * calls callProfileApi. That call fetches the user's profile through Retrofit, parses the JSON
 * with Jackson into a ResourceItem with its optional interest lists, and passes everything to the
 * adapter's showdialog. The frame is disabled from the tap until the request ends, and the touched
 * flag is cleared on every outcome.
 */
package io.quaretro.csiro;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vanniktech.emoji.EmojiTextView;

import io.quaretro.csiro.chat.NetworkAdapter;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public SwipeRevealLayout swipeRevealLayout;
    public MontserratTextView user_name_tv;
    public MontserratTextView  tv_date_time;
    public EmojiTextView  comment_msg_tv;
    public ImageView user_image;
    public ImageView iv_cam;
    /**
     * Row index set by setData and later passed to the adapter's showdialog with the fetched
     * profile.
     */
    int position;
    public FrameLayout fl;
    public TextView tv_notif;
    NetworkAdapter adapter;
    public LinearLayout block_lin, delete_lin;
    boolean firstTime = true;
    /**
     * Set true on a tap and reset to false by success, parse error and network failure alike.
     */
    boolean touched = false;
    RestApi restApi;
    ProgressDialog progressDialog;
    ResourceItem resourceItem;
    RelativeLayout rl_prof;
    MontserratTextView prof_initials;
    ProgressBar progressBar;
    int flag = 0;


    /**
     * Looks up every row view once; the holder itself listens on the frame only until setData
     * installs its own listener.
     */
    public NetworkViewHolder(View itemView, NetworkAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        swipeRevealLayout = itemView.findViewById(R.id.swipe_layout);
        tv_notif = itemView.findViewById(R.id.tv_notif);
        user_name_tv = itemView.findViewById(R.id.user_name_tv);
        tv_date_time = itemView.findViewById(R.id.tv_date_time);
        comment_msg_tv = itemView.findViewById(R.id.comment_msg_tv);
        user_image = itemView.findViewById(R.id.user_image);
        iv_cam = itemView.findViewById(R.id.iv_cam);
        fl = itemView.findViewById(R.id.fl);
        rl_prof = itemView.findViewById(R.id.rl_prof);
        prof_initials = itemView.findViewById(R.id.prof_initials);
        progressBar = itemView.findViewById(R.id.progress);
        fl.setOnClickListener(this);

    }

    /**
     * Must be called on each bind, because it resets colours, visibility and the click listener
     * that a recycled holder may still carry from an earlier row.
     */
    public void setData(final com.taltetra.quaretro.event.interests.ResourceItem thread, ChatThreads chatThread, int position) {
        this.position = position;
        user_name_tv.setMontserratoTypeface(MontserratTextView.REGULAR);
        tv_date_time.setMontserratoTypeface(MontserratTextView.REGULAR);
        // Context.getColor exists only from API 23; older devices fall back to Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_date_time.setTextColor(tv_date_time.getContext().getColor(R.color.chat_time_read));
            comment_msg_tv.setTextColor(tv_date_time.getContext().getColor(R.color.chat_read));
        } else {
            tv_date_time.setTextColor(tv_date_time.getContext().getResources().getColor(R.color.chat_time_read));
            comment_msg_tv.setTextColor(tv_date_time.getContext().getResources().getColor(R.color.chat_read));
        }


        tv_notif.setVisibility(View.GONE);


        // Replaces the holder-level listener, so once bound, a tap on the frame goes straight to
        // the profile request for this row's user.
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first, so repeated taps cannot queue further requests; callProfileApi's
                // callbacks enable it again.
                fl.setEnabled(false);

                if (touched == false) {
                    touched = true;

                }
                callProfileApi(thread, thread.getAppuserByAppuserid().getAppuserid(), chatThread, fl);
            }
        });

        // Multi-word names are shortened to the first word plus the second word's first letter,
        // e.g. "Ana Maria Lopez" splits on runs of spaces into three parts and shows "Ana M"; a
        // trailing space as in "Ana " leaves one part and shows "Ana ".
        if (thread.getAppuserByAppuserid().getUsername().contains(" ")) {
            String[] strings = thread.getAppuserByAppuserid().getUsername().split(" +");
            // The guard covers names whose only space is trailing, where split drops the empty
            // tail and returns a single element.
            String lastInitial = strings.length > 1 ? strings[1].substring(0, 1) : "";
            String firstName = strings[0];
            String username = firstName + " " + lastInitial;
            user_name_tv.setText(username);
        } else {
            user_name_tv.setText(thread.getAppuserByAppuserid().getUsername());
        }

        comment_msg_tv.setText(thread.getAppuserByAppuserid().getBiography());
        // A null or empty profile path selects the initials placeholder instead of loading an
        // image.
        if (thread.getAppuserByAppuserid().getProfileurl()!=null && !(thread.getAppuserByAppuserid().getProfileurl().equals("")))
        {
            rl_prof.setVisibility(View.INVISIBLE);
            user_image.setVisibility(View.VISIBLE);

            Glide.with(user_image.getContext())
                    .load("https://api.service.example/api/v2/files/" + thread.getAppuserByAppuserid().getProfileurl() +  "?api_key=YOUR_API_KEY")
                    .listener(
                            new RequestListener<Drawable>() {
                                // Both callbacks only hide the spinner and return false, so Glide
                                // still handles the result itself, setting the image or its error
                                // drawable.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }
                    )
                    .into(user_image);
        }
        else
        {
            // Fallback avatar: the initials view is shown in place of the image and the spinner is
            // hidden at once, since nothing is loading.
            rl_prof.setVisibility(View.VISIBLE);
            user_image.setVisibility(View.INVISIBLE);
            Utils utils= new Utils();
            String initials = utils.getInitialsFromFullname(thread.getAppuserByAppuserid().getUsername()); // here pass appuser name to get initials.
            // Whatever getInitialsFromFullname returns is shown with a trailing period added.
            prof_initials.setText(initials + ".");
            progressBar.setVisibility(View.GONE);
        }



    }

    /**
     * Closes the swipe menu with animation for the block and delete ids; any other id, including
     * the frame, does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.block_lin:
                swipeRevealLayout.close(true);
                break;
            case R.id.delete_lin:
                swipeRevealLayout.close(true);
                break;
        }
    }

    /**
     * The response callbacks run after this returns; the frame passed in is the one re-enabled by
     * every outcome.
     */
    public void callProfileApi(final com.taltetra.quaretro.event.interests.ResourceItem thread, Integer appuserid, ChatThreads chatThread, FrameLayout fl) {
        progressDialog = new ProgressDialog(fl.getContext());
        progressDialog.setCancelable(false);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Builds the filter argument, e.g. appuserid 42 becomes "(appuserid=42)".
        String appuserid_string = "(appuserid=" + appuserid + ")";
        Call<ResponseBody> profileDetail = restApi.profileDetails(appuserid_string);

        // On Android, Retrofit delivers these callbacks on the main thread, so they can touch
        // views directly.
        profileDetail.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    resourceItem = new ResourceItem();
                    // A missing body, as on an error status, makes this throw; the catch below
                    // then resets the flag and the frame.
                    String response1 = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    // Lets an empty JSON array stand where an object is expected and read it as
                    // null, rather than failing the whole parse.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode rootNode = mapper.readTree(response1);
                    touched = false;
                    System.out.println(rootNode.toString());
                    // Only the first element of the "resource" array is used; a missing key or
                    // empty array throws and ends in the catch.
                    JsonNode appuser = rootNode.get("resource").get(0);
                    resourceItem = mapper.readValue(appuser.toString(), ResourceItem.class);
                    // The two nested interest lists are optional in the response and are parsed
                    // separately and attached to the item only when present.
                    if (appuser.has("interests_by_userinterests")) {

                        Interests interests = mapper.readValue(appuser.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                    }
                    if (appuser.has("userinterests_by_appuserid")) {

                        UserInterestsList userInterestsList = mapper.readValue(appuser.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }
                    // After a successful load the frame stays disabled for another 500 ms, so a
                    // fast second tap cannot start a new request while the dialog opens.
                    fl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fl.setEnabled(true);
                        }
                    }, 500);
                    // Name, biography, image path, email and phone come from the already bound row
                    // data; only resourceItem comes from this response.
                    adapter.showdialog(thread.getAppuserByAppuserid().getUsername(), thread.getAppuserByAppuserid().getBiography(), thread.getAppuserByAppuserid().getProfileurl(), thread.getAppuserByAppuserid().getEmail(), thread.getAppuserByAppuserid().getPhone(), resourceItem, chatThread, fl, position);
                } catch (Exception e) {
                    // Any parse or access failure leaves the row usable again without opening a
                    // dialog.
                    e.printStackTrace();
                    touched = false;
                    fl.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network-level failure gets the same reset, so the row never stays disabled.
                touched = false;
                fl.setEnabled(true);
            }
        });
    }
}
