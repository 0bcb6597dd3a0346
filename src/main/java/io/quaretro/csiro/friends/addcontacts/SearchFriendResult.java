/*
 * Reads the interest ids from the intent, drops one trailing comma and asks the server for
 * attendees of the stored event who match them. The reply's "users" array becomes the full list in
 * found. show() filters that list by the search box text each time the text changes or a reply
 * arrives. showEmpty() swaps the grid for a message on every failure and on an empty result.
 */
package io.quaretro.csiro.friends.addcontacts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.MutualInterestAdapterOne;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Attendees who share the interests chosen on QRCodeScanningActivity (extra "interestids", ids
 * separated by commas), with a box to narrow them down by name.
 */
public class SearchFriendResult extends AppCompatActivity {

    MontserratTextView noDataNotification;
    MontserratTextView noDataDetailsNotification;
    ImageView noDataImageNotificaiton;
    RecyclerView feedFriendsList;
    ImageView ivCross;
    RelativeLayout rlHeader;
    EditText search_edt;
    ProgressBar pbLoader;

    /** Everyone found; the list shows those whose name contains the search text. */
    OverviewSuggestionList found = new OverviewSuggestionList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend_result);
        ButterKnife.bind(this);
        // Two attendee cards per row.
        feedFriendsList.setLayoutManager(new GridLayoutManager(this, 2));

        // The keyboard is hidden before finish() so it does not stay open over the screen below.
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(SearchFriendResult.this);
                finish();
            }
        });
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Filtering runs on every edit against the list already downloaded, and no new request
            // is made. Typing before the reply arrives filters the still-empty initial list and
            // shows the no-match message.
            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString().trim());
            }
        });

        // Example: "3,7," becomes "3,7". Only one trailing comma is removed, and a missing extra
        // is passed on as null.
        String interestids = getIntent().getStringExtra("interestids");
        if (interestids != null && interestids.endsWith(",")) {
            interestids = interestids.substring(0, interestids.length() - 1);
        }
        search(interestids);
    }

    private void search(String interestids) {
        // Offline, no request is made and the loader never appears.
        if (!Utils.isConnected()) {
            showEmpty("Please check your internet connection");
            return;
        }
        pbLoader.setVisibility(View.VISIBLE);
        TalteTraAPI.getInstance().getService(RestApi.class)
                .getFilterForInterestList(PrefUtil.getString(this, "eventid"), "filter_by_interests",
                        QuaretroApplication.APP_USER_ID, interestids)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        pbLoader.setVisibility(View.GONE);
                        try {
                            if (response.code() == 200) {
                                ObjectMapper mapper = new ObjectMapper();
                                // This feature lets an empty JSON array, where an object is
                                // expected, be read as null instead of failing. A null result is
                                // replaced by an empty list two lines below.
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                // A reply without "users" leaves users null, so the next line
                                // throws. The catch then shows the retry message.
                                JsonNode users = mapper.readTree(response.body().string()).get("users");
                                OverviewSuggestionList list = mapper.readValue(users.toString(), OverviewSuggestionList.class);
                                found = list == null ? new OverviewSuggestionList() : list;
                                // The current search text is applied again, so a filter typed
                                // while the request was in flight still holds.
                                show(search_edt.getText().toString().trim());
                            } else {
                                showEmpty("Please try again later");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showEmpty("Please try again later");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        pbLoader.setVisibility(View.GONE);
                        showEmpty("Please try again later");
                    }
                });
    }

    /**
     * Matching is a case-insensitive substring test: "an" matches "Dana" and "ANNE". An empty text
     * matches every user with a name, and users without a name are never shown.
     */
    private void show(String text) {
        OverviewSuggestionList shown = new OverviewSuggestionList();
        for (OverviewSuggestion user : found) {
            if (user.getUsername() != null && user.getUsername().toLowerCase().contains(text.toLowerCase())) {
                shown.add(user);
            }
        }
        if (shown.isEmpty()) {
            showEmpty("Nobody with these interests yet");
            return;
        }
        noDataNotification.setVisibility(View.GONE);
        noDataDetailsNotification.setVisibility(View.GONE);
        noDataImageNotificaiton.setVisibility(View.GONE);
        feedFriendsList.setVisibility(View.VISIBLE);
        // Each pass builds a new adapter over the filtered copy, so filtering never changes found
        // itself.
        feedFriendsList.setAdapter(new MutualInterestAdapterOne(this, shown, null, feedFriendsList));
    }

    /**
     * Shared by the offline, failure and no-match cases. Only the detail line differs; the title
     * is always "No attendees found".
     */
    private void showEmpty(String details) {
        feedFriendsList.setVisibility(View.GONE);
        noDataNotification.setVisibility(View.VISIBLE);
        noDataNotification.setText("No attendees found");
        noDataDetailsNotification.setVisibility(View.VISIBLE);
        noDataDetailsNotification.setText(details);
        noDataImageNotificaiton.setVisibility(View.VISIBLE);
    }
}
