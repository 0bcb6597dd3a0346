/*
 * Shows the details of one speaker taken from the bookmark store, looked up by the "id" extra of
 * the starting intent. onCreate first resolves speakerDataModel through loadSpeakersFromBookmarks,
 * which may attach sessions from the database, and then inflates the layout and calls
 * initializeViews. initializeViews binds the views and either shows the no-data label or calls
 * populateSpeakerData, which fills in the text, social icons, profile image, scroll-driven blur
 * and footer fade, and session rows. Taps on email, phone and social icons go through the single
 * onClick into intent helpers. A nested AsyncTask downloads a file to external storage with
 * percentage progress and then opens it with a viewer chosen by its extension.
 */
package io.quaretro.csiro.globalsearch;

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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.speaker.ObservableScrollView;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RealtimeBlurView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Activity whose whole display depends on the single speakerDataModel field, where null means only
 * the no-data label is shown. It implements OnClickListener so that one onClick handles the six
 * views registered in initializeViews.
 */
@SuppressLint("ValidFragment")
public class GlobalSearchSpeakerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Search Resutl details view
     */
    //    OverView fragment views
    private MontserratTextView mtv_phone, mtv_note_desc, mtv_no_data;
    private MontserratTextView mtv_speaker_name, mtv_designation, mtv_company, mtv_email;
    private RelativeLayout mrl_note;
    private RelativeLayout mRl_content;
    LinearLayout mLl_social_links, mLl_sessions;
    ImageView iv_bg;
    Tooltip tooltip;
    int i=0;
    private RelativeLayout mRlSessions;
    /**
     * Starts true, so the first tap on the first social icon swaps in its drawable; onClick flips
     * the flag on every tap.
     */
    boolean isFbSelected = true;
    boolean isLinkedInSelected = false;
    boolean isTwitterSelected = false;
    boolean isGooglePlusSelected = false;
    RelativeLayout mRl_speaker, mRl_parent;
    LinearLayout mRl_main;
    LinearLayout mRl_footer;
    RelativeLayout mRl_files;
    View mVw3, mVw2, mVw_1, mVw_black;
    HorizontalScrollView mSl_files;
    /**
     * Scroll view whose vertical offset drives the header blur, the dark overlay and the footer
     * fade in the listener set in populateSpeakerData.
     */
    ObservableScrollView mSl_content;
    ImageView mfb, mlinkedin, mtwitter, mgoogle;
    View mSession_view;
    LayoutInflater inflater;
    RealtimeBlurView mSpeakerBlurView;
    Space speaker_space_layout;
    //    Speaker details model
    Speaker speakerDataModel;
     View mFiles_view;
    ImageView mSlide_up;
    /**
     * Kept as a field because populateSpeakerData looks up the progress bar through it after
     * initializeViews has run.
     */
    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The speaker must be resolved before initializeViews, because initializeViews reads
        // speakerDataModel to choose between the no-data label and populateSpeakerData.
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();

            if (b != null) {
                // A missing "id" extra gives null, which equals no bookmark key, so
                // speakerDataModel stays null and the no-data label is shown.
                loadSpeakersFromBookmarks(b.getString("id"));
            }
        }
        // Inflated with no parent; inflateBaseView in initializeViews hands it to the base
        // activity.
        rootView = getLayoutInflater().inflate(R.layout.fragment_speaker_page, null, false);

        initializeViews(rootView);
    }

    /**
     * Runs once per onCreate, after rootView is inflated. It configures the header through the
     * base class, binds every view field, registers the click targets and then branches on the
     * model.
     */
    private void initializeViews(View rootView) {

        inflateBaseView(rootView);
        inflater = LayoutInflater.from(this);
        setHeaderTitle("Speaker");
        changeNavigationIcon(R.drawable.back_icon, true);
        hideGlobalSearchIcon();
        hideSaveShareIcone();
        hideBookMarkIcon();
        hideSaveTv();

        mNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        iv_bg = (ImageView) rootView.findViewById(R.id.iv_bg);
        mRl_footer = (LinearLayout) rootView.findViewById(R.id.rl_footer);
        // The footer starts fully transparent, and the scroll listener fades it in.
        mRl_footer.setAlpha(0f);
        mRl_speaker = (RelativeLayout) rootView.findViewById(R.id.rl_speaker);
        mRl_parent = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        mRl_main = (LinearLayout) rootView.findViewById(R.id.rl_main);
        mrl_note = rootView.findViewById(R.id.rl_note);
        mRl_content = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        mVw2 = rootView.findViewById(R.id.vw2);
        mVw3 = rootView.findViewById(R.id.vw3);
        mLl_social_links = rootView.findViewById(R.id.ll_social_links1);
        mLl_sessions = (LinearLayout) rootView.findViewById(R.id.ll_sessions);
        mVw_1 = rootView.findViewById(R.id.vw_1);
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
        mSpeakerBlurView = rootView.findViewById(R.id.speaker_blurview);
        // A radius of 0 with a transparent overlay keeps the header image sharp until the user
        // scrolls.
        mSpeakerBlurView.setBlurRadius(0);
        mSpeakerBlurView.setOverlayColor(Color.TRANSPARENT);
        mRlSessions = (RelativeLayout) rootView.findViewById(R.id.rl_sessions);
        mVw_black = rootView.findViewById(R.id.vw_black);
        speaker_space_layout = (Space) rootView.findViewById(R.id.speaker_space_layout);

        // Each of these views goes to this activity's onClick, which dispatches on the view id.
        mfb.setOnClickListener(this);
        mlinkedin.setOnClickListener(this);
        mtwitter.setOnClickListener(this);
        mgoogle.setOnClickListener(this);
        mtv_email.setOnClickListener(this);
        mtv_phone.setOnClickListener(this);

        // Of the two places that make this check, only this one goes on to populate the views.
        // onResume repeats the visibility part through showContentOrNoData but never refills the
        // content.
        if (speakerDataModel == null) {
            mtv_no_data.setVisibility(View.VISIBLE);
            mRl_content.setVisibility(View.GONE);
        } else {
            mtv_no_data.setVisibility(View.GONE);
            mRl_content.setVisibility(View.VISIBLE);
            populateSpeakerData();
        }
    }

    /**
     * Requires a non-null speakerDataModel and is called once from initializeViews. It fills the
     * texts, toggles optional sections, loads the image, installs the scroll and tap listeners and
     * builds the session rows.
     */
    private void populateSpeakerData() {
        mtv_speaker_name.setText(speakerDataModel.getFirstname() + " " + speakerDataModel.getLastname());
        // Concatenating with "" turns a null getter result into the literal text "null", so the
        // empty-text check below only matches values that really are empty strings.
        mtv_designation.setText(speakerDataModel.getPosition() + "");
        mtv_company.setText(speakerDataModel.getCompany() + "");
        mtv_email.setText(speakerDataModel.getEmail() + "");
        mtv_phone.setText(speakerDataModel.getPhone() + "");
        mtv_note_desc.setText(speakerDataModel.getDescription() + "");

        try {
            // When the designation text compares equal to an empty string, its background is
            // removed so that no empty decorated box is drawn.
            if (mtv_designation.getText().equals("")) {
                mtv_designation.setBackground(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // INVISIBLE, unlike GONE, keeps the icon's space in the row, so the other icons keep their
        // positions.
        if (!TextUtils.isEmpty(speakerDataModel.getLinkedin())) {
            mlinkedin.setVisibility(View.VISIBLE);

        } else {
            mlinkedin.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(speakerDataModel.getTwitter())) {
            mtwitter.setVisibility(View.VISIBLE);

        } else {
            mtwitter.setVisibility(View.INVISIBLE);
        }

        // This hides the note section and its divider mVw2 for a null or empty description. The
        // sessions block below can hide mVw2 again, so it stays visible only when there is a
        // description and at least one session.
        if (speakerDataModel.getDescription() == null || speakerDataModel.getDescription().equals("")) {
            mrl_note.setVisibility(View.GONE);
            mVw2.setVisibility(View.GONE);
        } else {
            mrl_note.setVisibility(View.VISIBLE);
            mVw2.setVisibility(View.VISIBLE);
        }

        // With no profile image id, the bundled drawable is loaded directly and the spinner is
        // never shown.
        if (speakerDataModel.getProfileimage() == null || speakerDataModel.getProfileimage().equals("")) {
            Picasso.with(getApplicationContext()).load(R.drawable.album9).into(iv_bg);
        } else {
            // The image id from the speaker record is appended to the files endpoint path.
            String url = "https://api.confapp.example/api/v2/files/" + speakerDataModel.getProfileimage() + "?api_key=YOUR_API_KEY";

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;


            // The spinner is shown while Picasso fetches and is hidden in both callbacks, so it
            // stops after a failure too. The placeholder drawable fills the view during loading
            // and on error.
            final ProgressBar progressBar = (ProgressBar) rootView
                    .findViewById(R.id.progress_center);
            progressBar.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext()).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(iv_bg, new Callback() {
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

        // Maps the vertical scroll offset to blur strength, overlay darkness and footer opacity.
        mSl_content.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Blur grows in steps with the scroll offset, capped at 50
                int maxBlur = 25;
                float blurRadius = 0;
                if (y > 0) {
                    // Integer division truncates before the doubling, so the radius rises in steps
                    // of 2 every 25 px. For example, y=130 gives 130/25=5, then 10. The cap of 50
                    // is first reached at y=625.
                    blurRadius = (y / maxBlur) * 2;
                }
                if (blurRadius > 50)
                    blurRadius = 50;
                Log.e("Scroll y position", "NEW Y:" + y + " OLD Y:" + oldy + " Blur Radius:" + blurRadius);
                mSpeakerBlurView.setBlurRadius(blurRadius);
                // The overlay alpha follows the blur. At y=130 it is 20/255, about 0.08, and at
                // the cap it is 100/255, about 0.39.
                mVw_black.setAlpha(blurRadius * 2 / 255);
                // The footer fades in linearly over the first 1000 px. For example, y=250 gives
                // 250*100/1000=25, then an alpha of 0.25. Past 1000 px it stays fully opaque.
                if (y <= 1000) {
                    double alphaVal = y;
                    double footerAlpha = (alphaVal * 100) / 1000;
                    mRl_footer.setAlpha((float) footerAlpha / 100);
                } else {
                    mRl_footer.setAlpha(1.0f);
                }
            }
        });

        // A tap anywhere on the parent layout closes an open tooltip; the null check covers the
        // field never having been set.
        mRl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tooltip != null && tooltip.isShowing()) {
                    tooltip.dismiss();
                }
            }
        });

        // Any exception while building rows, such as Color.parseColor rejecting a colour string in
        // loadSessions, hides the sessions section instead of ending activity creation. Rows added
        // before the exception remain in mLl_sessions, inside the hidden container.
        try {
            if (speakerDataModel.getSpeakerSessions() == null) {
                mVw2.setVisibility(View.GONE);
                mRlSessions.setVisibility(View.GONE);
            } else {
                if (speakerDataModel.getSpeakerSessions().size() > 0) {
                    mRlSessions.setVisibility(View.VISIBLE);

                    loadSessions(speakerDataModel.getSpeakerSessions());
                } else {
                    mVw2.setVisibility(View.GONE);
                    mRlSessions.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            mRlSessions.setVisibility(View.GONE);

            e.printStackTrace();
        }

        // Opens the page scrolled to the header; onResume repeats this on every return.
        mSl_content.fullScroll(View.FOCUS_UP);

    }

    /**
     * Appends one inflated row per session to mLl_sessions in list order without clearing existing
     * children. It therefore depends on being called only once per view creation, as
     * populateSpeakerData does.
     */
    private void loadSessions(SpeakerSessions speakerDataModelSessions) {
        for (int i = 0; i < speakerDataModelSessions.size(); i++) {
            // Inflated against the parent so the row gets its layout params, but with attachToRoot
            // false; the row is attached explicitly by addView below.
            mSession_view = inflater.inflate(R.layout.sessions_row, mLl_sessions, false);

            MontserratTextView tv_heading = (MontserratTextView) mSession_view.findViewById(R.id.tv_heading);
            MontserratTextView tv_time = (MontserratTextView) mSession_view.findViewById(R.id.tv_time);
            MontserratTextView roomName = (MontserratTextView) mSession_view.findViewById(R.id.tv_room);
            ImageView tv_dot = (ImageView) mSession_view.findViewById(R.id.tv_dot);
            tv_heading.setText(speakerDataModelSessions.get(i).getTitle().toString().trim());
            tv_heading.setSingleLine(true);
            // Tints the dot with the session colour's background value. Color.parseColor accepts
            // forms such as "#RRGGBB" and throws IllegalArgumentException otherwise, which the
            // caller's try block catches.
            int dotColor = Color.parseColor(speakerDataModelSessions.get(i).getColor().getBackgroundcolor());
            tv_dot.setColorFilter(dotColor);
            roomName.setText(speakerDataModelSessions.get(i).getLocation());

            mLl_sessions.addView(mSession_view);
        }
    }

    /**
     * Tries the app URI scheme first. ActivityNotFoundException means no installed app handles it,
     * so the helper falls back to the website in a browser. Both intents use fixed URIs.
     */
    public void openFB(String fid) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://login/"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
            startActivity(intent);
        }
    }

    /**
     * The value from the speaker record is parsed directly as the target URI. If no activity can
     * handle it, the exception is logged and nothing opens.
     */
    public void openTwitter(String user) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(user));
            startActivity(intent);
            Log.i("twitter", "twitter native");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like openTwitter: the stored value is used as the URI, and a missing handler is only
     * logged.
     */
    public void openLinkedIn(String user) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(user));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets one app activity by explicit package and class name, passing the value as an extra.
     * If that app is not installed, it opens a web profile URL built from the same value.
     */
    public void openGPlus(String user) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.google.android.apps.plus",
                    "com.google.android.apps.plus.phone.UrlGatewayActivity");
            intent.putExtra("customAppUri", user);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://plus.google.com/" + user + "/posts"));
            startActivity(in);
        }
    }

    @Override
    public void onClick(View view) {
        // The six cases correspond to the six views registered in initializeViews.
        switch (view.getId()) {
            case R.id.tv_email:
                // A mailto URI with an empty subject query opens an email composer for the
                // speaker's address.
                String mailto = "mailto:" + speakerDataModel.getEmail() +
                        "?subject=";

                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                emailIntent.setData(Uri.parse(mailto));

                startActivity(emailIntent);
                break;
            case R.id.tv_phone:
                String phone_num = speakerDataModel.getPhone();
                // ACTION_DIAL only prefills the dialer and places no call, so no call permission
                // is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone_num));
                startActivity(intent);
                break;
            case R.id.iv_fb1:
                // On the first tap the flag is true, so the icon is swapped and the flag is
                // cleared. The second tap only sets the flag back, and the third swaps the same
                // drawable in again. openFB runs on every tap regardless.
                if (isFbSelected) {
                    // The branch only chooses the drawable lookup by API level; both paths load
                    // the same resource.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mfb.setImageDrawable(getApplicationContext().getDrawable(R.drawable.facebook_social_icon));
                    } else {
                        mfb.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.facebook_social_icon));

                    }
                    isFbSelected = false;
                } else {
                    isFbSelected = true;
                }

                openFB("");
                break;
            case R.id.iv_linkedin1:
                openLinkedIn(speakerDataModel.getLinkedin());
                break;
            case R.id.iv_twitter1:
                openTwitter(speakerDataModel.getTwitter());
                break;
            case R.id.iv_google1:
                openGPlus("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showContentOrNoData();
        if(mSl_content!=null) {
            mSl_content.fullScroll(View.FOCUS_UP);
        }
    }

    /**
     * Only toggles visibility from the current model and never repopulates the views.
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
     * Picks a MIME type by substring match on the whole path, and the first matching branch wins.
     * For example, "x.docx" hits the ".doc" test, "x.pptx" hits ".ppt", and "notes.pdf.txt"
     * resolves to PDF because ".pdf" is tested before ".txt".
     */
    private void openFile(String path) {

        try {

            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (path.toString().contains(".doc") || path.toString().contains(".docx")) {
                // Word document
                intent.setDataAndType(uri, "application/msword");
            } else if (path.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            } else if (path.toString().contains(".ppt") || path.toString().contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if (path.toString().contains(".xls") || path.toString().contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (path.toString().contains(".zip") || path.toString().contains(".rar")) {
                // Archive file
                intent.setDataAndType(uri, "application/x-wav");
            } else if (path.toString().contains(".rtf")) {
                // RTF file
                intent.setDataAndType(uri, "application/rtf");
            } else if (path.toString().contains(".wav") || path.toString().contains(".mp3")) {
                // WAV audio file
                intent.setDataAndType(uri, "audio/x-wav");
            } else if (path.toString().contains(".gif")) {
                // GIF file
                intent.setDataAndType(uri, "image/gif");
            } else if (path.toString().contains(".jpg") || path.toString().contains(".jpeg") || path.toString().contains(".png")) {
                // Image file
                intent.setDataAndType(uri, "image/jpeg");
            } else if (path.toString().contains(".txt")) {
                // Text file
                intent.setDataAndType(uri, "text/plain");
            } else if (path.toString().contains(".3gp") || path.toString().contains(".mpg") ||
                    path.toString().contains(".mpeg") || path.toString().contains(".mpe") || path.toString().contains(".mp4") || path.toString().contains(".avi")) {
                // Video files
                intent.setDataAndType(uri, "video/*");
            } else {
                // A path with none of the listed substrings is offered to any app with the
                // wildcard type.
                intent.setDataAndType(uri, "*/*");
            }

            // NEW_TASK is added before starting; if no installed viewer accepts the intent, the
            // exception is caught and nothing is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Returns the text after the last dot in the whole string. For example, "/a/Slides.PPTX" gives
     * "PPTX", which the caller lowercases. Null or a dotless string gives "", and a dot only in a
     * directory name gives something like "v2/file" from "/dir.v2/file".
     */
    String getExtension(String fileStr) {
        if (fileStr == null)
            return "";

        int sub = fileStr.lastIndexOf(".");
        if (sub == -1)
            return "";
        return fileStr.substring(sub + 1);
    }

    /**
     * Scans the bookmark map for the key equal to the id and takes the first Speaker stored under
     * it. If that speaker has no sessions, they are filled from the database before the whole list
     * is collected and its first entry becomes the model. With no match or an empty map, the model
     * keeps its earlier value, which is null on a fresh create.
     */
    private void loadSpeakersFromBookmarks(String speakerId) {
        Speakers speakers = new Speakers();
        HashMap<String, Speakers> speakerBookmarks = BookmarkHelper.instance()
                .getSpeakerBookmarks(QuaretroApplication.getAppContext());
        if (speakerBookmarks != null && speakerBookmarks.size() > 0) {
            for (String key : speakerBookmarks.keySet()) {
                // HashMap keys are unique, so at most one key matches and at most one list is
                // collected.
                if (key.equals(speakerId)) {
                    Speakers bookmarkedSpeakers = speakerBookmarks.get(key);
                    if (bookmarkedSpeakers != null && bookmarkedSpeakers.size() > 0) {
                        Speaker speaker = bookmarkedSpeakers.get(0);
                        // Bookmarked speaker without sessions: look them up in the database
                        if (speaker != null
                                && (speaker.getSpeakerSessions() == null || speaker.getSpeakerSessions().size() == 0)) {
                            // The first lookup goes through the session-speaker link records. The
                            // direct query by speaker id is used only when that lookup returns
                            // null.
                            SessionSpeakersList sessionSpeakersList = DBAccessHelper.instance(QuaretroApplication.getAppContext())
                                    .getSessionSpeakersListBySpeakerId("" + speaker.getSpeakerid());
                            Sessions speakerSessionList;
                            if (sessionSpeakersList != null) {
                                speakerSessionList = DBAccessHelper.instance(QuaretroApplication.getAppContext())
                                        .getSessionsBySessionIdList(sessionSpeakersList);
                            } else {
                                speakerSessionList = DBAccessHelper.instance(QuaretroApplication.getAppContext())
                                        .getSessionsBySpeakerId("" + speaker.getSpeakerid());
                            }
                            // A null or empty result leaves the speaker's sessions unchanged, and
                            // populateSpeakerData then hides the sessions section.
                            if (speakerSessionList != null && speakerSessionList.size() > 0) {
                                SpeakerSessions speakerSessions = new SpeakerSessions();
                                speakerSessions.addAll(speakerSessionList);
                                // Sets the sessions on the Speaker object obtained from the
                                // bookmark map.
                                speaker.setSpeakerSessions(speakerSessions);
                            }
                        }
                    }
                    speakers.addAll(bookmarkedSpeakers);
                }
            }
        }
        if (speakers.size() > 0) {
            // The matched list is added whole, so this is the same speaker whose sessions were
            // filled in above.
            speakerDataModel = speakers.get(0);
        }
    }

    /**
     * Downloads the URL passed as the first execute argument into a file named mFileName under an
     * external-storage folder. It reports percentages to progressBar and progressTv inside
     * circleCountDownView, then opens the file by extension. doInBackground returns null on
     * success and a message on failure.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context mContext;
        private FrameLayout circleCountDownView;
        private TextView progressTv;
        private ProgressBar progressBar;
        private String mFileName;
        private PowerManager.WakeLock mWakeLock;
        private int mPosition;

        public DownloadTask(Context context, FrameLayout circleCountDownView, TextView progressTv, ProgressBar progressBar,
                            String fileName) {
            this.mContext = context;
            this.circleCountDownView = circleCountDownView;
            this.progressTv = progressTv;
            this.progressBar = progressBar;
            this.mFileName = fileName;
            // The overlay becomes visible at construction time, on the thread that creates the
            // task, before execute is called.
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

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 reply becomes the result text, for example "Server returned HTTP
                    // 404 Not Found", and nothing is written to disk.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                // A failure of mkdirs is only logged. Opening the output stream then throws, and
                // the catch below returns that exception as the result text.
                final File directory = new File(Environment.getExternalStorageDirectory(), "ConfApp");
                if (!directory.exists()) {
                    boolean isFolderCreated = directory.mkdirs();
                    if (!isFolderCreated) {
                        Log.d("App", "failed to create directory");
                    }
                }
                // FileOutputStream truncates any existing file of the same name before writing.
                output = new FileOutputStream(directory + "/" + mFileName);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task has been cancelled
                    if (isCancelled()) {
                        input.close();
                        // Returning after cancellation makes AsyncTask call onCancelled instead of
                        // onPostExecute, so no viewer is opened.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, including a malformed URL or an I/O failure, is returned as its
                // toString text.
                return e.toString();
            } finally {
                // Streams are closed and the connection is released on every exit path, and errors
                // from close are ignored.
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
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressBar.setProgress(progress[0]);
            progressTv.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            circleCountDownView.setVisibility(View.GONE);
            /*Open Doc using Document Editor*/
            final File directory = new File(Environment.getExternalStorageDirectory(), "confapp");
            if (!directory.exists()) {
                boolean isFolderCreated = directory.mkdirs();
                if (!isFolderCreated) {
                    Log.d("App", "failed to create directory");
                }
            }
            File myFile = new File(directory + "/" + mFileName);
            if (getExtension(myFile.getAbsolutePath()).toLowerCase().equals("ppt") ||
                    getExtension(myFile.getAbsolutePath()).toLowerCase().equals("pptx")) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // Uri.fromFile yields a file-scheme URI for the saved path.
                    Uri uri = Uri.fromFile(myFile);
                    intent.setDataAndType(uri, "application/pptx");
                    startActivity(intent);
                } catch (Exception e) {
                    // Any exception from starting the viewer, such as no installed app handling
                    // the type, is reported as a short toast through mContext.
                    Toast.makeText(mContext, "Please install ppt viewer and try again", Toast.LENGTH_SHORT).show();

                }
            } else if (getExtension(myFile.getAbsolutePath()).toLowerCase().equals("pdf")) {
                try {
                /*Open Doc using Document Editor*/
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(myFile);
                    intent.setDataAndType(uri, "application/pdf");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Please install pdf viewer and try again", Toast.LENGTH_SHORT).show();

                }
            } else if (getExtension(myFile.getAbsolutePath()).toLowerCase().equals("doc") ||
                    getExtension(myFile.getAbsolutePath()).toLowerCase().equals("docx")) {
                try {
                /*Open Doc using Document Editor*/
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(myFile);
                    intent.setDataAndType(uri, "application/msword");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Please install doc viewer and try again", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }
}
