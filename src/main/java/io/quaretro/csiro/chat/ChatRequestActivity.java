/*
 * Shows a connection request and sends the answer. onCreate turns the "appuser" extra into an
 * AppUser, fills the profile rows and picture, and wires three buttons. Accept and Decline both go
 * through answer, which checks the connection and sends the new status for the thread. After a 200
 * reply, an accepted request opens ChatActivity, and both answers close this screen. The thread id
 * and requester set in onCreate are shared with answer.
 */
package io.quaretro.csiro.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;

import java.io.Serializable;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A connection request from another attendee (chat list of the legacy chat tab): who asks, with
 * Accept, which opens the chat with them, and Decline. Started with the extras "appuser" (the
 * requester) and "chatthreadid".
 */
public class ChatRequestActivity extends AppCompatActivity {

    RestApi restApi;
    /**
     * Taken from the intent and may be null. It is then sent as the text "chatthreadid=null".
     */
    String chatThreadId;
    /**
     * Never null after onCreate. It is built from whichever kind of user the intent carried, or is
     * a blank AppUser with an empty name.
     */
    AppUser requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_test);
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        chatThreadId = getIntent().getStringExtra("chatthreadid");
        Serializable user = getIntent().getSerializableExtra("appuser");
        String bio = null;
        String institution = null;
        String jobtitle = null;
        // A ResourceItem is copied into an AppUser (id, name, picture), so requester has one type
        // in every case. That type is what goes to ChatActivity. The ResourceItem's biography,
        // institution and job title are read directly.
        if (user instanceof ResourceItem) {
            ResourceItem item = (ResourceItem) user;
            requester = new AppUser();
            requester.setAppuserid(item.getAppuserid());
            requester.setUsername(item.getUsername());
            requester.setProfileurl(item.getProfileurl());
            bio = item.getBiography();
            institution = item.getInstitution();
            jobtitle = item.getJobtitle();
        } else if (user instanceof AppUser) {
            requester = (AppUser) user;
            bio = requester.getBiography();
            institution = requester.getInstitution();
            jobtitle = requester.getJobtitle();
        } else {
            requester = new AppUser();
            requester.setUsername("");
        }

        ((TextView) findViewById(R.id.name)).setText(requester.getUsername());
        showRow(R.id.bio_lin, R.id.bio_details, bio);
        showRow(R.id.inst_lin, R.id.inst_details, institution);
        showRow(R.id.job_lin, R.id.job_details, jobtitle);
        // Contact and interest rows are hidden on this screen whatever the requester has.
        for (int id : new int[]{R.id.profile_email_layout, R.id.profile_contact_num_layout, R.id.profile_linkedin_layout,
                R.id.profile_twitter_layout, R.id.profile_facebook_layout, R.id.profile_interest_layout}) {
            findViewById(id).setVisibility(View.GONE);
        }
        ImageView picture = findViewById(R.id.profile_icon);
        // With a picture name such as "a.png", Picasso loads INSTANCE_URL + "files/a.png?api_key="
        // + API_KEY. With none, the initials of the name are shown in rl_prof instead.
        if (!TextUtils.isEmpty(requester.getProfileurl())) {
            Picasso.with(this).load(TalteTraApplication.INSTANCE_URL + "files/" + requester.getProfileurl()
                    + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(picture);
        } else {
            ((TextView) findViewById(R.id.prof_initials)).setText(new Utils().getInitialsFromFullname(requester.getUsername()));
            findViewById(R.id.rl_prof).setVisibility(View.VISIBLE);
        }
        // Tints view_d with the stored event theme colour when one is set. parseColor throws for a
        // string that is not a colour.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            findViewById(R.id.view_d).getBackground().setColorFilter(Color.parseColor(PrefUtil.getString(this, "eventtheme")), PorterDuff.Mode.SRC_IN);
        }

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.accept_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("accepted");
            }
        });
        findViewById(R.id.decline_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("denied");
            }
        });
    }

    /**
     * Hides the whole row for a null or empty value. Otherwise it only sets the text, so the row
     * keeps its layout visibility.
     */
    private void showRow(int rowId, int textId, String value) {
        if (TextUtils.isEmpty(value)) {
            findViewById(rowId).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(textId)).setText(value);
        }
    }

    /** Accepts ("accepted", then the chat opens) or declines ("denied") the request. */
    private void answer(final String status) {
        // Offline, nothing is sent and the screen stays open so the user can answer again.
        if (!Utils.isConnected()) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestModel<ChatThreadEditDataModel> request = new RequestModel<>();
        request.add(new ChatThreadEditDataModel(status));
        // The thread is picked by a "chatthreadid=<id>" filter string. The body is a one-item list
        // holding the new status.
        restApi.updateChatThread("chatthreadid=" + chatThreadId, request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 200 counts as success. Any other code, including other 2xx codes, shows the
                // retry toast and leaves the screen open.
                if (response.code() != 200) {
                    Toast.makeText(ChatRequestActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The requester becomes the thread sender and the current user the receiver. The
                // chat opens marked as not blocked.
                if (status.equals("accepted")) {
                    Intent intent = new Intent(ChatRequestActivity.this, ChatActivity.class);
                    intent.putExtra("threadid", chatThreadId);
                    intent.putExtra("appuser", requester);
                    intent.putExtra("block_stat", "no");
                    intent.putExtra("threadsenderid", String.valueOf(requester.getAppuserid()));
                    intent.putExtra("threadreceiverid", QuaretroApplication.APP_USER_ID);
                    startActivity(intent);
                }
                // Reached for both "accepted" and "denied" after a 200, so either answer closes
                // this screen.
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the screen stays open, so either button can be tapped
                // again.
                Toast.makeText(ChatRequestActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
