/*
 * Shows one bookmarked speaker's profile. onCreate reads a speaker id from the launching intent
 * and looks that speaker up in the stored bookmarks, filling in sessions from the local database
 * when the bookmark has none. Only then does it inflate and wire the layout, so the view setup can
 * choose between filling in the speaker and showing the no-data message. Scrolling the content
 * sets the header blur, the dark overlay and the footer fade. Taps on the contact and social views
 * start mail, dialer or browser intents. A nested AsyncTask downloads a file to external storage,
 * reports its progress and then opens it by extension.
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
import android.widget.ScrollView;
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
import java.util.Set;

@SuppressLint("ValidFragment")
public class GlobalSpeakerDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null when the intent has no extras or no bookmark matches the id; every view setup
     * step branches on it.
     */
    Speaker speakerDataModel;
    View rootView;
    RealtimeBlurView mSpeakerBlurView;
    private RelativeLayout mRl_content;
    LinearLayout mLl_sessions;
    private RelativeLayout mRlSessions;
    /**
     * Flipped on each tap of the first social icon; nothing else reads it.
     */
    boolean isFbSelected = true;
    boolean isLinkedInSelected = false;
    boolean isTwitterSelected = false;
    boolean isGooglePlusSelected = false;
    RelativeLayout mRl_files;
    ImageView mfb, mlinkedin, mtwitter, mgoogle, mSlide_up;
    LinearLayout mRl_footer, mRl_main, mLl_social_links;
    RelativeLayout mRl_parent, mRl_speaker;
    private MontserratTextView mtv_speaker_name, mtv_designation, mtv_company, mtv_email,
            mtv_phone, mtv_note_desc, mtv_no_data;
    private RelativeLayout mrl_note;
    View mVw2, mVw3;
    View mVw_1, mVw_black;
    View mFiles_view;
    HorizontalScrollView mSl_files;
    View mSession_view;
    Space speaker_space_layout;
    LayoutInflater inflater;
    /**
     * Only ever dismissed here, when the parent layout is tapped while it is showing.
     */
    Tooltip tooltip;
    ImageView iv_bg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup has to run before initializeViews below, because that method reads
        // speakerDataModel once to decide whether to populate the screen.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String speakerId = bundle.getString("id");
                loadSpeakersFromBookmarks(speakerId);
            }
        }
        // Inflated with no parent; initializeViews hands it to inflateBaseView, which places it in
        // the base activity's layout.
        rootView = getLayoutInflater().inflate(R.layout.fragment_speaker_page, null, false);
        initializeViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the content/no-data visibility on every return to the screen, and scrolls back
        // to the top so the blur and footer start from y = 0.
        showContentOrNoData();
        if (mSl_content != null)
            mSl_content.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Same rule as the branch at the end of initializeViews, but it only toggles visibility and
     * does not repopulate the views.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fb1:
                // Only the first tap swaps in the plain icon; later taps just toggle the flag, and
                // every tap opens the link.
                if (isFbSelected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mfb.setImageDrawable(getApplicationContext().getDrawable(R.drawable.facebook_social_icon));
                    } else {
                        mfb.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.facebook_social_icon));
                    }
                    isFbSelected = false;
                } else {
                    isFbSelected = true;
                }
                String fbUrl = "";
                openFB(fbUrl);
                break;
            case R.id.iv_linkedin1:
                // These cases read speakerDataModel without a null check; the views sit inside
                // mRl_content, which is hidden whenever the model is null.
                String linked_in = speakerDataModel.getLinkedin();
                openLinkedIn(linked_in);
                break;
            case R.id.iv_twitter1:
                String twitter = speakerDataModel.getTwitter();
                openTwitter(twitter);
                break;
            case R.id.iv_google1:
                String g_Plus = "";
                openGPlus(g_Plus);
                break;
            case R.id.tv_email:
                String email = speakerDataModel.getEmail();

                // The subject parameter is left empty, so the mail app opens with only the
                // recipient filled in.
                String uriText = "mailto:" + email + "?subject=";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uriText));
                startActivity(intent);
                break;
            case R.id.tv_phone:
                String phoneNumber = speakerDataModel.getPhone();
                // ACTION_DIAL only pre-fills the number in the dialer; the user still places the
                // call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    /**
     * Its scroll listener drives the blur, overlay and footer effects set up in
     * populateSpeakerData.
     */
    ObservableScrollView mSl_content;

    private void initializeViews(View view) {
        // The base view has to be inflated before the header and navigation helpers below run,
        // since they act on it.
        inflateBaseView(view);
        setHeaderTitle("Speaker");
        changeNavigationIcon(R.drawable.back_icon, true);
        hideGlobalSearchIcon();
        hideSaveShareIcone();
        hideBookMarkIcon();
        hideSaveTv();
        mNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        inflater = getLayoutInflater();
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        mRl_footer = (LinearLayout) view.findViewById(R.id.rl_footer);
        // The footer starts fully transparent; the scroll listener raises its alpha as the user
        // scrolls down.
        mRl_footer.setAlpha(0);
        mRl_speaker = (RelativeLayout) view.findViewById(R.id.rl_speaker);
        mRl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        mRl_main = (LinearLayout) view.findViewById(R.id.rl_main);
        mrl_note = (RelativeLayout) view.findViewById(R.id.rl_note);

        mRl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        mVw2 = (View) view.findViewById(R.id.vw2);
        mVw3 = (View) view.findViewById(R.id.vw3);
        mLl_social_links = (LinearLayout) view.findViewById(R.id.ll_social_links1);
        mLl_sessions = (LinearLayout) view.findViewById(R.id.ll_sessions);
        mVw_1 = (View) view.findViewById(R.id.vw_1);
        mSl_files = (HorizontalScrollView) view.findViewById(R.id.sl_files);
        mSl_content = (ObservableScrollView) view.findViewById(R.id.content);
        mRl_files = (RelativeLayout) view.findViewById(R.id.rl_files);
        mfb = (ImageView) view.findViewById(R.id.iv_fb1);
        mlinkedin = (ImageView) view.findViewById(R.id.iv_linkedin1);
        mtwitter = (ImageView) view.findViewById(R.id.iv_twitter1);
        mgoogle = (ImageView) view.findViewById(R.id.iv_google1);
        mtv_speaker_name = (MontserratTextView) view.findViewById(R.id.tv_speaker_name);
        mtv_designation = (MontserratTextView) view.findViewById(R.id.tv_designation);
        mtv_company = (MontserratTextView) view.findViewById(R.id.tv_company);
        mtv_email = (MontserratTextView) view.findViewById(R.id.tv_email);
        mtv_phone = (MontserratTextView) view.findViewById(R.id.tv_phone);
        mtv_note_desc = (MontserratTextView) view.findViewById(R.id.tv_note_desc);
        mtv_no_data = (MontserratTextView) view.findViewById(R.id.no_data);
        mSpeakerBlurView = (RealtimeBlurView) view.findViewById(R.id.speaker_blurview);
        // A radius of 0 and a transparent overlay make the header start unblurred; scrolling
        // raises both.
        mSpeakerBlurView.setBlurRadius(0);
        mSpeakerBlurView.setOverlayColor(Color.TRANSPARENT);

        mRlSessions = (RelativeLayout) view.findViewById(R.id.rl_sessions);

        mVw_black = (View) view.findViewById(R.id.vw_black);
        speaker_space_layout = (Space) view.findViewById(R.id.speaker_space_layout);

        mfb.setOnClickListener(this);
        mlinkedin.setOnClickListener(this);
        mtwitter.setOnClickListener(this);
        mgoogle.setOnClickListener(this);
        mtv_email.setOnClickListener(this);
        mtv_phone.setOnClickListener(this);
        // The views are only filled when a speaker was found; otherwise only the no-data message
        // is shown.
        if (speakerDataModel == null) {
            mtv_no_data.setVisibility(View.VISIBLE);
            mRl_content.setVisibility(View.GONE);
        } else {
            mtv_no_data.setVisibility(View.GONE);
            mRl_content.setVisibility(View.VISIBLE);
            populateSpeakerData();
        }
    }


    int i = 0;

    private void populateSpeakerData() {
        // Fills the text fields, hides icons for links that are missing, loads the photo, attaches
        // the scroll effects and builds the session list.
        mtv_speaker_name.setText(speakerDataModel.getFirstname() + " " + speakerDataModel.getLastname());
        mtv_designation.setText("" + speakerDataModel.getPosition());
        mtv_company.setText("" + speakerDataModel.getCompany());
        mtv_email.setText("" + speakerDataModel.getEmail());
        mtv_phone.setText("" + speakerDataModel.getPhone());
        mtv_note_desc.setText("" + speakerDataModel.getDescription());

        try {
            if (mtv_designation.getText().equals(""))
                mtv_designation.setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the other icons in the row stay
        // where they are.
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


        // The note block and its divider vw2 are shown only when there is a non-empty description.
        if (speakerDataModel.getDescription() != null && !
                speakerDataModel.getDescription().equals("")) {
            mrl_note.setVisibility(View.VISIBLE);
            mVw2.setVisibility(View.VISIBLE);
        } else {
            mrl_note.setVisibility(View.GONE);
            mVw2.setVisibility(View.GONE);
        }

        String image;


        // A null or empty profile image falls back to the default image.
        if (TextUtils.isEmpty(speakerDataModel.getProfileimage())) {
            Picasso.with(getApplicationContext())
                    .load(R.drawable.album9)
                    .into(iv_bg);

        } else {
            image = speakerDataModel.getProfileimage();
            // The profile image field is a file id appended to the files endpoint; no URL encoding
            // is applied to it.
            String path = "https://api.conference-app.example/api/v2/files/" + image + "?api_key=YOUR_API_KEY";
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            // The spinner is shown only for a network load and is hidden in both callbacks, so a
            // failed load does not leave it spinning.
            final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_center);
            progressBar.setVisibility(View.VISIBLE);
            Picasso.with(getApplicationContext())
                    .load(path)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(iv_bg, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }

        // Blur the header and fade in the footer as the content scrolls
        mSl_content.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {

                float blurRadius;
                // Integer division happens before the multiply, so the radius rises in steps of 2
                // for every 25 px; for example y = 130 gives 130 / 25 = 5, so the radius is 10.
                if (y > 0) {
                    blurRadius = (y / 25) * 2;
                } else {
                    blurRadius = 0;
                }
                // The cap is reached from y = 625 (625 / 25 = 25, times 2 = 50), and any further
                // scrolling leaves the blur unchanged.
                if (blurRadius > 50) {
                    blurRadius = 50;
                }
                Log.e("Scroll y position", "NEW Y:" + y + " OLD Y:" + oldy + " Blur Radius:" + blurRadius);

                mSpeakerBlurView.setBlurRadius(blurRadius);

                // 2F opacity for black
                mVw_black.setAlpha(2F * blurRadius / 255);


                // The footer fades in linearly over the first 1000 px; for example y = 250 gives
                // 100 * 250 / 1000 / 100 = 0.25 alpha, and at 1000 or more it is fully opaque.
                if (y <= 1000)
                    mRl_footer.setAlpha( (float)(100*(double)y/1000)/100);
                else
                    mRl_footer.setAlpha(1);

            }

        });
        mRl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooltip != null && tooltip.isShowing())
                    tooltip.dismiss();

            }
        });

        // Any exception from building the rows, such as a colour string that Color.parseColor
        // rejects, hides the whole session section. Rows that were added before the failure stay
        // inside the hidden container.
        try {
            if (speakerDataModel.getSpeakerSessions() != null && speakerDataModel.getSpeakerSessions().size() > 0) {
                mRlSessions.setVisibility(ScrollView.VISIBLE);
                loadSessions(speakerDataModel.getSpeakerSessions());
            } else {
                // With no sessions, divider vw2 is hidden as well, even when a description made it
                // visible above.
                mVw2.setVisibility(ScrollView.GONE);
                mRlSessions.setVisibility(ScrollView.GONE);
            }
        } catch (Exception e) {
            mRlSessions.setVisibility(ScrollView.GONE);
            e.printStackTrace();
        }
        // Scrolling back to the top after filling the views keeps the first scroll event starting
        // from a zero blur.
        mSl_content.fullScroll(ScrollView.FOCUS_UP);
    }


    /**
     * Inflates one sessions_row per session, with attachToRoot false, and then adds it to
     * mLl_sessions itself. Calling this twice would append a second copy of the rows.
     */
    private void loadSessions(SpeakerSessions sessions) {
        int size = sessions.size();
        for (int i = 0; i < size; i++) {
            mSession_view = inflater.inflate(R.layout.sessions_row, mLl_sessions, false);
            MontserratTextView tv_heading = (MontserratTextView) mSession_view.findViewById(R.id.tv_heading);
            MontserratTextView tv_time = (MontserratTextView) mSession_view.findViewById(R.id.tv_time);
            MontserratTextView tv_room = (MontserratTextView) mSession_view.findViewById(R.id.tv_room);
            ImageView tv_dot = (ImageView) mSession_view.findViewById(R.id.tv_dot);
            sessions.get(i).getColor();

            // Single-line mode keeps each session title on one row.
            tv_heading.setText(sessions.get(i).getTitle().toString().trim());
            tv_heading.setSingleLine(true);
            // Tints the dot with the session's background colour, which must be a string
            // Color.parseColor accepts, such as "#RRGGBB".
            tv_dot.setColorFilter(Color.parseColor(sessions.get(i).getColor().getBackgroundcolor()));
            tv_room.setText(sessions.get(i).getLocation());
            mLl_sessions.addView(mSession_view);
        }

    }

    /**
     * The url parameter is not used. It tries the native app's login URI first; if no activity
     * handles it, it opens the public website in a browser.
     */
    public void openFB(String url) {
        try {
            String FACEBOOK_URL_2 = "fb://login/";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL_2)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
        }

    }

    /**
     * The stored value is parsed as a URI exactly as given. When no app can handle it, the
     * exception is only logged and nothing opens.
     */
    public void openTwitter(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            Log.i("twitter", "twitter native");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as openTwitter: the stored value is used directly as the URI, and a missing
     * handler is only logged.
     */
    public void openLinkedIn(String linked_in_id) {
        String url = linked_in_id;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the native app's gateway activity by explicit class name. If that app is missing, it
     * builds a web posts URL from the same id.
     */
    public void openGPlus(String G_plus_id) {
        String name = G_plus_id;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.google.android.apps.plus",
                    "com.google.android.apps.plus.phone.UrlGatewayActivity");
            intent.putExtra("customAppUri", name);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://plus.google.com/" + name + "/posts")));
        }
    }

    /**
     * Picks a MIME type by substring checks, in order, so the first match wins. A URL containing
     * ".docx" already matches the ".doc" test, and "a.pdf?f=b.doc" would be typed as a Word file.
     */
    private void openFile(String url) {

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Check what kind of file you are trying to open, by comparing the url with extensions.
            // When the if condition is matched, the correct intent (mime) type is set,
            // so Android knows what application to use to open the file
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
                // Archive file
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
                // JPG file
                intent.setDataAndType(uri, "image/jpeg");
            } else if (url.toString().contains(".txt")) {
                // Text file
                intent.setDataAndType(uri, "text/plain");
            } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") ||
                    url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
                // Video files
                intent.setDataAndType(uri, "video/*");
            } else {
                // Unknown extension: Android will show all installed applications
                // so the user can choose which one to use
                intent.setDataAndType(uri, "*/*");
            }

            // NEW_TASK lets the viewer start as its own task. Any ActivityNotFoundException is
            // swallowed, so the call ends silently when no app can open the file.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            // No application available to open the file
        }
    }

    /**
     * Downloads into an "Quaretro" folder on external storage. The result is null on success or
     * cancellation, and an error message string otherwise.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Only the first URL passed to execute is downloaded. The progress views passed in are
         * updated on the UI thread through onProgressUpdate and onPostExecute.
         */
        private Context mContext;
        private PowerManager.WakeLock mWakeLock;
        private String mFileName;
        private int position;
        private FrameLayout circleCountDownView;
        private TextView progressTv;
        private ProgressBar progressBar;

        public DownloadTask(Context context, FrameLayout circleCountDownView, TextView progressTv,
                            ProgressBar progressBar, String fileName) {
            this.mContext = context;
            this.circleCountDownView = circleCountDownView;
            this.progressTv = progressTv;
            this.progressBar = progressBar;
            this.mFileName = fileName;
            // The countdown overlay becomes visible as soon as the task is built, before execute
            // is called; onPostExecute hides it again.
            this.circleCountDownView.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // A malformed URL, a failed connection or a write error all end up in the catch
                // below and are returned as the exception's text.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                // Make sure the download directory exists.
                File path = new File(
                        Environment.getExternalStorageDirectory(), "Quaretro");
                // A failed mkdirs is only logged. Opening the output stream below then throws, and
                // that exception is returned as the result.
                if (!path.exists() && !path.mkdirs()) {
                    Log.d("App", "failed to create directory");

                }
                output = new FileOutputStream(path + "/" + mFileName);

                // Copies the body in 4 KB chunks, checking for cancellation before each write so a
                // cancelled task stops after at most one more read.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        // The finally block still runs after this return, so the output stream and
                        // the connection are closed too.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) { // only if total length is known
                        // The multiply is done on a long, so large files cannot overflow int; for
                        // example 2048 bytes of 8192 gives 2048 * 100 / 8192 = 25 %. With length
                        // -1 no progress is published at all.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                // Disconnecting in finally releases the connection on success, on error and on
                // cancellation.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread; progress[0] is the 0 to 100 value published by
            // doInBackground.
            progressBar.setProgress(progress[0]);
            progressTv.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The overlay is hidden whatever the result, and the result string itself is not
            // checked before the file is opened.
            circleCountDownView.setVisibility(View.GONE);
            // This folder name is lowercase "quaretro", while doInBackground writes to "Quaretro".
            // On a case-sensitive filesystem these are two different folders.
            File path = new File(
                    Environment.getExternalStorageDirectory(), "quaretro");
            if (!path.exists() && !path.mkdirs()) {
                Log.d("App", "failed to create directory");
            }
            File file = new File(path + "/" + mFileName);

            // The extension is compared in lower case, so "deck.PPTX" is opened like "deck.pptx".
            // Extensions other than ppt, pptx, pdf, doc and docx are not opened.
            if (getExtension(file.getAbsolutePath()).toLowerCase().equals("ppt") || getExtension(file.getAbsolutePath()).toLowerCase().equals("pptx")) {
                try {
                    Intent i = new Intent();
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(file), "application/pptx");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Please install ppt viewer and try again", Toast.LENGTH_SHORT).show();
                }
            } else if (getExtension(file.getAbsolutePath()).toLowerCase().equals("pdf")) {
                try {
                    Intent i = new Intent();
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(file), "application/pdf");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Please install pdf viewer and try again", Toast.LENGTH_SHORT).show();
                }
            } else if (getExtension(file.getAbsolutePath()).toLowerCase().equals("doc") || getExtension(file.getAbsolutePath()).toLowerCase().equals("docx")) {
                try {
                    Intent i = new Intent();
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(file), "application/msword");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Please install doc viewer and try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, with no leading dot: "/x/talk.PDF" gives "PDF" and
     * "a.tar.gz" gives "gz". A null path or a path with no dot gives "".
     */
    String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int lastIndexOf = path.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return ""; // empty extension
        }
        return path.substring(lastIndexOf + 1);
    }

    /**
     * Sets speakerDataModel to the first speaker stored under a bookmark key equal to speakerId.
     * When nothing matches, or speakerId is null, it leaves the model null.
     */
    private void loadSpeakersFromBookmarks(String speakerId) {

        /*check for speaker bookmarks*/
        Speakers bookmarkedSpeakers = new Speakers();
        // The bookmarks map is keyed by speaker id, and each entry holds a Speakers list of which
        // only the first entry is checked and used.
        HashMap<String, Speakers> speakerBookmarks = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());
        if (speakerBookmarks != null && speakerBookmarks.size() > 0) {
            Set<String> speakerIds = speakerBookmarks.keySet();
            for (String id : speakerIds) {
                if (id.equals(speakerId)) {
                    Speakers speakers = speakerBookmarks.get(id);
                    if (speakers != null && speakers.size() > 0) {
                        Speaker aSpeaker = speakers.get(0);
                        if (aSpeaker != null) {
                            // Sessions are looked up only when the bookmarked speaker has none,
                            // and the bookmarked object is changed in place with the result.
                            if (aSpeaker.getSpeakerSessions() == null || aSpeaker.getSpeakerSessions().size() == 0) {
                                SessionSpeakersList sessionSpeakersList = DBAccessHelper.instance(QuaretroApplication.getAppContext())
                                        .getSessionSpeakersListBySpeakerId("" + aSpeaker.getSpeakerid());
                                Sessions sessions;
                                // With a session-speaker link list, sessions are fetched by those
                                // session ids; without one, they are queried directly by speaker
                                // id.
                                if (sessionSpeakersList != null)
                                    sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySessionIdList(sessionSpeakersList);
                                else
                                    sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySpeakerId("" + aSpeaker.getSpeakerid());
                                // An empty or null query result leaves the speaker without
                                // sessions, so populateSpeakerData later hides the session
                                // section.
                                if (sessions != null && sessions.size() > 0) {
                                    SpeakerSessions speakerSessions = new SpeakerSessions();
                                    speakerSessions.addAll(sessions);
                                    aSpeaker.setSpeakerSessions(speakerSessions);
                                }
                            }
                        }
                    }
                    // Map keys are unique, so at most one entry matches and this adds that entry's
                    // whole list.
                    bookmarkedSpeakers.addAll(speakerBookmarks.get(id));
                }
            }
        }

        // Only the first speaker of the matched bookmark entry is shown; any others in that list
        // are ignored.
        if (bookmarkedSpeakers.size() > 0)
            speakerDataModel = bookmarkedSpeakers.get(0);
    }
}
