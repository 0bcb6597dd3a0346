/*
 * Collects and saves a user's profile for the current event, with a layout built at run time from
 * that event's form definition. onCreate wires the Skip and Save buttons and calls
 * loadEventFormData, which fetches the newest form and passes its field list to callProfileApi.
 * callProfileApi fetches the user's record and saved answers, appends one inflated cell per field
 * to parent_layout, fills the cells, and rebuilds formFields, which Save later turns into a JSON
 * array of responses. Picking a picture runs a separate chain: a permission request, the Matisse
 * picker, UCrop cropping, showImage, uploadProfileImage, and a patch of the profile url. The view
 * fields are shared state that stays null until its cell is inflated, and Constant.ISNETWORKING is
 * a static shared with the rest of the app.
 */
package io.quaretro.csiro;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.arlib.floatingsearchview.util.Util;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.EventForms.EvenFormTestModelList;
import com.taltetra.quaretro.event.EventFormsOne.EvenFormTestModelListOne;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.PatchProfileResponsesWithoutImage;
import com.taltetra.quaretro.model.PatchProfileUrl;
import com.taltetra.quaretro.model.PatchShowEmail;
import com.taltetra.quaretro.model.PatchShowPhone;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.profile.AddEditUserInterestsActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.SwitchButton;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * Almost every view field below is assigned by findViewById only after its cell has been inflated
 * into parent_layout by callProfileApi or one of the add*View helpers. Code that touches a field
 * therefore depends on that field's form entry having been present in the last successful load.
 */
public class CreateProfileActivity2 extends AppCompatActivity {
    RelativeLayout profile_icon;
    RelativeLayout profile_image_rela;
    RelativeLayout social_rela;
    RelativeLayout institution_rela;
    RelativeLayout job_rela;
    RelativeLayout phone_rela;
    RelativeLayout bio_rela;
    RelativeLayout view11;
    RelativeLayout view111;
    RelativeLayout view1111;
    RelativeLayout viewnew1;
    /**
     * Container for the initials placeholder; it is shown when there is no picture and hidden once
     * a server or cropped picture is displayed in profile_image.
     */
    private RelativeLayout rl_prof;
    RelativeLayout first_view;
    RelativeLayout second_view;
    RelativeLayout main_rela;
    CardView card_rela;
    RelativeLayout delete_rela;
    MontserratTextView skip_btn;
    MontserratTextView save_btn;
    NestedScrollView scroll;
    RoundedImageView profile_image;
    private Toolbar mToolbar;
    private boolean isHideToolbarView = false;
    private ImageView user_pro_scan1;
    private ImageView user_profile_scanner;
    private MontserratTextView phone_edit_txt;
    private MontserratTextView phone_save_txt;

    ProgressBar pbar;
    private MontserratTextView name_txt;
    private MontserratTextView email_value;
    private MontserratTextView social_edit_txt;
    private MontserratTextView social_save_txt;
    private MontserratTextView social_hide_txt;
    private MontserratTextView instiution;
    private MontserratTextView inst_save_icon;
    ProgressBar progressBar;
    private MontserratTextView inst_edit_icon;
    private MontserratTextView jobtitleTv;
    private MontserratTextView job_txt;
    private MontserratTextView job_save_icon;
    private MontserratTextView job_edit_icon;
    private MontserratTextView biotitleTv;
    private MontserratTextView bio_edit_icon;
    private MontserratTextView bio_save_icon;
    private MontserratTextView phone_number_txt;
    private MontserratTextView facebook_label;
    private MontserratTextView link_label;
    private MontserratTextView twit_label;
    private MontserratTextView profile_title;
    private MontserratTextView profile_linkedinlink;
    private MontserratTextView profile_twitterlink;
    private MontserratTextView email_hide_txt,edit_icon,last_name_txt;
    private MontserratTextView hide_phone_txt;
    private MontserratTextView reason_attending;
    /**
     * The three social-link editors exist only when the form lists a facebook, linkedin or twitter
     * field; the save step reads each one only for the matching id.
     */
    private MontserratEditText profile_fb_link;
    private MontserratEditText profile_link_link;
    private MontserratEditText profile_twit_link;
    /**
     * Read by the Save click handler for last-name validation; assigned in addLastNameView.
     */
    private MontserratEditText last_name_edit;
    private MontserratEditText profile_email_id;
    /**
     * Phone editor from the phone cell; it is written from saved answers and read on save under
     * the "phonenumber" id.
     */
    private MontserratEditText phone_edit;
    private MontserratEditText profile_phone_number;
    private MontserratEditText inst_details;
    private MontserratEditText job_details;
    private MontserratEditText bio_details;
    private MontserratEditText reason_attending_deatails;
    private MontserratEditText responsibility_details;
    MontserratTextView prof_initials;
    KeyListener variable_profile_name;

    /**
     * Assigned only when the form has an "isnetworking" field; its listener keeps the preference,
     * the ResourceItem and Constant.ISNETWORKING in step.
     */
    private SwitchButton switchButton;

    RelativeLayout prog_rela;
    boolean isEditable=false;
   LinearLayout profile_linkedin_layout1;
    LinearLayout profile_twitter_layout1;
    LinearLayout profile_fb_layout;
    LinearLayout profile_linkedin_layout;
    LinearLayout profile_twitter_layout;
    /**
     * Blocks the screen during the profile save; it is built as non-cancelable, so only the save
     * callbacks can dismiss it.
     */
    ProgressDialog progressDialog;

    HashMap<String, Interest> mInterests = new HashMap<>();
    ArrayList<UserInterests> mUserInterests = new ArrayList<>();

    Uri my_uri = null;

    String date;
    boolean isFromLogin;
    ProgressBar hide_email_pbar,hide_phone_pbar,hide_socail_pbar;
    boolean isNameVisible=false;
    /**
     * Request code passed to Matisse.forResult; onActivityResult tells it apart from 234
     * (interests editor) and UCrop.REQUEST_CROP, so these codes must stay distinct.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;//请求码
    /**
     * Holds the interest chips built by buildInterest; it is found inside the interest cell.
     */
    FlowLayout flowlayout;
    String prof_url="";

    RestApi restApi;


    /**
     * Holds the local path of the picked file after a pick, then briefly the server path returned
     * by the upload while the url patch is built, and is reset to "" afterwards.
     */
    private String imagePath="";

    /**
     * Empty until a picture is picked, then "have". While it is non-empty, callProfileApi skips
     * loading the server picture, so a reload after editing interests does not replace the freshly
     * cropped image.
     */
    String image_choose="";
    ResourceItem mAppUser;
    Toolbar toolbar;
    ImageView logout,navigation_button;
    RelativeLayout prof_rela;
    LinearLayout mInterestAddLayout,mEmailLayou,mPhoneNumbLayou;
    /**
     * First-name editor from the first-name cell, read by the Save validation and by the save
     * request.
     */
    MontserratEditText name;
    MontserratEditText profession;
    /**
     * Every cell is appended to the end of this container, so the order of inflation in
     * callProfileApi is the order on screen; it is emptied before a reload.
     */
    LinearLayout parent_layout;

