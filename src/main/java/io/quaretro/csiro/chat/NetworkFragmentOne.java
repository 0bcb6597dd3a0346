/*
 * Builds an event networking screen with three parts: pending chat invitations, people who share
 * the current user's interests, and a general list of other attendees. getServerData runs first
 * from onCreate and again on filter reset; it clears the shared state and loads the user's chat
 * threads for the event. It then derives filterChatThreads (requests received by this user) for
 * the invitation list and only then calls getNewNetworkData, which fills network_list for the
 * similar-interests grid. A filter result with request code 200 goes to getInterests(ArrayList),
 * which rebuilds network_list from an interest-id query and leaves out people already in a thread.
 * While the fragment is started, a single-thread scheduler refreshes ChatMgr every five seconds.
 */
package io.quaretro.csiro.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.AppuserByAppuserid;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.ResourceItemTwo;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import io.quaretro.csiro.AppAnalyticsApi;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.InvitationRequestAdpater;
import io.quaretro.csiro.adpater.MutualInterestAdapterOne;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.model.InvitaionRequestModel;
import io.quaretro.csiro.model.MutualInterestModel;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkFragmentOne extends Fragment {
    NestedScrollView nested;
    RecyclerView mutual_recycler,mRecyclerView;
    MutualInterestAdapterOne mutualInterestAdapter;
    InvitationRequestAdpater invitationRequestAdpater;
    LinearLayoutManager mLayoutManager;
    NetworkAdapter adapter;
    /**
     * resourceItem holds the current user's profile. getServerData resets it to an empty object
     * and callProfileApi fills it in; every adapter receives it. resourceItemForAppUserId is
     * written only by getAppUserById.
     */
    ResourceItem resourceItem,resourceItemForAppUserId;
    RelativeLayout progress_rela;
    /**
     * interests1 is the list that NetworkAdapter shows. getServerData and groupByOrderId replace
     * it, callAppuser appends to it, and the interests2 field is hidden by a local of the same
     * name inside getInterests().
     */
    Networkdata interests1,interests2;
    NetworkDataOne networkDataOne;
    /**
     * Holds the executor from the most recent onStart; each start builds a new one and onStop
     * shuts it down.
     */
    private ScheduledExecutorService scheduledExecutorService;
    ChatMgr chatMgr;
    private ImageView noDataImageNotificaiton,cross_img,filter_image;
    private MontserratTextView noDataDetailsNotification;
    private MontserratTextView noDataNotification,filter,invitation_txt,similar_txt;
    RestApi restApi;
    /**
     * All chat threads of the current event in which the current user is sender or receiver;
     * replaced wholesale by the getServerData response.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    /**
     * Subset of chatThreads whose status is "requested" and whose receiver is the current user;
     * its size decides whether the invitations header and list are shown.
     */
    ChatThreads filterChatThreads =new ChatThreads(true);
    /**
     * Profile URL of the other party of each thread, index-aligned with chatThreads, rebuilt on
     * every getServerData response.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    boolean flag,onresume;
    ArrayList<MutualInterestModel>mutual_list= new ArrayList<>();
    ArrayList<InvitaionRequestModel>invite_list= new ArrayList<>();
    LinearLayout emptyView,filter_lay,reset_filter_lin,app_filter_lin;
    RecyclerView invitation_recycler;
    /**
     * People shown in the similar-interests grid. MutualInterestAdapterOne is handed this same
     * list, so clearing it here empties what the adapter holds before the next response arrives.
     */
    ArrayList<ResourceItemTwo>network_list=new ArrayList<>();

    /**
     * common_data and uncommon_data split the interest rows from getInterests() by whether the
     * interest is one of the current user's; getServerData resets both so rows from an earlier
     * load do not carry over.
     */
    Networkdata  interests11= new Networkdata();
    Networkdata  common_data= new Networkdata();
    Networkdata  uncommon_data= new Networkdata();

    View rootView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // setData later uses this manager from the scheduler thread to reload local and server
        // chat data.
        chatMgr = new ChatMgr(getActivity(), null);
        getServerData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_network, container, false);
        mutual_recycler = rootView.findViewById(R.id.mutual_recycler);
        progress_rela = rootView.findViewById(R.id.progress_rela);
        nested = rootView.findViewById(R.id.nested);
        invitation_recycler = rootView.findViewById(R.id.invitation_recycler);
        invitation_txt = rootView.findViewById(R.id.invitation_txt);
        reset_filter_lin= rootView.findViewById(R.id.reset_filter_lin);
        similar_txt= rootView.findViewById(R.id.similar_txt);
        app_filter_lin= rootView.findViewById(R.id.app_filter_lin);

        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls the whole page.
        invitation_recycler.setNestedScrollingEnabled(false);
        mutual_recycler.setNestedScrollingEnabled(false);

        // Two-column grid for the similar-interests list; this local hides the LinearLayoutManager
        // field of the same name.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mutual_recycler.setLayoutManager(mLayoutManager);


        // Content changes do not resize the RecyclerViews themselves, so they can skip a full
        // relayout when the adapters change.
        invitation_recycler.setHasFixedSize(true);
        mutual_recycler.setHasFixedSize(true);


        loadInviteList();
        loadMutualList();

        // Analytics are sent only when a connection is reported. Any exception in this block is
        // printed and the inflated view is still returned.
        if (Utils.isConnected()) {
            try {
                // The stored last-screen key decides the sequence. For a non-empty key other than
                // "chatlist", such as "agenda", an entry event for "chatlist" is sent, and on
                // success the exit of "agenda" is logged, which then stores "chatlist". An empty
                // key or "chatlist" takes the else branch, which stores "chatlist" once the entry
                // call succeeds.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty() &&
                        !PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("chatlist")) {
                    AppAnalyticsApi analyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    analyticsApi.callAnalytics("entry", "chatlist");
                } else {
                    //save context entry details into shared pref
                    AppAnalyticsApi analyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            PrefUtil.putString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYLASTSCREEN, "chatlist");
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    analyticsApi.callAnalytics("entry", "chatlist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }



    /**
     * Sends an exit event for the given screen tag. Only after the call succeeds is "chatlist"
     * stored as the last screen, so a failed call leaves the old key in place.
     */
    private void exitOfLastScreen(String screentag) {
        AppAnalyticsApi analyticsApi = new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(),
                        TalteTraApplication.KEYLASTSCREEN, "chatlist");
            }

            @Override
            public void onFailure() {

            }
        });
        analyticsApi.callAnalytics("exit", screentag);
    }

    /**
     * initView has to run before the listener is attached, because it is what looks up filter_lay.
     * One button serves two roles. While app_filter_lin is visible, a click opens
     * InterestFilterActivity with request code 200. Once a filter has been applied, the same click
     * re-tints the icons and calls getServerData, which shows app_filter_lin again and hides
     * reset_filter_lin.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        filter_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(app_filter_lin.getVisibility()==View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), InterestFilterActivity.class);
                    startActivityForResult(intent, 200);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }else {
                    if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                        String themecolor = PrefUtil.getString(getActivity(), "eventtheme");

                        filter_image.setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                        cross_img.setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                    }
                    getServerData();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 200 with RESULT_OK is handled. The filter buttons are swapped for any
        // filter type, but the lists are rebuilt only when filter_type is "tag", using the
        // selected interest ids.
        if(requestCode==200){
            if(resultCode==Activity.RESULT_OK){

                app_filter_lin.setVisibility(View.GONE);
                reset_filter_lin.setVisibility(View.VISIBLE);
                String filterText = data.getStringExtra("filter_val_email");
                ArrayList<String> filter_type_array = (ArrayList<String>)data.getSerializableExtra("filter_val_email_list");

                if(data.getStringExtra("filter_type").equalsIgnoreCase("tag")) {
                    getInterests(filter_type_array);
                }
            }
        }
    }

    /**
     * Removes duplicates in place and returns the same list, keeping the first occurrence of each
     * element in its original order through LinkedHashSet. Duplicates are judged by equals and
     * hashCode; for example, [3, 1, 3, 2] becomes [3, 1, 2].
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list)
    {
        // Create a new LinkedHashSet
        Set<T> set = new LinkedHashSet<>();

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // return the list
        return list;
    }


    private void loadMutualList() {
    }

    private void loadInviteList() {
    }


    /**
     * Needs resourceItem to already hold the user's interests, which callProfileApi provides
     * before it calls this method. The loop builds a comma-joined string, so interest ids 4, 7 and
     * 9 give "4,7,9", and arraylist keeps the raw ids for the membership test in the response.
     */
    public void getInterests(){
        ArrayList arraylist =new ArrayList<>();
        Interests interests=resourceItem.getInterests();

        String interestString = "";
        for (int i = 0; i < interests.size(); i++){
            interestString +=interests.get(i).getInterestid()+(i != interests.size()-1 ? "," : "");
            arraylist.add(interests.get(i).getInterestid());
        }

        String filter2 = "(eventid="+ PrefUtil.getString(getActivity(), "eventid")+")" ;
        String filter3 = "interestid IN (" +interestString +")";
        System.out.println("NetworkFragment.getInterests"+interestString);
        restApi= TalteTraAPI.getInstance().getService(RestApi.class);
        // The request is filtered only by the current event id, so every interest row of the event
        // comes back and the sorting by the user's interests happens on the client below.
        restApi.getInterestsFilter1(filter2).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Networkdata  interests2 = new Networkdata();
                    String res = response.body().string();
                    ObjectMapper mapper2 = new ObjectMapper();
                    mapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode resourceParent = mapper2.readTree(res);
                    System.out.print(resourceParent);
                    interests2 = mapper2.readValue(res, Networkdata.class);
                    System.out.println("NetworkFragment.onResponse" + res);

                    // A row whose interest id appears in the user's list goes to common_data. Any
                    // other row goes to uncommon_data, and is skipped there when an equal item (by
                    // equals) is already present.
                    for (int i = 0; i < interests2.getResource().size(); i++) {
                        com.taltetra.quaretro.event.interests.ResourceItem resourceItem = interests2.getResource().get(i);
                        String a=String.valueOf(resourceItem.getInterestid());
                        if (arraylist.contains(a)) {
                            common_data.getResource().add(resourceItem);
                        }
                        else {
                            if(!uncommon_data.getResource().contains(resourceItem)) {
                                uncommon_data.getResource().add(resourceItem);
                            }

                        }

                    }

                        // groupByOrderId turns common_data, plus uncommon_data, into interests1.
                        // The content view then replaces the spinner and NetworkAdapter is rebuilt
                        // on the new interests1; the existing mutualInterestAdapter is reattached
                        // unchanged.
                        groupByOrderId(common_data);
                        progress_rela.setVisibility(View.GONE);
                        nested.setVisibility(View.VISIBLE);
                        adapter = new NetworkAdapter(interests1, chatThreads, getActivity(), resourceItem);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mRecyclerView.setAdapter(adapter);
                        mutual_recycler.setAdapter(mutualInterestAdapter);

                }catch (Exception e) {
                                e.printStackTrace();
                            }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Builds interests1 for NetworkAdapter. The rows are first filtered: the current user, users
     * already in a chat thread with them, and users whose isnetworking is 0 are all removed. Rows
     * that share an interest with the user come first, ordered by how many shared rows each person
     * has, and the remaining people follow.
     */
    private void groupByOrderId(Networkdata input){

        ArrayList arraylist =new ArrayList<>();
        ArrayList<Integer> threadsList=new ArrayList<>();
        ArrayList<Integer> netWorkingZero=new ArrayList<>();

        for (int i=0;i<input.getResource().size();i++){
            arraylist.add(input.getResource().get(i).getAppuserid());
            System.out.println("NetworkFragment.onResponse sizee>"+arraylist.get(i));
        }

        // For each thread, records the other party's id: the receiver when the current user sent
        // it, otherwise the sender. Exactly one id is added per thread, so threadsList.get(i)
        // lines up with thread i.
        for (int i=0;i<chatThreads.getThreads().size();i++){
                if(chatThreads.getThreads().get(i).getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)){
                    int a=chatThreads.getThreads().get(i).getReceiverid();
                    threadsList.add(a);
                }
                else {
                    int a=chatThreads.getThreads().get(i).getSenderid();
                    threadsList.add(a);
                }
                System.out.println("NetworkFragment.onResponse sizeee"+threadsList.get(i));
            }

        // Collects the ids of users who have networking switched off (isnetworking 0) so that they
        // are left out of both passes below.
        for (int i=0;i<input.getResource().size();i++){
            if(input.getResource().get(i).getAppuserByAppuserid().getIsnetworking()==0){

                    int a=input.getResource().get(i).getAppuserByAppuserid().getAppuserid();
                    netWorkingZero.add(a);

            }
        }


        System.out.println("NetworkFragment.onResponse sxxx"+arraylist.size());

        try {
            ArrayList<com.taltetra.quaretro.event.interests.ResourceItem> mainArray=new ArrayList<com.taltetra.quaretro.event.interests.ResourceItem>();
            for(int i=0;i<input.getResource().size();i++){
                com.taltetra.quaretro.event.interests.ResourceItem appuserByAppuserid=input.getResource().get(i);
                int id=appuserByAppuserid.getAppuserid();

                // A row survives only when it is not the current user, is not already in mainArray
                // (tested with equals), has networking on and has no existing thread with the
                // current user.
                if(id!=Integer.parseInt(QuaretroApplication.getAppUserId())) {

                    if (!mainArray.contains(appuserByAppuserid)) {

                        if (!netWorkingZero.contains(id)) {
                            if (!threadsList.contains(id)) {
                                // count how often this user appears in the remaining entries
                                int count = 1;
                                // The count starts at 1 for the current row and adds only later
                                // rows with the same appuserid, so the first row of a user carries
                                // the full total. For example, rows at positions 0, 3 and 5 for
                                // user 12 give a count of 3 at row 0 and 2 at row 3.
                                for (int j = i + 1; j < input.getResource().size(); j++) {
                                    if (id == input.getResource().get(j).getAppuserid()) {
                                        count++;
                                    }

                                }
                                appuserByAppuserid.setMutualInterestCount(count);
                                mainArray.add(appuserByAppuserid);

                            }
                        }
                    }
                }
            }

            // Sorts in descending order of mutual-interest count, so the person sharing the most
            // interests is listed first; subtraction is enough for counts of this size.
            Collections.sort(mainArray, new Comparator<com.taltetra.quaretro.event.interests.ResourceItem>() {
                @Override
                public int compare(com.taltetra.quaretro.event.interests.ResourceItem o1, com.taltetra.quaretro.event.interests.ResourceItem o2) {
                    return o2.getMutualInterestCount()-o1.getMutualInterestCount();
                }
            });



            // Second pass over the non-shared interest rows with the same exclusions. It sets no
            // count, so these items keep whatever count they already carry.
            ArrayList<com.taltetra.quaretro.event.interests.ResourceItem> mainArray1=new ArrayList<com.taltetra.quaretro.event.interests.ResourceItem>();
            for(int i=0;i<uncommon_data.getResource().size();i++){
                com.taltetra.quaretro.event.interests.ResourceItem appuserByAppuserid=uncommon_data.getResource().get(i);
                int id=appuserByAppuserid.getAppuserid();

                if(id!=Integer.parseInt(QuaretroApplication.getAppUserId())) {

                    if (!mainArray1.contains(appuserByAppuserid)) {

                        if (!netWorkingZero.contains(id)) {
                            if (!threadsList.contains(id)) {
                                for (int j = i + 1; j < uncommon_data.getResource().size(); j++) {
                                    uncommon_data.getResource().get(j).getAppuserid().intValue();
                                }
                                mainArray1.add(appuserByAppuserid);

                            }
                        }
                    }
                }
            }

            // Shared-interest people come first, then the others. getSortedData then drops later
            // equal items, so a person found in both groups stays in the sorted first part.
            interests1=new Networkdata();
            interests1.getResource().addAll(mainArray);
            interests1.getResource().addAll(mainArray1);

            interests1=getSortedData(interests1);

                    for (int k=0;k<interests1.getResource().size();k++){
                        System.out.println("NetworkFragment.groupByOrderId"+interests1.getResource().get(k).getAppuserid());
                        interests1.getResource().get(k).getAppuserid().intValue();
                    }



            // When nobody is left, only the spinner is hidden; the rest of the layout is left as
            // it is.
            if(interests1.getResource().size()==0){
                progress_rela.setVisibility(View.GONE);
            }
            /**
             * mutual interest count
             */


            for (int i1 = 0; i1 < interests1.getResource().size(); i1++) {
                System.out.println(" key = " + interests1.getResource().get(i1).getAppuserid() + " value = " + interests1.getResource().get(i1).getMutualInterestCount());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Rebuilds the similar-interests grid from the interest ids chosen on the filter screen.
     * arrayList1 collects the other party of each existing thread so those people can be left out;
     * the ids are stored as boxed Integers, so contains on a parsed int works.
     */
    public void getInterests(ArrayList arrayList){
        ArrayList arrayList1=new ArrayList<>();
        ArrayList arrayList2=new ArrayList<>();
        System.out.println("NetworkFragmentOne.getInterests s"+chatThreads.getThreads().size());


        for (int i = 0; i < chatThreads.getThreads().size(); i++){

            if(chatThreads.getThreads().get(i).getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID)){
                int a=chatThreads.getThreads().get(i).getReceiverid();
                arrayList1.add(a);
            }
            else {
                int a=chatThreads.getThreads().get(i).getSenderid();
                arrayList1.add(a);
            }
        }
        System.out.println("NetworkFragment.onResponse sizeee"+arrayList1.size());


        String interestString = "";
        // Joins the selected ids with commas, so ["4", "7"] produces "interestid IN (4,7)". An
        // empty selection gives "interestid IN ()".
        for (int i = 0; i < arrayList.size(); i++){
            interestString +=arrayList.get(i)+(i != arrayList.size()-1 ? "," : "");

        }

        String filter3 = "interestid IN (" +interestString +")";

        restApi= TalteTraAPI.getInstance().getService(RestApi.class);
        String appUserId = QuaretroApplication.APP_USER_ID;
        restApi= TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(Eventid="+PrefUtil.getString(getActivity(), "eventid")+")";

        final String filter2=filter+arrayList;


        // Only the interest-id filter is sent; the event filter built above is not part of this
        // request.
        restApi.getInterestsFilter1(filter3).enqueue(new Callback<ResponseBody>() {


                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Clearing network_list at the start of the response means a failure
                        // partway through parsing leaves the grid with only the rows added before
                        // the error.
                        network_list.clear();
                        String res = response.body().string();
                        System.out.println("helloo" + res);


                        JSONObject jsonObject = new JSONObject(res);

                        JSONArray jsonArray= jsonObject.getJSONArray("resource");

                        // No matching rows: the grid is hidden, the empty view is shown, and the
                        // no-data image is tinted with the event theme colour when one is stored.
                        if (jsonArray.length() == 0) {
                            progress_rela.setVisibility(View.GONE);
                            nested.setVisibility(View.VISIBLE);
                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);

                            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                                String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                                noDataImageNotificaiton.setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                            }


                        } else {


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                ResourceItemTwo resourceItemTwo = new ResourceItemTwo();

                                // Keeps only users who have networking on and who are not the
                                // current user; both checks compare strings. A user is then added
                                // once, and only if they have no thread with the current user,
                                // with duplicates judged by ResourceItemTwo equality.
                                if (jsonObject2.getJSONObject("appuser_by_appuserid").getString("isnetworking").equalsIgnoreCase("1")) {
                                   if(!jsonObject2.getJSONObject("appuser_by_appuserid").getString("appuserid").equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                                    resourceItemTwo.setAppuserid(jsonObject2.getJSONObject("appuser_by_appuserid").getString("appuserid"));
                                    resourceItemTwo.setEventid(jsonObject2.getJSONObject("appuser_by_appuserid").getString("eventid"));
                                    resourceItemTwo.setUsername(jsonObject2.getJSONObject("appuser_by_appuserid").getString("username"));
                                    resourceItemTwo.setEmail(jsonObject2.getJSONObject("appuser_by_appuserid").getString("email"));
                                    resourceItemTwo.setPhone(jsonObject2.getJSONObject("appuser_by_appuserid").getString("phone"));
                                    resourceItemTwo.setProfileurl(jsonObject2.getJSONObject("appuser_by_appuserid").getString("profileurl"));
                                    resourceItemTwo.setResponsibilities(jsonObject2.getJSONObject("appuser_by_appuserid").getString("responsibilities"));
                                    resourceItemTwo.setActivities(jsonObject2.getJSONObject("appuser_by_appuserid").getString("activities"));
                                    resourceItemTwo.setReasonforattending(jsonObject2.getJSONObject("appuser_by_appuserid").getString("reasonforattending"));
                                    resourceItemTwo.setBiography(jsonObject2.getJSONObject("appuser_by_appuserid").getString("biography"));
                                    resourceItemTwo.setDisplayfullname(jsonObject2.getJSONObject("appuser_by_appuserid").getString("displayfullname"));
                                    resourceItemTwo.setInstitution(jsonObject2.getJSONObject("appuser_by_appuserid").getString("institution"));
                                    resourceItemTwo.setJobtitle(jsonObject2.getJSONObject("appuser_by_appuserid").getString("jobtitle"));
                                    resourceItemTwo.setTwitterlink(jsonObject2.getJSONObject("appuser_by_appuserid").getString("twitterlink"));
                                    resourceItemTwo.setLinkedinlink(jsonObject2.getJSONObject("appuser_by_appuserid").getString("linkedinlink"));
                                    System.out.println("NetworkFragmentOne.onResponse ola "+jsonObject2.getJSONObject("appuser_by_appuserid").getString("appuserid"));
                                    int a=Integer.parseInt(jsonObject2.getJSONObject("appuser_by_appuserid").getString("appuserid"));
                                    if(!arrayList1.contains(a)) {
                                        if(!network_list.contains(resourceItemTwo)) {
                                            network_list.add(resourceItemTwo);
                                        }
                                    }
                                   }
                                }

                            }
                            System.out.println("NetworkFragmentOne.onResponse main s"+network_list.size());
                            System.out.println("NetworkFragmentOne.onResponse main my"+network_list.size());

                                progress_rela.setVisibility(View.GONE);
                                nested.setVisibility(View.VISIBLE);

                                // NetworkAdapter is rebuilt on the unchanged interests1. The grid
                                // gets a new adapter over the filtered network_list, kept in
                                // response order, with no count sort.
                                adapter = new NetworkAdapter(interests1, chatThreads, getActivity(), resourceItem);
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                mRecyclerView.setAdapter(adapter);

                                mutualInterestAdapter = new MutualInterestAdapterOne(network_list, chatThreads, getActivity(), resourceItem);
                                mutual_recycler.setAdapter(mutualInterestAdapter);



                            }

                        } catch(Exception e){
                            // Errors are printed only, so the spinner and earlier views can stay
                            // as they were.
                            System.out.print(e);
                        }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures are printed and no views change.
                    System.out.print(t);
                }
            });
    }

    /**
     * Returns a new list keeping only the first of each group of items that are equal, in their
     * original order; nothing is reordered, so [A, B, A, C] becomes [A, B, C].
     */
    private Networkdata getSortedData(Networkdata interests) {
        Networkdata uniqueResources = new Networkdata();
        for (int i = 0; i < interests.getResource().size(); i++) {
            com.taltetra.quaretro.event.interests.ResourceItem resItem = interests.getResource().get(i);
            if(!uniqueResources.getResource().contains(resItem)){
                uniqueResources.getResource().add(resItem);
            }
        }
        return uniqueResources;
    }


    /**
     * Loads the profile of senderid into resourceItemForAppUserId, including its interests and
     * user-interest lists when present. It then rebinds NetworkAdapter to the data passed in and
     * calls callAppuser to append every other attendee.
     */
    private void getAppUserById(int appuuserid,Networkdata interest,int senderid,ChatThreads chatThread,ResourceItem list){

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(appuserid="+senderid+")";


        restApi.profileDetails(filter).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                        resourceItemForAppUserId = new ResourceItem();
                        String res = response.body().string();
                        ObjectMapper mapper2 = new ObjectMapper();
                        mapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode resourceParent = mapper2.readTree(res);
                        System.out.println(resourceParent.toString());
                        // With Jackson, get(0) on an empty resource array returns null, so the
                        // next line throws; the catch below prints it and the adapters are left
                        // unchanged.
                        JsonNode resourceChild = resourceParent.get("resource").get(0);
                        resourceItemForAppUserId = mapper2.readValue(resourceChild.toString(), ResourceItem.class);
                        if(resourceChild.has("interests_by_userinterests")) {
                            JsonNode interestsChild = resourceChild.get("interests_by_userinterests");
                            Interests interestObject = mapper2.readValue(interestsChild.toString(), Interests.class);
                            resourceItemForAppUserId.setInterests(interestObject);
                        }
                        //parsing user interests list
                        if(resourceChild.has("userinterests_by_appuserid")) {
                            JsonNode userinterestsChild = resourceChild.get("userinterests_by_appuserid");
                            UserInterestsList uiListObject = mapper2.readValue(userinterestsChild.toString(), UserInterestsList.class);
                            resourceItemForAppUserId.setUserInterestsList(uiListObject);
                        }

                    adapter = new NetworkAdapter(interest,chatThread,getActivity(),list);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerView.setAdapter(adapter);

                    mutual_recycler.setAdapter(mutualInterestAdapter);

                            callAppuser();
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
     * Runs on the scheduler's worker thread, not the main thread, every five seconds while the
     * fragment is started; local data is loaded before the server refresh.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();
    }

    /**
     * Looks up views in rootView, so it requires onCreateView to have run. The stored theme colour
     * tints the filter and cross icons; Color.parseColor throws for a value it cannot parse, and
     * nothing here catches that.
     */
    private void initView(){


        mRecyclerView = rootView.findViewById(R.id.feed_friends_list);
        emptyView = rootView.findViewById(R.id.empty_view);

        filter_lay = rootView.findViewById(R.id.filter_lay);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        noDataDetailsNotification = rootView.findViewById(R.id.no_data_details_notification);
        noDataImageNotificaiton = rootView.findViewById(R.id.no_data_image_notificaiton);
        noDataNotification = rootView.findViewById(R.id.no_data_notification);
        filter = rootView.findViewById(R.id.filter);
        filter_image= rootView.findViewById(R.id.filter_image);
        cross_img= rootView.findViewById(R.id.cross_img);
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String themecolor = PrefUtil.getString(getActivity(), "eventtheme");

            filter_image.setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);

            cross_img.setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Starts the periodic chat refresh whenever the fragment becomes visible and clears the app's
     * OneSignal notifications.
     */
    @Override
    public void onStart() {
        super.onStart();
        startScheduler();
        OneSignal.clearOneSignalNotifications();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScheduler();
    }

    /**
     * After shutdown no further runs are scheduled, though a setData run already in progress may
     * finish. onStart always creates a fresh executor, so this one is never reused.
     */
    private void stopScheduler() {
        if (!scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * The first run starts immediately and then repeats every five seconds at a fixed rate. Under
     * ScheduledExecutorService rules, one run that throws cancels all later ones.
     */
    private void startScheduler() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 5, TimeUnit.SECONDS);
    }

    private Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                setData();
            }
        };
    }

    /**
     * Loads the current user's profile into resourceItem and decides what comes next. A present
     * but empty interests list shows the empty view. Any other result calls getInterests(), and a
     * null interests object also goes that way, where its size() call throws and the exception is
     * printed by the catch below.
     */
    public void callProfileApi() {

        final String appUserId=QuaretroApplication.APP_USER_ID;
        restApi= TalteTraAPI.getInstance().getService(RestApi.class);
        String filter1 = "(appuserid="+appUserId+")";

        restApi.profileDetails(filter1).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    ObjectMapper mapper2 = new ObjectMapper();
                    mapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode resourceParent = mapper2.readTree(res);
                    System.out.println(resourceParent.toString());
                    JsonNode resourceChild = resourceParent.get("resource").get(0);
                    resourceItem = mapper2.readValue(resourceChild.toString(), ResourceItem.class);
                    //parsing interests
                    if(resourceChild.has("interests_by_userinterests")) {
                        JsonNode interestsChild = resourceChild.get("interests_by_userinterests");
                        Interests interestObject = mapper2.readValue(interestsChild.toString(), Interests.class);
                        resourceItem.setInterests(interestObject);
                    }
                    //parsing user interests list
                    if(resourceChild.has("userinterests_by_appuserid")) {
                        JsonNode userinterestsChild = resourceChild.get("userinterests_by_appuserid");
                        UserInterestsList uiListObject = mapper2.readValue(userinterestsChild.toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(uiListObject);
                    }
                    if(resourceItem.getInterests()!=null && resourceItem.getInterests().size()==0) {
                        nested.setVisibility(View.GONE);
                        progress_rela.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else {
                        getInterests();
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
     * Fetches every app user of the event except the current one and appends to interests1 each
     * one whose appuserid is not already listed. For example, if interests1 holds ids 5 and 9 and
     * the server returns 5 and 7, only 7 is added. Each new item carries only a nested
     * AppuserByAppuserid with biography, username, profile URL, id and email, and both adapters
     * are then notified.
     */
    public void callAppuser(){

        final String appUserId=QuaretroApplication.APP_USER_ID;
        restApi= TalteTraAPI.getInstance().getService(RestApi.class);
        String filter1 = "(eventid="+PrefUtil.getString(getActivity(), "eventid")+")&&(appuserid!="+appUserId+")";
        restApi.getAppuserTable(filter1).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    ObjectMapper mapper2 = new ObjectMapper();
                    mapper2.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode resourceParent = mapper2.readTree(res);
                    // Once the list of all users has arrived, the filter control shows the tinted
                    // icon and the "FILTER" label.
                    getContext().getResources().getDrawable(R.drawable.filter_tint);
                    filter_image.setImageResource(R.drawable.filter_tint);
                    filter.setText("FILTER");

                    System.out.println(resourceParent.toString());
                    JsonNode resourceChild = resourceParent.get("resource");
                    for(int i=0;i<resourceParent.get("resource").size();i++){
                        boolean flag = false;
                        for(int j=0;j<interests1.getResource().size();j++){
                            // getAppuserid yields an Integer here; comparing it with the int from
                            // JSON unboxes it, so the ids are compared by value.
                            if(interests1.getResource().get(j).getAppuserid()==resourceParent.get("resource").get(i).get("appuserid").intValue()){
                                flag = true;
                            }
                        }
                        if(!flag) {
                            AppuserByAppuserid resource = new AppuserByAppuserid();
                            com.taltetra.quaretro.event.interests.ResourceItem resourceItem=new com.taltetra.quaretro.event.interests.ResourceItem();

                            resource.setBiography(resourceParent.get("resource").get(i).get("biography").textValue());
                            resource.setUsername(resourceParent.get("resource").get(i).get("username").textValue());
                            resource.setProfileurl(resourceParent.get("resource").get(i).get("profileurl").textValue());
                            resource.setAppuserid(resourceParent.get("resource").get(i).get("appuserid").intValue());
                            resource.setEmail(resourceParent.get("resource").get(i).get("email").textValue());
                            resourceItem.setAppuserByAppuserid(resource);
                            interests1.getResource().add(resourceItem);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    mutualInterestAdapter.notifyDataSetChanged();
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
     * Resets all shared thread, interest and profile state before loading, so results from an
     * earlier load or filter do not mix with the new ones. The filter layouts are null on the
     * first call from onCreate, because no view exists yet, which is why the visibility reset is
     * guarded.
     */
    public void getServerData() {

        chatThreads =new ChatThreads(true);
        interests1 = new Networkdata();
        interests11 = new Networkdata();
        resourceItem=new ResourceItem();
        common_data = new Networkdata();
        uncommon_data = new Networkdata();

        if(Internet_Conectivity.isConnected()) {
            if(app_filter_lin!=null && reset_filter_lin!=null) {
                app_filter_lin.setVisibility(View.VISIBLE);
                reset_filter_lin.setVisibility(View.GONE);

            }
            // Asks for every message of the current event in which the current user is either the
            // sender or the receiver.
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), "eventid")+ ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ") or (receiverid=" + QuaretroApplication.APP_USER_ID +"))";
            restApi.getChatMessages(filter).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Only a 200 response is processed. Only IOException is caught here, and
                        // any other status leaves the freshly reset, empty state in place.
                        if (response.code() == 200) {
                            final String s = response.body().string();
                            chatThreads = new Gson().fromJson(s, ChatThreads.class);
                            System.out.println("nnn " + chatThreads.getThreads().size());

                            filterChatThreads.getThreads().clear();
                            // Invitations are the threads still marked "requested" whose receiver
                            // is the current user; requests the user has sent do not appear.
                            for (int i = 0; i < chatThreads.getThreads().size(); i++) {
                                if (chatThreads.getThreads().get(i).getNewrequesterstatus().equals("requested") && chatThreads.getThreads().get(i).getReceiverid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                    filterChatThreads.getThreads().add(chatThreads.getThreads().get(i));
                                }
                                System.out.println("NetworkFragment.onResponse" + chatThreads.getThreads().get(i).getNewrequesterstatus());
                            }

                            int j = chatThreads.getThreads().size();
                            arrayList = new ArrayList<>();
                            // For each thread, stores the other party's profile URL, the
                            // receiver's when the current user is the sender and the sender's
                            // otherwise, keeping the same order as chatThreads.
                            for (int i = 0; i < chatThreads.getThreads().size(); i++) {

                                AppUser appUser;

                                if (chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                    appUser = chatThreads.getThreads().get(i).getAppuser_by_receiverid();

                                } else {
                                    appUser = chatThreads.getThreads().get(i).getAppuser_by_senderid();

                                }

                                arrayList.add(appUser.getProfileurl());
                            }


                            // The invitation adapter receives both the full and the filtered
                            // thread lists together with the aligned profile URLs.
                            invitationRequestAdpater = new InvitationRequestAdpater(flag, arrayList, chatThreads, filterChatThreads, getActivity());
                            invitation_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                            invitation_recycler.setAdapter(invitationRequestAdpater);
                            invitationRequestAdpater.notifyDataSetChanged();


                            // Called only after the threads are loaded, because the next step
                            // reads filterChatThreads for the invitation visibility and passes
                            // chatThreads to both adapters.
                            getNewNetworkData();


                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Fills the similar-interests grid from the network-user endpoint. network_list is cleared
     * before the request goes out, and the event and user ids fall back to empty strings if
     * reading them throws.
     */
    private void getNewNetworkData() {
        String eventId = "";
        String appUserId="";
        network_list.clear();
        try {
            eventId = PrefUtil.getString(getActivity(), "eventid");
            appUserId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getNetworkUser(eventId, appUserId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // The empty view is hidden first; it comes back below only if the response
                        // has no rows.
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setVisibility(View.GONE);
                        }
                        String res = response.body().string();
                        System.out.println("helloo" + res);


                        // The invitation header and list are shown only when at least one request
                        // is waiting for the current user.
                        if (filterChatThreads.getThreads().size() == 0) {
                            invitation_txt.setVisibility(View.GONE);
                            invitation_recycler.setVisibility(View.GONE);
                        } else {
                            invitation_txt.setVisibility(View.VISIBLE);
                            invitation_recycler.setVisibility(View.VISIBLE);
                        }
                        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                            String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                            filter_image.setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                        }


                        JSONObject jsonObject = new JSONObject(res);

                        JSONArray jsonArray = jsonObject.getJSONArray("resource");

                        if (jsonArray.length() == 0) {
                            progress_rela.setVisibility(View.GONE);
                            similar_txt.setVisibility(View.GONE);
                            mutual_recycler.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);

                        } else {

                            // Every field is read with getString, so a row missing any key throws
                            // JSONException; the catch below then stops processing the rest and
                            // leaves the grid unbound.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                ResourceItemTwo resourceItemTwo = new ResourceItemTwo();

                                resourceItemTwo.setEventid(jsonObject2.getString("eventid"));

                                resourceItemTwo.setAppuserid(jsonObject2.getString("appuserid"));
                                resourceItemTwo.setUsername(jsonObject2.getString("username"));
                                resourceItemTwo.setEmail(jsonObject2.getString("email"));
                                resourceItemTwo.setPhone(jsonObject2.getString("phone"));
                                resourceItemTwo.setProfileurl(jsonObject2.getString("profileurl"));
                                resourceItemTwo.setResponsibilities(jsonObject2.getString("responsibilities"));
                                resourceItemTwo.setActivities(jsonObject2.getString("activities"));
                                resourceItemTwo.setReasonforattending(jsonObject2.getString("reasonforattending"));
                                resourceItemTwo.setBiography(jsonObject2.getString("biography"));
                                resourceItemTwo.setDisplayfullname(jsonObject2.getString("displayfullname"));
                                resourceItemTwo.setInstitution(jsonObject2.getString("institution"));
                                resourceItemTwo.setJobtitle(jsonObject2.getString("jobtitle"));
                                resourceItemTwo.setTwitterlink(jsonObject2.getString("twitterlink"));
                                resourceItemTwo.setLinkedinlink(jsonObject2.getString("linkedinlink"));
                                resourceItemTwo.setCount(jsonObject2.getString("count"));

                                network_list.add(resourceItemTwo);
                            }
                            System.out.println("NetworkFragmentOne.onResponse nlist size " + network_list.size());

                            // Sorts in descending order of the numeric count, so counts "2", "5"
                            // and "1" come out as 5, 2 and 1. A non-numeric count throws and is
                            // caught below.
                            Collections.sort(network_list, new Comparator<ResourceItemTwo>(){
                                public int compare(ResourceItemTwo a, ResourceItemTwo b){
                                    return  (Integer.parseInt(b.getCount()) - Integer.parseInt(a.getCount()));

                                }

                            });

                            System.out.println("NetworkFragmentOne.onResponse nlist size " + network_list.size());

                            progress_rela.setVisibility(View.GONE);
                            similar_txt.setVisibility(View.VISIBLE);
                            mutual_recycler.setVisibility(View.VISIBLE);
                            nested.setVisibility(View.VISIBLE);

                            // NetworkAdapter receives interests1, which is still the empty list
                            // from the getServerData reset unless another response has filled it
                            // in the meantime.
                            adapter = new NetworkAdapter(interests1, chatThreads, getActivity(), resourceItem);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mRecyclerView.setAdapter(adapter);

                            mutualInterestAdapter = new MutualInterestAdapterOne(network_list, chatThreads, getActivity(), resourceItem);
                            mutual_recycler.setAdapter(mutualInterestAdapter);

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
     * Searches the event's profiles by username or email containing s; for example, "ann" gives
     * "(eventid=E)&&(username like %ann%) OR (email like %ann%)". The OR sits outside the event
     * clause, so the event id is checked again per row below.
     */
    public void callProfileApi(String s) {
        network_list.clear();
        final String appUserId=QuaretroApplication.APP_USER_ID;
        final String eveid=PrefUtil.getString(getActivity(), "eventid");
        restApi= TalteTraAPI.getInstance().getService(RestApi.class);
        String filter1 = "(eventid="+PrefUtil.getString(getActivity(), "eventid")+")&&(username like %"+s+"%) OR (email like %"+ s +"%)";

        restApi.profileDetails(filter1).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String res = response.body().string();
                    System.out.println("email..." + res);
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if (jsonArray.length() == 0) {
                        progress_rela.setVisibility(View.GONE);
                        nested.setVisibility(View.VISIBLE);
                        similar_txt.setVisibility(View.VISIBLE);
                        mutual_recycler.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                            String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                            noDataImageNotificaiton.setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                        }
                    } else {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            ResourceItemTwo resourceItemTwo = new ResourceItemTwo();

                            // Keeps rows from the current event with networking on. This search
                            // neither excludes the current user nor people already in a thread,
                            // and it leaves the results in server order.
                            if (jsonObject2.getString("eventid").equalsIgnoreCase(eveid)) {

                                if (jsonObject2.getString("isnetworking").equalsIgnoreCase("1")) {
                                    resourceItemTwo.setEventid(jsonObject2.getString("eventid"));

                                    resourceItemTwo.setAppuserid(jsonObject2.getString("appuserid"));
                                    resourceItemTwo.setUsername(jsonObject2.getString("username"));
                                    resourceItemTwo.setEmail(jsonObject2.getString("email"));
                                    resourceItemTwo.setPhone(jsonObject2.getString("phone"));
                                    resourceItemTwo.setProfileurl(jsonObject2.getString("profileurl"));

                                    resourceItemTwo.setResponsibilities(jsonObject2.getString("responsibilities"));
                                    resourceItemTwo.setActivities(jsonObject2.getString("activities"));
                                    resourceItemTwo.setReasonforattending(jsonObject2.getString("reasonforattending"));
                                    resourceItemTwo.setBiography(jsonObject2.getString("biography"));
                                    resourceItemTwo.setDisplayfullname(jsonObject2.getString("displayfullname"));
                                    resourceItemTwo.setInstitution(jsonObject2.getString("institution"));
                                    resourceItemTwo.setJobtitle(jsonObject2.getString("jobtitle"));
                                    resourceItemTwo.setTwitterlink(jsonObject2.getString("twitterlink"));
                                    resourceItemTwo.setLinkedinlink(jsonObject2.getString("linkedinlink"));


                                    network_list.add(resourceItemTwo);
                                }
                            }


                        }
                        progress_rela.setVisibility(View.GONE);
                        nested.setVisibility(View.VISIBLE);

                        // Both adapters are rebuilt: NetworkAdapter on interests1 and the grid on
                        // the search results.
                        adapter = new NetworkAdapter(interests1, chatThreads, getActivity(), resourceItem);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mRecyclerView.setAdapter(adapter);

                        mutualInterestAdapter = new MutualInterestAdapterOne(network_list, chatThreads, getActivity(), resourceItem);
                        mutual_recycler.setAdapter(mutualInterestAdapter);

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
     * Refreshes the invitation list when returning to the screen and hides its header when no
     * request is pending; the visibility of the invitation list itself is not changed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(invitationRequestAdpater!=null) {
            invitationRequestAdpater.notifyDataSetChanged();
        }
        if(filterChatThreads!=null) {
            if(filterChatThreads.getThreads().size()==0 && invitation_txt!=null){
                invitation_txt.setVisibility(View.GONE);
            }
        }
    }
}
