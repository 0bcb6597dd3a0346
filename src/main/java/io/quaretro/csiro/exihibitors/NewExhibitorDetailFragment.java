/*
 * Shows one exhibitor's details: cover image, website link, an about text with clickable links,
 * email and phone actions, a note, up to five attached files in a grid, a booth label and social
 * icons. The exhibitor arrives through the one-argument constructor, which keeps it both in a
 * field and in the arguments, and onCreate restores it from the arguments after the system
 * re-creates the fragment. onCreateView inflates the layout, installs the parallax header and
 * calls initView, which fills every section from that exhibitor and hides sections whose data is
 * empty. onViewCreated wires the host activity's bookmark icon, reads the stored bookmark state
 * from the local database and draws the matching icon; each tap flips the state and passes it to
 * BookmarkHelper. The injected event bus is registered in onStart and unregistered in onStop.
 */
package io.quaretro.csiro.exihibitors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.files.FileRecyclerAdapter;
import io.quaretro.csiro.files.FilesDataClass;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lint flags fragments that have a constructor with arguments; re-creation still works here
 * because a no-argument constructor exists and the arguments bundle carries the exhibitor.
 */
@SuppressLint("ValidFragment")
public class NewExhibitorDetailFragment extends Fragment {

    /**
     * Root of the inflated layout; initView looks up every child view through it, so initView can
     * only run after onCreateView has inflated it.
     */
    private View mView;
    View mFilesView, mtoolbarBorder3, mToolBarBoreder2, mToolBarBorder1;
    private View toolbar_border4;
    MontserratTextView mAboutDetails, exi_detail, mExhibitorWebLink, mTitleBoothNo1,
            mTitleBoothNo2, mTitleBoothNo3, mTitlename, mNote, mFiles;
    ImageView mfb, mlinkedin, mtwitter, mgoogle;
    boolean isFbSelected = true, isLinkedInSelected = false, isTwitterSelected = false,
            isGooglePlusSelected = false;

    LayoutInflater inflater;

    RelativeLayout mBoothLayout;
    private LinearLayout mExihibitor_detail_scrollView;

    MontserratTextView mExiDetailNote, mBoothId, mExiDetaiEmailId, mExiDetaiPhoneNumber;
    ImageView mDailImage;
    WebView mAboutWv;

    @SuppressLint("ValidFragment")
    RestApi restApi;

    ImageView mBoothImage;

    @Inject
    Bus mBus;

    private HorizontalScrollView mDocFiles;
    private RecyclerView fileRecyclerView;
    LinearLayout mContactLayout, mEmailLayout, mDialLayout;

    /**
     * Each instance holds the exhibitor passed to its own one-argument constructor.
     */
    Exhibitor exhibitorDataModel;
    private LinearLayout mExihibitor_scroll_view;
    FrameLayout mExibitorDetailBaner;
    private Context context;
    /**
     * Bundle key shared by the constructor's write and onCreate's read; both must use the same key
     * or a re-created fragment loses its exhibitor.
     */
    private static final String EXTRA_EXHIBITOR_ITEM = "exhibitor_item";

    Tooltip tooltip;

    /**
     * Default link color, replaced in onCreate by the stored event theme when that preference is
     * non-empty; it goes through Color.parseColor, so it must be a color string such as "#RRGGBB".
     */
    String mainColor = "#2680FF";


