/*
 * Renders a single News item either as a non-scrolling page of the news pager or as the scrollable
 * body of NewsDetailActivity. State flows from the constructor into the arguments bundle and back
 * out in onCreate, so the fields are valid again after the system re-creates the fragment through
 * the empty constructor. onCreateView fills the views, formats the date with Utils, parses the
 * HTML content and loads the image. On a pager page, a tap packs the item's fields into string
 * extras so NewsDetailActivity can rebuild the News.
 */
package io.quaretro.csiro.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.news.News;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

/**
 * One news item: image, title, date and content (HTML, links clickable). As a page of the news
 * pager it is not scrollable, and a tap opens the item in NewsDetailActivity; in
 * NewsDetailActivity it is built scrollable. The news item is also kept in the arguments, so a
 * page re-created by the system shows the same item.
 */
@SuppressLint("ValidFragment")
public class NewsDetailFragment extends Fragment {

    /**
     * The constructor writes the arguments and onCreate reads them under exactly these keys.
     */
    private static final String ARG_NEWS = "news";
    private static final String ARG_SCROLLABLE = "isScrollable";
    private static final String ARG_BOOKMARK = "isBookMark";

    FragmentActivity activity;
    News news;
    boolean isScrollable;
    boolean isBookMark;

    /**
     * The framework uses this to re-create the fragment, which then depends on the arguments
     * bundle alone.
     */
    public NewsDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public NewsDetailFragment(FragmentActivity activity, News news, boolean isScrollable, boolean isBookMark) {
        this.activity = activity;
        this.news = news;
        this.isScrollable = isScrollable;
        this.isBookMark = isBookMark;
        Bundle arguments = new Bundle();
        // Stored as Serializable so the item survives re-creation without the caller's reference.
        arguments.putSerializable(ARG_NEWS, news);
        arguments.putBoolean(ARG_SCROLLABLE, isScrollable);
        arguments.putBoolean(ARG_BOOKMARK, isBookMark);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Overwrites the constructor's fields with the same values; after re-creation, this is
            // their only source.
            news = (News) getArguments().getSerializable(ARG_NEWS);
            isScrollable = getArguments().getBoolean(ARG_SCROLLABLE);
            isBookMark = getArguments().getBoolean(ARG_BOOKMARK);
        }
        // Taken from the host because after re-creation the constructor's activity is never set.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        NewsScrollView scrollView = view.findViewById(R.id.news_detail_scroll);
        View page = view.findViewById(R.id.news_detail_container);
        ImageView image = view.findViewById(R.id.news_detail_image);
        MontserratTextView title = view.findViewById(R.id.news_detail_title);
        MontserratTextView date = view.findViewById(R.id.news_detail_date);
        MontserratTextView content = view.findViewById(R.id.news_detail_content);

        // Set before the null check so that even an empty page has the right scroll behaviour.
        scrollView.isScrollable(isScrollable);
        // Without an item, the views keep the layout's defaults and no tap handler is set.
        if (news == null) {
            return view;
        }
        title.setText(news.getNewstitle());
        if (!TextUtils.isEmpty(news.getUpdatedon())) {
            date.setText(new Utils().convertDateToSpecificFormat(news.getUpdatedon()));
        }
        if (!TextUtils.isEmpty(news.getNewscontent())) {
            // From Android N the flag form of fromHtml is used; older versions have only the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                content.setText(Html.fromHtml(news.getNewscontent(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                content.setText(Html.fromHtml(news.getNewscontent()));
            }
            // Makes links in the parsed HTML respond to taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // While the image loads, or if the load fails, the placeholder is shown.
        String imageUrl = TalteTraApplication.INSTANCE_URL + "files/" + news.getNewsimage()
                + "?api_key=" + TalteTraApplication.API_KEY;
        Picasso.with(activity).load(imageUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);

        if (!isScrollable) {
            // A pager page shows only what fits; the whole item opens in the detail screen.
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, NewsDetailActivity.class);
                    // Ids travel as strings; NewsDetailActivity parses them back with
                    // Integer.parseInt when they are non-empty.
                    intent.putExtra("newsId", String.valueOf(news.getNewsid()));
                    intent.putExtra("newsDate", news.getUpdatedon());
                    intent.putExtra("newsDetails", news.getNewscontent());
                    intent.putExtra("newsTitle", news.getNewstitle());
                    intent.putExtra("eventId", String.valueOf(news.getEventid()));
                    intent.putExtra("newsimage", news.getNewsimage());
                    startActivity(intent);
                }
            });
        }
        return view;
    }
}
