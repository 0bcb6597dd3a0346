/*
 * Declares the injection entry points for the app's Bus wiring, with MainModule supplying the
 * bindings. Each inject overload names one concrete type whose fields should be filled, and
 * DaggerMainComponent implements them all by forwarding to per-type injectors.
 */
package io.quaretro.csiro.dagger;

import dagger.Component;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.RippleBackground;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatRequestActivity;
import io.quaretro.csiro.chat.ConnectionAdapter;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.exihibitors.NewExhibitorDetailFragment;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment;
import io.quaretro.csiro.maps.MapFragment;
import io.quaretro.csiro.push.PushNotificationReceivedHandler;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.speaker.SpeakerFragment1;
import io.quaretro.csiro.sponsors.NewSponsorFragment;
import io.quaretro.csiro.sponsors.NewSponsorFragmentDetails;

import javax.inject.Singleton;

@Singleton
@Component(modules = MainModule.class)
public interface MainComponent {
    void inject(ChatMgr chatMgr);

    void inject(BaseActivity baseActivity);

    void inject(ChatActivity baseActivity);

    void inject(QuaretroActivity baseActivity);

    void inject(PushNotificationReceivedHandler baseActivity);

    void inject(ConnectionAdapter baseActivity);


    /**
     * Declared even though ChatRequestActivity receives nothing; the implementation answers this
     * call with a no-op injector, as it does for RippleBackground.
     */
    void inject(ChatRequestActivity baseActivity);

    void inject(ScheduleDetail baseActivity);

    void inject(ExhibitorDetailsActivity baseActivity);

    void inject(NewExhibitorDetailFragment baseActivity);

    void inject(NewSponsorFragmentDetails baseActivity);

    void inject(RippleBackground baseActivity);

    void inject(OverviewFragment overviewFragment);

    void inject(SpeakerFragment1 overviewFragment);

    void inject(MapFragment overviewFragment);

    void inject(NewSponsorFragment overviewFragment);




    void inject(NewExhibitorFragment overviewFragment);

    void inject(NewScheduleFragment1 overviewFragment);

}