    /**
     * Stores the exhibitor in this instance's field, and in the arguments so onCreate can restore
     * it when the system re-creates the fragment. All view setup and bookmark logic read the field.
     */
    public NewExhibitorDetailFragment(Exhibitor exihibitor) {
        exhibitorDataModel = exihibitor;
        Bundle args = new Bundle();
        // putSerializable takes a Serializable, so Exhibitor must implement it for this call to
        // compile; the same object is read back with getSerializable in onCreate.
        args.putSerializable(EXTRA_EXHIBITOR_ITEM, exihibitor);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment; the exhibitor field stays null here until
     * onCreate restores it from the arguments.
     */
    public NewExhibitorDetailFragment() {
        // Runs before any assignment to the field, so this prints null.
        System.out.println("emp--->" + String.valueOf(exhibitorDataModel));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the one-argument constructor the field is already set and the bundle is not read;
        // after the system re-creates the fragment through the empty constructor, the field is
        // null and the serialized copy in the arguments is used.
        if (exhibitorDataModel == null && getArguments() != null) {
            exhibitorDataModel = (Exhibitor) getArguments().getSerializable(EXTRA_EXHIBITOR_ITEM);
        }
        // Fetched once per onCreate and later handed to BookmarkHelper.updateBookMark when the
        // user toggles the bookmark.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Any exception while reading the theme preference is printed and the default color is
        // kept; an empty stored theme also keeps the default.
        try {
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                mainColor = PrefUtil.getString(getActivity(), "eventtheme");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dependency injection fills mBus here; in the fragment lifecycle this runs before
        // onStart, so the bus is set by the time onStart registers with it.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
    }

    /**
     * Fills every section from exhibitorDataModel. It needs mView inflated and the exhibitor
     * restored, which onCreateView and onCreate ensure by running first; most sections hide their
     * views when the matching field is null or empty.
     */
    private void initView() {

        mTitlename = ((MontserratTextView) mView.findViewById(R.id.title_name));


        mAboutWv = (WebView) mView.findViewById(R.id.exhibitors_about_wv);
        mBoothLayout = (RelativeLayout) mView.findViewById(R.id.about_detail_booth);

        exi_detail = (MontserratTextView) mView.findViewById(R.id.exi_detail);

        toolbar_border4 = mView.findViewById(R.id.toolbar_border4);

        ImageView imageView = (ImageView) mView.findViewById(R.id.exhibitorcoverimage);
        // Built by concatenation, so the string is never null or empty and the check below lets
        // every load through.
        String imageUrl = "https://api.expo-platform.example/api/v2/files/" + exhibitorDataModel.getProfileimage() +
                "?api_key=YOUR_API_KEY";

        if (imageUrl != null && !imageUrl.isEmpty()) {

            // Picasso shows the landscape placeholder while loading and the same drawable if the
            // load fails.
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.drawable.place_holder_landscape)
                    .error(R.drawable.place_holder_landscape)
                    .into(imageView);

        }


        TextUtils.isEmpty(exhibitorDataModel.getName());

        mExhibitorWebLink = (MontserratTextView) mView.findViewById(R.id.exhibitor_website_link);
        System.out.println("NewExhibitorDetailFragment.initView" + exhibitorDataModel
                .getWeblink());
        try {
            // The link is shown only for a non-null, non-empty web link; the URL is also stored as
            // the view's tag so the click listener reads it from the view rather than from the
            // model.
            if (exhibitorDataModel.getWeblink()!=null && !exhibitorDataModel.getWeblink().equals
                    ("")) {
                mExhibitorWebLink.setText(exhibitorDataModel.getWeblink());
                mExhibitorWebLink.setTag(exhibitorDataModel.getWeblink());
                mExhibitorWebLink.setVisibility(View.VISIBLE);
                mExhibitorWebLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = (String) v.getTag();
                        openUrl(url);

                    }
                });
                // The title is made visible only when a web link exists; otherwise it keeps
                // whatever visibility the layout gives it.
                mTitlename.setVisibility(View.VISIBLE);

            } else {
                mExhibitorWebLink.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        mAboutDetails = (MontserratTextView)
                mView.findViewById(R.id.Exhibitor_about_detail);
        String fontPath2 = "fonts/Montserrat-Light.otf";
        // The Light font is loaded from the app assets once and reused for the note text further
        // down.
        Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), fontPath2);
        mAboutDetails.setTypeface(typeface2);

        // This view is hidden; the about text is shown in exi_detail instead.
        mAboutDetails.setVisibility(View.GONE);

        try {
            if (exhibitorDataModel.getAbout()!=null && !exhibitorDataModel.getAbout().isEmpty() &&
                    !exhibitorDataModel.getAbout().equals("")) {

                // The plain about string set here is replaced just below by its HTML-parsed form.
                exi_detail.setVisibility(View.VISIBLE);
                exi_detail.setText(exhibitorDataModel.getAbout());
                exi_detail.setLinkTextColor(Color.parseColor(mainColor));
                // Html.fromHtml takes a flags argument from API 24 onward; older versions use the
                // one-argument form. Either way the parsed text replaces the plain string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // For 24 and above
                    exi_detail.setText(Html.fromHtml(exhibitorDataModel.getAbout(),
                            Html.FROM_HTML_MODE_COMPACT));
                } else{
                    // For below 24
                    exi_detail.setText(Html.fromHtml(exhibitorDataModel.getAbout()));
                }

                // Make the links in the description clickable
               if (CommonHelperClass.hasHTMLTags(exhibitorDataModel.getAbout())) {

                    // Text with HTML tags keeps the link spans produced by fromHtml, while plain
                    // text gets web addresses detected through Linkify.WEB_URLS. Both listeners
                    // open the link with an ACTION_VIEW intent started from the app activity's
                    // singleton instance.
                    BetterLinkMovementMethod.linkifyHtml(exi_detail)
                            .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                @Override
                                public boolean onClick(final TextView textView,
                                                       final String url) {
                                    // An empty URL starts nothing, but the listener still returns
                                    // true for it.
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                                                .parse(url));
                                        QuaretroActivity.instance().startActivity(i);
                                    }
                                    return true;
                                }
                            });

                } else {

                    BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, exi_detail)
                            .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                                @Override
                                public boolean onClick(final TextView textView,
                                                       final String url) {
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                                                .parse(url));
                                        QuaretroActivity.instance().startActivity(i);
                                    }
                                    return true;
                                }
                            });

                }

            } else {
                // A null or empty about text shows this fixed message instead of hiding the view.
                exi_detail.setVisibility(View.VISIBLE);
                exi_detail.setText("No description available");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        mContactLayout = (LinearLayout) mView.findViewById(R.id.contact_layout);

        mExiDetaiEmailId = (MontserratTextView) mView.findViewById(R.id.exi_detail_email_id);

        mDailImage = (ImageView) mView.findViewById(R.id.dialView);

        mEmailLayout = (LinearLayout) mView.findViewById(R.id.email_layout);

        mExiDetaiPhoneNumber = (MontserratTextView) mView.findViewById(R.id.exi_detail_phone_number);
        mDialLayout = (LinearLayout) mView.findViewById(R.id.dial_lyaout);

        // The mailto address is read from the displayed text, not the model, so it carries the
        // trimmed email set further down.
        mEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Email = new Intent(Intent.ACTION_VIEW);

                Email.setData(Uri.parse("mailto:" + mExiDetaiEmailId.getText().toString()));

                startActivity(Email);
            }
        });

        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        mDialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mExiDetaiPhoneNumber.getText().toString()));
                startActivity(intent);
            }
        });

        // TextUtils.isEmpty covers both null and "", so either hides the email row; the same rule
        // applies to phone, note and the social links below.
        if (TextUtils.isEmpty(exhibitorDataModel.getEmail())) {
            mEmailLayout.setVisibility(View.GONE);

        } else {
            mExiDetaiEmailId.setText(exhibitorDataModel.getEmail().trim());
            mEmailLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(exhibitorDataModel.getPhone())) {
            mDialLayout.setVisibility(View.GONE);

        } else {
            mExiDetaiPhoneNumber.setText(exhibitorDataModel.getPhone());
            mDialLayout.setVisibility(View.VISIBLE);
        }


        mExiDetailNote = (MontserratTextView) mView.findViewById(R.id.exi_detail_note);
        mNote = (MontserratTextView) mView.findViewById(R.id.Note);
        mtoolbarBorder3 = mView.findViewById(R.id.toolbar_border3);
        mToolBarBoreder2 = mView.findViewById(R.id.toolbar_border2);
        mToolBarBorder1 = mView.findViewById(R.id.toolbar_border1);

        mFiles = (MontserratTextView) mView.findViewById(R.id.Files);

        // An empty note hides both its label and its text; otherwise the text gets the Light
        // typeface loaded above.
        if (TextUtils.isEmpty(exhibitorDataModel.getNote())) {
            mExiDetailNote.setVisibility(View.GONE);
            mNote.setVisibility(View.GONE);
        } else {
            mExiDetailNote.setText(exhibitorDataModel.getNote());
            mExiDetailNote.setTypeface(typeface2);
        }

        mDocFiles = (HorizontalScrollView) mView.findViewById(R.id.doc_files);


        fileRecyclerView = (RecyclerView) mView.findViewById(R.id.exihibitor_file_recycler);
        fileRecyclerView.setHasFixedSize(true);
        // Five columns: at most five files are added below, so all of them fit in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        fileRecyclerView.setLayoutManager(gridLayoutManager);


        RelativeLayout rlFiles = mView.findViewById(R.id.rl_files);

        ArrayList<FilesDataClass> filesWrapper = new ArrayList<>();

        System.out.println("testing exhibitor--->" + exhibitorDataModel.getName());
        System.out.println("testing exhibitor--->" + exhibitorDataModel.getFile1());


        // Each of the five file slots follows the same steps: skip it when empty, take the last
        // three characters of the stored name as the type (for example "brochure.pdf" gives
        // "pdf"), build the download URL from the instance URL, "files/", the name and a query
        // string, and tag the entry with the exhibitor name and the section "exhibitor".
        if (!TextUtils.isEmpty(exhibitorDataModel.getFile1())) {
            String uri = TalteTraApplication.INSTANCE_URL + "files/" + exhibitorDataModel.getFile1
                    () + "?api_key=YOUR_API_KEY";
            String file_format = exhibitorDataModel.getFile1().substring(
                    exhibitorDataModel.getFile1().length() - 3);
            System.out.println("file format--->" + file_format + "--" + exhibitorDataModel.getFile1());

            FilesDataClass file = new FilesDataClass();
            file.setFile_Type(file_format);
            file.setFile_name("Dummy1");
            file.setName(exhibitorDataModel.getName());
            file.setUrl(uri);
            System.out.println("1-File found" + exhibitorDataModel.getName());
            file.setRawurl(exhibitorDataModel.getFile1());

            file.setSection("exhibitor");
            System.out.println("file one-->" + exhibitorDataModel.getFile1());
            filesWrapper.add(file);
        } else {
            System.out.println("1-File not found" + exhibitorDataModel.getName());
        }
        // Second slot, built the same way; entries are added in slot order, which is the order the
        // grid shows them.
        if (!TextUtils.isEmpty(exhibitorDataModel.getFile2())) {
            FilesDataClass file = new FilesDataClass();
            String uri = TalteTraApplication.INSTANCE_URL + "files/" + exhibitorDataModel
                    .getFile2() + "?api_key=YOUR_API_KEY";
            file.setFile_Type(exhibitorDataModel.getFile2().substring
                    (exhibitorDataModel.getFile2().length() - 3));
            file.setFile_name("Dummy2");
            file.setName(exhibitorDataModel.getName());
            file.setUrl(uri);
            file.setRawurl(exhibitorDataModel.getFile2());

            file.setSection("exhibitor");

            System.out.println("2-File found" + exhibitorDataModel.getName());
            filesWrapper.add(file);
        } else {
            System.out.println("2-File not found" + exhibitorDataModel.getName());
        }
        // Third slot, same construction as the first.
        if (!TextUtils.isEmpty(exhibitorDataModel.getFile3())) {
            FilesDataClass file = new FilesDataClass();

            String file_format = exhibitorDataModel.getFile3().substring(
                    exhibitorDataModel.getFile3().length() - 3);
            String uri = TalteTraApplication.INSTANCE_URL + "files/" + exhibitorDataModel.getFile3
                    () + "?api_key=YOUR_API_KEY";
            file.setFile_Type(file_format);

            file.setFile_name("Dummy3");
            file.setName(exhibitorDataModel.getName());
            file.setUrl(uri);
            file.setRawurl(exhibitorDataModel.getFile3());

            file.setSection("exhibitor");

            System.out.println("3-File found" + exhibitorDataModel.getName());
            filesWrapper.add(file);
        } else {
            System.out.println("3-File not found" + exhibitorDataModel.getName());
        }
        // Fourth slot, same construction as the first.
        if (!TextUtils.isEmpty(exhibitorDataModel.getFile4())) {
            FilesDataClass file = new FilesDataClass();

            String file_format = exhibitorDataModel.getFile4().substring(
                    exhibitorDataModel.getFile4().length() - 3);
            String uri = TalteTraApplication.INSTANCE_URL + "files/" + exhibitorDataModel.getFile4
                    () + "?api_key=YOUR_API_KEY";
            file.setFile_Type(file_format);

            file.setFile_name("Dummy4");
            file.setName(exhibitorDataModel.getName());
            file.setUrl(uri);
            file.setRawurl(exhibitorDataModel.getFile4());
            file.setSection("exhibitor");

            System.out.println("4-File found" + exhibitorDataModel.getName());
            filesWrapper.add(file);
        } else {
            System.out.println("4-File not found" + exhibitorDataModel.getName());
        }
        // Fifth slot, same construction as the first.
        if (!TextUtils.isEmpty(exhibitorDataModel.getFile5())) {
            FilesDataClass file = new FilesDataClass();
            String file_format = exhibitorDataModel.getFile5().substring(
                    exhibitorDataModel.getFile5().length() - 3);
            String uri = TalteTraApplication.INSTANCE_URL + "files/" + exhibitorDataModel.getFile5
                    () + "?api_key=YOUR_API_KEY";
            file.setFile_Type(file_format);

            file.setFile_name("Dummy5");
            file.setName(exhibitorDataModel.getName());
            System.out.println("5-File found" + exhibitorDataModel.getName());
            file.setUrl(uri);

            file.setRawurl(exhibitorDataModel.getFile5());
            file.setSection("exhibitor");
            filesWrapper.add(file);
        } else {
            System.out.println("5-File not found" + exhibitorDataModel.getName());
        }

        // The files section is hidden only when all five slots were empty; the adapter is still
        // attached, with an empty list in that case.
        if (filesWrapper.size() == 0) {
            rlFiles.setVisibility(View.GONE);
        }
        FileRecyclerAdapter adapter = new FileRecyclerAdapter(getActivity(), filesWrapper);
        fileRecyclerView.setAdapter(adapter);

        // The first border is hidden only when email, phone and note are all empty and getFiles()
        // is null; getFiles() is a separate field from the five slots above.
        if (TextUtils.isEmpty(exhibitorDataModel.getEmail()) && TextUtils.isEmpty(exhibitorDataModel
                .getPhone()) && TextUtils.isEmpty(exhibitorDataModel.getNote()) &&
                exhibitorDataModel.getFiles() == null) {
            mToolBarBorder1.setVisibility(View.GONE);

        }

        String booth = exhibitorDataModel.getBooth();


        mBoothImage = (ImageView) mView.findViewById(R.id.booth_image);
        mBoothId = (MontserratTextView) mView.findViewById(R.id.booth_id_0);
        // Booth views must be looked up before this call, since setBoothText writes to mBoothId
        // and mBoothLayout.
        setBoothText(booth);

        // Reads the theme again into a local that shadows the field. SRC_ATOP paints the theme
        // color over the icon's opaque pixels and keeps its transparency; with no theme stored,
        // the icon keeps the drawable from the layout.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String mainColor = PrefUtil.getString(getActivity(), "eventtheme");

            // Tint the booth icon with the event theme color
            Drawable image = getActivity().getResources().getDrawable(R.drawable.booth_icon);
            image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mainColor),
                    PorterDuff.Mode.SRC_ATOP));
            mBoothImage.setImageDrawable(image);
        }
        mBoothImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        mfb = (ImageView) mView.findViewById(R.id.exhibitor_fb);
        mlinkedin = (ImageView) mView.findViewById(R.id.exhibitor_linkedin);
        mtwitter = (ImageView) mView.findViewById(R.id.exhibitor_twitter);
        mgoogle = (ImageView) mView.findViewById(R.id.exhibitor_google);
        // Each social icon passes the matching URL from the model to openUrl; the checks below
        // hide any icon whose URL is null or empty.
        mfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(exhibitorDataModel.getFacebook());
            }
        });
        mlinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(exhibitorDataModel.getLinkedin());
            }
        });
        mtwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(exhibitorDataModel.getTwitter());
            }
        });

        if (TextUtils.isEmpty(exhibitorDataModel.getFacebook())) {
            mfb.setVisibility(View.GONE);

        } else {
            mfb.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(exhibitorDataModel.getTwitter())) {
            mtwitter.setVisibility(View.GONE);

        } else {
            mtwitter.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(exhibitorDataModel.getLinkedin())) {
            mlinkedin.setVisibility(View.GONE);

        } else {
            mlinkedin.setVisibility(View.VISIBLE);
        }

        mExihibitor_scroll_view = (LinearLayout) mView.findViewById(R.id
                .exihibitor_scroll_view);
        mExihibitor_detail_scrollView = (LinearLayout) mView.findViewById(R.id
                .exihibitor_detail_scrollView);
        mExibitorDetailBaner = (FrameLayout) mView.findViewById(R.id
                .exihibitor_details_banner);

        ImageView exihibitor_details_banner = (ImageView) mView.findViewById(R.id
                .exhibitorcoverimage);
        // The detail container is made visible only after all sections have been filled.
        mExihibitor_detail_scrollView.setVisibility(View.VISIBLE);

    }

    /**
     * An empty booth hides the whole booth block. Otherwise the id is sized by length: "A12" (3
     * characters) gets size 10, while "A123" (4 characters) gets size 7.
     */
    private void setBoothText(String booth) {
        if (TextUtils.isEmpty(booth)) {
            mBoothLayout.setVisibility(View.GONE);
        } else {
            mBoothId.setText(booth);
            if (booth.length() <= 3)
                mBoothId.setTextSize(10);
            else
                mBoothId.setTextSize(7);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.exihibitordetailscrollview, container, false);
        this.inflater = inflater;
        // The header content is inflated from a separate layout and handed to the
        // ParallaxScrollView before initView runs.
        ParallaxScrollView parallaxView = mView.findViewById(R.id.view);
        parallaxView.setParallaxView(getActivity().getLayoutInflater().inflate(R.layout
                .exhibitor_details, parallaxView, false));
        initView();
        return mView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bookmark icon belongs to the host activity, which is cast to BaseActivity; if the
        // cast or the lookup fails, the exception is swallowed and the icon gets no click handler.
        try {
            ((BaseActivity) getActivity()).mBookMarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A user without an app user id is sent to login and the state is left
                    // unchanged; otherwise the flag flips and the new state is saved.
                    if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                        isBookmark = !isBookmark;
                        updateBookMark(isBookmark);
                    } else {
                        QuaretroActivity.instance().displayLogin();
                    }
                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }
        // The stored state is loaded before the icon is drawn, so the icon matches the database
        // when the screen opens.
        checkIsBookMark();
        changeBookMark(isBookmark);
    }

    /**
     * Current bookmark state: set from the database by checkIsBookMark and flipped on each tap
     * before updateBookMark receives it.
     */
    boolean isBookmark = false;

    /**
     * The parameter shadows the field; true shows the filled icon and false the outline icon.
     * Errors, such as a host that is not a BaseActivity, are ignored.
     */
    private void changeBookMark(boolean isBookmark) {
        try {
            if (isBookmark) {
                ((BaseActivity) getActivity()).mBookMarkIcon.setImageResource(R.drawable
                        .grey_bookmark_01);
            } else {
                ((BaseActivity) getActivity()).mBookMarkIcon.setImageResource(R.drawable
                        .line_grey_bookmark);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Null until the first toggle; from then on it holds the object returned by
     * BookmarkHelper.updateBookMark, which later toggles pass back in.
     */
    Bookmark bookmark;

    /**
     * Redraws the icon first, then updates BookmarkHelper's local add or remove list and finally
     * calls updateBookMark with the REST service and the new state.
     */
    private void updateBookMark(boolean isBookMark) {
        changeBookMark(isBookMark);
        if (exhibitorDataModel != null) {
            // The concatenated id string is never empty, so this branch runs whenever an exhibitor
            // is present.
            if (!TextUtils.isEmpty("" + exhibitorDataModel.getExhibitorid())) {
                // An empty or non-numeric user id leaves -1; the event id below follows the same
                // rule.
                int userId = -1;
                if (!TextUtils.isEmpty(QuaretroApplication.getAppUserId())){
                    try {
                        userId = Integer.parseInt(QuaretroApplication.getAppUserId());
                    }catch (Exception e){
                        userId = -1;
                    }

                }
                int eventId = -1;
                if (!TextUtils.isEmpty(TalteTraApplication.EVENTID)){
                    try {
                        eventId = Integer.parseInt(TalteTraApplication.EVENTID);
                    }catch (Exception e){
                        eventId = -1;
                    }

                }
                String bookId = "" + exhibitorDataModel.getExhibitorid();
                DBAccessHelper.instance(QuaretroApplication.getAppContext());
                // The bookmark object is built only on the first toggle: id -1, empty created and
                // updated times, type "exhibitor" and the exhibitor id as its type id.
                if (bookmark == null) {
                    bookmark = new Bookmark();
                    bookmark.setBookmarkid(-1);
                    bookmark.setAppuserid(userId);
                    bookmark.setCreatedon("");
                    bookmark.setEventid(eventId);
                    bookmark.setUpdatedon("");
                    bookmark.setType(BookMarkTyp.EXHIBITOR.name().toLowerCase());
                    bookmark.setTypeid(Integer.parseInt(bookId));
                }

                String bookMarkName = String.valueOf(exhibitorDataModel.getExhibitorid());
                QuaretroApplication.getBookMarkHelper();
                // Adds or removes the exhibitor id string through the sponsor bookmark methods,
                // according to the new state.
                if (isBookmark) {
                    BookmarkHelper.instance().addSponsorBookmark(QuaretroApplication
                            .getAppContext(), bookMarkName);
                } else {
                    BookmarkHelper.instance().removeSponsorBookmark(bookMarkName);
                }

                // The returned bookmark replaces the cached one, so the next toggle passes on
                // whatever the helper returned.
                bookmark = BookmarkHelper.instance().updateBookMark(restApi,
                        QuaretroApplication.getAppContext(),
                        bookMarkName,
                        BookMarkTyp.EXHIBITOR.name().toLowerCase(),
                        bookmark, isBookmark);
            }
        }
    }

    /**
     * Looks up bookmarks of type "exhibitor" for this exhibitor id. The flag becomes true if any
     * returned entry has that type and false when the result is null or empty; with no exhibitor
     * loaded, the flag is left as it was.
     */
    private void checkIsBookMark() {
        if (exhibitorDataModel != null) {
            if (!TextUtils.isEmpty("" + exhibitorDataModel.getExhibitorid())) {
                DBAccessHelper accessHelper = DBAccessHelper.instance(QuaretroApplication
                        .getAppContext());
                String bookId = "" + exhibitorDataModel.getExhibitorid();
                Bookmarks bookmarks = accessHelper.getBookmarkByTypeById(BookMarkTyp.EXHIBITOR
                        .name().toLowerCase(), bookId);
                if (bookmarks != null && bookmarks.size() > 0) {
                    for (int i = 0; i < bookmarks.size(); i++) {
                        if (bookmarks.get(i).getType().equals(BookMarkTyp.EXHIBITOR.name()
                                .toLowerCase())) {
                            isBookmark = true;
                        }
                    }

                } else
                    isBookmark = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the visible lifecycle; onStop undoes it, so the bus never holds
        // this fragment after it stops.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart; each start is followed by one stop, so register and
        // unregister stay balanced.
        mBus.unregister(this);
    }

    public void openUrl(String url) {
    }

}
