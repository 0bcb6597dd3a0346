package io.quaretro.csiro.news;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.taltetra.quaretro.event.news.News;

import io.quaretro.csiro.R;
import io.quaretro.csiro.base.DetailsBaseActivity;
import io.quaretro.csiro.webservice.Constant;

/**
 * News detail screen. The intent carries the item's fields as strings ("newsId", "newsDate",
 * "newsDetails", "newsTitle", "eventId", "newsimage"); the item is shown, scrollable, by
 * NewsDetailFragment under a header with the news section's name and a back arrow.
 */
public class NewsDetailActivity extends DetailsBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbarContainer();
        hideGlobalSearchIcon();
        hideBookMarkIcon();
        hideSaveTv();
        hideSaveShareIcone();
        backButton();
        setHeaderTitle(Constant.NEWS_NAME);

        News news = new News();
        String newsId = getIntent().getStringExtra("newsId");
        // Ids arrive as strings. A missing or empty one leaves the News default, and a non-numeric
        // one throws NumberFormatException.
        if (!TextUtils.isEmpty(newsId)) {
            news.setNewsid(Integer.parseInt(newsId));
        }
        String eventId = getIntent().getStringExtra("eventId");
        if (!TextUtils.isEmpty(eventId)) {
            news.setEventid(Integer.parseInt(eventId));
        }
        news.setUpdatedon(getIntent().getStringExtra("newsDate"));
        news.setNewscontent(getIntent().getStringExtra("newsDetails"));
        news.setNewstitle(getIntent().getStringExtra("newsTitle"));
        news.setNewsimage(getIntent().getStringExtra("newsimage"));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Scrollable and not a bookmark. Here the whole item is readable, so the fragment adds no
        // tap-through.
        transaction.replace(R.id.base_container, new NewsDetailFragment(this, news, true, false));
        // Still commits if the activity's state was already saved, but the transaction can then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
