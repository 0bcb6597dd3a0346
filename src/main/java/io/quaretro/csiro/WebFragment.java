/*
 * Fetches one web-content record for the current event from the REST service and shows it inside
 * this fragment. The record appears either as a live page in a WebView or as rendered HTML text,
 * and an empty-state message replaces both when nothing usable arrives. onCreateView binds the
 * views, tints the toolbar from the stored event theme, hands the menu and search icons to the
 * hosting QuaretroActivity, and only then calls loadData. loadData's asynchronous callback
 * switches between three layouts (web_rela, text_rela, empty_rela) and hides the progress bar once
 * an outcome is known.
 */
package io.quaretro.csiro;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebFragment extends Fragment {

    Toolbar toolbar;
    MontserratTextView header_title,no_data_sposnor,no_data_details_sponsor,txt;
    ImageView menu_icon, global_search_icon;

    WebView web_view;
    RelativeLayout web_rela, empty_rela,text_rela;
    ProgressBar pbar;
    RestApi restApi;
    /**
     * Hold the websiteurl and htmlcontent strings of the last fetched record, overwritten on each
     * successful parse.
     */
    String url = "",text = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_web, container, false);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        toolbar = (Toolbar)v.findViewById(R.id.toolbar);
        header_title = (MontserratTextView)v.findViewById(R.id.header_title);
        txt=  (MontserratTextView)v.findViewById(R.id.txt);

        no_data_sposnor= (MontserratTextView) v.findViewById(R.id.no_data_sposnor);

        no_data_details_sponsor= (MontserratTextView) v.findViewById(R.id.no_data_details_sponsor);
        menu_icon = (ImageView) v.findViewById(R.id.menu_icon);
        global_search_icon = v.findViewById(R.id.global_search_icon);
        web_view = v.findViewById(R.id.web_view);
         web_rela= v.findViewById(R.id.web_rela);
         pbar = v.findViewById(R.id.pbar);
         empty_rela= v.findViewById(R.id.empty_rela);
         text_rela= v.findViewById(R.id.text_rela);

        header_title.setText(Constant.WEBVIEW_NAME);

        // An empty stored theme keeps the layout's default toolbar colour; a non-empty value must
        // be a string Color.parseColor accepts, such as "#RRGGBB", or it throws.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
        }

        // findViewById returns null when the layout lacks the view, so the menu listener is
        // attached only if the icon exists; the search icon has no such check.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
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

         // Called after every view is bound, because the response callback writes to those views
         // directly.
         loadData();

        return v;
    }




    private void loadData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // The filter wraps the stored event id, so an id of 42 gives "(eventid=42)".
        String filter = "(eventid=" + PrefUtil.getString(getActivity(), "eventid") + ")";


        // The last-screen value sent here is the one stored before this screen's callback
        // overwrites it with "webview".
        Call<ResponseBody> result = restApi.webData(filter, Utils.getAlDeviceDetails(getActivity()),PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment has been detached, when getActivity() is
                // null and getString would throw, so the callback stops there.
                if (!isAdded()) return;
                try {
                    // Retrofit gives a null body for non-2xx replies; the resulting exception,
                    // like malformed JSON or a missing "resource" key, lands in the catch and
                    // shows the empty state.
                    String responce = response.body().string();
                    System.out.println("FirstActivity.onResponse"+responce);

                    JSONObject job = new JSONObject(responce);

                    JSONArray query = job.getJSONArray("resource");
                    if (query.length() == 0) {
                        showEmptyState();
                    } else {
                        pbar.setVisibility(View.GONE);
                        empty_rela.setVisibility(View.GONE);


                        // Only the first record is used; any further entries in the array are
                        // ignored.
                        JSONObject clsData = query.getJSONObject(0);
                        // getString throws if either key is absent, and the checks below treat the
                        // literal text "null" in any letter case the same as an empty value.
                        url = clsData.getString("websiteurl");
                        text = clsData.getString("htmlcontent");

                        // A website URL takes precedence over HTML content
                        if (!url.equalsIgnoreCase("null") && !url.isEmpty()) {
                            Toast.makeText(getActivity(), "webb", Toast.LENGTH_SHORT).show();
                            web_rela.setVisibility(View.VISIBLE);
                            text_rela.setVisibility(View.GONE);
                            web_view.loadUrl(url);
                            web_view.getSettings().setJavaScriptEnabled(true);

                    }
                    else if (!text.equalsIgnoreCase("null") && !text.isEmpty()) {

                        Toast.makeText(getActivity(), "html", Toast.LENGTH_SHORT).show();
                        web_rela.setVisibility(View.GONE);
                        text_rela.setVisibility(View.VISIBLE);

                        // From API 24 the flagged overload is used; compact mode separates block
                        // elements with single line breaks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            txt.setText(Html.fromHtml(clsData.getString("htmlcontent"), Html.FROM_HTML_MODE_COMPACT));
                            // LinkMovementMethod makes the links in the rendered spans respond to
                            // taps.
                            txt.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            txt.setText(Html.fromHtml(clsData.getString("htmlcontent")));
                            txt.setMovementMethod(LinkMovementMethod.getInstance());
                        }

                    }else {
                        showEmptyState();
                    }
                    }

                    // Reached only when no exception was thrown, including the empty-array path,
                    // so the next request reports this screen as the last one.
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "webview");



                } catch (Exception e)
                {
                        e.printStackTrace();
                        showEmptyState();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                showEmptyState();
            }
        });
    }

    /** Hides the page and the HTML text and shows the empty message. */
    private void showEmptyState() {
        web_rela.setVisibility(View.GONE);
        text_rela.setVisibility(View.GONE);
        empty_rela.setVisibility(View.VISIBLE);
        pbar.setVisibility(View.GONE);
        // A name X yields "No X" here and "X " followed by the empty_webview string in the detail
        // line.
        no_data_sposnor.setText("No " + Constant.WEBVIEW_NAME);
        no_data_details_sponsor.setText(Constant.WEBVIEW_NAME + " " + getString(R.string.empty_webview));
    }
}
