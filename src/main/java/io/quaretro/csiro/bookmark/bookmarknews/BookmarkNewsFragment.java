/*
 * Shows the user's bookmarked news as a list that is rebuilt from BookmarkHelper each time the
 * fragment resumes. onCreateView inflates the layout, then initViews finds and styles the views
 * and setData attaches the layout manager. onResume then runs loadNewsFromBookMarks followed by
 * setAdapter, which attaches or refreshes the adapter and switches between the list and the
 * empty-state views. bookMarkNewsArrayList is the very list object the adapter reads, so refilling
 * it in place is what the adapter shows after notifyDataSetChanged.
 */
package io.quaretro.csiro.bookmark.bookmarknews;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.notification.DividerItemDecoration;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkNewsFragment extends Fragment {

    RecyclerView mRecyclerView;
    /**
     * Shared with the adapter by reference; after the adapter exists it must be changed in place,
     * because assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<News> bookMarkNewsArrayList = new ArrayList<News>();
    BookmarkNewsAdapter bookmarkNewsAdapter;
    LinearLayoutManager mLayoutManager;
    private View mView;
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataDetails, mNodataHead;
    CardView card_view;
    SwipeRefreshLayout refresh_social;

    public BookmarkNewsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_feed, container, false);
        // initViews must run first because setData uses the mRecyclerView that initViews looks up.
        initViews(mView);
        setData();
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the spinner after 500 ms; no data is reloaded, since
                // the list changes only in onResume.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_social.setRefreshing(false);
                    }
                }, 500);
            }
        });

        return mView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs before setAdapter so that the empty check inside setAdapter sees the fresh
        // item count.
        loadNewsFromBookMarks();
        setAdapter();
    }

    private void setData() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void setAdapter() {

        // Three cases are handled. On the first call the adapter is created. If an adapter exists
        // but is not attached to the current RecyclerView, for example after onCreateView inflated
        // a new RecyclerView while this fragment kept its adapter, it is reattached. Otherwise the
        // attached adapter is told that the list contents changed.
        if (bookmarkNewsAdapter == null) {
            bookmarkNewsAdapter = new BookmarkNewsAdapter(bookMarkNewsArrayList, getActivity());

            mRecyclerView.setAdapter(bookmarkNewsAdapter);
        } else if (mRecyclerView.getAdapter() != bookmarkNewsAdapter) {
            mRecyclerView.setAdapter(bookmarkNewsAdapter);
        } else {

            bookmarkNewsAdapter.notifyDataSetChanged();
        }


        // The heading and description are built from Constant.NEWS_NAME, and this check runs after
        // every adapter update.
        isEmpty(R.drawable.empty_news, "No " + Constant.NEWS_NAME, Constant.NEWS_NAME + " " + getResources().getString(R.string.no_news_desc));
    }

    private void isEmpty(int id, String msg_head,
                         String msg_detail) {


        // An empty list hides the RecyclerView and shows the image, heading and description; any
        // other size hides those three views and shows the list.
        if (this.bookMarkNewsArrayList.size() == 0) {

            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mNoDataImage.setImageResource(id);
            mNodataHead.setVisibility(View.VISIBLE);
            mNodataHead.setText(msg_head);
            mNoDataDetails.setText(msg_detail);

        } else {
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImage.setVisibility(View.GONE);
            mNodataHead.setVisibility(View.GONE);

        }


    }

    private void initViews(View view) {

        mRecyclerView = view.findViewById(R.id.feed_friends_list);
        mNoDataImage = view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetails = view.findViewById(R.id.no_data_details_notification);
        mNodataHead = view.findViewById(R.id.no_data_notification);
        refresh_social = view.findViewById(R.id.refresh_social);
        card_view = view.findViewById(R.id.card_view);
        // The card view from the shared feed layout is always hidden on this screen.
        card_view.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);

        // A non-empty "eventtheme" preference is parsed with Color.parseColor; SRC_IN recolors the
        // empty-state image in that color while keeping the image's transparent areas.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            mNoDataImage.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);

        }


        // Activity.getDrawable(int) exists from API 21; older versions fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getDrawable(R.drawable.divider_icon), true, true));
        } else {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getResources().getDrawable(R.drawable.divider_icon), true, true));
        }

    }

    private void loadNewsFromBookMarks() {
        if (bookMarkNewsArrayList == null) {
            // Because a NewsList is assigned to an ArrayList<News>, NewsList is an ArrayList
            // subtype.
            bookMarkNewsArrayList = new NewsList();
        }
        // The list is cleared first so that repeated resumes do not append duplicate items.
        bookMarkNewsArrayList.clear();
        HashMap<String, NewsList> newsBookmarks = BookmarkHelper.instance().getNewsBookmarks(QuaretroApplication.getAppContext());
        if (newsBookmarks != null && newsBookmarks.size() > 0) {
            // Every NewsList group in the map is appended in HashMap key order, which is
            // unspecified, so the order of groups in the list is not guaranteed between loads.
            for (String key : newsBookmarks.keySet()) {
                NewsList newsList = newsBookmarks.get(key);
                bookMarkNewsArrayList.addAll(newsList);
            }
        }
    }
}
