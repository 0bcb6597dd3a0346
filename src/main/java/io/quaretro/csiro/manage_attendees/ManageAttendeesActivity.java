/*
 * Lets the user find an event's attendees in two ways: typing a name prefix that is searched on
 * the server, or scanning a QR code with the camera. Typed text goes to
 * populateFilterManageAttendeeData, whose response replaces the shared appUserList and installs a
 * fresh adapter. Tapping a row turns the matching appUserList entry into a ManageAttendeeDataModel
 * for AttendeesDetailsDialogFragment. A scan goes through handleResult and fetchAttendeeDettails,
 * which build the same model from the server's user details. The dialog reports back through
 * checkinStatusCallback, which reloads the list, and dismissDialogCallback, which resumes the
 * scanner; the camera starts in onResume and stops in onPause and onStop.
 */
package io.quaretro.csiro.manage_attendees;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.taltetra.quaretro.RestApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.Result;

import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.ManageAttendeeDataAdapter;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.model.ManageAttendeeDataModel;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The layout switches among three panels: relative_qr_scanning holds the start button, rl hosts
 * the camera with imageCircle to close it, and relative_recyclerview shows the search results. The
 * activity is also the listener for the details dialog and the result handler for the scanner
 * view.
 */
@SuppressWarnings("ALL")
public class ManageAttendeesActivity extends AppCompatActivity implements AttendeesDetailsDialogFragment.ManageAttendeesInfoListener,ZXingScannerView.ResultHandler {
    boolean isConnected;

    private BarcodeDetector barcodeDetector;
    String eventid, email, appUserid;
    int checkedIn;
    /**
     * userId is read from preferences once in onCreate and is later passed, together with eventid,
     * to the QR lookup in handleResult.
     */
    String userId, checkInStatus, updatedOn;

