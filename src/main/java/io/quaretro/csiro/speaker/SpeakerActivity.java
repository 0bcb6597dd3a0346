package io.quaretro.csiro.speaker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.webservice.Constant;

/**
 * Shows the speaker of a session, opened from ScheduleDetail with the extras "speakerid" (int)
 * and "EventData". The speaker page is SpeakerFragment1, loading that single speaker, under the
 * base header with a back button, in the event's theme colour.
 */
public class SpeakerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbarContainer();
        // The theme colour applies only when one is stored. Otherwise the toolbar keeps its
        // default.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            setToolbarContainerBackgroundColor(Color.parseColor(PrefUtil.getString(this, "eventtheme")));
        }
        // The title is whatever Constant.SPEAKER_NAME holds when this screen is created.
        setHeaderTitle(Constant.SPEAKER_NAME);
        hideGlobalSearchIcon();
        hideBookMarkIcon();
        hideSaveTv();
        hideSaveShareIcone();
        changeNavigationIcon(R.drawable.back_icon, true);
        mNavigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The fragment is restored by the fragment manager after a configuration change.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            if (getIntent() != null && getIntent().getExtras() != null) {
                // All launch extras, including speakerid and EventData, are passed on to the
                // fragment.
                arguments.putAll(getIntent().getExtras());
            }
            // Makes the fragment load this one speaker rather than the list.
            arguments.putBoolean("loadSingleSpeaker", true);
            SpeakerFragment1 speakerFragment = new SpeakerFragment1();
            speakerFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_container, speakerFragment)
                    .commit();
        }
    }
}
