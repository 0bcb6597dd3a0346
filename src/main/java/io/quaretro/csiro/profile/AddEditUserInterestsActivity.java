/*
 * Shows the event's interests as tappable chips, marks those the user already holds and saves the
 * difference. Loading runs as a chain: loadEventInterests fills mInterests, then loadUserInterests
 * fills mOriginalInterestsMap and mSelectedInterestIds, then showInterests draws the chips; a
 * failure at any step stops the chain with a toast. Chip taps only change mSelectedInterestIds.
 * saveInterests compares that set with the map to build the add and delete requests, runs up to
 * two at once and counts them down in onSaveCallDone, which closes the screen only when neither
 * failed.
 */
package io.quaretro.csiro.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nex3z.flowlayout.FlowLayout;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.CustomUserInterests;
import com.taltetra.quaretro.model.DeletedIntersts;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user pick their interests among the event's. Opened by the profile form with
 * startActivityForResult; Save posts the newly chosen interests, deletes the dropped ones, keeps
 * the local database in step and returns RESULT_OK so the form reloads. Back, or Save with
 * nothing changed, returns RESULT_CANCELED.
 */
public class AddEditUserInterestsActivity extends AppCompatActivity {
    RestApi restApi;
    FlowLayout interests_flow;
    ProgressBar interests_progress;
    MontserratTextView interests_save_btn;
    MontserratTextView interests_empty_txt;
    /**
     * The event's full interest list; each entry becomes one chip.
     */
    Interests mInterests = new Interests();
    /**
     * The user's interests as loaded, keyed by interest id; their userinterestid is what a delete
     * needs.
     */
    HashMap<String, UserInterests> mOriginalInterestsMap = new HashMap<>();
    /**
     * Interest ids selected now; starts equal to the map's keys and changes with each chip tap.
     */
    Set<String> mSelectedInterestIds = new HashSet<>();
    /**
     * Save requests still running, from 0 to 2.
     */
    int pendingCalls = 0;
    /**
     * Set by any failed save request; cleared at the start of each save.
     */
    boolean saveFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_user_interests);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The user id comes from preferences when one is stored; otherwise the app-wide value
        // already set stays.
        if (!PrefUtil.getString(getApplicationContext(), "userid").isEmpty()) {
            QuaretroApplication.APP_USER_ID = PrefUtil.getString(getApplicationContext(), "userid");
        }
        interests_flow = findViewById(R.id.interests_flow);
        interests_progress = findViewById(R.id.interests_progress);
        interests_save_btn = findViewById(R.id.interests_save_btn);
        interests_empty_txt = findViewById(R.id.interests_empty_txt);
        ImageView interests_back = findViewById(R.id.interests_back);
        // The header takes the event's theme colour when one is stored.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            findViewById(R.id.interests_header).setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        interests_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        interests_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterests();
            }
        });
        // First step of the load chain; the user's interests are loaded only after the event's
        // arrive.
        loadEventInterests();
    }

    /**
     * Loads the event's interests, then the user's.
     */
    private void loadEventInterests() {
        // Filter on the stored event id, e.g. "(eventid=42)".
        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";
        restApi.getInterests(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(response.body().string());
                        // Parsed from the "resource" array; the user's interests load only after
                        // this succeeds, so the chips can be built from both lists.
                        mInterests = mapper.readValue(jsonNode.get("resource").toString(), Interests.class);
                        loadUserInterests();
                    } else {
                        showLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoadError();
            }
        });
    }

    private void loadUserInterests() {
        // The user's own interest rows, filtered by app user id.
        String filter = "(appuserid=" + QuaretroApplication.APP_USER_ID + ")";
        restApi.getUserinterests(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        UserInterestsList userInterestsList = DataParsingHelper.parseUserInterests(response.body());
                        // A null list leaves both collections empty, so every chip is drawn
                        // unselected.
                        if (userInterestsList != null) {
                            for (UserInterests userInterests : userInterestsList) {
                                // Keyed by interest id so a later delete can find the row's
                                // userinterestid; each held interest also starts selected.
                                mOriginalInterestsMap.put(userInterests.getInterestid(), userInterests);
                                mSelectedInterestIds.add(userInterests.getInterestid());
                            }
                        }
                        showInterests();
                    } else {
                        showLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoadError();
            }
        });
    }

    /**
     * Hides the spinner and shows a toast; the screen stays open with no chips.
     */
    private void showLoadError() {
        interests_progress.setVisibility(View.GONE);
        Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
    }

    private void showInterests() {
        interests_progress.setVisibility(View.GONE);
        interests_flow.removeAllViews();
        // No event interests: the empty text shows instead of chips.
        if (mInterests == null || mInterests.isEmpty()) {
            interests_empty_txt.setVisibility(View.VISIBLE);
            return;
        }
        for (final Interest interest : mInterests) {
            // Each chip starts selected when the user already holds that interest.
            final TextView chip = CommonHelperClass.newInterestChip(this, interest.getInterest(),
                    mSelectedInterestIds.contains(interest.getInterestid()));
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: remove returns false when the id was not selected, and only then is
                    // it added.
                    if (!mSelectedInterestIds.remove(interest.getInterestid())) {
                        mSelectedInterestIds.add(interest.getInterestid());
                    }
                    CommonHelperClass.showInterestChipState(chip, mSelectedInterestIds.contains(interest.getInterestid()));
                }
            });
            interests_flow.addView(chip);
        }
        interests_flow.setChildSpacing(10);
        interests_flow.setRowSpacing(10);
    }

    /**
     * Posts the added interests and deletes the dropped ones; the screen closes with RESULT_OK
     * when both requests have succeeded. What did succeed counts as saved, so Save again only
     * retries the rest.
     */
    private void saveInterests() {
        // Added means selected but not held; each new row carries the event, the user, the
        // interest id and the current time as GMT.
        List<CustomUserInterests> added = new ArrayList<>();
        for (String interestId : mSelectedInterestIds) {
            if (!mOriginalInterestsMap.containsKey(interestId)) {
                added.add(new CustomUserInterests(PrefUtil.getString(getApplicationContext(), "eventid"),
                        QuaretroApplication.APP_USER_ID, interestId, Utils.getLocalDateToGMT()));
            }
        }
        final List<DeletedIntersts> removed = new ArrayList<>();
        final List<String> removedIds = new ArrayList<>();
        // Removed means held but no longer selected; removed carries the userinterestid for the
        // request, removedIds the matching interest ids for the map update after success.
        for (String interestId : mOriginalInterestsMap.keySet()) {
            if (!mSelectedInterestIds.contains(interestId)) {
                removed.add(new DeletedIntersts(mOriginalInterestsMap.get(interestId).getUserinterestid()));
                removedIds.add(interestId);
            }
        }
        // No change: close without any request, and RESULT_CANCELED keeps the caller from
        // reloading.
        if (added.isEmpty() && removed.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        interests_progress.setVisibility(View.VISIBLE);
        // The button is off while saving, so a second tap cannot queue the same requests again.
        interests_save_btn.setEnabled(false);
        saveFailed = false;
        // One per non-empty list; e.g. two added and none removed gives 1, so the first answer
        // ends the save.
        pendingCalls = (added.isEmpty() ? 0 : 1) + (removed.isEmpty() ? 0 : 1);
        if (!added.isEmpty()) {
            RequestModel<CustomUserInterests> requestModel = new RequestModel<>();
            requestModel.add(added);
            restApi.userinterests(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        UserInterestsList userInterestsList = DataParsingHelper.parseUserInterests(response.body());
                        if (userInterestsList != null) {
                            // The parsed rows are stored in the local database and put into the
                            // map, so a later Save sees them as held and does not post them again.
                            DBAccessHelper.instance(getApplicationContext()).insertUserInterests(userInterestsList);
                            for (UserInterests userInterests : userInterestsList) {
                                mOriginalInterestsMap.put(userInterests.getInterestid(), userInterests);
                            }
                        }
                    } else {
                        // A non-200 is flagged, but the other request still finishes before the
                        // outcome is shown.
                        saveFailed = true;
                    }
                    onSaveCallDone();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    saveFailed = true;
                    onSaveCallDone();
                }
            });
        }
        if (!removed.isEmpty()) {
            RequestModel<DeletedIntersts> requestModel = new RequestModel<>();
            requestModel.add(removed);
            restApi.deleteUserinterests(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        // Deletes are mirrored in the local database and dropped from the map, so
                        // a retry does not delete them again.
                        for (DeletedIntersts deletedIntersts : removed) {
                            DBAccessHelper.instance(getApplicationContext()).deleteUserInterests(deletedIntersts.getUserinterestid());
                        }
                        for (String interestId : removedIds) {
                            mOriginalInterestsMap.remove(interestId);
                        }
                    } else {
                        saveFailed = true;
                    }
                    onSaveCallDone();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    saveFailed = true;
                    onSaveCallDone();
                }
            });
        }
    }

    /**
     * Called once per finished save request; only the last one acts. E.g. the add succeeds and the
     * delete fails: pendingCalls goes 2, 1, 0, saveFailed is true, the toast shows and the screen
     * stays open with Save enabled again.
     */
    private void onSaveCallDone() {
        pendingCalls--;
        if (pendingCalls > 0) {
            return;
        }
        interests_progress.setVisibility(View.GONE);
        interests_save_btn.setEnabled(true);
        if (saveFailed) {
            Toast.makeText(this, "Error while updating", Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
