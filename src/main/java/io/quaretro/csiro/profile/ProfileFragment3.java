/*
 * Collects the user's email and phone on the last profile page and saves the whole profile, with
 * data the earlier pages stored in QuaretroApplication, then syncs the user's interests. On
 * creation it fills the email and phone fields from the server and loads the locally stored
 * interests, marking each stored user interest for removal. A click starts a chain of callbacks,
 * each calling the next only on success. With an image, it uploads the image, patches the profile
 * with the returned path and posts the interests. Without one, it patches the profile without an
 * image, deletes the user's server interests by filter, then posts the interests. The chain ends
 * on SuccessPageActivity or with the progress dialog dismissed.
 */
package io.quaretro.csiro.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidadvance.topsnackbar.TSnackbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.CompleteProfile.PatchProfileModel;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.CustomUserInterests;
import com.taltetra.quaretro.model.DeletedIntersts;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.PatchProfileWithoutImage;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.UpdateProfile;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ProfileFragment2 listener so the earlier page can push its collected data
 * straight into this page's fields.
 */
public class ProfileFragment3 extends Fragment implements ProfileFragment2.OnProfileDataListener {

    TextView tv;
    EditText email;
    EditText contact;
    ProgressDialog progressDialog;
    RestApi restApi;
    MontserratTextView contact_txt, email_txt;
    String name;
    String bio;
    /**
     * Replaced by the application-level value on every click, so this initial instance only
     * matters before the first click.
     */
    Networkdata networkdata = new Networkdata();
    String imagePath;
    CustomUserInterests customUserInterests;
    /**
     * Interests to post to the server, keyed by a string; it is taken from QuaretroApplication on
     * each click and may be null there, which updateInterests checks for.
     */
    HashMap<String, CustomUserInterests> mAddedCustomUserInterestsMap = new HashMap<>();
    HashMap<String, CustomUserInterests> mAddedCustomUserInterestsMap1 = new HashMap<>();

    ResourceItem resourceItem;

