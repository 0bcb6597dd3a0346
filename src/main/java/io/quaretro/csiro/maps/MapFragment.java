/*
 * Lists an event's maps, location maps first and then interactive maps, from the local database,
 * and keeps that database in step with the server. When the view is created, buildTypeWiseMap and
 * loadMapsFromDB build the rows from stored data. If the internet is reachable, getSyncMapdata
 * then starts loadDataAgain, which replaces the stored maps and hands the interactive ones to
 * loadDataForInteractiveMaps to rewrite the location and link tables. While the fragment is
 * started it also listens on the Otto bus and turns posted strings into chat, request and meeting
 * banners whose buttons call the chat-thread endpoints. The restApi and flashbar fields are shared
 * across these paths.
 */
package io.quaretro.csiro.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.notification.DividerItemDecoration;
import io.quaretro.csiro.utils.ItemDecoration;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class MapFragment extends Fragment {
    MontserratTextView no_data_details_notification, no_data_notification;
    LinearLayoutManager mLayoutManager;
    /**
     * Pull-to-refresh container. Its listener calls refreshmapData, which is the only code that
     * stops its spinner.
     */
    SwipeRefreshLayout refresh_social;

    /**
     * Scratch holders that loadMapsFromDB points at the link row it is attaching at the moment.
     * They carry no meaning between calls.
     */
    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId;
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId;
    InteractiveMapLocationSponsorId interactiveMapLocationSponsorId;
    ImageView global_search_icon, menu_icon, no_data_image_notificaiton;
    RecyclerView mRecyclerView;
    MontserratTextView header_title;
    private MontserratTextView no_data;
    /**
     * Built in onCreateView over mapsDrawableArray and mapsTypeArrayList.
     */
    MapListAdapter mAdapter;
    ProgressBar pb;
    Toolbar toolbar;
    /**
     * The host activity, cast to BaseActivity in onActivityCreated. It is assigned only while
     * still null, so the first host seen is kept.
     */
    private BaseActivity mActivity;
    private View mView;

    /**
     * Results of the last loadMapsFromDB: every stored location map and interactive map, with the
     * interactive maps carrying their locations and matched link rows. buildTypeWiseMap turns them
     * into list rows.
     */
    private LocationMaps mLocationMapArrayList;
    private InteractiveMaps mInteractiveMapArrayList;
    /**
     * mInteractiveMapLocationArrayList ends up holding the locations of the interactive map that
     * loadMapsFromDB handled last.
     */
    private InteractiveMapLocations mInteractiveMapLocationArrayList, mInteractiveMapLocationArrayList1;
    /**
     * Every stored exhibitor, speaker and sponsor link row. loadMapsFromDB reads these again once
     * per interactive map.
     */
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList;
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList;
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList;

    /**
     * The banner that post showed most recently, or null before the first one. The timed dismissal
     * and the accept and delete callbacks act on whatever this holds when they run.
     */
    private Flashbar flashbar = null;
    /**
     * Drawables handed to MapListAdapter together with the row list.
     */
    Integer[] mapsDrawableArray = {
            R.drawable.booth_map,
            R.drawable.map_location
    };
    /**
     * These margins and VERTICAL_ITEM_SPACE are passed to ItemDecoration to set the gaps around
     * and between rows.
     */
    private static final int LEFT_MARGIN_SPACE = 0;//border around recyclerview left corner
    private static final int RIGHT_MARGIN_SPACE = 0;
    private static final int VERTICAL_ITEM_SPACE = 20;//border between item in recyclerview
    /**
     * Row list for the adapter. This same instance is handed to MapListAdapter, and
     * buildTypeWiseMap clears and refills it in place instead of assigning a new list.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<MapTypeDataModel>();
    /**
     * Event id read from preferences in onCreateView. loadDataForInteractiveMaps skips its request
     * while this is empty.
     */
    String eventid = "";
    /**
     * Otto bus, filled by injection in onCreate. onStart and onStop register and unregister this
     * fragment on it.
     */
    @Inject
    Bus mBus;

    /**
     * Public no-argument constructor, which Android calls when it re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public MapFragment() {
    }

    /**
     * These lists collect link rows across every interactive map on each run of loadMapsFromDB.
     * Each matching location gets its own list holding only its links.
     */
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();
    InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = new InteractiveMapLocationSponsorIds();

    /**
     * Inflates the feed layout, themes and pads the list, builds the rows from the database and
     * starts a sync if the internet is reachable. The sync callbacks later rewire the menu icon,
     * but the rows are built here from what the database holds at this moment.
     */
    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_feed, container, false);
        pb = mView.findViewById(R.id.feeds_loading_pb);
        // The loading spinner starts hidden, and nothing in this fragment makes it visible again.
        pb.setVisibility(View.GONE);
        menu_icon = mView.findViewById(R.id.menu_icon);
        header_title = mView.findViewById(R.id.header_title);
        global_search_icon = mView.findViewById(R.id.global_search_icon);
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        no_data_notification = mView.findViewById(R.id.no_data_notification);
        no_data_details_notification = mView.findViewById(R.id.no_data_details_notification);
        no_data_image_notificaiton = mView.findViewById(R.id.no_data_image_notificaiton);

        mRecyclerView = mView.findViewById(R.id.feed_friends_list);
        refresh_social = mView.findViewById(R.id.refresh_social);
        // A stored theme colour must be a string that Color.parseColor accepts, such as "#1E88E5".
        // Any other string throws IllegalArgumentException. The colour tints the empty-state image
        // with SRC_IN and fills the toolbar. An empty preference keeps the layout's own colours.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String colorcode = PrefUtil.getString(getActivity(), "eventtheme");
            no_data_image_notificaiton.setColorFilter(Color.parseColor(colorcode), PorterDuff.Mode.SRC_IN);
            toolbar.setBackgroundColor(Color.parseColor(colorcode));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The bottom padding leaves room for the activity's bottom bar while it shows: 65 dp,
        // against 15 dp otherwise, with 10 dp on the other sides. applyDimension returns pixels as
        // a float and the cast truncates it, so at density 1.5, 65 dp is 97.5 px and is stored as
        // 97.
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
            mRecyclerView.setPadding(left, top, right, bottom);
            mRecyclerView.setLayoutParams(layoutParams);
        } else {
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            mRecyclerView.setPadding(left, top, right, bottom);
        }
        // This is captured once per view creation. loadDataForInteractiveMaps uses this field,
        // while loadDataAgain and refreshmapData read the preference afresh on each call.
        eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);

        // When offline, the menu opens the drawer at once. When online it stays a no-op until
        // the sync ends, successfully or not, and rewires it, so the drawer cannot open
        // mid-sync.
        if (!Utils.isConnected()) {
            enableMenuIcon();
        } else {
            if (menu_icon != null) {
                menu_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
        // The header title is the fixed map label from Constant.
        header_title.setText(Constant.MAP_NAME);

        // The search icon gets a listener that does nothing and is then hidden with INVISIBLE,
        // which still keeps its space in the toolbar.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        global_search_icon.setVisibility(View.INVISIBLE);
        // Fixed size tells RecyclerView that content changes do not alter its own size, so it can
        // skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Context.getDrawable(int) exists only from API 21 (Lollipop). Older devices take the
        // drawable through Resources.getDrawable(int) instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getDrawable(R.drawable.divider_icon), true, true));
        } else {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getResources().getDrawable(R.drawable.divider_icon), true, true));
        }
        // buildTypeWiseMap fills the list just below, still inside onCreateView, so the rows are
        // in place before the first layout pass reads the adapter.
        mAdapter = new MapListAdapter(mapsDrawableArray, getActivity(), mapsTypeArrayList);
        mRecyclerView.setAdapter(mAdapter);
        // This second decoration adds VERTICAL_ITEM_SPACE between rows and no side margins, on top
        // of the divider.
        mRecyclerView.addItemDecoration(new ItemDecoration(VERTICAL_ITEM_SPACE, LEFT_MARGIN_SPACE, RIGHT_MARGIN_SPACE));
        // Stored data is shown first, so a cached list appears even when offline or before the
        // sync replies.
        buildTypeWiseMap();
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshmapData();
            }
        });
        // The sync chain loadDataAgain, then loadDataForInteractiveMaps, is started only when the
        // internet is reachable.
        if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext()))
            new getSyncMapdata().
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return mView;
    }

    /**Pull-to-refresh: fetches the event's maps and stops the refresh indicator.*/
    private void refreshmapData() {
        // A fresh service instance goes into the shared restApi field, which
        // loadDataForInteractiveMaps also reads.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter wraps the current event id. For example, event id 42 gives "(eventid=42)".
        String filter = "(eventid="+ PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID)+")";
        restApi.event3(filter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody respnce = response.body();
                if (respnce != null) {
                    // The spinner stops as soon as a body has arrived, ahead of parsing, so a
                    // parse error below still ends the refresh.
                    refresh_social.setRefreshing(false);
                    try {
                        String callResponse = respnce.string();
                        System.out.println("dddddd??? " + callResponse);
                        System.out.println("success1");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT makes Jackson read an empty JSON array
                        // as null wherever a single object is expected.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(callResponse);
                        // Only the first element of "resource" is used. It is taken to be the
                        // current event. An empty array (no such event) ends the refresh here.
                        JsonNode resourceNode = jsonNode.get("resource").get(0);
                        if (resourceNode == null) {
                            return;
                        }
                        InteractiveMaps interactiveMaps = null;
                        LocationMaps locationMaps = null;
                        // Each list is parsed only when the event record carries its key. A
                        // missing key leaves that variable null.
                        if (resourceNode.has("interactivemaps_by_eventid")) {
                            interactiveMaps = objectMapper.readValue(resourceNode.get("interactivemaps_by_eventid").toString(), InteractiveMaps.class);
                        }
                        if (resourceNode.has("locationmaps_by_eventid")) {
                            locationMaps = objectMapper.readValue(resourceNode.get("locationmaps_by_eventid").toString(), LocationMaps.class);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());

            }
        });
    }

    /**
     * First step of the sync. It fetches the current event record, replaces the stored interactive
     * and location maps with the server's, and passes the interactive maps on to
     * loadDataForInteractiveMaps. Each early exit handled here (no body, no event, a parse error,
     * a network failure) re-enables the menu icon first, so the drawer is not left locked by these
     * cases.
     */
    private void loadDataAgain() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The event id is read from preferences each time, unlike loadDataForInteractiveMaps,
        // which uses the eventid field captured in onCreateView.
        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.event3(filter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody respnce = response.body();
                if (respnce != null) {
                    try {
                        String callResponse = respnce.string();
                        System.out.println("dddddd??? " + callResponse);
                        System.out.println("success1");
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(callResponse);
                        JsonNode resourceNode = jsonNode.get("resource").get(0);
                        // No event record means there are no maps to sync. The menu is freed and
                        // the stored maps are left as they were.
                        if (resourceNode == null) {
                            enableMenuIcon();
                            return;
                        }
                        InteractiveMaps interactiveMaps = null;
                        LocationMaps locationMaps = null;
                        // Flush, then insert: the stored interactive maps are replaced as a whole,
                        // not merged, and only when the key is present. A missing key keeps the
                        // old rows and leaves interactiveMaps null.
                        if (resourceNode.has("interactivemaps_by_eventid")) {
                            interactiveMaps = objectMapper.readValue(resourceNode.get("interactivemaps_by_eventid").toString(), InteractiveMaps.class);
                            DBAccessHelper.instance(getActivity()).flushInteractiveMaps();
                            DBAccessHelper.instance(getActivity()).insertInteractiveMaps(interactiveMaps);
                        }
                        // Location maps follow the same replace-when-present rule. They take no
                        // further part in the sync.
                        if (resourceNode.has("locationmaps_by_eventid")) {
                            locationMaps = objectMapper.readValue(resourceNode.get("locationmaps_by_eventid").toString(), LocationMaps.class);
                            DBAccessHelper.instance(getActivity()).flushLocationMaps();
                            DBAccessHelper.instance(getActivity()).insertLocationMaps(locationMaps);
                        }
                        // This runs even when interactiveMaps is null. In that case the next step
                        // still clears the stored locations and link rows on a 200 reply, but
                        // writes none back.
                        loadDataForInteractiveMaps(interactiveMaps);
                    } catch (IOException e) {
                        e.printStackTrace();
                        enableMenuIcon();
                    }
                } else {
                    enableMenuIcon();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
                enableMenuIcon();

            }
        });
    }

    /**
     * doInBackground only enqueues the Retrofit call inside loadDataAgain and returns at once.
     * Retrofit on Android delivers its callbacks on the main thread, so the database writes and
     * the menu rewiring happen there, not on this task's thread. Running on THREAD_POOL_EXECUTOR
     * lets the task start without queuing behind other AsyncTasks.
     */
    class getSyncMapdata extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadDataAgain();

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Second step of the sync. It fetches each interactive map's locations and its exhibitor,
     * sponsor and speaker link rows. Each location of the matching stored map gets the link rows
     * that carry its location id, plus the stored exhibitors, speakers and sponsors those rows
     * name. The four location and link tables are then emptied and this data is written back. The
     * menu icon is freed after the reply is handled, and also on an empty eventid, a non-200 code
     * or a network failure.
     */
    private void loadDataForInteractiveMaps(final InteractiveMaps interactiveMaps) {
        // Without an event id there is nothing to filter on, so the sync stops here and the stored
        // tables stay untouched.
        if (eventid.isEmpty()) {
            enableMenuIcon();
            return;
        }
        String filter = "(eventid=" + eventid + ")";
        // This uses restApi as last assigned, by onCreate or by loadDataAgain.
        restApi.interactiveMapLocations(filter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 reply is parsed. Any other code is just logged, and the menu is
                // rewired as well.
                if (response.code() == 200) {
                    ResponseBody respnce = response.body();
                    System.out.println("MapFragment.onResponse success2");
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = DataParsingHelper.convertResponseToJsonNode(respnce);
                        // resource is read as an array with one object per map. Each object holds
                        // interactivemapid and four nested arrays: the locations and the three
                        // kinds of link row.
                        JsonNode resourceNode = jsonNode.get("resource");
                        // The people that the links name, as the event's sync stored them.
                        Exhibitors allExhibitors = DBAccessHelper.instance(getActivity()).getExhibitors();
                        // A missing table becomes an empty list, so the matching loops below
                        // simply find nothing for it.
                        if (allExhibitors == null) allExhibitors = new Exhibitors();
                        Speakers allSpeakers = DBAccessHelper.instance(getActivity()).getSpeakers();
                        if (allSpeakers == null) allSpeakers = new Speakers();
                        // Sponsors come from the application's in-memory copy rather than the
                        // database, and are searched through getResource().
                        Sponsors allSponsors = QuaretroApplication.getInstance().getSponsors();
                        if (allSponsors == null) allSponsors = new Sponsors();
                        for (JsonNode objectNode : resourceNode) {
                            int id = objectNode.get("interactivemapid").asInt();
                            // All four nested arrays are parsed even when no stored map has this
                            // id. Such entries are then dropped.
                            InteractiveMapLocations interactiveMapLocations = objectMapper.readValue(objectNode.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);
                            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = objectMapper.readValue(objectNode.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = objectMapper.readValue(objectNode.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = objectMapper.readValue(objectNode.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);
                            // Only the first stored map with this id receives the locations,
                            // because break ends the search there. With no stored maps, every
                            // entry is dropped.
                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                int count = interactiveMaps.size();
                                for (int index = 0; index < count; index++) {
                                    InteractiveMap interactiveMap = interactiveMaps.get(index);
                                    // Ids are compared as ints, so an id of "07" matches 7. Every
                                    // map, location and person id must parse as a decimal int.
                                    if (Integer.parseInt(interactiveMap.getInteractivemapid()) == id) {
                                        // Each location gets fresh, empty link lists before
                                        // matching, so the link lists it was parsed with are
                                        // replaced.
                                        for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {
                                            InteractiveMapLocationExhibitorIds locationExhibitorIds = new InteractiveMapLocationExhibitorIds();
                                            InteractiveMapLocationSponsorIds locationSponsorIds = new InteractiveMapLocationSponsorIds();
                                            InteractiveMapLocationSpeakerIds locationSpeakerIds = new InteractiveMapLocationSpeakerIds();
                                            interactiveMapLocation.setInteractiveMapLocationExhibitorIds(locationExhibitorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSponsorIds(locationSponsorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSpeakerIds(locationSpeakerIds);
                                            Exhibitors exhibitors = new Exhibitors();
                                            Speakers speakers = new Speakers();
                                            Sponsors sponsors = new Sponsors();
                                            // Every exhibitor link of this map is checked against
                                            // this location. Example: location 7 with links (7,
                                            // exhibitor 3) and (7, exhibitor 5) ends up holding
                                            // both rows and exhibitors 3 and 5 from the stored
                                            // list. Two links to the same exhibitor add that
                                            // exhibitor twice.
                                            for (InteractiveMapLocationExhibitorId iMLEI : interactiveMapLocationExhibitorIds) {
                                                if (Integer.parseInt(iMLEI.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    locationExhibitorIds.add(iMLEI);

                                                    for (Exhibitor exhibitor : allExhibitors) {
                                                        if (exhibitor.getExhibitorid() == Integer.parseInt(iMLEI.getExhibitorid())) {
                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }
                                                    // setExhibitors runs only when at least one link
                                                    // matched, so a location with no exhibitor links
                                                    // keeps the exhibitors value it was parsed with.
                                                    interactiveMapLocation.setExhibitors(exhibitors);
                                                }
                                            }

                                            // Speakers are matched the same way, against the
                                            // speaker list loaded from the database above.
                                            for (InteractiveMapLocationSpeakerId iMLSI : interactiveMapLocationSpeakerIds) {
                                                if (Integer.parseInt(iMLSI.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    locationSpeakerIds.add(iMLSI);
                                                    for (Speaker speaker : allSpeakers) {
                                                        if (speaker.getSpeakerid() == Integer.parseInt(iMLSI.getSpeakerid())) {
                                                            speakers.add(speaker);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSpeakers(speakers);
                                                }
                                            }

                                            // Sponsors are matched the same way, and each match is
                                            // appended to the inner resource list of this
                                            // location's own Sponsors.
                                            for (InteractiveMapLocationSponsorId iMLSI : interactiveMapLocationSponsorIds) {
                                                if (Integer.parseInt(iMLSI.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    locationSponsorIds.add(iMLSI);

                                                    for (Sponsor sponsor : allSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == Integer.parseInt(iMLSI.getSponsorid())) {
                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSponsors(sponsors);
                                                }
                                            }
                                        }
                                        // The matched map now owns the parsed locations. The
                                        // write-back below reads them from here.
                                        interactiveMap.setInteractiveMapLocations(interactiveMapLocations);
                                        break;
                                    }
                                }
                            }

                        }
                        // The four tables are cleared only after all the parsing has succeeded. An
                        // IOException above jumps to the catch and leaves them as they were. When
                        // there are no interactive maps, the tables are cleared and nothing is
                        // written back.
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocations();
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocationsExhibiorsId();
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocationsSpeakerId();
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocationsSponsorId();

                        if (interactiveMaps != null && interactiveMaps.size() > 0) {
                            // Each stored map's locations are written, along with each location's
                            // link lists. Those lists hold only rows matched to that location, so
                            // link rows naming an unknown location are not saved.
                            for (InteractiveMap interactiveMap : interactiveMaps) {
                                InteractiveMapLocations interactiveMapLocations = interactiveMap.getInteractiveMapLocations();
                                System.out.println("DBAccessHelper.insertInteractiveMapLocations hhhh" + interactiveMapLocations);
                                DBAccessHelper.instance(getActivity()).insertInteractiveMapLocations(interactiveMapLocations);
                                for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {
                                    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = interactiveMapLocation.getInteractiveMapLocationExhibitorIds();
                                    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = interactiveMapLocation.getInteractiveMapLocationSpeakerIds();
                                    InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = interactiveMapLocation.getInteractiveMapLocationSponsorIds();
                                    DBAccessHelper.instance(getActivity()).insertInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                    DBAccessHelper.instance(getActivity()).insertInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);
                                    DBAccessHelper.instance(getActivity()).insertInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A read or parse error is only printed, and the menu is still freed
                        // below.
                        e.printStackTrace();
                    }


                    enableMenuIcon();

                } else {
                    // A code other than 200 leaves every table untouched.
                    System.out.println("SyncServerData.onResponse eroororr");
                    enableMenuIcon();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("interactiveMapLocations", "" + t.getLocalizedMessage());
                enableMenuIcon();

            }
        });
    }

    /** Lets the menu icon open the navigation drawer. */
    private void enableMenuIcon() {
        // This replaces the no-op listener set in onCreateView. Calling it again only swaps in an
        // identical listener.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }
    }

    /**
     * Rebuilds the row list from the database and switches between the list and the empty-state
     * views. Location maps come before interactive maps, each tagged with its type. For example,
     * with 2 location maps and 3 interactive maps, rows 0 and 1 are "location" and rows 2 to 4 are
     * "interactive". When both kinds are absent or empty, the list is hidden and the three no-data
     * views are shown.
     */
    private void buildTypeWiseMap() {
        loadMapsFromDB();
        // The list is cleared after loading, so rows from an earlier build do not stay behind.
        mapsTypeArrayList.clear();
        if (mLocationMapArrayList != null && mLocationMapArrayList.size() > 0) {
            for (int i = 0; i < mLocationMapArrayList.size(); i++) {
                MapTypeDataModel param = new MapTypeDataModel();
                param.setType("location");
                param.setLocationMap(mLocationMapArrayList.get(i));
                mapsTypeArrayList.add(param);
            }
        }
        if (mInteractiveMapArrayList != null && mInteractiveMapArrayList.size() > 0) {
            for (int i = 0; i < mInteractiveMapArrayList.size(); i++) {
                MapTypeDataModel param = new MapTypeDataModel();
                param.setType("interactive");
                param.setInteractiveMap(mInteractiveMapArrayList.get(i));
                mapsTypeArrayList.add(param);
            }
        }


        // Visibility depends on the combined count, so one map of either kind is enough to show
        // the list.
        if (mapsTypeArrayList != null && mapsTypeArrayList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            no_data_details_notification.setVisibility(View.GONE);
            no_data_image_notificaiton.setVisibility(View.GONE);
            no_data_notification.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            no_data_details_notification.setVisibility(View.VISIBLE);
            no_data_image_notificaiton.setVisibility(View.VISIBLE);
            no_data_notification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }
        initViews(mView);
    }

    private void initViews(View parent) {
    }

    /**
     * Reads every location and interactive map from the database. For each interactive map it also
     * reads that map's locations and every link row whose location id matches one of them. Each
     * matched row is attached to its location and added to the three aggregate lists, which
     * findExhibitorLinkById searches. Ids are compared here as strings ignoring case, so "07" does
     * not match "7", unlike the int comparison used in the sync. Any exception is printed and ends
     * the load, keeping whatever was set up to that point.
     */
    private void loadMapsFromDB() {
        try {
            DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
            // The aggregate lists are emptied first, so a rebuild does not stack rows on top of
            // those from an earlier run.
            interactiveMapLocationExhibitorIds.clear();
            interactiveMapLocationSpeakerIds.clear();
            interactiveMapLocationSponsorIds.clear();
            // Load location maps
            mLocationMapArrayList = dbAccessHelper.getLocationMaps();
            mInteractiveMapArrayList = dbAccessHelper.getInteractiveMaps();
            // Load interactive maps
            if (mInteractiveMapArrayList != null) {
                for (int i = 0; i < mInteractiveMapArrayList.size(); i++) {
                    // Locations are fetched by map id and set on the map before matching, so the
                    // loops below work on that map's own locations.
                    mInteractiveMapLocationArrayList = dbAccessHelper.getInteractiveMapLocations1(mInteractiveMapArrayList.get(i).getInteractivemapid());
                    System.out.println("MapFragment.loadMapsFromDB fff" + mInteractiveMapLocationArrayList1);
                    mInteractiveMapArrayList.get(i).setInteractiveMapLocations(mInteractiveMapLocationArrayList);
                    // All link rows are read again on each pass of this loop, so there is one full
                    // read per interactive map.
                    mInteractiveMapLocationExhibitorArrayList = dbAccessHelper.getInteractiveMapLocationExhibitorIds();
                    mInteractiveMapLocationSpeakerArrayList = dbAccessHelper.getInteractiveMapLocationSpeakerIds();
                    mInteractiveMapLocationSponsorArrayList = dbAccessHelper.getInteractiveMapLocationSponsorIds();
                    if (mInteractiveMapLocationExhibitorArrayList != null) {
                        // Each exhibitor link is checked against each location of this map. A
                        // matching row goes into the aggregate list and into that location's list,
                        // which is created on first use. Example: links for locations "4" and "9"
                        // on a map with locations "4" and "5" attach only the first row, to
                        // location "4".
                        for (int j = 0; j < mInteractiveMapLocationExhibitorArrayList.size(); j++) {
                            if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations() != null) {
                                for (int k = 0; k < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); k++) {
                                    if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).getLocationid().equalsIgnoreCase(mInteractiveMapLocationExhibitorArrayList.get(j).getLocationid())) {
                                        interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                        interactiveMapLocationExhibitorId = mInteractiveMapLocationExhibitorArrayList.get(j);
                                        interactiveMapLocationExhibitorIds.add(interactiveMapLocationExhibitorId);
                                        InteractiveMapLocation location = mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k);
                                        if (location.getInteractiveMapLocationExhibitorIds() == null) {
                                            location.setInteractiveMapLocationExhibitorIds(new InteractiveMapLocationExhibitorIds());
                                        }
                                        location.getInteractiveMapLocationExhibitorIds().add(interactiveMapLocationExhibitorId);
                                    }
                                }
                            }
                        }
                    }

                    // Speaker links follow the same matching, with the links as the outer loop and
                    // the map's locations as the inner one.
                    if (mInteractiveMapLocationSpeakerArrayList != null) {
                        for (int k = 0; k < mInteractiveMapLocationSpeakerArrayList.size(); k++) {
                            for (int j = 0; j < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); j++) {
                                if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(j).getLocationid().equalsIgnoreCase(mInteractiveMapLocationSpeakerArrayList.get(k).getLocationid())) {
                                    interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                    interactiveMapLocationSpeakerId = mInteractiveMapLocationSpeakerArrayList.get(k);
                                    interactiveMapLocationSpeakerIds.add(interactiveMapLocationSpeakerId);
                                    InteractiveMapLocation location = mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(j);
                                    if (location.getInteractiveMapLocationSpeakerIds() == null) {
                                        location.setInteractiveMapLocationSpeakerIds(new InteractiveMapLocationSpeakerIds());
                                    }
                                    location.getInteractiveMapLocationSpeakerIds().add(interactiveMapLocationSpeakerId);
                                }
                            }
                        }
                    }

                    // Sponsor links follow the same matching.
                    if (mInteractiveMapLocationSponsorArrayList != null) {
                        for (int k = 0; k < mInteractiveMapLocationSponsorArrayList.size(); k++) {
                            for (int j = 0; j < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); j++) {
                                if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(j).getLocationid().equalsIgnoreCase(mInteractiveMapLocationSponsorArrayList.get(k).getLocationid())) {
                                    interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                    interactiveMapLocationSponsorId = mInteractiveMapLocationSponsorArrayList.get(k);
                                    interactiveMapLocationSponsorIds.add(interactiveMapLocationSponsorId);
                                    InteractiveMapLocation location = mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(j);
                                    if (location.getInteractiveMapLocationSponsorIds() == null) {
                                        location.setInteractiveMapLocationSponsorIds(new InteractiveMapLocationSponsorIds());
                                    }
                                    location.getInteractiveMapLocationSponsorIds().add(interactiveMapLocationSponsorId);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first exhibitor link row, in the order loadMapsFromDB added them, whose
     * exhibitor id contains id as a substring, or null when none does. Because contains matches
     * parts of a string, "12" also finds "112" or "120". Only loadMapsFromDB fills the list, so it
     * is empty before the first build and this then returns null.
     */
    public InteractiveMapLocationExhibitorId findExhibitorLinkById(String id) {
        for (InteractiveMapLocationExhibitorId s : interactiveMapLocationExhibitorIds) {
            if (s.getExhibitorid().contains(id)) {
                return s;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

    }

    @Override
    public void onStart() {
        // Registration lasts only from onStart to onStop, so posted strings reach post only while
        // the fragment is started.
        super.onStart();
        mBus.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    /**
     * Otto calls this with each String posted on the bus while the fragment is registered.
     */
    @Subscribe
    public void post(String homeData) {
        // The event string is expected to hold at least four "_"-separated fields, with the kind
        // in the fourth: "chat", "req" or "meet". Chat and meet pass fields one to three in order.
        // A request passes the second, third and first as chatThreadId, waitingid and message.
        String[] data = homeData.split("_");
        // Example: "Ann_55_9_chat" splits into [Ann, 55, 9, chat] and shows a message banner
        // titled Ann for thread 55. A name holding "_", as in "An_n_55_9_chat", shifts the fields
        // so data[3] is "9", no kind matches and no banner is built. Fewer than four fields throw
        // ArrayIndexOutOfBoundsException.
        System.out.println("QuaretroActivity.post" + data.toString());
        // Both branches build and show the banner in the same way. The new banner replaces the
        // field without the earlier one being dismissed here, so only the newest stays reachable
        // for later dismissal.
        if (flashbar == null) {
            if (data[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + data[1] + data[2] + data[0]);
                // When the chat-invites preference is non-empty and equals "false" in any letter
                // case, the request banner with empty button labels is used. Otherwise the
                // Accept/Decline banner is shown.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), data[1], data[2], data[0]);
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), data[1], data[2], data[0]);
                }
                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
            }
        } else {
            if (data[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + data[1] + data[2] + data[0]);
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), data[1], data[2], data[0]);
                } else {
                    flashbar = primaryActionAdvanced1(getActivity(), data[1], data[2], data[0]);
                }
                flashbar.show();
            } else if (data[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), data[0], data[1], data[2]);
                flashbar.show();
            }
        }
        // The banner is dismissed 10000 ms (10 s) after it is shown. Posting through header_title
        // runs the dismissal on the main thread. A first message of another kind leaves no banner.
        header_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is read when the timer fires, not when it was set. With banner A shown
                // at 0 s and banner B at 4 s, the run at 10 s dismisses B after only 6 s, and the
                // run at 14 s targets B again.
                if (flashbar != null) {
                    flashbar.dismiss();
                }
            }
        }, 10000);
    }

    /**
     * Message banner. "View" opens ChatActivity with the threadid argument, the second event field,
     * as "threadid".
     */
    public Flashbar primaryActionAdvanced(final Context context, String username, String threadid, String from) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(username)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        // The intent carries the fixed extras block_stat "no" and from "home"
                        // alongside threadid. The banner itself is built on getActivity(), while
                        // the intent uses the context argument.
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", threadid);
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);

                    }
                })
                .build();
    }

    /**
     * Meeting-request banner. Its View button opens ChatActivity for threadid with the same extras
     * as primaryActionAdvanced.
     */
    public Flashbar primaryActionAdvanced2(final Context context, String username, String threadid, String from) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(username)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a meeting request.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", threadid);
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);

                    }
                })
                .build();
    }

    /**
     * Request banner used when chat invites are set to "false": it has no title and both button
     * labels are empty. The first action accepts the thread keyed by chatThreadId and the second
     * deletes it, each only while Utils.isConnected() reports a connection. Taps made while
     * offline do nothing.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(Context context, String chatThreadId, String waitingid, String message) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)

                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(message)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", chatThreadId, waitingid);
                        }
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            deleteIntrest(chatThreadId);
                        }
                    }
                })
                .build();
    }

    /**
     * Request banner with Accept and Decline. Accept marks the chat thread "accepted" and Decline
     * deletes it, both keyed by chatThreadId.
     */
    public Flashbar primaryActionAdvanced1(Context context, String chatThreadId, String waitingid, String message) {
        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(message)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        // These taps do not check connectivity first. The outcome of a failed call
                        // is left to the API callbacks.
                        callFriendRequestApi("accepted", chatThreadId, waitingid);
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        deleteIntrest(chatThreadId);

                    }
                })
                .build();
    }

    /**
     * Retrofit service shared by the sync chain and the banner actions. It is set in onCreate and
     * reassigned by most callers before use, while loadDataForInteractiveMaps relies on the value
     * already stored here.
     */
    RestApi restApi;

    /**
     * Sends the new status for the thread whose chatthreadid is chatThreadId. On a 200 reply the current
     * banner is dismissed. Other codes and failures are only printed.
     */
    private void callFriendRequestApi(String status, String chatThreadId, String waitingid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String loginId = QuaretroApplication.APP_USER_ID;
        String userid = waitingid + "";
        String userid1 = String.valueOf(waitingid);
        String timeStamp = Utils.getCurrentTimeStamp() + "";
        // The request body is a RequestModel holding one ChatThreadEditDataModel with the new
        // status, such as "accepted". The thread is chosen by the filter chatthreadid=<id>, for
        // example chatthreadid=55.
        ChatThreadEditDataModel chatThreadEditDataModel = new ChatThreadEditDataModel(status);
        RequestModel requestModel = new RequestModel();
        requestModel.add(chatThreadEditDataModel);
        restApi.updateChatThread("chatthreadid=" + chatThreadId, requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int code = response.code();
                    if (code == 200) {
                        // On a 200 reply the body is read and parsed before the dismissal, so an
                        // unreadable or malformed body lands in the catch and the banner stays up.
                        String message = response.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(message);
                        System.out.println(jsonNode.toString());

                        if (flashbar != null) {
                            flashbar.dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes the chat thread whose id is chatThreadId. A 200 reply dismisses the banner, and a network
     * failure is shown as a toast.
     */
    private void deleteIntrest(String chatThreadId) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.chatThreadDelete("chatthreadid=" + chatThreadId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int code = response.code();
                    // Codes other than 200 are ignored, and the banner stays up until its timer
                    // fires.
                    if (code == 200) {
                        if (flashbar != null) {
                            flashbar.dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The reply can arrive after the fragment has been detached, when getActivity() is
                // null. The toast is skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
