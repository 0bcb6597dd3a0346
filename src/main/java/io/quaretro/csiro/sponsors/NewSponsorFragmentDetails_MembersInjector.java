/*
 * Gives a NewSponsorFragmentDetails its Bus field, either through an instance built by create or
 * directly through the static injectMBus.
 */
package io.quaretro.csiro.sponsors;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Bus field on NewSponsorFragmentDetails. Each injection calls get() again on the provider.
 */
public final class NewSponsorFragmentDetails_MembersInjector implements MembersInjector<NewSponsorFragmentDetails> {
  private final Provider<Bus> mBusProvider;

  public NewSponsorFragmentDetails_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewSponsorFragmentDetails> create(Provider<Bus> mBusProvider) {
      return new NewSponsorFragmentDetails_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewSponsorFragmentDetails instance) {
    // A null target fails here with a message naming the cause, before the provider is asked for a
    // Bus.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  /**
   * Has no null check, so a null instance ends in a plain NullPointerException.
   */
  public static void injectMBus(NewSponsorFragmentDetails instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
