package io.quaretro.csiro.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * Shown once the profile pager has saved the profile. Continue (or Back) goes on to the event:
 * through the launcher when the event is not loaded yet (no event logo stored), else straight to
 * its home, clearing the sign-in and profile screens.
 */
public class SuccessPageActivity extends AppCompatActivity {
    MontserratTextView success_continue_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_page);
        success_continue_btn = findViewById(R.id.success_continue_btn);
        // An empty theme keeps the layout's color; otherwise the value must parse as a color.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            success_continue_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        success_continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEvent();
            }
        });
    }

    /**
     * Back does the same as Continue, so the user cannot return to the saved profile pager.
     */
    @Override
    public void onBackPressed() {
        openEvent();
    }

    private void openEvent() {
        // With no event logo stored, the launcher loads the event first; otherwise the event home
        // opens directly.
        if (PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            CommonHelperClass.navigateWithClearTask(this, QuaretroLauncherActivity.class);
        } else {
            CommonHelperClass.navigateWithClearTask(this, QuaretroActivity.class);
        }
    }
}
