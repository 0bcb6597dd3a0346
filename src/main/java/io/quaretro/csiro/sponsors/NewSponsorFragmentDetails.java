/*
 * Shows the details of one sponsor and reacts to bus events while it is on screen. onCreateView
 * restores the Sponsor, inflates a parallax layout, turns up to five attached file names into a
 * five-column grid, and then calls initView. initView fills in the website link, description,
 * notes, social icons, membership badge and logo. The membership badge comes from the sponsor's
 * own type data, or from a server lookup if that data fails. Between onStart and onStop, string
 * events from the Otto bus become Flashbars: a chat notice that opens ChatActivity, or an
 * accept/decline prompt that posts a status to a chat thread through Retrofit.
 */
package io.quaretro.csiro.sponsors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.files.FileRecyclerAdapter;
import io.quaretro.csiro.files.FilesDataClass;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lint's ValidFragment check is suppressed because the class has a constructor with an argument.
 * The constructor writes the sponsor into the arguments, so the system can still re-create the
 * fragment through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class NewSponsorFragmentDetails extends Fragment implements View.OnClickListener {

    private View mView;
    ImageView imageView;
    RestApi restApi, restApi1;
    RecyclerView fileRecycler;
    /**
     * Each instance holds its own sponsor; onCreateView restores it from the arguments when the
     * system re-creates the fragment through the no-argument constructor.
     */
    Sponsor mSponsorDataModel;
    Context context = getContext();
    MontserratTextView mSponsorAboutDetail, mSponsorNote;
    MontserratTextView mAboutDetails, mFile, mSponsorNoteDetails, membershipTv;
    WebView mAboutWv;
    ImageView mfb, mlinkedin, mtwitter, mgoogle, mSponsorCategotyType;
    /**
     * Membership title and colours as returned by getMemberShipData. initView also reads them in
     * its fallback branch.
     */
    String membershiptitle = "", bgcolor = "", textcolor = "";
    private static final String EXTRA_SPONSOR_ITEM = "sponsor_item";
    View mAboutBorder, mNoteBorder, mFilesView;
    LinearLayout mFileLayout;
    HorizontalScrollView mDocFiles;
    boolean isFbSelected = true, isLinkedInSelected = false, isTwitterSelected = false, isGooglePlusSelected = false;
    private Flashbar flashbar = null;
    Tooltip tooltip;
    /**
     * Static, so the inflater from the most recent onCreateView is shared by every instance of
     * this class.
     */
    static LayoutInflater inflater;
    MontserratTextView mSponsorWebsiteLink;
    RelativeLayout membership_rela, mSponsorContainor;

    /**
     * Stores the sponsor directly and also serializes it into the arguments under
     * EXTRA_SPONSOR_ITEM. Both are needed: the field serves this instance, and the arguments
     * survive re-creation.
     */
    @SuppressLint("ValidFragment")
    public NewSponsorFragmentDetails(Sponsor data) {
        mSponsorDataModel = data;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SPONSOR_ITEM, data);
        setArguments(args);
    }

    /**
     * Used by the framework when it re-creates the fragment. In that case mSponsorDataModel is
     * filled later from the arguments in onCreateView.
     */
    public NewSponsorFragmentDetails() {

    }


    /**
     * Otto bus supplied by the injection in onCreateView. It must be set before onStart registers
     * this fragment.
     */
    @Inject
    Bus mBus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment re-created through the empty constructor has no sponsor field yet, so it is
        // read back from the saved arguments. The rest of the method dereferences the sponsor
        // without a null check.
        if (mSponsorDataModel == null && getArguments() != null) {
            mSponsorDataModel = (Sponsor) getArguments().getSerializable(EXTRA_SPONSOR_ITEM);
        }
        mView = inflater.inflate(R.layout.sponsor_fragment_detail, container, false);

        // Injection runs here so that mBus exists before onStart calls register on it.
        QuaretroApplication.getInstance().getMainComponent().inject(this);

        restApi1 = TalteTraAPI.getInstance().getService(RestApi.class);
        NewSponsorFragmentDetails.inflater = inflater;


        // The sponsor_details layout is inflated against the ParallaxScrollView and installed as
        // its parallax background. The main content comes from sponsor_fragment_detail.
        ParallaxScrollView view = (ParallaxScrollView) mView.findViewById(R.id.view);

        View background = getActivity().getLayoutInflater().inflate(R.layout.sponsor_details, view, false);
        view.setParallaxView(background);

        mSponsorContainor = (RelativeLayout) mView.findViewById(R.id.sponsorcontainor);

        imageView = (ImageView) mView.findViewById(R.id.sponsor_detail_cover_image);
        mSponsorCategotyType = (ImageView) mView.findViewById(R.id.sponsor_details_category_type);
        membershipTv = (MontserratTextView) mView.findViewById(R.id.membership_name_tv);
        mfb = (ImageView) mView.findViewById(R.id.sponsor_fb);
        mlinkedin = (ImageView) mView.findViewById(R.id.sponsor_linkedin);
        mtwitter = (ImageView) mView.findViewById(R.id.sponsor_twitter);
        mgoogle = (ImageView) mView.findViewById(R.id.sponsor_google);
        mDocFiles = (HorizontalScrollView) mView.findViewById(R.id.doc_files);
        mFile = (MontserratTextView) mView.findViewById(R.id.file);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf");

        mSponsorAboutDetail = (MontserratTextView) mView.findViewById(R.id.about);
        mSponsorWebsiteLink = (MontserratTextView) mView.findViewById(R.id.sposonr_website_link);
        membership_rela = (RelativeLayout) mView.findViewById(R.id.membership_rela);
        mAboutDetails = (MontserratTextView) mView.findViewById(R.id.about_detail);
        mAboutWv = (WebView) mView.findViewById(R.id.sponsor_about_wv);
        mAboutDetails.setTypeface(typeface);
        mAboutWv.setVisibility(View.GONE);
        mAboutBorder = (View) mView.findViewById(R.id.about_border);

        mSponsorNote = (MontserratTextView) mView.findViewById(R.id.note);
        mSponsorNoteDetails = (MontserratTextView) mView.findViewById(R.id.note_details);
        mSponsorNoteDetails.setTypeface(typeface);
        mNoteBorder = (View) mView.findViewById(R.id.note_border);

        fileRecycler = (RecyclerView) mView.findViewById(R.id.file_recycler);
        fileRecycler.setHasFixedSize(true);
        // Five columns, so file icons wrap into a new row after every fifth entry.
        RecyclerView.LayoutManager fileLayoutManager = new GridLayoutManager(context, 5);
        fileRecycler.setLayoutManager(fileLayoutManager);

        RelativeLayout rl = (RelativeLayout) mView.findViewById(R.id.rl_files);


        ArrayList<FilesDataClass> mChildList = new ArrayList<>();

        System.out.println("testing exhibitor--->"+mSponsorDataModel.getName());
        System.out.println("testing exhibitor--->"+mSponsorDataModel.getFile1());

        // Each of the five blocks below follows the same pattern: an empty or null file name is
        // skipped, and a non-empty one becomes one FilesDataClass entry. The entries are added in
        // order, file1 through file5.
        if(!TextUtils.isEmpty(mSponsorDataModel.getFile1())) {
            // The download URL is the instance base URL, then "files/", then the stored file name,
            // then an api_key query parameter. The bare name is also kept as the raw URL.
            String file = TalteTraApplication.INSTANCE_URL + "files/"+mSponsorDataModel.getFile1()+"?api_key=YOUR_API_KEY";
            // The type is the last three characters of the name. For example, "brochure.pdf" gives
            // "pdf", which the adapter receives as the file type.
            String file_format = mSponsorDataModel.getFile1().substring(mSponsorDataModel.getFile1().length() - 3);
            System.out.println("file format--->" + file_format);
            FilesDataClass dat1 = new FilesDataClass();
            dat1.setFile_Type(file_format);
            dat1.setFile_name("Dummy1");
            dat1.setName(mSponsorDataModel.getName());
            dat1.setUrl(file);
            dat1.setRawurl(mSponsorDataModel.getFile1());
            dat1.setSection("sponsor");
            System.out.println("1-File found" + mSponsorDataModel.getName());
            System.out.println("file one-->"+mSponsorDataModel.getFile1());
            mChildList.add(dat1);
        } else
        {
            System.out.println("1-File not found" + mSponsorDataModel.getName());
        }

        if(!TextUtils.isEmpty(mSponsorDataModel.getFile2())) {
            FilesDataClass dat2 = new FilesDataClass();
            String file2 = TalteTraApplication.INSTANCE_URL + "files/"+mSponsorDataModel.getFile2()+"?api_key=YOUR_API_KEY";
            String file_format1 = mSponsorDataModel.getFile2().substring(mSponsorDataModel.getFile2().length() - 3);
            dat2.setFile_Type(file_format1);
            dat2.setFile_name("Dummy2");
            dat2.setName(mSponsorDataModel.getName());
            dat2.setUrl(file2);
            dat2.setRawurl(mSponsorDataModel.getFile2());
            dat2.setSection("sponsor");
            System.out.println("2-File found" + mSponsorDataModel.getName());
            mChildList.add(dat2);
        } else
        {
            System.out.println("2-File not found" + mSponsorDataModel.getName());
        }

        if(!TextUtils.isEmpty(mSponsorDataModel.getFile3())) {
            FilesDataClass dat3 = new FilesDataClass();
            String file_format2 = mSponsorDataModel.getFile3().substring(mSponsorDataModel.getFile3().length() - 3);
            String file3 = TalteTraApplication.INSTANCE_URL + "files/"+mSponsorDataModel.getFile3()+"?api_key=YOUR_API_KEY";
            dat3.setFile_Type(file_format2);
            dat3.setFile_name("Dummy3");
            dat3.setName(mSponsorDataModel.getName());
            dat3.setUrl(file3);
            dat3.setRawurl(mSponsorDataModel.getFile3());
            dat3.setSection("sponsor");
            System.out.println("3-File found" + mSponsorDataModel.getName());
            mChildList.add(dat3);
        } else
        {
            System.out.println("3-File not found" + mSponsorDataModel.getName());
        }

        if(!TextUtils.isEmpty(mSponsorDataModel.getFile4())) {
            FilesDataClass dat4 = new FilesDataClass();
            String file_format3 = mSponsorDataModel.getFile4().substring(mSponsorDataModel.getFile4().length() - 3);
            String file4 = TalteTraApplication.INSTANCE_URL + "files/"+mSponsorDataModel.getFile4()+"?api_key=YOUR_API_KEY";
            dat4.setFile_Type(file_format3);
            dat4.setFile_name("Dummy4");
            dat4.setName(mSponsorDataModel.getName());
            dat4.setUrl(file4);
            dat4.setRawurl(mSponsorDataModel.getFile4());
            dat4.setSection("sponsor");
            System.out.println("4-File found" + mSponsorDataModel.getName());
            mChildList.add(dat4);
        } else
        {
            System.out.println("4-File not found" + mSponsorDataModel.getName());
        }

        if(!TextUtils.isEmpty(mSponsorDataModel.getFile5())) {
            FilesDataClass dat5 = new FilesDataClass();
            String file_format4 = mSponsorDataModel.getFile5().substring(mSponsorDataModel.getFile5().length() - 3);
            String file5 = TalteTraApplication.INSTANCE_URL + "files/"+mSponsorDataModel.getFile5()+"?api_key=YOUR_API_KEY";
            dat5.setFile_Type(file_format4);
            dat5.setFile_name("Dummy5");
            dat5.setName(mSponsorDataModel.getName());
            System.out.println("5-File found" + mSponsorDataModel.getName());
            dat5.setRawurl(mSponsorDataModel.getFile5());
            dat5.setSection("sponsor");
            dat5.setUrl(file5);
            mChildList.add(dat5);
        } else
        {
            System.out.println("5-File not found" + mSponsorDataModel.getName());
        }

        // With no files at all, the whole files section is hidden. The adapter is still attached
        // with the empty list.
        if(mChildList.size() == 0) {
            rl.setVisibility(View.GONE);
        }

        System.out.println("file adapter size--->"+mChildList.size());

        // The adapter receives the list built above. Any changes to the sponsor's files after this
        // point are not reflected.
        FileRecyclerAdapter fileAdaptor = new FileRecyclerAdapter(getActivity(),mChildList);
        fileRecycler.setAdapter(fileAdaptor);

        // initView runs after every view field above has been looked up, because it writes into
        // them.
        initView();
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injects a second time once the activity exists. mBus is therefore also set when this
        // callback runs.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
    }


    /**
     * Fetches the membership type for this sponsor and paints the badge. It is called only from
     * initView's catch block, as the fallback when the sponsor's own type data cannot be used.
     */
    private void getMemberShipData() {
        restApi1 = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("NewSponsorFragmentDetails.getMemberShipData" + mSponsorDataModel.getSponsorid());
        // Builds a filter such as "(id=7)" when the category id is 7.
        String membershipFilter = "(id=" + mSponsorDataModel.getCategoryid() + ")";//the category id is membership type id !!

        restApi1.getMemberShipType(membershipFilter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Only HTTP 200 is handled. Any other status leaves the badge as it was and
                    // logs nothing.
                    if (response.code() == 200) {


                        System.out.print(response);

                        try {
                            // The body stream can be read only once, so the text is kept in result
                            // and parsed from there.
                            String result = response.body().string();
                            System.out.println("heeee.onResponse" + result);
                            JSONObject membershipResponse = new JSONObject(result);

                            JSONArray membershipTypes = membershipResponse.getJSONArray("resource");

                            // Only the first record is used. An empty "resource" array throws
                            // JSONException here, which is caught below, and the badge stays
                            // hidden.
                            JSONObject membershipType = membershipTypes.getJSONObject(0);

                            // These assignments overwrite the shared fields that initView's else
                            // branch reads.
                            membershiptitle = membershipType.getString("membershiptitle");
                            bgcolor = membershipType.getString("bgcolor");
                            textcolor = membershipType.getString("textcolor");

                            membershipTv.setText(membershiptitle);
                            // Color.parseColor throws IllegalArgumentException for text it cannot
                            // parse. That exception is not a JSONException, so it reaches the
                            // outer catch.
                            membershipTv.setTextColor(Color.parseColor(textcolor));
                            mSponsorCategotyType.setColorFilter(Color.parseColor(bgcolor), PorterDuff.Mode.SRC_IN);

                            membership_rela.setVisibility(View.VISIBLE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Appending "" turns a null localized message into the text "null" before logging.
                Log.e("Error EventTable", t.getLocalizedMessage() + "");
            }
        });


    }


    /**
     * Each section is hidden when its source field is empty. The outer try means an exception
     * part-way through stops the remaining steps, including the logo load.
     */
    private void initView() {
        try {
            String weblink = mSponsorDataModel.getWeblink();
            if (TextUtils.isEmpty(weblink)) {
                mSponsorWebsiteLink.setVisibility(View.GONE);
            } else {
                // The URL is stored as the view's tag, so the click listener reads it back from
                // the clicked view.
                mSponsorWebsiteLink.setText(weblink);
                mSponsorWebsiteLink.setTag(weblink);
                mSponsorWebsiteLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = (String) view.getTag();
                        openUrl(url);
                    }
                });
            }

            String description = mSponsorDataModel.getDescription();
            if (TextUtils.isEmpty(description)) {
                mAboutDetails.setVisibility(View.GONE);
            } else {
                mAboutDetails.setVisibility(View.VISIBLE);
                mAboutDetails.setText(description.trim());

                // From API 24 the flags put line breaks after div and heading blocks in compact
                // mode. Older versions use the single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mAboutDetails.setText(Html.fromHtml(description.trim(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
                } else {
                    mAboutDetails.setText(Html.fromHtml(description.trim()));
                }


                // Text that contains HTML keeps its anchor links through linkifyHtml. Plain text
                // instead has bare web addresses detected by Linkify.WEB_URLS. In both cases,
                // clicks on a non-empty URL go to openUrl.
                if (CommonHelperClass.hasHTMLTags(description)) {

                    BetterLinkMovementMethod.linkifyHtml(mAboutDetails).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {

                            if (!TextUtils.isEmpty(url)) {
                                openUrl(url);
                            }

                            // Returning true marks the click as consumed, so the movement method
                            // does not also handle it.
                            return true;
                        }
                    });

                } else {


                    BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, mAboutDetails).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {

                            if (!TextUtils.isEmpty(url)) {
                                openUrl(url);
                            }

                            return true;
                        }
                    });
                }


            }

            // The About header and border are hidden only when both the description and the
            // website link are empty.
            if (TextUtils.isEmpty(description) && TextUtils.isEmpty(weblink)) {
                mSponsorAboutDetail.setVisibility(View.GONE);
                mSponsorWebsiteLink.setVisibility(View.GONE);
                mAboutBorder.setVisibility(View.GONE);

            }
            /* note */
            String notes = mSponsorDataModel.getNotes();
            // With no notes, the About border is hidden as well as the note views, so no divider
            // is left hanging above an empty notes area.
            if (TextUtils.isEmpty(notes)) {
                mSponsorNote.setVisibility(View.GONE);
                mSponsorNoteDetails.setVisibility(View.GONE);
                mNoteBorder.setVisibility(View.GONE);
                mAboutBorder.setVisibility(View.GONE);
            } else {
                mSponsorNoteDetails.setText(notes);
            }


            /** Social apps */
            mfb.setOnClickListener(this);
            mlinkedin.setOnClickListener(this);
            mtwitter.setOnClickListener(this);
            mgoogle.setOnClickListener(this);

            if (TextUtils.isEmpty(mSponsorDataModel.getFacebook())) {
                mfb.setVisibility(View.GONE);
            } else {
                mfb.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mSponsorDataModel.getLinkedin())) {
                mlinkedin.setVisibility(View.GONE);
            } else {
                mlinkedin.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mSponsorDataModel.getTwitter())) {
                mtwitter.setVisibility(View.GONE);
            } else {
                mtwitter.setVisibility(View.VISIBLE);
            }

            try {
            // If getSponsorTypeList() returns null, or a colour string fails to parse, the catch
            // below calls getMemberShipData to load the membership type from the server instead.
            if (mSponsorDataModel.getSponsorTypeList().getMembershiptitle()!=null) {

                membershipTv.setText("" + mSponsorDataModel.getSponsorTypeList().getMembershiptitle());
                membershipTv.setTextColor(Color.parseColor(mSponsorDataModel.getSponsorTypeList().getTextcolor()));
                mSponsorCategotyType.setColorFilter(Color.parseColor(mSponsorDataModel.getSponsorTypeList().getBgcolor()), PorterDuff.Mode.SRC_IN);

                membership_rela.setVisibility(View.VISIBLE);

            }else {

                    // This fallback uses the shared membership fields. At this point they hold
                    // whatever getMemberShipData last stored, or their initial values.
                    membershipTv.setText(membershiptitle);
                    membershipTv.setTextColor(Color.parseColor(textcolor));
                    mSponsorCategotyType.setColorFilter(Color.parseColor(bgcolor), PorterDuff.Mode.SRC_IN);

                    membership_rela.setVisibility(View.VISIBLE);


            }
            }catch (Exception e){
                e.printStackTrace();
                getMemberShipData();
            }

            // The logo URL is the files endpoint plus logoimgpath plus an api_key parameter.
            // Picasso shows the landscape placeholder both while loading and on error.
            String strFile = "https://api.files.example/api/v2/files/" + mSponsorDataModel.getLogoimgpath() + "?api_key=YOUR_API_KEY";
            Picasso.with(getContext())
                    .load(strFile)
                    .placeholder(R.drawable.place_holder_landscape)
                    .error(R.drawable.place_holder_landscape)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {

        // Each case opens the matching profile URL from the sponsor. Ids without a case are
        // ignored.
        switch (view.getId()) {

            case R.id.sponsor_fb:
                openUrl(mSponsorDataModel.getFacebook());
                break;

            case R.id.sponsor_linkedin:
                openUrl(mSponsorDataModel.getLinkedin());
                break;

            case R.id.sponsor_twitter:
                openUrl(mSponsorDataModel.getTwitter());
                break;
        }


    }

    /**
     * Sends an ACTION_VIEW intent for the URL. NEW_TASK is added so the target opens in its own
     * task.
     */
    private void openUrl(String url) {

        Uri geo = Uri.parse(url);
        Intent web = new Intent(Intent.ACTION_VIEW, geo);
        web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(web);

        } catch (Exception e) {
            // If no activity accepted the intent, the same intent is retried with a fixed browser
            // package. If that also fails, the click does nothing.
            web.setPackage("com.android.chrome");
            try {
                startActivity(web);
            } catch (Exception e1) {
                // neither chrome nor browser are installed
            }

        }

    }


    @SuppressLint("WrongViewCast")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Otto delivers String events here only while the fragment is registered, between onStart and
     * onStop. The event is split on "_" and must have at least four parts. When part 3 is "chat",
     * parts 0 to 2 are the title, thread id and other id; for example, "Hello_42_17_chat" gives
     * title "Hello" and thread 42. Any other part 3 yields an accept/decline bar, with part 0 as
     * the message and parts 1 and 2 as the thread and other ids. An underscore inside the title
     * shifts every later part.
     */
    @Subscribe
    public void post(String m) {
        String[] sArray = m.split("_");
        // A new Flashbar is built for each event, so its text and ids match that event. Any
        // earlier bar is dismissed first.
        if (flashbar != null) {
            flashbar.dismiss();
            flashbar = null;
        }
        // Always true after the reset above, so the bar is rebuilt for every event.
        if (flashbar == null) {

            if (sArray[3].toString().equalsIgnoreCase("chat")) {

                flashbar = primaryActionAdvanced(getActivity(), sArray[0], sArray[1], sArray[2]);

            } else {

                flashbar = primaryActionAdvanced1(getActivity(), sArray[1], sArray[2], sArray[0]);
            }
        }

        flashbar.show();

        // Dismisses after 10000 ms, using the WebView only as a main-thread handler. The runnable
        // reads the flashbar field when it runs, so if a newer event has replaced the bar by then,
        // it is the newer bar that gets dismissed.
        mAboutWv.postDelayed(new Runnable() {
            @Override
            public void run() {
                flashbar.dismiss();
            }
        }, 10000);


    }


    /**
     * Builds a top-aligned chat notice with a "View" action. Tapping it opens ChatActivity for the
     * thread, passing the thread id and block_stat "no" as extras. The context t is used only to
     * build that intent.
     */
    public Flashbar primaryActionAdvanced(Context t, String title, String threadid, String otherid) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(title)
                .titleColorRes(R.color.colorAccent)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.colorPrimary)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextColorRes(R.color.white)
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {

                        Intent i = new Intent(t, ChatActivity.class);
                        i.putExtra("threadid", threadid);
                        i.putExtra("block_stat", "no");
                        startActivity(i);
                    }
                })
                .build();
    }


    /**
     * Builds a top-aligned prompt showing the given text as its message. It has two actions:
     * Accept sends the status "accepted" and Decline sends "denied". Both pass the thread id and
     * other id to callFriendRequestApi.
     */
    public Flashbar primaryActionAdvanced1(Context t1, String threadid, String otherid, String title) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.colorAccent)
                .backgroundColorRes(R.color.white)
                .message(title)
                .messageColorRes(R.color.colorPrimary)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextColorRes(R.color.white)
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {

                        callFriendRequestApi("accepted", threadid, otherid);


                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {

                        callFriendRequestApi("denied", threadid, otherid);
                    }
                })
                .build();
    }

    /**
     * It updates the chat thread matched by the filter "chatthreadid=<id>" with the new status.
     * The response is only parsed and logged. The local loginId and other-user strings are not
     * sent.
     */
    private void callFriendRequestApi(final String status, String chatThreadId, String other_user_id) {
        String loginId = QuaretroApplication.APP_USER_ID;


        String other_userid_notid = "" + other_user_id;
        String.valueOf(other_user_id);

        String currentTime = "" + Utils.getCurrentTimeStamp();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The status is wrapped in a one-item RequestModel, which is the body shape
        // updateChatThread expects.
        ChatThreadEditDataModel mDataModel = new ChatThreadEditDataModel(status);

        RequestModel<ChatThreadEditDataModel> requestModel = new RequestModel<>();
        requestModel.add(mDataModel);

        String appendStr = "chatthreadid=" + chatThreadId;
        restApi.updateChatThread(appendStr, requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The bar is dismissed as soon as any response arrives, before the body is
                    // read. For an error response, body() returns null, and the resulting
                    // exception is caught below.
                    flashbar.dismiss();
                    String responseText = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    // With this feature, an empty JSON array is read as null wherever an object is
                    // expected.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode jo = mapper.readTree(responseText);
                    System.out.println(jo.toString());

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

    @Override
    public void onStart() {
        super.onStart();
        // Registration starts event delivery to post. It relies on mBus having been injected in
        // onCreateView.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with onStart, so no Flashbar is built while the fragment is
        // stopped.
        mBus.unregister(this);
    }

}
