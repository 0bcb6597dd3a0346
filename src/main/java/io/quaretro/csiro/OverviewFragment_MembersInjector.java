/*
 * Sets the otto Bus field mBus on an OverviewFragment from a provider, in the style of a Dagger
 * member injector.
 */
package io.quaretro.csiro;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverviewFragment_MembersInjector implements MembersInjector<OverviewFragment> {
  /**
   * The provider is asked for a value on each injection rather than just once.
   */
  private final Provider<Bus> mBusProvider;

  public OverviewFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<OverviewFragment> create(Provider<Bus> mBusProvider) {
      return new OverviewFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(OverviewFragment instance) {
    // A null fragment is rejected with a NullPointerException carrying a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  /**
   * A static form that takes its provider from the caller on each call.
   */
  public static void injectMBus(OverviewFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