    private static final String ARG_PARAM1 = "msg";
    HashMap<String, UserInterests> mAddedUserInterestsMap = new HashMap<>();
    HashMap<String, UserInterests> mAddedInterestsMapOriginal = new HashMap<>();
    /**
     * Keyed by userinterestid, with the matching interestid as value; updateInterests deletes each
     * key from the local database and sends the values to the server delete call.
     */
    HashMap<String, DeletedIntersts> mRemovedInterestsMap = new HashMap<>();
    /**
     * Filled by getInterests() from the local database before onCreateView reads it, so it is
     * non-null there.
     */
    ArrayList<UserInterests> mAddedUserInterests;
    ArrayList<Interest> mInterests;
    private ArrayList<Interest> deletedInterestsInterestArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.profile_pager_item_3, container, false);

        tv = (TextView) rootView.findViewById(R.id.nxt_btn);
        email = (EditText) rootView.findViewById(R.id.email);
        contact_txt=(MontserratTextView)rootView.findViewById(R.id.contact_txt);
        email_txt=(MontserratTextView)rootView.findViewById(R.id.email_txt);
        contact = (EditText) rootView.findViewById(R.id.contact);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Asynchronous; its callback fills the email and phone fields later and may call
        // progressDialog, which is assigned below before any callback can run on the main thread.
        callProfileApi();
        // Must run before the loop below, because it creates mAddedUserInterests, which is null
        // until then.
        getInterests();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Example: stored rows (userinterestid "7", interestid "3") and ("9", "5") give map
        // entries "7" with interest 3 and "9" with interest 5, so every interest stored at view
        // creation is queued for deletion.
        for (int o = 0; o < mAddedUserInterests.size(); o++) {

            mRemovedInterestsMap.put(mAddedUserInterests.get(o).getUserinterestid(), new DeletedIntersts(mAddedUserInterests.get(o).getInterestid()));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is re-read from QuaretroApplication on every click rather than trusting
                // onProfileDataReceived, so the values reflect whatever the earlier pages stored
                // last.
                name=QuaretroApplication.getName();
                bio=QuaretroApplication.getBio();
                networkdata = QuaretroApplication.getNetworkdata();
                imagePath=QuaretroApplication.getImagePath();
                mAddedCustomUserInterestsMap=QuaretroApplication.getmAddedCustomUserInterestsMap();
                // The email is the only required field; the phone may be empty and is sent as an
                // empty string.
                if(email.getText().toString().isEmpty()){
                    showSnack();

                }else {

                    progressDialog.show();
                    // A null path means no new image was picked; the empty-string argument then
                    // selects the image-less profile update in getInterests(String).
                    if( imagePath!=null)
                        uploadProfileImage(imagePath);
                    else
                        getInterests("");
                }
            }
        });
        // The stored theme must be a color string that Color.parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException and view creation fails.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String event_theme_color = PrefUtil.getString(getActivity(), "eventtheme");
            tv.getBackground().setColorFilter(Color.parseColor(event_theme_color), PorterDuff.Mode.SRC_IN);
            email_txt.setTextColor(Color.parseColor(event_theme_color));
            contact_txt.setTextColor(Color.parseColor(event_theme_color));
        }

        return rootView;
    }

    /**
     * Any failure, such as a detached fragment whose getActivity() is null, is swallowed so no
     * snackbar appears.
     */
    private void showSnackBio() {
        try {
            TSnackbar snackbar = TSnackbar
                    .make(getActivity().findViewById(android.R.id.content), "Please enter your biography", TSnackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.WHITE);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {

        }
    }

    /**
     * Puts param1 into the arguments bundle under the "msg" key.
     */
    public static ProfileFragment3 newInstance(String param1) {
        ProfileFragment3 fragment = new ProfileFragment3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Fetches the user's interests from the server, then picks the profile patch by imagePath: the
     * empty string selects the image-less patch, any other value is sent as the profile image URL.
     * imagePath must not be null, or isEmpty throws and the catch dismisses the dialog.
     */
    public void getInterests(final String imagePath) {
        String filter = null;
        String APP_USER_ID = QuaretroApplication.APP_USER_ID;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        filter = "(appuserid=" + APP_USER_ID + ")";
        // The filter string is built as "(appuserid=" plus the current user id plus ")"; for user
        // 42 that is "(appuserid=42)".
        restApi.getInterestsFilter(filter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseBody = null;
                try {
                    responseBody = response.body().string();
                    final ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    final JsonNode jsonNode = mapper.readTree(responseBody);
                    System.out.print(jsonNode);
                    // Throws if the response has no "resource" node, which skips both updates and
                    // only dismisses the dialog.
                    Interests interests = mapper.readValue(jsonNode.get("resource").toString(), Interests.class);
                    // Both overloads run on the main thread inside this try, so exceptions they
                    // throw before enqueueing, such as a non-numeric stored eventid, land in the
                    // catch below.
                    if (imagePath.isEmpty())
                        updateValuesToServer();
                    else
                        updateValuesToServer(imagePath);
                    System.out.print(mAddedCustomUserInterestsMap1);
                } catch (Exception e) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true when some key of gfg equals location by String equality, false otherwise; for
     * keys {"a", "b"} and location "b" it returns true when i reaches the index of "b".
     */
    public static boolean containsLocation(HashMap<String, CustomUserInterests> gfg, String location) {
        // The key set is turned into an array on each pass, so the index only stays valid because
        // the map is not changed during the loop.
        for (int i = 0; i < gfg.size(); i++) {
            Object key = gfg.keySet().toArray()[i];
            Object lo = gfg.get(key);
            if (gfg != null && key.toString().equals(location)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Posts the added interests, then handles the removals; the two requests are independent, so
     * the post's result does not gate the delete or the navigation.
     */
    private void updateInterests() {

        // A successful post parses the returned rows and inserts them into the local database, so
        // new server ids reach local storage.
        if (mAddedCustomUserInterestsMap != null && mAddedCustomUserInterestsMap.size() > 0) {
            Collection<CustomUserInterests> myValues = mAddedCustomUserInterestsMap.values();
            List<CustomUserInterests> valuesList = new ArrayList<>(myValues);
            RequestModel<CustomUserInterests> requestModel = new RequestModel<>();
            if (valuesList.size() > 0) {
                requestModel.add(valuesList);

                restApi.userinterests(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            UserInterestsList userInterestsList = DataParsingHelper.parseUserInterests(response.body());
                            DBAccessHelper dbAccessHelper = DBAccessHelper.instance(getActivity());
                            dbAccessHelper.insertUserInterests(userInterestsList);
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
            }

        }
        // Local rows are deleted by key before the server call is made, so they are gone locally
        // even if the server delete fails.
        if (mRemovedInterestsMap != null && mRemovedInterestsMap.size() > 0) {
            Iterator it = mRemovedInterestsMap.keySet().iterator();
            while (it.hasNext()) {
                String deleteItemKey = (String) it.next();
                DBAccessHelper.instance(getActivity()).deleteUserInterests(deleteItemKey);
            }
            //need to delete to server / database
            Collection<DeletedIntersts> myValues = mRemovedInterestsMap.values();
            List<DeletedIntersts> valuesList = new ArrayList<>(myValues);
            if (valuesList.size() > 0) {
                RequestModel<DeletedIntersts> requestModel = new RequestModel<>();
                requestModel.add(valuesList);

                // Navigation to the success page happens in onResponse for any HTTP status, not
                // only success codes.
                restApi.deleteUserinterests(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.out.println();
                        progressDialog.dismiss();
                        Intent intent = new Intent(getActivity(), SuccessPageActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();

                    }

                    // A failed delete dismisses the dialog but does not navigate.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
            }

        } else {
            // With nothing to remove the page moves on at once, without waiting for the interest
            // post above to finish.
            progressDialog.dismiss();
            Intent intent = new Intent(getActivity(), SuccessPageActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();

        }
    }

    /**
     * Receives data from the earlier page; when the map is null the whole call is ignored. Only
     * networkdata and the map are copied into QuaretroApplication, so name and bio set here are
     * replaced by the application values on the next click.
     */
    @Override
    public void onProfileDataReceived(Networkdata networkdata, HashMap<String, CustomUserInterests> mAddedCustomUserInterestsMap, String name, String bio) {
        Log.d("TAG", "Finally ! received data to tab 2");
        if (mAddedCustomUserInterestsMap != null) {
            this.name = name;
            this.bio = bio;
            this.mAddedCustomUserInterestsMap = mAddedCustomUserInterestsMap;
            this.networkdata = networkdata;
            QuaretroApplication.setNetworkdata(networkdata);
            QuaretroApplication.setmAddedCustomUserInterestsMap(mAddedCustomUserInterestsMap);

        }
    }

    /**
     * Uploads the chosen image as base64 under quaretro/images/ with its file name; when offline
     * it only dismisses the dialog already shown by the click handler.
     */
    public void uploadProfileImage(String urlString) {
        // Shows the dialog again, which the click handler has usually shown already; showing a
        // visible dialog again has no extra effect.
        if (Internet_Conectivity.isConnected()) {
            progressDialog.show();

            File file = new File(urlString);

            // The image is sent base64-encoded with a server path of "quaretro/images/" plus the
            // local file name, so two files with the same name map to the same server path.
            ImageModel imageModel = new ImageModel("file", true, new ChatUtils().encodeImage1(getActivity(), file.getAbsolutePath()), "quaretro/images/" + file.getName());


            RequestModel<ImageModel> requestModel = new RequestModel<ImageModel>();
            requestModel.add(imageModel);
            restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String responseText = response.body().string();
                        // Only a 201 Created reply continues the chain; any other status ends the
                        // callback without further calls.
                        if (response.code() == 201) {
                            final ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            final JsonNode jsonNode = mapper.readTree(responseText);
                            System.out.print(jsonNode);
                            JsonNode resourceNode = ((ObjectNode) jsonNode).get("resource");
                            // Takes the path of the first uploaded resource; if the reply has no
                            // "resource" array the resulting exception dismisses the dialog.
                            imagePath = resourceNode.get(0).get("path").asText();
                            getInterests(imagePath);
                        }

                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                // Upload failure dismisses the dialog.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Patches the profile with the uploaded image URL in profileurl, and with eventid, appuserid,
     * biography, phone, email and username taken from the stored event id, the current user id,
     * the fields and the inputs.
     */
    private void updateValuesToServer(String profileimage) {

        UpdateProfile update_profile = new UpdateProfile(name, bio, bio, Constant.ISNETWORKING, contact.getText().toString());
        PatchProfileModel patchProfileModel = new PatchProfileModel();
        // Integer.valueOf throws NumberFormatException if the stored "eventid" is empty or not a
        // number, and Integer.parseInt below does the same for the user id.
        patchProfileModel.setEventid(Integer.valueOf(PrefUtil.getString(getActivity(), "eventid")));
        patchProfileModel.setProfileurl(profileimage);
        patchProfileModel.setBiography(bio);
        patchProfileModel.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchProfileModel.setPhone(contact.getText().toString());
        patchProfileModel.setEmail(email.getText().toString());
        patchProfileModel.setUsername(name);
        RequestModel<PatchProfileModel> requestModel = new RequestModel<>();
        requestModel.add(patchProfileModel);
        RequestModel<UpdateProfile> updateProfileRequestModel = new RequestModel<>();
        updateProfileRequestModel.add(update_profile);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.updateProfile(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseText = null;
                try {
                    responseText = response.body().string();
                    Log.v("ppp", responseText);
                    // On this image path the interests are posted straight away, without the
                    // filter delete that the image-less path runs first.
                    updateInterests();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Same patch as the overload above but built on PatchProfileWithoutImage with no profileurl,
     * so the server keeps the current image; it is sent to a separate endpoint.
     */
    private void updateValuesToServer() {
        UpdateProfile update_profile = new UpdateProfile(name, bio, bio, Constant.ISNETWORKING, contact.getText().toString());
        PatchProfileWithoutImage patchProfileWithoutImage = new PatchProfileWithoutImage();
        patchProfileWithoutImage.setEventid(Integer.valueOf(PrefUtil.getString(getActivity(), "eventid")));
        patchProfileWithoutImage.setBiography(bio);
        patchProfileWithoutImage.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchProfileWithoutImage.setPhone(contact.getText().toString());
        patchProfileWithoutImage.setEmail(email.getText().toString());
        patchProfileWithoutImage.setUsername(name);
        RequestModel<PatchProfileWithoutImage> requestModel = new RequestModel<>();
        requestModel.add(patchProfileWithoutImage);
        RequestModel<UpdateProfile> updateProfileRequestModel = new RequestModel<>();
        updateProfileRequestModel.add(update_profile);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.updateProfileImageLess(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseText = null;
                try {
                    responseText = response.body().string();
                    Log.v("ppp", responseText);
                    // Clears all of the user's interests on the server first, so updateInterests
                    // then re-posts the current selection.
                    deleteIntrest();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
            }
        });


    }


    /**
     * Loads the user's profile by the same "(appuserid=…)" filter and fills the email and phone
     * inputs from the first returned resource.
     */
    public void callProfileApi() {
        String filter = null;

        final String APP_USER_ID = QuaretroApplication.APP_USER_ID;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        filter = "(appuserid=" + APP_USER_ID + ")";


        restApi.profileDetails(filter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseBody = null;

                try {
                    responseBody = response.body().string();
                    final ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    final JsonNode jsonNode = mapper.readTree(responseBody);
                    System.out.println(jsonNode.toString());
                    // Only the first resource is used; an empty resource array makes this throw,
                    // and the catch dismisses the dialog without filling the inputs.
                    final JsonNode resourceJsonNode = jsonNode.get("resource").get(0);
                    resourceItem = mapper.readValue(resourceJsonNode.toString(), ResourceItem.class);
                    // The nested interest lists are parsed separately and attached to resourceItem
                    // only when the reply includes them.
                    if (resourceJsonNode.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(resourceJsonNode.get("interests_by_userinterests").toString(), Interests.class);

                        resourceItem.setInterests(interests);
                    }
                    if (resourceJsonNode.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList = mapper.readValue(resourceJsonNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);

                        resourceItem.setUserInterestsList(userInterestsList);
                    }

                    email.setText(resourceItem.getEmail());
                    // A null phone makes toString throw, so the phone field is left unchanged and
                    // the dialog is dismissed.
                    contact.setText(resourceItem.getPhone().toString());
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Appends the locally stored interests and user interests to the fields; the fields outlive
     * the view, so a second call on the same instance adds the stored rows again.
     */
    private void getInterests() {
        Interests interests = DBAccessHelper.instance(getActivity()).getInterests();
        UserInterestsList userInterestsList = DBAccessHelper.instance(getActivity()).getUserInterestsList();
        // The lazily created Interests and UserInterestsList instances are assigned to ArrayList
        // fields, so both types must be ArrayList subclasses.
        if (mInterests == null)
            mInterests = new Interests();
        if (mAddedUserInterests == null)
            mAddedUserInterests = new UserInterestsList();
        if (interests != null)
            mInterests.addAll(interests);
        if (userInterestsList != null)
            mAddedUserInterests.addAll(userInterestsList);

    }

    /**
     * Deletes every server interest row whose appuserid matches the current user, using a filter
     * with no surrounding parentheses, such as "appuserid=42".
     */
    private void deleteIntrest() {
        ArrayList<DeletedIntersts> deleteIndividualIntrest = new ArrayList<>();
        String appuserid = QuaretroApplication.getAppUserId();
        String filter = "appuserid=" + appuserid;


        restApi.userinterestsDelete1(filter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String res = null;
                try {
                    res = response.body().string();
                    Log.v("ppp", res);

                    // updateInterests only enqueues its requests, so the dismiss below runs right
                    // after them and before they complete.
                    updateInterests();

                    progressDialog.dismiss();

                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Shown when the email input is empty; any failure while building the snackbar is swallowed.
     */
    public void showSnack() {
        try {
            TSnackbar snackbar = TSnackbar
                    .make(getActivity().findViewById(android.R.id.content), "Please enter your email", TSnackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.WHITE);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {

        }
    }

}
