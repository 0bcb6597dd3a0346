/*
 * Shows the details of one schedule session passed in through the launching intent: title, time
 * range, weekday and day, room, main and supporting speakers, and an HTML description shown both
 * as linked text and in a web view. onCreate binds the views through initView, which fills them
 * through populateData. It then wires the back, bookmark, rating and rate-now clicks and reads the
 * bookmark state from the local database. The event theme color kept in preferences tints the
 * toolbar, date badge, company names, rating dialog and status bar. When the session's end time
 * has passed and a user id is stored, the server is asked whether this user already rated it, and
 * a bottom rating dialog opens if not. While started, the activity listens on the event bus for
 * string messages and turns them into top banners for chat messages or friend requests.
 */
package io.quaretro.csiro.schedules;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RatingModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.speaker.SpeakerActivity;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity keeps its views, the session data and the bookmark state in fields, so click
 * listeners and network callbacks created in onCreate and populateData can reach them later.
 */
public class ScheduleDetail extends AppCompatActivity{

    /**
     * Links that start with this prefix in the description web view go to the dialer instead of
     * being loaded in the page.
     */
    private static final String TEL_PREFIX = "tel:";
    MontserratTextView mTab_title,mTv_time;
    /**
     * The session shown on screen, taken from the CalenderEventData extra. It stays null if that
     * extra holds no event data, and populateData then stops at its first access inside its catch.
     */
    EventData eventData = null;
    ImageView mMenu_icon,mSpeakerImage;
    MontserratTextView mTv_name, mTv_room, mSpeakerImageText,mTvWeekName,mTVDate;

    ImageView mCloseRatingIv, mBookmarkIv;
    Toolbar toolbar;
    WebView mScheduleAboutWebView;
    RestApi restApi;
    String color1 = "";
    /**
     * The extra passed in by the caller; the bookmark lookups read the session id from it rather
     * than from eventData.
     */
    CalenderEventData mCalenderEventData;
    /**
     * Set to true only after initView has bound the back icon, and the icon's click handler checks
     * it before going back.
     */
    boolean isBackClick = false;
    @Inject
    Bus mBus;
    FrameLayout mSpeakerImageLayout,date_layout;
    /**
     * The banner currently on screen. post replaces it on each bus message, and the friend-request
     * response dismisses whatever it holds at that moment.
     */
    private Flashbar flashbar = null;
    private static Animation anim;
    String session_id;
    View mRatingShadow;
    /**
     * The Bookmark last returned by BookmarkHelper.updateBookMark; it is handed back on the next
     * toggle so the helper can work on the same record.
     */
    Bookmark bookmark;
    /**
     * Current bookmark state for this session: loaded from the database by checkIsBookMark and
     * flipped by each tap on the bookmark icon.
     */
    boolean isBookmark;
    /**
     * color11 holds the theme color for the toolbar; color2 holds it for supporting speaker
     * company names and, once set, keeps its value for later rows.
     */
    String color11 = "",color2 = "";
    LinearLayout mRatingLay,mSupportingSpeakerLayout,speaker_name_layout;
    TextView mTvSubmit;
    RatingBar ratingBar;
    MontserratTextView tv_about;
    RecyclerView recyclerView;
    RelativeLayout rl_about,rl_files;
    private View mFilesView;
    private MontserratTextView mRateNow, mTv_desc;
    private HorizontalScrollView mSl_files;

    private Tooltip tooltip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before onStart, because onStart registers mBus with the event bus.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        View v = getLayoutInflater().inflate(R.layout.activity_schedule_details, null);
        setContentView(v);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        restApi = TalteTraAPI.getInstance()
                .getService(RestApi.class);
        anim = AnimationUtils.loadAnimation(QuaretroApplication.getAppContext(), R.anim.dock_bottom_enter);

        // getExtras() is expected to be non-null and to hold a CalenderEventData under this key; a
        // launch without extras would fail here with a NullPointerException.
        mCalenderEventData = (CalenderEventData) getIntent().getExtras().get("CalenderEventData");

