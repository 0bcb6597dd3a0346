/*
 * Shows the event's first About entry inside a host activity. The entry is picked in onCreate from
 * in-memory event data, or from the database when that list is empty. The views come from the
 * activity's About layout in onCreateView and are filled in onActivityCreated, which relies on
 * both earlier steps having run. Unlike the activity, it sets no theme colour, does no link
 * handling in the TextView and does no network refresh. The title goes to the host's header, and
 * onResume sets the host's status bar colour.
 */
package io.quaretro.csiro.about;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.about.Abouts;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

public class AboutFragment extends Fragment {

    About about;
    MontserratTextView mDescTv;
    WebView mAboutWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same source rule as the activity: with null event data, about stays null and the views
        // keep their inflated defaults.
        if (QuaretroApplication.getEventData() != null) {
            Abouts abouts = QuaretroApplication.getEventData().getAbouts();
            if(abouts!= null && abouts.size() > 0)
                about = abouts.get(0);
            else
                loadAboutFromDB();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the activity's layout; only the text view and WebView are used, and the
        // empty-state views are left untouched.
        View view = getLayoutInflater().inflate(R.layout.activity_about, container, false);
        mDescTv = view.findViewById(R.id.about_desc_tv);
        mAboutWebView = view.findViewById(R.id.about_wv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no entry, nothing is filled in and no header title is set.
        if(about!=null){
            String aboutTitle = about.getAbout();
            String aboutDesc = about.getAbouthtml();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mDescTv.setText(Html.fromHtml(aboutDesc, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
            } else {
                mDescTv.setText(Html.fromHtml(aboutDesc));
            }
            String newSummary= CommonHelperClass.getFormattedHtmlTextWithFont(aboutDesc, "Montserrat-Regular.otf", "#000000");
            mAboutWebView.loadDataWithBaseURL(null, newSummary, "text/html", "UTF-8",null);
            // Every link, tel: links included, is loaded inside this WebView; returning true stops
            // the default handling from loading it a second time.
            WebViewClient client = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            };
            mAboutWebView.setWebViewClient(client);
            // The title goes to the host activity's header; if instance() returns null, the
            // resulting exception is swallowed and the header keeps its old text.
            try{
                if(!TextUtils.isEmpty(aboutTitle)) {
                    QuaretroActivity.instance().setHeaderTitle(aboutTitle);
                }
            } catch (Exception e) {
            }
        }
    }

    private void loadAboutFromDB() {
        Abouts abouts = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getAbouts();
        if(abouts!= null && abouts.size() > 0)
            about = abouts.get(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host may not exist, so the status bar colour is changed only when an instance is
        // present.
        if (QuaretroActivity.instance() != null) {
            QuaretroActivity.instance().changeStatusBarColor(R.color.startcon_toolbar_color);
        }
    }
}