    /**
     * Each *FromServer flag is set to true when the form has a field with the matching id, and it
     * decides whether that field's cell is inflated; the code here only ever sets these flags to
     * true.
     */
    int networking = 0;
    boolean touch_networking = false;
    boolean networkingValueFromServer = false;
    boolean jobtitleFromServer = false;
    boolean companyFromSever = false;
    boolean facebookFromServer = false;
    boolean twitterFromServer = false;
    boolean linkedinFromServer = false;
    boolean numberFromServer = false;
    boolean bioValueFromServer = false;
    boolean interestValueFromServer = false;
    ImageView interest_add_arrow;
    private MontserratTextView interest_edit;

    String networkingValueFromServer1 = "";
    String jobtitleFromServer1 = "";
    String companyFromSever1 = "";
    String facebookFromServer1 = "";
    String twitterFromServer1 = "";
    String linkedinFromServer1 = "";
    String numberFromServer1 = "";
    String bioValueFromServer1 = "";
    MontserratTextView save;
    /**
     * Form fields whose order and membership decide the entries of the responses array sent on
     * save; callProfileApi rebuilds it after each successful load.
     */
    EvenFormTestModelList formFields = new EvenFormTestModelList();
    /**
     * Index of the last interest handled by buildInterest.
     */
    int pos = 0;

