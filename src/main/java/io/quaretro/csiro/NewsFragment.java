/*
 * Shows the current event's news in a RecyclerView list, and a tap on an item opens its detail
 * screen. onCreate fills the adapter's list from the application's cached event news. If that
 * cache is empty, it reads the local database on a background task, and that task's completion
 * step uses the views and adapter that onCreateView builds. When the device is online at creation,
 * a server fetch rewrites the database without changing the screen, while a swipe-to-refresh fetch
 * rewrites the database and also redraws the list. mNewsDataArrayList holds the latest source
 * data, and mNewsDataArrayListItem is the single list the adapter reads, which is only ever
 * cleared, refilled and re-sorted.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.adpater.NewsMainAdapter;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.news.NewsDetailActivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment {

    /**
     * The application's event data, read once in onCreate to take its news list.
     */
    Event mEvent;
    RecyclerView news_recycler;
    ImageView menu_icon,global_search_icon;
    Toolbar toolbar;
    RestApi restApi;
    private ImageView mNoDataImageNews;
    MontserratTextView no_data,mNoDataDetails,header_title;
    SwipeRefreshLayout refresh_news;
    /**
     * Source list, reassigned in onCreate to the application's list and in loadFeedFromDB to the
     * database result, so each reader checks it for null before use.
     */
    NewsList mNewsDataArrayList=new NewsList();

    /**
     * The exact instance handed to the adapter, never reassigned, so clearing and refilling it
     * followed by notifyDataSetChanged is how the display changes; item taps read their data from
     * it by position.
     */
    NewsList mNewsDataArrayListItem = new NewsList();
/**
 * Created only in onCreateView.
 */
