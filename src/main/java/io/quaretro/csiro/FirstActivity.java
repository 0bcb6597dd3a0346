/*
 * Drives the landing screen where a user looks up an event and then opens it or signs in to it.
 * onCreate binds the layout, wires two search boxes, and ends by requesting the group's published
 * public events. That response is reordered into upcoming and ended events, marker rows are
 * inserted, and the group list is refreshed. Each box filters its own field list, my_list or
 * my_event_list, and hands the matches to its adapter. Tapping a row opens a bottom dialog filled
 * from that adapter's current list; its button stores the event's fields through PrefUtil and then
 * starts the sign-in or launcher activity.
 */
package io.quaretro.csiro;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dragankrstic.autotypetextview.AutoTypeTextView;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.google.zxing.integration.android.IntentIntegrator;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.adpater.MainGroupEventSearchAdapter;
import io.quaretro.csiro.adpater.MainSearchAdapter;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.friends.addcontacts.ScannerActivity;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in instance fields that the view listeners and the Retrofit callbacks both read
 * and change. Retrofit delivers enqueue callbacks on the Android main thread, so list updates and
 * adapter notifications run on the same thread as the listeners.
 */
public class FirstActivity extends AppCompatActivity {
    /**
     * Retrofit service for the event endpoints. onCreate and each fetch method reassign it from
     * the shared API singleton before use, so no method relies on an earlier assignment.
     */
    RestApi restApi;
    private IntentIntegrator qrScan;
    @BindView(R.id.qr_code)
    ImageView qr_code;
    @BindView(R.id.app_icon)
    ImageView appIcon;
    @BindView(R.id.qr_code1)
    ImageView qr_code1;
    /**
     * onCreate shows this container and the search section and hides the two containers that
     * follow. No other code here changes those four, so the screen keeps showing the group event
     * layout.
     */
    @BindView(R.id.rela_app_event_container)
    RelativeLayout app_event_container;
    @BindView(R.id.rela_quaretro_app_container)
    RelativeLayout quaretro_app_container;
    @BindView(R.id.rela_quaretro)
    RelativeLayout rela_quaretro_image;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Overlay panel that showActivityDialog slides in and hideActivityPicker slides out. onCreate
     * gives it an empty click listener so that it swallows taps.
     */
    @BindView(R.id.activity_parent_dialog)
    LinearLayout activity_parent_dialog;
    @BindView(R.id.login_txt_btn)
    MontserratTextView login_txt_btn;
    /**
     * searh_relative, the search panel, and first_lin, the landing content, are toggled as a pair.
     * search_rela1 opens the panel, and onBackPressed or an empty search action on edittext closes
     * it again.
     */
    @BindView(R.id.searh_relative)
    RelativeLayout searh_relative;
    @BindView(R.id.first_lin)
    LinearLayout first_lin;
    /**
     * try_txt and info_evt_txt carry either the search prompt or the no-results message for the
     * edittext search, and the _app variants do the same for edittext_app.
     */
    @BindView(R.id.info_evt_txt)
    MontserratTextView info_evt_txt;
    @BindView(R.id.info_evt_txt_app)
    MontserratTextView info_evt_txt_app;
    /**
     * Group event list backed by mainGroupEventSearchAdapter over my_event_list. edittext_app
     * filters it, and its rows open the event dialog.
     */
    @BindView(R.id.group_event_recyclerView)
    RecyclerView group_event_search_recycler;
    /**
     * The edittext_app watcher shows this when no group event matches. It hides it again when
     * there are matches or when the box is cleared.
     */
    @BindView(R.id.no_result_container)
    LinearLayout no_result_container;
    @BindView(R.id.try_txt)
    MontserratTextView try_txt;
    @BindView(R.id.try_txt_app)
    MontserratTextView try_txt_app;
    @BindView(R.id.emoji)
    ImageView emoji;
    @BindView(R.id.emoji_app)
    ImageView emoji_app;
    /**
     * Result list for the edittext search, backed by mainSearchAdapter. It stays hidden until the
     * box holds non-blank text with at least one match.
     */
    @BindView(R.id.searh_recylcer)
    RecyclerView searh_recylcer;
    @BindView(R.id.rela_app_search_section)
    RelativeLayout app_search_section_relative;
    @BindView(R.id.search_rela1)
    RelativeLayout search_rela1;
    @BindView(R.id.something_rela)
    RelativeLayout something_rela;
    @BindView(R.id.sr1_rela)
    RelativeLayout sr1_rela;
    @BindView(R.id.edittext)
    MontserratEditText edittext;
    @BindView(R.id.edittext_app)
    MontserratEditText edittext_app;
    @BindView(R.id.question_rela)
    RelativeLayout question_rela;
    @BindView(R.id.profile_rela)
    RelativeLayout profile_rela;
    @BindView(R.id.main_rela)
    RelativeLayout main_rela;

    /**
     * Auto-typing label that onCreate feeds with the words in name.
     */
    @BindView(R.id.typing)
    AutoTypeTextView typing;
    /**
     * Copy of the mainSearchAdapter list taken when an item is clicked, so the clicked position
     * indexes the filtered rows on screen rather than my_list. The dialog's button listeners read
     * this field again when pressed.
     */
    ArrayList<MainSearchModel> arrayList = new ArrayList<>();
    /**
     * Same role as arrayList for the group list. It is taken from mainGroupEventSearchAdapter on
     * each item click and read again by that dialog's buttons.
     */
    ArrayList<MainSearchGroupIdModel> event_arrayList = new ArrayList<>();
    MainSearchAdapter mainSearchAdapter;
    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;
    /**
     * Master list for the group recycler. The fetch methods append parsed events to it, reorder
     * them and insert marker rows. The adapter is built on it, and clearing edittext_app builds a
     * new adapter from it.
     */
    ArrayList<MainSearchGroupIdModel> my_event_list;
    /**
     * Also receives every parsed group event, in response order, with no sorting and no marker
     * rows.
     */
    ArrayList<MainSearchGroupIdModel> temp_my_event_list;
    /**
     * Source list for the edittext search, filled by getData and ordered by start date in
     * sortingEvents. temp_my_list gets the same rows but is not sorted.
     */
    ArrayList<MainSearchModel> my_list;
    ArrayList<MainSearchModel> temp_my_list;
    FragmentBaseEnum mFirstFragmentBaseEnum, mCurrentFragmentBaseEnum, mLasFragmentBaseEnum;
    /**
     * Words handed one at a time to the typing view in onCreate.
     */
    ArrayList<String> name = new ArrayList<String>();
    /**
     * Elapsed-realtime stamp of the last accepted press on a group dialog's button. Both buttons
     * share it, so any press within 3000 ms of the last accepted one is dropped. Starting at 0
     * lets the first press through once the device has been up for more than three seconds.
     */
    private long mLastClickTime = 0L;