    LinearLayoutManager linearLayoutManagerUser;
    LinearLayout linearCheckedIn, linearSendEmail, linearEdit;
    ProgressBar progressBar, pbar;
    RestApi restApi;
    ArrayList<ManageAttendeeDataModel> manageAttendeeDataModelArrayList;
    private Vibrator vibrator;
    GenericProgressHud genericProgressHud;
    RecyclerView attendee_recycler_view;
    ImageView image_edit, image_check_in, image_send_email, image_cross, people_photo,imageCircle;
    MontserratEditText search_attendee;
    MontserratButton button_start_qr_scanning;
    private ZXingScannerView mScannerView;
    private ShimmerFrameLayout mShimmerViewContainer;
    SwipeRefreshLayout swipe_refresh_layout;
    private ManageAttendeeDataModel model = null;
    /**
     * Cleared at the start of every successful search response. The empty-text branch of the
     * watcher checks its size to choose which adapter to notify.
     */
    ArrayList<ManageAttendeeDataModel> filteredList;
    ManageAttendeeDataAdapter manageAttendeeDataAdapter, filterManageAttendeeDataAdapter;
    /**
     * Written only by showKeyboard and dismissKeyboard and read by isKeyboardActive, so it records
     * which of those two ran last rather than whether the keyboard is really shown.
     */
    private boolean mKeyboardStatus = false;
    RelativeLayout relative_qr_scanning, relative_recyclerview, rl;
    MontserratTextView text_check_in, text_send_welcome_email, text_edit, text_no_data;
    private String tokenCheck = "";
    /**
     * Sent with requestPermissions and matched again in onRequestPermissionsResult. The value 102
     * only has to differ from any other request code this activity uses.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 102;

    MontserratTextView people_name, people_email;

    int offset = -10;
    private boolean isLastPage = false;
    private boolean isLoading = false;
    private String mLimit = "";
    private String mOffset = "";
    private String mOrder = "";
    private LinearLayoutManager layoutManager;
    /**
     * Holds the rows from whichever request, full list or search, answered last. Row taps index
     * into it, so it must stay the list behind the adapter currently on the RecyclerView. It is
     * null until the first successful response.
     */
    AppUserList appUserList;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_attendees);

        // Read once here, but each search checks connectivity again before it sends a request.
        isConnected = Internet_Conectivity.isConnected();
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        // Both IDs are read once at creation and are not reread on resume.
        userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
        Log.e("AppUserId", "" + userId);


        image_cross = (ImageView) findViewById(R.id.cross_icon);
        people_photo = (ImageView) findViewById(R.id.people_photo);
        search_attendee = (MontserratEditText) findViewById(R.id.search_attendee);
        attendee_recycler_view = (RecyclerView) findViewById(R.id.attendee_recycler_view);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        button_start_qr_scanning = (MontserratButton) findViewById(R.id.button_qr_scanning);
        text_check_in = (MontserratTextView) findViewById(R.id.text_check_in);
        text_send_welcome_email = (MontserratTextView) findViewById(R.id.text_send_welcome_email);
        text_edit = (MontserratTextView) findViewById(R.id.text_edit);
        text_no_data = (MontserratTextView) findViewById(R.id.text_no_data);
        people_name = (MontserratTextView) findViewById(R.id.people_name);
        people_email = (MontserratTextView) findViewById(R.id.people_email);

        relative_qr_scanning = (RelativeLayout) findViewById(R.id.relative_qr_scanning);
        relative_recyclerview = (RelativeLayout) findViewById(R.id.relative_recyclerview);

        linearCheckedIn = (LinearLayout) findViewById(R.id.linear_check_in);
        linearSendEmail = (LinearLayout) findViewById(R.id.linear_send_email);
        linearEdit = (LinearLayout) findViewById(R.id.linear_edit);

        image_check_in = (ImageView) findViewById(R.id.image_check_in);
        image_send_email = (ImageView) findViewById(R.id.image_send_email);
        image_edit = (ImageView) findViewById(R.id.image_edit);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rl = (RelativeLayout) findViewById(R.id.rl);
        imageCircle = (ImageView) findViewById(R.id.image_cross_circle);
        pbar = (ProgressBar) findViewById(R.id.pbar);

        // A stored colour string such as "#1A73E8" tints the button background through SRC_IN.
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String col = PrefUtil.getString(getApplicationContext(), "eventtheme");
            button_start_qr_scanning.getBackground().setColorFilter(Color.parseColor(col), PorterDuff.Mode.SRC_IN);
        }

        layoutManager = new LinearLayoutManager(getApplicationContext());
        // The scanner view is created and attached to rl only once. Later start paths remove it
        // before adding it again, because ViewGroup.addView throws IllegalStateException for a
        // child that already has a parent.
        mScannerView = new ZXingScannerView(this);
        System.out.println("height--->" + mScannerView.getHeight());
        rl.addView(mScannerView);

        manageAttendeeDataModelArrayList = new ArrayList<>();
        filteredList = new ArrayList<>();
        genericProgressHud = new GenericProgressHud(this);
        linearLayoutManagerUser = new LinearLayoutManager(this);

        // Leaves the screen the same way goToPreviousActivity does: it starts the dashboard,
        // applies the closing animation and finishes this activity.
        image_cross.setOnClickListener(view -> {
            Intent intent = new Intent(ManageAttendeesActivity.this, DashboardActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
            finish();
        });

        // Pull-to-refresh re-runs the search with the current text. The spinner is turned off only
        // inside a 200 search response.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                populateFilterManageAttendeeData(search_attendee.getText().toString());
                // The adapter is null until the first search response arrives, so it is checked
                // first.
                if (filterManageAttendeeDataAdapter != null)
                    filterManageAttendeeDataAdapter.notifyDataSetChanged();
            }
        });

        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // From Android 6.0 on, camera access is a runtime permission, so it is requested as soon
        // as the screen opens. The answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        button_start_qr_scanning.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // When permission is already granted, only visibility changes here, because
                // onResume has already started the camera inside rl. When permission is missing,
                // the request is made again and the panel switch happens once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        relative_qr_scanning.setVisibility(View.GONE);
                        rl.setVisibility(View.VISIBLE);
                        imageCircle.setVisibility(View.VISIBLE);

                    } else {
                        requestPermission();
                    }
                } else {
                    rl.removeView(mScannerView);
                    rl.addView(mScannerView);
                    mScannerView.startCamera();
                    relative_qr_scanning.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                    imageCircle.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closing the overlay only hides rl and the close button. The camera itself keeps running
        // until onPause or onStop.
        imageCircle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View view) {
                relative_qr_scanning.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                imageCircle.setVisibility(View.GONE);
            }
        });

        attendee_recycler_view.addOnItemTouchListener(
            new RecyclerItemClickListener(getApplicationContext(), attendee_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onItemClick(View view, int position) {
                    // Both branches build the same model from appUserList at the tapped position,
                    // so the result does not depend on the search text. This works because
                    // appUserList and the adapter on screen are always replaced together. Numeric
                    // fields such as the user ID and check-in flag are turned into strings with
                    // String.valueOf.
                    if(search_attendee.getText().toString().length()==0){
                        ManageAttendeeDataModel manageAttendeeDataModel = new ManageAttendeeDataModel();
                        manageAttendeeDataModel.setAppuserId(String.valueOf(appUserList.get(position).getAppuserid()));
                        manageAttendeeDataModel.setCheckInTime(appUserList.get(position).getCheckintime());
                        manageAttendeeDataModel.setUser_name(appUserList.get(position).getUsername());
                        manageAttendeeDataModel.setEmail(appUserList.get(position).getEmail());
                        manageAttendeeDataModel.setUserinitial(new Utils().getInitialsFromFullname(appUserList.get(position).getUsername()));
                        manageAttendeeDataModel.setProfileUrl(appUserList.get(position).getProfileurl());
                        manageAttendeeDataModel.setAddedOn(appUserList.get(position).getCreatedon());
                        manageAttendeeDataModel.setCheckInStatus(String.valueOf(appUserList.get(position).getCheckedin()));
                        // Hands the model to the details dialog through the support fragment
                        // manager. This activity receives the dialog's results through
                        // checkinStatusCallback and dismissDialogCallback.
                        AttendeesDetailsDialogFragment.newInstance(getSupportFragmentManager(), manageAttendeeDataModel);
                    }else{
                        ManageAttendeeDataModel manageAttendeeDataModel = new ManageAttendeeDataModel();
                        manageAttendeeDataModel.setAppuserId(String.valueOf(appUserList.get(position).getAppuserid()));
                        manageAttendeeDataModel.setCheckInTime(appUserList.get(position).getCheckintime());
                        manageAttendeeDataModel.setUser_name(appUserList.get(position).getUsername());
                        manageAttendeeDataModel.setEmail(appUserList.get(position).getEmail());
                        manageAttendeeDataModel.setUserinitial(new Utils().getInitialsFromFullname(appUserList.get(position).getUsername()));
                        manageAttendeeDataModel.setProfileUrl(appUserList.get(position).getProfileurl());
                        manageAttendeeDataModel.setAddedOn(appUserList.get(position).getCreatedon());
                        manageAttendeeDataModel.setCheckInStatus(String.valueOf(appUserList.get(position).getCheckedin()));
                        AttendeesDetailsDialogFragment.newInstance(getSupportFragmentManager(), manageAttendeeDataModel);
                    }


                }

                @Override
                public void onLongItemClick(View view, int position) {
                }
            })
        );

        search_attendee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text switches to the results panel. If the camera overlay is fully
                // showing (rl, the close button and the start button all visible), it is hidden
                // first.
                if (charSequence.toString().length()>=1) {
                    if(rl.getVisibility()==View.VISIBLE && imageCircle.getVisibility()==View.VISIBLE && button_start_qr_scanning.getVisibility()==View.VISIBLE){
                        rl.setVisibility(View.GONE);
                        imageCircle.setVisibility(View.GONE);
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    }else{
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    }

                    // Each keystroke sends its own request. Typing "Ann" sends three, for "A",
                    // "An" and "Ann", and whichever response arrives last sets appUserList and the
                    // adapter. The notify below runs right away, against the adapter that is
                    // already there.
                    populateFilterManageAttendeeData(search_attendee.getText().toString());
                    if (filterManageAttendeeDataAdapter != null)
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                } else if (charSequence.toString().length()==0) {
                    relative_recyclerview.setVisibility(View.GONE);
                    relative_qr_scanning.setVisibility(View.VISIBLE);
                    if(filteredList.size()>0){
                        appUserList.clear();
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                    }else if(manageAttendeeDataModelArrayList.size()>0){
                        appUserList.clear();
                        manageAttendeeDataAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Returns true only when the CAMERA permission is currently granted to the app.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the camera request code is handled; any other code falls through the switch with no
        // effect.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:

                // The result arrays are empty when the permission request is interrupted, so
                // nothing happens in that case.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        // Detaching first avoids adding a view that already has a parent. The
                        // camera is then started and the scanner panel shown without a second tap
                        // on the start button.
                        rl.removeView(mScannerView);
                        rl.addView(mScannerView);
                        mScannerView.startCamera();
                        relative_qr_scanning.setVisibility(View.GONE);
                        rl.setVisibility(View.VISIBLE);
                        imageCircle.setVisibility(View.VISIBLE);

                    } else {
                        // On a refusal, the same settings dialog appears whether or not the system
                        // suggests showing a rationale.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                                showMessageOKCancel("You need to allow access to the permissions");
                            } else {
                                showMessageOKCancel("You need to allow access to the permissions");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back, so the user has to
     * pick one of its two buttons.
     */
    private void showMessageOKCancel(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("Alert !");
        builder.setCancelable(false);
        // Opens this app's system details page, identified by a "package:" URI built from the
        // package name, where the camera permission can be switched on.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(intent);
            }
        });
        // Refusing leaves the screen entirely: it returns to the dashboard and finishes this
        // activity.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(ManageAttendeesActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Every resume sets the result handler again before starting the camera, even if rl is hidden
     * at the time. Restart paths elsewhere also set the handler before calling startCamera.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera(); // Stop camera on pause
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScannerView.stopCamera();
    }

    /**
     * Loads every attendee of the stored event, with a filter such as "(eventid=42)". It is called
     * only from checkinStatusCallback when the search box is empty. A non-200 code or a failed
     * call changes nothing, and the shimmer keeps running.
     */
    private void populateManageAttendee() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // This list is cleared but never filled. The loaded rows live in
        // appUserList.
        manageAttendeeDataModelArrayList.clear();
        String params = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call = restApi.manageAttendee(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        // The shimmer placeholder stays until the first 200 response, and then the
                        // list takes its place.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        attendee_recycler_view.setVisibility(View.VISIBLE);
                        String jsonResponse = response.body().string();
                        System.out.println("jsonResponse: "+jsonResponse);
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                        // Only the "resource" member of the response is mapped. If that member is
                        // missing, get returns null, the toString call throws, and the catch below
                        // logs the exception without changing the UI.
                        appUserList = objectMapper.readValue(jsonNode.get("resource").toString(), AppUserList.class);

                        // An empty result shows the no-data text instead of the list.
                        if (appUserList.size() > 0) {
                            text_no_data.setVisibility(View.GONE);
                            attendee_recycler_view.setVisibility(View.VISIBLE);
                            // A new adapter and layout manager are installed on each response, so
                            // the list always reflects the new appUserList without needing a
                            // separate notify.
                            manageAttendeeDataAdapter = new ManageAttendeeDataAdapter(ManageAttendeesActivity.this, appUserList);
                            attendee_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            attendee_recycler_view.setAdapter(manageAttendeeDataAdapter);
                        } else {
                            text_no_data.setVisibility(View.VISIBLE);
                            attendee_recycler_view.setVisibility(View.GONE);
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
     * Searches attendees whose username starts with the given text, limited to the stored event.
     * Results replace appUserList, the same field the full list uses.
     */
    private void populateFilterManageAttendeeData(String searchText) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // For "O'Neil" in event 42, the filter becomes "(username like 'O''Neil%') and
        // (eventid=42)". The trailing % turns the match into a prefix search.
        String params = "(username like '" + escapeFilterValue(searchText) + "%') and (eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        // When offline, a toast is shown and no request is made. In that case the previous list
        // and adapter stay on screen.
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        Call<ResponseBody> call = restApi.filterManageAttendees(params);
        call.enqueue(new Callback<ResponseBody>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // Stops the pull-to-refresh spinner, if it is spinning, once a 200 answer
                        // arrives.
                        if(swipe_refresh_layout.isRefreshing()){
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        filteredList.clear();

                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        attendee_recycler_view.setVisibility(View.VISIBLE);
                        String jsonResponse = response.body().string();
                        System.out.println("jsonResponse: "+jsonResponse);

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                        appUserList = objectMapper.readValue(jsonNode.get("resource").toString(), AppUserList.class);

                        if (appUserList.size() > 0) {
                            text_no_data.setVisibility(View.GONE);
                            attendee_recycler_view.setVisibility(View.VISIBLE);
                            // This adapter is kept separately from manageAttendeeDataAdapter, and
                            // the watcher and the refresh handler notify it.
                            filterManageAttendeeDataAdapter = new ManageAttendeeDataAdapter(ManageAttendeesActivity.this, appUserList);
                            attendee_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                            attendee_recycler_view.setAdapter(filterManageAttendeeDataAdapter);
                        } else {
                            text_no_data.setVisibility(View.VISIBLE);
                            attendee_recycler_view.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });

    }

    /**
     * Doubles each single quote so the text can sit inside the quoted like value. For example,
     * "D'Arcy" becomes "D''Arcy", and null becomes an empty string.
     */
    private static String escapeFilterValue(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    private String printInitials(String fullName) {
        if (fullName.length() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String[] arr = fullName.split(" ");
        for (String arr1 : arr) {
            if (arr.length == 1) {
                builder.append(arr1.substring(0, 2).toUpperCase());
            } else {
                builder.append(Character.toUpperCase(arr1.charAt(0)));
            }
        }

        return builder.toString();
    }

    private void doFilterData() {
        search_attendee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length()>=1) {
                    if(rl.getVisibility()==View.VISIBLE && imageCircle.getVisibility()==View.VISIBLE && button_start_qr_scanning.getVisibility()==View.VISIBLE){
                        rl.setVisibility(View.GONE);
                        imageCircle.setVisibility(View.GONE);
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    }else{
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    }

                    populateFilterManageAttendeeData(search_attendee.getText().toString());
                    if (filterManageAttendeeDataAdapter != null)
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                } else if (charSequence.toString().length()==0) {
                    relative_recyclerview.setVisibility(View.GONE);
                    relative_qr_scanning.setVisibility(View.VISIBLE);
                    if (filteredList.size() > 0) {
                        filteredList.clear();
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                    } else if (manageAttendeeDataModelArrayList.size() > 0) {
                        manageAttendeeDataModelArrayList.clear();
                        manageAttendeeDataAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * super.onBackPressed finishes this activity; the dashboard is then started with the closing
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        goToPreviousActivity();
    }

    private void goToPreviousActivity() {
        Intent intent = new Intent(ManageAttendeesActivity.this, DashboardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        finish();
    }

    /**
     * Called by the details dialog after a check-in change. With search text, the search is
     * repeated and the results stay visible. With an empty box, the results panel is hidden while
     * the full event list is reloaded into appUserList.
     */
    @Override
    public void checkinStatusCallback() {
        if (search_attendee.getText().toString().length() >= 1) {
            relative_recyclerview.setVisibility(View.VISIBLE);
            populateFilterManageAttendeeData(search_attendee.getText().toString());
            // This notify runs before the new response arrives; the response installs its own
            // adapter when it comes back.
            if (filterManageAttendeeDataAdapter != null)
                filterManageAttendeeDataAdapter.notifyDataSetChanged();
        } else if (search_attendee.getText().toString().length() == 0) {
            relative_recyclerview.setVisibility(View.GONE);
            populateManageAttendee();
            if (manageAttendeeDataAdapter != null)
                manageAttendeeDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleResult(Result result) {
        // Vibrates for 369 milliseconds to confirm that a code was read.
        vibrator.vibrate(369);


        // Only text containing "quaretro.io" is sent to the server. Anything else is rejected
        // locally and scanning restarts, so no request is made for foreign QR codes.
        if (result.getText().contains("quaretro.io")) {
            // The access token follows the first '=' in the scanned QR text
            int indexId = String.valueOf(result).indexOf("=");
            // Only the first '=' counts, so the text "a=b=c" yields "b=c". If there is no '=',
            // indexOf gives -1 and substring(0) keeps the whole text.
            String accessToken = String.valueOf(result).substring(indexId + 1);

            fetchAttendeeDettails(userId, eventid, accessToken);
        } else {
            Toast.makeText(getApplicationContext(), "Invalid QR", Toast.LENGTH_SHORT).show();
            // The camera is stopped and the view detached. After 400 milliseconds it is
            // re-attached, given this activity as handler again and restarted, ready for the next
            // scan.
            rl.removeView(mScannerView);
            mScannerView.stopCamera();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl.addView(mScannerView);
                    mScannerView.setResultHandler(ManageAttendeesActivity.this);
                    mScannerView.startCamera();
                }
            }, 400);
        }
    }

    /**
     * Looks up the scanned attendee with the user ID, event ID and token. On success it opens the
     * same details dialog that a list tap opens.
     */
    private void fetchAttendeeDettails(String userId, String eventid, String accessToken) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.getUserDetailsByQr(userId, eventid, accessToken);
        // The progress bar is shown before the call is queued and hidden on each non-exception
        // path of the response.
        pbar.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String jsonResponse = response.body().string();
                        Log.v("FetchDeatilsResponse", jsonResponse);
                        Log.v("ResponseCode", "" + response.code());
                        pbar.setVisibility(View.GONE);

                        JSONObject jsonObject = new JSONObject(jsonResponse);

                        // The server can answer 200 with a "status" of "failed"; its "message" is
                        // shown in a toast, and scanning restarts after the same 400 millisecond
                        // delay.
                        if (jsonObject.getString("status").equals("failed")) {
                            Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            rl.removeView(mScannerView);
                            mScannerView.stopCamera();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rl.addView(mScannerView);
                                    mScannerView.setResultHandler(ManageAttendeesActivity.this);
                                    mScannerView.startCamera();
                                }
                            }, 400);
                        } else {
                            // Every field is read with getString, so any missing key throws
                            // JSONException. That exception is caught and logged, and the dialog
                            // is not opened.
                            JSONObject userDetailsObj = new JSONObject(jsonResponse).getJSONObject("userdetails");

                            ManageAttendeeDataModel manageAttendeeDataModel = new ManageAttendeeDataModel();
                            manageAttendeeDataModel.setAppuserId(userDetailsObj.getString("appuserid"));
                            manageAttendeeDataModel.setEmail(userDetailsObj.getString("email"));
                            manageAttendeeDataModel.setEventId(userDetailsObj.getString("eventid"));
                            manageAttendeeDataModel.setUserinitial(new Utils().getInitialsFromFullname(userDetailsObj.getString("username")));
                            manageAttendeeDataModel.setUser_name(userDetailsObj.getString("username"));
                            manageAttendeeDataModel.setProfileUrl(userDetailsObj.getString("profileurl"));
                            manageAttendeeDataModel.setCheckInStatus(userDetailsObj.getString("checkedin"));
                            manageAttendeeDataModel.setCheckInTime(userDetailsObj.getString("checkintime"));

                            manageAttendeeDataModel.setAddedOn(userDetailsObj.getString("createdon"));

                            AttendeesDetailsDialogFragment.newInstance(getSupportFragmentManager(), manageAttendeeDataModel);
                        }

                    } else {
                        // A non-200 code only shows a toast and hides the progress bar; the
                        // scanner is not restarted here.
                        Toast.makeText(getApplicationContext(), "Unable to fetch details", Toast.LENGTH_SHORT).show();
                        pbar.setVisibility(View.GONE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or parsing failures of the call itself get the same toast as a non-200
                // code.
                Toast.makeText(getApplicationContext(), "Unable to fetch details", Toast.LENGTH_SHORT).show();
                pbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the keyboard tied to the search field's window and records that it is down.
     */
    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_attendee.getWindowToken(), 0);
        mKeyboardStatus = false;
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // dismissKeyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        mKeyboardStatus = true;
    }

    private boolean isKeyboardActive() {
        return mKeyboardStatus;
    }

    /**
     * Resumes the scanner preview with this activity as handler when the details dialog closes, so
     * the next code can be read.
     */
    @Override
    public void dismissDialogCallback() {
        mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);
    }
}
