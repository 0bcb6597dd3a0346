/*
 * Shows one speaker's profile page: name, position and company, a biography rendered from HTML
 * with clickable links, up to five attached files in a five-column grid, social icons, a profile
 * image, and the speaker's sessions. onCreate reads the Speaker and EventData from the fragment
 * arguments. onActivityCreated then binds views through initializeViews, which calls
 * populateSpeakerData and loadSessions, and onResume re-applies the content or empty-state
 * visibility. Scrolling the content drives a blur radius, a dimming overlay and a footer fade,
 * records the offsets in viewScrollX/viewScrollY, and forwards each change to SpeakerFragment1 and
 * SpekaerDetaActivity when they have an instance. Tapping a session row opens ScheduleDetail, and
 * the social icons, email and phone fields open external apps through intents.
 */
package io.quaretro.csiro.speaker;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.files.FileRecyclerAdapter;
import io.quaretro.csiro.files.FilesDataClass;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RealtimeBlurView;
import io.quaretro.csiro.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;

/**
 * A simple {@link Fragment} subclass.
 */

@SuppressLint("ValidFragment")
public class SpeakerPagerFragment extends Fragment implements View.OnClickListener {
    private static final String mTAG = "aaa";
    ImageView iv_bg;
    Speaker speakerDataModel;
    ViewGroup rootView;
    ImageView mfb, mlinkedin, mtwitter, mgoogle;
    View mVw2, mVw3, vw4;
    LinearLayout mLl_social_links, mLl_sessions;
    View mVw_1;
    HorizontalScrollView mSl_files;
    ObservableScrollView mSl_content;
    RelativeLayout mRl_files, mRl_speaker;
    private RelativeLayout mRlSessions, mRl_content;
    RealtimeBlurView mSpeakerBlurView;
    private RelativeLayout mrl_note;
    private MontserratTextView mtv_company, mtv_designation, mtv_phone, mtv_email,
            mtv_speaker_name, mtv_note_desc, mtv_no_data;
    int i = 0;
    int mLastScrollY;
    LinearLayout rl_email, rl_phone;
    LinearLayout mPhoneEmailParentLayout, mRl_main, mRl_footer;
    LayoutInflater inflater;

    boolean isFbSelected = true;
    boolean isLinkedInSelected = false;
    boolean isTwitterSelected = false;
    boolean isGooglePlusSelected = false;
    /**
     * Event data passed in the arguments. It is replaced with a fresh EventData each time a
     * session row is tapped in loadSessions.
     */
    EventData mEventData;
    Tooltip tooltip;
    /**
     * Alpha of the black overlay derived from the blur radius in the scroll listener. For example,
     * a blur of 48 gives 96/255, about 0.38.
     */
    float mViewBlckAlpha = 1.0f;
    float mRtAlpha = 1.0f;
    /**
     * Last blur radius set by the scroll listener, from 0 up to a cap of 99.
     */
    public float mViewBlurRadius;
    private RecyclerView fileRecyclerView;
    Space speaker_space_layout;
    int mCurrentScrollY;
    /**
     * viewScrollX and viewScrollY hold the last offsets seen by the scroll listener.
     * onActivityCreated and updateScroll read them back to restore the position.
     */
    int viewScrollX;
    int viewScrollY;
    /**
     * Default link colour for the biography. onCreate replaces it with the stored "eventtheme"
     * preference when that preference is non-empty.
     */
    String mainColor ="#2680FF";
    View mVw_black;
    RelativeLayout mRl_parent;
    View mFiles_view;

