/*
 * Supplies MapFragment's Bus field for Dagger, either through an injector built by create or
 * through the static injectMBus helper; both paths call get() on the provider once per call.
 */
package io.quaretro.csiro.maps;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Bus field on MapFragment. Each injection calls get() again on the provider.
 */
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<Bus> mBusProvider;

  public MapFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<Bus> mBusProvider) {
      return new MapFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // A null fragment fails at once with a clear message instead of a bare dereference further on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance before assigning.
   */
  public static void injectMBus(MapFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
