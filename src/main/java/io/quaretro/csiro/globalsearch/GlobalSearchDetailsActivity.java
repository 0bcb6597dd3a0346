/*
 * Opens the detail view for one search hit, chosen by the integer "type" extra. A type of 3
 * forwards "id" to the speaker detail screen and closes this one. Types 2 and 1 show an exhibitor
 * or sponsor fragment built from an object passed in the same extras. After that dispatch, toolbar
 * icons are hidden and the navigation icon becomes a back button. Each onResume re-applies the
 * saved event theme colour to the status bar and to the shared toolbar container.
 */
package io.quaretro.csiro.globalsearch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.sponsor.Sponsor;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.exihibitors.NewExhibitorDetailFragment;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.sponsors.NewSponsorFragmentDetails;

public class GlobalSearchDetailsActivity extends BaseActivity {

    int id, type;
    Bundle mIntentBundle;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Without extras, type and id stay 0 and mIntentBundle stays null, so displayFragment
        // matches no branch and only the toolbar shows.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mIntentBundle = getIntent().getExtras();
            type = mIntentBundle.getInt("type");
            id = mIntentBundle.getInt("id");
        }

        // Dispatch runs before toolbar setup. For a speaker, finish() only marks the activity as
        // finishing, so the toolbar calls below still run on this instance.
        displayFragment();
        showToolbarContainer();
        hideGlobalSearchIcon();
        hideBookMarkIcon();
        hideSaveTv();
        hideSaveShareIcone();
        changeNavigationIcon(R.drawable.back_icon_01, true);
        mNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void displayFragment() {
        // Codes are 3 for speaker, 2 for exhibitor and 1 for sponsor; any other value leaves
        // base_container empty.
        if (type == 3) {
            displaySpeaker();
        } else if (type == 2) {
            displayExhibitor();
        } else if (type == 1) {
            displaySponsor();
        }
    }

    private void displaySpeaker() {
        Intent intent = new Intent(getApplicationContext(), SpekaerDetaActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("hide", "hide");
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so Back on the speaker screen
        // returns to whatever opened this one rather than to an empty detail page.
        finish();
    }

    private void displayExhibitor() {
        if (mIntentBundle != null) {
            // The "exhibitor" extra must hold an Exhibitor. A missing key gives null and nothing
            // is shown, while a value of another type fails the cast.
            Exhibitor exhibitor = (Exhibitor) mIntentBundle.get("exhibitor");
            if (exhibitor != null) {
                NewExhibitorDetailFragment newExhibitorDetailFragment = new NewExhibitorDetailFragment(exhibitor);
                setHeaderTitle(exhibitor.getName());
                changeFragment(newExhibitorDetailFragment);
            }
        }
    }

    private void displaySponsor() {
        if (mIntentBundle != null) {
            // Same rules as the exhibitor case: a missing "sponsor" extra shows nothing and
            // another type fails the cast.
            Sponsor sponsor = (Sponsor) mIntentBundle.get("sponsor");
            if (sponsor != null) {
                NewSponsorFragmentDetails newSponsorFragmentDetails = new NewSponsorFragmentDetails(sponsor);
                setHeaderTitle(sponsor.getName());
                changeFragment(newSponsorFragmentDetails);
            }
        }
    }

    private void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in base_container, so the new detail view never
        // stacks on top of an old one.
        transaction.replace(R.id.base_container, fragment);
        // This commit does not throw if the activity's state was already saved, but the change may
        // then be missing when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty "eventtheme" skips theming. Otherwise the value must be a colour string
        // Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
        // IllegalArgumentException.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            System.out.println("QuaretroActivity.onResume" + PrefUtil.getString(this, "eventtheme"));
            String eventTheme = PrefUtil.getString(this, "eventtheme");
            // setStatusBarColor exists only from Lollipop on, and the colour shows only with
            // translucent status cleared and system-bar backgrounds enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(eventTheme));
            }
            // Applied on every API level through the shared QuaretroActivity instance, so the
            // toolbar colour follows the theme even where the status bar cannot.
            QuaretroActivity.instance().setToolbarContainerBackgroundColor(Color.parseColor(eventTheme));
        }
    }
}
