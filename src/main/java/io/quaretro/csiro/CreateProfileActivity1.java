package io.quaretro.csiro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.profile.Profile1Activity;
import io.quaretro.csiro.utils.CommonHelperClass;

/**
 * Profile creation or completion, opened after every login with the extra "fromHome" = "home"
 * and from the home screen's "Start networking" with "ov" = "ov" when the user's networking is
 * off. It is the profile form of Profile1Activity with a Skip button and no way back. After Save
 * or Skip a login goes on to the event (through the launcher while the event is not loaded yet,
 * else its home, clearing the sign-in screens); from the home screen it just closes.
 */
public class CreateProfileActivity1 extends Profile1Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skip is shown and navigation hidden, so Save or Skip is the only way off this screen.
        skip_btn.setVisibility(View.VISIBLE);
        navigation_button.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.profile_header_title)).setText("Create your profile");
    }

    /**
     * Back is ignored: the screen is left through Save or Skip.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onProfileSaved() {
        goOn();
    }

    @Override
    protected void onSkip() {
        goOn();
    }

    private void goOn() {
        // Only the home screen's "Start networking" passes "ov"; closing returns the user there.
        if ("ov".equals(getIntent().getStringExtra("ov"))) {
            finish();
        } else if (PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            // Clearing the task keeps Back from returning to the sign-in screens.
            CommonHelperClass.navigateWithClearTask(this, QuaretroLauncherActivity.class);
        } else {
            CommonHelperClass.navigateWithClearTask(this, QuaretroActivity.class);
        }
    }
}
