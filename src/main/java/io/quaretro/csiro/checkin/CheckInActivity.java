/*
 * Shows the admin's check-in list for the current event and lets each attendee be checked in or
 * out. onCreate hands checkInDataModelList to CheckInDataAdapter, so both share the same list
 * object. Each reload clears and refills that list in place and calls notifyDataSetChanged instead
 * of creating a new adapter. updateCheckInStatus writes the new state into the row before the
 * request is sent, and revertRow restores it on a bad id, a non-200 reply or a network failure.
 * The close icon and back both open DashboardActivity and finish this screen.
 */
package io.quaretro.csiro.checkin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.AdminUsersFilter.AppUser;
import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.PatchCheckInStatus;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.CheckInDataAdapter;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.model.CheckInDataModel;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Check-in list of the admin dashboard: every attendee of the current event, sorted by name so
 * that CheckInDataAdapter can head each letter, with a Check in / Checked in switch per row. The
 * adapter flips a row's switch at once and reports it through updateCheckInStatus, which sends the
 * new state and puts the row back if the server does not take it. Closing returns to the
 * dashboard.
 */
public class CheckInActivity extends AppCompatActivity {

    RestApi restApi;
    /**
     * Read from preferences in onCreate. It goes into the list filter as text and is parsed as an
     * int for the PATCH.
     */
    String eventid = "";
    RecyclerView check_in_recycler_view;
    SwipeRefreshLayout swipe_refresh_layout;
    ProgressBar pbar;
    MontserratTextView text_no_data;
    ImageView cross_icon;
    /**
     * Shared with the adapter, so it must be changed in place and never replaced.
     */
    ArrayList<CheckInDataModel> checkInDataModelList = new ArrayList<>();
    CheckInDataAdapter checkInDataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);

        cross_icon = findViewById(R.id.cross_icon);
        check_in_recycler_view = findViewById(R.id.check_in_recycler_view);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        pbar = findViewById(R.id.pbar);
        text_no_data = findViewById(R.id.text_no_data);

        // The event colour only tints the progress spinner.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }

        checkInDataAdapter = new CheckInDataAdapter(this, checkInDataModelList);
        check_in_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        check_in_recycler_view.setAdapter(checkInDataAdapter);

        cross_icon.setOnClickListener(view -> goToPreviousActivity());
        // A swipe reloads without the central progress bar, since the swipe indicator already
        // shows.
        swipe_refresh_layout.setOnRefreshListener(() -> populateCheckInList(false));

        populateCheckInList(true);
    }

    /**
     * Loads the event's attendees (GET appuser, filter "(eventid=E)") into the list, sorted by name
     * ignoring case. Attendees without a name are left out, as each row is headed by its name's
     * first letter.
     */
    private void populateCheckInList(boolean showProgress) {
        // Offline, the spinner is stopped and the current rows stay as they were.
        if (!Internet_Conectivity.isConnected()) {
            swipe_refresh_layout.setRefreshing(false);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        if (showProgress) {
            pbar.setVisibility(View.VISIBLE);
        }
        String params = "(eventid=" + eventid + ")";
        restApi.checkInUser(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both indicators are hidden before parsing, so they stop even if parsing throws.
                pbar.setVisibility(View.GONE);
                swipe_refresh_layout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String jsonResponse = response.body().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        // An empty JSON array where an object is expected is read as null instead
                        // of failing.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                        // A body without "resource" makes get return null, so toString throws and
                        // the catch below leaves the list unchanged.
                        AppUserList appUserList = objectMapper.readValue(jsonNode.get("resource").toString(), AppUserList.class);

                        // Cleared only after the response has been read, so a reply that cannot be
                        // parsed keeps the old rows.
                        checkInDataModelList.clear();
                        for (AppUser appUser : appUserList) {
                            String name = appUser.getUsername();
                            if (name == null || name.trim().isEmpty()) {
                                continue;
                            }
                            name = name.trim();
                            // The header letter is the uppercased first character of the trimmed
                            // name; " anna lee " becomes "anna lee" with the letter "A".
                            CheckInDataModel checkInDataModel = new CheckInDataModel(name.substring(0, 1).toUpperCase(),
                                    new Utils().getInitialsFromFullname(name), name);
                            checkInDataModel.setAppUserId(String.valueOf(appUser.getAppuserid()));
                            checkInDataModel.setProfileUrl(appUser.getProfileurl());
                            // Only Boolean.TRUE gives "true"; a null or false value gives "false".
                            checkInDataModel.setCheckInStatus(String.valueOf(Boolean.TRUE.equals(appUser.getCheckedin())));
                            checkInDataModelList.add(checkInDataModel);
                        }
                        // Sorting after filling keeps rows with the same letter together; ignoring
                        // case puts "anna" before "Ben".
                        Collections.sort(checkInDataModelList, (first, second) ->
                                first.getText_people_name().compareToIgnoreCase(second.getText_people_name()));
                        checkInDataAdapter.notifyDataSetChanged();
                        text_no_data.setVisibility(checkInDataModelList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to fetch details", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbar.setVisibility(View.GONE);
                swipe_refresh_layout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Unable to fetch details", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends an attendee's new check-in state (1 checked in, 0 checked out) with the current time,
     * the same PATCH as the attendee sheet. The row keeps the new state on success; otherwise it is
     * set back and redrawn.
     */
    public void updateCheckInStatus(String appUserId, final int status) {
        // The row may be null if the id is not in the list; the request is still sent.
        final CheckInDataModel row = findRow(appUserId);
        if (row != null) {
            // Status 1 gives "true"; any other value gives "false".
            row.setCheckInStatus(status == 1 ? "true" : "false");
        }
        PatchCheckInStatus patchCheckInStatus = new PatchCheckInStatus();
        try {
            // An empty or non-numeric event id or user id throws here, and the row is reverted
            // without any request.
            patchCheckInStatus.setEventid(Integer.parseInt(eventid));
            patchCheckInStatus.setAppuserid(Integer.parseInt(appUserId));
        } catch (NumberFormatException e) {
            revertRow(row, status);
            return;
        }
        patchCheckInStatus.setCheckedin(status);
        // The device's local time and time zone are used, not the server's.
        patchCheckInStatus.setCheckinTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));

        RequestModel<PatchCheckInStatus> requestModel = new RequestModel<>();
        requestModel.add(patchCheckInStatus);
        restApi.updateUserCheckIn(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 200 keeps the change; any other code reverts it.
                if (response.code() == 200) {
                    Toast.makeText(getApplicationContext(), "Check In Status updated successfully", Toast.LENGTH_SHORT).show();
                } else {
                    revertRow(row, status);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                revertRow(row, status);
            }
        });
    }

    private CheckInDataModel findRow(String appUserId) {
        for (CheckInDataModel checkInDataModel : checkInDataModelList) {
            // Ids are stored as String.valueOf of an int, so string equality matches them. The
            // first match is returned, or null if none.
            if (checkInDataModel.getAppUserId().equals(appUserId)) {
                return checkInDataModel;
            }
        }
        return null;
    }

    private void revertRow(CheckInDataModel row, int status) {
        if (row != null) {
            // Sets the state opposite to the one that was sent, so a failed status 1 goes back to
            // "false".
            row.setCheckInStatus(status == 1 ? "false" : "true");
        }
        // Runs even when the row is null, redrawing the whole list so each switch shows its stored
        // state again.
        checkInDataAdapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Unable to update check in status", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the close icon.
        goToPreviousActivity();
    }

    private void goToPreviousActivity() {
        // Opens a new dashboard instead of returning to a previous one, and finish then removes
        // this screen.
        Intent intent = new Intent(CheckInActivity.this, DashboardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        finish();
    }
}
