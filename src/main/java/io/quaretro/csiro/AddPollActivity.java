/*
 * Screen for composing a poll: a question, two required and two optional options, and two
 * checkboxes. onCreate binds the views, reads the event and user ids from preferences, applies the
 * stored event theme color and wires three buttons. Menu and skip close the screen after hiding
 * the keyboard. Save validates the input and hands off to sendPollToServer, which posts one
 * AddPollModel inside a RequestModel and returns RESULT_OK to the caller on success.
 */
package io.quaretro.csiro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddPollModel;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPollActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Poll text inputs; only question_name, option1 and option2 must be non-blank before saving.
     */
    MontserratEditText question_name,option1,option2,option3,option4;
    MontserratTextView skip_btn,save_btn;
    ImageView menu_icon;
    /**
     * These set the poll type ("checkbox" or "radio") and the show-result flag ("1" or "0") in the
     * request.
     */
    CheckBox allow_multi_check,show_result;
    RestApi restApi;
    String userid="";
    /**
     * Sent with each poll; stays empty if the preference read in onCreate throws.
     */
    String eventid="";
    /**
     * Shown while the request runs and dismissed as soon as any HTTP response or failure arrives.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sendPollToServer fetches the service again, so saving does not rely on this instance.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_add_poll);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        question_name = (MontserratEditText)findViewById(R.id.question_name);
        option1 = (MontserratEditText)findViewById(R.id.option1);
        option2 = (MontserratEditText)findViewById(R.id.option2);
        option3 = (MontserratEditText)findViewById(R.id.option3);
        option4 = (MontserratEditText)findViewById(R.id.option4);
        skip_btn = (MontserratTextView)findViewById(R.id.skip_btn);
        save_btn = (MontserratTextView)findViewById(R.id.save_btn);
        menu_icon = (ImageView)findViewById(R.id.menu_icon);
        allow_multi_check = (CheckBox) findViewById(R.id.allow_multi_check);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        show_result = (CheckBox) findViewById(R.id.show_result);

        try {
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
            userid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Theming runs only when an "eventtheme" color is stored; it must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or parsing throws and onCreate fails.
        if (!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {
            String eventtheme = PrefUtil.getString(getApplicationContext(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventtheme));
            // SRC_IN recolors the button's existing background drawable in the theme color while
            // keeping its shape.
            save_btn.getBackground().setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
            // Skip gets an outlined look instead: a 5 px corner radius, a 2 px theme-colored
            // stroke and theme-colored text.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(5);
            shape.setStroke(2, Color.parseColor(eventtheme));
            skip_btn.setBackgroundDrawable(shape);
            skip_btn.setTextColor(Color.parseColor(eventtheme));
            // Window.setStatusBarColor exists only from API 21, so older devices keep their
            // default status bar.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                Window window = AddPollActivity.this.getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(Color.parseColor(eventtheme));
            }
        }
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CommonHelperClass.hideSoftKeyboard(AddPollActivity.this);
                // Closing is deferred 300 ms after the keyboard-hide request; the Handler binds to
                // the main looper because onClick runs on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // Called right after finish so the fade_in/top_to_bottom1 pair replaces
                        // the default exit transition.
                        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                    }
                }, 300);
            }
        });


        // Skip does exactly what the menu icon does and sets no result, so the launching screen
        // receives RESULT_CANCELED.
        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(AddPollActivity.this);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                    }
                }, 300);
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first field that is blank after trim. For
                // example, question "Lunch?", option1 "Pizza" and option2 "   " shows "Please
                // enter option". Options 3 and 4 may stay blank.
                if (question_name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddPollActivity.this,"Please enter question",Toast.LENGTH_SHORT).show();
                } else if (option1.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddPollActivity.this,"Please enter option",Toast.LENGTH_SHORT).show();
                } else if (option2.getText().toString().trim().isEmpty()) {
                    Toast.makeText(AddPollActivity.this,"Please enter option",Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the eventid read from preferences, which may be empty.
                    sendPollToServer(eventid);
                }

            }
        });


    }

    /**
     * Posts the poll and closes the screen only on HTTP 200; any other code or a network failure
     * dismisses the dialog, shows a message and leaves the screen open.
     */
    private void sendPollToServer(String eventid) {
        CommonHelperClass.hideSoftKeyboard(AddPollActivity.this);
        progressDialog.show();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<AddPollModel> requestModel= new RequestModel<>();
        // Arguments in order: eventid, the four trimmed options (blank ones sent as empty
        // strings), "checkbox" if multi-select is checked else "radio", "1" or "0" for showing
        // results, then the trimmed question.
        AddPollModel addPollModel = new AddPollModel(eventid,option1.getText().toString().trim(),option2.getText().toString().trim(),option3.getText().toString().trim(),option4.getText().toString().trim(),allow_multi_check.isChecked()?"checkbox":"radio",show_result.isChecked()?"1":"0",question_name.getText().toString().trim());
        requestModel.add(addPollModel);
        restApi.addPollQuestion(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // Only exactly 200 counts as success; any other status, including 201, takes
                    // the error branch.
                    if(response.code()==200){
                        progressDialog.dismiss();
                        String resultData = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======"+resultData);

                        Intent resultIntent = new Intent();
                        // The result Intent carries no data; RESULT_OK alone tells the launching
                        // screen that a poll was added.
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(AddPollActivity.this,"Unable to add poll, please try again",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network and conversion errors land here; the screen stays open with the inputs
                // intact for another try.
                progressDialog.dismiss();
                Toast.makeText(AddPollActivity.this,"Unable to add poll, please try again",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
