/*
 * Shows a paged list of user suggestions for the current event in a RecyclerView, fetched through
 * RestApi twenty at a time. onCreate sets up the views and layout manager, then loads page 1. When
 * that page is not empty, a DataAdapter is built over the parsed list and given a load-more
 * listener. Each load-more adds a null placeholder row to the shared overviewSuggestionsList, and
 * loadNextPage raises current_page and requests that page. Its response removes the placeholder
 * and appends the new users. The list, adapter and page counter are fields shared by these
 * callbacks, and the adapter exists only after a non-empty first page.
 */
package io.quaretro.csiro;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaginationActivity extends AppCompatActivity {

    private List<Student> studentList;
    private TextView tvEmptyView;
    private RecyclerView mRecyclerView;
    private DataAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    protected Handler handler;
    NestedScrollView nsted;
    RestApi restApi;
    /**
     * Replaced by the first page's users, then grown by later pages; load-more placeholders are
     * null entries added to and removed from its end.
     */
    OverviewSuggestionList overviewSuggestionsList;

    /**
     * Page number sent with each request: 1 for the first load, then raised once per load-more.
     */
    int current_page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadData runs at the end of onCreate, which uses it.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        setContentView(R.layout.activity_pagination);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        nsted = (NestedScrollView) findViewById(R.id.nsted);

        studentList = new ArrayList<>();
        overviewSuggestionsList = new OverviewSuggestionList();
        handler = new Handler();


        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(PaginationActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        loadData();
    }


    private void loadData() {
        // If reading the preference or the user id throws, these empty strings are sent instead.
        String event_id = "";
        String userId = "";
        try {
            event_id = PrefUtil.getString(this.getApplicationContext(), "eventid");
            userId = QuaretroApplication.APP_USER_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arguments are event id, a fixed action name, user id, page number as text and page size
        // "20".
        restApi.getNetworkUserForPagination(event_id, "suggestions_paginated", userId, String.valueOf(current_page), "20").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // Only HTTP 200 is handled here; any other code, or a parse error caught
                    // below, leaves no adapter set.
                    if (response.code() == 200) {
                        NetworkDataOne acceptedSuggestion = new NetworkDataOne();
                        String responseData = response.body().string();
                        System.out.println("next page ressss????" + responseData);

                        ObjectMapper objectMapper = new ObjectMapper();
                        // Lets an empty JSON array, where an object is expected, map to null
                        // instead of failing.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootOfResponse = objectMapper.readTree(responseData);
                        // The body is parsed again with org.json only to test the length of
                        // "users"; getJSONArray throws if that key is missing or not an array, and
                        // the catch below takes it.
                        JSONObject suggestionsObjectJsonObject = new JSONObject(responseData);
                        JSONArray suggestionsArrayJsonObject = suggestionsObjectJsonObject.getJSONArray("users");

                        if (suggestionsArrayJsonObject.length() != 0) {
                            // The field now points to this new list, so load-more placeholders and
                            // later pages are added to the same instance the adapter shows.
                            overviewSuggestionsList = objectMapper.readValue(rootOfResponse.get("users").toString(), OverviewSuggestionList.class);
                            mAdapter = new DataAdapter(overviewSuggestionsList, mRecyclerView,
                                    getApplicationContext());
                            mRecyclerView.setAdapter(mAdapter);
                            // Registered only here, so paging can start only after a non-empty
                            // first page.
                            mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                    Toast.makeText(PaginationActivity.this, "orlen", Toast.LENGTH_SHORT).show();
                                    //   add loading progress view
                                    overviewSuggestionsList.add(null);
                                    // The placeholder sits at the last index: with 20 users it is
                                    // added at index 20 and the size becomes 21.
                                    mAdapter.notifyItemInserted(overviewSuggestionsList.size() - 1);
                                    loadNextPage();
                                }
                            });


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

    private void loadNextPage() {
        System.out.println("next page count" + current_page);
        // Raised before the request, so a non-200 call still moves past that page; a failed call
        // steps it back, so a later load would ask for that page again.
        current_page++;
        String event_id = "";
        String userId = "";
        try {
            event_id = PrefUtil.getString(this.getApplicationContext(), "eventid");
            userId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetches the service again before the request instead of reusing the field set in
        // onCreate.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getNetworkUserForPagination(event_id, "suggestions_paginated", userId, String.valueOf(current_page), "20").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        //   remove loading progress view

                        overviewSuggestionsList.remove(overviewSuggestionsList.size() - 1);
                        mAdapter.notifyItemRemoved(overviewSuggestionsList.size());
                        NetworkDataOne acceptedSuggestion = new NetworkDataOne();
                        String responseData = response.body().string();
                        System.out.println("next page ressss????" + responseData);

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootOfResponse = objectMapper.readTree(responseData);
                        JSONObject suggestionsObjectJsonObject = new JSONObject(responseData);
                        JSONArray suggestionsArrayJsonObject = suggestionsObjectJsonObject.getJSONArray("users");


                        // An empty page still has its placeholder removed above but adds nothing,
                        // and current_page stays raised.
                        if (suggestionsArrayJsonObject.length() != 0) {
                            // New users go after the existing ones, and the whole list is redrawn.
                            overviewSuggestionsList.addAll(objectMapper.readValue(rootOfResponse.get("users").toString(), OverviewSuggestionList.class));
                            mAdapter.notifyDataSetChanged();
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //   remove loading progress view and step the page number back
                overviewSuggestionsList.remove(overviewSuggestionsList.size() - 1);
                mAdapter.notifyItemRemoved(overviewSuggestionsList.size());
                current_page--;
                Toast.makeText(PaginationActivity.this, "Could not load more suggestions", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
