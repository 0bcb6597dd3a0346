/*
 * Shows one Q&A question with its replies, and lets the user post a reply and like or unlike the
 * question. onCreate reads the event id, user id and user name from preferences and the question
 * details from the launching Intent. It then fetches the replies through loadDataForReplyQa, which
 * also runs again after a reply is posted and on each swipe refresh. A like tap changes the shown
 * count at once, then calls postApiCallForLike or deleteApiCallForLike; their success handlers
 * flip islikedByuser, store the returned likeid and clear onProgress. isSendReply records that a
 * reply or like was attempted, and onBackPressed uses it to decide whether to hand results back to
 * the caller.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.LiveQaReply.LiveQaReplyList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddReplyModel;
import com.taltetra.quaretro.model.DoLikeModel;
import com.taltetra.quaretro.model.ReplyQaModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.adpater.ReplyQaAdapter;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QaReplyActivity extends AppCompatActivity {
    ImageView menu_icon, iv_send;
    MontserratTextView speaker_name, question_time1,reply_cnt,prof_initials,reply_cnt_txt;
    RoundedImageView question_img ;
    EmojiEditText et_msg;
    ProgressBar pbar;
    MontserratTextView question1;
    RestApi restApi;
    RecyclerView reply_recycler;
    ReplyQaAdapter replyQaAdapter;
    List<ReplyQaModel> list;
    /**
     * Holds the replies parsed by the last successful load. It starts as an empty list because
     * onBackPressed reads its size as "cmt_size" even if no load has finished.
     */
    LiveQaReplyList liveQaReplyList;
    String color="";
    String reply_qa_id="";
    String like_count="";
    String question="";
    String prof_img="";
    String name="";
    String question_time="";
    /**
     * Like state from the caller. The like click acts only on "yes" or "no" (ignoring case), and
     * the like callbacks overwrite it with those same values.
     */
    String islikedByuser="";
    /**
     * Id of the user's like on this question; it is needed to delete the like and is replaced by
     * the id each like call returns.
     */
    String likeid="";
    int position=0;
    String msg="";
    String eventid = "";
    String userid="";
    Toolbar toolbar;
    String userName = "";
    /**
     * Set when a reply or like is attempted and never cleared here. It decides whether
     * onBackPressed returns RESULT_OK with data.
     */
    boolean isSendReply = false;
    RadioButton anonymous_check,me;
    RadioGroup radioGroup;
    RelativeLayout like_rela;
    /**
     * Count shown in reply_cnt. Like taps change it before the server answers, and nothing here
     * rolls it back if the request fails.
     */
    int likeCount = 0;
    /**
     * Text of the checked radio button. Only "As anonymous" (ignoring case) makes the reply go out
     * without a user id.
     */
    String selectedRadioButtonText ="me";
    /**
     * 1 while a like or unlike request is pending, which makes further like taps do nothing. Only
     * the 200 branch of each like callback sets it back to 0.
     */
    int onProgress = 0;
    RelativeLayout name_rela;
    RelativeLayout like_info_rela;
    SwipeRefreshLayout swipe_refresh;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_qa_reply);
        // Preference reads are wrapped so that an exception leaves eventid, userid and userName at
        // their "" defaults instead of stopping the screen.
        try {
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
            userid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID);
            userName = PrefUtil.getString(getApplicationContext(),TalteTraApplication.KEYUSERNAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        pbar = (ProgressBar) findViewById(R.id.pbar);
        anonymous_check = (RadioButton)findViewById(R.id.anonymous_check);
        radioGroup = (RadioGroup)findViewById(R.id.rg);
        me = (RadioButton) findViewById(R.id.me);
        like_rela = (RelativeLayout) findViewById(R.id.like_rela);
        list = new ArrayList<>();
        liveQaReplyList = new LiveQaReplyList();
        reply_recycler = (RecyclerView)findViewById(R.id.reply_recycler);
        question1 = (MontserratTextView) findViewById(R.id.question);
        speaker_name = (MontserratTextView) findViewById(R.id.speaker_name);
        question_time1 = (MontserratTextView) findViewById(R.id.question_time);
        reply_cnt = (MontserratTextView) findViewById(R.id.reply_cnt);
        name_rela = (RelativeLayout) findViewById(R.id.name_rela);
        prof_initials = (MontserratTextView) findViewById(R.id.prof_initials);
        question_img = (RoundedImageView) findViewById(R.id.question_img);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        et_msg = (EmojiEditText) findViewById(R.id.et_msg);
        reply_cnt_txt = (MontserratTextView) findViewById(R.id.reply_cnt_txt);
        // The send handler reads this label back as the author choice, so any text here other than
        // "As anonymous" means the reply is sent under userid.
        me.setText("As "+userName);
        et_msg.setCursorVisible(true);
        et_msg.setFocusable(true);
        et_msg.requestFocus();
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Montserrat-Regular.otf");
        anonymous_check.setTypeface(tf);
        me.setTypeface(tf);
        question1.setMovementMethod(ScrollingMovementMethod.getInstance());
        ColorStateList colorStateList = ContextCompat.getColorStateList(getApplicationContext(), R.color.gradient1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anonymous_check.setButtonTintList(colorStateList);
            me.setButtonTintList(colorStateList);
        }
        like_info_rela = (RelativeLayout) findViewById(R.id.like_info_rela);
        reply_recycler.setHasFixedSize(true);
        reply_recycler.setLayoutManager(new LinearLayoutManager(this));
        // When an event theme color is stored, it tints the toolbar, header, send icon and
        // spinner. Color.parseColor throws on text it cannot read. When no color is stored, color
        // stays "" and the status-bar branch below is skipped.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            like_info_rela.setBackgroundColor(Color.parseColor(color));
            iv_send.setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !color.isEmpty()) {
            this.getWindow().setStatusBarColor(Color.parseColor(color));
        }
        // Every question detail comes from Intent string extras; a missing extra gives null.
        if (getIntent() != null) {
            reply_qa_id = getIntent().getStringExtra("reply_qa_id");
            like_count = getIntent().getStringExtra("like_count");
            // An empty or missing "like_count" counts as 0; other text that is not an integer
            // still throws.
            likeCount = (like_count == null || like_count.isEmpty()) ? 0 : Integer.parseInt(like_count);
            question = getIntent().getStringExtra("question");
            prof_img = getIntent().getStringExtra("prof_img");
            name = getIntent().getStringExtra("name");
            question_time = getIntent().getStringExtra("question_time");
            islikedByuser = getIntent().getStringExtra("islikedByuser");
            likeid = getIntent().getStringExtra("like_id");
            // position defaults to 0 and is only echoed back to the caller as "pos".
            position = getIntent().getIntExtra("position",0);
            System.out.println("QaReplyActivity.onCreate----"+prof_img);
            if(like_count == null || like_count.isEmpty()) {
                reply_cnt.setText("0");
            } else {
                reply_cnt.setText(like_count);
            }
            // Utils.getDate's result must match "yyyy-MM-dd HH:mm:ss" exactly; otherwise
            // parseDateTime throws IllegalArgumentException, which nothing here catches.
            // DateHelper turns the parsed time into the relative text shown.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTime_createdon = formatter.parseDateTime(Utils.getDate(question_time));
            String timeDurationMessage = DateHelper.getDurationMessage(dateTime_createdon);
            question_time1.setText(timeDurationMessage);
            question1.setText(question);
            speaker_name.setText(name);
            // A photo is loaded with Glide only when prof_img is non-empty and not the text "null"
            // in any case. Otherwise the photo is hidden and the initials Utils builds from name
            // are shown instead.
            if (prof_img != null && !prof_img.isEmpty() && !prof_img.equalsIgnoreCase("null")) {
                name_rela.setVisibility(View.GONE);
                question_img.setVisibility(View.VISIBLE);
                String imageApiPath = "https://api.events-host.example/api/v2/files/" + prof_img + "?api_key=YOUR_API_KEY";
                Glide.with(getApplicationContext()).load(imageApiPath).into(question_img);
               } else {
                name_rela.setVisibility(View.VISIBLE);
                question_img.setVisibility(View.GONE);
                Utils utils = new Utils();
                String s = utils.getInitialsFromFullname(name);
                prof_initials.setText(s);
            }
        }
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Replies are fetched only when the question id is non-empty and not the text "null"; the
        // swipe-refresh listener uses the same check.
        if (!reply_qa_id.isEmpty() && !reply_qa_id.equalsIgnoreCase("null")) {
            loadDataForReplyQa(reply_qa_id);
        }
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A message that is empty or only whitespace is ignored with no feedback.
                if (!et_msg.getText().toString().trim().isEmpty()) {
                    if (Utils.isConnected()) {
                        CommonHelperClass.hideSoftKeyboard(QaReplyActivity.this);
                        // The checked button's text chooses the author. "As anonymous" sends a
                        // null user id; any other label sends userid parsed as an int, which
                        // throws NumberFormatException if userid is not numeric.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) findViewById(selectedId);
                        selectedRadioButtonText = radioButton.getText().toString();
                        msg = et_msg.getText().toString().trim();
                        // Set before the request goes out, so the caller gets RESULT_OK even if
                        // the post later fails.
                        isSendReply = true;
                        // The progress bar replaces the send button until loadDataForReplyQa
                        // finishes or the post fails.
                        pbar.setVisibility(View.VISIBLE);
                        iv_send.setVisibility(View.GONE);
                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                        RequestModel<AddReplyModel> requestModel = new RequestModel<>();
                        requestModel.add(new AddReplyModel(reply_qa_id, selectedRadioButtonText.equalsIgnoreCase("As anonymous") ? null : Integer.parseInt(userid), msg));
                        restApi.addReply(requestModel).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    // Only a 200 response clears the input and reloads. Any other
                                    // status changes nothing here, so the progress bar stays shown
                                    // and the send button stays hidden.
                                    if (response.code() == 200) {
                                        et_msg.setText("");
                                        String responseString = response.body().string();
                                        System.out.println("GalleryFragment.onResponse ======" + responseString);
                                        // The reload is what hides the progress bar and shows the
                                        // send button again after a successful post.
                                        loadDataForReplyQa(reply_qa_id);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                pbar.setVisibility(View.GONE);
                                iv_send.setVisibility(View.VISIBLE);
                                Toast.makeText(QaReplyActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(QaReplyActivity.this, getApplicationContext().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is cleared by either callback of loadDataForReplyQa. It
                // stays on if the id check below skips the load.
                swipe_refresh.setRefreshing(true);
                if (!reply_qa_id.isEmpty() && !reply_qa_id.equalsIgnoreCase("null")) {
                    loadDataForReplyQa(reply_qa_id);
                }
            }
        });


        like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: likeCount 5 with islikedByuser "yes" and a likeid set: a tap shows 4
                // and sets onProgress to 1. Later taps are ignored until the delete returns 200
                // and sets islikedByuser to "no". With "no", a tap shows 6 and posts a like
                // instead.
                if (islikedByuser != null && !islikedByuser.isEmpty() && !islikedByuser.equalsIgnoreCase("null") && islikedByuser.equalsIgnoreCase("yes")) {
                    if (likeid != null && !likeid.isEmpty()) {
                        isSendReply = true;
                        if(onProgress == 0) {
                            onProgress = 1;
                            likeCount--;
                            reply_cnt.setText("" + likeCount);
                            deleteApiCallForLike(Integer.parseInt(likeid));
                        }
                    }
                } else if (islikedByuser != null && !islikedByuser.isEmpty() && !islikedByuser.equalsIgnoreCase("null") && islikedByuser.equalsIgnoreCase("no")) {
                    isSendReply = true;
                    if(onProgress == 0) {
                        onProgress = 1;
                        likeCount++;
                        reply_cnt.setText("" + likeCount);
                        // The question id is parsed as the liked item's id, and userid is parsed
                        // inside postApiCallForLike; non-numeric text throws NumberFormatException
                        // in either.
                        postApiCallForLike(Integer.parseInt(reply_qa_id),userid);
                    }
                }
            }
        });


    }

    /**
     * Fetches the replies for one question, newest first. For example, postid "42" sends the
     * filter "(qaid=42)" with the sort "createdon DESC". On 200 it parses the "resource" array
     * into a LiveQaReplyList, sets the "Replies (n)" header, and attaches a new ReplyQaAdapter
     * each time. With no connection it only shows a toast, leaving any progress or refresh
     * indicator as it was.
     */
    private void loadDataForReplyQa(String postid) {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

        } else {
            String filter = "(qaid=" + postid + ")";
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            restApi.getLiveQaReply(filter, "createdon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            // Clearing happens only on a 200 response, so a failed refresh keeps
                            // the old list.
                            list.clear();
                            if(swipe_refresh.isRefreshing()) {
                                swipe_refresh.setRefreshing(false);
                            }
                            pbar.setVisibility(View.GONE);
                            iv_send.setVisibility(View.VISIBLE);
                            liveQaReplyList.clear();
                            System.out.println("FirstActivity.onResponse1" + response);
                            String responsestring = response.body().string();
                            System.out.println("FirstActivity.onResponse1" + responsestring);
                            System.out.println("FirstActivity.onResponse1" + responsestring);
                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this feature, an empty JSON array read into a single-object
                            // property becomes null instead of failing.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = objectMapper.readTree(responsestring);
                            // If the body has no "resource" key, get returns null and toString
                            // throws; the catch below only logs it, after the list and spinner
                            // have already been reset.
                            liveQaReplyList = objectMapper.readValue(root.get("resource").toString(), LiveQaReplyList.class);
                            // An empty result sets the header to "Replies (0)" but keeps the
                            // previous adapter attached to the RecyclerView.
                            if(liveQaReplyList != null && liveQaReplyList.size() > 0) {
                                reply_cnt_txt.setText("Replies ("+liveQaReplyList.size()+")");
                                replyQaAdapter = new ReplyQaAdapter(liveQaReplyList, QaReplyActivity.this, color);
                                reply_recycler.setAdapter(replyQaAdapter);
                                // Because the request sorts newest first, the last position holds
                                // the oldest reply, and that is where the list scrolls.
                                reply_recycler.smoothScrollToPosition(liveQaReplyList.size() - 1);
                            } else {
                                reply_cnt_txt.setText("Replies (0)");
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the old list stays, the indicators are reset, and the
                    // send button returns so the user can try again.
                    if(swipe_refresh.isRefreshing()) {
                        swipe_refresh.setRefreshing(false);
                    }
                    pbar.setVisibility(View.GONE);
                    iv_send.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Hides the keyboard, then finishes 300 ms later through a Handler on the calling thread's
     * looper.
     */
    @Override
    public void onBackPressed() {
        CommonHelperClass.hideSoftKeyboard(QaReplyActivity.this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // After a reply or like it returns RESULT_OK with "cmt_size" (reply count from the
                // last load), "pos" (position from the Intent) and "id" (question id). Otherwise
                // it finishes with no result set, so the caller gets the default RESULT_CANCELED.
                if(isSendReply) {
                    Intent intent = new Intent();
                    intent.putExtra("cmt_size", liveQaReplyList.size());
                    intent.putExtra("pos", position);
                    intent.putExtra("id", reply_qa_id);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        }, 300);

    }

    /**
     * Removes the user's like by sending the filter "likeid=N"; for example, likeId 17 sends
     * "likeid=17". On 200 it stores the likeid from the first "resource" element, marks the
     * question unliked and allows like taps again.
     */
    private void deleteApiCallForLike(int likeId) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String likeIdd = "likeid="+likeId;
        restApi.deleteLike(likeIdd).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        String responseString = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);

                        System.out.println("GalleryFragment.onResponse ======" + responseString);
                        JSONArray jarray = jsonObject.getJSONArray("resource");
                        // An empty "resource" array makes getJSONObject(0) throw. The state then
                        // stays as it was with onProgress still 1, and the catch only logs it.
                        likeid = jarray.getJSONObject(0).getString("likeid");
                        islikedByuser = "no";
                        onProgress = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the lowered count on screen and onProgress at 1.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Posts a DoLikeModel built from the question id, the user id parsed as an int, and "1". On
     * 200 it keeps the new likeid so a later tap can delete it, then marks the question liked and
     * allows like taps again.
     */
    private void postApiCallForLike(Integer postid, String userid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<DoLikeModel> requestModel = new RequestModel<>();
        requestModel.add(new DoLikeModel(postid, Integer.parseInt(userid), "1"));
        restApi.addLike(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);

                        System.out.println("GalleryFragment.onResponse ======" + responseString);
                        JSONArray jarray = jsonObject.getJSONArray("resource");
                        // This is the id deleteApiCallForLike later sends; if parsing fails before
                        // this line, the previous likeid stays.
                        likeid = jarray.getJSONObject(0).getString("likeid");
                        islikedByuser = "yes";
                        onProgress = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the raised count on screen and onProgress at 1.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Consumes both the down and up events of the back key but calls onBackPressed only on up, so
     * one press closes the screen once. All other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);

    }
}