    public SpeakerPagerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // The speaker is stored under the simple class name of Speaker, and the event data
            // under the literal key "EventData". Missing arguments leave both null, which later
            // selects the no-data view.
            speakerDataModel = (Speaker) args.getSerializable(Speaker.class.getSimpleName());
            mEventData = (EventData) args.getSerializable("EventData");
        }
        // Any exception while reading the preference is printed, and the default colour is kept.
        try {
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty())
                mainColor = PrefUtil.getString(getActivity(), "eventtheme");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because initializeViews and the profile-image progress
        // lookup run later and need it.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_speaker_page, container, false);
        // The inflater is stored so that loadSessions can inflate one row per session after the
        // view exists.
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding and population run here, after the view has been created, so every findViewById
        // call has an inflated root.
        initializeViews(rootView);
        try {
            // Passes the remembered scroll offsets to the scroll view so that a re-created page
            // starts from its previous scroll state. Any failure is only printed.
            mSl_content.onScrollChanged(viewScrollX, viewScrollY, 0, 0);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    private void initializeViews(final ViewGroup rootView) {
        iv_bg = (ImageView) rootView.findViewById(R.id.iv_bg);
        mRl_footer = (LinearLayout) rootView.findViewById(R.id.rl_footer);
        mRl_footer.setAlpha(0.0f);
        mRl_speaker = (RelativeLayout) rootView.findViewById(R.id.rl_speaker);
        mRl_parent = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        mRl_main = (LinearLayout) rootView.findViewById(R.id.rl_main);
        mrl_note = (RelativeLayout) rootView.findViewById(R.id.rl_note);
        mRl_content = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        mVw2 = (View) rootView.findViewById(R.id.vw2);
        mVw3 = (View) rootView.findViewById(R.id.vw3);
        vw4 = (View) rootView.findViewById(R.id.vw4);
        mLl_social_links = (LinearLayout) rootView.findViewById(R.id.ll_social_links1);
        mLl_sessions = (LinearLayout) rootView.findViewById(R.id.ll_sessions);
        mVw_1 = (View) rootView.findViewById(R.id.vw_1);
        mSl_files = (HorizontalScrollView) rootView.findViewById(R.id.sl_files);
        mSl_content = (ObservableScrollView) rootView.findViewById(R.id.content);
        mRl_files = (RelativeLayout) rootView.findViewById(R.id.rl_files);
        mfb = (ImageView) rootView.findViewById(R.id.iv_fb1);
        mlinkedin = (ImageView) rootView.findViewById(R.id.iv_linkedin1);
        mtwitter = (ImageView) rootView.findViewById(R.id.iv_twitter1);
        mgoogle = (ImageView) rootView.findViewById(R.id.iv_google1);
        mtv_speaker_name = (MontserratTextView) rootView.findViewById(R.id.tv_speaker_name);
        mtv_designation = (MontserratTextView) rootView.findViewById(R.id.tv_designation);
        mtv_company = (MontserratTextView) rootView.findViewById(R.id.tv_company);
        mtv_email = (MontserratTextView) rootView.findViewById(R.id.tv_email);
        mtv_phone = (MontserratTextView) rootView.findViewById(R.id.tv_phone);
        mtv_note_desc = (MontserratTextView) rootView.findViewById(R.id.tv_note_desc);
        mtv_no_data = (MontserratTextView) rootView.findViewById(R.id.no_data);
        mPhoneEmailParentLayout = (LinearLayout) rootView.findViewById(R.id.speaker_pager_phone_email_layout);
        rl_email = (LinearLayout) rootView.findViewById(R.id.rl_email);
        rl_phone = (LinearLayout) rootView.findViewById(R.id.rl_phone);
        mSpeakerBlurView = (RealtimeBlurView) rootView.findViewById(R.id.speaker_blurview);
        // Starts with no blur and no tint so the background image is clear until the user scrolls.
        mSpeakerBlurView.setBlurRadius(0);
        mSpeakerBlurView.setOverlayColor(Color.TRANSPARENT);
        mRlSessions = (RelativeLayout) rootView.findViewById(R.id.rl_sessions);
        mVw_black = (View) rootView.findViewById(R.id.vw_black);
        speaker_space_layout = (Space) rootView.findViewById(R.id.speaker_space_layout);
        fileRecyclerView = (RecyclerView) rootView.findViewById(R.id.speaker_file_recycler);
        fileRecyclerView.setHasFixedSize(true);
        // Attached files are laid out five per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 5);
        fileRecyclerView.setLayoutManager(mLayoutManager);

        // Posted to the view queue so the size is read after layout, once mRl_parent has a real
        // height.
        speaker_space_layout.post(new Runnable() {
            @Override
            public void run() {
                int height = getResources().getDisplayMetrics().heightPixels;
                float dpi = getResources().getDisplayMetrics().density;

                double parentLayoutPixelSize = mRl_parent.getHeight();
                double pixelSize;
                // The spacer gets two thirds of the parent height minus 50 pixels. For example, a
                // 900 px parent gives 900 / 1.5 - 50 = 550 px, which pushes the content down below
                // the image.
                pixelSize = (parentLayoutPixelSize / 1.5) - 50;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) speaker_space_layout.getLayoutParams();
                params.height = (int) pixelSize;
                speaker_space_layout.setLayoutParams(params);


            }
        });
        mfb.setOnClickListener(this);
        mlinkedin.setOnClickListener(this);
        mtwitter.setOnClickListener(this);
        mgoogle.setOnClickListener(this);
        mtv_email.setOnClickListener(this);
        mtv_phone.setOnClickListener(this);
        // Without a speaker only the no-data label is shown. Otherwise the content is shown and
        // filled.
        if (speakerDataModel == null) {
            mtv_no_data.setVisibility(View.VISIBLE);
            mRl_content.setVisibility(View.GONE);
        } else {
            mtv_no_data.setVisibility(View.GONE);
            mRl_content.setVisibility(View.VISIBLE);
            populateSpeakerData();
        }

    }

    private void populateSpeakerData() {
        if (speakerDataModel == null) {
            return;
        }
        final String email = speakerDataModel.getEmail();
        String phone = speakerDataModel.getPhone();
        // getDescription() is dereferenced directly, so the model must supply a non-null
        // description. Trimming means a description of only whitespace counts as empty below.
        String description = speakerDataModel.getDescription().trim();

        // Set speaker name
        mtv_speaker_name.setText(speakerDataModel.getFirstname() + " " + speakerDataModel.getLastname());
        // A missing position also removes the label's background, so no empty badge is drawn.
        if (speakerDataModel.getPosition() == null) {
            mtv_designation.setText("");
            mtv_designation.setBackground(null);
        } else {
            mtv_designation.setText("" + speakerDataModel.getPosition());
        }
        if (speakerDataModel.getCompany() == null) {
            mtv_company.setText("");
        } else {
            mtv_company.setText("" + speakerDataModel.getCompany());
        }

        // The phone and email block is always hidden here, whatever values the model holds.
        mPhoneEmailParentLayout.setVisibility(View.GONE);

        // This first pass sets the divider from the untrimmed description and the sessions. The
        // description branch below sets it again, so an empty trimmed description always hides it,
        // even when sessions exist.
        if ((speakerDataModel.getDescription().isEmpty()) && speakerDataModel.getSpeakerSessions() == null) {
            vw4.setVisibility(View.GONE);
        } else {
            vw4.setVisibility(View.VISIBLE);
        }
        // A non-empty description shows the note block in the theme link colour. An empty one
        // hides the note and both dividers.
        if (!(TextUtils.isEmpty(description))) {
            mrl_note.setVisibility(View.VISIBLE);
            vw4.setVisibility(View.VISIBLE);
            mVw2.setVisibility(View.VISIBLE);
            mtv_note_desc.setVisibility(View.VISIBLE);
            mtv_note_desc.setLinkTextColor(Color.parseColor(mainColor));
            // From API 24 (N) the compact HTML mode is used. Older releases use the one-argument
            // form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mtv_note_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
            } else {
                mtv_note_desc.setText(Html.fromHtml(description));
            }
            // Text with HTML tags keeps its own anchors. Plain text has web URLs detected instead.
            // Both listeners open a tapped, non-empty URL with ACTION_VIEW through
            // QuaretroActivity.
            if (CommonHelperClass.hasHTMLTags(description)) {
                final BetterLinkMovementMethod linkMovementMethod = BetterLinkMovementMethod.linkifyHtml(mtv_note_desc);
                linkMovementMethod.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        if (!TextUtils.isEmpty(url)) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            QuaretroActivity.instance().startActivity(i);
                        }
                        return true;
                    }
                });

            } else {

                final BetterLinkMovementMethod linkMovementMethod = BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, mtv_note_desc);
                linkMovementMethod.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        if (!TextUtils.isEmpty(url)) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            QuaretroActivity.instance().startActivity(i);
                        }
                        return true;
                    }
                });

            }

        } else {
            mrl_note.setVisibility(View.GONE);
            mVw2.setVisibility(View.GONE);
            mtv_note_desc.setVisibility(View.GONE);
            vw4.setVisibility(View.GONE);
        }
        // Each of the five file slots that is non-empty becomes one grid entry, in slot order. An
        // empty or null slot is skipped and only logged.
        ArrayList<FilesDataClass> list = new ArrayList<>();
        System.out.println("Local data-->" + speakerDataModel.getFirstname());
        System.out.println("Local name-->" + speakerDataModel.getCompany());
        if (!TextUtils.isEmpty(speakerDataModel.getFile1())) {
            System.out.println("fileeee--->" + speakerDataModel.getFile1());

            // The download URL is the instance base URL, then "files/", the stored file name, and
            // an api_key query.
            String url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile1() + "?api_key=YOUR_API_KEY";
            // The type is the last three characters of the stored name: "slides.pdf" gives "pdf",
            // and a four-letter extension gives only its last three letters. A name shorter than
            // three characters would throw here.
            String extension = speakerDataModel.getFile1().substring(speakerDataModel.getFile1().length() - 3);
            System.out.println("file format--->" + extension + "--" + speakerDataModel.getFile1());
            FilesDataClass fdc = new FilesDataClass();
            fdc.setFile_Type(extension);
            fdc.setFile_name("Dummy1");
            fdc.setName(speakerDataModel.getFirstname());
            fdc.setUrl(url);
            fdc.setRawurl(speakerDataModel.getFile1());
            fdc.setSection("speaker");
            System.out.println("1-File found" + speakerDataModel.getFirstname());
            System.out.println("file one-->" + speakerDataModel.getFile1());
            list.add(fdc);
        } else {
            System.out.println("1-File not found" + speakerDataModel.getFirstname());
        }
        if (!TextUtils.isEmpty(speakerDataModel.getFile2())) {

            FilesDataClass fdc = new FilesDataClass();

            String url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile2() + "?api_key=YOUR_API_KEY";
            String extension = speakerDataModel.getFile2().substring(speakerDataModel.getFile2().length() - 3);
            fdc.setFile_Type(extension);
            fdc.setFile_name("Dummy2");
            fdc.setName(speakerDataModel.getFirstname());
            fdc.setUrl(url);
            fdc.setRawurl(speakerDataModel.getFile2());
            fdc.setSection("speaker");
            System.out.println("2-File found" + speakerDataModel.getFirstname());
            list.add(fdc);
        } else {
            System.out.println("2-File not found" + speakerDataModel.getFirstname());
        }
        if (!TextUtils.isEmpty(speakerDataModel.getFile3())) {
            FilesDataClass fdc = new FilesDataClass();

            String extension = speakerDataModel.getFile3().substring(speakerDataModel.getFile3().length() - 3);
            String url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile3() + "?api_key=YOUR_API_KEY";
            fdc.setFile_Type(extension);
            fdc.setFile_name("Dummy3");
            fdc.setName(speakerDataModel.getFirstname());
            fdc.setUrl(url);
            fdc.setRawurl(speakerDataModel.getFile3());
            fdc.setSection("speaker");
            System.out.println("3-File found" + speakerDataModel.getFirstname());
            list.add(fdc);

        } else {
            System.out.println("3-File not found" + speakerDataModel.getFirstname());
        }

        if (!TextUtils.isEmpty(speakerDataModel.getFile4())) {
            FilesDataClass fdc = new FilesDataClass();
            String extension = speakerDataModel.getFile4().substring(speakerDataModel.getFile4().length() - 3);
            String url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile4() + "?api_key=YOUR_API_KEY";
            fdc.setFile_Type(extension);
            fdc.setFile_name("Dummy4");
            fdc.setName(speakerDataModel.getFirstname());
            fdc.setUrl(url);
            fdc.setRawurl(speakerDataModel.getFile4());
            fdc.setSection("speaker");
            System.out.println("4-File found" + speakerDataModel.getFirstname());
            list.add(fdc);
        } else {
            System.out.println("4-File not found" + speakerDataModel.getFirstname());
        }

        if (!TextUtils.isEmpty(speakerDataModel.getFile5())) {
            FilesDataClass fdc = new FilesDataClass();
            String extension = speakerDataModel.getFile5().substring(speakerDataModel.getFile5().length() - 3);
            String url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile5() + "?api_key=YOUR_API_KEY";
            fdc.setFile_Type(extension);
            fdc.setFile_name("Dummy5");
            fdc.setName(speakerDataModel.getFirstname());
            fdc.setUrl(url);
            fdc.setRawurl(speakerDataModel.getFile5());
            fdc.setSection("speaker");
            System.out.println("5-File found" + speakerDataModel.getFirstname());
            list.add(fdc);
        } else {
            System.out.println("5-File not found" + speakerDataModel.getFirstname());
        }
        // With no files the whole files section is hidden. An adapter is still set below, with an
        // empty list.
        if (list.size() == 0) {
            mRl_files.setVisibility(View.GONE);
        }
        System.out.println("file size for speaker--->" + list.size());

        // The adapter receives the list built above, holding zero to five entries.
        FileRecyclerAdapter adapter = new FileRecyclerAdapter(getActivity(), list);
        fileRecyclerView.setAdapter(adapter);


        // LinkedIn and Facebook icons appear for any non-empty value. The Google icon's visibility
        // is not changed here.
        if (!(TextUtils.isEmpty(speakerDataModel.getLinkedin()))) {
            mlinkedin.setVisibility(View.VISIBLE);
        } else {
            mlinkedin.setVisibility(View.GONE);
        }

        if (!(TextUtils.isEmpty(speakerDataModel.getTwitter()))) {

            // Twitter needs more: the whole value must match Android's WEB_URL pattern, so a bare
            // handle hides the icon.
            Matcher m = Patterns.WEB_URL.matcher(speakerDataModel.getTwitter());
            if (m.matches()) {
                mtwitter.setVisibility(View.VISIBLE);
            } else {
                mtwitter.setVisibility(View.GONE);
            }
        } else {
            mtwitter.setVisibility(View.GONE);
        }

        if (!(TextUtils.isEmpty(speakerDataModel.getFacebook()))) {
            mfb.setVisibility(View.VISIBLE);
        } else {
            mfb.setVisibility(View.GONE);
        }


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceHeight = displayMetrics.heightPixels;
        int deviceWidth = displayMetrics.widthPixels;

        try {
            // An empty image name loads the bundled placeholder. Any exception in this block,
            // including a null name, is printed, and the image is left unchanged.
            if ((speakerDataModel.getProfileimage()).equals("")) {
                Picasso.with(getContext()).load(R.drawable.placeholder).into(iv_bg);
            } else {
                String url = "https://api.conference-files.example/api/v2/files/" + speakerDataModel.getProfileimage() + "?api_key=YOUR_API_KEY&";
                final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_center);
                // The spinner is shown before the remote load and hidden in both the success and
                // the error callbacks. On failure the placeholder drawable is shown instead.
                progressBar.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(iv_bg, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

        } catch (Exception e) {
            System.out.println("pic exception" + e.toString());
        }


        // Every scroll change recomputes the blur, the overlay alpha and the footer alpha, stores
        // the offsets, and then forwards the change to other listeners.
        mSl_content.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

                float value = 0;
                if (y > 0) {
                    // Integer division makes the blur rise in steps of 4 for every 25 px of
                    // scroll. For example, y = 130 gives 130 / 25 = 5, then 5 * 4 = 20.
                    value = (y / 25) * 4;
                }
                // Past 50 the radius jumps straight to 99. So y = 300 gives 48, while y = 325
                // gives 52, which becomes 99.
                if (value > 50) {
                    value = 99;
                }
                Log.e("Scroll y position", "NEW Y:" + y + " OLD Y:" + oldY + " Blur Radius:" + value);
                mViewBlurRadius = value;
                // Overlay alpha is twice the radius over 255. A radius of 99 gives about 0.78, so
                // the page never goes fully black.
                mViewBlckAlpha = (2 * value) / 255;
                mSpeakerBlurView.setBlurRadius(value);
                mVw_black.setAlpha(mViewBlckAlpha);

                // The footer fades in linearly over the first half of its own height, then stays
                // opaque. For example, a 200 px footer at y = 50 gives 50 * 100 / 100 / 100 = 0.5.
                if (y <= (mRl_footer.getHeight() / 2)) {
                    mRtAlpha = (float) (y * 100.00 / ((double) (mRl_footer.getHeight() / 2))) / 100;
                    mRl_footer.setAlpha(mRtAlpha);
                } else {
                    mRtAlpha = 1.0f;
                    mRl_footer.setAlpha(mRtAlpha);
                }

                // Stored before forwarding so that updateScroll and onActivityCreated can restore
                // this exact position.
                viewScrollX = x;
                viewScrollY = y;
                // Forwarded only when an instance exists. Exceptions from this receiver are
                // printed, while the SpekaerDetaActivity call below is not wrapped.
                SpeakerFragment1 instance = SpeakerFragment1.getInstance();
                if (instance != null) {
                    try {
                        instance.onScrollChanged(scrollView, x, y, oldX, oldY);
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
                if (SpekaerDetaActivity.instance() != null) {
                    SpekaerDetaActivity.instance().onScrollChanged(scrollView, viewScrollX, viewScrollY, oldX, oldY);
                }
            }
        });


        // Tapping the page background hides a tooltip that is showing. Any exception while doing
        // so is printed.
        mRl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tooltip.isShowing()) {

                        tooltip.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // The sessions section appears only for a non-null, non-empty list. An exception while
            // loading rows hides the section, after any rows already added.
            if ((speakerDataModel.getSpeakerSessions() != null) && (speakerDataModel.getSpeakerSessions().size() > 0)) {
                mRlSessions.setVisibility(View.VISIBLE);
                loadSessions(speakerDataModel.getSpeakerSessions());

            } else {
                mVw2.setVisibility(View.GONE);
                mRlSessions.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mRlSessions.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Scrolling to 10 and back to 0 after layout causes two real position changes, so the
        // scroll listener runs and the blur, overlay and footer start in their top-of-page state.
        mSl_content.fullScroll(ScrollView.FOCUS_UP);
        mSl_content.post(new Runnable() {
            @Override
            public void run() {
                mSl_content.scrollTo(0, 10);
                mSl_content.scrollTo(0, 0);
            }
        });

    }


    private void loadSessions(SpeakerSessions sessions) {
        // Builds one row per session in list order and appends it to mLl_sessions. Calling this
        // twice would append a second set of rows.
        System.out.println("SpeakerPagerFragment.loadSessions is acc" + speakerDataModel.getIsactive() + "and" + sessions.size());

        for (int i = 0; i < sessions.size(); i++) {
            // Rows are inflated with the parent for layout parameters but not attached, then added
            // once filled in.
            View sessionItem = inflater.inflate(R.layout.sessions_row, mLl_sessions, false);
            MontserratTextView tv_heading = (MontserratTextView) sessionItem.findViewById(R.id.tv_heading);
            MontserratTextView tv_time = (MontserratTextView) sessionItem.findViewById(R.id.tv_time);
            MontserratTextView tv_room = (MontserratTextView) sessionItem.findViewById(R.id.tv_room);

            ImageView tv_dot = (ImageView) sessionItem.findViewById(R.id.tv_dot);
            LinearLayout speakerSesionItemPL = (LinearLayout) sessionItem.findViewById(R.id.speaker_session_item_pl);

            Session session = sessions.get(i);

            long currentTime = System.currentTimeMillis();
            String end_time = session.getEndtime();
            System.out.println("ScheduleDetail.populateData" + end_time);
            System.out.println("ScheduleDetail.populateData" + session);

            // End times must use the pattern yyyy-MM-dd HH:mm:ss. A parse failure is printed and
            // leaves date null.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = format.parse(end_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long endTimeMilli = date.getTime();

            // The title is trimmed before display. The dot is tinted with the session colour's
            // background value, which must be a string that Color.parseColor accepts, or white
            // when the session has no colour.
            tv_heading.setText(session.getTitle().toString().trim());
            if (session.getColor() != null) {

                tv_dot.setColorFilter(Color.parseColor(session.getColor().getBackgroundcolor()));
            } else {
                tv_dot.setColorFilter(Color.WHITE);
            }
            tv_room.setText(session.getLocation());
            speakerSesionItemPL.setTag(session);


            // The time reads "start - end", formatted by Utils. Any failure leaves the time text
            // unset.
            try {
                String starttime = session.getStarttime();
                String endTime = session.getEndtime();
                tv_time.setText(Utils.getSpeakersScheduleTimeFromString(starttime) + " - " + Utils.getSpeakersScheduleTimeFromString(endTime));
            } catch (Exception E) {

            }

            // The session is stored as the row's tag and read back on click, so each row opens its
            // own session rather than the last one from the loop.
            speakerSesionItemPL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CalenderEventData calenderEventData = new CalenderEventData();
                    Session session = (Session) v.getTag();
                    if (null != session) {
                        // Copies the session's title, times, location, ids, colour and speakers
                        // into a new EventData. The speaker name joins the session speaker's first
                        // and last names.
                        mEventData = new EventData();
                        String speakerName = session.getSpeaker().getFirstname() + " " + session.getSpeaker().getLastname();
                        mEventData.setTitle(session.getTitle());
                        mEventData.setDescription(session.getDescription());
                        mEventData.setDate(session.getStarttime());
                        mEventData.setStartDate(session.getStarttime());
                        mEventData.setEndDate(session.getEndtime());
                        mEventData.setLocation(session.getLocation());
                        mEventData.setSessionId("" + session.getSessionid());
                        mEventData.setSessionColor(session.getColor());
                        mEventData.setSpeakerId(session.getSpeakerid());
                        mEventData.setSupportingSpeakerId(session.getSupportingspeakerid());
                        mEventData.setSupportingSpeakers(session.getSupportinSpeakers());
                        mEventData.setSpeaker_name(speakerName);
                        mEventData.setSpeaker(session.getSpeaker());
                        // The room number is the name of the first track found for the session's
                        // schedule track id. With no match it stays unset.
                        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
                        String schedule_track_id = "" + session.getScheduletrackid();
                        Tracks tracks = dbAccessHelper.getTracks(schedule_track_id);
                        if (null != tracks && tracks.size() > 0) {
                            Track track = tracks.get(0);
                            if (null != track) {
                                mEventData.setRoom_no(track.getTrackname());
                            }
                        }
                        // A supporting speaker id above zero triggers a database lookup, and the
                        // first match's full name is stored.
                        if (session.getSupportingspeakerid() > 0) {
                            String supportSpeakerId = "" + session.getSupportingspeakerid();
                            Speakers speakers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSpeakers(supportSpeakerId);
                            if (null != speakers && speakers.size() > 0) {
                                Speaker speaker = speakers.get(0);
                                String fName = speaker.getFirstname();
                                String lname = speaker.getLastname();
                                String support_speaker_name = fName + " " + lname;
                                mEventData.setSupport_speaker_name(support_speaker_name);
                            }
                        }
                        // The EventData is wrapped in CalenderEventData and passed to
                        // ScheduleDetail under the key "CalenderEventData", launched from
                        // QuaretroActivity's instance.
                        calenderEventData.setEventData(mEventData);
                        Intent intent = new Intent(QuaretroActivity.instance(), ScheduleDetail.class);
                        intent.putExtra("CalenderEventData", calenderEventData);
                        QuaretroActivity.instance().startActivity(intent);
                    }


                }
            });

            mLl_sessions.addView(sessionItem);

        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW. Any exception, such as no matching app,
     * is silently ignored.
     */
    private void openUrl(String url) {
        try {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        } catch (Exception E) {
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view. The Google icon is registered as a listener
        // but has no case, so it falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_fb1:
                if (speakerDataModel != null && !TextUtils.isEmpty(speakerDataModel.getFacebook())) {
                    openUrl(speakerDataModel.getFacebook());
                }
                break;
            case R.id.iv_twitter1:
                if (speakerDataModel != null && !TextUtils.isEmpty(speakerDataModel.getTwitter())) {
                    openUrl(speakerDataModel.getTwitter());
                }
                break;

            case R.id.iv_linkedin1:
                if (speakerDataModel != null && !TextUtils.isEmpty(speakerDataModel.getLinkedin())) {
                    openUrl(speakerDataModel.getLinkedin());
                }
                break;
            case R.id.tv_email:
                // Email and phone taps assume a non-null speaker. They build a mailto: URI with an
                // empty subject or a tel: URI, and they are not wrapped in a try.
                String url = "mailto:" + speakerDataModel.getEmail() + "?subject=";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            case R.id.tv_phone:

                String phoneNumber = speakerDataModel.getPhone();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                intent1.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent1);
                break;


            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the visibility matches the current speaker field, using the same
        // rule as initializeViews.
        showContentOrNoData();
    }

    /**
     * A null speaker shows the no-data label and hides the content. Otherwise the reverse.
     */
    private void showContentOrNoData() {
        if (speakerDataModel == null) {
            mtv_no_data.setVisibility(View.VISIBLE);
            mRl_content.setVisibility(View.GONE);
        } else {
            mtv_no_data.setVisibility(View.GONE);
            mRl_content.setVisibility(View.VISIBLE);
        }
    }
    /**
     * This downloads one URL into the external "Quaretro" folder under the given name, then tries
     * to open it by extension.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context mContext;
        private PowerManager.WakeLock mWakeLock;
        private FrameLayout circleCountDownView;
        private ProgressBar progressBar;
        private TextView progressTv;
        private String mFileName;
        private int mPosition;

        /**
         * The progress overlay becomes visible at construction, before execute is called.
         */
        public DownloadTask(Context context, FrameLayout circleCountDownView, TextView progressTv, ProgressBar progressBar, String s) {
            this.mContext = context;
            this.circleCountDownView = circleCountDownView;
            this.progressTv = progressTv;
            this.progressBar = progressBar;
            this.mFileName = s;
            this.circleCountDownView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Any status other than 200 stops the download and returns the code and message,
                // without creating a file.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // The length is -1 when the server does not send it, and then no progress is
                // published.
                int fileLength = connection.getContentLength();

                input = connection.getInputStream();
                // Files are written to a "Quaretro" folder under external storage. A failed mkdirs
                // is only logged, and the open below then fails into the catch.
                File direct = new File(Environment.getExternalStorageDirectory(), "Quaretro");
                if (!direct.exists()) {
                    if (!direct.mkdirs()) {
                        Log.d("App", "failed to create directory");
                    }
                }
                output = new FileOutputStream(direct + "/" + mFileName);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies the body in 4 KB chunks. A cancellation check runs before each write, so
                // a cancelled task stops early.
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // The running total is a long, so total * 100 does not overflow on large
                    // files. For example, 2048 of 8192 bytes publishes 25.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the result. The finally block still closes both
                // streams and disconnects.
                return e.toString();
            } finally {
                // The output is closed first, then the input. A close failure is ignored so that
                // disconnect still runs.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The same percentage drives both the bar and its "N%" label.
            progressBar.setProgress(values[0]);
            progressTv.setText(values[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The overlay is hidden whatever the result was.
            circleCountDownView.setVisibility(View.GONE);
            // Rebuilds the saved file's path from mFileName so a viewer can be chosen by its
            // extension.
            File direct = new File(Environment.getExternalStorageDirectory(), "quaretro");
            if (!direct.exists()) {
                if (!direct.mkdirs()) {
                    Log.d("App", "failed to create directory");
                }
            }
            File outFile = new File(direct + "/" + mFileName);

            // The extension is compared in lower case. ppt/pptx, pdf and doc/docx each start a
            // matching viewer, showing a toast if that fails. Any other type is left unopened.
            if (getExtension(outFile.getAbsolutePath()).toLowerCase().equals("ppt") || getExtension(outFile.getAbsolutePath()).toLowerCase().equals("pptx")) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(outFile), "application/pptx");
                    getActivity().startActivity(intent);
                } catch (Exception E) {

                    Toast.makeText(mContext, "Please install ppt viewer and try again", Toast.LENGTH_SHORT).show();
                }
            } else if (getExtension(outFile.getAbsolutePath()).toLowerCase().equals("pdf")) {

                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(outFile), "application/pdf");
                    getActivity().startActivity(intent);
                } catch (Exception E) {

                    Toast.makeText(mContext, "Please install pdf viewer and try again", Toast.LENGTH_SHORT).show();
                }

            } else if (getExtension(outFile.getAbsolutePath()).toLowerCase().equals("doc") || getExtension(outFile.getAbsolutePath()).toLowerCase().equals("docx")) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(outFile), "application/msword");
                    getActivity().startActivity(intent);
                } catch (Exception E) {

                    Toast.makeText(mContext, "Please install doc viewer and try again", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Picks a MIME type by substring checks on the URL in this order, and the first match wins.
     */
    private void openFile(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Because these are contains checks, "notes.docx" matches ".doc" first, and ".pptx"
            // matches ".ppt". A match anywhere in the URL counts, not only at its end.
            if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
                // Word document
                intent.setDataAndType(uri, "application/msword");
            } else if (url.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
                // ZIP/RAR archive
                intent.setDataAndType(uri, "application/x-wav");
            } else if (url.toString().contains(".rtf")) {
                // RTF file
                intent.setDataAndType(uri, "application/rtf");
            } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
                // WAV audio file
                intent.setDataAndType(uri, "audio/x-wav");
            } else if (url.toString().contains(".gif")) {
                // GIF file
                intent.setDataAndType(uri, "image/gif");
            } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
                // JPG/PNG image
                intent.setDataAndType(uri, "image/jpeg");
            } else if (url.toString().contains(".txt")) {
                // Text file
                intent.setDataAndType(uri, "text/plain");
            } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") ||
                    url.toString().contains(".mpeg") || url.toString().contains(".mpe") ||
                    url.toString().contains(".mp4") || url.toString().contains(".avi")) {
                // Video files
                intent.setDataAndType(uri, "video/*");
            } else {
                // With no known extension, any app may offer to open the URI.
                intent.setDataAndType(uri, "*/*");
            }
            // The new-task flag lets the viewer start as its own task. A missing handler is caught
            // below and reported in a toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException Ex) {
            Toast.makeText(getActivity(), "No application found which can open the file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the text after the last dot, unchanged in case. For example, "/x/deck.PPTX" gives
     * "PPTX". Null input or a name with no dot gives "".
     */
    String getExtension(String f) {
        String ext = "";
        if (f == null) {
            return ext;
        }
        int index = f.lastIndexOf(".");
        if (index == -1) {
            return ext;
        }
        ext = f.substring(index + 1);
        return ext;
    }

    /**
     * Scrolls the content back to the last offsets stored by the scroll listener. Does nothing
     * before the views are bound.
     */
    public void updateScroll() {
        if (mSl_content != null) {
            mSl_content.scrollTo(viewScrollX, viewScrollY);
        }
    }
}
