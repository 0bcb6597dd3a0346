package io.quaretro.csiro.base;

import android.view.View;

import io.quaretro.csiro.R;

/**
 * Base of the detail screens: BaseActivity's header, with a back arrow as navigation icon and
 * the save/share icon that a detail can offer.
 */
public class DetailsBaseActivity extends BaseActivity {

    /**
     * Turns the navigation icon into a back arrow that goes back.
     */
    public void backButton() {
        changeNavigationIcon(R.drawable.base_back_icon, true);
        // Replaces any earlier click listener on the icon, so going back is the only action it
        // has.
        mNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only shows the icon; nothing in this class hides it again.
     */
    public void showSaveShareIcone() {
        mSaveShareIcone.setVisibility(View.VISIBLE);
    }
}
