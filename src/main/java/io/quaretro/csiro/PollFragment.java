/*
 * Shows an event's polls and the live Q&A questions of one selected session in two switchable
 * panels, loading both from a REST service through Retrofit and parsing the JSON with Jackson and
 * org.json. onCreate reads the event id, user id and user category from preferences. onCreateView
 * binds and themes the views, wires the listeners, then starts three independent requests: the
 * auto-publish flag, the schedule (whose first session triggers the Q&A list and the count of the
 * opposite publish state), and the first page of polls. Both lists page by an offset that grows by
 * 10, guarded by loading flags and a null footer row that the scroll listeners append and the
 * next-page callbacks remove. Tapping a poll opens a bottom dialog that either collects a radio,
 * checkbox or rating answer or shows results, and the adapters' like, comment, pin and publish
 * callbacks change the in-memory list first and then call the server.
 */
package io.quaretro.csiro;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.LiveQa.LiveQaLikesByQaidItem;
import com.taltetra.quaretro.LiveQa.LiveQaList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.DoLikeModel;
import com.taltetra.quaretro.model.PatchAutoPublish;
import com.taltetra.quaretro.model.PatchPinUnpin;
import com.taltetra.quaretro.model.PatchPollItem;
import com.taltetra.quaretro.model.PatchPublishQa;
import com.taltetra.quaretro.model.PollAnswerModel;
import com.taltetra.quaretro.model.PollList;
import com.taltetra.quaretro.model.RatingModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.TestModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.adpater.GalleryAdapter;
import io.quaretro.csiro.adpater.LiveQaAdapterOne;
import io.quaretro.csiro.adpater.PollAdapterOne;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Switch1;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment implements both adapter callback interfaces itself. onCreate stores this in the two
 * listener fields, and those fields are what the adapters receive, so taps on poll rows and Q&A
 * rows come back to the on… methods at the end of the class.
 */
public class PollFragment extends Fragment implements LiveQaItemClickListener,PollItemClickListener {

    ImageView menu_icon;
    View view;
    Toolbar toolbar;
    RecyclerView qa_recyler;
    AppCompatActivity context;
    QuaretroActivity quaretroActivity;
    RelativeLayout loading_rela,empty_rela;
    RelativeLayout main_lin_poll;
    MontserratTextView no_poll_txt,no_poll_desc;
    RecyclerView recyclerView;
    PollList my_list;
    PollList my_list_one = new PollList();
    List<TestModel>my_dummy_list;
    GalleryAdapter galleryAdapter;
    PollAdapterOne pollAdapter;
    LiveQaAdapterOne liveQaAdapter;
    LiveQaItemClickListener liveQaItemClickListener;
    PollItemClickListener pollItemClickListener;
    LinearLayout live_qa_back,poll_back;
    LinearLayout right_lin;
    RelativeLayout live_qa_rela;
    MontserratTextView live_qa_txt,poll_txt;
    MontserratTextView publish_unpublish_cnt;
    RelativeLayout poll_rela;
    RestApi restApi;
    RelativeLayout selection_rela;

    ImageView img_arrow;
    ImageView img1;
    ImageView img;

    ProgressBar pbar;

    ImageView global_search_icon;


    private String imagePath = "";
    private String ThumbimagePath = "";
    LinearLayoutManager linearLayoutManager,linearLayoutManager_qa;

    boolean isLastPage=false;
    /**
     * Paging guard for the poll list. The scroll listener requests a next page only while this is
     * false, and loadNextPageForPoll sets it true. A non-empty page sets it false again, while an
     * empty page leaves it true, so paging stops until a refresh, the archive switch or request
     * code 300 resets it together with current_page.
     */
    boolean isLoading=false;
    boolean isLastPageQa=false;
    /**
     * Same guard for the Q&A list, driven by loadLiveQaSessionIdNextPage. The first-page reloads
     * of Q&A (session change, publish toggle, pull-to-refresh, returning activities, pin) set it
     * back to false with current_page_qa at 0.
     */
    boolean isLoadingQa=false;
    boolean autoPublishOrNot=false;
    /**
     * Auto-publish state as text. It holds the raw isautopublish_qa value from
     * fetchAutoPublishOrNot, or "true"/"false" after a successful patch. It is forwarded unchanged
     * to AskQuestionActivity as the "auto" extra and stays "" until one of those responses
     * arrives.
     */
    String checkAutoPublish="";

    /**
     * Row offsets sent with each list request, not page numbers. They grow by 10 per next-page
     * request, matching the "10" passed beside them, so successive requests carry 0, 10, 20.
     * Resetting to 0 must go with a first-page load, which replaces the list instead of appending
     * to it.
     */
    int current_page=0,current_page_qa=0;
    /**
     * Backing list of the poll adapter. getPOllQuestions replaces it with a freshly parsed list
     * and builds a new PollAdapterOne around it. Callbacks that run later index by their saved
     * position into whatever list is current at that moment.
     */
    PollList pollList;
    /**
     * Backing list of the Q&A adapter. Each first-page load in getLiveQaForSessionId replaces it,
     * together with a new LiveQaAdapterOne. Next pages and the like, pin and publish actions
     * change it in place.
     */
    LiveQaList liveQaList;
    /**
     * The currently selected session. These fields start empty and are set from the first
     * scheduleSession entry or from TrackChooserActivity's result. While selected_session_id is
     * empty, the session chooser does nothing, the ask button shows a toast, and Q&A
     * pull-to-refresh stops at once.
     */
    String selected_sesssion_date = "",selected_track_name = "",selected_session_name = "",selected_session_id = "";
    /**
     * Raw schedule JSON kept from fetchSchedules and handed to TrackChooserActivity as the "data"
     * extra.
     */
    String scheduleSessionApiResponse = "";

    RelativeLayout schedule_date_background;
    /**
     * ddd is the Q&A panel background. getLiveQaForSessionId turns it white while its loader
     * shows, and both Q&A loaders set it back to #F1F2F6 once a 200 response arrives.
     */
    RelativeLayout ddd,loading_live_rela,empty_live_rela;

    SwipeRefreshLayout qa_refresh;

    /**
     * switch_btn mirrors the event's auto-publish flag and patches it on change. switch_btn_poll
     * chooses between active polls (checked) and archived polls.
     */
    Switch1 switch_btn,switch_btn_poll;

    MontserratTextView track_date_txt, trackName_sessionName_txt, ask_btn, done_btn,done_rating;
    ProgressBar pbar_qa;

    RelativeLayout schedule_back_click;

    SwipeRefreshLayout swipe_refresh;
    String eventid = "";
    String userid = "";
    String user_category = "";
    String themeColor = "";
    MontserratTextView add_poll,header_title,archieve_txt;
    /**
     * Text of the radio option chosen at submit time; it is the answer string that
     * sendRadioSelection posts.
     */
    String selcted_radio_txt = "",question_name_result="";
    /**
     * checked_list collects the ticked checkbox texts on each submit. checked_list_values and
     * radio_list_values collect the option texts a dialog displays. openPollDialog clears them as
     * it fills a radio or checkbox dialog, because these fields outlive any one dialog.
     */
    ArrayList<String> checked_list=new ArrayList<>();
    ArrayList<String> checked_list_values=new ArrayList<>();
    ArrayList<String> radio_list_values=new ArrayList<>();
    /**
     * Dialog views are held in fields rather than locals. openPollDialog rebinds them for each
     * dialog, and sendRadioSelection, sendCheckboxSelection and sendRatingApi use them later to
     * switch that dialog to its results or thank-you panel.
     */
    CheckBox check_box1,check_box2,check_box3,check_box4,check_box5;
    RelativeLayout radio_relative,checkbox_relative;
    RelativeLayout rating_relative,rating_thanku_relative,poll_result_relative;
    MontserratTextView poll_result_question;
    MontserratTextView progress_bar1_question,progress_bar2_question,progress_bar3_question,
            progress_bar4_question,progress_bar5_question;
    MontserratTextView progress_bar1_percentage,progress_bar2_percentage,progress_bar3_percentage,
            progress_bar4_percentage,progress_bar5_percentage;
    ProgressBar progress_bar1,progress_bar2,progress_bar3,progress_bar4,progress_bar5;
    LinearLayout progress_bar1_lin,progress_bar2_lin,progress_bar3_lin,progress_bar4_lin,progress_bar5_lin;
    RatingBar rating_bar;
    MontserratTextView skip_txt_rating,submit_rating,total_vote;
    ProgressBar rating_submit_loader;
    /**
     * color holds the event theme colour string, or stays "" when no theme preference exists,
     * which is why most colour calls check it before Color.parseColor. colorWhite is the light
     * shade used for inactive tab backgrounds and active tab text.
     */
    String color ="",colorWhite = "#F1F2F6";
    /**
     * Selects which Q&A list is shown: "1" for published questions, "0" for unpublished ones.
     * publish_unpublish_cnt flips it, and getUnPublishCount reads it to count the other state.
     */
    String isPublished = "1";
    /**
     * Poll filter: "0" lists active polls and "1" archived ones. switch_btn_poll sets it, and
     * refresh, paging and the add-poll result reuse it.
     */
    String isArchieve = "0";

    ArrayList<String> available_choice=new ArrayList<>();
    ArrayList<String> show_list_text=new ArrayList<>();
    ArrayList<Double> show_list_text_count=new ArrayList<>();
    double first_count =0,second_count =0,thrs_cnt =0,for_cnt =0,fiv_cnt =0;
    String firts_ques = "",secon_ques = "",third_ques = "",four_ques = "",five_ques = "";
    String firts_ques_dip = "",secon_ques_dip = "",third_ques_dup = "",four_ques_dup = "",five_ques_dup = "";
    double total_count =0;
    int length=0;

    MontserratTextView question_length;
    int poss = 0;