        if (mCalenderEventData != null) {
            eventData = mCalenderEventData.getEventData();
        }
        // initView binds every view and fills it from eventData, so the listeners below can
        // reference the bound fields.
        initView(v, eventData);
        isBackClick = true;
        mMenu_icon.setVisibility(View.VISIBLE);
        mMenu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBackClick)
                    onBackPressed();
            }
        });

        // The stored theme string must be a color Color.parseColor accepts, such as #RRGGBB, or
        // parseColor throws IllegalArgumentException.
        if(!PrefUtil.getString(this, "eventtheme").isEmpty()){
            color11 = PrefUtil.getString(this, "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color11));
        }

        mCloseRatingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRatingLay.setVisibility(View.GONE);
                mRatingShadow.setVisibility(View.GONE);
            }
        });

        mBookmarkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with no id is sent to the sign-in screen, and the bookmark state is left
                // as it was.
                if (TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    Intent sign_intent = new Intent(ScheduleDetail.this, SignInOptionActivity1.class);
                    startActivity(sign_intent);
                    overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                    CommonHelperClass.hideSoftKeyboard(ScheduleDetail.this);
                } else {
                    // The flag is flipped before updateBookMark so that the icon, the local
                    // database and the server all get the new state.
                    isBookmark = !isBookmark;
                    updateBookMark(isBookmark);
                    try {
                        // Publishes the new state through a static field on the schedule list
                        // fragment; any exception from that access is ignored so the toggle itself
                        // still completes.
                        NewScheduleFragment1.sIsBookmarked = isBookmark;
                    } catch (Exception e) {

                    }

                }

            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stars from the inline rating layout, not from the bottom dialog opened
                // by isRatingExist.
                submitRating(eventData);
            }
        });

        mRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the plain rating layout dialog, which has no listeners attached here.
                showdialog();
            }
        });

        // The stored state is read first and then drawn, so the icon shows whether the session is
        // already bookmarked before the user taps it.
        checkIsBookMark();
        changeBookMark(isBookmark);
        // Sends a screen-view event named ScheduleDetails through the app's analytics helper.
        CommonHelperClass.sendGoogleAnalyticsTracker(this, "ScheduleDetails");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so bus messages reach post only
        // while the activity is started.
        mBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    /**
     * Otto calls this for every String posted on the bus while registered. For example
     * "Ann_42_hi_chat" gives a chat banner titled Ann for thread 42, and "Wants to
     * connect_42_7_request" gives an Accept/Decline banner for thread 42 and sender 7 with that
     * text. A message with fewer than four fields makes messagearr[3] throw.
     */
    @Subscribe
    public void post(String message) {
        // Fields of the message are separated by '_'; the fourth one tells the notification type
        String[] messagearr=message.split("_");
        // A new Flashbar is built for each event, so its text and ids match that event. Any
        // earlier bar is dismissed first.
        if (flashbar != null) {
            flashbar.dismiss();
            flashbar = null;
        }
        if(null == flashbar) {
            // The type check ignores case, so "Chat" and "CHAT" also pick the chat banner.
            if (messagearr[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(this,messagearr[0], messagearr[1], messagearr[2]);
            } else {
                // Fields are passed in a different order here: field 1 is the thread id, field 2
                // the sender id and field 0 the banner text.
                flashbar = primaryActionAdvanced1(this, messagearr[1], messagearr[2], messagearr[0]);
            }
        }

        flashbar.show();

        // The dismiss runs 10000 ms later on the UI thread through mTvSubmit's handler. It reads
        // the field when it runs, so it dismisses whichever banner is current at that moment.
        mTvSubmit.postDelayed(new Runnable() {
            @Override
            public void run() {
                flashbar.dismiss();
            }
        }, 10000);


    }


    /**
     * Builds a top banner titled with the sender's name and a fixed "Sent a message." text; its
     * View action opens ChatActivity for the thread id, with block_stat set to "no".
     */
    public Flashbar primaryActionAdvanced(final Context context, String username, final String calcthreadid, String actionmesage) {
        return new Flashbar.Builder(this)
                .gravity(Flashbar.Gravity.TOP)
                .title(username)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextColorRes(R.color.white)
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", calcthreadid);
                        intent.putExtra("block_stat","no");
                        startActivity(intent);
                    }
                })
                .build();
    }

    /**
     * Builds a top banner with the given text and two actions. Accept sends "accepted" and Decline
     * sends "denied" for the same thread and sender through callFriendRequestApi.
     */
    public Flashbar primaryActionAdvanced1(final Context context, final String threadId, final String senderId, String actionmesage) {
        return new Flashbar.Builder(this)
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.colorAccent)
                .backgroundColorRes(R.color.white)
                .message(actionmesage)
                .messageColorRes(R.color.colorPrimary)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextColorRes(R.color.white)
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        callFriendRequestApi("accepted", threadId, senderId);


                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        callFriendRequestApi("denied", threadId, senderId);
                    }
                })
                .build();
    }


    /**
     * Sends the chosen status for the chat thread to the server, then dismisses the banner and
     * logs the parsed reply. Only s and threadId reach the request; the other locals are computed
     * but not sent.
     */
    private void callFriendRequestApi(String s, String threadId, String senderId) {
        String otherParticipantId = QuaretroApplication.APP_USER_ID;
        String threadTitle = "" + senderId;
        String ischatrequest = String.valueOf(senderId);
        String time = "" + Utils.getCurrentTimeStamp();

        // The service is looked up again from TalteTraAPI here instead of relying on the one
        // stored in onCreate.
        restApi = TalteTraAPI.getInstance()
                .getService(RestApi.class);

        /*changing status of the chat thread*/
        ChatThreadEditDataModel threadEditData = new ChatThreadEditDataModel(s);
        RequestModel requestModel= new RequestModel();
        requestModel.add(threadEditData);

        // The thread is selected by a filter string; for threadId "42" it is "chatthreadid=42",
        // and the body is a RequestModel wrapping one status entry.
        Call<ResponseBody> updateThreadCall = restApi.updateChatThread("chatthreadid=" + threadId, requestModel);
        updateThreadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // The banner is dismissed on any response, before the body is read, so it goes
                    // away even if parsing fails.
                    flashbar.dismiss();

                    // Retrofit gives a null body() for a non-success code, so the outer catch ends
                    // the handler in that case.
                    String responsestring = response.body().string();

                    ObjectMapper ob = new ObjectMapper();
                    // Enables Jackson's ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT on this mapper before it
                    // reads the reply.
                    ob.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode responseNode = null;
                    try {
                        responseNode = ob.readTree(responsestring);

                        System.out.println(responseNode.toString());



                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();

            }
        });

    }

    /**
     * Sets isBookmark to true if any local bookmark for this session id has type "schedule", and
     * to false when the lookup finds none. Without a session id the field keeps its current value,
     * which is false on a fresh activity.
     */
    private void checkIsBookMark() {
        if (mCalenderEventData != null && mCalenderEventData.getEventData() != null && !TextUtils.isEmpty(mCalenderEventData.getEventData().getSessionId())) {
            String sessionId = mCalenderEventData.getEventData().getSessionId();
            // BookMarkTyp.SCHEDULE.name().toLowerCase() gives "schedule", the type string used for
            // every schedule bookmark in this class.
            Bookmarks bookmarks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(), String.valueOf(sessionId));
            if (bookmarks != null && bookmarks.size() > 0) {
                for (int index = 0; index < bookmarks.size(); index++) {
                    Bookmark item = bookmarks.get(index);
                    if (item.getType().equals(BookMarkTyp.SCHEDULE.name().toLowerCase()))
                        isBookmark = true;
                }
            } else {
                isBookmark = false;
            }
        }
    }

    /**
     * Builds, but does not show, a bottom banner with fixed sample text and a dimming overlay over
     * the whole screen.
     */
    public Flashbar overlay() {
        return new Flashbar.Builder(this)
                .gravity(Flashbar.Gravity.BOTTOM)
                .title("Hello World!")
                .message("You can show a modal overlay to give a dim effect in the entire screen.")
                .backgroundColorRes(R.color.bubbleTextColor)
                .showOverlay()
                .build();
    }

    /**
     * Only swaps the icon between the filled and the outline bookmark; it does not touch the
     * database.
     */
    private void changeBookMark(boolean isBookmark) {
        if (isBookmark)
            mBookmarkIv.setImageResource(R.drawable.grey_bookmark_01);
        else
            mBookmarkIv.setImageResource(R.drawable.line_grey_bookmark);
    }

    /**
     * The icon is updated first for immediate feedback. With a session id, the bookmark is then
     * added to or removed from local storage, and BookmarkHelper syncs it through restApi. Without
     * a session id only the icon changes.
     */
    private void updateBookMark(boolean isBookmark) {
        changeBookMark(isBookmark);
        if (mCalenderEventData != null && mCalenderEventData.getEventData() != null && !TextUtils.isEmpty(mCalenderEventData.getEventData().getSessionId())) {
            String sessionId = mCalenderEventData.getEventData().getSessionId();

            if(isBookmark){
                BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), sessionId);
            } else {
                BookmarkHelper.instance().removeScheduleBookmark(sessionId);
            }
            // The returned Bookmark replaces the field so the next toggle passes the latest record
            // back to the helper.
            bookmark = BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), sessionId, BookMarkTyp.SCHEDULE.name().toLowerCase(), bookmark, isBookmark);
            changeBookMark(isBookmark);
        }
    }

    /**
     * Binds every view from the inflated layout, hides the search icon, shows the bookmark icon,
     * tints the date badge, then fills the screen through populateData and returns the same root
     * view.
     */
    public View initView(View v, EventData eventData) {
        mSl_files = (HorizontalScrollView) v.findViewById(R.id.sl_files);
        rl_files = (RelativeLayout) v.findViewById(R.id.rl_files);
        rl_about = (RelativeLayout) v.findViewById(R.id.rl_about);
        date_layout = (FrameLayout) v.findViewById(R.id.date_layout);
        mTv_desc = (MontserratTextView) v.findViewById(R.id.tv_desc);
        mRateNow = (MontserratTextView) v.findViewById(R.id.rate_now);
        mScheduleAboutWebView = (WebView) v.findViewById(R.id.schedule_about_wv);
        mMenu_icon = (ImageView) v.findViewById(R.id.menu_icon);
        mMenu_icon.setImageDrawable(v.getResources().getDrawable(R.drawable.back_icon));
        mTab_title = (MontserratTextView) v.findViewById(R.id.header_title);
        mTv_time = (MontserratTextView) v.findViewById(R.id.tv_time);
        mTv_name = (MontserratTextView) v.findViewById(R.id.tv_name);
        mSpeakerImageText = (MontserratTextView) v.findViewById(R.id.speaker_img_text);
        mSpeakerImageLayout = (FrameLayout) v.findViewById(R.id.speaker_img_lay);
        mSpeakerImage = (ImageView) v.findViewById(R.id.speaker_image);
        mSupportingSpeakerLayout = (LinearLayout) v.findViewById(R.id.schedule_supporting_speakers_layout);
        mTvWeekName = (MontserratTextView) v.findViewById(R.id.sc_date_week_name_tv);
        mTVDate = (MontserratTextView) v.findViewById(R.id.sc_date_date_tv);
        mTv_room = (MontserratTextView) v.findViewById(R.id.tv_room);
        ImageView searchIcon = (ImageView) v.findViewById(R.id.global_search_icon);
        mBookmarkIv = (ImageView) v.findViewById(R.id.book_mark_icon);
        mTvSubmit = (TextView) v.findViewById(R.id.tv_submit);
        mCloseRatingIv = (ImageView) v.findViewById(R.id.rating_close_iv);
        ratingBar = (RatingBar) v.findViewById(R.id.rating_bar);
        mRatingShadow = v.findViewById(R.id.rating_shadow);
        mRatingLay = (LinearLayout) v.findViewById(R.id.rating_lay);
        tv_about = (MontserratTextView) v.findViewById(R.id.tv_about);
        // Found through the activity rather than through v; this works because onCreate has
        // already set v as the content view.
        speaker_name_layout = (LinearLayout) findViewById(R.id.speaker_name_layout);
        searchIcon.setVisibility(View.GONE);
        mBookmarkIv.setVisibility(View.VISIBLE);

        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            String  color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            color1 = PrefUtil.getString(getApplicationContext(), "eventtheme");
            Drawable dr = getResources().getDrawable(R.drawable.date_month_icon);
            // SRC_ATOP paints the theme color only where the badge drawable has pixels, so the
            // badge keeps its shape and takes the event color.
            dr.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));
            date_layout.setBackground(dr);

        }
        populateData(eventData);
        return v;
    }

    @Override
    public void onBackPressed() {
        // Only the default behavior runs, which finishes this activity and returns to the previous
        // screen.
        super.onBackPressed();
    }

    /**
     * Adds one row per supporting speaker to mSupportingSpeakerLayout: the name as "first last",
     * the company below it in the theme color when present, and a photo or an initial. Each row is
     * tagged with its Speaker so a tap opens that speaker. A null or empty list adds nothing.
     */
    private void inflateSupportingSpeakers(Speakers supportingSpeakers) {
        if (supportingSpeakers != null && supportingSpeakers.size() > 0) {
            int size = supportingSpeakers.size();
            for (int index = 0; index < size; index++) {
                Speaker speaker = supportingSpeakers.get(index);
                String firstName = speaker.getFirstname();
                String lastName = speaker.getLastname();
                String speakerName = firstName + " " + lastName;
                String companyName = speaker.getCompany();
                System.out.println("ScheduleDetail.inflateSupportingSpeakers"+speaker.getCompany());

                // Inflated without a parent and added at the end of the loop, so rows appear in
                // list order.
                View supportSpeakerView = LayoutInflater.from(this).inflate(R.layout.layout_schedule_supporting_speaker_tv, null, true);
                MontserratTextView speakerNameTv = (MontserratTextView) supportSpeakerView.findViewById(R.id.tv_support_speaker_name);
                MontserratTextView speaker_img_text = (MontserratTextView) supportSpeakerView.findViewById(R.id.support_speaker_img_text);
                MontserratTextView speakerCompanyTv = (MontserratTextView) supportSpeakerView.findViewById(R.id.tv_support_company_name);
                ImageView speakerImageIv = (ImageView) supportSpeakerView.findViewById(R.id.support_speaker_image);
                if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
                    color2 = PrefUtil.getString(getApplicationContext(), "eventtheme");
                }
                if (!TextUtils.isEmpty(companyName)) {
                    speakerName = firstName + " " + lastName;
                    speakerNameTv.setText(speakerName);
                    speakerCompanyTv.setText(companyName);
                    speakerCompanyTv.setVisibility(View.VISIBLE);
                    if (!color2.isEmpty()) {
                        speakerCompanyTv.setTextColor(Color.parseColor(color2));
                    }
                } else {
                    speakerName = firstName + " " + lastName;
                    speakerNameTv.setText(speakerName);
                    speakerCompanyTv.setVisibility(View.GONE);
                }
                // The row's tag is what the click handler reads, so a tap always opens the speaker
                // of that row even though one listener class serves all rows.
                speakerNameTv.setTag(speaker);
                supportSpeakerView.setTag(speaker);
                supportSpeakerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Speaker selectedSpeaker = (Speaker) v.getTag();
                        int speakerId = selectedSpeaker.getSpeakerid();
                        openSpeaker(speakerId);
                    }
                });

                if (speaker != null) {
                    String profileImageId = speaker.getProfileimage();
                    if (!TextUtils.isEmpty(profileImageId)) {
                        speaker_img_text.setVisibility(View.INVISIBLE);
                        // Picasso loads the profile file by id, resized to 200 by 200 and
                        // center-cropped, and shows the placeholder while loading and on error.
                        Picasso.with(this)
                                .load("https://api.sample-host.example/api/v2/files/" + profileImageId + "?api_key=" + TalteTraApplication.API_KEY)
                                .resize(200, 200).centerCrop()
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)
                                .into(speakerImageIv);
                    } else if (speakerName != null && !TextUtils.isEmpty(speakerName)) {
                        // The initial is the first character of the composed name; for "ann lee"
                        // it shows "A".
                        String c = Character.toString(speakerName.charAt(0));
                        speaker_img_text.setText(c.toUpperCase());
                    }
                }

                mSupportingSpeakerLayout.addView(supportSpeakerView);
            }
        }
    }

    /**
     * Fills the header, time, speaker, date, supporting speakers, room and description from
     * eventData. The whole body is wrapped in one try, so an exception in an early step leaves
     * every later view as the layout defines it.
     */
    private void populateData(EventData eventData) {
        try {
            String title = eventData.getTitle();
            String name = eventData.getSpeaker_name();
            // getTimeDuration returns an empty string on any failure, so the time line may be
            // blank.
            String strtTime = getTimeDuration(eventData);

            int speakerId = eventData.getSpeakerId();

            String formattedStartDateTime = eventData.getStartDate();

            String room = eventData.getLocation();

            String desc = eventData.getDescription();
            System.out.println("ScheduleDetail.populateData"+desc);
            // A blank title, including one of only spaces, leaves the header empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim()))
            {

                mTab_title.setText(title);

            } else {
                mTab_title.setText("");

            }

            mTv_time.setText(strtTime);
            // Forces the time range to upper case, so an am/pm marker in it shows in capitals.
            mTv_time.setAllCaps(true);

            /*to show rating view once the session is over*/

            try {
                long millis = System.currentTimeMillis();
                String endDate = eventData.getEndDate();
                System.out.println("ScheduleDetail.populateData"+endDate);
                // End dates are expected as "yyyy-MM-dd HH:mm:ss" and are read in the device's
                // default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date nevtdate = null;
                try {
                    nevtdate = sdf.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing failed, nevtdate is null and getTime throws. The surrounding catch
                // then skips the rating check, and the rest of populateData continues.
                long eventendDateMillisec = nevtdate.getTime();

                // The server check runs only after the session has ended and only when a user id
                // is stored in preferences.
                if (millis > eventendDateMillisec) {
                    if (!PrefUtil.getString(getApplicationContext(), "userid").isEmpty()) {
                        String event_id_st = PrefUtil.getString(getApplicationContext(), "eventid");
                        String app_id_st = PrefUtil.getString(getApplicationContext(), "userid");

                        String session_id_st = eventData.getSessionId();
                        // The event id and user id come from preferences here, while submitRating
                        // takes them from QuaretroApplication.
                        isRatingExist(session_id_st, event_id_st, app_id_st);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            Speaker speaker = eventData.getSpeaker();
            if (speaker != null) {
                String speakerCompanyName = speaker.getCompany();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
                    if (!TextUtils.isEmpty(speakerCompanyName)) {
                        // Builds two lines, the name and then the company, with only the company
                        // coloured.
                        SpannableStringBuilder sbSession = new SpannableStringBuilder();
                        sbSession.append(new SpannableString(name.trim() + "\n"));
                        SpannableString fullTitle = new SpannableString(speakerCompanyName.trim());
                        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
                            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
                            // The span runs from 0 to the trimmed company length, so it covers the
                            // whole company line; for "Labs " that is 0 to 4.
                            fullTitle.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, speakerCompanyName.trim().length(), 0);
                        }
                        sbSession.append(fullTitle);
                        mTv_name.setText(sbSession, TextView.BufferType.SPANNABLE);
                    } else {
                        mTv_name.setText(name.trim());
                    }
                } else {
                    mTv_name.setText("");
                    mTv_name.setVisibility(View.GONE);
                    mSpeakerImageLayout.setVisibility(View.GONE);
                }
                // With a Speaker object present, the photo frame is made visible at this point
                // whatever the name branch above did.
                mSpeakerImageLayout.setVisibility(View.VISIBLE);
                String profileImageId = speaker.getProfileimage();
                if (!TextUtils.isEmpty(profileImageId)) {
                    mSpeakerImageText.setVisibility(View.INVISIBLE);
                    Picasso.with(this)
                            .load("https://api.sample-host.example/api/v2/files/" + profileImageId + "?api_key=" + TalteTraApplication.API_KEY)
                            .resize(200, 200).centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(mSpeakerImage);
                } else if (name != null && !TextUtils.isEmpty(name)) {
                    String c = Character.toString(name.charAt(0));
                    mSpeakerImageText.setText(c.toUpperCase());
                }
            } else if (name != null && !TextUtils.isEmpty(name)) {
                String c = Character.toString(name.charAt(0));
                mSpeakerImageText.setText(c.toUpperCase());
                mTv_name.setText(name.trim());
            } else {
                mTv_name.setVisibility(View.GONE);
                mSpeakerImageLayout.setVisibility(View.GONE);
            }

            // The main speaker id is stored as a tag and read back by the click handler below,
            // which opens SpeakerActivity with it.
            mTv_name.setTag(speakerId);
            speaker_name_layout.setTag(speakerId);
            speaker_name_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int speakerId = (int) v.getTag();
                    openSpeaker(speakerId);
                }
            });

            // "EEE" gives the short weekday, such as "Mon", and "dd" gives the two-digit day, such
            // as "07", both in the device's default locale.
            DateFormat inFormat1Date = new SimpleDateFormat("EEE");
            DateFormat inFormat2Date = new SimpleDateFormat("dd");
            DateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(formattedStartDateTime) && !TextUtils.isEmpty(formattedStartDateTime.trim())) {
                Date startDateObj;
                try {
                    // The start date uses the same pattern as the end date checked above.
                    startDateObj = outFormat.parse(formattedStartDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    startDateObj = null;
                }
                // If parsing failed, startDateObj is null and format throws. The outer catch then
                // skips the supporting speakers, the room and the description.
                String week = inFormat1Date.format(startDateObj);
                String date = inFormat2Date.format(startDateObj);
                mTvWeekName.setText(week);
                mTVDate.setText(date);

            } else {
                mTvWeekName.setText("");
                mTVDate.setText("");
            }
            System.out.println("ScheduleDetail.populateData all spekaers"+eventData.getSpeaker());
            System.out.println("ScheduleDetail.populateData"+eventData.getSpeaker());
            inflateSupportingSpeakers(eventData.getSupportingSpeakers());

            if (!TextUtils.isEmpty(room) && !TextUtils.isEmpty(room.trim())) {
                mTv_room.setText(room.trim());
                System.out.println("ScheduleDetail.populateData"+eventData.getSessionColor().getBackgroundcolor());
                System.out.println("ScheduleDetail.populateData"+eventData.getSessionColor().getPrimarytextcolor());
                // The room chip's background is tinted with the session's primary text color. The
                // session color must be present and hold a color string that parseColor accepts.
                mTv_room.getBackground().setColorFilter(Color.parseColor(eventData.getSessionColor().getPrimarytextcolor()), PorterDuff.Mode.SRC_IN);
            } else {
                mTv_room.setVisibility(View.GONE);
            }
            try {
                if (!TextUtils.isEmpty(desc)) {
                    rl_about.setVisibility(View.VISIBLE);
                    mTv_desc.setText(desc);
                    // Android N and later use the two-argument fromHtml with compact mode; older
                    // versions only have the one-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        mTv_desc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        mTv_desc.setText(Html.fromHtml(desc));
                    }

                    // Text with HTML tags keeps its own anchor links; plain text has web URLs
                    // found by Linkify instead. In both cases a tapped link opens through
                    // ACTION_VIEW.
                    if (CommonHelperClass.hasHTMLTags(desc)) {
                        BetterLinkMovementMethod.linkifyHtml(mTv_desc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    Intent parsedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(parsedIntent);
                                }
                                // Returning true marks the tap as handled, so the default link
                                // handling does not run as well.
                                return true;
                            }
                        });
                    } else {
                        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, mTv_desc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    Intent parsedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(parsedIntent);
                                }
                                return true;
                            }
                        });
                    }
                    // The same description is wrapped by the helper with the Montserrat-Light font
                    // and black text, then loaded into the web view with a null base URL.
                    String item = CommonHelperClass.getFormattedHtmlTextWithFont(desc, "Montserrat-Light.otf", "#000000");
                    System.out.println("link html---->" + item);
                    // The chrome client lets embedded media enter full screen through
                    // FullScrrenWebview.
                    mScheduleAboutWebView.setWebChromeClient(new ScheduleDetail.FullScrrenWebview());
                    mScheduleAboutWebView.loadDataWithBaseURL(null, item, "text/html", "UTF-8", null);


                    // JavaScript is turned on for the description page through the web view's
                    // settings.
                    mScheduleAboutWebView.getSettings().setJavaScriptEnabled(true);

                    WebViewClient webViewClient = new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String link) {
                            // Phone links open the dialer, everything else stays in the web view
                            if (link.startsWith(TEL_PREFIX)) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call; for "tel:12345" the dialer shows 12345.
                                Intent telIntent = new Intent(Intent.ACTION_DIAL);
                                telIntent.setData(Uri.parse(link));
                                startActivity(telIntent);
                                return true;
                            }

                            // Returning true after loadUrl means the web view loads the link
                            // through this call, not through its default handling.
                            view.loadUrl(link);
                            return true;
                        }
                    };
                    mScheduleAboutWebView.setWebViewClient(webViewClient);
                } else {
                    // With no description, the whole About section is hidden.
                    rl_about.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the formatted start and end times as "start - end". Any exception, such as a null or
     * unreadable date, gives an empty string instead.
     */
    private String getTimeDuration(EventData eventData) {
        try {
            String start = eventData.getStartDate();
            String end = eventData.getEndDate();
            return Utils.getTimeFromString(start) + " - " + Utils.getTimeFromString(end);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes a local schedule bookmark for typeId with fixed field values through DBAccessHelper,
     * passing true. typeId must be a decimal integer or parseInt throws NumberFormatException.
     */
    private void insertBookMarkToDB(String typeId) {
        Bookmark bookmark = new Bookmark();
        bookmark.setBookmarkid(-1);
        bookmark.setAppuserid(27);
        bookmark.setCreatedon("");
        bookmark.setEventid(Integer.parseInt("356"));
        bookmark.setUpdatedon("");
        bookmark.setType(BookMarkTyp.SCHEDULE.name().toLowerCase());
        bookmark.setTypeid(Integer.parseInt(typeId));
        DBAccessHelper.instance(this).insertBookmark(bookmark, true);
    }

    /**
     * Looks up the first stored schedule bookmark for typeId and passes it to insertBookmark with
     * false. Nothing happens when none is found.
     */
    private void deleteBookMark(String typeId) {
        Bookmark bookmark = getBookMark(typeId);
        if (bookmark != null) {
            DBAccessHelper.instance(this).insertBookmark(bookmark, false);
        }
    }

    /**
     * Returns the first schedule bookmark stored for typeId, or null when the lookup returns null
     * or an empty list.
     */
    private Bookmark getBookMark(String typeId) {
        Bookmarks bookmarks = DBAccessHelper.instance(this).getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(), typeId);
        if (bookmarks != null && bookmarks.size() > 0) {
            return bookmarks.get(0);
        }
        return null;
    }

    /**
     * Chrome client that shows a page's full-screen view, such as a video, by adding it over the
     * activity's decor view. It saves the system UI flags and orientation on show and restores
     * them on hide.
     */
    private class FullScrrenWebview extends WebChromeClient {

        protected FrameLayout mFullscreenContainer;
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        FullScrrenWebview() {
        }

        /**
         * A poster bitmap is returned only while a custom view is showing; otherwise null is
         * returned.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.no_connection);
        }

        public void onHideCustomView() {
            ((FrameLayout) ScheduleDetail.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            ScheduleDetail.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            ScheduleDetail.this.setRequestedOrientation(this.mOriginalOrientation);
            // The web view is told the custom view is gone before the callback reference is
            // cleared, so that it can leave full-screen mode.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            // Restart the activity so the page is laid out again after full screen
            ScheduleDetail.this.finish();
            ScheduleDetail.this.overridePendingTransition(0, 0);
            // getIntent() carries the same CalenderEventData extra, so the restarted screen shows
            // the same session, and both overridePendingTransition(0, 0) calls suppress the
            // transition animations.
            startActivity(getIntent());
            ScheduleDetail.this.overridePendingTransition(0, 0);

        }

        /**
         * A show request while a view is already showing only hides the current one and returns,
         * so the new view is not displayed.
         */
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current UI flags and orientation are saved before they change, so
            // onHideCustomView can put them back.
            this.mOriginalSystemUiVisibility = ScheduleDetail.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = ScheduleDetail.this.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) ScheduleDetail.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars in immersive mode while keeping the layout
            // stable, so the page under the video does not jump.
            ScheduleDetail.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

    }

    /**
     * Opens SpeakerActivity for the given id and also passes the current session, which may be
     * null if the intent held no event data.
     */
    private void openSpeaker(int speakerId) {
        CommonHelperClass.hideSoftKeyboard(this);
        Intent speakerIntent = new Intent(this, SpeakerActivity.class);
        speakerIntent.putExtra("speakerid", speakerId);
        speakerIntent.putExtra("EventData", eventData);
        startActivity(speakerIntent);
    }

    /**
     * Shows the rating_dialog layout with no title, at full screen width and content height; a tap
     * outside or Back closes it.
     */
    private void showdialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        // The widened layout parameters are applied to the window after show().
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Asks the server for this user's rating of the session and opens the rating dialog unless the
     * body is exactly "1", ignoring case. For session 12, event 3 and user 9 the filter is
     * "(sessionid=12)and(eventid=3)and(appuserid=9)". Exceptions in the response handler are
     * ignored.
     */
    private void isRatingExist(final String session_id_str, final String event_id_str, final String app_id_str) {
        Call<ResponseBody> ratingsCall = restApi.getRatings("(sessionid=" + session_id_str + ")and(eventid=" + event_id_str + ")and(appuserid=" + app_id_str + ")",true);
        ratingsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
                System.out.print("res"+res);
                try {
                    System.out.println("ScheduleDetail.onResponse"+res.body().toString());
                    // string() reads the body stream once and closes it, so the text is kept in
                    // response for the check below.
                    String response = res.body().string();
                    System.out.println("ScheduleDetail.onResponse1"+response);


                    // Any other reply, such as "0" or a JSON body, counts as not rated yet.
                    if(!response.equalsIgnoreCase("1")){
                        openRatingDialog(session_id_str, event_id_str, app_id_str);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure is only logged, so no dialog appears.
                Log.e("socialLinks",t.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows a bottom dialog with a rating bar, Submit and Skip. A successful submit swaps the form
     * for a thank-you panel with a Done button, and Done, Skip, a tap outside or Back closes it.
     */
    private void openRatingDialog(String session_id_str,String event_id_str,String app_id_str) {


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog1);
        // #99000000 is black with alpha 0x99, about 60 percent opacity, which dims the screen
        // behind the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final RelativeLayout rating_relative = dialog.findViewById(R.id.rating_relative);

        RelativeLayout rating_thanku_relative = dialog.findViewById(R.id.rating_thanku_relative);

        MontserratTextView skip_txt = dialog.findViewById(R.id.skip_txt_rating);

        MontserratTextView info_txt = dialog.findViewById(R.id.info_txt);
        final MontserratTextView submit_rating = dialog.findViewById(R.id.submit_rating);
        MontserratTextView done_rating = dialog.findViewById(R.id.done_rating);
        final RatingBar rating_bar = dialog.findViewById(R.id.rating_bar);
        final ProgressBar rating_submit_loader = dialog.findViewById(R.id.rating_submit_loader);


        // With a theme color stored, the buttons, the texts and the rating bar's stars are tinted
        // with it.
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            String  themecolor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            done_rating.getBackground().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
            submit_rating.getBackground().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
            skip_txt.setTextColor(Color.parseColor(themecolor));
            info_txt.setTextColor(Color.parseColor(themecolor));
            rating_bar.getProgressDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
        }

        done_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        // Final copies that the submit listener captures to build the RatingModel.
        final String session_id = session_id_str;
        final String event_id = event_id_str;
        final String app_user = app_id_str;
        skip_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        submit_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rating_float = rating_bar.getRating();

                // A zero rating, meaning no star was picked, is ignored and the dialog stays as it
                // is.
                if (rating_float != 0.0) {
                    restApi = TalteTraAPI.getInstance()
                            .getService(RestApi.class);
                    // Submit is replaced by the spinner while the request runs. Only a 200 reply
                    // changes the panel, so on any other code or on failure the spinner stays
                    // visible.
                    submit_rating.setVisibility(View.GONE);
                    rating_submit_loader.setVisibility(View.VISIBLE);

                    // The rating carries the session id, the star value, the event id and the user
                    // id passed in from isRatingExist.
                    RatingModel ratingModel = new RatingModel(session_id, rating_float, event_id, app_user);
                    RequestModel req = new RequestModel();
                    req.add(ratingModel);
                    Call<ResponseBody> ratingCall = restApi.postSessionRating(req);
                    ratingCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                            try {
                                int responseCode = response.code();

                                if (responseCode == 200) {
                                    rating_relative.setVisibility(View.GONE);
                                    rating_thanku_relative.setVisibility(View.VISIBLE);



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
        });



        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        try{
            if (!dialog.isShowing()) // checking the shown status before
                dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The slide-from-bottom window animation is set on the same parameters that are applied to
        // the window below, with the dialog pinned to the bottom at full width.
        lp.windowAnimations = R.style.DialogAnimationFromBottom;
        dialog.getWindow().setAttributes(lp);

    }
    /**
     * Posts the star value from the inline rating bar for eventData's session, using the event id
     * and user id held by QuaretroApplication. On a 200 reply it shows a toast and hides the
     * rating layout and its shadow; any other outcome changes nothing.
     */
    private void submitRating(EventData eventData) {

        ArrayList<RatingModel> body = new ArrayList<>();
        RatingModel ratingModel = new RatingModel(eventData.getSessionId(), ratingBar.getRating(),QuaretroApplication.EVENT_ID,QuaretroApplication.getAppUserId());
        RequestModel req = new RequestModel();
        req.add(ratingModel);
        Call<ResponseBody> ratingCall = restApi.postSessionRating(req);
        ratingCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int responseCode = response.code();

                    if (responseCode == 200) {
                        Toast.makeText(ScheduleDetail.this, "Your rating submitted successfully", Toast.LENGTH_SHORT).show();
                        mRatingLay.setVisibility(View.GONE);
                        mRatingShadow.setVisibility(View.GONE);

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

    @Override
    public void onPause(){
        super.onPause(); // Always call the superclass method first
        // WebView.onPause is paired with onResume below; it pauses what the web view can pause
        // while the activity is in the background.
        mScheduleAboutWebView.onPause();

        System.out.println("schedule paused=======");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScheduleAboutWebView.onResume();

        if(!PrefUtil.getString(this, "eventtheme").isEmpty()){
            System.out.println("QuaretroActivity.onResume"+PrefUtil.getString(this, "eventtheme"));
            String  color = PrefUtil.getString(this, "eventtheme");
            // setStatusBarColor exists only from Lollipop. Translucent status is cleared and
            // system bar backgrounds are enabled so that the theme color can show on the status
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
            }
        }
        System.out.println("schedule resumed=======");
    }
}