NewsMainAdapter adapter;
    /**
     * Inflates the layout, binds the views, applies the theme colour and padding, wires the menu,
     * search, item-tap and swipe listeners, and starts a background database refresh when a
     * connection is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_news,container,false);
        news_recycler=(RecyclerView)rootview.findViewById(R.id.news_recycler);
        news_recycler.setHasFixedSize(true);
        news_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this list object, so later changes must go to mNewsDataArrayListItem
        // in place rather than to a new list.
        adapter=new NewsMainAdapter(mNewsDataArrayListItem,getActivity());
        news_recycler.setAdapter(adapter);

        no_data=(MontserratTextView)rootview.findViewById(R.id.no_data_news);
        mNoDataImageNews=(ImageView)rootview.findViewById(R.id.no_data_image_news);
        mNoDataDetails=(MontserratTextView) rootview.findViewById(R.id.no_data_details_news);
        header_title=(MontserratTextView) rootview.findViewById(R.id.header_title);
        refresh_news=(SwipeRefreshLayout) rootview.findViewById(R.id.refresh_news);
        menu_icon=(ImageView)rootview.findViewById(R.id.menu_icon);
        global_search_icon=(ImageView)rootview.findViewById(R.id.global_search_icon);
        toolbar = (Toolbar) rootview.findViewById(R.id.toolbar);

        // An empty preference means no event colour is set; otherwise the stored string is parsed
        // with Color.parseColor, which takes forms such as #RRGGBB.
        if(!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String color=PrefUtil.getString(getActivity(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            mNoDataImageNews.setColorFilter(Color.parseColor(color),
                    PorterDuff.Mode.SRC_IN);
        }

        header_title.setText(Constant.NEWS_NAME);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)news_recycler.getLayoutParams();
        // Top and side padding are 10dp, and the bottom is 65dp while the activity's bottom bar is
        // visible or 15dp otherwise; applyDimension scales dp by screen density and the cast
        // truncates, so at density 2.0, 65dp becomes 130px.
        if(QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
            int paddingDp = 10;

            int paddingDp1 = 65;
            news_recycler.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics()),(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics()),(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp1, getResources().getDisplayMetrics()));

            news_recycler.setLayoutParams(params);
        } else {
            int paddingDp = 10;

            int paddingDp1 = 15;

            news_recycler.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics()),(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics()),(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp1, getResources().getDisplayMetrics()));
        }


        // The menu icon is wired only when the layout contains it.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // A tap copies the news id, update time, content, title, event id and image of the item at
        // that position into extras for NewsDetailActivity, turning the two ids into strings; any
        // exception, such as a stale position, is printed and the tap does nothing.
        news_recycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), news_recycler ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                try{
                    Intent intent=null;
                    NewsDetailActivity activity =new NewsDetailActivity();
                    intent=new Intent(getActivity(),activity.getClass());
                    intent.putExtra("newsId", String.valueOf(mNewsDataArrayListItem.get(position).getNewsid()));
                    intent.putExtra("newsDate",mNewsDataArrayListItem.get(position).getUpdatedon());
                    intent.putExtra("newsDetails",mNewsDataArrayListItem.get(position).getNewscontent());
                    intent.putExtra("newsTitle",mNewsDataArrayListItem.get(position).getNewstitle());
                    intent.putExtra("eventId", String.valueOf(mNewsDataArrayListItem.get(position).getEventid()));
                    intent.putExtra("newsimage",mNewsDataArrayListItem.get(position).getNewsimage());
                    startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Long presses are ignored.
            @Override public void onLongItemClick(View view, int position) {

            }
        }));


        // This only enqueues a request that rewrites the database, so the list shown now comes
        // from onCreate, not from this fetch.
        if(NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())){
            new getAsyncNews().execute();
        }
        // Pulling down the list runs refreshNewsData, which ends the spinner itself.
        refresh_news.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNewsData();
            }
        });


        return rootview;
    }

    /**
     * Fetches the event's news, replaces the database copy and redraws the list; the spinner stops
     * once the server answers or the call fails.
     */
    private void refreshNewsData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The server filter wraps the event id, so an id of 42 gives "(eventid=42)".
        String filter="(eventid="+PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID)+")";
        // Alongside the filter, the request sends device details, the event id and the last screen
        // recorded in preferences.
        Call<ResponseBody> news =restApi.eventForNews(filter,Utils.getAlDeviceDetails(getActivity()),PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),PrefUtil.getString(getActivity(),TalteTraApplication.KEYLASTSCREEN));
        news.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On any other status code, or on failure, the spinner stops and the list
                    // stays unchanged.
                    refresh_news.setRefreshing(false);
                    if (response.code() == 200) {
                        System.out.print(response);

                        // The body is read fully into one string before parsing.
                        String getResponseFromServer = response.body().string();
                        System.out.println("NewNewsFragment.onResponse" + getResponseFromServer);

                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, an empty JSON array where an object is expected is
                        // read as null.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(getResponseFromServer);
                        // The news array is taken from the top-level "resource" field; if that
                        // field is absent or parsing fails, the catch below is reached before
                        // either list is cleared, so the display stays as it was.
                        JsonNode resource = root.get("resource");

                        NewsList newsListData = mapper.readValue(resource.toString(), NewsList.class);

                        // Both lists are emptied only after a successful parse, then the source
                        // gets the fresh server data.
                        mNewsDataArrayListItem.clear();
                        mNewsDataArrayList.clear();
                        mNewsDataArrayList.addAll(newsListData);

                        // The stored news is replaced wholesale: every row is flushed first, then
                        // the new list is inserted.
                        DBAccessHelper.instance(getActivity()).flushNews();
                        DBAccessHelper.instance(getActivity()).insertNews(newsListData);

                        // With the cached list set to null, a later onCreate takes its else branch
                        // and reads the database written just above.
                        QuaretroApplication.getEventData().setNewsList(null);

                        // Sorting ascending by featured and then reversing gives descending order,
                        // but ties come out reversed: A("0"), B("1"), C("1") becomes C, B, A.
                        ComparatorNews newsComparator = new ComparatorNews();
                        Collections.sort(mNewsDataArrayList, newsComparator);
                        Collections.reverse(mNewsDataArrayList);
                        if (mNewsDataArrayList != null && mNewsDataArrayList.size() != 0) {
                            for (int i = 0; i < mNewsDataArrayList.size(); i++) {
                                mNewsDataArrayListItem.add(mNewsDataArrayList.get(i));
                            }

                            // The copy is sorted and reversed again; for the example above, C, B,
                            // A becomes B, C, A, which puts tied items back in server order.
                            ComparatorNews newsComparator1 = new ComparatorNews();
                            Collections.sort(mNewsDataArrayListItem, newsComparator1);
                            Collections.reverse(mNewsDataArrayListItem);
                            adapter.notifyDataSetChanged();

                            mNoDataDetails.setVisibility(View.GONE);
                            mNoDataImageNews.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                            news_recycler.setVisibility(View.VISIBLE);

                        } else {
                            // An empty response hides the list and shows a placeholder built from
                            // the configured news name, such as "No " followed by that name.
                            no_data.setVisibility(View.VISIBLE);
                            mNoDataDetails.setVisibility(View.VISIBLE);
                            mNoDataImageNews.setVisibility(View.VISIBLE);
                            no_data.setText("No "+Constant.NEWS_NAME);
                            mNoDataDetails.setText(Constant.NEWS_NAME + " will appear here as soon as they publish .Check Back Later");
                            news_recycler.setVisibility(View.GONE);
                            // The placeholder image is tinted with the event colour here too,
                            // because this path can run without onCreateView's tint having reached
                            // a visible image.
                            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                                String color = PrefUtil.getString(getActivity(), "eventtheme");
                                mNoDataImageNews.setColorFilter(Color.parseColor(color),
                                        PorterDuff.Mode.SRC_IN);
                            }
                        }
                        // "news" is recorded as the last screen, and the next request sends it in
                        // its last-screen argument.
                        PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYLASTSCREEN,"news");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure, the spinner stops and the lists and database stay
                // unchanged.
                refresh_news.setRefreshing(false);
                Log.e("Error EventTable",""+ t.getLocalizedMessage());
            }
        });
    }


    // Refreshes the local news cache from the server without touching the UI
    private void loadDataAgain() {
        // The request is the same one refreshNewsData sends, but the callback below leaves both
        // lists and the refresh spinner alone.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter="(eventid="+PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID)+")";
        Call<ResponseBody> news =restApi.eventForNews(filter,Utils.getAlDeviceDetails(getActivity()),PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),PrefUtil.getString(getActivity(),TalteTraApplication.KEYLASTSCREEN));
        news.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);

                        String getResponseFromServer = response.body().string();
                        System.out.println("NewNewsFragment.onResponse" + getResponseFromServer);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(getResponseFromServer);
                        JsonNode resource = root.get("resource");

                        NewsList newsListData = mapper.readValue(resource.toString(), NewsList.class);

                        // As in refreshNewsData, the stored rows are replaced and the
                        // application's cached list is set to null, so a later onCreate reads this
                        // new data.
                        DBAccessHelper.instance(getActivity()).flushNews();
                        DBAccessHelper.instance(getActivity()).insertNews(newsListData);
                        QuaretroApplication.getEventData().setNewsList(null);
                        PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYLASTSCREEN,"news");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable",""+ t.getLocalizedMessage());
            }
        });
    }


    /**
     * Runs before onCreateView, so the adapter does not exist yet when the cached list is copied.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mEvent = QuaretroApplication.getEventData();
        // This is the application's own list object, not a copy.
        mNewsDataArrayList = mEvent.getNewsList();
        // Only in this branch is the application's list sorted in place, then copied into the
        // adapter's list.
        if (mNewsDataArrayList != null && mNewsDataArrayList.size() > 0) {
            ComparatorNews newsComparator = new ComparatorNews();
            Collections.sort(mNewsDataArrayList, newsComparator);
            Collections.reverse(mNewsDataArrayList);
            mNewsDataArrayListItem.addAll(mNewsDataArrayList);
            // The adapter is only created in onCreateView
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // With nothing cached, the database is read in the background and the list or the
            // empty placeholder is shown when that read completes.
            new getSyncData1().execute();

        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads the news from the database off the main thread, then on the main thread rebuilds the
     * adapter's list in descending featured order, or shows the placeholder when no news is
     * stored; its completion step needs the views and adapter from onCreateView.
     */
    class getSyncData1 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... param) {
            // This replaces mNewsDataArrayList with the database result.
            loadFeedFromDB();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The list is cleared on both branches, so an empty result leaves no old items behind.
            mNewsDataArrayListItem.clear();
            if (mNewsDataArrayList != null && mNewsDataArrayList.size() != 0) {
                for (int i = 0; i < mNewsDataArrayList.size(); i++) {


                    mNewsDataArrayListItem.add(mNewsDataArrayList.get(i));
                }

                ComparatorNews newsComparator = new ComparatorNews();
                Collections.sort(mNewsDataArrayListItem, newsComparator);
                Collections.reverse(mNewsDataArrayListItem);
                adapter.notifyDataSetChanged();

                mNoDataDetails.setVisibility(View.GONE);
                mNoDataImageNews.setVisibility(View.GONE);
                no_data.setVisibility(View.GONE);
                news_recycler.setVisibility(View.VISIBLE);

            } else {
                no_data.setVisibility(View.VISIBLE);
                mNoDataDetails.setVisibility(View.VISIBLE);
                no_data.setText("No "+Constant.NEWS_NAME);
                mNoDataDetails.setText(Constant.NEWS_NAME + " will appear here as soon as they publish .Check Back Later");
                mNoDataImageNews.setVisibility(View.VISIBLE);
                news_recycler.setVisibility(View.GONE);
                // When an event colour is set, it tints the placeholder image.
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    mNoDataImageNews.setColorFilter(Color.parseColor(color),
                            PorterDuff.Mode.SRC_IN);
                }
            }
        }

    }



    /**
     * Replaces the source list with the stored news; if the read throws, the list keeps the value
     * onCreate took from the application, which was null or empty.
     */
    private void loadFeedFromDB() {
        try {
            DBAccessHelper dbAccess = DBAccessHelper.instance(QuaretroApplication.getAppContext());
            System.out.println("NewsMainFragment.loadFeedFromDB" + dbAccess.getAppUser());

            mNewsDataArrayList = dbAccess.getNews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Runs loadDataAgain on a worker thread; that call only enqueues the request, so the task
     * finishes straight away and the response is handled later in the callback.
     */
    class getAsyncNews extends AsyncTask<Void, Void, Void> {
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
     * Orders news by the natural string order of their featured values, so "10" sorts before "9";
     * both items must be News objects with non-null featured values, and when flag is 0 the second
     * branch returns the same 0, so the result is always the plain comparison.
     */
    public class ComparatorNews implements Comparator {

        public int compare(Object first, Object second) {
            News s1 = (News) first;
            News s2 = (News) second;
            String featured1 = s1.getFeatured();
            String featured2 = s2.getFeatured();
            int flag = featured1.compareTo(featured2);
            if (flag == 0) {
                return featured1.compareTo(featured2);
            } else
                return flag;
        }
    } }
