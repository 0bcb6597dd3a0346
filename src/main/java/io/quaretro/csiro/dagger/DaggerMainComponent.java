/*
 * Implements MainComponent by wiring one shared Bus into the screens, adapters and handlers that
 * ask for it. The Builder supplies a MainModule, using a default one if none is given. The
 * constructor then runs initialize once, which builds a single cached Bus provider and hands that
 * same provider to one members injector per type. Each inject overload forwards its argument to
 * the matching injector, which fills that object's injectable fields from the shared provider. The
 * cache lives in this instance, so every object injected through one component sees the same Bus,
 * while a second component from builder() or create() gets its own.
 */
package io.quaretro.csiro.dagger;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroActivity_MembersInjector;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.OverviewFragment_MembersInjector;
import io.quaretro.csiro.RippleBackground;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.base.BaseActivity_MembersInjector;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatActivity_MembersInjector;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatMgr_MembersInjector;
import io.quaretro.csiro.chat.ChatRequestActivity;
import io.quaretro.csiro.chat.ConnectionAdapter;
import io.quaretro.csiro.chat.ConnectionAdapter_MembersInjector;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity_MembersInjector;
import io.quaretro.csiro.exihibitors.NewExhibitorDetailFragment;
import io.quaretro.csiro.exihibitors.NewExhibitorDetailFragment_MembersInjector;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment_MembersInjector;
import io.quaretro.csiro.maps.MapFragment;
import io.quaretro.csiro.maps.MapFragment_MembersInjector;
import io.quaretro.csiro.push.PushNotificationReceivedHandler;
import io.quaretro.csiro.push.PushNotificationReceivedHandler_MembersInjector;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.schedules.NewScheduleFragment1_MembersInjector;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.schedules.ScheduleDetail_MembersInjector;
import io.quaretro.csiro.speaker.SpeakerFragment1;
import io.quaretro.csiro.speaker.SpeakerFragment1_MembersInjector;
import io.quaretro.csiro.sponsors.NewSponsorFragment;
import io.quaretro.csiro.sponsors.NewSponsorFragmentDetails;
import io.quaretro.csiro.sponsors.NewSponsorFragmentDetails_MembersInjector;
import io.quaretro.csiro.sponsors.NewSponsorFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
    /**
     * Scoped source of the Bus: the first get() calls the module's provideBus() and every later
     * get() returns that same MainThreadBus instance.
     */
    private Provider<Bus> provideBusProvider;
    /**
     * One injector per type that has injectable fields, each built once in initialize and reused
     * on every inject call for that type; ChatRequestActivity and RippleBackground have no field
     * here and get a no-op injector at call time instead.
     */
    private MembersInjector<ChatMgr> chatMgrMembersInjector;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;
    private MembersInjector<ChatActivity> chatActivityMembersInjector;
    private MembersInjector<QuaretroActivity> quaretroActivityMembersInjector;
    private MembersInjector<PushNotificationReceivedHandler> pushNotificationReceivedHandlerMembersInjector;
    private MembersInjector<ConnectionAdapter> connectionAdapterMembersInjector;
    private MembersInjector<ScheduleDetail> scheduleDetailMembersInjector;
    private MembersInjector<ExhibitorDetailsActivity> exhibitorDetailsActivityMembersInjector;
    private MembersInjector<NewExhibitorDetailFragment> newExhibitorDetailFragmentMembersInjector;
    private MembersInjector<NewSponsorFragmentDetails> newSponsorFragmentDetailsMembersInjector;
    private MembersInjector<OverviewFragment> overviewFragmentMembersInjector;
    private MembersInjector<SpeakerFragment1> speakerFragment1MembersInjector;
    private MembersInjector<MapFragment> mapFragmentMembersInjector;
    private MembersInjector<NewSponsorFragment> newSponsorFragmentMembersInjector;
    private MembersInjector<NewExhibitorFragment> newExhibitorFragmentMembersInjector;
    private MembersInjector<NewScheduleFragment1> newScheduleFragment1MembersInjector;

    /**
     * Private so the only way in is Builder.build(), which guarantees builder.mainModule is
     * non-null before initialize reads it.
     */
    private DaggerMainComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Use this path to supply a specific MainModule before build(); otherwise create() is the
     * shorter equivalent.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build() with a default MainModule; each call returns a new component with
     * its own Bus, so objects injected through two different components do not share a bus.
     */
    public static MainComponent create() {
        return builder().build();
    }

    /**
     * The suppression covers the raw (Provider) casts below, which pass the Provider<Bus> to each
     * injector factory without generic checking.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // DoubleCheck makes the Bus lazy and created at most once, even if first requested from
        // several threads. This assignment must stay first: each injector below captures the
        // field's value at the moment it is created, so moving it later would hand them null.
        this.provideBusProvider =
                DoubleCheck.provider(MainModule_ProvideBusFactory.create(builder.mainModule));

        // All injectors receive the same provider object, so a ChatMgr and a ChatActivity injected
        // in either order both get the one Bus created on the first get().
        this.chatMgrMembersInjector = ChatMgr_MembersInjector.create((Provider) provideBusProvider);

        this.baseActivityMembersInjector =
                BaseActivity_MembersInjector.create((Provider) provideBusProvider);

        this.chatActivityMembersInjector =
                ChatActivity_MembersInjector.create((Provider) provideBusProvider);

        this.quaretroActivityMembersInjector =
                QuaretroActivity_MembersInjector.create((Provider) provideBusProvider);

        this.pushNotificationReceivedHandlerMembersInjector =
                PushNotificationReceivedHandler_MembersInjector.create(
                        (Provider) provideBusProvider);

        this.connectionAdapterMembersInjector =
                ConnectionAdapter_MembersInjector.create((Provider) provideBusProvider);

        this.scheduleDetailMembersInjector =
                ScheduleDetail_MembersInjector.create((Provider) provideBusProvider);

        this.exhibitorDetailsActivityMembersInjector =
                ExhibitorDetailsActivity_MembersInjector.create((Provider) provideBusProvider);

        this.newExhibitorDetailFragmentMembersInjector =
                NewExhibitorDetailFragment_MembersInjector.create((Provider) provideBusProvider);

        this.newSponsorFragmentDetailsMembersInjector =
                NewSponsorFragmentDetails_MembersInjector.create((Provider) provideBusProvider);

        this.overviewFragmentMembersInjector =
                OverviewFragment_MembersInjector.create((Provider) provideBusProvider);

        this.speakerFragment1MembersInjector =
                SpeakerFragment1_MembersInjector.create((Provider) provideBusProvider);

        this.mapFragmentMembersInjector =
                MapFragment_MembersInjector.create((Provider) provideBusProvider);

        this.newSponsorFragmentMembersInjector =
                NewSponsorFragment_MembersInjector.create((Provider) provideBusProvider);

        this.newExhibitorFragmentMembersInjector =
                NewExhibitorFragment_MembersInjector.create((Provider) provideBusProvider);

        this.newScheduleFragment1MembersInjector =
                NewScheduleFragment1_MembersInjector.create((Provider) provideBusProvider);
    }

    /**
     * Overloads are chosen by the argument's static type, so an object passed through a variable
     * typed as a supertype picks that supertype's overload and only receives the fields its
     * injector knows about.
     */
    @Override
    public void inject(ChatMgr mChatMgr) {
        chatMgrMembersInjector.injectMembers(mChatMgr);
    }

    @Override
    public void inject(BaseActivity mBaseActivity) {
        baseActivityMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(ChatActivity mBaseActivity) {
        chatActivityMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(QuaretroActivity mBaseActivity) {
        quaretroActivityMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(PushNotificationReceivedHandler mBaseActivity) {
        pushNotificationReceivedHandlerMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(ConnectionAdapter mBaseActivity) {
        connectionAdapterMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(ChatRequestActivity mBaseActivity) {
        // ChatRequestActivity has nothing to inject in this graph, so the no-op injector returns
        // without touching the object.
        MembersInjectors.<ChatRequestActivity>noOp().injectMembers(mBaseActivity);
    }

    @Override
    public void inject(ScheduleDetail mBaseActivity) {
        scheduleDetailMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(ExhibitorDetailsActivity mBaseActivity) {
        exhibitorDetailsActivityMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(NewExhibitorDetailFragment mBaseActivity) {
        newExhibitorDetailFragmentMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(NewSponsorFragmentDetails mBaseActivity) {
        newSponsorFragmentDetailsMembersInjector.injectMembers(mBaseActivity);
    }

    @Override
    public void inject(RippleBackground mBaseActivity) {
        // As with ChatRequestActivity, the no-op injector leaves RippleBackground unchanged.
        MembersInjectors.<RippleBackground>noOp().injectMembers(mBaseActivity);
    }

    @Override
    public void inject(OverviewFragment overviewFragment) {
        overviewFragmentMembersInjector.injectMembers(overviewFragment);
    }

    @Override
    public void inject(SpeakerFragment1 overviewFragment) {
        speakerFragment1MembersInjector.injectMembers(overviewFragment);
    }

    @Override
    public void inject(MapFragment overviewFragment) {
        mapFragmentMembersInjector.injectMembers(overviewFragment);
    }

    @Override
    public void inject(NewSponsorFragment overviewFragment) {
        newSponsorFragmentMembersInjector.injectMembers(overviewFragment);
    }

    @Override
    public void inject(NewExhibitorFragment overviewFragment) {
        newExhibitorFragmentMembersInjector.injectMembers(overviewFragment);
    }

    @Override
    public void inject(NewScheduleFragment1 overviewFragment) {
        newScheduleFragment1MembersInjector.injectMembers(overviewFragment);
    }


    /**
     * Holds one optional module slot. build() can be called more than once: a second call reuses
     * the same MainModule object but creates a separate component with its own cached Bus.
     */
    public static final class Builder {
        private MainModule mainModule;

        private Builder() {
        }

        public MainComponent build() {
            // No module supplied: fall back to a fresh MainModule so build() never passes null
            // into initialize.
            if (mainModule == null) {
                this.mainModule = new MainModule();
            }
            return new DaggerMainComponent(this);
        }

        public Builder mainModule(MainModule mainModule) {
            // Fails fast with NullPointerException on null, rather than leaving the slot empty and
            // letting build() quietly substitute the default module.
            this.mainModule = Preconditions.checkNotNull(mainModule);
            return this;
        }
    }
}
