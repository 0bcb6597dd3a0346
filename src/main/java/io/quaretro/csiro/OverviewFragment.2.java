package io.quaretro.csiro;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.ResourceItemTwo;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.adpater.OverviewChatAdapter;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.ChatAndInterest;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Overview screen that shows chat threads and suggested contacts in one list. It also builds the
 * map list from the local database and loads the current user's profile. The chat and interest
 * callbacks come through ChatThreadsListener and OverviewClickListener.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    LinearLayout chat_lin;
    RecyclerView chat_recycler;
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();

    private LocationMaps mLocationMapArrayList = new LocationMaps();

    private InteractiveMaps mInteractiveMapArrayList = new InteractiveMaps();
    private InteractiveMapLocations mInteractiveMapLocationArrayList = new InteractiveMapLocations();
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList = new InteractiveMapLocationExhibitorIds();
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList = new InteractiveMapLocationSpeakerIds();
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList = new InteractiveMapLocationSponsorIds();
    DBAccessHelper dbAccessHelper;
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId = new InteractiveMapLocationSpeakerId();
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();
    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();
    
    OverviewClickListener overviewClickListener;
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads=new ChatThreads(true);
    private void buildTypeWiseMap() {
        loadMapsFromDB();
    }

    /**
     * Appends one "location" entry per location map, then one "interactive" entry per interactive
     * map, to mapsTypeArrayList. The list is never cleared here, so each call adds to what is
     * already there.
     */
    private void loadMapsFromDB() {
        mLocationMapArrayList = dbAccessHelper.getLocationMaps();
        mInteractiveMapArrayList = dbAccessHelper.getInteractiveMaps();
        // Only the interactive-map enrichment is inside this try. If it throws partway, the
        // exception is printed and the maps enriched so far are still added below.
        try {
            if (mInteractiveMapArrayList != null) {
                for (int j = 0; j < mInteractiveMapArrayList.size(); j++) {
                    // Locations are loaded per map id, but the exhibitor, speaker and sponsor id
                    // lists are read from the database again on every map pass.
                    mInteractiveMapLocationArrayList = dbAccessHelper.getInteractiveMapLocations1(mInteractiveMapArrayList.get(j).getInteractivemapid());
                    mInteractiveMapArrayList.get(j).setInteractiveMapLocations(mInteractiveMapLocationArrayList);
                    mInteractiveMapLocationExhibitorArrayList = dbAccessHelper.getInteractiveMapLocationExhibitorIds();
                    mInteractiveMapLocationSpeakerArrayList = dbAccessHelper.getInteractiveMapLocationSpeakerIds();
                    if (mInteractiveMapLocationExhibitorArrayList != null) {
                        for (int r = 0; r < mInteractiveMapLocationExhibitorArrayList.size(); r++) {
                            for (int i = 0; i < mInteractiveMapArrayList.get(j).getInteractiveMapLocations().size(); i++) {
                                // Location ids are compared ignoring case, so "A1" and "a1" link
                                // the same location.
                                if (mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(mInteractiveMapLocationExhibitorArrayList.get(r).getLocationid())) {
                                    interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                    interactiveMapLocationExhibitorId = mInteractiveMapLocationExhibitorArrayList.get(r);
                                    interactiveMapLocationExhibitorIds.add(interactiveMapLocationExhibitorId);
                                    mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                }
                            }
                        }
                    }
                    if (mInteractiveMapLocationSpeakerArrayList != null) {
                        for (int r = 0; r < mInteractiveMapLocationSpeakerArrayList.size(); r++) {
                            for (int i = 0; i < mInteractiveMapArrayList.get(j).getInteractiveMapLocations().size(); i++) {
                                if (mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).getLocationid().equalsIgnoreCase(mInteractiveMapLocationSpeakerArrayList.get(r).getLocationid())) {
                                    interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();

                                    interactiveMapLocationSpeakerId = mInteractiveMapLocationSpeakerArrayList.get(r);
                                    interactiveMapLocationSpeakerIds.add(interactiveMapLocationSpeakerId);
                                    mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(i).setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);
                                }
                            }
                        }
                    }
                    mInteractiveMapLocationSponsorArrayList = dbAccessHelper.getInteractiveMapLocationSponsorIds();

                    if (mInteractiveMapLocationSponsorArrayList != null) {
                        for (int r = 0; r < mInteractiveMapLocationSponsorArrayList.size(); r++) {
                            if (mInteractiveMapArrayList.get(0).getInteractivemapid().equalsIgnoreCase(mInteractiveMapLocationSponsorArrayList.get(r).getInteractivemapid())) {
                                mInteractiveMapArrayList.get(j).getInteractiveMapLocations().get(0).setInteractiveMapLocationSponsorId(mInteractiveMapLocationSponsorArrayList.get(r));
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // A null or empty result adds nothing, so the list may stay empty.
        if (mLocationMapArrayList != null && mLocationMapArrayList.size() > 0) {
            for (int j = 0; j < mLocationMapArrayList.size(); j++) {
                MapTypeDataModel mapsDataModel = new MapTypeDataModel();
                mapsDataModel.setType("location");
                mapsDataModel.setLocationMap(mLocationMapArrayList.get(j));
                mapsTypeArrayList.add(mapsDataModel);
            }
        }
        if (mInteractiveMapArrayList != null && mInteractiveMapArrayList.size() > 0) {
            for (int j = 0; j < mInteractiveMapArrayList.size(); j++) {
                MapTypeDataModel mapsDataModel = new MapTypeDataModel();
                mapsDataModel.setType("interactive");
                mapsDataModel.setInteractiveMap(mInteractiveMapArrayList.get(j));
                mapsTypeArrayList.add(mapsDataModel);
            }
        }
    }
    ResourceItem resourceItem;

    MontserratTextView my_cont_title;
    RestApi restApi;

    Networkdata interests1;
    boolean firstAnimation=false;
    ArrayList<ResourceItemTwo> network_list=new ArrayList<>();

    /**
     * Asks the server for contact suggestions for this event and user. The reply is shown after
     * the filtered chat threads.
     */
    private void getNetworkData() {

        network_list.clear();
        String si1="";
        String user_id="";
        // If reading the event id or user id throws, the request still goes out with empty strings
        // for both.
        try {
            si1 = PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid");
            user_id = QuaretroApplication.APP_USER_ID;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getNetworkUserForSuggestion(si1,"suggestions",user_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // Only HTTP 200 is handled. Any other status, and onFailure, leave the list
                    // and title as they were.
                    if(response.code()==200){
                        NetworkDataOne networkDataOne=new NetworkDataOne();
                        String json = response.body().string();
                        System.out.println("helloo" + json);

                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature an empty JSON array ([]) where an object is expected
                        // reads as null instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        networkDataOne = mapper.readValue(json, NetworkDataOne.class);
                        JsonNode jsonNode = mapper.readTree(json);
                        // Suggestions are read from the "users" node. If that node is missing, get
                        // returns null and the call throws. The catch below then swallows it and
                        // the screen is not updated.
                        OverviewSuggestionList results = mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class);
                        System.out.println("OverviewFragment.onResponse overvview size"+results.size());
                        // Sorts the filtered threads in place, with the most unread messages
                        // first. For example, unread counts 2, 5 and 0 end up in the order 5, 2,
                        // 0.
                        Collections.sort(filterchatThreads.getThreads(), new Comparator<ChatThread>() {
                            @Override
                            public int compare(ChatThread o, ChatThread o2) {

                                return o2.getUnread_count() - o.getUnread_count();
                            }
                        });
                        // Chat threads first, then at most 20 suggestions
                        ArrayList<ChatAndInterest> colla=new ArrayList<>();
                        ArrayList<ChatAndInterest> interestsList=new ArrayList<>();
                        for(int i=0;i<filterchatThreads.getThreads().size();i++){
                            colla.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                        }
                        // No more than 20 suggestions are added. With 35 results only the first 20
                        // appear, after every chat thread.
                        if(results.size()>20) {
                            for (int p=0;p<20;p++) {
                                   colla.add(new ChatAndInterest(results.get(p)));
                            }
                        }else{
                            for(int i=0;i<results.size();i++){
                                colla.add(new ChatAndInterest(results.get(i)));
                            }
                        }

                        System.out.println("OverviewFragment.onResponse sz"+colla.size());
                        if(filterchatThreads.getThreads().size()>0){
                            my_cont_title.setText("Suggested Contacts");
                        }else{
                            my_cont_title.setText("Suggested Contacts");
                        }
                        // The fade-in runs only the first time the list is non-empty. Later
                        // replies just keep the section visible. With an empty list the visibility
                        // is left unchanged.
                        if(colla.size()>0) {
                            if(!firstAnimation){
                                firstAnimation=true;
                                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_one);
                                chat_lin.startAnimation(anim);
                                chat_lin.setVisibility(View.VISIBLE);
                            }else {
                                chat_lin.setVisibility(View.VISIBLE);
                            }
                        }
                        OverviewChatAdapter adapter = new OverviewChatAdapter(colla, getActivity(), resourceItem, chatThreads,overviewClickListener);
                        chat_recycler.setAdapter(adapter);
                        // The stored "ovlist" entry is written as null first and then overwritten
                        // with the full result list, not the 20-item slice.
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(),  null,"ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), results,"ovlist");
                        System.out.println("OverviewFragment.onResponse sz"+colla.size());
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the current user's profile for this event. It stores it in resourceItem, the shared
     * preferences and the app-wide event data.
     */
    private void callProfileApi() {

        String userID=QuaretroApplication.APP_USER_ID;
        String eventidDf=PrefUtil.getString(getActivity(),"eventid");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Builds a filter such as "(appuserid=42) and (eventid=7)" from the raw values, with no
        // quoting.
        String fi="" +"(appuserid="+userID+")"+" and (eventid="+eventidDf+")";
        restApi.profileDetailsOnlyRequire(fi).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code()==200){
                        String json = response.body().string();

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(json);
                        System.out.println(jsonNode.toString());
                        // Only the first element of "resource" is used. If the array is missing or
                        // empty the call throws, the catch prints it, and nothing is stored.
                        JsonNode resourceNode = jsonNode.get("resource").get(0);
                        resourceItem = mapper.readValue(resourceNode.toString(), ResourceItem.class);
                        // The interest lists are optional in the reply. When a key is absent, that
                        // field of resourceItem keeps whatever the deserializer left.
                        if (resourceNode.has("interests_by_userinterests")) {
                            Interests interest = mapper.readValue(resourceNode.get("interests_by_userinterests").toString(), Interests.class);
                            resourceItem.setInterests(interest);
                        }
                        if (resourceNode.has("userinterests_by_appuserid")) {
                            UserInterestsList userInterests = mapper.readValue(resourceNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                            resourceItem.setUserInterestsList(userInterests);

                        }
                        if(resourceItem!=null){
                            // Only the value 1 counts as networking. Every other value is stored
                            // as "0", both in Constant and in the preferences.
                            if(resourceItem.getIsnetworking()==1){
                                Constant.ISNETWORKING=1;
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISNETWORKING,"1");
                            }else{
                                Constant.ISNETWORKING=0;
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISNETWORKING,"0");
                            }
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSHOWQR,resourceItem.isShow_qr());
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(),TalteTraApplication.KEYISDELETEPROFILE,resourceItem.isAccountdeleted());

                            PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYUSERCATEGORY,resourceItem.getUsercategory());

                            // The app user is set to null and then replaced with the new profile,
                            // so readers see either nothing or the fresh object.
                            QuaretroApplication.getEventData().setAppUser(null);
                            QuaretroApplication.getEventData().setAppUser(resourceItem);
                        }

                    }
                }catch (Exception ex){
                    ex.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Needs resourceItem to be loaded, because it reads its interests without a null check. It
     * requests the records for those interests, then shows only the filtered chat threads.
     */
    private void getInterests() {
        Interests interests = resourceItem.getInterests();

        String result = "";
        // Joins the ids with commas and no trailing comma. Ids 3, 8 and 12 give "interestid IN
        // (3,8,12)", and no interests give "interestid IN ()".
        for (int i = 0; i < interests.size(); i++) {
            result = result + interests.get(i).getInterestid() + (i != interests.size() - 1 ? "," : "");
        }
        String filter = "interestid IN (" + result + ")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getInterestsFilter1(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // interests1 is reset here before groupByOrderId reads it, and groupByOrderId
                    // replaces it again when it finishes.
                    interests1 = new Networkdata();
                    chat_lin.setVisibility(View.VISIBLE);

                    // The status code is not checked in this callback. An empty or error body ends
                    // in the catch, after the section has already been made visible.
                    String json = response.body().string();

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(json);
                    System.out.print(jsonNode);
                    System.out.println("NetworkFragment.onResponse"+interests1);
                    groupByOrderId(mapper.readValue(json, Networkdata.class));

                    ArrayList<ChatAndInterest> collabResourceItems=new ArrayList<>();
                    for(int i=0;i<filterchatThreads.getThreads().size();i++){
                        collabResourceItems.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                    }
                    // The title depends on whether any filtered chat thread exists. The suggestion
                    // path uses "Suggested Contacts" in both cases.
                    if(filterchatThreads.getThreads().size()>0){
                        my_cont_title.setText("My Contacts");
                    }else{
                        my_cont_title.setText("Suggested Contacts");
                    }

                    OverviewChatAdapter adapter=new OverviewChatAdapter(collabResourceItems, getActivity(), resourceItem, chatThreads,overviewClickListener);

                    chat_recycler.setAdapter(adapter);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    // Counts shared interests per user, skipping the current user, non-networking users and existing chat partners,
    // and keeps the result in interests1 sorted by that count.
    private void groupByOrderId(Networkdata list) {

        // newList collects the users already in interests1. chatThreadsList holds chat partners,
        // and chatThreadsListx holds users who do not network.
        ArrayList<Integer> newList = new ArrayList<>();
        ArrayList<Integer> chatThreadsListx = new ArrayList<>();
        ArrayList<Integer> chatThreadsList = new ArrayList<>();
        for (int i = 0; i < interests1.getResource().size(); i++) {
            newList.add(interests1.getResource().get(i).getAppuserid());
            System.out.println("NetworkFragment.onResponse sizee>" + newList.get(i));
        }
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            // The partner is whichever side of the thread is not the current user. A non-numeric
            // user id makes parseInt throw here, and the caller's catch handles it.
            if(chatThreads.getThreads().get(i).getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)){
                chatThreadsList.add(chatThreads.getThreads().get(i).getReceiverid());
            }else{
                chatThreadsList.add(chatThreads.getThreads().get(i).getSenderid());
            }
            System.out.println("NetworkFragment.onResponse sizeee" + chatThreadsList.get(i));

        }
        for (int i = 0; i < list.getResource().size(); i++) {
            // A user whose isnetworking is 0 is left out of the suggestions.
            if(list.getResource().get(i).getAppuserByAppuserid().getIsnetworking()==0){
                chatThreadsListx.add(list.getResource().get(i).getAppuserByAppuserid().getAppuserid());
            }
        }
        System.out.println("NetworkFragment.onResponse sxxx" + newList.size());
        try {
            ArrayList<com.taltetra.quaretro.event.interests.ResourceItem> uniqueList = new ArrayList<>();
            for (int i = 0; i < list.getResource().size(); i++) {
                com.taltetra.quaretro.event.interests.ResourceItem model = list.getResource().get(i);
                int x = model.getAppuserid();
                // Skips the current user, users who do not network, users the current user already
                // chats with, and models already kept. Each remaining user is counted from its
                // first row.
                if (x != Integer.parseInt(QuaretroApplication.getAppUserId()) && !chatThreadsListx.contains(x) && !uniqueList.contains(model) && !chatThreadsList.contains(x)) {
                    // Counts this row plus later rows for the same user, so the first occurrence
                    // holds the full total. For example, user 9 in rows 0, 2 and 5 gets a count of
                    // 3 at row 0.
                    int count_x = 1;
                    for (int s = i + 1; s < list.getResource().size(); s++) {
                        if (x == list.getResource().get(s).getAppuserid()) {
                            count_x++;
                        }
                    }
                    model.setMutualInterestCount(count_x);
                    uniqueList.add(model);
                }
            }
            Collections.sort(uniqueList, new Comparator<com.taltetra.quaretro.event.interests.ResourceItem>() {
                @Override
                public int compare(com.taltetra.quaretro.event.interests.ResourceItem t1, com.taltetra.quaretro.event.interests.ResourceItem t2) {
                    // Sorts in descending order, so the user with the most shared interests comes
                    // first. Subtraction is safe because the counts are small and never negative.
                    return t2.getMutualInterestCount() - t1.getMutualInterestCount();
                }
            });
            // The sorted result replaces interests1 entirely. Earlier contents are not merged into
            // it.
            interests1 = new Networkdata();
            interests1.getResource().addAll(uniqueList);
            for (int s = 0; s < interests1.getResource().size(); s++) {
                System.out.println(" key = " + interests1.getResource().get(s).getAppuserid() + " value = " + interests1.getResource().get(s).getMutualInterestCount());
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
