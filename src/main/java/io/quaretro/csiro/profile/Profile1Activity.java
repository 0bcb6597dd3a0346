/*
 * Loads the event's newest profile form and the user's profile, then builds the screen from cells
 * inflated into parent_layout and saves the user's edits. Loading is a chain: loadEventFormData
 * parses the form's fields, callProfileApi fetches the profile with its interests, and buildForm
 * adds the cells, fills them and keeps references to the optional fields it created, leaving the
 * others null. Constant.ISNETWORKING is shared state: set from the profile, possibly overridden by
 * a saved response, changed by the switch and read when saving. A picture change runs picker,
 * crop, upload, then a patch of the profile URL; a changed set of interests reruns the whole load.
 */
package io.quaretro.csiro.profile;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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

import com.androidadvance.topsnackbar.TSnackbar;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.EventForms.EvenFormTestModelList;
import com.taltetra.quaretro.event.EventForms.EventFormsTestModel;
import com.taltetra.quaretro.event.EventFormsOne.EvenFormTestModelListOne;
import com.taltetra.quaretro.event.EventFormsOne.EventFormsTestModelOne;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.PatchProfileResponsesWithoutImage;
import com.taltetra.quaretro.model.PatchProfileUrl;
import com.taltetra.quaretro.model.PatchShowEmail;
import com.taltetra.quaretro.model.PatchShowPhone;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatUtils;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * The user's own profile, opened from the social wall when the user taps their own picture. The
 * fields are those of the event's profile form (event_forms): always the picture, first and last
 * name and e-mail, and as the form asks, the networking switch, biography, company, job title,
 * interests, phone, Facebook, LinkedIn and Twitter. The e-mail's and phone's visibility and a new
 * picture are saved at once; Save sends the names, the e-mail and one response per form field
 * (asking first when networking is on) and closes the screen.
 */
public class Profile1Activity extends AppCompatActivity {
    /**
     * Request code of the picture picker, matched in onActivityResult.
     */
    static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Request code of the interests screen; its RESULT_OK reloads the form.
     */
    static final int REQUEST_CODE_INTERESTS = 234;

    RestApi restApi;
    RelativeLayout prof_rela;
    RelativeLayout main_rela;
    RelativeLayout prog_rela;
    LinearLayout parent_layout;
    Toolbar toolbar;
    protected ImageView navigation_button;
    protected MontserratTextView skip_btn;
    MontserratTextView save_btn;
    ProgressDialog progressDialog;

    /**
     * The event's form fields as last loaded; Save sends one response for each handled field.
     */
    EvenFormTestModelList formFields = new EvenFormTestModelList();
    /**
     * The loaded profile; buildForm fills the cells from it, and the switch and the picture upload
     * update it.
     */
    ResourceItem resourceItem;

