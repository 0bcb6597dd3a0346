/*
 * Screen that shows the comments on one social feed post and lets the user add a new one. onCreate
 * reads the eventid and socialfeedid extras and the stored user id, applies the optional
 * "eventtheme" colour, and wires the close and send buttons. It then loads the comments once
 * behind a shimmer placeholder, and pull-to-refresh reloads them without it. Posting sends one
 * SocialPostCommentModel through RestApi; on a 200 it clears the input, reloads the list and asks
 * a SocialFeedFragment in base_container, if one is there, to update. Both loaders request
 * comments filtered by socialfeedid and sorted by createdon ascending, and they parse the
 * "resource" array into socialCommentsList; isEmpty then switches between the list and the
 * empty-state views.
 */
package io.quaretro.csiro.socialpost;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.SocialComment.SocialCommentsList;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SocialPostCommentModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends AppCompatActivity {

  Toolbar toolbar;
  private MontserratTextView header_title;
  private ImageView imageCross;
  private Context context;
  private Activity activity;
  /**
   * Theme colour string from preferences; it stays empty when "eventtheme" is unset, and the
   * send-button tinting checks for that.
   */
  private String color = "";
  private MontserratTextView mNoDataDetails,mNoDataCommenttTitle;
  private ImageView imageSend;
  private ImageView mNoDataImageFeed;
  private EmojiEditText emojiEditText;
  ProgressBar pbar;
  RestApi restApi;
  /**
   * Single-colour array, because setColorSchemeColors takes an int array.
   */
  private int colors[];
  /**
   * Replaced by each successful load; isEmpty reads it to decide which views to show.
   */
  SocialCommentsList socialCommentsList;
  SwipeRefreshLayout swipeRefreshLayout;
  SocialCommentAdapter socialCommentAdapter;
  RecyclerView mRecyclerView;
  private LinearLayout linear_no_data;
  RecyclerView.LayoutManager manager;
  ShimmerFrameLayout shimmerFrameLayout;
  /**
   * Starts null, so the extras block in onCreate runs once for each new instance.
   */
  Bundle bundle = null;
  String eventid = "";
  String socialfeedid = "";
  String userid = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment);

    context = this;
    activity = this;
    toolbar = findViewById(R.id.toolbar);
    header_title = findViewById(R.id.header_title);
    imageCross = findViewById(R.id.cross_icon);
    imageSend = findViewById(R.id.iv_send);
    emojiEditText = findViewById(R.id.et_msg);
    pbar = findViewById(R.id.pbar);
    swipeRefreshLayout = findViewById(R.id.swipe_refresh);
    mRecyclerView = findViewById(R.id.comments_list);
    shimmerFrameLayout = findViewById(R.id.live_shimmer_frame);
    mNoDataDetails =  findViewById(R.id.no_data_details_comments);
    mNoDataCommenttTitle =  findViewById(R.id.no_data_comment);
    mNoDataImageFeed =  findViewById(R.id.no_data_image_comment);
    linear_no_data = findViewById(R.id.linear_no_data);

    // Stored user id, sent along with every posted comment.
    userid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);

    // The new Bundle is replaced at once by the intent extras, so the launching intent must carry
    // extras holding eventid and socialfeedid; every request in this screen depends on those two
    // ids.
    if (bundle == null) {
      bundle = new Bundle();
      bundle = this.getIntent().getExtras();
      eventid = bundle.getString("eventid");
      socialfeedid = bundle.getString("socialfeedid");
      System.out.println("evnetid--->" + eventid+"socialfeedid---->" + socialfeedid);
    }

    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
    // IllegalArgumentException for anything else, so a stored theme must be a valid colour string.
    if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
      color = PrefUtil.getString(context, "eventtheme");
      toolbar.setBackgroundColor(Color.parseColor(color));
      pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
      mNoDataImageFeed.setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
      colors = new int[]{Color.parseColor(color)};
      swipeRefreshLayout.setColorSchemeColors(colors);
      Window window = activity.getWindow();
      // The status bar colour only takes effect when the window draws system bar backgrounds and
      // the status bar is not translucent.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // setStatusBarColor exists from API 21 onward.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        window.setStatusBarColor(Color.parseColor(color));;
      }
    }

    imageCross.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Applies the fade-in and top-to-bottom animation pair to this close.
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        finish();
        System.out.println("back pressed---->");
        return;
      }
    });

    // Initial grey tint, the same look onTextChanged gives an empty input.
    imageSend.setColorFilter(Color.parseColor("#eeeeee"), PorterDuff.Mode.SRC_IN);

    emojiEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Enable the send button only while there is text to post
        String text = emojiEditText.getText().toString().trim();
        if (text.isEmpty()) {
          imageSend.setColorFilter(Color.parseColor("#eeeeee"), PorterDuff.Mode.SRC_IN);
          imageSend.setEnabled(false);
        } else {
          // If "eventtheme" was never set, color stays empty and the send icon keeps its own colour.
          if (color.isEmpty()) {
            imageSend.clearColorFilter();
          } else {
            imageSend.setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
          }
          imageSend.setEnabled(true);
          // A new listener is attached on every change, capturing that change's trimmed
          // text, so the last keystroke decides what is posted.
          imageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              postSocialComment(text);
            }
          });
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });

    // The first load shows the shimmer; refreshes rely on the swipe indicator instead.
    getAllCommentsWithSimmner();

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getAllComments();
      }
    });

  }

  //Post new comment
  private void postSocialComment(String text) {
    // Without connectivity, only a toast is shown and the typed text stays in the field.
    if (Utils.isConnected()) {
      restApi = TalteTraAPI.getInstance().getService(RestApi.class);
      // The spinner takes the send button's place while the request runs, so it cannot be tapped
      // again.
      pbar.setVisibility(View.VISIBLE);
      imageSend.setVisibility(View.GONE);
      RequestModel<SocialPostCommentModel> requestModel = new RequestModel<>();
      // The request body is a RequestModel holding a single comment built from the event, post,
      // text and user ids.
      requestModel.add(new SocialPostCommentModel(eventid, socialfeedid, text, userid));
      restApi.addSocialFeedComments(requestModel).enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          // Only HTTP 200 counts as success; any other code brings the button back and keeps the
          // typed text.
          if (response.code() == 200) {
            try {
              String jsonString = response.body().string();
              System.out.println("GetPostCommentResponse======>" + jsonString);
              // The spinner and send button come back after a 200 whose body reads; a thrown
              // IOException leaves send hidden.
              pbar.setVisibility(View.GONE);
              imageSend.setVisibility(View.VISIBLE);
              // Clearing the field triggers onTextChanged, which greys out and disables the send
              // button.
              emojiEditText.setText("");
              // Reloads the list so the new comment appears, then updates the feed fragment.
              getAllComments();
              refreshSocialFeed();
            } catch (IOException e) {
              e.printStackTrace();
            }
          } else {
            pbar.setVisibility(View.GONE);
            imageSend.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          pbar.setVisibility(View.GONE);
          imageSend.setVisibility(View.VISIBLE);
          // Any transport failure is reported with the no-internet message.
          Toast.makeText(CommentActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      Toast.makeText(this, this.getApplicationContext().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
    }
  }

  private void refreshSocialFeed() {
    // Looks in this activity's fragment manager; if base_container holds no fragment, or one of a
    // different class, nothing happens.
    Fragment f = getSupportFragmentManager().findFragmentById(R.id.base_container);

    // check if frag is instance of your fragment class
    if(f instanceof SocialFeedFragment){
      ((SocialFeedFragment) f).updateSocialFeed();
    }
  }

  private void getAllComments(){

    // Offline, a toast is shown and no request is made.
    if (!Internet_Conectivity.isConnected()) {
      Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
    } else {
      restApi = TalteTraAPI.getInstance().getService(RestApi.class);
      Call<ResponseBody> call;
      // For example, socialfeedid "42" gives the filter "(socialfeedid=42)".
      final String filter = "(socialfeedid=" + socialfeedid + ")";
      // Oldest first, so the newest comment is last and the scroll below lands on it.
      call = restApi.getAllComments(filter, "createdon ASC");
      call.enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

          if (response.code() == 200) {

            try {

              // Stops the pull-to-refresh indicator once a 200 arrives.
              swipeRefreshLayout.setRefreshing(false);
              // Empties the previous list, which the current adapter still holds, before the
              // parsed list replaces it.
              if (socialCommentsList != null) {
                socialCommentsList.clear();
              }
              System.out.println("CommentActivity.onResponse1" + response);
              String jsonString = response.body().string();
              System.out.println("FirstActivity.onResponse1" + jsonString);
              ObjectMapper mapper = new ObjectMapper();
              // Lets an empty JSON array bound to a non-collection type read as null instead of
              // failing; the null check below covers that.
              mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
              JsonNode rootNode = mapper.readTree(jsonString);
              // Comments sit under the top-level "resource" key; that node is serialised again and
              // bound to SocialCommentsList.
              socialCommentsList = mapper.readValue(rootNode.get("resource").toString(), SocialCommentsList.class);

              if (socialCommentsList != null && socialCommentsList.size() > 0) {

                // Title and details are unused when the list has items; this call only shows the
                // list and hides the empty state.
                isEmpty("","");
                // Each load builds a fresh adapter and layout manager rather than updating the
                // existing ones.
                socialCommentAdapter = new SocialCommentAdapter(CommentActivity.this, socialCommentsList);

                manager = new LinearLayoutManager(CommentActivity.this);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(socialCommentAdapter);
                // Scrolls to the newest comment; the size check above keeps the index at 0 or
                // more, so 5 comments scroll to index 4.
                mRecyclerView.smoothScrollToPosition(socialCommentsList.size() - 1);
              }else {
                isEmpty("No Comment available","Make your first comment or comments will coming soon");
              }

            } catch (IOException e) {
              e.printStackTrace();
            }

          }else {
            // A non-200 shows the empty state only if no comments are loaded yet; otherwise
            // isEmpty keeps the earlier list visible.
            isEmpty("No Comment available","Make your first comment or comments will coming soon");
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
      });
    }

  }

  //GetAll Comments
  private void getAllCommentsWithSimmner() {
    if (!Internet_Conectivity.isConnected()) {
      Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
    } else {
      restApi = TalteTraAPI.getInstance().getService(RestApi.class);
      Call<ResponseBody> call;
      final String filter = "(socialfeedid=" + socialfeedid + ")";
      // The placeholder runs until a response comes back.
      shimmerFrameLayout.startShimmer();
      shimmerFrameLayout.setVisibility(View.VISIBLE);
      call = restApi.getAllComments(filter, "createdon ASC");
      call.enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
          if (response.code() == 200) {

            // Hidden before parsing, so the shimmer goes away even if parsing throws.
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);

            try {
              System.out.println("CommentActivity.onResponse1" + response);
              String jsonString = response.body().string();
              System.out.println("FirstActivity.onResponse1" + jsonString);
              ObjectMapper mapper = new ObjectMapper();
              mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
              JsonNode rootNode = mapper.readTree(jsonString);
              socialCommentsList = mapper.readValue(rootNode.get("resource").toString(), SocialCommentsList.class);

              if (socialCommentsList != null && socialCommentsList.size() > 0) {

                isEmpty("","");
                socialCommentAdapter = new SocialCommentAdapter(CommentActivity.this, socialCommentsList);
                manager = new LinearLayoutManager(CommentActivity.this);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(socialCommentAdapter);
                mRecyclerView.smoothScrollToPosition(socialCommentsList.size() - 1);
              }else {
                isEmpty("No Comment available","Make your first comment or comments will coming soon");
              }

            } catch (IOException e) {
              e.printStackTrace();
            }
          } else {
            // isEmpty hides the shimmer view; stopping it also ends the animation.
            isEmpty("No Comment available","Make your first comment or comments will coming soon");
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
      });
    }
  }


  /**
   * The choice comes from socialCommentsList, not from the arguments; title and details only fill
   * the empty-state texts. Both branches hide the shimmer.
   */
  private void isEmpty(String title, String details) {
    if (socialCommentsList == null || socialCommentsList.size() == 0) {
      mNoDataDetails.setVisibility(View.VISIBLE);
      mNoDataImageFeed.setVisibility(View.VISIBLE);
      mNoDataCommenttTitle.setVisibility(View.VISIBLE);
      linear_no_data.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
      shimmerFrameLayout.setVisibility(View.GONE);
      mNoDataImageFeed.setImageResource(R.drawable.empty_news);
      mNoDataCommenttTitle.setText(title);
      mNoDataDetails.setText(details);

    } else {
      mNoDataDetails.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      mNoDataImageFeed.setVisibility(View.GONE);
      shimmerFrameLayout.setVisibility(View.GONE);
      mNoDataCommenttTitle.setVisibility(View.GONE);
      linear_no_data.setVisibility(View.GONE);
    }
  }


}