    /**
     * Builds the screen in this order: window flags, content view, view binding, view setup, every
     * listener, and finally getDataByGroupIdSBF. The response from that call arrives later through
     * its callback, by which time the adapters and listeners set here are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LAYOUT_FULLSCREEN lets the content draw behind the status bar, and LAYOUT_STABLE keeps
        // the reported insets steady. With the bar colour set to transparent, the layout shows
        // through the bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_first);
        // ButterKnife looks up the bound views in the inflated layout, so this call must follow
        // setContentView.
        ButterKnife.bind(this);
        name.add("event");
        name.add("conference");
        // Closes any soft keyboard for this window at start, using edittext_app's window token, so
        // the screen opens without the keyboard covering the list.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext_app.getWindowToken(), 0);

        // Adds CHANGING to the root's layout transition, so children also animate when their
        // bounds change without being added or removed, for example when sections expand or
        // collapse. This requires the root layout to carry a LayoutTransition.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup mRootView = (ViewGroup) findViewById(R.id.main_rela);
            mRootView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
        // Applies the header, gradient and spinner drawables used by this screen.
        appIcon.setImageDrawable(getResources().getDrawable(R.drawable.sbf_header));
        app_search_section_relative.setBackground(getResources().getDrawable(R.drawable.sbf_home_gradient));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_spinner_sbf));
        // Shows the search section and the event container, and hides the other app container and
        // its image.
        app_search_section_relative.setVisibility(View.VISIBLE);
        app_event_container.setVisibility(View.VISIBLE);
        quaretro_app_container.setVisibility(View.GONE);
        rela_quaretro_image.setVisibility(View.GONE);
        // Tapping the profile opens the sign-in options screen with a sideways slide.
        profile_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstActivity.this, SignInOptionActivity1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });
        // The scan icon opens ScannerActivity with the extra search=search. qr_code1 below does
        // exactly the same.
        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstActivity.this, ScannerActivity.class);
                intent.putExtra("search", "search");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);

            }
        });
        qr_code1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstActivity.this, ScannerActivity.class);
                intent.putExtra("search", "search");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });
        // Opens the search panel. It focuses edittext, raises the keyboard, swaps first_lin for
        // searh_relative, and resets the prompt texts, keeping the list hidden until something is
        // typed.
        search_rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext.requestFocus();
                CommonHelperClass.showKeyBoard(FirstActivity.this);
                searh_relative.setVisibility(View.VISIBLE);
                first_lin.setVisibility(View.GONE);
                sr1_rela.setVisibility(View.VISIBLE);
                something_rela.setVisibility(View.VISIBLE);
                try_txt.setText(getResources().getString(R.string.try_searching_txt));
                emoji.setVisibility(View.GONE);
                info_evt_txt.setText(getResources().getString(R.string.search_by_event_name_or_event_code_txt));
                searh_recylcer.setVisibility(View.GONE);
            }
        });
        // An empty listener still marks the overlay as clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        activity_parent_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // These list instances must exist before the adapters below are built on them and before
        // any fetch callback appends to them. None of these fields is reassigned later.
        my_list = new ArrayList<MainSearchModel>();
        temp_my_list = new ArrayList<MainSearchModel>();
        my_event_list = new ArrayList<MainSearchGroupIdModel>();
        temp_my_event_list = new ArrayList<MainSearchGroupIdModel>();

        // Both result lists scroll vertically.
        searh_recylcer.setLayoutManager(new LinearLayoutManager(this));
        group_event_search_recycler.setLayoutManager(new LinearLayoutManager(this));
        typing.setTypeface(MontserratTextView.getMontserrato(getApplicationContext(), MontserratTextView.REGULAR));
        // Passes each word of name, in order, to the typing view with a typing speed of 80. With
        // the two words added above, that means event and then conference.
        for (int index = 0; index < name.size(); index++) {
            typing.setTypingSpeed(80);
            typing.setTextAutoTyping(name.get(index));
        }
        // Each adapter is built on its field list. The fetch callbacks add to those same lists and
        // then notify these adapters.
        mainSearchAdapter = new MainSearchAdapter(my_list, this);
        searh_recylcer.setAdapter(mainSearchAdapter);
        mainGroupEventSearchAdapter = new MainGroupEventSearchAdapter(my_event_list, this);
        group_event_search_recycler.setAdapter(mainGroupEventSearchAdapter);

        // Tapping a row in the edittext results opens an event dialog; long presses do nothing.
        searh_recylcer.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                searh_recylcer, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // The whole handler runs inside one try. Any exception while reading the row or
                // building the dialog is printed, and the steps after it are skipped.
                try {
                    CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                    // The adapter's list is read at tap time, after any filtering, so position
                    // matches the row that was touched.
                    arrayList = new ArrayList<>();
                    arrayList = mainSearchAdapter.getList();
                    // A new dialog is built for each tap. The no-title feature must be requested
                    // before setContentView, because Android accepts window features only before
                    // content is added.
                    final Dialog dialog = new Dialog(FirstActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.testing_layout);
                    ImageView bg_image = (ImageView) dialog.findViewById(R.id.bg_image1);
                    ImageView icon_image = (ImageView) dialog.findViewById(R.id.icon);
                    MontserratTextView event_name = (MontserratTextView) dialog.findViewById(R.id.event_name);
                    MontserratTextView event_location = (MontserratTextView) dialog.findViewById(R.id.event_location);
                    MontserratTextView desc_value = (MontserratTextView) dialog.findViewById(R.id.desc_value);
                    MontserratTextView view_more_btn = (MontserratTextView) dialog.findViewById(R.id.view_more_btn);
                    // SRC_IN recolours the opaque pixels of the button background to the given
                    // blue while keeping its shape.
                    view_more_btn.getBackground().setColorFilter(Color.parseColor("#359bff"), PorterDuff.Mode.SRC_IN);

                    MontserratTextView close_btn = (MontserratTextView) dialog.findViewById(R.id.close_btn);
                    LinearLayout view_location_section = (LinearLayout) dialog.findViewById(R.id.view_location_section);
                    ProgressBar pbar2 = (ProgressBar) dialog.findViewById(R.id.pbar2);
                    ProgressBar pbar1 = (ProgressBar) dialog.findViewById(R.id.pbar1);
                    // Model fields come from JSONObject.getString, which turns a JSON null into
                    // the text null. The stored group number is therefore updated only when a real
                    // value arrived.
                    if (!arrayList.get(position).getGroup_number().equals("null")) {
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYGROUPNUMBER, arrayList.get(position).getGroup_number());
                    }
                    // Cover image: the file id is inserted into the file-host address. dontAnimate
                    // and dontTransform show the image without a fade or crop, and the placeholder
                    // appears until it loads.
                    Glide.with(view.getContext()).load("https://api.files-host.example/api/v2/files/" + arrayList.get(position).getEventcover() + "?api_key=YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, which tells Glide the event was not
                        // handled, so Glide still puts the image or the error result into the
                        // target itself.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(bg_image);

                    // Icon image, loaded the same way as the cover.
                    Glide.with(view.getContext()).load("https://api.files-host.example/api/v2/files/" + arrayList.get(position).getEventicon() + "?api_key=YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(icon_image);
                    // The description is rendered as HTML. An empty or null description clears the
                    // text instead of leaving the layout's default.
                    if (!TextUtils.isEmpty(arrayList.get(position).getEventdescription())) {
                        desc_value.setText(Html.fromHtml(arrayList.get(position).getEventdescription()));
                    } else {
                        desc_value.setText("");
                    }
                    event_name.setText(arrayList.get(position).getEventname());
                    // A country of null, in any letter case, hides the location row; otherwise the
                    // country name is shown there.
                    if (arrayList.get(position).getCountry().equalsIgnoreCase("null")) {
                        view_location_section.setVisibility(View.GONE);
                    } else {
                        view_location_section.setVisibility(View.VISIBLE);
                        event_location.setText(arrayList.get(position).getCountry());
                    }
                    // Only the exact text true selects the sign-in path, which relabels the button
                    // Login. Any other value keeps the layout's label and opens the event
                    // directly.
                    if (arrayList.get(position).getAutologin().equals("true")) {
                        view_more_btn.setText("Login");
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes seven fields of the chosen event through PrefUtil under
                                // the application's KEY constants before the sign-in screen
                                // starts. The intent itself carries only specificevent=yes.
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, arrayList.get(position).getEventid());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, arrayList.get(position).getEventicon());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, arrayList.get(position).getEventcode());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, arrayList.get(position).getMenulogo());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, arrayList.get(position).getThemecolor());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, arrayList.get(position).getEventname());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, arrayList.get(position).getChatinvites());
                                Intent intent = new Intent(FirstActivity.this, SignInOptionActivity1.class);
                                intent.putExtra("specificevent", "yes");
                                startActivity(intent);
                                // The sign-in screen slides up from the bottom, with this activity
                                // and its dialog left behind it.
                                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                                CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                            }
                        });
                    } else {
                        // Direct-open path. It proceeds only when a connection is available;
                        // otherwise it shows a toast and leaves the dialog open.
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Utils.isConnected()) {
                                    // Dismissing here, before finish() below, removes the dialog
                                    // window while its activity is still alive.
                                    dialog.dismiss();
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, arrayList.get(position).getEventid());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, arrayList.get(position).getEventicon());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, arrayList.get(position).getEventcode());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, arrayList.get(position).getMenulogo());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, arrayList.get(position).getThemecolor());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, arrayList.get(position).getEventname());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, arrayList.get(position).getChatinvites());
                                    // Passes the event theme colour to Matisse through
                                    // Const.MATISSE_COLOR. Any exception from that assignment is
                                    // printed and the launch still goes ahead.
                                    try {
                                        Const.MATISSE_COLOR = arrayList.get(position).getThemecolor();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    // Starts the launcher activity and finishes this one, so
                                    // pressing Back from there does not return to this search
                                    // screen.
                                    Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(FirstActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame. Touches outside the dialog and the Back key both
                    // cancel it.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    // Copies the window's current attributes, then requests full width and height
                    // anchored at the bottom.
                    WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                    wlp.copyFrom(dialog.getWindow().getAttributes());
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.gravity = Gravity.BOTTOM;

                    // The dialog is shown first. The attributes, including the slide-from-bottom
                    // animation style, are applied to its window afterwards.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    wlp.windowAnimations = R.style.DialogAnimationFromBottom;
                    dialog.getWindow().setAttributes(wlp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Long presses on result rows are ignored.
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // Builds the same dialog for group-list rows, with two differences. The group number is
        // not written to preferences, and both button listeners drop presses within 3000 ms of the
        // last accepted one.
        group_event_search_recycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                group_event_search_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                try {
                    CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                    // Read from the current adapter field at tap time. After the box has been
                    // cleared, that field points at the newly built adapter over my_event_list.
                    event_arrayList = new ArrayList<>();
                    event_arrayList = mainGroupEventSearchAdapter.getList();
                    final Dialog dialog = new Dialog(FirstActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.testing_layout);
                    ImageView bg_image = (ImageView) dialog.findViewById(R.id.bg_image1);
                    ImageView icon_image = (ImageView) dialog.findViewById(R.id.icon);
                    MontserratTextView event_name = (MontserratTextView) dialog.findViewById(R.id.event_name);
                    MontserratTextView event_location = (MontserratTextView) dialog.findViewById(R.id.event_location);
                    MontserratTextView desc_value = (MontserratTextView) dialog.findViewById(R.id.desc_value);
                    MontserratTextView view_more_btn = (MontserratTextView) dialog.findViewById(R.id.view_more_btn);
                    view_more_btn.getBackground().setColorFilter(Color.parseColor("#359bff"), PorterDuff.Mode.SRC_IN);
                    MontserratTextView close_btn = (MontserratTextView) dialog.findViewById(R.id.close_btn);
                    LinearLayout view_location_section = (LinearLayout) dialog.findViewById(R.id.view_location_section);
                    ProgressBar pbar2 = (ProgressBar) dialog.findViewById(R.id.pbar2);
                    ProgressBar pbar1 = (ProgressBar) dialog.findViewById(R.id.pbar1);
                    // Cover and icon load through Glide exactly as in the first dialog.
                    Glide.with(view.getContext()).load("https://api.files-host.example/api/v2/files/" + event_arrayList.get(position).getEventcover() + "?api_key=YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(bg_image);
                    Glide.with(view.getContext()).load("https://api.files-host.example/api/v2/files/" + event_arrayList.get(position).getEventicon() + "?api_key=YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(icon_image);
                    if (!TextUtils.isEmpty(event_arrayList.get(position).getEventdescription())) {
                        desc_value.setText(Html.fromHtml(event_arrayList.get(position).getEventdescription()));
                    } else {
                        desc_value.setText("");
                    }
                    event_name.setText(event_arrayList.get(position).getEventname());
                    if (event_arrayList.get(position).getCountry().equalsIgnoreCase("null")) {
                        view_location_section.setVisibility(View.GONE);
                    } else {
                        view_location_section.setVisibility(View.VISIBLE);
                        event_location.setText(event_arrayList.get(position).getCountry());
                    }
                    // The true check and the Login label work as in the first dialog.
                    if (event_arrayList.get(position).getAutologin().equals("true")) {
                        view_more_btn.setText("Login");
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Debounce example: with mLastClickTime at 10000, a press at 11500
                                // is only 1500 ms later and returns. A press at 13200 is 3200 ms
                                // later, so it passes and becomes the new stamp.
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, event_arrayList.get(position).getEventid());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, event_arrayList.get(position).getEventicon());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, event_arrayList.get(position).getEventcode());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, event_arrayList.get(position).getMenulogo());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, event_arrayList.get(position).getThemecolor());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, event_arrayList.get(position).getEventname());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, event_arrayList.get(position).getChatinvites());
                                Intent intent = new Intent(FirstActivity.this, SignInOptionActivity1.class);
                                intent.putExtra("specificevent", "yes");
                                startActivity(intent);
                                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                                CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                            }
                        });
                    } else {
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same debounce as the sign-in button. It runs before the
                                // connection test, so a press while offline also restarts the 3000
                                // ms window.
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                if (Utils.isConnected()) {
                                    dialog.dismiss();
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, event_arrayList.get(position).getEventid());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, event_arrayList.get(position).getEventicon());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, event_arrayList.get(position).getEventcode());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, event_arrayList.get(position).getMenulogo());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, event_arrayList.get(position).getThemecolor());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, event_arrayList.get(position).getEventname());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, event_arrayList.get(position).getChatinvites());

                                    try {
                                        Const.MATISSE_COLOR = event_arrayList.get(position).getThemecolor();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(FirstActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                    wlp.copyFrom(dialog.getWindow().getAttributes());
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.gravity = Gravity.BOTTOM;

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    wlp.windowAnimations = R.style.DialogAnimationFromBottom;
                    dialog.getWindow().setAttributes(wlp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // Any touch on a result list hides the keyboard. Returning false leaves the event to the
        // list, so scrolling and row taps still work.
        searh_recylcer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                return false;
            }
        });
        group_event_search_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                return false;
            }
        });
        // Live filter for the edittext search, run on each change against my_list.
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Reads the box itself rather than s, trimmed and lower-cased, so a query made
                // only of spaces counts as empty.
                String text = edittext.getText().toString().trim().toLowerCase();
                if (!text.isEmpty()) {
                    searh_recylcer.setVisibility(View.VISIBLE);
                    something_rela.setVisibility(View.GONE);
                    final List<MainSearchModel> filteredList = new ArrayList<>();
                    // A row matches when it is public and its name contains the query, or when it
                    // is private and its code equals the query ignoring case. With the query abc,
                    // a public xabcx matches and a private event with code ABC matches. A private
                    // ABC Summit with code Z9 does not match.
                    for (MainSearchModel item : my_list) {
                        if ((item.getEventname().toLowerCase().contains(text) && item.getEventtype().equalsIgnoreCase("public")) || (text.equalsIgnoreCase(item.getEventcode()) && item.getEventtype().equalsIgnoreCase("private"))) {
                            filteredList.add(item);
                        }
                    }
                    // With no match, the emoji and the sorry message appear and the list is
                    // hidden. With any match, the list appears with the default prompt.
                    if (filteredList.isEmpty()) {
                        sr1_rela.setVisibility(View.VISIBLE);
                        something_rela.setVisibility(View.VISIBLE);
                        emoji.setVisibility(View.VISIBLE);
                        try_txt.setText("Sorry! No Events Found");
                        info_evt_txt.setText("Please try again searching with another keyword");
                        searh_recylcer.setVisibility(View.GONE);
                    } else {
                        sr1_rela.setVisibility(View.VISIBLE);
                        something_rela.setVisibility(View.GONE);
                        emoji.setVisibility(View.GONE);
                        try_txt.setText("Try searching...");
                        info_evt_txt.setText("Search by event name or event code");
                        searh_recylcer.setVisibility(View.VISIBLE);
                    }
                    // The adapter receives the filtered list here, or my_list itself in the blank
                    // branch below.
                    mainSearchAdapter.updateList(filteredList);
                } else {
                    // Blank query: the prompts are reset, the list is hidden, and the adapter is
                    // restored to my_list.
                    sr1_rela.setVisibility(View.VISIBLE);
                    something_rela.setVisibility(View.VISIBLE);
                    try_txt.setText("Try searching...");
                    info_evt_txt.setText("Search by event name or event code");
                    searh_recylcer.setVisibility(View.GONE);
                    emoji.setVisibility(View.GONE);
                    mainSearchAdapter.updateList(my_list);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Handles the keyboard's search key. With results showing it only closes the keyboard;
        // with no results and an empty box it also closes the search panel. Returning true marks
        // the action as handled, and other actions return false.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searh_recylcer.getVisibility() == View.VISIBLE) {
                        CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                    } else {
                        if (edittext.getText().toString().isEmpty()) {
                            CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                            first_lin.setVisibility(View.VISIBLE);
                            searh_relative.setVisibility(View.GONE);
                            // Setting the text here fires the watcher above with an empty query,
                            // which restores the adapter to my_list.
                            edittext.setText("");
                        } else {
                            CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Live filter for edittext_app, run on each change against my_event_list.
        edittext_app.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // The query is trimmed and lower-cased as in the edittext search.
                String text = edittext_app.getText().toString().trim().toLowerCase();

                if (!text.isEmpty()) {
                    group_event_search_recycler.setVisibility(View.VISIBLE);
                    no_result_container.setVisibility(View.GONE);
                    final List<MainSearchGroupIdModel> filteredList = new ArrayList<>();
                    for (MainSearchGroupIdModel item : my_event_list) {
                        String eventname = item.getEventname().toLowerCase();
                        // Public events match by name; private events match by name or by an exact
                        // code, ignoring case. Events of any other type never match. With the
                        // query con, a public Big Conference and a private Conf X both match by
                        // name. A private event with code CON matches even if its name lacks con.
                        if ((eventname.contains(text) && item.getEventtype().equalsIgnoreCase("public")) || (text.equalsIgnoreCase(item.getEventcode()) && item.getEventtype().equalsIgnoreCase("private")) || eventname.contains(text) && item.getEventtype().equalsIgnoreCase("private")) {
                            filteredList.add(item);
                        }
                    }
                    // With no match, no_result_container shows the emoji and the sorry text and
                    // the list is hidden.
                    if (filteredList.isEmpty()) {
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Events Found");
                        info_evt_txt_app.setText("Please try again searching with another keyword");
                        group_event_search_recycler.setVisibility(View.GONE);
                    } else {
                        no_result_container.setVisibility(View.GONE);
                        emoji_app.setVisibility(View.GONE);
                        try_txt_app.setText("Try searching...");
                        info_evt_txt.setText("Search by event name or event code");
                        group_event_search_recycler.setVisibility(View.VISIBLE);
                    }
                    // The filtered matches replace the adapter's data.
                    mainGroupEventSearchAdapter.updateList(filteredList);
                } else {
                    // A blank box builds a new layout manager and a new adapter on my_event_list
                    // and stores it in mainGroupEventSearchAdapter. The next filter and the
                    // row-click listener both use that new adapter.
                    group_event_search_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    mainGroupEventSearchAdapter = new MainGroupEventSearchAdapter(my_event_list, FirstActivity.this);
                    group_event_search_recycler.setAdapter(mainGroupEventSearchAdapter);
                    mainGroupEventSearchAdapter.notifyDataSetChanged();
                    no_result_container.setVisibility(View.GONE);
                    group_event_search_recycler.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The search key closes the keyboard and is reported as handled; any other action returns
        // false.
        edittext_app.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (group_event_search_recycler.getVisibility() == View.VISIBLE) {
                        CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                    } else {
                        if (edittext_app.getText().toString().isEmpty()) {
                            CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                            edittext_app.setText("");
                        } else {
                            CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        edittext_app.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Starts the only fetch run from onCreate; the group list fills when the response arrives.
        getDataByGroupIdSBF();
    }

    /**
     * Sets the app locale from the system default and inflates the layout again so its texts load
     * in that language.
     */
    private void LocalisationLanguages() {
        // Locale.toString gives forms such as en, en_US or pt_PT. Only the exact strings listed
        // below are matched.
        String systemTextLanguage = Locale.getDefault().toString();

        // The listed English variants select English. For example, en_GB is not listed, so it
        // reaches the last branch, which also selects English.
        if (systemTextLanguage.equals("en") || systemTextLanguage.equals("en_") || systemTextLanguage.equals("en_US") || systemTextLanguage.equals("en_EN") || systemTextLanguage.equals("en_IN")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // updateConfiguration pushes the new locale into the base context's resources.
            // setContentView then inflates the layout again so it picks up strings in that locale.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        } else if (systemTextLanguage.equals("pt") || systemTextLanguage.equals("pt_PT") || systemTextLanguage.equals("pt_")) {
            // pt, pt_PT and pt_ select Portuguese. pt_BR is not listed, so it ends in the English
            // branch.
            Locale locale = new Locale("pt");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        } else {
            // Every other locale falls back to English.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        }
    }

    /**
     * Looks up the country row whose IP range contains ipNumber and passes its long country name
     * to getData.
     */
    private void getCountry(int ipNumber) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Builds a range filter; for 1000 it reads (ipFROM <= 1000)AND(ipTO >= 1000).
        String ipUrl = "(ipFROM <= " + ipNumber + ")AND(ipTO >= " + ipNumber + ")";
        restApi.getIpCountry(ipUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    System.out.println("FirstActivity.onResponse1" + response);
                    // Reads the raw body. A missing body on an error response throws here and is
                    // caught below.
                    String jsonData = response.body().string();
                    System.out.println("FirstActivity.onResponse1" + jsonData);
                    JSONObject Jobject = new JSONObject(jsonData);
                    JSONArray Jarray = Jobject.getJSONArray("resource");
                    // An empty resource array means getData is never called.
                    if (Jarray.length() != 0) {
                        String country = "";
                        for (int i = 0; i < Jarray.length(); i++) {
                            // Takes countryLONG from the first row.
                            JSONObject object = Jarray.getJSONObject(0);
                            country = object.getString("countryLONG");
                            System.out.println("FirstActivity.onResponse" + country);
                        }
                        // Both branches call getData with the same value, so empty and dash
                        // country names are passed on as well.
                        if ((!country.isEmpty()) && (!country.equalsIgnoreCase("-"))) {
                            getData(country);
                        } else {
                            getData(country);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Failures are dropped without any change to the UI.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the screen width in pixels from the default display's metrics. The method is static,
     * so any Context can be passed.
     */
    public static int getWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Shows the overlay. Its background fades from opaque white to translucent black over 1000 ms
     * while the panel slides up from the bottom.
     */
    private void showActivityDialog(final LinearLayout activity_parent_dialog) {
        activity_parent_dialog.setVisibility(View.VISIBLE);
        int colorFrom = Color.parseColor("#ffffff");
        // #c8000000 is black at alpha 0xc8, which is 200 of 255. ArgbEvaluator blends alpha along
        // with the colour channels, so the overlay darkens and becomes partly see-through at the
        // same time.
        int colorTo = Color.parseColor("#c8000000");
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(1000);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                activity_parent_dialog.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });

        colorAnimation.start();
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.botom_to_top_anim);
        activity_parent_dialog.startAnimation(myAnim);
        activity_parent_dialog.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showActivityDialog: the background goes from translucent black back to white over
     * 250 ms while the panel slides down.
     */
    private void hideActivityPicker(final LinearLayout linearLayout) {
        int colorFrom = Color.parseColor("#ffffff");
        int colorTo = Color.parseColor("#c8000000");
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
        colorAnimation.setDuration(250); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                linearLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

        // The panel is set to GONE only in the slide's end callback, so it stays visible for the
        // whole animation.
        if (linearLayout != null) {
            final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linearLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            linearLayout.startAnimation(myAnim);
        }
    }

    /**
     * Fetches the full event search list and appends one MainSearchModel per event to my_list and
     * temp_my_list, then orders my_list by start date.
     */
    private void getData(String country) {
        String userId = QuaretroApplication.APP_USER_ID;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // No filter is passed, so whatever the endpoint returns is parsed.
        restApi.getEventsSearch().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String jsonData = response.body().string();
                    System.out.println("FirstActivity.onResponse" + jsonData);
                    JSONObject Jobject = new JSONObject(jsonData);
                    JSONArray Jarray = Jobject.getJSONArray("resource");
                    if (Jarray.length() != 0) {
                        // Rows are appended to whatever the lists already hold; nothing is cleared
                        // first.
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject object = Jarray.getJSONObject(i);
                            JSONArray eventsettings_by_eventid = object.getJSONArray("eventsettings_by_eventid");
                            // Events without settings rows are skipped and only their index is
                            // printed, because the login flag comes from the first settings row.
                            if (eventsettings_by_eventid.length() > 0) {
                                JSONObject isloginmandatory_object = eventsettings_by_eventid.getJSONObject(0);
                                // The argument order differs from MainSearchGroupIdModel: here
                                // chatinvites, isloginmandatory and group_number come last,
                                // followed by an empty string. Keep each value in its
                                // constructor's position when editing.
                                MainSearchModel model = new MainSearchModel(object.getString("eventid"), object.getString("eventtype"), object.getString("eventname"), object.getString("eventicon"), object.getString("eventcover"), object.getString("eventdescription"), object.getString("eventcode"), object.getString("eventstartdate"), object.getString("eventenddate"), object.getString("eventlocation"), object.getString("menulogo"), object.getString("themecolor"), object.getString("country"), object.getString("chatinvites"), isloginmandatory_object.getString("isloginmandatory"), object.getString("group_number"), "");
                                my_list.add(model);
                                temp_my_list.add(model);
                            } else {
                                System.out.println("Position---->" + i);
                            }
                        }
                        // Notifies mainSearchAdapter after the loop and again after the if.
                        // sortingEvents then reorders my_list after these notifications.
                        mainSearchAdapter.notifyDataSetChanged();
                    }
                    mainSearchAdapter.notifyDataSetChanged();
                    sortingEvents();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Same request-and-order pipeline as getDataByGroupIdSBF, but on the CW endpoint. The
     * difference is in the marker loop, where the header row is never parsed and no re-sort
     * happens inside the loop.
     */
    private void getDataByGroupIdCW() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Filter string: for a GROUP_ID of 7 it reads (group_number=7) and (published=1) and
        // (eventtype=public).
        String eventList_url = "(group_number=" + BuildConfig.GROUP_ID + ") and (published=1) and (eventtype=public)";
        restApi.getEventsSearchByGroupIdCW(eventList_url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The spinner is hidden as soon as any response arrives, before parsing, so it
                    // is cleared even when parsing fails.
                    progressBar.setVisibility(View.GONE);
                    String jsonData = response.body().string();
                    System.out.println("FirstActivity.onResponse" + jsonData);
                    JSONObject Jobject = new JSONObject(jsonData);
                    JSONArray resourceArray = Jobject.getJSONArray("resource");
                    if (resourceArray.length() != 0) {
                        for (int i = 0; i < resourceArray.length(); i++) {
                            JSONObject object = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventid = object.getJSONArray("eventsettings_by_eventid");
                            // The login flag comes from the first settings row. An event with an
                            // empty settings array throws here, and the outer catch then abandons
                            // the rest of the response, including the adapter refresh.
                            JSONObject isloginmandatory_object = eventsettings_by_eventid.getJSONObject(0);
                            // Argument order: group_number, chatinvites, an empty slot, then
                            // isloginmandatory. The marker rows below put 1 or 2 into that empty
                            // slot.
                            MainSearchGroupIdModel model = new MainSearchGroupIdModel(object.getString("eventid"), object.getString("eventtype"), object.getString("eventname"), object.getString("eventicon"), object.getString("eventcover"), object.getString("eventdescription"), object.getString("eventcode"), object.getString("eventstartdate"), object.getString("eventenddate"), object.getString("eventlocation"), object.getString("menulogo"), object.getString("themecolor"), object.getString("country"), object.getString("group_number"), object.getString("chatinvites"), "", isloginmandatory_object.getString("isloginmandatory"));
                            my_event_list.add(model);
                            temp_my_event_list.add(model);
                        }
                        // First ordering: newest start date first.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            // The pattern is yyyy-MM-dd. parse reads only the leading part of the
                            // string, so any trailing time part is ignored.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date key = null, anotherKey = null;
                                try {
                                    String sd1 = o1.getEventstartdate();
                                    String sd2 = o2.getEventstartdate();
                                    key = sdf.parse(sd1);
                                    anotherKey = sdf.parse(sd2);
                                    System.out.println("results--->" + key.getTime());
                                } catch (Exception ex) {
                                }
                                return ((key.getTime() > anotherKey.getTime()) ? -1 : 1);
                            }
                        });
                        // Splits on end date. Events ending strictly after today go to future;
                        // events ending today or earlier go to past, which keeps the newest-first
                        // order.
                        ArrayList<MainSearchGroupIdModel> future_event_arrayList = new ArrayList<MainSearchGroupIdModel>();
                        ArrayList<MainSearchGroupIdModel> past_event_arrayList = new ArrayList<MainSearchGroupIdModel>();


                        SimpleDateFormat sdfe = new SimpleDateFormat("yyyy-MM-dd");
                        // Today is formatted and then parsed back, giving midnight, so end dates
                        // are compared with it at day level.
                        String date = sdfe.format(new Date());
                        for (int index = 0; index < my_event_list.size(); index++) {
                            Date strDate1;
                            // An end date that cannot be parsed throws outside any inner try,
                            // which aborts the rest of the response handling.
                            strDate1 = sdfe.parse(my_event_list.get(index).getEventenddate());
                            Date strDate2;
                            strDate2 = sdfe.parse(date);
                            if (strDate1.compareTo(strDate2) > 0) {
                                future_event_arrayList.add(my_event_list.get(index));
                            } else {
                                past_event_arrayList.add(my_event_list.get(index));
                            }
                        }

                        // Upcoming events are re-sorted with the soonest start first.
                        Collections.sort(future_event_arrayList, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date key = null, anotherKey = null;
                                try {
                                    String sd1 = o1.getEventstartdate();
                                    String sd2 = o2.getEventstartdate();
                                    key = sdf.parse(sd1);
                                    anotherKey = sdf.parse(sd2);
                                } catch (Exception ex) {
                                }
                                return ((key.getTime() > anotherKey.getTime()) ? 1 : -1);
                            }
                        });
                        // Rebuilds the shared list with upcoming events first and ended ones
                        // after. It must stay the same instance because the adapter was built on
                        // it.
                        my_event_list.clear();

                        for (int i = 0; i < future_event_arrayList.size(); i++) {
                            my_event_list.add(future_event_arrayList.get(i));
                        }
                        for (int i = 0; i < past_event_arrayList.size(); i++) {
                            my_event_list.add(past_event_arrayList.get(i));
                        }
                        // marker rows: "1" at the top, "2" before the first ended event
                        boolean is_save = false;
                        // The size is read on every pass, so inserted rows extend the loop.
                        // Example with today T: A ends T+2, B ends T, C ends T-1, giving A, B, C.
                        // Index 0 inserts row 1 in front: 1, A, B, C. Neither A nor B ends before
                        // T. At C, index 3, row 2 is inserted: 1, A, B, 2, C. B ends today, so it
                        // stays above row 2.
                        for (int index = 0; index < my_event_list.size(); index++) {
                            System.out.println("list---> date --->" + my_event_list.get(index).getEventenddate());
                            if (index == 0) {
                                MainSearchGroupIdModel mainSearchModel = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "");
                                my_event_list.add(index, mainSearchModel);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String today = dateFormat.format(new Date());
                                System.out.println("today--->" + today);
                            } else {
                                try {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date strDate1;
                                    strDate1 = dateFormat.parse(my_event_list.get(index).getEventenddate());
                                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                                    String datetime = dateformat.format(new Date());
                                    Date strDate2 = dateFormat.parse(datetime);
                                    System.out.println("parse date--->" + String.valueOf(strDate1.compareTo(strDate2)) + "----" + index);
                                    // is_save allows only one marker. After an insert at index,
                                    // the same event moves to index+1 and is seen again on the
                                    // next pass, so without the flag each later step would insert
                                    // another row.
                                    if (strDate1.compareTo(strDate2) < 0) {
                                        if (is_save == false) {
                                            System.out.println("executing");
                                            is_save = true;
                                            MainSearchGroupIdModel mainSearchModel = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2", "");
                                            my_event_list.add(index, mainSearchModel);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Refreshes the group list once, after all reordering and marker rows are
                        // done.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // On failure nothing runs, so the spinner stays visible and the list stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same pipeline as getDataByGroupIdCW but on the KN endpoint. Its marker loop instead matches
     * getDataByGroupIdSBF: the header row falls through into the parse, and a re-sort can happen
     * inside the loop.
     */
    private void getDataByGroupIdKN() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Same filter string as the other group fetches, built from BuildConfig.GROUP_ID.
        String eventList_url = "(group_number=" + BuildConfig.GROUP_ID + ") and (published=1) and (eventtype=public)";
        restApi.getEventsSearchByGroupIdKN(eventList_url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Hides the spinner before parsing, as in the other group fetches.
                    progressBar.setVisibility(View.GONE);
                    String jsonData = response.body().string();
                    System.out.println("FirstActivity.onResponse" + jsonData);
                    JSONObject Jobject = new JSONObject(jsonData);
                    JSONArray resourceArray = Jobject.getJSONArray("resource");
                    if (resourceArray.length() != 0) {
                        for (int i = 0; i < resourceArray.length(); i++) {
                            JSONObject object = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventid = object.getJSONArray("eventsettings_by_eventid");
                            // An empty settings array throws here and ends the handling of this
                            // response.
                            JSONObject isloginmandatory_object = eventsettings_by_eventid.getJSONObject(0);
                            MainSearchGroupIdModel model = new MainSearchGroupIdModel(object.getString("eventid"), object.getString("eventtype"), object.getString("eventname"), object.getString("eventicon"), object.getString("eventcover"), object.getString("eventdescription"), object.getString("eventcode"), object.getString("eventstartdate"), object.getString("eventenddate"), object.getString("eventlocation"), object.getString("menulogo"), object.getString("themecolor"), object.getString("country"), object.getString("group_number"), object.getString("chatinvites"), "", isloginmandatory_object.getString("isloginmandatory"));
                            my_event_list.add(model);
                            temp_my_event_list.add(model);
                        }
                        // Newest start date first, before the split by end date.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date key = null, anotherKey = null;
                                try {
                                    String sd1 = o1.getEventstartdate();
                                    String sd2 = o2.getEventstartdate();
                                    key = sdf.parse(sd1);
                                    anotherKey = sdf.parse(sd2);
                                    System.out.println("results--->" + (key.getTime() > anotherKey.getTime() ? -1 : 1));
                                } catch (Exception ex) {
                                }
                                return ((key.getTime() > anotherKey.getTime()) ? -1 : 1);
                            }
                        });
                        ArrayList<MainSearchGroupIdModel> future_event_arrayList = new ArrayList<MainSearchGroupIdModel>();
                        ArrayList<MainSearchGroupIdModel> past_event_arrayList = new ArrayList<MainSearchGroupIdModel>();


                        // Today at midnight, compared with each event's end date to split upcoming
                        // from ended events.
                        SimpleDateFormat sdfe = new SimpleDateFormat("yyyy-MM-dd");
                        String date = sdfe.format(new Date());
                        for (int index = 0; index < my_event_list.size(); index++) {
                            Date strDate1;
                            strDate1 = sdfe.parse(my_event_list.get(index).getEventenddate());
                            Date strDate2;
                            strDate2 = sdfe.parse(date);
                            if (strDate1.compareTo(strDate2) > 0) {
                                future_event_arrayList.add(my_event_list.get(index));
                            } else {
                                past_event_arrayList.add(my_event_list.get(index));
                            }
                        }

                        // Upcoming events sorted with the soonest start first.
                        Collections.sort(future_event_arrayList, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date key = null, anotherKey = null;
                                try {
                                    String sd1 = o1.getEventstartdate();
                                    String sd2 = o2.getEventstartdate();
                                    key = sdf.parse(sd1);
                                    anotherKey = sdf.parse(sd2);
                                } catch (Exception ex) {
                                }
                                return ((key.getTime() > anotherKey.getTime()) ? 1 : -1);
                            }
                        });
                        // The list is rebuilt in place: upcoming events, then ended ones.
                        my_event_list.clear();

                        for (int i = 0; i < future_event_arrayList.size(); i++) {
                            my_event_list.add(future_event_arrayList.get(i));
                        }
                        for (int i = 0; i < past_event_arrayList.size(); i++) {
                            my_event_list.add(past_event_arrayList.get(i));
                        }

                        // marker rows: "1" at the top, "2" before the first ended event
                        boolean is_save = false;
                        // Marker loop with the same behaviour as the one in getDataByGroupIdSBF;
                        // the notes there apply here too.
                        for (int index = 0; index < my_event_list.size(); index++) {
                            System.out.println("list---> date --->" + my_event_list.get(index).getEventenddate());
                            // Inserts header row 1. With no else, the same pass continues into the
                            // parse below on that new row.
                            if (index == 0) {
                                MainSearchGroupIdModel mainSearchModel = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "");
                                my_event_list.add(index, mainSearchModel);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String today = dateFormat.format(new Date());
                                System.out.println("today--->" + today);
                            }
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date strDate1;
                                strDate1 = dateFormat.parse(my_event_list.get(index).getEventenddate());
                                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                                String datetime = dateformat.format(new Date());
                                Date strDate2 = dateFormat.parse(datetime);
                                // When the current row ends after today, the whole list is passed
                                // to Collections.sort again with a soonest-start-first comparator.
                                if (strDate1.compareTo(strDate2) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date key = null, anotherKey = null;
                                            try {
                                                String sd1 = o1.getEventstartdate();
                                                String sd2 = o2.getEventstartdate();
                                                key = sdf.parse(sd1);
                                                anotherKey = sdf.parse(sd2);
                                                System.out.println("results--->" + (key.getTime() > anotherKey.getTime() ? -1 : 1));
                                            } catch (Exception ex) {
                                            }
                                            return ((key.getTime() > anotherKey.getTime()) ? 1 : -1);
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + String.valueOf(strDate1.compareTo(strDate2)) + "----" + index);
                                // Inserts row 2 before the first row found to end before today;
                                // only one is added.
                                if (strDate1.compareTo(strDate2) < 0) {
                                    if (is_save == false) {
                                        System.out.println("executing");
                                        is_save = true;
                                        MainSearchGroupIdModel mainSearchModel = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2", "");
                                        my_event_list.add(index, mainSearchModel);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Single refresh once ordering and markers are done.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // No handling on failure; the spinner stays shown.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Called from onCreate. Shows the spinner and requests the group's published public events
     * from the SBF endpoint. Each event is parsed, upcoming events are placed soonest first ahead
     * of ended ones newest first, marker rows 1 and 2 are inserted, and the group list is
     * refreshed.
     */
    private void getDataByGroupIdSBF() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Filter string limited to this build's group, published rows and public events.
        String eventList_url = "(group_number=" + BuildConfig.GROUP_ID + ") and (published=1) and (eventtype=public)";
        restApi.getEventsSearchByGroupIdSBF(eventList_url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The spinner is hidden before parsing, so a parse error does not leave it
                    // spinning.
                    progressBar.setVisibility(View.GONE);
                    String jsonData = response.body().string();
                    System.out.println("FirstActivity.onResponse" + jsonData);
                    JSONObject Jobject = new JSONObject(jsonData);
                    JSONArray resourceArray = Jobject.getJSONArray("resource");
                    if (resourceArray.length() != 0) {
                        for (int i = 0; i < resourceArray.length(); i++) {
                            JSONObject object = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventid = object.getJSONArray("eventsettings_by_eventid");
                            // isloginmandatory comes from the first settings row. An event with no
                            // settings throws here and abandons the rest of the response.
                            JSONObject isloginmandatory_object = eventsettings_by_eventid.getJSONObject(0);
                            // Same argument order as in getDataByGroupIdCW; the empty slot is the
                            // one the marker rows fill with 1 or 2.
                            MainSearchGroupIdModel model = new MainSearchGroupIdModel(object.getString("eventid"), object.getString("eventtype"), object.getString("eventname"), object.getString("eventicon"), object.getString("eventcover"), object.getString("eventdescription"), object.getString("eventcode"), object.getString("eventstartdate"), object.getString("eventenddate"), object.getString("eventlocation"), object.getString("menulogo"), object.getString("themecolor"), object.getString("country"), object.getString("group_number"), object.getString("chatinvites"), "", isloginmandatory_object.getString("isloginmandatory"));
                            my_event_list.add(model);
                            temp_my_event_list.add(model);
                        }
                        // First ordering: newest start date first.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date key = null, anotherKey = null;
                                try {
                                    String sd1 = o1.getEventstartdate();
                                    String sd2 = o2.getEventstartdate();
                                    key = sdf.parse(sd1);
                                    anotherKey = sdf.parse(sd2);
                                    System.out.println("results--->" + (key.getTime() > anotherKey.getTime() ? -1 : 1));
                                } catch (Exception ex) {
                                }
                                return ((key.getTime() > anotherKey.getTime()) ? -1 : 1);
                            }
                        });
                        ArrayList<MainSearchGroupIdModel> future_event_arrayList = new ArrayList<MainSearchGroupIdModel>();
                        ArrayList<MainSearchGroupIdModel> past_event_arrayList = new ArrayList<MainSearchGroupIdModel>();


                        // Today, formatted and parsed back to midnight, is the dividing line for
                        // the split below.
                        SimpleDateFormat sdfe = new SimpleDateFormat("yyyy-MM-dd");
                        String date = sdfe.format(new Date());
                        for (int index = 0; index < my_event_list.size(); index++) {
                            Date strDate1;
                            strDate1 = sdfe.parse(my_event_list.get(index).getEventenddate());
                            Date strDate2;
                            strDate2 = sdfe.parse(date);
                            // A positive compareTo means the event ends after today. An event
                            // ending today compares equal and so joins the past list.
                            if (strDate1.compareTo(strDate2) > 0) {
                                future_event_arrayList.add(my_event_list.get(index));
                            } else {
                                past_event_arrayList.add(my_event_list.get(index));
                            }
                        }

                        // Upcoming events are re-sorted with the soonest start first; past events
                        // keep newest first.
                        Collections.sort(future_event_arrayList, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date key = null, anotherKey = null;
                                try {
                                    String sd1 = o1.getEventstartdate();
                                    String sd2 = o2.getEventstartdate();
                                    key = sdf.parse(sd1);
                                    anotherKey = sdf.parse(sd2);
                                } catch (Exception ex) {
                                }
                                return ((key.getTime() > anotherKey.getTime()) ? 1 : -1);
                            }
                        });
                        // Rebuilds the same list instance the adapter was built on: upcoming
                        // events first, then past ones.
                        my_event_list.clear();

                        for (int i = 0; i < future_event_arrayList.size(); i++) {
                            my_event_list.add(future_event_arrayList.get(i));
                        }
                        for (int i = 0; i < past_event_arrayList.size(); i++) {
                            my_event_list.add(past_event_arrayList.get(i));
                        }

                        // marker rows: "1" at the top, "2" before the first ended event
                        boolean is_save = false;
                        // The size is read on every pass, so inserted rows lengthen the loop. At
                        // index 0, header row 1 is inserted and, with no else, the same pass
                        // continues into the parse below on that row. Its empty end date throws
                        // into the inner catch.
                        for (int index = 0; index < my_event_list.size(); index++) {
                            System.out.println("list---> date --->" + my_event_list.get(index).getEventenddate());
                            if (index == 0) {
                                MainSearchGroupIdModel mainSearchModel = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "");
                                my_event_list.add(index, mainSearchModel);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String today = dateFormat.format(new Date());
                                System.out.println("today--->" + today);
                            }
                            // Each row's end date is compared with today's midnight. Rows that
                            // cannot be parsed, the marker rows included, are skipped by the inner
                            // catch.
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date strDate1;
                                strDate1 = dateFormat.parse(my_event_list.get(index).getEventenddate());
                                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                                String datetime = dateformat.format(new Date());
                                Date strDate2 = dateFormat.parse(datetime);
                                // When the current row ends after today, my_event_list is sorted
                                // again with a soonest-start-first comparator. strDate1 was read
                                // before this sort, so the check below still refers to the row
                                // that was at index. Any exception from the sort lands in the
                                // inner catch.
                                if (strDate1.compareTo(strDate2) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date key = null, anotherKey = null;
                                            try {
                                                String sd1 = o1.getEventstartdate();
                                                String sd2 = o2.getEventstartdate();
                                                key = sdf.parse(sd1);
                                                anotherKey = sdf.parse(sd2);
                                                System.out.println("results--->" + (key.getTime() > anotherKey.getTime() ? -1 : 1));
                                            } catch (Exception ex) {
                                            }
                                            return ((key.getTime() > anotherKey.getTime()) ? 1 : -1);
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + String.valueOf(strDate1.compareTo(strDate2)) + "----" + index);
                                // The first row found ending before today gets row 2 inserted in
                                // front of it. is_save stops further inserts, because the
                                // displaced row is met again on the next pass.
                                if (strDate1.compareTo(strDate2) < 0) {
                                    if (is_save == false) {
                                        System.out.println("executing");
                                        is_save = true;
                                        MainSearchGroupIdModel mainSearchModel = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2", "");
                                        my_event_list.add(index, mainSearchModel);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // One refresh after all the reordering and marker rows.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // No handling on failure; the spinner stays visible.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Orders my_list for the edittext search by start date, earliest first. It then prints each
     * row's end date to the log and notifies mainGroupEventSearchAdapter.
     */
    public void sortingEvents() {

        Collections.sort(my_list, new Comparator<MainSearchModel>() {
            @Override
            public int compare(MainSearchModel lhs, MainSearchModel rhs) {
                // A new yyyy-MM-dd formatter is made for each comparison, and Long.compare returns
                // 0 for equal start dates.
                Date key = null, anotherKey = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String sd1 = lhs.getEventstartdate();
                    String sd2 = rhs.getEventstartdate();
                    key = sdf.parse(sd1);
                    anotherKey = sdf.parse(sd2);
                    System.out.println("sorting--->" + Long.compare(key.getTime(), anotherKey.getTime()));
                } catch (Exception ex) {
                }
                return Long.compare(key.getTime(), anotherKey.getTime());
            }
        });
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = dateFormat.format(new Date());
        for (int i = 0; i < my_list.size(); i++) {
            System.out.println("list---> date --->" + my_list.get(i).getEventenddate());
        }
        // Notifies mainGroupEventSearchAdapter once my_list has been sorted.
        mainGroupEventSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Back closes the search panel first when it is open. Only when the panel is closed does Back
     * leave the screen.
     */
    @Override
    public void onBackPressed() {
        // searh_relative being visible marks the search panel as open.
        if (searh_relative.getVisibility() == View.VISIBLE) {
            CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
            first_lin.setVisibility(View.VISIBLE);
            searh_relative.setVisibility(View.GONE);
            // Clearing the box fires the edittext watcher with an empty query, which restores
            // mainSearchAdapter to my_list for the next search.
            edittext.setText("");
        } else {
            CommonHelperClass.hideSoftKeyboard(FirstActivity.this);
            super.onBackPressed();
        }
    }
}