    MontserratEditText name;
    MontserratEditText last_name_edit;
    MontserratEditText bio_details;
    MontserratEditText inst_details;
    MontserratEditText job_details;
    MontserratEditText phone_edit;
    MontserratEditText profile_fb_link;
    MontserratEditText profile_link_link;
    MontserratEditText profile_twit_link;
    MontserratTextView email_value;
    MontserratTextView email_hide_txt;
    MontserratTextView hide_phone_txt;
    MontserratTextView prof_initials;
    ProgressBar hide_email_pbar;
    ProgressBar hide_phone_pbar;
    SwitchButton switchButton;
    RoundedImageView profile_image;
    RelativeLayout rl_prof;
    FlowLayout flowlayout;
    /**
     * Set once a picture was picked here, so a reload of the form keeps showing it.
     */
    boolean imageChosen = false;
    /**
     * Server path of the picture last uploaded here.
     */
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_for_create_profile_screen);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The user id comes from preferences when one is stored; otherwise the app-wide value
        // already set stays.
        if (!PrefUtil.getString(getApplicationContext(), "userid").isEmpty()) {
            QuaretroApplication.APP_USER_ID = PrefUtil.getString(getApplicationContext(), "userid");
        }
        prof_rela = findViewById(R.id.prof_rela);
        main_rela = findViewById(R.id.main_rela);
        prog_rela = findViewById(R.id.prog_rela);
        parent_layout = findViewById(R.id.parent_layout);
        toolbar = findViewById(R.id.toolbar_profile);
        navigation_button = findViewById(R.id.navigation_button);
        skip_btn = findViewById(R.id.skip_btn);
        save_btn = findViewById(R.id.save_btn);
        // Lets prof_rela animate children whose size changes, not only ones added or removed.
        prof_rela.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Skip is hidden on this screen; onSkip only finishes.
        skip_btn.setVisibility(View.GONE);

        // The event's theme colour, when stored, goes to the save button, the toolbar, the Skip
        // button's outline and text, and the status bar.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            int theme = Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme"));
            save_btn.getBackground().setColorFilter(theme, PorterDuff.Mode.SRC_IN);
            toolbar.setBackgroundColor(theme);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5);
            drawable.setStroke(2, theme);
            skip_btn.setBackgroundDrawable(drawable);
            skip_btn.setTextColor(theme);
            // The status bar colour can be set only from Lollipop on; the translucent flag is
            // cleared and system bar drawing turned on so the colour shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(theme);
            }
        }
        navigation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(Profile1Activity.this);
                onBackPressed();
            }
        });
        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(Profile1Activity.this);
                onSkip();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name fields exist only once buildForm has run, so a tap before the load
                // finishes does nothing.
                if (name == null || last_name_edit == null) {
                    return;
                }
                if (name.getText().toString().trim().isEmpty()) {
                    showSnack("Please enter your first name");
                } else if (last_name_edit.getText().toString().trim().isEmpty()) {
                    showSnack("Please enter your last name");
                } else if (Constant.ISNETWORKING == 1) {
                    openSaveDialog();
                } else {
                    updateValuesToServer();
                }
            }
        });
        // First step of the load chain: form, then profile, then the cells.
        loadEventFormData();
    }

    /**
     * After a successful save: back to the screen this one was opened from.
     */
    protected void onProfileSaved() {
        Toast.makeText(this, "Profile updated", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The Skip button, which only profile creation shows.
     */
    protected void onSkip() {
        finish();
    }

    /**
     * Takes the event's newest form (forms sorted by formid, descending); an event without a form
     * gets the fixed fields only.
     */
    void loadEventFormData() {
        // The event's forms sorted by formid descending, so index 0 is the one used.
        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.getEventFormData(filter, "formid DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode resource = mapper.readTree(response.body().string()).get("resource");
                        EvenFormTestModelList form = new EvenFormTestModelList();
                        // formjson holds JSON as a string, so asText gives the text to parse
                        // again; an event without a form keeps the empty list and gets only the
                        // fixed cells.
                        if (resource != null && resource.size() > 0 && resource.get(0).has("formjson")) {
                            form = mapper.readValue(resource.get(0).get("formjson").asText(), EvenFormTestModelList.class);
                        }
                        // The profile loads only after the form is known, since buildForm needs
                        // both.
                        callProfileApi(form);
                    } else {
                        showSnack("Please try again later");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnack("Please try again later");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showSnack("Please try again later");
            }
        });
    }

    /**
     * Loads the user's profile for this event, with its interests, and builds the form.
     */
    private void callProfileApi(final EvenFormTestModelList form) {
        // Filter on both user and event, e.g. "(appuserid=7) and (eventid=42)".
        String filter = "(appuserid=" + QuaretroApplication.APP_USER_ID + ") and (eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";
        // Along with the filter go the device details and the stored event id and last-screen
        // values.
        restApi.profileDetails1(filter, Utils.getAlDeviceDetails(getApplicationContext()), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        // The first row of "resource" is the user's profile; an empty array gives
                        // null here and the parse below throws into the catch with a snackbar.
                        JsonNode userNode = mapper.readTree(response.body().string()).get("resource").get(0);
                        ResourceItem item = mapper.readValue(userNode.toString(), ResourceItem.class);
                        // Interests and the user's interest rows come as nested arrays and are
                        // parsed separately, only when present.
                        if (userNode.has("interests_by_userinterests")) {
                            item.setInterests(mapper.readValue(userNode.get("interests_by_userinterests").toString(), Interests.class));
                        }
                        if (userNode.has("userinterests_by_appuserid")) {
                            item.setUserInterestsList(mapper.readValue(userNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class));
                        }
                        // Records "profile" as the last screen and hands the profile to the app's
                        // event data.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "profile");
                        QuaretroApplication.getEventData().setAppUser(item);
                        resourceItem = item;
                        // Form and profile are stored together just before buildForm reads both.
                        formFields = form;
                        buildForm();
                        // The content replaces the loading view only after the cells are built and
                        // filled.
                        main_rela.setVisibility(View.VISIBLE);
                        prog_rela.setVisibility(View.GONE);
                    } else {
                        showSnack("Please try again later");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnack("Please try again later");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showSnack("Please try again later");
            }
        });
    }

    /**
     * Adds the cells in a fixed order, whatever the order of the form's fields, and fills them
     * from the profile and its saved responses.
     */
    private void buildForm() throws Exception {
        // Rebuilt from scratch: old cells go and the optional field references are cleared, so a
        // field the new form lacks stays null and is skipped when filling and saving.
        parent_layout.removeAllViews();
        bio_details = inst_details = job_details = phone_edit = null;
        profile_fb_link = profile_link_link = profile_twit_link = null;
        hide_phone_txt = null;
        switchButton = null;
        flowlayout = null;
        Set<String> ids = new HashSet<>();
        // Ids are lowercased into a set, so presence checks ignore case and order, e.g.
        // "Biography" matches "biography".
        for (EventFormsTestModel field : formFields) {
            ids.add(field.getId().toLowerCase());
        }
        // Networking starts from the profile, any value other than 1 counting as off; a saved
        // "isnetworking" response can override it below.
        Constant.ISNETWORKING = resourceItem.getIsnetworking() == 1 ? 1 : 0;
        if (ids.contains("isnetworking")) {
            // The switch cell comes first, and only when the form has an "isnetworking" field.
            switchButton = addCell(R.layout.turn_on_networking_cell).findViewById(R.id.notifications_settings);
        }
        // The picture, first name, last name and e-mail cells are added for every form.
        addProfileImageCells();
        View nameCell = addCell(R.layout.first_name_cell);
        name = nameCell.findViewById(R.id.name);
        View lastNameCell = addCell(R.layout.last_name_cell);
        last_name_edit = lastNameCell.findViewById(R.id.last_name_edit);
        addEmailCell();
        if (ids.contains("biography")) {
            bio_details = addCell(R.layout.bio_cell).findViewById(R.id.bio_details);
        }
        if (ids.contains("company")) {
            inst_details = addCell(R.layout.company_cell).findViewById(R.id.inst_details);
        }
        if (ids.contains("designation")) {
            job_details = addCell(R.layout.job_cell).findViewById(R.id.job_details);
        }
        if (ids.contains("interest")) {
            View interestCell = addCell(R.layout.interest_cell);
            flowlayout = interestCell.findViewById(R.id.flexbox);
            buildInterest();
            interestCell.findViewById(R.id.profile_interest_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getApplicationContext(), AddEditUserInterestsActivity.class), REQUEST_CODE_INTERESTS);
                }
            });
        }
        // A heading above the additional details, added for every form.
        addCell(R.layout.additional_detail_cell);
        if (ids.contains("phonenumber")) {
            addPhoneCell();
        }
        if (ids.contains("facebook")) {
            profile_fb_link = addCell(R.layout.facebook_cell).findViewById(R.id.profile_fb_link);
        }
        if (ids.contains("linkedin")) {
            profile_link_link = addCell(R.layout.linkedin_cell).findViewById(R.id.profile_link_link);
        }
        if (ids.contains("twitter")) {
            profile_twit_link = addCell(R.layout.twitter_cell).findViewById(R.id.profile_twit_link);
        }

        // Names are filled from the profile; the e-mail only when it is non-empty, otherwise the
        // layout's text stays.
        name.setText(resourceItem.getFirstname());
        last_name_edit.setText(resourceItem.getLastname());
        if (!TextUtils.isEmpty(resourceItem.getEmail())) {
            email_value.setText(resourceItem.getEmail());
        }
        // The label names the action: "Hide" while the e-mail is shown to others.
        email_hide_txt.setText(resourceItem.isShow_email() ? "Hide" : "Show");
        if (hide_phone_txt != null) {
            hide_phone_txt.setText(resourceItem.isShow_phone() ? "Hide" : "Show");
        }
        // After a picture was picked here, a reload keeps that one instead of loading the stored
        // URL.
        if (!imageChosen) {
            showProfileImage();
        }
        // Saved responses are a JSON string; empty or the literal text "null" means there are
        // none.
        if (resourceItem.getResponses() != null && !resourceItem.getResponses().isEmpty() && !resourceItem.getResponses().equalsIgnoreCase("null")) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            // Parsed into their own list type; each id and value goes to fillResponse.
            EvenFormTestModelListOne responses = mapper.readValue(resourceItem.getResponses(), EvenFormTestModelListOne.class);
            if (responses != null) {
                for (EventFormsTestModelOne response : responses) {
                    fillResponse(response.getId(), response.getValue());
                }
            }
        }
        // The switch is set after the responses so it reflects any override, and its listener is
        // attached afterwards so this setChecked does not fire it.
        if (switchButton != null) {
            switchButton.setChecked(Constant.ISNETWORKING == 1);
            showSwitchColor();
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A switch change updates the shared state and the profile at once; saving
                    // reads Constant.ISNETWORKING.
                    Constant.ISNETWORKING = isChecked ? 1 : 0;
                    resourceItem.setIsnetworking(Constant.ISNETWORKING);
                    showSwitchColor();
                }
            });
        }
    }

    /**
     * Inflated against parent_layout for its layout params but not attached, then added, so the
     * cell itself is returned for lookups.
     */
    private View addCell(int layout) {
        View cell = LayoutInflater.from(this).inflate(layout, parent_layout, false);
        parent_layout.addView(cell);
        return cell;
    }

    /**
     * Puts a saved response into its cell; responses whose cell the form does not show are left
     * alone.
     */
    private void fillResponse(String id, String value) {
        // Null or the text "null" fills the field with an empty string.
        if (value == null || value.equalsIgnoreCase("null")) {
            value = "";
        }
        if (id.equalsIgnoreCase("biography") && bio_details != null) {
            bio_details.setText(value);
        } else if (id.equalsIgnoreCase("designation") && job_details != null) {
            job_details.setText(value);
        } else if (id.equalsIgnoreCase("company") && inst_details != null) {
            inst_details.setText(value);
        } else if (id.equalsIgnoreCase("isnetworking") && !value.isEmpty()) {
            Constant.ISNETWORKING = value.equalsIgnoreCase("1") ? 1 : 0;
        } else if (id.equalsIgnoreCase("phonenumber") && phone_edit != null) {
            phone_edit.setText(value);
        } else if (id.equalsIgnoreCase("facebook") && profile_fb_link != null) {
            profile_fb_link.setText(value);
        } else if (id.equalsIgnoreCase("twitter") && profile_twit_link != null) {
            profile_twit_link.setText(value);
        } else if (id.equalsIgnoreCase("linkedin") && profile_link_link != null) {
            profile_link_link.setText(value);
        }
    }

    /**
     * Theme colour on the track when networking is on and a theme exists, a fixed grey when off;
     * on without a theme leaves the current tint.
     */
    private void showSwitchColor() {
        String theme = PrefUtil.getString(getApplicationContext(), "eventtheme");
        if (Constant.ISNETWORKING == 1 && !theme.isEmpty()) {
            switchButton.getBackDrawable().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        } else if (Constant.ISNETWORKING == 0) {
            switchButton.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The heading cell and the picture cell; tapping the picture asks for the storage and camera
     * permissions, then opens the picker.
     */
    private void addProfileImageCells() {
        addCell(R.layout.public_profile_cell);
        View imageCell = addCell(R.layout.profile_image_cell);
        profile_image = imageCell.findViewById(R.id.profile_image);
        rl_prof = imageCell.findViewById(R.id.rl_prof);
        prof_initials = imageCell.findViewById(R.id.prof_initials);
        imageCell.findViewById(R.id.profile_image_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions are requested together and RxPermissions emits one combined
                // true or false.
                new RxPermissions(Profile1Activity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(@NonNull Boolean granted) {
                                if (granted) {
                                    // One image, from the gallery or the camera; captured photos
                                    // are shared through this app's ".provider" authority, and the
                                    // result comes back under REQUEST_CODE_CHOOSE.
                                    Matisse.from(Profile1Activity.this)
                                            .choose(MimeType.ofImage())
                                            .countable(true)
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, getApplicationContext().getPackageName() + ".provider"))
                                            .maxSelectable(1)
                                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d))
                                            .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideEngine())
                                            .forResult(REQUEST_CODE_CHOOSE);
                                } else {
                                    // Refused permission: a long toast and no picker.
                                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
    }

    /**
     * The stored picture, or the initials of the user's name when there is none.
     */
    private void showProfileImage() {
        if (resourceItem.getProfileurl() != null && !resourceItem.getProfileurl().isEmpty()) {
            // The picture URL joins the instance URL, "files/", the stored path and the API key.
            String url = TalteTraApplication.INSTANCE_URL + "files/" + resourceItem.getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY;
            Picasso.with(getApplicationContext()).load(url).placeholder(R.drawable.placeholder).into(profile_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // The picture replaces the initials only once Picasso has loaded it; on error
                    // nothing changes.
                    profile_image.setVisibility(View.VISIBLE);
                    rl_prof.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                }
            });
        } else {
            rl_prof.setVisibility(View.VISIBLE);
            profile_image.setVisibility(View.GONE);
            // No stored picture: the initials of the username show instead.
            prof_initials.setText(new Utils().getInitialsFromFullname(resourceItem.getUsername()));
        }
    }

    private void addEmailCell() {
        View cell = addCell(R.layout.email_cell);
        email_value = cell.findViewById(R.id.email_value);
        email_hide_txt = cell.findViewById(R.id.email_hide_txt);
        hide_email_pbar = cell.findViewById(R.id.hide_email_pbar);
        themeToggle(email_hide_txt, hide_email_pbar);
        email_hide_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects the e-mail patch.
                toggleVisibility(email_hide_txt, hide_email_pbar, true);
            }
        });
    }

    private void addPhoneCell() {
        View cell = addCell(R.layout.phone_cell);
        phone_edit = cell.findViewById(R.id.phone_edit);
        hide_phone_txt = cell.findViewById(R.id.hide_phone_txt);
        hide_phone_pbar = cell.findViewById(R.id.hide_phone_pbar);
        themeToggle(hide_phone_txt, hide_phone_pbar);
        hide_phone_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false selects the phone patch.
                toggleVisibility(hide_phone_txt, hide_phone_pbar, false);
            }
        });
    }

    /**
     * Theme colour on a Hide/Show label and its spinner, when a theme is stored.
     */
    private void themeToggle(MontserratTextView label, ProgressBar pbar) {
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            int theme = Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme"));
            label.setTextColor(theme);
            pbar.getIndeterminateDrawable().setColorFilter(theme, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * The label is the state: "Hide" means the e-mail or phone is shown to others, so a tap hides
     * it (and "Show" shows it). The label flips only when the server accepts the change.
     */
    private void toggleVisibility(final MontserratTextView label, final ProgressBar pbar, boolean isEmail) {
        // E.g. label "Hide": hide is true, the patch sends 0, and a 200 turns the label into
        // "Show".
        final boolean hide = label.getText().toString().equalsIgnoreCase("Hide");
        // The spinner replaces the label during the request, so the label cannot be tapped again
        // until the answer arrives.
        pbar.setVisibility(View.VISIBLE);
        label.setVisibility(View.GONE);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbar.setVisibility(View.GONE);
                label.setVisibility(View.VISIBLE);
                if (response.code() == 200) {
                    label.setText(hide ? "Show" : "Hide");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbar.setVisibility(View.GONE);
                // On failure the label comes back unchanged.
                label.setVisibility(View.VISIBLE);
            }
        };
        if (isEmail) {
            PatchShowEmail patchShowEmail = new PatchShowEmail();
            patchShowEmail.setShow_email(hide ? 0 : 1);
            // APP_USER_ID must hold a number for parseInt.
            patchShowEmail.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
            RequestModel<PatchShowEmail> requestModel = new RequestModel<>();
            requestModel.add(patchShowEmail);
            // Both branches share one callback, which only restores and flips the label.
            restApi.patchShowEmail(requestModel).enqueue(callback);
        } else {
            PatchShowPhone patchShowPhone = new PatchShowPhone();
            patchShowPhone.setShow_phone(hide ? 0 : 1);
            patchShowPhone.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
            RequestModel<PatchShowPhone> requestModel = new RequestModel<>();
            requestModel.add(patchShowPhone);
            restApi.patchShowPhone(requestModel).enqueue(callback);
        }
    }

    /**
     * At most seven interest labels, then "+N" for the rest.
     */
    private void buildInterest() {
        flowlayout.removeAllViews();
        Interests interests = resourceItem.getInterests();
        if (interests == null) {
            return;
        }
        // E.g. 10 interests give seven labels followed by "+3".
        for (int i = 0; i < interests.size() && i < 7; i++) {
            flowlayout.addView(buildLabel(interests.get(i).getInterest()));
        }
        if (interests.size() > 7) {
            flowlayout.addView(buildLabel("+" + (interests.size() - 7)));
        }
        flowlayout.setChildSpacing(10);
    }

    private TextView buildLabel(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            tv.setTextColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setBackgroundResource(R.drawable.label_bg);
        // Padding of 10 by 5 dp turned into pixels by the display density, e.g. 20 and 10 px at
        // density 2.
        int padH = (int) (10 * getResources().getDisplayMetrics().density);
        int padV = (int) (5 * getResources().getDisplayMetrics().density);
        tv.setPadding(padH, padV, padH, padV);
        return tv;
    }

    /**
     * Asked before saving while networking is on: Proceed saves, Cancel only closes the dialog.
     */
    private void openSaveDialog() {
        final Dialog dialog = new Dialog(this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so Back or a tap outside closes it like Cancel.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.save_popup);
        dialog.show();
        MontserratTextView cancelButton = dialog.findViewById(R.id.dialog_cancel);
        MontserratTextView proceedButton = dialog.findViewById(R.id.dialog_proceed);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            int theme = Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme"));
            cancelButton.setTextColor(theme);
            proceedButton.setTextColor(theme);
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
                // The dialog closes before the save starts.
                dialog.dismiss();
                updateValuesToServer();
            }
        });
    }

    /**
     * Sends the names, the e-mail, the networking choice and one response per handled form field:
     * the field's definition with the user's value added.
     */
    private void updateValuesToServer() {
        try {
            JSONArray responses = new JSONArray();
            for (EventFormsTestModel field : formFields) {
                // Fields without a cell here give null and are left out of the responses.
                Object value = valueOf(field.getId());
                if (value == null) {
                    continue;
                }
                JSONObject ob = new JSONObject();
                ob.put("key", field.getKey());
                ob.put("defaultfields", field.isDefaultfields());
                ob.put("required", field.getRequired());
                // The networking field is sent without maxlen.
                if (!field.getId().equalsIgnoreCase("isnetworking")) {
                    ob.put("maxlen", field.getMaxlen());
                }
                ob.put("label", field.getLabel());
                ob.put("name", field.getName());
                ob.put("id", field.getId());
                ob.put("header", field.getHeader());
                ob.put("taborder", field.getTaborder());
                // An Integer for isnetworking, a String for the text fields.
                ob.put("value", value);
                responses.put(ob);
            }
            // Names are trimmed; the click handler has already checked that neither is empty.
            final String firstName = name.getText().toString().trim();
            final String lastName = last_name_edit.getText().toString().trim();
            PatchProfileResponsesWithoutImage patch = new PatchProfileResponsesWithoutImage();
            // The stored eventid and APP_USER_ID must be numeric text; a parse error lands in the
            // catch below with an error toast and no request.
            patch.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
            patch.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
            patch.setEmail(email_value.getText().toString().trim());
            patch.setFirstname(firstName);
            patch.setLastname(lastName);
            // The username joins the two names with a space, e.g. "A" and "B" give "A B".
            patch.setUsername((firstName + " " + lastName).trim());
            patch.setIsnetworking(Constant.ISNETWORKING);
            patch.setResponses(responses.toString());
            RequestModel<PatchProfileResponsesWithoutImage> requestModel = new RequestModel<>();
            requestModel.add(patch);
            // Progress shown and the button disabled before the request, so Save cannot be sent
            // twice at once.
            progressDialog.show();
            save_btn.setEnabled(false);
            restApi.updateProfileImageLessWithoutImageResponses(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog and button are restored before the result is checked, on success
                    // and error alike.
                    progressDialog.dismiss();
                    save_btn.setEnabled(true);
                    if (response.code() == 200) {
                        // On success the stored networking flag and username follow the saved
                        // values.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, Constant.ISNETWORKING == 1 ? "1" : "0");
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, (firstName + " " + lastName).trim());
                        onProfileSaved();
                    } else {
                        Toast.makeText(Profile1Activity.this, "Error while updating", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    save_btn.setEnabled(true);
                    Toast.makeText(Profile1Activity.this, "Error while updating", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Any error while building the request ends here, before anything is sent.
            e.printStackTrace();
            Toast.makeText(this, "Error while updating", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The value the form field with this id gets, or null for a field without a cell here.
     */
    private Object valueOf(String id) {
        // Ids match ignoring case; isnetworking reads the shared state, the others the text of
        // their cell.
        if (id.equalsIgnoreCase("isnetworking")) {
            return Constant.ISNETWORKING;
        } else if (id.equalsIgnoreCase("biography")) {
            return textOf(bio_details);
        } else if (id.equalsIgnoreCase("designation")) {
            return textOf(job_details);
        } else if (id.equalsIgnoreCase("company")) {
            return textOf(inst_details);
        } else if (id.equalsIgnoreCase("phonenumber")) {
            return textOf(phone_edit);
        } else if (id.equalsIgnoreCase("facebook")) {
            return textOf(profile_fb_link);
        } else if (id.equalsIgnoreCase("twitter")) {
            return textOf(profile_twit_link);
        } else if (id.equalsIgnoreCase("linkedin")) {
            return textOf(profile_link_link);
        }
        return null;
    }

    /**
     * Null for a field whose cell was not added, so valueOf returns null and the field is skipped.
     */
    private static String textOf(MontserratEditText editText) {
        return editText == null ? null : editText.getText().toString();
    }

    /**
     * A picked picture is cropped to a square; the cropped one is shown and uploaded. A changed
     * set of interests reloads the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {
            try {
                String path;
                // A "gal" result is a gallery pick read as a content Uri and turned into a file
                // path; otherwise the captured file's path is read directly.
                if ("gal".equalsIgnoreCase(data.getStringExtra("type"))) {
                    List<Uri> selected = data.getParcelableArrayListExtra("extra_result_selection");
                    path = PathUtils.getPath(getApplicationContext(), selected.get(0));
                } else {
                    ArrayList<String> paths = data.getStringArrayListExtra("extra_result_selection_path");
                    path = paths.get(0);
                }
                Uri source = Uri.fromFile(new File(path));
                // The file extension decides whether the pick is a picture; only the listed
                // formats go on to the crop.
                String type = MimeTypeMap.getFileExtensionFromUrl(source.toString());
                if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("bmp") || type.equalsIgnoreCase("webp") || type.equalsIgnoreCase("heic") || type.equalsIgnoreCase("heif")) {
                    // The crop writes to a new cache file named with the current time, so picks do
                    // not overwrite each other.
                    openCropActivity(source, Uri.fromFile(new File(getCacheDir(), "IMG_" + System.currentTimeMillis())));
                } else {
                    Toast.makeText(this, "Please choose a picture", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A failed pick is only logged.
                e.printStackTrace();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The cropped picture shows at once and is then uploaded; imageChosen keeps it
                // shown across form reloads.
                imageChosen = true;
                rl_prof.setVisibility(View.GONE);
                profile_image.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext()).load(new File(resultUri.getPath())).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(profile_image);
                uploadImage(resultUri.getPath());
            }
        } else if (requestCode == REQUEST_CODE_INTERESTS && resultCode == RESULT_OK) {
            // Interests changed: the loading view returns and the whole load chain runs again.
            main_rela.setVisibility(View.GONE);
            prog_rela.setVisibility(View.VISIBLE);
            loadEventFormData();
        }
    }

    /**
     * Square crop, at most 700 by 700 pixels, saved as JPEG.
     */
    private void openCropActivity(Uri sourceUri, Uri destinationUri) {
        // No crop grid or bottom controls, JPEG output, white toolbar items on the picker's
        // colour.
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarWidgetColor(Color.WHITE);
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(700, 700)
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .start(this);
    }

    /**
     * Uploads the picture to the files store (201 = created) and saves its path as the profile's
     * picture. Nothing is sent while offline.
     */
    private void uploadImage(String path) {
        // The cropped picture still shows locally; only the upload is skipped.
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        // The picture is encoded by ChatUtils and stored under "quaretro/images/" with the file's
        // name.
        ImageModel imageModel = new ImageModel("file", true, new ChatUtils().encodeImage1(getApplicationContext(), file.getAbsolutePath()), "quaretro/images/" + file.getName());
        RequestModel<ImageModel> requestModel = new RequestModel<>();
        requestModel.add(imageModel);
        restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any other code gives the error toast and the profile URL stays as it was.
                    if (response.code() == 201) {
                        JsonNode jsonNode = new ObjectMapper().readTree(response.body().string());
                        // The server's path for the new file becomes the profile's picture in the
                        // next request.
                        imagePath = jsonNode.get("resource").get(0).get("path").asText();
                        updateProfileImageUrl(imagePath);
                    } else {
                        Toast.makeText(Profile1Activity.this, "Error while updating", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(Profile1Activity.this, "Error while updating", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step of a picture change: patches the picture path for this event and user; only a
     * 200 updates resourceItem.
     */
    private void updateProfileImageUrl(final String profileUrl) {
        PatchProfileUrl patchProfileUrl = new PatchProfileUrl();
        patchProfileUrl.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        patchProfileUrl.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchProfileUrl.setProfileurl(profileUrl);
        RequestModel<PatchProfileUrl> requestModel = new RequestModel<>();
        requestModel.add(patchProfileUrl);
        restApi.updateProfileImageUrl(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    // The profile in memory keeps the new path, so a later buildForm shows it.
                    if (resourceItem != null) {
                        resourceItem.setProfileurl(profileUrl);
                    }
                    Toast.makeText(Profile1Activity.this, "Profile picture updated", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Profile1Activity.this, "Error while updating", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(Profile1Activity.this, "Error while updating", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A top snackbar on the content view, white text on the retry colour, used for load errors and
     * missing names.
     */
    void showSnack(String message) {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
}
