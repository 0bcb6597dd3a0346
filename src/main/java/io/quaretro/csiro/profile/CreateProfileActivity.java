package io.quaretro.csiro.profile;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;

/**
 * Profile creation that the older sign-in screens (e-mail and password, passcode) open with the
 * extra "fromHome" = "home": a two-page pager, ProfileFragment2 (name, biography, interests) and
 * ProfileFragment3 (e-mail and phone, then save), after which ProfileFragment3 opens
 * SuccessPageActivity and closes this screen.
 */
public class CreateProfileActivity extends AppCompatActivity {
    ViewPager profile_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile);
        // The stored user id replaces the app-wide one only when one is stored; otherwise
        // APP_USER_ID keeps whatever it already held.
        if (!PrefUtil.getString(getApplicationContext(), "userid").isEmpty()) {
            QuaretroApplication.APP_USER_ID = PrefUtil.getString(getApplicationContext(), "userid");
        }
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            // "eventtheme" must hold a colour string that Color.parseColor accepts, such as
            // "#RRGGBB", or this throws.
            findViewById(R.id.create_profile_header).setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        final ProfileFragment3 lastPage = ProfileFragment3.newInstance("profile");
        final ProfileFragment2 firstPage = new ProfileFragment2();
        // The first page hands its data to this same last-page instance, so getItem must return
        // these two objects and not new ones.
        firstPage.setOnProfileDataListener(lastPage);
        profile_pager = findViewById(R.id.profile_pager);
        profile_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? firstPage : lastPage;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    /**
     * Called by ProfileFragment2 once its page is filled in.
     */
    void showLastPage() {
        profile_pager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // Back steps from the last page to the first before it leaves the screen.
        if (profile_pager.getCurrentItem() > 0) {
            profile_pager.setCurrentItem(profile_pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
