package io.quaretro.csiro.exihibitors;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.DetailsBaseActivity;

/**
 * Exhibitor details screen. The intent carries the exhibitor id as a string under "Exhibitor";
 * the exhibitor is taken from the event data in memory, else from the local database, and shown
 * by NewExhibitorDetailFragment under a header with its name and a back arrow.
 */
public class ExhibitorDetailsActivity extends DetailsBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited Bus field from the main component. This must run before anything on
        // this screen uses mBus.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        showToolbarContainer();
        hideGlobalSearchIcon();
        hideSaveTv();
        hideSaveShareIcone();
        backButton();

        // A missing extra or an unknown exhibitor closes the screen instead of showing an empty
        // detail page.
        Exhibitor exhibitor = findExhibitor(getIntent().getStringExtra("Exhibitor"));
        if (exhibitor == null) {
            finish();
            return;
        }
        setHeaderTitle(exhibitor.getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.base_container, new NewExhibitorDetailFragment(exhibitor));
        // Does not throw if the state was already saved, but the fragment change can then be lost.
        transaction.commitAllowingStateLoss();
    }

    private Exhibitor findExhibitor(String exhibitorId) {
        if (exhibitorId == null) {
            return null;
        }
        Exhibitors exhibitors = QuaretroApplication.getEventData().getExhibitors();
        if (exhibitors != null) {
            for (Exhibitor exhibitor : exhibitors) {
                // The ids are compared as text because the extra is a string: id 17 matches "17".
                if (String.valueOf(exhibitor.getExhibitorid()).equals(exhibitorId)) {
                    return exhibitor;
                }
            }
        }
        // The database is the fallback when the event data has no exhibitors or not this one. Only
        // the first stored match is used.
        Exhibitors stored = DBAccessHelper.instance(this).getExhibitors(exhibitorId);
        if (stored != null && stored.size() > 0) {
            return stored.get(0);
        }
        return null;
    }
}