    /**
     * The empty body makes the system back key do nothing, so the screen is left only through goOn
     * after Skip or a successful save.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the static frame is set here; the form cells are added later, from the network
        // callbacks.
        setContentView(R.layout.profile_for_create_profile_screen);
        // The service is fetched again in most methods before use, so this first assignment only
        // matters for code that runs before those refetches.
        restApi=TalteTraAPI.getInstance().getService(RestApi.class);
        // The stored user id replaces the application-wide id only when it is not empty. Every
        // filter and patch below reads QuaretroApplication.APP_USER_ID.
        if(!PrefUtil.getString(getApplicationContext(),"userid").isEmpty())
            QuaretroApplication.APP_USER_ID=PrefUtil.getString(getApplicationContext(),"userid");

        parent_layout = findViewById(R.id.parent_layout);
        logout = findViewById(R.id.logout);
        toolbar = findViewById(R.id.toolbar_profile);
        prof_rela = findViewById(R.id.prof_rela);
        main_rela = findViewById(R.id.main_rela);
        skip_btn = findViewById(R.id.skip_btn);
        save_btn = findViewById(R.id.save_btn);
        main_rela = findViewById(R.id.main_rela);
        prog_rela = findViewById(R.id.prog_rela);
        // Built once and reused by every save; setCancelable(false) keeps a tap outside or the
        // back key from hiding it while a request is pending.
        progressDialog = new ProgressDialog(CreateProfileActivity2.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // getLayoutTransition() returns null unless the layout declares animated layout changes,
        // so this line relies on prof_rela having them; CHANGING makes size changes of existing
        // children animate too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ((ViewGroup) findViewById(R.id.prof_rela)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }


        // The stored theme must be a color string that Color.parseColor accepts, such as #RRGGBB;
        // any other non-empty value throws here and onCreate fails.
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {

            String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            // SRC_IN replaces the button background's color with the theme color but keeps the
            // shape's alpha, so rounded corners survive the tint.
            save_btn.getBackground().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
            // Skip becomes an outlined button: a 5 px corner radius and a 2 px stroke in the theme
            // color, with no fill color set, so the area behind shows through.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5);

            drawable.setStroke(2, Color.parseColor(themeColor));

            toolbar.setBackgroundColor(Color.parseColor(themeColor));
            skip_btn.setBackgroundDrawable(drawable);
            skip_btn.setTextColor(Color.parseColor(themeColor));
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // and is not translucent, so both flags are changed first; the call needs Lollipop or
            // later.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(themeColor));
            }
        }
        // Hides the keyboard and then calls onBackPressed, whose body is empty in this class.
        navigation_button =  findViewById(R.id.navigation_button);
        navigation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(CreateProfileActivity2.this);
                onBackPressed();
            }
        });

        // Skip leaves without any request, so nothing typed on the screen is sent.
        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });

        // Names are trimmed before the check, so a first name of only spaces counts as empty; the
        // first name is checked before the last name, and only one message is shown per tap.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // name and last_name_edit are assigned only when callProfileApi inflates their
                // cells after a successful load.
                if (name.getText().toString().trim().isEmpty()) {
                    showSnack();
                } else if (last_name_edit.getText().toString().trim().isEmpty()) {
                    showSnack12();
                } else {


                    // With networking on, the user confirms through a dialog whose Proceed button
                    // runs the same save; with networking off the save starts at once.
                    if (Constant.ISNETWORKING == 1) {

                        openProfileScanDialog();

                    } else {
                        updateValuesToServer();

                    }
                }


            }
        });


        // Starts the load chain; the content stays hidden behind prog_rela until the profile
        // response arrives with status 200.
        loadEventFormData();
    }

    /**
     * Sends the names, the email and one JSON entry for each field in formFields. Only the fields
     * listed in formFields are sent, and a field that is not handled below is left out.
     */
    private void updateValuesToServer() {
        // It is dismissed in the 200 branch, in the catch block and in onFailure.
        progressDialog.show();

        System.out.println("CreateProfileActivity1.updateValuesToServer");

        PatchProfileResponsesWithoutImage patchProfileResponsesWithoutImage = new PatchProfileResponsesWithoutImage();
        // Both ids come from preferences and are parsed outside the try block, so an empty or
        // non-numeric stored value throws NumberFormatException out of the click handler.
        patchProfileResponsesWithoutImage.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        patchProfileResponsesWithoutImage.setAppuserid(Integer.parseInt(PrefUtil.getString(getApplicationContext(), "userid")));
        patchProfileResponsesWithoutImage.setEmail(email_value.getText().toString().trim());
        patchProfileResponsesWithoutImage.setFirstname(name.getText().toString().trim());
        patchProfileResponsesWithoutImage.setLastname(last_name_edit.getText().toString().trim());
        patchProfileResponsesWithoutImage.setAccountdeleted(1);

        // Only the values 0 and 1 are mirrored into the preference; any other value leaves the
        // stored string unchanged.
        if (Constant.ISNETWORKING == 1) {
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
        }

        if (Constant.ISNETWORKING == 0) {
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
        }

        try {


            int[] vars = {100, 200, 300};
            JSONObject response;
            response = new JSONObject();
        JSONArray array = new JSONArray();

            // The entries follow the order of formFields, and ids without a branch are left out.
            // Example: formFields with ids [company, biography, interest] gives an array of two
            // objects, company then biography.
            if(formFields!=null && formFields.size()>0)
            {
                for (int i=0;i<formFields.size();i++) {
                    JSONObject ob =new JSONObject();
                    // Ids are matched ignoring case, so "Biography" and "biography" take the same
                    // branch. Each branch copies the field's definition and adds the current text
                    // of its editor as "value".
                    if(formFields.get(i).getId().equalsIgnoreCase("biography"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());
                        ob.put("maxlen",formFields.get(i).getMaxlen());
                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        // The value is sent untrimmed, unlike the first and last names.
                        ob.put("value",bio_details.getText().toString());
                        array.put(ob);
                    }else if(formFields.get(i).getId().equalsIgnoreCase("designation"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());
                        ob.put("maxlen",formFields.get(i).getMaxlen());
                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        ob.put("value",job_details.getText().toString());
                        array.put(ob);
                    }else if(formFields.get(i).getId().equalsIgnoreCase("company"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());
                        ob.put("maxlen",formFields.get(i).getMaxlen());
                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        ob.put("value",inst_details.getText().toString());
                        array.put(ob);
                    } else if(formFields.get(i).getId().equalsIgnoreCase("isnetworking"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());

                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        ob.put("value",Constant.ISNETWORKING);
                        array.put(ob);
                    }else if(formFields.get(i).getId().equalsIgnoreCase("phonenumber"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());
                        ob.put("maxlen",formFields.get(i).getMaxlen());
                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        // Every editor read in this loop belongs to a cell inflated by
                        // callProfileApi for the same form list that filled formFields, so each id
                        // handled here had its view created on the last load.
                        ob.put("value", phone_edit.getText().toString());
                        array.put(ob);
                    }else if(formFields.get(i).getId().equalsIgnoreCase("facebook"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());
                        ob.put("maxlen",formFields.get(i).getMaxlen());
                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        ob.put("value",profile_fb_link.getText().toString());
                        array.put(ob);
                    }else if(formFields.get(i).getId().equalsIgnoreCase("twitter"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());
                        ob.put("maxlen",formFields.get(i).getMaxlen());
                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        ob.put("value",profile_twit_link.getText().toString());
                        array.put(ob);
                    }else if(formFields.get(i).getId().equalsIgnoreCase("linkedin"))
                    {
                        ob.put("key",formFields.get(i).getKey());
                        ob.put("defaultfields",formFields.get(i).isDefaultfields());
                        ob.put("required",formFields.get(i).getRequired());
                        ob.put("maxlen",formFields.get(i).getMaxlen());
                        ob.put("label",formFields.get(i).getLabel());
                        ob.put("name",formFields.get(i).getName());
                        ob.put("id",formFields.get(i).getId());
                        ob.put("header",formFields.get(i).getHeader());
                        ob.put("taborder",formFields.get(i).getTaborder());
                        ob.put("value",profile_link_link.getText().toString());
                        array.put(ob);
                    }
                }
            }
            // The responses travel as one JSON string inside the patch object, not as a nested
            // array; the server receives text such as "[{\"key\":...,\"value\":...}]".
            patchProfileResponsesWithoutImage.setResponses(array.toString());


            // Wraps the single record in the request envelope the service expects.
            RequestModel<PatchProfileResponsesWithoutImage> requestModel = new RequestModel<>();
            requestModel.add(patchProfileResponsesWithoutImage);
            System.out.println(array.toString());
            System.out.println(array.toString());
            System.out.println(array.toString());
            System.out.println(array.toString());

            restApi=TalteTraAPI.getInstance().getService(RestApi.class);
            // Retrofit on Android runs these callbacks on the main thread, which is why the dialog
            // and the views are touched directly.
            restApi.updateProfileImageLessWithoutImageResponses(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only status 200 counts as saved and moves on through goOn; every other
                        // code shows the toast.
                        if(response.code()==200){
                        progressDialog.dismiss();

                        save_btn.setEnabled(true);
                        goOn();


                        }else{
                            Toast.makeText(CreateProfileActivity2.this, "Error while updating", Toast.LENGTH_SHORT).show();
                        }
                        // For an error status Retrofit leaves body() null, so this read throws and
                        // the catch below dismisses the dialog; after a 200 the body is read once
                        // and only logged.
                        Log.v("ppp", response.body().string());
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        save_btn.setEnabled(true);

                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // On a network failure the dialog is dismissed and Save re-enabled with no
                    // message, so the user can simply tap again.
                    progressDialog.dismiss();
                    save_btn.setEnabled(true);

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }



    }




    /**
     * Shown only when Constant.ISNETWORKING is 1. Cancel, a tap outside or back just close it and
     * nothing is saved; Proceed closes it first and then starts the save.
     */
    private void openProfileScanDialog() {
        final Dialog dialog = new Dialog(CreateProfileActivity2.this,R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.save_popup);
        dialog.show();
        View view = dialog.getWindow().getDecorView().findViewById(android.R.id.content);

        MontserratTextView dialogText =  dialog.findViewById(R.id.dialog_txt);
        MontserratTextView cancelButton =  dialog.findViewById(R.id.dialog_cancel);
        MontserratTextView proceedButton =  dialog.findViewById(R.id.dialog_proceed);

        System.out.println("Profile1Activity.openProfileScanDialog"+PrefUtil.getString(getApplicationContext(),"eventname"));

        // Uses the same optional theme color as onCreate, with the same requirement that it parse
        // as a color.
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {

            String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            cancelButton.setTextColor(Color.parseColor(themeColor));
            proceedButton.setTextColor(Color.parseColor(themeColor));

        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                updateValuesToServer();

            }
        });


    }




    /**
     * Any exception while building or showing the snackbar is swallowed, so a failure only loses
     * the message and does not stop the tap handling.
     */
    public void showSnack() {

        try {

            TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Please enter your first name", TSnackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.WHITE);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }catch(Exception e){}
    }

    /**
     * Same styling and swallowed exceptions as showSnack, with the last-name message.
     */
    public void showSnack12() {
        try{
            TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Please enter your last name", TSnackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.WHITE);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }catch(Exception e){

        }
    }

    /**
     * Example: a stored event id of 42 gives the filter "(eventid=42)". The order "formid DESC"
     * puts the highest formid first, so resource[0] is the newest form.
     */
    private void loadEventFormData() {

        restApi=TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.getEventFormData(filter, "formid DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {


                    // Only status 200 is handled; other codes and onFailure do nothing, which
                    // leaves the loading view up.
                    if (response.code() == 200) {

                        String responseData = response.body().string();
                        System.out.println("FirstActivity.onResponse" + responseData);
                        JSONObject responseObject = new JSONObject(responseData);
                        // An empty resource array makes getJSONObject(0) throw; the catch below
                        // swallows it and no cells are built.
                        JSONArray jsonArray = responseObject.getJSONArray("resource");
                        JSONObject resource = jsonArray.getJSONObject(0);
                        // formjson is a JSON document stored as a string inside the record, so it
                        // is parsed a second time into the field list.
                        String formResponse = resource.getString("formjson");
                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, an empty JSON array where an object is expected maps
                        // to null instead of failing the parse.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode resource1 = mapper.readTree(responseData).get("resource").get(0);
                        if (resource1.has("formjson")) {

                            Toast.makeText(CreateProfileActivity2.this, "have", Toast.LENGTH_SHORT).show();
                            EvenFormTestModelList eventFormTestModelList = mapper.readValue(formResponse, EvenFormTestModelList.class);
                            Toast.makeText(CreateProfileActivity2.this, eventFormTestModelList.size() + "", Toast.LENGTH_SHORT).show();
                            // Only a parsed form list reaches the profile load; without it the
                            // profile is never fetched.
                            callProfileApi(eventFormTestModelList);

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
     * Example: APP_USER_ID "7" and event id "42" give "(appuserid=7) and (eventid=42)". Device
     * details, the event id and the last-screen key are also sent with the request.
     */
    public void callProfileApi(EvenFormTestModelList eventFormModelList) {
        String filter = "(appuserid=" + QuaretroApplication.APP_USER_ID + ") and (eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";
        String appUserId=QuaretroApplication.APP_USER_ID;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        if (restApi != null) {
            Call<ResponseBody> call = restApi.profileDetails1(filter, Utils.getAlDeviceDetails(getApplicationContext()), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        System.out.println("thisProfile----> 2");
                        // The loading panel is swapped for the content before parsing, so a parse
                        // error after this point shows a partly built screen.
                        if (response.code() == 200) {
                            main_rela.setVisibility(View.VISIBLE);
                            prog_rela.setVisibility(View.GONE);

                            String responseData = response.body().string();

                            JSONObject responseObject = new JSONObject(responseData);
                            JSONArray jsonArray = responseObject.getJSONArray("resource");
                            JSONObject resource = jsonArray.getJSONObject(0);
                            // The saved answers are also a JSON string, parsed further down into
                            // EvenFormTestModelListOne.
                            String formResponse = resource.getString("responses");

                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = mapper.readTree(responseData);
                            System.out.println(jsonNode.toString());
                            JsonNode resource1 = jsonNode.get("resource").get(0);
                            // The whole record is mapped to ResourceItem, and the two related
                            // lists are mapped separately only when their keys are present.
                            ResourceItem resourceItem = mapper.readValue(resource1.toString(), ResourceItem.class);

                            if (resource1.has("interests_by_userinterests")) {
                                resourceItem.setInterests(mapper.readValue(resource1.get("interests_by_userinterests").toString(), Interests.class));
                            }
                            if (resource1.has("userinterests_by_appuserid")) {
                                resourceItem.setUserInterestsList(mapper.readValue(resource1.get("userinterests_by_appuserid").toString(), UserInterestsList.class));
                            }

                            // Records "profile" as the last screen and stores this record as the
                            // app user in the shared event data; showImage reads it back for the
                            // upload.
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "profile");
                            QuaretroApplication.getEventData().setAppUser(null);
                            QuaretroApplication.getEventData().setAppUser(resourceItem);


                            // Every cell, including the name, email and picture cells, is built
                            // only inside this block, so a form with no fields leaves those view
                            // fields unassigned.
                            if (eventFormModelList != null && eventFormModelList.size() > 0) {

                                // The first pass only sets flags; ids the chain does not know are
                                // ignored, and "interest" gets a cell but has no branch in the
                                // save step.
                                for (int i = 0; i < eventFormModelList.size(); i++) {
                                    if (eventFormModelList.get(i).getId().equalsIgnoreCase("isnetworking")) {
                                        networkingValueFromServer = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("biography")) {
                                        bioValueFromServer = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("designation")) {
                                        jobtitleFromServer = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("company")) {
                                        companyFromSever = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("interest")) {
                                        interestValueFromServer = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("phonenumber")) {
                                        numberFromServer = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("facebook")) {
                                        facebookFromServer = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("twitter")) {
                                        twitterFromServer = true;
                                    } else if (eventFormModelList.get(i).getId().equalsIgnoreCase("linkedin")) {
                                        linkedinFromServer = true;
                                    }
                                }

                                // Cells appear in this fixed order whatever the form's taborder:
                                // networking, public profile, picture, first name, last name,
                                // email, biography, company, job, interests, additional details,
                                // phone, facebook, linkedin, twitter.
                                if (networkingValueFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.turn_on_networking_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());
                                    // findViewById searches the whole activity; after a reload the
                                    // old cells have been removed, so each id matches only the
                                    // cell just added.
                                    switchButton = (SwitchButton) findViewById(R.id.notifications_settings);
                                    switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            touch_networking = true;

                                            // Checking on stores "1", tints the track with the
                                            // theme color when one is set, and sets the model and
                                            // the static to 1; checking off stores "0" and uses a
                                            // fixed light gray.
                                            if (isChecked) {
                                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");

                                                if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {

                                                    String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
                                                    switchButton.getBackDrawable().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
                                                }
                                                resourceItem.setIsnetworking(1);
                                                Constant.ISNETWORKING = 1;
                                            } else {
                                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                                resourceItem.setIsnetworking(0);
                                                Constant.ISNETWORKING = 0;
                                                switchButton.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);

                                            }

                                        }
                                    });
                                }
                                // The picture, first-name, last-name and email cells do not depend
                                // on the form's ids; they are added whenever the form has at least
                                // one field.
                                addProfileImageView();
                                addNameView();
                                addLastNameView();

                                addEmailView();


                                if (bioValueFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.bio_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());

                                    bio_details = (MontserratEditText) findViewById(R.id.bio_details);
                                    // Starts empty. It is overwritten below whenever a saved
                                    // "biography" response exists.
                                    bio_details.setText("");
                                }

                                // The company cell keeps its label and editor; the editor is
                                // filled later from a saved "company" answer.
                                if (companyFromSever) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.company_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());
                                    instiution = (MontserratTextView) findViewById(R.id.instiution);
                                    inst_details = (MontserratEditText) findViewById(R.id.inst_details);

                                }

                                // The job cell's editor is read on save under the "designation"
                                // id.
                                if (jobtitleFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.job_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());
                                    job_txt = (MontserratTextView) findViewById(R.id.job_txt);
                                    job_details = (MontserratEditText) findViewById(R.id.job_details);

                                }

                                // The chips come from the interests relation of the record;
                                // tapping the row opens the interests editor with request code
                                // 234, and its OK result triggers a full rebuild in
                                // onActivityResult.
                                if (interestValueFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.interest_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());

                                    flowlayout = findViewById(R.id.flexbox);
                                    mInterestAddLayout = (LinearLayout) findViewById(R.id.profile_interest_layout);
                                    buildInterest(resourceItem);
                                    mInterestAddLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), AddEditUserInterestsActivity.class);
                                            startActivityForResult(intent, 234);
                                        }
                                    });

                                }
                                // A cell with no bound views, always placed between the interests
                                // cell and the phone cell.
                                addAdditionalView();
                                // Besides the editor, the phone cell holds a Hide/Show toggle that
                                // patches the user's phone visibility on the server.
                                if (numberFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.phone_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());
                                    phone_number_txt = (MontserratTextView) findViewById(R.id.phone_number_txt);
                                    hide_phone_txt = (MontserratTextView) findViewById(R.id.hide_phone_txt);
                                    hide_phone_pbar = (ProgressBar) findViewById(R.id.hide_phone_pbar);
                                    phone_edit = (MontserratEditText) findViewById(R.id.phone_edit);

                                    // The toggle label and its spinner follow the theme color when
                                    // one is stored.
                                    if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {

                                        String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
                                        hide_phone_txt.setTextColor(Color.parseColor(themeColor));
                                        hide_phone_pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.MULTIPLY);

                                    }

                                    hide_phone_txt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The label names the action on offer: "Hide" means
                                            // the number is shown now, so the tap sends show_phone
                                            // 0. The spinner replaces the label while the request
                                            // runs, which also stops a second tap.
                                            if (hide_phone_txt.getText().toString().equalsIgnoreCase("Hide")) {
                                                hide_phone_pbar.setVisibility(View.VISIBLE);
                                                hide_phone_txt.setVisibility(View.GONE);
                                                PatchShowPhone patchShowPhoneModel = new PatchShowPhone();
                                                patchShowPhoneModel.setShow_phone(0);
                                                // APP_USER_ID must hold a number, or parseInt throws
                                                // inside the click handler.
                                                patchShowPhoneModel.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));


                                                final RequestModel<PatchShowPhone> requestModel = new RequestModel<>();
                                                requestModel.add(patchShowPhoneModel);
                                                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                                                restApi.patchShowPhone(requestModel).enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                        try {
                                                            // The label flips only after a 200; any other code
                                                            // restores the previous label. onFailure leaves the
                                                            // spinner showing and the label hidden.
                                                            if (response.code() == 200) {
                                                                hide_phone_pbar.setVisibility(View.GONE);
                                                                hide_phone_txt.setText("Show");
                                                                hide_phone_txt.setVisibility(View.VISIBLE);

                                                                Log.v("ppp", response.body().string());
                                                            } else {

                                                                hide_phone_pbar.setVisibility(View.GONE);
                                                                hide_phone_txt.setText("Hide");
                                                                hide_phone_txt.setVisibility(View.VISIBLE);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                    }
                                                });
                                            } else {
                                                // Mirror of the branch above: it sends show_phone 1,
                                                // and on success the label becomes "Hide" again.
                                                hide_phone_pbar.setVisibility(View.VISIBLE);
                                                hide_phone_txt.setVisibility(View.GONE);
                                                PatchShowPhone patchShowPhoneModel = new PatchShowPhone();
                                                patchShowPhoneModel.setShow_phone(1);
                                                patchShowPhoneModel.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));


                                                final RequestModel<PatchShowPhone> requestModel = new RequestModel<>();
                                                requestModel.add(patchShowPhoneModel);
                                                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                                                restApi.patchShowPhone(requestModel).enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                        try {
                                                            if (response.code() == 200) {
                                                                hide_phone_pbar.setVisibility(View.GONE);
                                                                hide_phone_txt.setText("Hide");
                                                                hide_phone_txt.setVisibility(View.VISIBLE);

                                                                Log.v("ppp", response.body().string());
                                                            } else {

                                                                hide_phone_pbar.setVisibility(View.GONE);
                                                                hide_phone_txt.setText("Show");
                                                                hide_phone_txt.setVisibility(View.VISIBLE);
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


                                }

                                // The facebook editor is filled from a saved "facebook" answer and
                                // read back on save.
                                if (facebookFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.facebook_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());

                                    facebook_label = (MontserratTextView) findViewById(R.id.facebook_label);
                                    profile_fb_link = (MontserratEditText) findViewById(R.id.profile_fb_link);


                                }

                                // The linkedin editor's field is profile_link_link, matched to the
                                // "linkedin" id on both load and save.
                                if (linkedinFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.linkedin_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());

                                    profile_link_link = (MontserratEditText) findViewById(R.id.profile_link_link);
                                    link_label = (MontserratTextView) findViewById(R.id.link_label);


                                }

                                // The twitter editor is matched to the "twitter" id on both load
                                // and save.
                                if (twitterFromServer) {
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View addView = inflater.inflate(R.layout.twitter_cell, null);
                                    parent_layout.addView(addView, parent_layout.getChildCount());

                                    profile_twit_link = (MontserratEditText) findViewById(R.id.profile_twit_link);
                                    twit_label = (MontserratTextView) findViewById(R.id.twit_label);

                                }

                            }

                            // TextUtils.isEmpty covers both null and "", so an absent email leaves
                            // the text view as inflated.
                            if (!TextUtils.isEmpty(resourceItem.getEmail())) {
                                email_value.setText(resourceItem.getEmail());

                            }

                            // Same convention as the toggles: a visible email offers "Hide".
                            // email_hide_txt exists whenever the form block ran, since the email
                            // cell does not depend on the ids.
                            if (resourceItem.isShow_email()) {
                                email_hide_txt.setText("Hide");

                            } else {
                                email_hide_txt.setText("Show");

                            }
                            // hide_phone_txt exists only if the form has a "phonenumber" field,
                            // so the label is set only when that cell was inflated.
                            if (hide_phone_txt != null) {
                                if (resourceItem.isShow_phone()) {
                                    hide_phone_txt.setText("Hide");

                                } else {
                                    hide_phone_txt.setText("Show");

                                }
                            }


                            // A picture picked during this visit takes precedence over the stored
                            // one; only with image_choose empty is the server picture or the
                            // initials shown.
                            if (image_choose.isEmpty())

                            {

                                prof_url = resourceItem.getProfileurl();
                                if (resourceItem.getProfileurl() != null && !resourceItem.getProfileurl().equals("")) {
                                    String apiKey = "?api_key=YOUR_API_KEY";
                                    String url = "https://api.quaretro.example/api/v2/files/" + resourceItem.getProfileurl() + apiKey;
                                    // On success the picture is shown and the initials hidden;
                                    // onError is empty, so the placeholder stays in profile_image.
                                    Picasso.with(getApplicationContext()).load(url).placeholder(R.drawable.placeholder)
                                            .into(profile_image, new com.squareup.picasso.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    profile_image.setVisibility(View.VISIBLE);
                                                    rl_prof.setVisibility(View.GONE);


                                                }

                                                @Override
                                                public void onError() {


                                                }
                                            });


                                } else {

                                    // With no stored url, the initials derived from the username
                                    // are shown with a trailing dot.
                                    rl_prof.setVisibility(View.VISIBLE);
                                    profile_image.setVisibility(View.GONE);
                                    prof_initials.setText(new Utils().getInitialsFromFullname(resourceItem.getUsername()) + ".");

                                }
                            }

                            // The names are written on every load, so a reload after editing
                            // interests replaces any unsaved name edits with the server values.
                            name.setText(resourceItem.getFirstname());
                            last_name_edit.setText(resourceItem.getLastname());


                            if (eventFormModelList != null && eventFormModelList.size() > 0) {

                                Toast.makeText(CreateProfileActivity2.this, "have event form data", Toast.LENGTH_SHORT).show();
                                ObjectMapper mapper1 = new ObjectMapper();
                                mapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                // The saved answers parse into a second model type whose items
                                // carry a value.
                                EvenFormTestModelListOne eventFormTestModelListOne = mapper1.readValue(formResponse, EvenFormTestModelListOne.class);

                                if (eventFormTestModelListOne != null && eventFormTestModelListOne.size() > 0) {

                                    for (int i = 0; i < eventFormTestModelListOne.size(); i++) {
                                        // Each saved value goes into the editor of its id; ids are
                                        // matched ignoring case, and an unknown id is skipped.
                                        if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("biography")) {
                                            bio_details.setText(eventFormTestModelListOne.get(i).getValue());

                                        } else if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("designation")) {
                                            job_details.setText(eventFormTestModelListOne.get(i).getValue());

                                        } else if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("company")) {
                                            inst_details.setText(eventFormTestModelListOne.get(i).getValue());

                                        } else if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("isnetworking")) {
                                            // Null, an empty string or the literal "null" gives 0.
                                            // A numeric value is parsed first, but only "1" keeps
                                            // 1 and checks the switch; "2" parses, then is
                                            // replaced by 0 and the switch is unchecked. A
                                            // non-numeric value such as "yes" throws, and the
                                            // catch ends the remaining setup.
                                            if (eventFormTestModelListOne.get(i).getValue() != null && !eventFormTestModelListOne.get(i).getValue().isEmpty() && !eventFormTestModelListOne.get(i).getValue().equalsIgnoreCase("null")) {
                                                Constant.ISNETWORKING = Integer.parseInt(eventFormTestModelListOne.get(i).getValue());


                                                if (eventFormTestModelListOne.get(i).getValue().equalsIgnoreCase("1")) {
                                                    switchButton.setChecked(true);
                                                    Constant.ISNETWORKING = 1;
                                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                                } else {
                                                    switchButton.setChecked(false);
                                                    Constant.ISNETWORKING = 0;
                                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                                }

                                            } else {
                                                Constant.ISNETWORKING = 0;
                                            }

                                        } else if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("phonenumber")) {
                                            phone_edit.setText(eventFormTestModelListOne.get(i).getValue());

                                        } else if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("facebook")) {
                                            profile_fb_link.setText(eventFormTestModelListOne.get(i).getValue());

                                        } else if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("twitter")) {
                                            profile_twit_link.setText(eventFormTestModelListOne.get(i).getValue());

                                        } else if (eventFormTestModelListOne.get(i).getId().equalsIgnoreCase("linkedin")) {
                                            profile_link_link.setText(eventFormTestModelListOne.get(i).getValue());

                                        }

                                    }


                                }
                                // The rebuild runs whenever the form has entries. If no saved
                                // responses are present, formFields is filled from the form alone.
                                if (eventFormModelList.size() > 0){

                                    // Rebuilds the list that the save step walks, and the contents
                                    // of formFields are exactly what gets sent back later.
                                    formFields.clear();
                                // The first pass adds each form field once per saved answer with
                                // the same id, in form order. Example: form [biography, company,
                                // twitter] with saved [twitter] gives [twitter]. A field saved
                                // twice is added twice here.
                                for (int i=0; i<eventFormModelList.size(); i++){

                                    String id = eventFormModelList.get(i).getId();

                                    for (int j=0; eventFormTestModelListOne != null && j<eventFormTestModelListOne.size(); j++){

                                        if (id.equalsIgnoreCase(eventFormTestModelListOne.get(j).getId())){
                                            formFields.add(eventFormModelList.get(i));

                                            System.out.println("Profile1Activity.onResponse===========added");
                                        }else{
                                            System.out.println("Profile1Activity.onResponse===========not ****   added");

                                        }

                                    }

                                }

                                // The second pass appends, in form order, the fields with no saved
                                // answer, which finishes the example as [twitter, biography,
                                // company]. contains() is checked against the same instances taken
                                // from the form list, so fields added in the first pass are not
                                // added again.
                                for (int i=0; i<eventFormModelList.size(); i++){
                                    String new_one = eventFormModelList.get(i).getId();

                                    if (!formFields.contains(eventFormModelList.get(i))){
                                        formFields.add(eventFormModelList.get(i));

                                    }
                                }


                                    Toast.makeText(CreateProfileActivity2.this, ""+formFields.size(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        } else {
                            // A non-200 profile response leaves the loading panel up and only
                            // shows this message.
                            showSnack2();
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
     * Called once per load; the email itself is a read-only text view, and the cell's Hide/Show
     * toggle patches the email visibility.
     */
    private void addEmailView() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.email_cell, null);
        parent_layout.addView(addView, parent_layout.getChildCount());

        email_hide_txt = (MontserratTextView) findViewById(R.id.email_hide_txt);
        email_value = (MontserratTextView) findViewById(R.id.email_value);
        hide_email_pbar = (ProgressBar) findViewById(R.id.hide_email_pbar);

        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {

            String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            email_hide_txt.setTextColor(Color.parseColor(themeColor));
            hide_email_pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.MULTIPLY);

        }

        email_hide_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same label convention as the phone toggle: "Hide" sends show_email 0. The
                // spinner hides the label until the response arrives.
                if (email_hide_txt.getText().toString().equalsIgnoreCase("Hide")) {
                    hide_email_pbar.setVisibility(View.VISIBLE);
                    email_hide_txt.setVisibility(View.GONE);
                    PatchShowEmail patchShowEmailModel = new PatchShowEmail();
                    patchShowEmailModel.setShow_email(0);
                    patchShowEmailModel.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));


                    final RequestModel<PatchShowEmail> requestModel = new RequestModel<>();
                    requestModel.add(patchShowEmailModel);
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    restApi.patchShowEmail(requestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // The label flips only on a 200; any other code restores it, and
                                // onFailure leaves the spinner in place.
                                if (response.code() == 200) {
                                    hide_email_pbar.setVisibility(View.GONE);
                                    email_hide_txt.setText("Show");
                                    email_hide_txt.setVisibility(View.VISIBLE);

                                    Log.v("ppp", response.body().string());
                                } else {

                                    hide_email_pbar.setVisibility(View.GONE);
                                    email_hide_txt.setText("Hide");
                                    email_hide_txt.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                } else {
                    // Mirror branch: it sends show_email 1 and shows "Hide" after a 200.
                    hide_email_pbar.setVisibility(View.VISIBLE);
                    email_hide_txt.setVisibility(View.GONE);
                    PatchShowEmail patchShowEmailModel = new PatchShowEmail();
                    patchShowEmailModel.setShow_email(1);
                    patchShowEmailModel.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));


                    final RequestModel<PatchShowEmail> requestModel = new RequestModel<>();
                    requestModel.add(patchShowEmailModel);
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    restApi.patchShowEmail(requestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    hide_email_pbar.setVisibility(View.GONE);
                                    email_hide_txt.setText("Hide");
                                    email_hide_txt.setVisibility(View.VISIBLE);

                                    Log.v("ppp", response.body().string());
                                } else {

                                    hide_email_pbar.setVisibility(View.GONE);
                                    email_hide_txt.setText("Show");
                                    email_hide_txt.setVisibility(View.VISIBLE);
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
    }

    /**
     * Unlike the two name snackbars, this one is not wrapped in a try block, so a styling error
     * propagates into the caller's catch.
     */
    private void showSnack2() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Please try again later", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * At most seven interests become chips, followed by a "+N" chip for the rest. Example: 10
     * interests gives chips 0 to 6 and then "+3"; exactly 7 gives seven chips and no counter.
     */
    private void buildInterest(ResourceItem item) {
        flowlayout.removeAllViews();
        if (item.getInterests().size() > 0) {
            for (int i = 0; i < item.getInterests().size(); i++) {
                // pos ends as the index of the last chip added.
                pos = i;
                addInterest(item.getInterests().get(i).getInterest(), true, i);
                // Stopping at index 6 is what limits the list to seven chips; the counter below
                // then covers sizes above 7.
                if (i == 6)
                    break;
            }
        }

        if (item.getInterests().size() > 7) {
            addInterest("+" + (item.getInterests().size() - 7), true, 7);
        }

    }

    /**
     * Adds a static cell with no view lookups; its position depends on when callProfileApi calls
     * it.
     */
    private void addAdditionalView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.additional_detail_cell, null);
        parent_layout.addView(addView, parent_layout.getChildCount());
    }

    /**
     * Each call appends one chip at the end of flowlayout, so the order of calls is the display
     * order; the spacing is set again on every call.
     */
    private void addInterest(String interest, boolean isChecked, final int pos) {
        TextView label = buildLabel(interest);

        flowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        flowlayout.addView(label);
        flowlayout.setChildSpacing(10);
    }

    /**
     * The font is loaded from the app's assets on each call. A stored theme colors the text, the
     * size is 12 sp, and the padding is 10 dp by 5 dp, converted to pixels.
     */
    private TextView buildLabel(String text) {
        TextView tv = new TextView(getApplicationContext());
        tv.setText(text);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.ttf");
        tv.setTypeface(typeface);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            tv.setTextColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setBackgroundResource(R.drawable.label_bg);
        tv.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        return tv;
    }

    /**
     * Adds the public-profile header and then the picture cell, so the header sits above it;
     * tapping the picture area starts the permission request and the picker.
     */
    private void addProfileImageView() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.public_profile_cell, null);
        parent_layout.addView(addView, parent_layout.getChildCount());

        LayoutInflater inflater2 = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View addView2 = inflater2.inflate(R.layout.profile_image_cell, null);
        parent_layout.addView(addView2, parent_layout.getChildCount());

        profile_image_rela = (RelativeLayout) findViewById(R.id.profile_image_rela);
        profile_image = (RoundedImageView) findViewById(R.id.profile_image);
        rl_prof = (RelativeLayout) findViewById(R.id.rl_prof);
        prof_initials = (MontserratTextView) findViewById(R.id.prof_initials);
        profile_icon = (RelativeLayout) findViewById(R.id.profile_icon);


        profile_image_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // RxPermissions emits true only when both storage and camera are granted; a single
                // denial shows the toast instead of opening the picker.
                new RxPermissions(CreateProfileActivity2.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Boolean aBoolean) {
                                if (aBoolean) {
                                    // Images only, with in-picker capture saved through the
                                    // FileProvider authority of the package name plus ".provider",
                                    // which has to match the provider declared for the app. Up to
                                    // 9 items can be selected, but only the first is used in
                                    // onActivityResult.
                                    Matisse.from(CreateProfileActivity2.this)
                                            .choose(MimeType.ofImage())
                                            .countable(true)
                                            .capture(true)//是否提供拍照功能
                                            .captureStrategy(new CaptureStrategy(true, getApplicationContext().getApplicationContext().getPackageName() + ".provider"))//存储到哪里
                                            .maxSelectable(9)
                                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d))
                                            .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideEngine())
                                            .setOnSelectedListener(new OnSelectedListener() {
                                                @Override
                                                public void onSelected(
                                                        @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                                }
                                            })
                                            .originalEnable(true)
                                            .maxOriginalSize(10)
                                            .setOnCheckedListener(new OnCheckedListener() {
                                                @Override
                                                public void onCheck(boolean isChecked) {
                                                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                                }
                                            })
                                            .forResult(REQUEST_CODE_CHOOSE);
                                } else {

                                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                System.out.print(e);

                            }

                            @Override
                            public void onComplete() {
                                System.out.print("complete");

                            }
                        });

            }
        });

    }

    /**
     * Inflates the last-name cell and binds last_name_edit, which the Save validation reads.
     */
    private void addLastNameView() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.last_name_cell, null);
        parent_layout.addView(addView, parent_layout.getChildCount());

        last_name_txt = (MontserratTextView) findViewById(R.id.last_name_txt);
        last_name_edit = (MontserratEditText) findViewById(R.id.last_name_edit);
    }

    /**
     * Inflates the first-name cell and binds name, read by the Save validation and by the save
     * request.
     */
    private void addNameView() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.first_name_cell, null);
        parent_layout.addView(addView, parent_layout.getChildCount());

        name_txt = (MontserratTextView) findViewById(R.id.name_txt);
        name = (MontserratEditText) findViewById(R.id.name);
    }

    // 在onActivityResult()中得到返回用户选择的图片的Uri， Type属性是gal代表用户在本地选取图片，否则则是拍照
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick marks image_choose first, so any later reload keeps the picked image
        // instead of the server one.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {

             image_choose="have";
            List<Uri> mSelected = new ArrayList<>();
            mSelected = data.getParcelableArrayListExtra("extra_result_selection");
            // The "type" extra must be present, since it is compared without a null check.
            String img_type = data.getStringExtra("type");
            if (img_type.equalsIgnoreCase("gal")) {

                List<String> mSelected2 = new ArrayList<>();

                if (mSelected != null) {

                    // Every pass resolves the first selected uri, so the list holds copies of one
                    // path and only the first selection is ever used.
                    for (int i = 0; i < mSelected.size(); i++) {
                        String path = PathUtils.getPath(getApplicationContext(), Uri.parse(data.getParcelableArrayListExtra("extra_result_selection").get(0).toString()));
                        mSelected2.add(path);


                    }
                }



                // An empty selection makes get(0) throw outside the try block.
                imagePath=(mSelected2.get(0));

            }
            else{
                // A camera capture returns a file path, so no uri resolution is needed.
                imagePath=(String.valueOf(data.getParcelableArrayListExtra("extra_result_selection_path").get(0)));
            }

            try {

                // Example: a file ending in "photo.JPG" yields the extension "JPG", which passes
                // the case-insensitive check below.
                Uri userResult = Uri.fromFile(new File(imagePath));
                String type = MimeTypeMap.getFileExtensionFromUrl(userResult.toString());
                System.out.println("Profile1Activity.onActivityResult" + type);
                // Only these extensions, compared without case, go on to cropping. Other files are
                // silently ignored.
                if(type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("bmp") || type.equalsIgnoreCase("webp") || type.equalsIgnoreCase("heic") || type.equalsIgnoreCase("heif")) {
                    // The crop output goes to a new cache file named from the current time in
                    // milliseconds, so successive crops do not overwrite each other.
                    openCropActivity(userResult, Uri.fromFile(new File(getApplicationContext().getCacheDir(), "IMG_" + System.currentTimeMillis())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            showImage(resultUri);
        }else if (requestCode == 234 && resultCode == RESULT_OK) {

            Toast.makeText(this, "intereer", Toast.LENGTH_SHORT).show();
            parent_layout.removeAllViews();
            loadEventFormData();
        }


    }

    /**
     * The cropped file is shown at once from its local uri, and the upload follows; uri.getPath()
     * works because the crop output is a file uri in the cache directory.
     */
    private void showImage(Uri uri) {
        rl_prof.setVisibility(View.GONE);
        profile_image.setVisibility(View.VISIBLE);
        System.out.println("Profile1Activity.showImage uri ..." + uri);
        System.out.println("Profile1Activity.showImage uri ...////" + imagePath);

        Picasso.with(getApplicationContext()).load(uri).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(profile_image);

                // Uses the app user stored by callProfileApi, so a profile load must have
                // succeeded before a picture is uploaded.
                uploadProfileImage(uri.getPath(), QuaretroApplication.getEventData().getAppUser());
    }
    private void openCropActivity(Uri sourceUri, Uri destinationUri) {
        UCrop.Options options = new UCrop.Options();

        //Hide the grid line
        options.setShowCropGrid(false);

        //Hide the bottom crop controls
        options.setHideBottomControls(true);

        //Set the image compression format, lossless compression (PNG) or lossy compression (JPEG)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        //Toolbar widget color
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));

        //Toolbar color
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));

        // The result is a 1:1 square no larger than 700 by 700 pixels, and start(this) delivers it
        // to onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(700, 700)
                //Aspect ratio
                .withAspectRatio(1f, 1f)
                //Init options
                .withOptions(options)
                .start(this);
    }

    public void uploadProfileImage(String url, ResourceItem appUser) {
        // Without a connection the method returns silently and the picture stays only on the
        // device.
        if (Internet_Conectivity.isConnected()) {
            File myFile = new File(url);
            // The file content is encoded by ChatUtils and sent under the server path
            // "quaretro/images/" plus the local file name.
            ImageModel imageModel = new ImageModel("file", true, new ChatUtils().encodeImage1(getApplicationContext(), myFile.getAbsolutePath()), "quaretro/images/" + myFile.getName());
            RequestModel<ImageModel> requestModel = new RequestModel<>();
            requestModel.add(imageModel);
            restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The body is read before the status check; an error status leaves body()
                        // null, so this throws and is caught.
                        String responseData = response.body().string();
                        // Only 201 counts as uploaded; the first resource's path then becomes
                        // imagePath for the url patch.
                        if (response.code() == 201) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = mapper.readTree(responseData);
                            System.out.print("jhjhjhh===" + jsonNode);

                            System.out.print("jhjhjhh===" + responseData);
                            imagePath = ((ObjectNode) jsonNode).get("resource").get(0).get("path").asText();
                            // The patch copies imagePath into its model before returning, so
                            // clearing the field on the next line does not affect the request
                            // already built.
                            updateValuesToServer(appUser);
                            imagePath = "";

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
     * Patches only the picture url for this event and user, using the server path left in
     * imagePath by uploadProfileImage.
     */
    private void updateValuesToServer(ResourceItem mAppUser) {

                PatchProfileUrl patchProfileUrlAndVisibility = new PatchProfileUrl();
                // The event id is parsed from preferences and the user id from APP_USER_ID; either
                // being non-numeric throws out of the upload callback into its catch.
                patchProfileUrlAndVisibility.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
                patchProfileUrlAndVisibility.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
                patchProfileUrlAndVisibility.setProfileurl(imagePath);

                String token = "(eventid=356)&&(appuserid=" + QuaretroApplication.APP_USER_ID + ")";
                RequestModel<PatchProfileUrl> requestModel = new RequestModel<>();
                requestModel.add(patchProfileUrlAndVisibility);
                restApi=TalteTraAPI.getInstance().getService(RestApi.class);
                restApi.updateProfileImageUrl(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // Success only shows a toast; failures and other codes are not
                            // reported to the user.
                            if(response.code()==200){
                             Toast.makeText(CreateProfileActivity2.this, "ImageUPdatedx", Toast.LENGTH_SHORT).show();
                                Log.v("ppp",response.body().string());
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
     * After Save or Skip the event opens: through the launcher while the event is not loaded yet,
     * else its home, clearing the sign-in screens.
     */
    private void goOn() {
        if (PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            CommonHelperClass.navigateWithClearTask(this, QuaretroLauncherActivity.class);
        } else {
            CommonHelperClass.navigateWithClearTask(this, QuaretroActivity.class);
        }
    }
}
