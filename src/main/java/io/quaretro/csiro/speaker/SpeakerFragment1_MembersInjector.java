/*
 * Dagger members injector that sets a SpeakerFragment1's Bus field from a provider: create builds
 * an instance, and either injectMembers or the static injectMBus does the assignment.
 */
package io.quaretro.csiro.speaker;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills SpeakerFragment1.mBus from the provider.
 */
public final class SpeakerFragment1_MembersInjector implements MembersInjector<SpeakerFragment1> {
    private final Provider<Bus> mBusProvider;

    public SpeakerFragment1_MembersInjector(Provider<Bus> mBusProvider) {
        this.mBusProvider = mBusProvider;
    }

    public static MembersInjector<SpeakerFragment1> create(Provider<Bus> mBusProvider) {
        return new SpeakerFragment1_MembersInjector(mBusProvider);
    }

    @Override
    public void injectMembers(SpeakerFragment1 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on each injection, so whether several fragments share one Bus depends on how
        // the provider is bound.
        instance.mBus = mBusProvider.get();
    }

    public static void injectMBus(SpeakerFragment1 instance, Provider<Bus> mBusProvider) {
        instance.mBus = mBusProvider.get();
    }
}
