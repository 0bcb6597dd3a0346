/*
 * Shows the current event's attendees that have an e-mail address as a multiple-choice list and
 * sends the welcome mail to the ticked ones. onCreate wires the views and starts
 * populateAttendees, which fills attendeeList and attendeeRows in the same sorted order, so a list
 * position is also an index into attendeeList. sendWelcomeMails reads the ticked positions, queues
 * one request per address and sets the counters pendingMails and failedMails. Each answer goes
 * through mailDone, which acts only when the counter reaches zero. Both the cross icon and Back go
 * through goToPreviousActivity.
 */
package io.quaretro.csiro.outreach;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.AdminUsersFilter.AppUser;
import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.taltetra.quaretro.RestApi;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.R;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outreach screen of the admin dashboard: lists the current event's attendees (GET appuser, filter
 * "(eventid=E)") with a tick box each and sends the ticked ones the welcome (magic-link) e-mail,
 * the same mail the attendee sheet sends one at a time (POST sendmagicemail with isadmin "1").
 * Closing returns to the dashboard.
 */
public class OutreachActivity extends AppCompatActivity {

    RestApi restApi;
    /**
     * Read from preferences in onCreate; used in the attendee filter and sent with each welcome
     * mail.
     */
    String eventid = "";
    ListView outreach_list;
    MontserratTextView text_no_data;
    MontserratButton button_send_email;
    ProgressBar pbar;
    ImageView cross_icon;
    GenericProgressHud genericProgressHud;
    /**
     * Attendees with an e-mail, sorted by name; index i here is row i of attendeeRows and of the
     * ListView.
     */
    ArrayList<AppUser> attendeeList = new ArrayList<>();
    /**
     * The adapter's backing list; changes show only after notifyDataSetChanged.
     */
    ArrayList<String> attendeeRows = new ArrayList<>();
    ArrayAdapter<String> attendeeAdapter;
    /**
     * Answers still awaited in the current send; mailDone counts it down to zero.
     */
    int pendingMails = 0;
    /**
     * Failed or non-200 answers in the current send; reset to 0 at the start of each send.
     */
    int failedMails = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outreach);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
        genericProgressHud = new GenericProgressHud(this);

        cross_icon = findViewById(R.id.cross_icon);
        outreach_list = findViewById(R.id.outreach_list);
        text_no_data = findViewById(R.id.text_no_data);
        button_send_email = findViewById(R.id.button_send_email);
        pbar = findViewById(R.id.pbar);

        // The send button and spinner take the event's theme colour only when one is stored;
        // otherwise the layout's own colours stay.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            button_send_email.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }

        // simple_list_item_multiple_choice with CHOICE_MODE_MULTIPLE gives each row a tick box,
        // and the ListView itself keeps which positions are ticked.
        attendeeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, attendeeRows);
        outreach_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        outreach_list.setAdapter(attendeeAdapter);

        cross_icon.setOnClickListener(view -> goToPreviousActivity());
        button_send_email.setOnClickListener(view -> sendWelcomeMails());

        populateAttendees();
    }

    /**
     * Fills the list with the event's attendees that have an e-mail address, sorted by name
     * ignoring case; each row reads "name (e-mail)".
     */
    private void populateAttendees() {
        // Offline: only a toast, and the list stays as it is.
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        pbar.setVisibility(View.VISIBLE);
        // E.g. event id 42 gives the filter "(eventid=42)".
        String params = "(eventid=" + eventid + ")";
        restApi.getCheckBoxData(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden first, so the spinner stops whether the answer parses or not.
                pbar.setVisibility(View.GONE);
                try {
                    if (response.code() == 200) {
                        String jsonResponse = response.body().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Lets an empty JSON array stand where an object is expected instead of
                        // failing the parse.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(jsonResponse);
                        // The users sit under the top-level "resource" node; if it is missing, get
                        // returns null, the next call throws and the catch below takes over.
                        AppUserList appUserList = objectMapper.readValue(jsonNode.get("resource").toString(), AppUserList.class);

                        // Cleared before the refill so a reload does not duplicate rows.
                        attendeeList.clear();
                        for (AppUser appUser : appUserList) {
                            // Users whose e-mail is null or blank are left out, so every row can
                            // be mailed.
                            if (appUser.getEmail() != null && !appUser.getEmail().trim().isEmpty()) {
                                attendeeList.add(appUser);
                            }
                        }
                        // Case-insensitive by username, with a null name counting as "", so
                        // nameless users sort first; e.g. "bob" comes before "Carol".
                        Collections.sort(attendeeList, (first, second) -> nameOf(first).compareToIgnoreCase(nameOf(second)));
                        attendeeRows.clear();
                        for (AppUser appUser : attendeeList) {
                            // Rows are built after the sort so they keep attendeeList's order; the
                            // e-mail is shown trimmed.
                            attendeeRows.add(nameOf(appUser) + " (" + appUser.getEmail().trim() + ")");
                        }
                        // Old ticks are dropped because the same positions now point at new rows.
                        outreach_list.clearChoices();
                        attendeeAdapter.notifyDataSetChanged();
                        // The empty-state text shows only when no attendee has an e-mail.
                        text_no_data.setVisibility(attendeeList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Unable to fetch details", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, with no message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to fetch details", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Null becomes an empty string, so both the sort comparator and the row text never see null.
     */
    private static String nameOf(AppUser appUser) {
        return appUser.getUsername() == null ? "" : appUser.getUsername();
    }

    /**
     * Sends the welcome e-mail to every ticked attendee, one request each. When the last answer is
     * in, one message tells whether all were sent; the ticks are cleared only when they were, so
     * the failed ones can be sent again.
     */
    private void sendWelcomeMails() {
        ArrayList<String> emails = new ArrayList<>();
        // Ticked positions held by the ListView; get(i) is false for a row never ticked.
        SparseBooleanArray checked = outreach_list.getCheckedItemPositions();
        // Walks attendeeList by index, which matches the rows because both lists share one order.
        for (int i = 0; i < attendeeList.size(); i++) {
            if (checked != null && checked.get(i)) {
                emails.add(attendeeList.get(i).getEmail().trim());
            }
        }
        // Nothing ticked: a prompt, and no request is sent.
        if (emails.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please select attendees", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        genericProgressHud.showProgress();
        // The counter must equal the number of requests queued below; e.g. three ticks give 3, and
        // mailDone ends the batch at 0.
        pendingMails = emails.size();
        failedMails = 0;
        for (String email : emails) {
            // One request per address; the "1" is the isadmin flag.
            restApi.sendMagicEmail(eventid, "1", email).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only HTTP 200 counts as sent; any other code counts as a failure.
                    mailDone(response.code() == 200);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mailDone(false);
                }
            });
        }
    }

    /**
     * Runs once per answer. E.g. three mails with one failing: pendingMails goes 3, 2, 1, 0 and
     * failedMails ends at 1, so the toast reads "Unable to send an email to 1 attendee(s)" and the
     * ticks stay for a retry.
     */
    private void mailDone(boolean sent) {
        if (!sent) {
            failedMails++;
        }
        pendingMails--;
        if (pendingMails > 0) {
            return;
        }
        // The isShowing check keeps dismiss from running on a hud that is no longer shown.
        if (genericProgressHud.isShowing()) {
            genericProgressHud.dismissProgress();
        }
        if (failedMails == 0) {
            Toast.makeText(getApplicationContext(), "Welcome mail sent successfully", Toast.LENGTH_SHORT).show();
            // Ticks are cleared only after a full success; notifyDataSetChanged redraws the rows
            // unticked.
            outreach_list.clearChoices();
            attendeeAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "Unable to send an email to " + failedMails + " attendee(s)", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        goToPreviousActivity();
    }

    private void goToPreviousActivity() {
        // Starts the dashboard, plays the fade and slide transition, then finishes this screen so
        // it leaves the back stack.
        Intent intent = new Intent(OutreachActivity.this, DashboardActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        finish();
    }
}
