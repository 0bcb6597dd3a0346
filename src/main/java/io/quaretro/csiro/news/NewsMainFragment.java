/*
 * Shows the current event's news as a horizontal pager of NewsDetailFragment pages, with a
 * background image that follows the selected page. onCreate takes the cached news list from the
 * application's event data. onCreateView inflates the layout, wires the header icons and, when
 * online, starts a request whose successful reply replaces the news table in the database and
 * clears that cache. The reply itself does not rebuild the pager. onActivityCreated binds the
 * views, then builds the pages through getSyncData, either from the cache or, when the cache is
 * empty, from the database on a background thread.
 */
package io.quaretro.csiro.news;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View fields stay null until fillViewPager runs in onActivityCreated, so getSyncData must not run
 * before then.
 */
public class NewsMainFragment extends Fragment implements Serializable {

    /**
     * One page per news item, in list order, rebuilt on each getSyncData.onPostExecute; the
     * adapter reads its pages and count from here.
     */
    public List<NewsDetailFragment> newsDetailFragmentArrayList = new ArrayList<>();
    ImageView global_search_icon, menu_icon;
    MontserratTextView header_title;
    FragmentStatePagerAdapter fragmentStatePagerAdapter;
    /**
     * Replaced in onCreate by the event cache, which may be null, and in loadFeedFromDB on a
     * background thread; onPageSelected indexes it by pager position.
     */
    NewsList mNewsDataArrayList = new NewsList();
    /**
     * Passed unchanged to every NewsDetailFragment, so it must be set before the pages are built.
     */
    public boolean isBookMark;
    LinearLayout progressDialog;
    View vw_gradient;
    RestApi restApi;
    ImageView mNews_details_bg;
    ImageView imageView;
    int selected_pos = 0;
    Toolbar toolbar;
    Event mEvent;
    private ViewGroup rootView;
    private BaseActivity mActivity;
    private EnchantedViewPager viewPager;
    MontserratTextView no_data;
    Speakers speakers;
    MontserratTextView mNoDataDetails;
    private ImageView mNoDataImageNews;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup pContainer, @Nullable Bundle pSavedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.news_screen_slide, pContainer, false);
        if (mActivity == null) {
            mActivity = (BaseActivity) getActivity();
        }

        mActivity.showBaseHeaderContainer();
        menu_icon = (ImageView) rootView.findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) rootView.findViewById(R.id.global_search_icon);
        header_title = (MontserratTextView) rootView.findViewById(R.id.header_title);
        header_title.setText(Constant.NEWS_NAME);

        // Only menu_icon is null-checked; global_search_icon is assumed to exist in the layout.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // Without a connection no request is made and the pager relies only on the cache or the
        // database.
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            // For a stored event id of 42 the filter is "(eventid=42)".
            String strFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";

            // Arguments are the filter, device details, the event id and the last screen the user
            // visited.
            Call<ResponseBody> call = restApi.eventForNews(
                    strFilter,
                    Utils.getAlDeviceDetails(getActivity()),
                    PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),
                    PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN)

            );
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any other status code is dropped silently, leaving the database and
                        // cache as they were.
                        if (response.code() == 200) {
                            System.out.print(response);
                            String jsonString = response.body().string();
                            System.out.println("NewExhibitorFragment.onResponse" + jsonString);
                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this feature, an empty JSON array found where an object is
                            // expected maps to null instead of failing.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode rootNode = objectMapper.readTree(jsonString);
                            // If the reply has no "resource" field, get returns null and toString
                            // throws, which the catch below absorbs.
                            JsonNode resourceNode = rootNode.get("resource");
                            String mNews = resourceNode.toString();
                            NewsList news = objectMapper.readValue(mNews, NewsList.class);
                            //SaveToDatabase
                            DBAccessHelper.instance(getActivity()).flushNews();
                            DBAccessHelper.instance(getActivity()).insertNews(news);

                            // Nulling the cache makes the next onActivityCreated see an empty list
                            // and read the fresh rows from the database.
                            QuaretroApplication.getEventData().setNewsList(null);
                            // The stored "news" value is sent as the last-screen argument of the
                            // next request.
                            PrefUtil.putString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYLASTSCREEN, "news");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failures are only logged; the UI keeps whatever it already shows.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }

        return rootView;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mEvent = QuaretroApplication.getEventData();
        // May yield null or an empty list; onActivityCreated treats both as "load from the
        // database".
        mNewsDataArrayList = mEvent.getNewsList();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first: getSyncData's onPreExecute and onPostExecute use progressDialog,
        // viewPager and the no-data views bound here.
        fillViewPager();
        // The adapter is only created in getSyncData.onPostExecute. The else branch therefore
        // runs that step directly on the cached list, without reading the database.
        if (mNewsDataArrayList == null || mNewsDataArrayList.size() <= 0) {
            getSyncData gsd = new getSyncData();
            gsd.execute();
        } else {
            // Called directly on the main thread, so onPreExecute is skipped and the progress view
            // is never shown for cached data.
            new getSyncData().onPostExecute(null);
        }
    }

    private void fillViewPager() {
        viewPager = (EnchantedViewPager) rootView.findViewById(R.id.pager);
        no_data = (MontserratTextView) rootView.findViewById(R.id.no_data_news);
        mNoDataImageNews = (ImageView) rootView.findViewById(R.id.no_data_image_news);
        mNoDataDetails = (MontserratTextView) rootView.findViewById(R.id.no_data_details_news);

        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        mNews_details_bg = (ImageView) rootView.findViewById(R.id.news_details_bg);
        vw_gradient = rootView.findViewById(R.id.vw_gradient);
        progressDialog = (LinearLayout) rootView.findViewById(R.id.progress_lay);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one without a leading '#'.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String MyColor = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(MyColor));
            mNoDataImageNews.setColorFilter(Color.parseColor(MyColor), PorterDuff.Mode.SRC_IN);

        }

        // Padding is in raw pixels, not dp, so the side inset looks different across screen
        // densities.
        viewPager.setPadding(90, 0, 90, 0);
        mNews_details_bg.setVisibility(View.GONE);
        vw_gradient.setVisibility(View.GONE);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selected_pos = position;

                // The background image address is built from the item's newsimage value; on a load
                // error Picasso shows the placeholder drawable.
                String imagebg = "https://api.newsfeed.example/api/v2/files/" + mNewsDataArrayList.get(position).getNewsimage() + "?api_key=YOUR_API_KEY";

                Picasso.with(getContext()).load(imagebg).error(R.drawable.placeholder).into(imageView);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The returned connectivity result is discarded.
        NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext());
    }

    /**
     * Requests the event's exhibitors with empty event-id and last-screen arguments; on a 200
     * reply it parses the "resource" node and empties the exhibitor table.
     */
    private void loadDataAgain() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String strFilter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";

        Call<ResponseBody> call = restApi.eventForExhibitors(
                strFilter,
                Utils.getAlDeviceDetails(getActivity()),
                "",
                ""
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        String jsonString = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + jsonString);
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = objectMapper.readTree(jsonString);
                        JsonNode resourceNode = rootNode.get("resource");
                        String mExibitors = resourceNode.toString();
                        Exhibitors exhibitors = objectMapper.readValue(mExibitors, Exhibitors.class);
                        DBAccessHelper.instance(getActivity()).flushExhibitors();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the AsyncTask background thread; if the query throws, mNewsDataArrayList keeps its
     * previous value.
     */
    private void loadFeedFromDB() {
        try {
            DBAccessHelper db = DBAccessHelper.instance(QuaretroApplication.getAppContext());
            System.out.println("NewsMainFragment.loadFeedFromDB" + db.getAppUser());
            mNewsDataArrayList = db.getNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /********************************************* SQL GET SYNC DATA **************************************************************/
    class getSyncData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadFeedFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void pResult) {
            super.onPostExecute(pResult);
            progressDialog.setVisibility(View.GONE);
            // A fresh list ensures pages from an earlier run are not shown again.
            newsDetailFragmentArrayList = new ArrayList<>();
            // An empty or missing list shows the themed no-data views and hides the pager.
            if (mNewsDataArrayList == null || mNewsDataArrayList.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                mNoDataDetails.setVisibility(View.VISIBLE);
                mNoDataImageNews.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String MyColor = PrefUtil.getString(getActivity(), "eventtheme");
                    mNoDataImageNews.setColorFilter(Color.parseColor(MyColor), PorterDuff.Mode.SRC_IN);

                }
            } else {
                for (News mNewsData : mNewsDataArrayList) {
                    newsDetailFragmentArrayList.add(new NewsDetailFragment(getActivity(), mNewsData, false, isBookMark));
                }

                // The first item's image is loaded here because the pager starts at page 0 and
                // onPageSelected does not fire for the initial page.
                String imagebg = "https://api.newsfeed.example/api/v2/files/" + mNewsDataArrayList.get(0).getNewsimage() + "?api_key=YOUR_API_KEY";

                Picasso.with(getContext()).load(imagebg).error(R.drawable.placeholder).into(imageView);
                mNoDataDetails.setVisibility(View.GONE);
                mNoDataImageNews.setVisibility(View.GONE);
                no_data.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);

            }

            // A new adapter on the child fragment manager is created on every run, replacing any
            // earlier one.
            fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // getCount returns the list size, so with an empty list the pager asks for no
                    // items.
                    if (newsDetailFragmentArrayList.size() > 0) {
                        return newsDetailFragmentArrayList.get(position);
                    } else {
                        return new NewsDetailFragment(
                                getActivity(),
                                newsDetailFragmentArrayList.get(position).news,
                                false,
                                isBookMark
                        );
                    }
                }

                @Override
                public int getCount() {
                    return newsDetailFragmentArrayList.size();
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes notifyDataSetChanged discard and recreate every page
                    // instead of keeping existing ones.
                    return POSITION_NONE;
                }
            };

            viewPager.setAdapter(fragmentStatePagerAdapter);
            // Starting at page 0 keeps the pager in step with the first item's background image
            // loaded above.
            viewPager.setCurrentItem(0);
            fragmentStatePagerAdapter.notifyDataSetChanged();
        }
    }
    /********************************************* SQL GET SYNC DATA **************************************************************/
}
