/*
 * Injects the Bus of a NewSponsorFragment: create wraps the provider in an instance for the
 * MembersInjector route, and injectMBus does the same field write without one.
 */
package io.quaretro.csiro.sponsors;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Bus field on NewSponsorFragment. Each injection calls get() again on the provider.
 */
public final class NewSponsorFragment_MembersInjector implements MembersInjector<NewSponsorFragment> {
  /**
   * The provider is held, not resolved, so no Bus is fetched until the first injection.
   */
  private final Provider<Bus> mBusProvider;

  public NewSponsorFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewSponsorFragment> create(Provider<Bus> mBusProvider) {
      return new NewSponsorFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewSponsorFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any Bus already in the field, so injecting the same fragment twice replaces it.
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(NewSponsorFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
