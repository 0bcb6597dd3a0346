package io.quaretro.csiro.sponsors;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.taltetra.quaretro.event.sponsor.Sponsor;

import io.quaretro.csiro.R;
import io.quaretro.csiro.base.DetailsBaseActivity;

/**
 * Sponsor details screen. The intent carries the Sponsor under "sponsor" (and its id under
 * "sponsors"); it is shown by NewSponsorFragmentDetails under a header with the sponsor's name and
 * a back arrow.
 */
public class SponsorDetailsActivity extends DetailsBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbarContainer();
        hideGlobalSearchIcon();
        hideBookMarkIcon();
        hideSaveTv();
        hideSaveShareIcone();
        backButton();

        // Without a sponsor the screen closes at once, before any title or fragment is set.
        Sponsor sponsor = (Sponsor) getIntent().getSerializableExtra("sponsor");
        if (sponsor == null) {
            finish();
            return;
        }
        setHeaderTitle(sponsor.getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.base_container, new NewSponsorFragmentDetails(sponsor));
        // onCreate replaces the fragment on every creation, so allowing state loss lets the commit
        // proceed even after the state was saved.
        transaction.commitAllowingStateLoss();
    }
}
