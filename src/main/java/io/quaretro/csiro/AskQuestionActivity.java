/*
 * Lets a signed-in user type a question for an event session and post it to the server. onCreate
 * reads the event, user and category from stored preferences. It takes the session id, the
 * auto-publish flag and the heading parts from the launching intent, tints the screen with a
 * stored theme colour, and wires the submit and close controls. On submit, the text and the
 * checked radio button's label are stored in fields, and submitQuestionToServer sends them as a
 * one-item request. Its callback dismisses the progress dialog; on success it returns RESULT_OK
 * and closes the screen.
 */
package io.quaretro.csiro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddQuestionModel;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskQuestionActivity extends AppCompatActivity {
    Toolbar toolbar;
    MontserratEditText submit_meeting_edit;
    RadioButton anonymous_check;
    MontserratTextView submit_meeting,session_title_txt;
    RadioGroup radioGroup;
    RadioButton me;
    RestApi restApi;
    ProgressDialog progressDialog;
    /**
     * Empty-string defaults stay in place when the preference reads below throw; session_id and
     * auto_publish_or_not are later overwritten from intent extras.
     */
    String eventid = "", session_id = "", userid = "",auto_publish_or_not="",user_category="";
    ImageView menu_icon;
    String msg = "", user_name = "";
    /**
     * Holds the checked radio button's label, refreshed on each submit; submitQuestionToServer
     * compares it with "As anonymous" to decide whether the user id is sent.
     */
    String selectedRadioButtonText="me";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        setContentView(R.layout.activity_ask_question);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        submit_meeting_edit = findViewById(R.id.meeting_edittext);
        anonymous_check =  findViewById(R.id.anonymous_check);
        radioGroup = findViewById(R.id.rg);
         me = findViewById(R.id.me);
        submit_meeting =  findViewById(R.id.submit_meeting);
        menu_icon = findViewById(R.id.menu_icon);
        session_title_txt = findViewById(R.id.session_title_txt);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        user_name= PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME);
        // The "me" option shows "As " followed by the stored user name, so its label never matches
        // "As anonymous".
        me.setText("As "+user_name);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Montserrat-Regular.otf");
        anonymous_check.setTypeface(typeface);
        ColorStateList colorStateList = ContextCompat.getColorStateList(getApplicationContext(), R.color.gradient1);
        // Button tint lists need API 21 (Lollipop); older devices keep the default radio colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anonymous_check.setButtonTintList(colorStateList);
        }
        try {
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
            userid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID);
            user_category =PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERCATEGORY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The theme is applied only when the stored value is non-empty, and Color.parseColor needs
        // a colour string such as "#RRGGBB".
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String event_theme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(event_theme));
            submit_meeting.getBackground().setColorFilter(Color.parseColor(event_theme), PorterDuff.Mode.SRC_IN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The status bar colour only shows once translucent status is cleared and the
                // window draws system bar backgrounds, so these flags must be set before
                // setStatusBarColor.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(event_theme));
            }
        }

        if(getIntent()!=null)
        {
            session_id=getIntent().getStringExtra("id");
            auto_publish_or_not=getIntent().getStringExtra("auto");
            String date = getIntent().getStringExtra("date");
            String title=getIntent().getStringExtra("title");
            String track_name=getIntent().getStringExtra("track_name");
            // The heading joins the extras with bars, for example date "Mon", track "Main" and
            // title "Intro" give "Mon |  Main | Intro".
            session_title_txt.setText(date+" | "+" "+track_name+" "+"|"+" "+title);

        }



        submit_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs on the untrimmed text, while msg keeps the trimmed
                // text.
                if(submit_meeting_edit.getText().toString().isEmpty())
                {
                    Toast.makeText(AskQuestionActivity.this, "Please ask question", Toast.LENGTH_SHORT).show();
                }
                else {
                    msg = submit_meeting_edit.getText().toString().trim();
                    // The label of the checked button is read here, before the request is built,
                    // because submitQuestionToServer reads it from the field rather than from a
                    // parameter.
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    RadioButton selectedRadioButton = (RadioButton) findViewById(selectedId);
                    selectedRadioButtonText = selectedRadioButton.getText().toString();
                    submitQuestionToServer(eventid, userid, session_id, msg,auto_publish_or_not);
                }
            }
        });
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(AskQuestionActivity.this);
                // Closing waits 300 ms after hiding the keyboard, then finishes with the fade and
                // top-to-bottom exit animation.
                Handler handler = new Handler();
                Runnable delayrunnable = new Runnable() {
                    @Override
                    public void run() {

                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

                    }
                };
                handler.postDelayed(delayrunnable, 300);
            }
        });


    }
    @Override
    public void onBackPressed() {
        // After the default back handling, the keyboard is hidden and the same exit animation as
        // the close icon is applied.
        super.onBackPressed();
        CommonHelperClass.hideSoftKeyboard(AskQuestionActivity.this);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

    }
    private void submitQuestionToServer(String eventid, final String userid,String sessionid, final String msg,final String auto_publish_or_not) {
        CommonHelperClass.hideSoftKeyboard(AskQuestionActivity.this);
        // The dialog stays up until a callback branch dismisses it.
        progressDialog.show();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<AddQuestionModel> requestModel = new RequestModel<>();
        AddQuestionModel addQuestionModel;


           // The user id becomes null when the chosen label equals "As anonymous" (case ignored),
           // otherwise it is parsed as an integer; the auto flag becomes "1" when the "auto" extra
           // equals "true" in any case, e.g. "TRUE" gives "1" and "false" gives "0".
           addQuestionModel = new AddQuestionModel(sessionid, eventid, msg, selectedRadioButtonText.equalsIgnoreCase("As anonymous") ? null : Integer.parseInt(userid),auto_publish_or_not.equalsIgnoreCase("true")?"1":"0");
            requestModel.add(addQuestionModel);





        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers these
        // callbacks on the main thread, so the Toasts and finish below run on the UI thread.
        restApi.addQuestion(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                        // 200 closes the screen; any other status dismisses the progress dialog,
                        // shows a message and leaves the screen open.
                        if(response.code()==200) {

                            progressDialog.dismiss();
                                // The review notice appears only for a non-empty category other
                                // than admin when the question is not auto-published; it uses the
                                // application context so the Toast can outlive this finished
                                // screen.
                                if(!user_category.isEmpty()&&!user_category.equalsIgnoreCase("admin")&&!auto_publish_or_not.equalsIgnoreCase("true")) {
                                    System.out.println("AskQuestionActivity.onResponse");
                                    Toast.makeText(TalteTraApplication.getAppContext(), "Your question is posted successfully and is under review by event admin", Toast.LENGTH_LONG).show();
                                }
                                // The body is read only to be logged; string() consumes it.
                                String response_value = response.body().string();

                                System.out.println("GalleryFragment.onResponse ======" + response_value);
                                Intent returnIntent = new Intent();
                                // An empty intent with RESULT_OK tells the calling screen that a
                                // question was posted.
                                setResult(Activity.RESULT_OK, returnIntent);

                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

                        }
                        else if(response.code()==500)
                        {
                            progressDialog.dismiss();
                            // For a 500 status, the server's raw error text is shown to the user
                            // as is.
                            String error_value=response.errorBody().string();
                            System.out.println("AskQuestionActivity.onResponse"+error_value);
                            Toast.makeText(AskQuestionActivity.this, ""+error_value, Toast.LENGTH_SHORT).show();

                        }
                        else
                        {
                            progressDialog.dismiss();
                            Toast.makeText(AskQuestionActivity.this, "Unable to submit question, please try again", Toast.LENGTH_SHORT).show();
                        }

                } catch (Exception e) {
                    // A failure while reading a body is only printed, so the screen stays as it
                    // was at that point.
                    e.printStackTrace();
                }
            }
            // A network failure dismisses the progress dialog and shows a short message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(AskQuestionActivity.this, "Unable to submit question, please try again", Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * Back key events are consumed here, both press and release, and finish the screen directly,
     * without the keyboard hiding or exit animation in onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();

            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
