/*
 * Shows a dashboard screen that binds its views, shows the user's name from stored preferences and
 * tints two icons with a stored theme colour. Taps on three tiles route to check-in, attendee
 * management and outreach screens. Every exit path, whether a tile, the cross button or Back,
 * starts the next screen and finishes this one, so the dashboard never stays underneath; the cross
 * and Back both end by reopening QuaretroActivity.
 */
package io.quaretro.csiro.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.checkin.CheckInActivity;
import io.quaretro.csiro.manage_attendees.ManageAttendeesActivity;
import io.quaretro.csiro.outreach.OutreachActivity;

public class DashboardActivity extends AppCompatActivity {

    LinearLayout linear_layout_check_in, linear_layout_outreach;
    RelativeLayout linear_layout_manage_attendees;
    ImageView crossButton, img_manageAttendee, img_outreach;
    TextView text_person_name, text_total_user_count, text_active_user_count, text_checkedin_user_count, text_app_installed_count, text_downloaded_count, text_outreach_count;
    String FirstName, LastName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        linear_layout_check_in = findViewById(R.id.linear_layout_check_in);
        linear_layout_manage_attendees = findViewById(R.id.linear_layout_manage_attendees);
        linear_layout_outreach = findViewById(R.id.linear_layout_outreach);

        crossButton = findViewById(R.id.cross_dashboard);

        text_person_name = findViewById(R.id.text_person_name);
        text_total_user_count = findViewById(R.id.text_total_user_count);
        text_active_user_count = findViewById(R.id.text_active_user_count);
        text_checkedin_user_count = findViewById(R.id.text_checkedin_user_count);
        text_app_installed_count = findViewById(R.id.text_app_installed_count);
        text_downloaded_count = findViewById(R.id.text_downloaded_count);
        text_outreach_count = findViewById(R.id.text_outreach_count);


        img_manageAttendee = findViewById(R.id.manage_attendee_image);
        img_outreach = findViewById(R.id.outreach_image);

        FirstName = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYFIRSTNAME);
        LastName = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTNAME);


        // An empty theme value keeps the layout's own icon colours. Color.parseColor throws
        // IllegalArgumentException for a value it cannot parse, such as a hex string without the
        // leading #, which would crash onCreate.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            img_manageAttendee.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            img_outreach.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }

        // Mirrors the back-button path: both close this screen and then open QuaretroActivity with
        // the fade animation.
        crossButton.setOnClickListener(v -> {
            System.out.println("pressing");
            // Inside the lambda, super refers to AppCompatActivity's onBackPressed, so this skips
            // this class's own override, which would otherwise call goToPreviousActivity a second
            // time.
            super.onBackPressed();
            goToPreviousActivity();
        });

        // Both names must be non-empty. If, for example, the first name is stored but the last
        // name is empty, the stored username is shown instead.
        if (!"".equals(FirstName) && !"".equals(LastName)) {
            String PersonName = FirstName + " " + LastName;
            text_person_name.setText(PersonName);
        } else {
            text_person_name.setText(PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERNAME));
        }


        // Each tile starts its screen with the slide-up enter and stay exit animations, then
        // finishes the dashboard so Back from that screen does not return here.
        // overridePendingTransition has to follow startActivity directly to apply to that
        // transition.
        linear_layout_check_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, CheckInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                finish();
            }
        });

        linear_layout_manage_attendees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, ManageAttendeesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                finish();
            }
        });

        linear_layout_outreach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, OutreachActivity.class);
                startActivity(intent);
               overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
               finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Lets the default back handling run first, then starts QuaretroActivity explicitly.
        super.onBackPressed();
        goToPreviousActivity();
    }

    /**
     * Always reopens QuaretroActivity rather than relying on the back stack, since the tiles
     * finish this activity and a caller may have done the same.
     */
    private void goToPreviousActivity() {
        Intent intent = new Intent(DashboardActivity.this, QuaretroActivity.class);
        startActivity(intent);
        // fade_in animates QuaretroActivity in while top_to_bottom1 animates this screen out, the
        // reverse direction of the tiles' slide-up.
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        finish();
    }
}