    /**
     * likeid is shared by all like requests. onClickLike sets it from the user's existing like,
     * and the add and delete responses overwrite it with the id they return. Calls that need a
     * specific id take it as an argument at the moment they are made.
     */
    int likeid = 0,remove_likeid = 0;
    /**
     * The publish state whose count is refreshed after a publish change. onClickMoreOption sets it
     * to the state the question is leaving (unpublishing gives "1"). Because getUnPublishCount
     * counts the state opposite to the value it receives, the label then shows the count of the
     * state the question moves into.
     */
    String ch_forcnt = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is fetched once here. Several methods fetch it again before their calls, but
        // getLiveQaForSessionId skips that step when called without the loader and relies on this
        // value.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The fragment itself serves as both listeners; these references are what the adapters
        // get.
        liveQaItemClickListener = this;
        pollItemClickListener=this;
        // Any exception from the preference reads is printed, and the three fields keep their ""
        // defaults.
        try{
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            user_category = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERCATEGORY);

        }catch(Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the view field, and every later lookup goes through it, so
        // this must run before anything below.
        view = inflater.inflate(R.layout.fragment_poll, container, false);

        main_lin_poll=(RelativeLayout) view.findViewById(R.id.main_lin_poll);
        // Enables CHANGING animations on the root's LayoutTransition so that size changes of
        // children animate. getLayoutTransition returns null unless a transition was set on that
        // view, for example by animateLayoutChanges in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup rootView = ((ViewGroup) view.findViewById(R.id.main_lin_poll));
            rootView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
        // The lists exist before any request, so callbacks and scroll listeners that call size()
        // do not meet null before the first response.
        liveQaList = new LiveQaList();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager_qa = new LinearLayoutManager(getActivity());
        dup_live_qa_list = new LiveQaList();
        pollList=new PollList();

        swipe_refresh=(SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        schedule_back_click=(RelativeLayout)view. findViewById(R.id.schedule_back_click);

        live_shimmer_frame=(ShimmerFrameLayout) view.findViewById(R.id.live_shimmer_frame);

        empty_live_rela=(RelativeLayout) view.findViewById(R.id.empty_live_rela);
        loading_live_rela=(RelativeLayout) view.findViewById(R.id.loading_live_rela);
        ddd=(RelativeLayout) view.findViewById(R.id.ddd);


        qa_refresh=(SwipeRefreshLayout) view.findViewById(R.id.qa_refresh);

        switch_btn=(Switch1) view.findViewById(R.id.switch_btn);
        switch_btn_poll=(Switch1) view.findViewById(R.id.switch_btn_poll);

        empty_rela=(RelativeLayout) view.findViewById(R.id.empty_rela);
        pbar_qa=(ProgressBar) view.findViewById(R.id.pbar_qa);

        track_date_txt = (MontserratTextView) view.findViewById(R.id.track_date_txt);
        trackName_sessionName_txt = (MontserratTextView) view.findViewById(R.id.trackName_sessionName_txt);

        archieve_txt=(MontserratTextView) view.findViewById(R.id.archieve_txt);
        question_length=(MontserratTextView) view.findViewById(R.id.question_length);

        add_poll=(MontserratTextView) view.findViewById(R.id.add_poll);
        header_title=(MontserratTextView) view.findViewById(R.id.header_title);
        ask_btn = (MontserratTextView) view.findViewById(R.id.ask_btn);

        live_qa_back=(LinearLayout) view.findViewById(R.id.live_qa_back);
        poll_back=(LinearLayout) view.findViewById(R.id.poll_back);
        right_lin=(LinearLayout)view. findViewById(R.id.right_lin);
        live_qa_rela=(RelativeLayout) view.findViewById(R.id.live_qa_rela);
        live_qa_txt=(MontserratTextView) view.findViewById(R.id.live_qa_txt);
        poll_txt=(MontserratTextView) view.findViewById(R.id.poll_txt);
        publish_unpublish_cnt=(MontserratTextView) view.findViewById(R.id.publish_unpublish_cnt);

        poll_rela=(RelativeLayout) view.findViewById(R.id.poll_rela);
        admin_option_rela_liveqa=(RelativeLayout)  view.findViewById(R.id.admin_option_rela_liveqa);

        archive_rela=(RelativeLayout)  view.findViewById(R.id.archive_rela);

        img=(ImageView) view.findViewById(R.id.img);
        img_arrow=(ImageView) view.findViewById(R.id.img_arrow);
        img1=(ImageView) view.findViewById(R.id.img1);
        loading_rela=(RelativeLayout) view.findViewById(R.id.loading_rela);
        pbar=(ProgressBar) view.findViewById(R.id.pbar);

        no_poll_txt=(MontserratTextView)  view.findViewById(R.id.no_poll_txt);
        no_poll_desc=(MontserratTextView)  view.findViewById(R.id.no_poll_desc);



        selection_rela=(RelativeLayout) view.findViewById(R.id.selection_rela);
        schedule_date_background=(RelativeLayout) view.findViewById(R.id.schedule_date_background);
        menu_icon = (ImageView) view. findViewById(R.id.menu_icon);

        global_search_icon = (ImageView) view.findViewById(R.id.global_search_icon);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyler);
        qa_recyler = (RecyclerView) view.findViewById(R.id.qa_recyler);

        // Each list has its own LinearLayoutManager because each scroll listener reads visible
        // positions from the manager of its own list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only the poll list gets vertical dividers.
        DividerItemDecoration itemDecoration=new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        qa_recyler.setHasFixedSize(true);
        qa_recyler.setLayoutManager(linearLayoutManager_qa);
        // Shared progress dialog. onPollMainViewItemClick shows it while poll results load and
        // dismisses it on success, on a non-200 code and on failure.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        // Lets a long "track | session" line scroll inside its text view instead of being cut off.
        trackName_sessionName_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
        my_list=new PollList();
        my_dummy_list=new ArrayList<>();
        header_title.setText(Constant.POLL_NAME);
        // The empty-state texts combine string resources with the word Polls.
        no_poll_txt.setText(getActivity().getResources().getString(R.string.no_txt)+" Polls");
        no_poll_desc.setText("Polls "+getActivity().getResources().getString(R.string.will_appear_once_they_are_created));
        // The theme colour is applied only when the preference is non-empty. If the preference
        // is empty, color stays "" and the later Color.parseColor(color) calls are skipped (the
        // one in fetchAutoPublishOrNot throws into its catch).
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){
            // color and themeColor receive the same preference value. color drives this fragment's
            // widgets, and themeColor is what PollAdapterOne receives.
            color =PrefUtil.getString(getActivity(),"eventtheme");
            themeColor =PrefUtil.getString(getActivity(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            schedule_date_background.setBackgroundColor(Color.parseColor(color));
            selection_rela.setBackgroundColor(Color.parseColor(color));
            img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            img1.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            publish_unpublish_cnt.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            pbar_qa.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            // The tab colours start with Q&A as the active tab (theme background, light text) and
            // polls as inactive. poll_back and live_qa_back swap the colours on click.
            poll_back.getBackground().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
            ask_btn.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            add_poll.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            live_qa_back.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            poll_txt.setTextColor(Color.parseColor("#292B33"));
            live_qa_txt.setTextColor(Color.parseColor(colorWhite));
        }



        // Keep the ask button above the bottom navigation when it is shown
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ask_btn.getLayoutParams();
        // The margin is converted from dp to pixels for this screen. For example, at a density of
        // 2.0, 65 dp gives 130 px, leaving room for the bottom bar, and 15 dp gives 30 px when the
        // bar is hidden. The check compares the host activity's static visibility string with
        // "VISIBLE".
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
            int dps = 65;
            int pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
            layoutParams.bottomMargin = pixels;
            ask_btn.setLayoutParams(layoutParams);

        }else{
            int dps = 15;
            int pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
            layoutParams.bottomMargin = pixels;
            ask_btn.setLayoutParams(layoutParams);
        }

        // Opens the session chooser with the cached schedule and the current choice. Request code
        // 200 lets onActivityResult load the chosen session. Nothing happens before a session is
        // known.
        schedule_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected_session_id.isEmpty()) {
                    Intent intent = new Intent(getActivity(), TrackChooserActivity.class);
                    intent.putExtra("data", scheduleSessionApiResponse);
                    intent.putExtra("date", selected_sesssion_date);
                    intent.putExtra("track_name", selected_track_name);
                    intent.putExtra("title", selected_session_name);
                    startActivityForResult(intent, 200);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });

        ask_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a session there is nothing to attach a question to, so only a toast is
                // shown.
                if (selected_session_id.isEmpty()) {
                    Toast.makeText(getActivity(), "No sessions are available", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(getActivity(), AskQuestionActivity.class);
                    intent.putExtra("date", selected_sesssion_date);
                    intent.putExtra("track_name", selected_track_name);
                    intent.putExtra("title", selected_session_name);
                    intent.putExtra("id", selected_session_id);
                    // Request code 201 makes onActivityResult reload the Q&A list and count when
                    // AskQuestionActivity returns RESULT_OK.
                    intent.putExtra("auto", checkAutoPublish);
                    startActivityForResult(intent, 201);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });

        add_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 300 reloads the first page of polls after AddPollActivity returns
                // RESULT_OK.
                Intent intent = new Intent(getActivity(), AddPollActivity.class);
                startActivityForResult(intent, 300);
                getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
            }
        });

        // Each user change is sent to the server at once, and the switch colours update without
        // waiting. patchAutoPublishData later calls setChecked with the same value. CompoundButton
        // only notifies listeners when the state actually changes, so that call does not loop back
        // here.
        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    patchAutoPublishData(eventid,true);
                    switch_btn.getBackDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
                    if (!color.isEmpty()) {
                        switch_btn.getThumbDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
                    }
                }else{
                    patchAutoPublishData(eventid,false);
                    switch_btn.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"),PorterDuff.Mode.SRC_IN);
                    switch_btn.getThumbDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
                }
            }
        });


        // The poll switch starts in the active colours: theme back drawable (when a theme exists)
        // and light thumb.
        if (!color.isEmpty()) {
            switch_btn_poll.getBackDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
        }
        switch_btn_poll.getThumbDrawable().setColorFilter(Color.parseColor(colorWhite),PorterDuff.Mode.SRC_IN);
        // Changing the switch reloads from offset 0 with the paging guard reset, so a guard left
        // true by an exhausted list of the other filter no longer blocks scrolling.
        switch_btn_poll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isLoading=false;
                    current_page=0;
                    isArchieve="0";
                    getPOllQuestions(isArchieve);
                    archieve_txt.setText("Active Polls");
                    if (!color.isEmpty()) {
                        switch_btn_poll.getBackDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
                    }
                    switch_btn_poll.getThumbDrawable().setColorFilter(Color.parseColor(colorWhite),PorterDuff.Mode.SRC_IN);
                }else{
                    isLoading=false;
                    current_page=0;
                    isArchieve="1";
                    getPOllQuestions(isArchieve);
                    archieve_txt.setText("Archived Polls");
                    switch_btn_poll.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"),PorterDuff.Mode.SRC_IN);
                    switch_btn_poll.getThumbDrawable().setColorFilter(Color.parseColor(colorWhite),PorterDuff.Mode.SRC_IN);
                }
            }
        });

        // Shows the poll panel and gives its tab the active colour. The right_lin controls belong
        // to the Q&A panel, so they are hidden for every user here.
        poll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poll_rela.setVisibility(View.VISIBLE);
                live_qa_rela.setVisibility(View.GONE);
                if (!color.isEmpty()) {
                    poll_back.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
                live_qa_back.getBackground().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
                poll_txt.setTextColor(Color.parseColor(colorWhite));
                live_qa_txt.setTextColor(Color.parseColor("#292B33"));
                right_lin.setVisibility(View.INVISIBLE);
            }
        });

        live_qa_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                live_qa_rela.setVisibility(View.VISIBLE);
                poll_rela.setVisibility(View.GONE);
                // right_lin comes back only for admins. INVISIBLE rather than GONE keeps its
                // space, so the header layout does not shift.
                if(user_category.equalsIgnoreCase("admin")) {
                    right_lin.setVisibility(View.VISIBLE);
                }else{
                    right_lin.setVisibility(View.INVISIBLE);
                }
                poll_back.getBackground().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
                if (!color.isEmpty()) {
                    live_qa_back.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
                poll_txt.setTextColor(Color.parseColor("#292B33"));
                live_qa_txt.setTextColor(Color.parseColor(colorWhite));
            }
        });


        // The null check allows layouts that have no menu icon.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // QuaretroActivity.instance() may be null if the host activity is gone.
                        // The call is guarded, and any exception is swallowed.
                        if (QuaretroActivity.instance() != null) {
                            QuaretroActivity.instance().onNavigationMenuIconClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Toggles the live Q&A list between published and unpublished questions
        publish_unpublish_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips and the list reloads from offset 0. For example, going from "1"
                // to "0" shows unpublished questions, and getUnPublishCount, which counts the
                // opposite state, relabels the button "Published (n)". Without a selected session
                // only the flag changes.
                if(isPublished.equalsIgnoreCase("1")){
                    isPublished = "0";
                        if (!selected_session_id.isEmpty()) {
                            current_page_qa = 0;
                            isLoadingQa = false;
                            getLiveQaForSessionId(selected_session_id, eventid, isPublished,true);
                            getUnPublishCount(selected_session_id,eventid,isPublished);
                        }
                }else{
                    isPublished = "1";
                        if (!selected_session_id.isEmpty()) {
                            current_page_qa = 0;
                            isLoadingQa = false;
                            getLiveQaForSessionId(selected_session_id, eventid, isPublished,true);
                            getUnPublishCount(selected_session_id,eventid,isPublished);
                        }
                    }

                }
        });

        // Pull-to-refresh reloads the current poll filter from offset 0. getPOllQuestions stops
        // the spinner on a 200 response.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading=false;
                current_page=0;
                getPOllQuestions(isArchieve);

            }
        });

        qa_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!selected_session_id.isEmpty()){
                    isLoadingQa = false;
                    current_page_qa = 0;
                    getLiveQaForSessionId(selected_session_id, eventid, isPublished,true);
                    getUnPublishCount(selected_session_id,eventid,isPublished);
                }else{
                    // With no session no request would end the spinner, so it is stopped by hand
                    // before the toast.
                    if(qa_refresh.isRefreshing()) {
                        qa_refresh.setRefreshing(false);
                    }
                    Toast.makeText(getActivity(), "No session is selected", Toast.LENGTH_SHORT).show();
                }


            }
        });


        if(user_category.equalsIgnoreCase("admin")){
            ask_btn.setVisibility(View.VISIBLE);
        }else{
            ask_btn.setVisibility(View.GONE);
        }

        // Admins get add-poll, the archive area, the publish toggle and the right-side controls;
        // other users keep the ask button but lose the rest. Because this block runs after the one
        // above, the ask button ends up visible for both groups.
        if(user_category.equalsIgnoreCase("admin")){
            ask_btn.setVisibility(View.VISIBLE);
            add_poll.setVisibility(View.VISIBLE);
            archive_rela.setVisibility(View.VISIBLE);
            publish_unpublish_cnt.setVisibility(View.VISIBLE);
            right_lin.setVisibility(View.VISIBLE);
        }else{
            publish_unpublish_cnt.setVisibility(View.GONE);

            ask_btn.setVisibility(View.VISIBLE);
            add_poll.setVisibility(View.GONE);
            archive_rela.setVisibility(View.GONE);
            right_lin.setVisibility(View.INVISIBLE);

        }

        // A null entry acts as the loading footer while the next page is fetched
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging trigger: the last row is on screen when the first visible position plus
                // the number of visible children reaches the item count. With 10 rows, first
                // visible 4 and 6 children, 4 + 6 = 10 triggers a load; with first visible 3 the
                // sum is 9 and nothing happens.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Lists of 8 rows or fewer never page. Otherwise a null row is appended as
                        // the footer, and loadNextPageForPoll sets isLoading before returning, so
                        // the next scroll event does not add a second footer.
                        if (pollList != null && pollList.size() > 8) {
                            pollList.add(null);
                            pollAdapter.notifyItemInserted(pollList.size() - 1);
                            loadNextPageForPoll(isArchieve);
                        }
                    }
                }
            }
        });

        qa_recyler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager_qa.getChildCount();
                int totalItemCount = linearLayoutManager_qa.getItemCount();
                int pastVisiblesItems = linearLayoutManager_qa.findFirstVisibleItemPosition();
                if (!isLoadingQa && !isLastPageQa) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Same trigger for Q&A. The page request uses the current session, event
                        // and publish filter, and loadLiveQaSessionIdNextPage removes the null
                        // footer on a 200 response.
                        if (liveQaList != null && liveQaList.size() > 8) {
                            liveQaList.add(null);
                            liveQaAdapter.notifyItemInserted(liveQaList.size() - 1);
                            loadLiveQaSessionIdNextPage(selected_session_id,eventid,isPublished);
                        }
                    }
                }
            }
        });
        // Three independent requests start here and may complete in any order. fetchSchedules
        // chains the first Q&A load and its count once a session is known.
        fetchAutoPublishOrNot(eventid);
        fetchSchedules(eventid);

        getPOllQuestions(isArchieve);

        return view;
    }


    /**
     * Appends the next 10 questions of the current session to liveQaList. The offset and guard
     * change before the request so further scroll events wait. The filter and sort match
     * getLiveQaForSessionId, so the pages line up with the first one.
     */
    private void loadLiveQaSessionIdNextPage(String session, String eventid, String isPublished1) {
        current_page_qa=current_page_qa+10;
        isLoadingQa = true;
        String filter = "";
        // Filter example: with event 7 and session 12, the published branch builds
        // "(ispublished=1) and (eventid=7) and (sessionid=12)".
        if (isPublished1.equalsIgnoreCase("1")) {
            filter = "(ispublished=1) and (eventid=" + eventid + ") and (sessionid=" + session + ")";
        } else {
            filter = "(ispublished=0) and (eventid=" + eventid + ") and (sessionid=" + session + ")";
        }



        // The sort keys put pinned questions first, then the most liked, the most commented and
        // the newest. A next page must use the same order as the first page, or offset paging
        // would repeat or skip rows.
        Call<ResponseBody> responseBodyCall = restApi.fetchLiveQaForSessionId(filter, "isimportant DESC,totallikes DESC,totalcomments DESC,qaid DESC", String.valueOf(current_page_qa), "10", "true");
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        ddd.setBackgroundColor(Color.parseColor("#F1F2F6"));
                        // The null footer added by the scroll listener is the last element. After
                        // removing it, the list size equals its old index, which is why
                        // notifyItemRemoved takes size().
                        liveQaList.remove(liveQaList.size()- 1);
                        liveQaAdapter.notifyItemRemoved(liveQaList.size());
                        String response_str = response.body().string();
                        System.out.println("FirstActivity.onResponse" + response_str);
                        ObjectMapper objectMapper = new ObjectMapper();
                        // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets Jackson read an empty JSON array
                        // as null where an object is expected.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(response_str);
                        JSONObject js_session = new JSONObject(response_str);
                        JSONArray j = js_session.getJSONArray("resource");
                        // org.json checks the page before Jackson maps it. An empty page keeps
                        // isLoadingQa true, so the scroll listener stops asking for more rows.
                        if (j.length() == 0) {
                            System.out.println("PollFragment.onResponse======== empty");
                            isLoadingQa = true;

                        } else {
                            System.out.println("PollFragment.onResponse======== not empty");
                            // A non-empty page releases the guard and is appended;
                            // notifyDataSetChanged then refreshes all rows.
                            isLoadingQa = false;
                            LiveQaList dup_list = new LiveQaList();
                            dup_list = objectMapper.readValue(jsonNode.get("resource").toString(), LiveQaList.class);

                            liveQaList.addAll(dup_list);
                            liveQaAdapter.notifyDataSetChanged();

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

    }


    /**
     * Sends the event's auto-publish setting as "1" or "0" inside a RequestModel. On a 200
     * response it records the value in checkAutoPublish and puts the switch in the matching state.
     */
    private void patchAutoPublishData(String eventid, boolean isautoPubish) {
        PatchAutoPublish patchAutoPublish=new PatchAutoPublish();
        patchAutoPublish.setEventid(eventid);
        if(isautoPubish){
            patchAutoPublish.setIsautopublish_qa("1");
        }else{
            patchAutoPublish.setIsautopublish_qa("0");
        }
        RequestModel<PatchAutoPublish> autoPublishRequestModel=new RequestModel<PatchAutoPublish>();
        autoPublishRequestModel.add(patchAutoPublish);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.patchAutoPublish(autoPublishRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_str = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + response_str);
                        JSONObject jsonObject = new JSONObject(response_str);
                        // Reading "resource" acts as a check: if the body has no such array,
                        // getJSONArray throws, and the catch skips the state update below.
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        if (isautoPubish) {
                            checkAutoPublish="true";
                            switch_btn.setChecked(true);

                        }else{
                            checkAutoPublish="false";
                            switch_btn.setChecked(false);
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
    }


    /**
     * Reads the event record and sets switch_btn and checkAutoPublish from its isautopublish_qa
     * field. Only the first row of "resource" is used, and an empty array leaves everything
     * unchanged.
     */
    private void fetchAutoPublishOrNot(String event_id) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter="(eventid="+event_id+")";
        Call<ResponseBody> call = restApi.eventid(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_str = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + response_str);
                        JSONObject jsonObject = new JSONObject(response_str);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        if(jsonArray.length()>0) {
                            checkAutoPublish=jsonArray.getJSONObject(0).getString("isautopublish_qa");
                            // Any value other than "true" (case-insensitive) is treated as off.
                            // setChecked here runs switch_btn's listener whenever it changes the
                            // state.
                            if(checkAutoPublish.equalsIgnoreCase("true")){
                                switch_btn.setChecked(true);
                                switch_btn.getBackDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                                switch_btn.getThumbDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                            }else{
                                switch_btn.setChecked(false);
                                switch_btn.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);
                                switch_btn.getThumbDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            }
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
    }

    /**
     * Loads the event's schedule sessions, keeps the raw response for the chooser, and selects the
     * first session as the default for the Q&A panel.
     */
    private void fetchSchedules(String event_id) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.fetchSchedules("scheduleSession", event_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_str = response.body().string();
                        System.out.println("FirstActivity.onResponse" + response_str);
                        scheduleSessionApiResponse = response_str;
                        JSONObject jsonObject = new JSONObject(response_str);
                        JSONArray jsonArray = jsonObject.getJSONArray("scheduleSession");
                        // With no sessions the empty Q&A state is shown and the session fields
                        // stay empty, which keeps the ask button and the chooser inactive.
                        if (jsonArray.length() == 0) {
                            track_date_txt.setText("No sessions available");
                            trackName_sessionName_txt.setText("");
                            qa_recyler.setVisibility(View.GONE);
                            loading_live_rela.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.VISIBLE);
                            qa_refresh.setVisibility(View.VISIBLE);
                        } else {
                            // The first entry becomes the selected session, and the labels show
                            // its date and "track | title".
                            selected_sesssion_date = jsonArray.getJSONObject(0).getString("scheduledate");
                            selected_track_name = jsonArray.getJSONObject(0).getString("trackname");
                            selected_session_name = jsonArray.getJSONObject(0).getString("title");
                            selected_session_id = jsonArray.getJSONObject(0).getString("sessionid");
                            track_date_txt.setText(selected_sesssion_date);
                            trackName_sessionName_txt.setText(selected_track_name + " | " + selected_session_name);
                            if (!selected_session_id.isEmpty()) {
                                getLiveQaForSessionId(selected_session_id, event_id, isPublished,true);
                                getUnPublishCount(selected_session_id,event_id,isPublished);
                            }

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
    }

    // Fetches the count of the list not currently shown (unpublished while viewing published, and vice versa)
    private void getUnPublishCount(String session_id, String event_id, String isPublished) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter="";
        // Example: while viewing published questions ("1") with 3 unpublished ones on the server,
        // the ispublished=0 filter returns a count of 3 and the button reads "Unpublished (3)".
        if(isPublished.equalsIgnoreCase("1")){
            filter="(ispublished=0) and (eventid="+event_id+") and (sessionid="+session_id+")";
        }else{
            filter="(ispublished=1) and (eventid="+event_id+") and (sessionid="+session_id+")";
        }

        Call<ResponseBody> call = restApi.fetchLiveQaUnpublishCount(filter,"true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_str = response.body().string();
                        System.out.println("FirstActivity.onResponse======" + response_str);
                        JSONObject jsonObject = new JSONObject(response_str);
                        // Only meta.count is read; any rows in the response are ignored.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("meta");
                        String count_str=jsonObject1.getString("count");
                        if(isPublished.equalsIgnoreCase("0")){
                            publish_unpublish_cnt.setText("Published ("+count_str+")");
                        }else{
                            publish_unpublish_cnt.setText("Unpublished ("+count_str+")");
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
    }

    /**
     * Loads one page of the selected session's questions in the given publish state at offset
     * current_page_qa (callers reset it to 0 first), replaces liveQaList and builds a new adapter.
     * isProgressShow true hides the list behind the loader; false, used after pinning, reloads in
     * place.
     */
    private void getLiveQaForSessionId(String session_id, String event_id, String isPublished1,boolean isProgressShow) {
        String filter="";
        if(isProgressShow) {
            ddd.setBackgroundColor(Color.parseColor("#FFFFFF"));
            loading_live_rela.setVisibility(View.VISIBLE);
            empty_live_rela.setVisibility(View.GONE);
            qa_refresh.setVisibility(View.GONE);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        }
        // Same filter shape as loadLiveQaSessionIdNextPage, so the first page and later pages
        // select the same rows.
        if(isPublished1.equalsIgnoreCase("1")){
            filter="(ispublished=1) and (eventid="+event_id+") and (sessionid="+session_id+")";
        }else{
            filter="(ispublished=0) and (eventid="+event_id+") and (sessionid="+session_id+")";
        }
        Call<ResponseBody> call = restApi.fetchLiveQaForSessionId(filter,"isimportant DESC,totallikes DESC,totalcomments DESC,qaid DESC",String.valueOf(current_page_qa),"10","true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // The pull-to-refresh spinner is stopped once a 200 response arrives.
                        if(qa_refresh.isRefreshing()) {
                            qa_refresh.setRefreshing(false);
                        }
                        // Clearing the old list first matters when the new result is empty: no new
                        // adapter is set in that case, and the previous adapter is left holding
                        // this cleared list.
                        liveQaList.clear();
                        ddd.setBackgroundColor(Color.parseColor("#F1F2F6"));
                        String response_str = response.body().string();
                        System.out.println("FirstActivity.onResponse=======================h" + response_str);
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(response_str);
                        // From here on, liveQaList is a new object. The adapter built below is the
                        // one that holds it, which keeps liveQaAdapter and liveQaList paired.
                        liveQaList = objectMapper.readValue(jsonNode.get("resource").toString(), LiveQaList.class);
                        if (liveQaList.size()>0) {

                            JSONObject jsonObject = new JSONObject(response_str);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("meta");
                            // The label takes meta.count from the response rather than
                            // liveQaList.size(). "1" gets the singular form, so 1 gives "Question
                            // (1)" and 12 gives "Questions (12)".
                            String count_str=jsonObject1.getString("count");
                            if(count_str.equalsIgnoreCase("1")) {
                                question_length.setText("Question (" + count_str + ")");
                            }else{
                                question_length.setText("Questions (" + count_str + ")");
                            }
                            // The adapter receives the theme colour, user id and category along
                            // with the click listener.
                            liveQaAdapter = new LiveQaAdapterOne(liveQaList, getActivity(), liveQaItemClickListener,color,userid,user_category);
                            qa_recyler.setAdapter(liveQaAdapter);
                            qa_recyler.setVisibility(View.VISIBLE);
                            loading_live_rela.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.GONE);
                            qa_refresh.setVisibility(View.VISIBLE);
                        } else {
                            // An empty result shows "Question (0)" and the empty state, while the
                            // refresh layout stays visible so the user can pull again.
                            question_length.setText("Question"+" ("+ "0"+")");
                            qa_recyler.setVisibility(View.GONE);
                            loading_live_rela.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.VISIBLE);
                            qa_refresh.setVisibility(View.VISIBLE);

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
    }

    /**
     * Loads the first page of active ("0") or archived ("1") polls for the event, replaces
     * pollList and builds a new PollAdapterOne. When offline, only a toast is shown and no request
     * is made.
     */
    private void getPOllQuestions(String archived) {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getActivity(),getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

        } else {
            String filter="";
            // Filter example: event 7 with archived "0" gives "(isarchived=0) and (eventid=7)".
            if(archived.equalsIgnoreCase("1")){
                filter="(isarchived=1) and (eventid="+eventid+")";
            }else{
                filter="(isarchived=0) and (eventid="+eventid+")";
            }
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // current_page is the offset; callers set it to 0 before asking for a first page.
            Call<ResponseBody> call = restApi.getUserPolls(filter,String.valueOf(current_page),"10");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The old list is cleared as soon as any response arrives, before the
                        // status check.
                        pollList.clear();
                        if (response.code() == 200) {
                            if (swipe_refresh.isRefreshing()) {
                                swipe_refresh.setRefreshing(false);
                            }
                            loading_rela.setVisibility(View.GONE);
                            System.out.print(response);
                            System.out.println("FirstActivity.onResponse1" + response);
                            String response_str = response.body().string();
                            System.out.println("FirstActivity.onResponse1" + response_str);

                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode jsonNode = objectMapper.readTree(response_str);
                                // Jackson maps the "resource" array into a new PollList; the null
                                // check covers a parse that yields null.
                                pollList = objectMapper.readValue(jsonNode.get("resource").toString(), PollList.class);
                                if (pollList != null && pollList.size() > 0) {
                                    // The adapter receives the RecyclerView as well as the theme
                                    // colour, category, user id and click listener.
                                    pollAdapter = new PollAdapterOne(pollList, getActivity(),themeColor,user_category,userid,pollItemClickListener,recyclerView);
                                    recyclerView.setAdapter(pollAdapter);
                                    empty_rela.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    empty_rela.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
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
        }
    }


    /**
     * Appends the next 10 polls for the current filter. The offset and guard are updated first, so
     * later scroll events wait for this page.
     */
    private void loadNextPageForPoll(String isarchived) {
        current_page=current_page+10;
        isLoading=true;
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getActivity(),getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

        } else {
            String filter="";
            if(isarchived.equalsIgnoreCase("1")){
                filter="(isarchived=1) and (eventid="+eventid+")";
            }else{
                filter="(isarchived=0) and (eventid="+eventid+")";
            }
            System.out.println("PollFragment.onResponse======== current page"+current_page);

            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            Call<ResponseBody> call = restApi.getUserPolls(filter,String.valueOf(current_page),"10");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            // Removes the null footer (the last element) and notifies at the new
                            // size, which is the footer's old index.
                            pollList.remove(pollList.size()- 1);
                            pollAdapter.notifyItemRemoved(pollList.size());
                            System.out.print(response);
                            System.out.println("FirstActivity.onResponse1" + response);
                            String response_str = response.body().string();
                            System.out.println("FirstActivity.onResponse1" + response_str);
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode jsonNode = objectMapper.readTree(response_str);
                                JSONObject js_session = new JSONObject(response_str);
                                JSONArray j = js_session.getJSONArray("resource");
                                // An empty page leaves isLoading true, which ends paging for this
                                // filter until a first-page reload resets it. Otherwise the rows
                                // are appended and the guard is released.
                                if (j.length() == 0) {
                                    System.out.println("PollFragment.onResponse======== empty");
                                    isLoading = true;
                                } else {
                                    System.out.println("PollFragment.onResponse======== not empty");
                                    isLoading = false;
                                    pollList.addAll(objectMapper.readValue(jsonNode.get("resource").toString(), PollList.class));
                                    pollAdapter.notifyDataSetChanged();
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
        }
    }


    /**
     * Created in onCreateView with a fixed message and used only around the poll-result request in
     * onPollMainViewItemClick.
     */
    ProgressDialog progressDialog;

    /**
     * archive_rela is made visible only for admins in onCreateView.
     */
    RelativeLayout admin_option_rela_liveqa,archive_rela;

    /**
     * Builds and shows the bottom poll dialog. pollObj is the JSON built in
     * onPollMainViewItemClick, and position indexes pollList. When isShowresultdata is "result",
     * result_jsonObject supplies the per-option percentages and the results panel shows; otherwise
     * polltype picks the radio, checkbox or rating form, and callers pass null for
     * result_jsonObject.
     */
    private void openPollDialog(JSONObject pollObj, final int position, String isShowresultdata, final JSONObject result_jsonObject) {
        final Dialog dialog  = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poll_related_dialog);

        // A semi-transparent black window background dims the screen behind the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        MontserratTextView skipTxt=(MontserratTextView) dialog.findViewById(R.id.skip_txt);
        MontserratTextView skipTxtCheck=(MontserratTextView) dialog.findViewById(R.id.skip_txt_check);
        final MontserratTextView submitCheckBoxTxt=(MontserratTextView) dialog.findViewById(R.id.submit_check_box);
        final MontserratTextView submitRadioTxt=(MontserratTextView) dialog.findViewById(R.id.submit_radio);
        MontserratTextView poll_result_txt=(MontserratTextView) dialog.findViewById(R.id.poll_result_txt);
        final MontserratTextView question_name=(MontserratTextView) dialog.findViewById(R.id.question_name);
        final MontserratTextView question_name_check=(MontserratTextView) dialog.findViewById(R.id.question_name_check);
        final RadioButton first_rd=(RadioButton) dialog.findViewById(R.id.first_rd);
        final RadioButton second_rd=(RadioButton) dialog.findViewById(R.id.second_rd);
        final RadioButton four_rd=(RadioButton) dialog.findViewById(R.id.four_rd);
        final RadioButton third_rd=(RadioButton) dialog.findViewById(R.id.third_rd);
        final RadioButton five_rd=(RadioButton) dialog.findViewById(R.id.five_rd);
        final RadioGroup rd_group=(RadioGroup) dialog.findViewById(R.id.rd_group);
        final ProgressBar radio_submit_loader=(ProgressBar) dialog.findViewById(R.id.radio_submit_loader);
        final ProgressBar check_submit_loader=(ProgressBar) dialog.findViewById(R.id.check_submit_loader);
        // These views are assigned to fields, not locals, so the send methods can switch this same
        // dialog's panels when their responses arrive. Opening another dialog rebinds the fields
        // to the new one.
        check_box1=(CheckBox) dialog.findViewById(R.id.check_box1);
        check_box2=(CheckBox) dialog.findViewById(R.id.check_box2);
        check_box3=(CheckBox) dialog.findViewById(R.id.check_box3);
        check_box4=(CheckBox) dialog.findViewById(R.id.check_box4);
        check_box5=(CheckBox) dialog.findViewById(R.id.check_box5);
        radio_relative=(RelativeLayout) dialog.findViewById(R.id.radio_relative);
        checkbox_relative=(RelativeLayout) dialog.findViewById(R.id.checkbox_relative);
        rating_relative=(RelativeLayout) dialog.findViewById(R.id.rating_relative);
        rating_thanku_relative=(RelativeLayout) dialog.findViewById(R.id.rating_thanku_relative);
        poll_result_relative=(RelativeLayout) dialog.findViewById(R.id.poll_result_relative);
        poll_result_question=(MontserratTextView) dialog.findViewById(R.id.poll_result_question);
        progress_bar1_lin=(LinearLayout) dialog.findViewById(R.id.progress_bar1_lin);
        progress_bar2_lin=(LinearLayout) dialog.findViewById(R.id.progress_bar2_lin);
        progress_bar3_lin=(LinearLayout) dialog.findViewById(R.id.progress_bar3_lin);
        progress_bar4_lin=(LinearLayout) dialog.findViewById(R.id.progress_bar4_lin);
        progress_bar5_lin=(LinearLayout) dialog.findViewById(R.id.progress_bar5_lin);


        progress_bar1_question=(MontserratTextView) dialog.findViewById(R.id.progress_bar1_question);
        progress_bar2_question=(MontserratTextView) dialog.findViewById(R.id.progress_bar2_question);
        progress_bar3_question=(MontserratTextView) dialog.findViewById(R.id.progress_bar3_question);
        progress_bar4_question=(MontserratTextView) dialog.findViewById(R.id.progress_bar4_question);
        progress_bar5_question=(MontserratTextView) dialog.findViewById(R.id.progress_bar5_question);
        skip_txt_rating=(MontserratTextView) dialog.findViewById(R.id.skip_txt_rating);

        rating_bar=(RatingBar)dialog.findViewById(R.id.rating_bar);
        submit_rating=(MontserratTextView)dialog.findViewById(R.id.submit_rating);
        rating_submit_loader=(ProgressBar) dialog.findViewById(R.id.rating_submit_loader);
        done_rating=(MontserratTextView) dialog.findViewById(R.id.done_rating);

        progress_bar1_percentage=(MontserratTextView) dialog.findViewById(R.id.progress_bar1_percentage);
        progress_bar2_percentage=(MontserratTextView) dialog.findViewById(R.id.progress_bar2_percentage);
        progress_bar3_percentage=(MontserratTextView) dialog.findViewById(R.id.progress_bar3_percentage);
        progress_bar4_percentage=(MontserratTextView) dialog.findViewById(R.id.progress_bar4_percentage);
        progress_bar5_percentage=(MontserratTextView) dialog.findViewById(R.id.progress_bar5_percentage);
        progress_bar1=(ProgressBar) dialog.findViewById(R.id.progress_bar1);
        progress_bar2=(ProgressBar) dialog.findViewById(R.id.progress_bar2);
        progress_bar3=(ProgressBar) dialog.findViewById(R.id.progress_bar3);
        progress_bar4=(ProgressBar) dialog.findViewById(R.id.progress_bar4);
        progress_bar5=(ProgressBar) dialog.findViewById(R.id.progress_bar5);
        done_btn=(MontserratTextView) dialog.findViewById(R.id.done_btn);
        total_vote=(MontserratTextView) dialog.findViewById(R.id.total_vote);


        // The theme colour is read again from preferences into a local that shadows the color
        // field. With no preference, the dialog keeps its layout colours.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){
            String color = PrefUtil.getString(getActivity(),"eventtheme");
            done_rating.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            done_btn.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            radio_submit_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            check_submit_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            skipTxt.setTextColor(Color.parseColor(color));
            poll_result_txt.setTextColor(Color.parseColor(color));
            skipTxtCheck.setTextColor(Color.parseColor(color));
            total_vote.setTextColor(Color.parseColor(color));
            skip_txt_rating.setTextColor(Color.parseColor(color));
            submit_rating.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            submitCheckBoxTxt.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            submitRadioTxt.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            question_name.setTextColor(Color.parseColor(color));
            question_name_check.setTextColor(Color.parseColor(color));
        }


        // done_btn closes the results panel, and done_rating closes the rating thank-you panel.
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        done_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The radio buttons and check boxes get the Montserrat font loaded from the app's assets.
        Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/Montserrat-Regular.otf");
        first_rd.setTypeface(type1);
        second_rd.setTypeface(type1);
        four_rd.setTypeface(type1);
        third_rd.setTypeface(type1);
        five_rd.setTypeface(type1);
        check_box1.setTypeface(type1);
        check_box2.setTypeface(type1);
        check_box3.setTypeface(type1);
        check_box4.setTypeface(type1);
        check_box5.setTypeface(type1);
        try {
            // Results mode shows only the results panel. An option row appears only when its
            // optionN_text is non-empty, with optionN parsed as a whole-number percentage. For
            // example, option2_text "Yes" and option2 "40" show "Yes", "40%" and a bar at 40.
            if(!isShowresultdata.isEmpty() && isShowresultdata.equalsIgnoreCase("result")){
            radio_relative.setVisibility(View.GONE);
            checkbox_relative.setVisibility(View.GONE);
            rating_relative.setVisibility(View.GONE);
            poll_result_relative.setVisibility(View.VISIBLE);
            rating_thanku_relative.setVisibility(View.GONE);
            try {
                poll_result_question.setText(pollObj.getString("question"));
                if(!result_jsonObject.getString("option1_text").isEmpty()){
                    // A percentage that is not a whole number, such as "33.5", throws
                    // NumberFormatException. The catch below then leaves this row and the later
                    // ones hidden.
                    int progress1 = Integer.parseInt(result_jsonObject.getString("option1"));
                    progress_bar1_lin.setVisibility(View.VISIBLE);
                    progress_bar1_question.setText(result_jsonObject.getString("option1_text"));
                    progress_bar1_percentage.setText(progress1+"%");
                    progress_bar1.setProgress(progress1);
                }
                if(!result_jsonObject.getString("option2_text").isEmpty()){
                    int progress2 = Integer.parseInt(result_jsonObject.getString("option2"));
                    progress_bar2_lin.setVisibility(View.VISIBLE);
                    progress_bar2_question.setText(result_jsonObject.getString("option2_text"));
                    progress_bar2_percentage.setText(progress2+"%");
                    progress_bar2.setProgress(progress2);
                }
                if(!result_jsonObject.getString("option3_text").isEmpty()){
                    int progress3 = Integer.parseInt(result_jsonObject.getString("option3"));
                    progress_bar3_lin.setVisibility(View.VISIBLE);
                    progress_bar3_question.setText(result_jsonObject.getString("option3_text"));
                    progress_bar3_percentage.setText(progress3+"%");
                    progress_bar3.setProgress(progress3);
                }
                if(!result_jsonObject.getString("option4_text").isEmpty()){
                    int progress4 = Integer.parseInt(result_jsonObject.getString("option4"));
                    progress_bar4_lin.setVisibility(View.VISIBLE);
                    progress_bar4_question.setText(result_jsonObject.getString("option4_text"));
                    progress_bar4_percentage.setText(progress4+"%");
                    progress_bar4.setProgress(progress4);
                }

                // total is read in its own try, so a missing field does not undo the option rows
                // already filled.
                try {
                    String total = result_jsonObject.getString("total");
                    // getString turns a JSON null into the text "null", which is why that text is
                    // treated like an empty total. In both cases the label shows without a number.
                    if(!total.isEmpty() && !total.equalsIgnoreCase("") && !total.equalsIgnoreCase("null")){
                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt)+" "+total);
                    }else{
                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt)+" "+"");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Radio form: options 1 to 4 become radio buttons only when their text is non-empty,
            // and their texts are gathered in radio_list_values.
            if (pollObj.getString("polltype").equalsIgnoreCase("radio")) {
                checked_list.clear();
                checked_list_values.clear();
                radio_list_values.clear();
                radio_relative.setVisibility(View.VISIBLE);
                checkbox_relative.setVisibility(View.GONE);
                rating_relative.setVisibility(View.GONE);
                poll_result_relative.setVisibility(View.GONE);
                rating_thanku_relative.setVisibility(View.GONE);
                question_name.setText(pollObj.getString("question"));
                // showresult and pollid were put as a boolean and a number. getString returns
                // their text forms, such as "true" and "42", and pollid is parsed back to an int.
                String showResult = pollObj.getString("showresult");
                final int poll_id = Integer.parseInt(pollObj.getString("pollid"));
                System.out.println("QuaretroActivity.openPollDialog" + poll_id);
                if (!pollObj.getString("option1").isEmpty()) {
                    first_rd.setText(pollObj.getString("option1"));
                    first_rd.setVisibility(View.VISIBLE);
                    radio_list_values.add(pollObj.getString("option1"));
                }
                if (!pollObj.getString("option2").isEmpty()) {
                    second_rd.setText(pollObj.getString("option2"));
                    second_rd.setVisibility(View.VISIBLE);
                    radio_list_values.add(pollObj.getString("option2"));
                }
                if (!pollObj.getString("option3").isEmpty()) {
                    third_rd.setText(pollObj.getString("option3"));
                    third_rd.setVisibility(View.VISIBLE);
                    radio_list_values.add(pollObj.getString("option3"));
                }
                if (!pollObj.getString("option4").isEmpty()) {
                    four_rd.setText(pollObj.getString("option4"));
                    four_rd.setVisibility(View.VISIBLE);
                    radio_list_values.add(pollObj.getString("option4"));
                }

                submitRadioTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCheckedRadioButtonId returns -1 when nothing is selected, so a submit
                        // without a choice is ignored.
                        if (rd_group.getCheckedRadioButtonId() != -1) {
                            if (first_rd.isChecked()) {
                                selcted_radio_txt = first_rd.getText().toString();
                            } else if (second_rd.isChecked()) {
                                selcted_radio_txt = second_rd.getText().toString();
                            } else if (third_rd.isChecked()) {
                                selcted_radio_txt = third_rd.getText().toString();
                            } else if (four_rd.isChecked()) {
                                selcted_radio_txt = four_rd.getText().toString();
                            } else if (five_rd.isChecked()) {
                                selcted_radio_txt = five_rd.getText().toString();
                            }
                            // The answer is sent only when online. The chosen text, poll id, shown
                            // options, showresult text and list position go to sendRadioSelection,
                            // along with the button, loader and dialog it updates.
                            if (Internet_Conectivity.isConnected()) {

                                sendRadioSelection(selcted_radio_txt,submitRadioTxt,radio_submit_loader,dialog,poll_id,question_name.getText().toString(),radio_list_values,showResult,position);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });

            } else if (pollObj.getString("polltype").equalsIgnoreCase("checkbox")) {
                // Checkbox form: the same option handling as the radio form, but each visible
                // option becomes a check box and its text goes to checked_list_values.
                checked_list.clear();
                checked_list_values.clear();
                radio_relative.setVisibility(View.GONE);
                checkbox_relative.setVisibility(View.VISIBLE);
                rating_relative.setVisibility(View.GONE);
                poll_result_relative.setVisibility(View.GONE);
                rating_thanku_relative.setVisibility(View.GONE);
                final int poll_id = Integer.parseInt(pollObj.getString("pollid"));
                final String show_result=pollObj.getString("showresult");
                System.out.println("QuaretroActivity.openPollDialog" + poll_id);
                question_name_check.setText(pollObj.getString("question"));
                if (!pollObj.getString("option1").isEmpty()) {
                    check_box1.setText(pollObj.getString("option1"));
                    check_box1.setVisibility(View.VISIBLE);
                    checked_list_values.add(pollObj.getString("option1"));
                }
                if (!pollObj.getString("option2").isEmpty()) {
                    check_box2.setText(pollObj.getString("option2"));
                    check_box2.setVisibility(View.VISIBLE);
                    checked_list_values.add(pollObj.getString("option2"));
                }
                if (!pollObj.getString("option3").isEmpty()) {
                    check_box3.setText(pollObj.getString("option3"));
                    check_box3.setVisibility(View.VISIBLE);
                    checked_list_values.add(pollObj.getString("option3"));
                }
                if (!pollObj.getString("option4").isEmpty()) {
                    check_box4.setText(pollObj.getString("option4"));
                    check_box4.setVisibility(View.VISIBLE);
                    checked_list_values.add(pollObj.getString("option4"));
                }
                submitCheckBoxTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ticked list is rebuilt on each submit, so unticking between two
                        // submits is respected. With nothing ticked, the submit does nothing.
                        checked_list.clear();
                        if (check_box1.isChecked()) {
                            checked_list.add(check_box1.getText().toString());
                        }
                        if (check_box2.isChecked()) {
                            checked_list.add(check_box2.getText().toString());
                        }
                        if (check_box3.isChecked()) {
                            checked_list.add(check_box3.getText().toString());
                        }
                        if (check_box4.isChecked()) {
                            checked_list.add(check_box4.getText().toString());
                        }
                        if (check_box5.isChecked()) {
                            checked_list.add(check_box5.getText().toString());
                        }
                        if (checked_list.size() > 0) {
                            // Selected options are sent as one string joined by "<#poll>"
                            String selection_string = "";
                            // For example, ticking "A" and "C" builds "A<#poll>C": every item
                            // except the last is followed by the separator.
                            for (int i = 0; i < checked_list.size(); i++) {
                                if (i != checked_list.size() - 1) {
                                    selection_string = selection_string + checked_list.get(i) + "<#poll>";
                                } else {
                                    selection_string = selection_string + checked_list.get(i);
                                }
                            }
                            System.out.println("QuaretroActivity.onClick" + selection_string);
                            if (Internet_Conectivity.isConnected()) {

                                sendCheckboxSelection(selection_string,submitCheckBoxTxt,check_submit_loader,dialog, poll_id,question_name_check.getText().toString(), checked_list_values,radio_list_values,show_result,position);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                            }


                        }
                    }
                });

            } else if (pollObj.getString("polltype").equalsIgnoreCase("rating")) {
                // Rating form: a star rating for the poll's session, sent with sendRatingApi.
                radio_relative.setVisibility(View.GONE);
                checkbox_relative.setVisibility(View.GONE);
                rating_relative.setVisibility(View.VISIBLE);
                poll_result_relative.setVisibility(View.GONE);
                rating_thanku_relative.setVisibility(View.GONE);
                final String session_id = pollObj.getString("sessionid");
                submit_rating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A rating of 0 means no star was chosen, so the submit is ignored. The
                        // event and user ids come from the "eventid" and "userid" preference keys,
                        // read at submit time.
                        if (rating_bar.getRating() != 0) {
                            sendRatingApi(session_id, rating_bar.getRating(), PrefUtil.getString(getActivity(), "eventid"), PrefUtil.getString(getActivity(), "userid"),dialog);
                        }

                    }
                });

            }
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }



        skipTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
            }
        });

        skipTxtCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping outside the dialog or pressing back closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The current window attributes are copied first, so only width, height, gravity and
        // animation change: full width, content height, docked to the bottom.
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());

        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        try {
            // Exceptions from show() are caught and printed.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The bottom-slide animation and the layout are applied to the window, which is already
        // showing, through setAttributes.
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
        dialog.getWindow().setAttributes(wmlp);


    }

    /**
     * Posts a radio answer as a PollAnswerModel of poll id, user id and selected text. On a 200
     * response the poll at position is marked answered. If show_result_str is "true", the results
     * are fetched and written into the open dialog's result panel; otherwise the dialog is
     * dismissed.
     */
    private void sendRadioSelection(final String selection_str, final MontserratTextView submitRadioTxt, ProgressBar radio_submit_loader, final Dialog finalDialog, final int poll_id, String question_name, final ArrayList radio_list_values, final String show_result_str, final int position) {
        // The submit button is swapped for the loader while the request runs.
        submitRadioTxt.setVisibility(View.GONE);
        radio_submit_loader.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The user id is parsed from the "userid" preference; a value that is not a number throws
        // NumberFormatException out of this method.
        PollAnswerModel pollAnswerModel=new PollAnswerModel(poll_id,Integer.parseInt(PrefUtil.getString(getActivity(),"userid")),selection_str);
        RequestModel<PollAnswerModel> pollAnswerModelRequestModel=new RequestModel<PollAnswerModel>();
        pollAnswerModelRequestModel.add(pollAnswerModel);
        Call<ResponseBody> call=restApi.sendPollAnswer(pollAnswerModelRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String resonse_str = response.body().string();
                        System.out.println("poll" + resonse_str);
                        // setCheckResult(true) changes later taps on this poll:
                        // onPollMainViewItemClick then shows results or the already-voted toast
                        // instead of the form.
                        pollList.get(position).setCheckResult(true);
                        pollAdapter.notifyDataSetChanged();
                        // Only the text "true" (in any case) fetches results; "null", "" and
                        // "false" dismiss the dialog.
                        if(!show_result_str.isEmpty() && !show_result_str.equalsIgnoreCase("null") && show_result_str.equalsIgnoreCase("true")){
                            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                            // The results request takes the "pollResult" name, the event id and
                            // the poll id as text.
                            Call<ResponseBody> call1=restApi.getPollResult1("pollResult",eventid,String.valueOf(pollList.get(position).getPollid()));
                            call1.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {



                                            String response_str=response.body().string();
                                            System.out.println("FirstActivity.onResponse polllllll"+response_str);

                                            JSONObject jsonObject1=new JSONObject();
                                            jsonObject1.put("pollid",pollList.get(position).getPollid());
                                            jsonObject1.put("question",pollList.get(position).getQuestion());
                                            jsonObject1.put("option1",pollList.get(position).getOption1());
                                            jsonObject1.put("option2",pollList.get(position).getOption2());
                                            jsonObject1.put("option3",pollList.get(position).getOption3());
                                            jsonObject1.put("option4",pollList.get(position).getOption4());
                                            jsonObject1.put("option5",pollList.get(position).getOption5());
                                            jsonObject1.put("showresult",pollList.get(position).isShowresult());
                                            jsonObject1.put("polltype",pollList.get(position).getPolltype());
                                            try {
                                                JSONObject jsonObject=new JSONObject(response_str);

                                                // Switches the open dialog to its results panel
                                                // through the view fields set by openPollDialog. The
                                                // percentage rows follow the same rules as the
                                                // results mode there.
                                                rating_relative.setVisibility(View.GONE);
                                                radio_relative.setVisibility(View.GONE);
                                                checkbox_relative.setVisibility(View.GONE);
                                                poll_result_relative.setVisibility(View.VISIBLE);
                                                rating_thanku_relative.setVisibility(View.GONE);
                                                poll_result_question.setText(pollList.get(position).getQuestion());
                                                if(!jsonObject.getString("option1_text").isEmpty()){
                                                    int progress1 = Integer.parseInt(jsonObject.getString("option1"));
                                                    progress_bar1_lin.setVisibility(View.VISIBLE);
                                                    progress_bar1_question.setText(jsonObject.getString("option1_text"));
                                                    progress_bar1_percentage.setText(progress1+"%");
                                                    progress_bar1.setProgress(progress1);
                                                }
                                                if(!jsonObject.getString("option2_text").isEmpty()){
                                                    int progress2 = Integer.parseInt(jsonObject.getString("option2"));
                                                    progress_bar2_lin.setVisibility(View.VISIBLE);
                                                    progress_bar2_question.setText(jsonObject.getString("option2_text"));
                                                    progress_bar2_percentage.setText(progress2+"%");
                                                    progress_bar2.setProgress(progress2);
                                                }
                                                if(!jsonObject.getString("option3_text").isEmpty()){
                                                    int progress3 = Integer.parseInt(jsonObject.getString("option3"));
                                                    progress_bar3_lin.setVisibility(View.VISIBLE);
                                                    progress_bar3_question.setText(jsonObject.getString("option3_text"));
                                                    progress_bar3_percentage.setText(progress3+"%");
                                                    progress_bar3.setProgress(progress3);
                                                }
                                                if(!jsonObject.getString("option4_text").isEmpty()){
                                                    int progress4 = Integer.parseInt(jsonObject.getString("option4"));
                                                    progress_bar4_lin.setVisibility(View.VISIBLE);
                                                    progress_bar4_question.setText(jsonObject.getString("option4_text"));
                                                    progress_bar4_percentage.setText(progress4+"%");
                                                    progress_bar4.setProgress(progress4);
                                                }

                                                try {
                                                    String total = jsonObject.getString("total");
                                                    if(!total.isEmpty() && !total.equalsIgnoreCase("") && !total.equalsIgnoreCase("null")){
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt)+" "+total);
                                                    }else{
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt)+" "+"");
                                                    }

                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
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
                        }else{
                            finalDialog.dismiss();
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
    }

    /**
     * Same flow as sendRadioSelection, for a checkbox answer whose selection_str is the
     * "<#poll>"-joined list of ticked options.
     */
    private void sendCheckboxSelection(String selection_str, MontserratTextView submitCheckBoxTxt, ProgressBar check_submit_loader, Dialog finalDialog, final int poll_id, String question_name, ArrayList checked_list_values, final ArrayList radio_list_values, String show_result_str, final int position) {
        submitCheckBoxTxt.setVisibility(View.GONE);
        check_submit_loader.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PollAnswerModel pollAnswerModel=new PollAnswerModel(poll_id,Integer.parseInt(PrefUtil.getString(getActivity(),"userid")),selection_str);
        RequestModel<PollAnswerModel> pollAnswerModelRequestModel=new RequestModel<PollAnswerModel>();
        pollAnswerModelRequestModel.add(pollAnswerModel);
        Call<ResponseBody> call=restApi.sendPollAnswer(pollAnswerModelRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String resonse_str = response.body().string();
                        System.out.println("poll" + resonse_str);
                        // Marks the poll answered, so the next tap shows results or the
                        // already-voted toast.
                        pollList.get(position).setCheckResult(true);
                        pollAdapter.notifyDataSetChanged();
                        if(!show_result_str.isEmpty() && !show_result_str.equalsIgnoreCase("null") && show_result_str.equalsIgnoreCase("true")){
                            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                            Call<ResponseBody> call1=restApi.getPollResult1("pollResult",eventid,String.valueOf(pollList.get(position).getPollid()));
                            call1.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {



                                            String response_str=response.body().string();
                                            System.out.println("FirstActivity.onResponse polllllll"+response_str);

                                            JSONObject jsonObject1=new JSONObject();
                                            jsonObject1.put("pollid",pollList.get(position).getPollid());
                                            jsonObject1.put("question",pollList.get(position).getQuestion());
                                            jsonObject1.put("option1",pollList.get(position).getOption1());
                                            jsonObject1.put("option2",pollList.get(position).getOption2());
                                            jsonObject1.put("option3",pollList.get(position).getOption3());
                                            jsonObject1.put("option4",pollList.get(position).getOption4());
                                            jsonObject1.put("option5",pollList.get(position).getOption5());
                                            jsonObject1.put("showresult",pollList.get(position).isShowresult());
                                            jsonObject1.put("polltype",pollList.get(position).getPolltype());
                                            try {
                                                JSONObject jsonObject=new JSONObject(response_str);

                                                rating_relative.setVisibility(View.GONE);
                                                radio_relative.setVisibility(View.GONE);
                                                checkbox_relative.setVisibility(View.GONE);
                                                poll_result_relative.setVisibility(View.VISIBLE);
                                                rating_thanku_relative.setVisibility(View.GONE);
                                                poll_result_question.setText(pollList.get(position).getQuestion());
                                                if(!jsonObject.getString("option1_text").isEmpty()){
                                                    int progress1 = Integer.parseInt(jsonObject.getString("option1"));
                                                    progress_bar1_lin.setVisibility(View.VISIBLE);
                                                    progress_bar1_question.setText(jsonObject.getString("option1_text"));
                                                    progress_bar1_percentage.setText(progress1+"%");
                                                    progress_bar1.setProgress(progress1);
                                                }
                                                if(!jsonObject.getString("option2_text").isEmpty()){
                                                    int progress2 = Integer.parseInt(jsonObject.getString("option2"));
                                                    progress_bar2_lin.setVisibility(View.VISIBLE);
                                                    progress_bar2_question.setText(jsonObject.getString("option2_text"));
                                                    progress_bar2_percentage.setText(progress2+"%");
                                                    progress_bar2.setProgress(progress2);
                                                }
                                                if(!jsonObject.getString("option3_text").isEmpty()){
                                                    int progress3 = Integer.parseInt(jsonObject.getString("option3"));
                                                    progress_bar3_lin.setVisibility(View.VISIBLE);
                                                    progress_bar3_question.setText(jsonObject.getString("option3_text"));
                                                    progress_bar3_percentage.setText(progress3+"%");
                                                    progress_bar3.setProgress(progress3);
                                                }
                                                if(!jsonObject.getString("option4_text").isEmpty()){
                                                    int progress4 = Integer.parseInt(jsonObject.getString("option4"));
                                                    progress_bar4_lin.setVisibility(View.VISIBLE);
                                                    progress_bar4_question.setText(jsonObject.getString("option4_text"));
                                                    progress_bar4_percentage.setText(progress4+"%");
                                                    progress_bar4.setProgress(progress4);
                                                }

                                                try {
                                                    String total = jsonObject.getString("total");
                                                    if(!total.isEmpty() && !total.equalsIgnoreCase("") && !total.equalsIgnoreCase("null")){
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt)+" "+total);
                                                    }else{
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt)+" "+"");
                                                    }

                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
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
                        }else{
                            finalDialog.dismiss();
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
    }

    /**
     * Posts a RatingModel of session id, rating, event id and user id. A 200 response swaps the
     * rating panel for the thank-you panel, where done_rating closes the dialog.
     */
    private void sendRatingApi(final String session_id, float rating, String eventid, String user_id,final Dialog finalDialog) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        submit_rating.setVisibility(View.GONE);
        rating_submit_loader.setVisibility(View.VISIBLE);
        RatingModel ratingModel=new RatingModel(session_id,rating,eventid,user_id);
        RequestModel<RatingModel> ratingModelRequestModel=new RequestModel<RatingModel>();
        ratingModelRequestModel.add(ratingModel);
        Call<ResponseBody> call=restApi.postSessionRating(ratingModelRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200) {
                        rating_relative.setVisibility(View.GONE);
                        radio_relative.setVisibility(View.GONE);
                        checkbox_relative.setVisibility(View.GONE);
                        poll_result_relative.setVisibility(View.GONE);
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

    private void getPollResult(int poll_id,Dialog finalDialog,String show_result_str,ArrayList checked_list_values,ArrayList radio_list_values,String question_name) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter="(pollid="+poll_id+")";
        Call<ResponseBody> call=restApi.getPollResult1("pollResult",eventid,String.valueOf(poll_id));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                if(response.code()==200) {



                    String response_str=response.body().string();
                    System.out.println("FirstActivity.onResponse"+response_str);
                    JSONObject jsonObject=new JSONObject(response_str);
                    JSONArray jsonArray=jsonObject.getJSONArray("result");
                    jsonArray.length();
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

    /**
     * Handles results from the activities started here, by request code: 200 is the session
     * chooser, 201 ask question, 202 question replies, 300 add poll. The Q&A cases reload from
     * offset 0 with the guard reset, and 300 does the same for polls.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        selected_sesssion_date = data.getStringExtra("date");
                        selected_track_name = data.getStringExtra("track_name");
                        selected_session_name = data.getStringExtra("title");
                        // The chooser returns the new session under "date", "track_name", "title"
                        // and "id". The Q&A list and the opposite-state count are then reloaded
                        // for it.
                        selected_session_id = data.getStringExtra("id");
                        track_date_txt.setText(selected_sesssion_date);
                        trackName_sessionName_txt.setText(selected_track_name + " | " + selected_session_name);
                        current_page_qa = 0;
                        isLoadingQa = false;
                        getLiveQaForSessionId(selected_session_id, eventid, isPublished,true);
                        getUnPublishCount(selected_session_id,eventid,isPublished);
                        break;
                    }

                }

            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    current_page_qa = 0;
                    isLoadingQa = false;
                    // After a question is posted, the current session's list and count are
                    // reloaded from offset 0.
                    getLiveQaForSessionId(selected_session_id, eventid, isPublished,true);
                    getUnPublishCount(selected_session_id,eventid,isPublished);
                }
                break;

            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The reply screen's "pos" extra is stored, and the whole Q&A list is
                        // reloaded rather than one row.
                        poss = data.getIntExtra("pos",0);
                        current_page_qa = 0;
                        isLoadingQa = false;
                        getLiveQaForSessionId(selected_session_id, eventid, isPublished,true);
                        getUnPublishCount(selected_session_id,eventid,isPublished);

                    }
                }
                break;
            // After a new poll is added, the current filter is reloaded from offset 0.
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    current_page=0;
                    isLoading=false;
                    getPOllQuestions(isArchieve);
                }
                break;

        }
    }

    LiveQaList dup_live_qa_list;

    // Placeholder likes whose add-like request has not been answered yet
    Set<LiveQaLikesByQaidItem> pendingLikes = Collections.newSetFromMap(new IdentityHashMap<LiveQaLikesByQaidItem, Boolean>());

    /**
     * This toggles the logged-in user's like on a question. The list is updated at once, and the
     * server call follows. A new like is put at index 0 with placeholderLikeId (1) as a placeholder like
     * id. postApiCallForLike later writes the real id into that placeholder entry. If the user already liked the
     * question, that entry is removed, and its likeid is sent to the delete call. Without a
     * connection, nothing changes and a toast is shown.
     */
    @Override
    public void onClickLike(View v, int pos) {

        // A fixed id of 1 marks the placeholder until postApiCallForLike swaps in the server's id.
        // Membership in pendingLikes, not this value, is what tells a placeholder from a real
        // like.
        Integer placeholderLikeId = 1;

        // A question that has likes may already include the user's. One with a null or empty list
        // goes straight to adding.
        if(liveQaList.get(pos).getLiveQaLikesByQaid() != null && liveQaList.get(pos).getLiveQaLikesByQaid().size() > 0){
            Boolean isLikedByloggedInUser = false;
            int indexss = 0;
            // The loop does not stop at the first match, so if the user appears twice, the last
            // entry is the one removed and its id the one deleted.
            for(int i=0; i<liveQaList.get(pos).getLiveQaLikesByQaid().size(); i++){
                if(liveQaList.get(pos).getLiveQaLikesByQaid().get(i).getLikedby() == Integer.parseInt(userid)){
                    indexss = i;
                    isLikedByloggedInUser = true;
                    likeid = liveQaList.get(pos).getLiveQaLikesByQaid().get(i).getLikeid();
                }
            }
            if(!isLikedByloggedInUser){
                if(Utils.isConnected()) {
                    List<LiveQaLikesByQaidItem> liveQaLikesByQaidItemList = liveQaList.get(pos).getLiveQaLikesByQaid();
                    LiveQaLikesByQaidItem placeholderLike = new LiveQaLikesByQaidItem(Integer.parseInt(userid), placeholderLikeId);
                    // The placeholder goes to index 0 because postApiCallForLike picks it up as
                    // likes.get(0) right afterwards. The insert and that call must stay together
                    // on the main thread.
                    liveQaLikesByQaidItemList.add(0, placeholderLike);
                    // The placeholder is registered as pending so that a quick second tap, which
                    // removes it, does not send a delete with the placeholder id.
                    pendingLikes.add(placeholderLike);

                    liveQaAdapter.notifyDataSetChanged();
                    System.out.println("PollFragment.onClickLike===size after add " + liveQaList.get(pos).getLiveQaLikesByQaid().size());
                    postApiCallForLike(liveQaList.get(pos).getQaid(), userid, "1", pos);
                }else{
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }else{
                if(Utils.isConnected()) {

                    // The entry is removed at once, so the count drops before the server answers.
                    LiveQaLikesByQaidItem removedLike = liveQaList.get(pos).getLiveQaLikesByQaid().remove(indexss);
                    liveQaAdapter.notifyDataSetChanged();
                    System.out.println("PollFragment.onClickLike===size after delele " + liveQaList.get(pos).getLiveQaLikesByQaid().size());
                    // A pending placeholder has no server id yet, so nothing is sent now. When its
                    // add response arrives, postApiCallForLike finds the placeholder gone and
                    // deletes the new server like.
                    if (!pendingLikes.contains(removedLike)) {
                        deleteApiCallForLike(likeid, indexss, pos);
                    }
                }else{
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            // No likes yet: the placeholder is added exactly as in the not-liked branch above.
            if(Utils.isConnected()) {


                List<LiveQaLikesByQaidItem> liveQaLikesByQaidItemList = liveQaList.get(pos).getLiveQaLikesByQaid();
                LiveQaLikesByQaidItem placeholderLike = new LiveQaLikesByQaidItem(Integer.parseInt(userid), placeholderLikeId);
                liveQaLikesByQaidItemList.add(0, placeholderLike);
                pendingLikes.add(placeholderLike);

                liveQaAdapter.notifyDataSetChanged();
                System.out.println("PollFragment.onClickLike===size after add " + liveQaList.get(pos).getLiveQaLikesByQaid().size());
                postApiCallForLike(liveQaList.get(pos).getQaid(), userid, "1", pos);
            }else{
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void deleteApiCallForLike(int removeLikeId, final int posss, final int po_l) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Deletes one like by id through a "likeid=N" filter. On a 200 response the shared likeid
        // field takes the id returned in "resource".
        Call<ResponseBody> call = restApi.deleteLike("likeid="+removeLikeId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_str = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + response_str);
                        System.out.println("GalleryFragment.onResponse ======" + response_str);
                        JSONObject like_delete_object = new JSONObject(response_str);
                        JSONArray like_resource_array = like_delete_object.getJSONArray("resource");
                        likeid = Integer.parseInt(like_resource_array.getJSONObject(0).getString("likeid"));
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


    /**
     * This creates the like on the server. The response's like id replaces the placeholder
     * entry in the question's likes. If that placeholder was removed in the meantime, the new
     * like is deleted again. The adapter is not notified, because the visible count does
     * not change.
     */
    private void postApiCallForLike(Integer qaid, String userid, String s, final int pos) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The list and the placeholder are captured as references when the request starts, not as
        // a position, so the response can still find the placeholder if rows move in the meantime.
        final List<LiveQaLikesByQaidItem> likes = liveQaList.get(pos).getLiveQaLikesByQaid();
        // Index 0 holds the placeholder that onClickLike inserted immediately before calling this
        // method.
        final LiveQaLikesByQaidItem placeholder = likes.get(0);
        RequestModel<DoLikeModel> likeRequestModel=new RequestModel<DoLikeModel>();
        DoLikeModel doLikeModel=new DoLikeModel(qaid,Integer.parseInt(userid),s);
        likeRequestModel.add(doLikeModel);
        Call<ResponseBody> call = restApi.addLike(likeRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_str = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + response_str);
                        System.out.println("GalleryFragment.onResponse ======" + response_str);
                        JSONObject like_object = new JSONObject(response_str);
                        JSONArray like_resource_array = like_object.getJSONArray("resource");
                        // The new id is parsed from the first "resource" entry and is also left in
                        // the shared likeid field.
                        likeid = Integer.parseInt(like_resource_array.getJSONObject(0).getString("likeid"));
                        // Replace the placeholder like added in onClickLike with the server's like id
                        LiveQaLikesByQaidItem liveQaLikesByQaidItem=new LiveQaLikesByQaidItem(Integer.parseInt(userid),likeid);
                        // The placeholder leaves pendingLikes before the swap. The replacement is
                        // a new object that is never added there, so unliking it later sends a
                        // normal delete.
                        pendingLikes.remove(placeholder);
                        // indexOf finds where the placeholder is now; -1 means a second tap
                        // removed it before this response.
                        int placeholderIndex = likes.indexOf(placeholder);
                        if (placeholderIndex >= 0) {
                            likes.set(placeholderIndex, liveQaLikesByQaidItem);
                        } else {
                            deleteApiCallForLike(likeid, 0, pos);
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
    }

    private void updateList(int likeCount, int pos, String tag) {
        List<LiveQaLikesByQaidItem> liveQaLikesByQaidItemList = new ArrayList<>();

        liveQaLikesByQaidItemList.remove(new LiveQaLikesByQaidItem());

        liveQaList.get(pos).setLiveQaLikesByQaid(liveQaLikesByQaidItemList);
        liveQaAdapter.notifyDataSetChanged();
    }
    private boolean checkIsLikedByLoggedInUser(List<LiveQaLikesByQaidItem> liveQaLikesByQaidItems) {
        boolean isLikedByLoggedInUser = false;
        for(int j = 0; j < liveQaLikesByQaidItems.size(); j++){
            if(liveQaLikesByQaidItems.get(j).getLikedby() == Integer.parseInt(userid)) {
                isLikedByLoggedInUser = true;
            }
        }

        return isLikedByLoggedInUser;
    }

    /**
     * Opens the reply screen for the tapped question with its id, like count, the user's like
     * state and like id, question text, author and time. Request code 202 reloads the list on
     * return.
     */
    @Override
    public void onClickComment(View v, int pos) {
        String count_value = String.valueOf(liveQaList.get(pos).getLiveQaLikesByQaid().size());
        String reply_id = String.valueOf(liveQaList.get(pos).getQaid());
        String islikedByuser = "";
        String likeId = "";
        Boolean isLiked_or_not = false;
        Intent intent = new Intent(getActivity(),QaReplyActivity.class);
        if(liveQaList.get(pos).getLiveQaLikesByQaid() != null && liveQaList.get(pos).getLiveQaLikesByQaid().size() > 0){
            // Scans the likes for the logged-in user. islikedByuser becomes "yes" with that like's
            // id, or "no" with an empty like id.
            for(int i=0; i<liveQaList.get(pos).getLiveQaLikesByQaid().size(); i++){
                if(liveQaList.get(pos).getLiveQaLikesByQaid().get(i).getLikedby() == Integer.parseInt(userid)){
                    isLiked_or_not = true;
                    likeId = String.valueOf(liveQaList.get(pos).getLiveQaLikesByQaid().get(i).getLikeid());
                }
            }
            if(isLiked_or_not){
                islikedByuser = "yes";
                intent.putExtra("islikedByuser", islikedByuser);
            }else{
                islikedByuser = "no";
                intent.putExtra("islikedByuser",islikedByuser);
            }
        }else{
            islikedByuser = "no";
            intent.putExtra("islikedByuser",islikedByuser);
            likeId = "";
        }

        intent.putExtra("reply_qa_id", reply_id);
        intent.putExtra("like_count", count_value);
        intent.putExtra("like_id", likeId);
        intent.putExtra("question", liveQaList.get(pos).getQuestion());
        // Without a questioner id, the author is shown as "Anonymous" with no picture.
        if(liveQaList.get(pos).getQuestionedby() != null){
            intent.putExtra("prof_img", liveQaList.get(pos).getAppuserByQuestionedby().getProfileurl());
            intent.putExtra("name", liveQaList.get(pos).getAppuserByQuestionedby().getUsername());
        }else{
            intent.putExtra("prof_img", "");
            intent.putExtra("name", "Anonymous");
        }
        intent.putExtra("question_time", liveQaList.get(pos).getCreatedon());
        intent.putExtra("position",pos);
        startActivityForResult(intent, 202);

    }

    /**
     * Toggles a question's pinned state. The row flips at once, and the request carries the
     * opposite of the old value: "0" to unpin, "1" to pin.
     */
    @Override
    public void onClickPinUnpin(View v, final int pos) {
        PatchPinUnpin patchPinUnpin=new PatchPinUnpin();
        patchPinUnpin.setQaid(liveQaList.get(pos).getQaid());
        if(liveQaList.get(pos).getIsimportant()){
            patchPinUnpin.setIsimportant("0");
        }else{
            patchPinUnpin.setIsimportant("1");
        }

        // The local flip comes after the request value is chosen, because both read
        // getIsimportant().
        if(liveQaList.get(pos).getIsimportant()){
            liveQaList.get(pos).setIsimportant(false);
        }else{
            liveQaList.get(pos).setIsimportant(true);
        }
        liveQaAdapter.notifyDataSetChanged();


        RequestModel<PatchPinUnpin> patchPinUnpinRequestModel=new RequestModel<PatchPinUnpin>();
        patchPinUnpinRequestModel.add(patchPinUnpin);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.updatePinUnpin(patchPinUnpinRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String response_str = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + response_str);
                        JSONObject jsonObject = new JSONObject(response_str);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        isLoadingQa = false;
                        current_page_qa = 0;
                        // On success the first page is reloaded without the loader. The sort
                        // starts with isimportant DESC, so a pinned question moves to the top and
                        // an unpinned one drops back among the rest.
                        getLiveQaForSessionId(selected_session_id, eventid, isPublished,false);
                    } else {
                        if(liveQaList.get(pos).getIsimportant()){
                            liveQaList.get(pos).setIsimportant(true);
                        }else{
                            liveQaList.get(pos).setIsimportant(false);
                        }
                        liveQaAdapter.notifyDataSetChanged();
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

    /**
     * Asks for confirmation before publishing or unpublishing a question. Back and outside taps
     * cannot cancel the dialog; only its two buttons close it.
     */
    @Override
    public void onClickMoreOption(View v,final int pos) {
        // The modal_in animation and the dialog use the host activity's static instance as their
        // context rather than getActivity().
        AnimationSet impactAnimation = (AnimationSet) OptAnimationLoader
                .loadAnimation(QuaretroActivity.instance(), R.anim.modal_in);

        final Dialog dialog2 = new Dialog(QuaretroActivity.instance(),
                R.style.alert_dialog2);

        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setCancelable(false);
        dialog2.setContentView(R.layout.layout_dialog);

        dialog2.show();
        dialog2.getWindow().getDecorView()
                .findViewById(android.R.id.content).startAnimation(impactAnimation);

        TextView titleText = (TextView) dialog2.findViewById(R.id.title_logout);
        titleText.setText(getResources().getString(R.string.are_you_sure_to_exit_event));

        TextView confirmBtn = (TextView) dialog2.findViewById(R.id.confirm_dialog_btn);
        TextView cancelBtn = (TextView) dialog2.findViewById(R.id.cancel_dialog_btn);
        if (!color.isEmpty()) {
            confirmBtn.setBackgroundColor(Color.parseColor(color));
        }

        // The title set from resources above is replaced by a publish or unpublish question that
        // matches the row's current state.
        if(liveQaList.get(pos).getIspublished()){
            titleText.setText("Are you sure you want to unpublish?");
        }else{
            titleText.setText("Are you sure you want to publish?");
        }


        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    dialog2.dismiss();


                    PatchPublishQa patchPublishQa=new PatchPublishQa();
                    patchPublishQa.setEventid(eventid);
                    patchPublishQa.setQaid(String.valueOf(liveQaList.get(pos).getQaid()));
                    // The request sets the opposite state, and ch_forcnt is set so that the count
                    // request after success covers the state the question moves into.
                    if(liveQaList.get(pos).getIspublished()){

                        patchPublishQa.setIspublished("0");
                        ch_forcnt = "1";
                    }else{

                        patchPublishQa.setIspublished("1");
                        ch_forcnt = "0";
                    }


                    RequestModel<PatchPublishQa> publishQaRequestModel=new RequestModel<PatchPublishQa>();
                    publishQaRequestModel.add(patchPublishQa);

                    // The row is removed locally before the request because its new state no
                    // longer matches the current filter. notifyItemRangeChanged updates the
                    // positions of the rows after it, which later callbacks receive.
                    liveQaList.remove(pos);
                    liveQaAdapter.notifyItemRemoved(pos);
                    liveQaAdapter.notifyItemRangeChanged(pos,liveQaList.size());

                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    Call<ResponseBody> call = restApi.updatePublishUnpublish(publishQaRequestModel);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                                    // Only the other state's count label is refreshed. For
                                    // example, unpublishing from the published view requests the
                                    // unpublished count, which now includes this question.
                                    getUnPublishCount(selected_session_id,eventid,ch_forcnt);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
    }

    /**
     * Moves a poll between active and archived. The request sets the opposite of isIsarchived, and
     * the row leaves the current list at once because it no longer matches the filter. A 200
     * response only prints a log line.
     */
    @Override
    public void onPollItemClick(final int pos) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPollItem patchPollItem=new PatchPollItem();
        patchPollItem.setEventid(eventid);
        patchPollItem.setPollid(String.valueOf(pollList.get(pos).getPollid()));
        if(pollList.get(pos).isIsarchived()){
            patchPollItem.setIsarchived("0");
        }else{
            patchPollItem.setIsarchived("1");
        }
        RequestModel<PatchPollItem> patchPollItemRequestModel=new RequestModel<PatchPollItem>();
        patchPollItemRequestModel.add(patchPollItem);

        pollList.remove(pos);
        pollAdapter.notifyItemRemoved(pos);
        pollAdapter.notifyItemRangeChanged(pos,pollList.size());

        Call<ResponseBody> call = restApi.updatePollActiveArchive(patchPollItemRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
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

    /**
     * Decides what a poll tap shows. An unanswered poll opens the answer form; an answered one
     * with showresult fetches results and opens the dialog in results mode; an answered one
     * without showresult only shows the already-voted toast.
     */
    @Override
    public void onPollMainViewItemClick(final int pos) {
        try {
            System.out.println("PollFragment.onItemClick"+pollList.size());
            // The poll is packed into a JSONObject because openPollDialog reads its fields by name
            // with getString.
            JSONObject jsonObject1=new JSONObject();
            jsonObject1.put("pollid",pollList.get(pos).getPollid());
            jsonObject1.put("question",pollList.get(pos).getQuestion());
            jsonObject1.put("option1",pollList.get(pos).getOption1());
            jsonObject1.put("option2",pollList.get(pos).getOption2());
            jsonObject1.put("option3",pollList.get(pos).getOption3());
            jsonObject1.put("option4",pollList.get(pos).getOption4());
            jsonObject1.put("option5",pollList.get(pos).getOption5());
            jsonObject1.put("showresult",pollList.get(pos).isShowresult());
            jsonObject1.put("polltype",pollList.get(pos).getPolltype());
            jsonObject1.put("sessionid",pollList.get(pos).getSessionid());
            if(!pollList.get(pos).isCheckResult()){
                openPollDialog(jsonObject1, pos,"",null);
            }else{
                if(pollList.get(pos).isShowresult() && pollList.get(pos).isCheckResult()){

                    if (Internet_Conectivity.isConnected()) {

                        // The progress dialog covers the result request and is dismissed on
                        // success, on a non-200 code and on failure before anything else runs.
                        progressDialog.show();
                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                        Call<ResponseBody> call1=restApi.getPollResult1("pollResult",eventid,String.valueOf(pollList.get(pos).getPollid()));
                        call1.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        progressDialog.dismiss();
                                        String response_str=response.body().string();
                                        System.out.println("FirstActivity.onResponse polllllll"+response_str);
                                        try {
                                            JSONObject jsonObject=new JSONObject(response_str);
                                            // Results mode needs both objects: jsonObject1 for the
                                            // question text and the response for the percentages.
                                            openPollDialog(jsonObject1, pos,"result",jsonObject);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }else{
                                        progressDialog.dismiss();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progressDialog.dismiss();
                            }
                        });
                    }else{
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "You have already voted for this poll", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Bound in onCreateView; onResume and onPause start and stop its shimmer, so the view must
     * exist before the fragment resumes.
     */
    ShimmerFrameLayout live_shimmer_frame;

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animation runs only while the fragment is resumed, and the soft keyboard is
        // hidden each time the fragment comes back to the front.
        live_shimmer_frame.startShimmer();
        CommonHelperClass.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the shimmer here pairs with the start in onResume.
        live_shimmer_frame.stopShimmer();
    }

    private void loadDumyQaData() {}
}
