/*
 * Puts the event bus into a ConnectionAdapter. The instance injector rejects a null adapter with a
 * NullPointerException, while the static helper has no check. Both take a Bus from the provider on
 * each call.
 */
package io.quaretro.csiro.chat;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills ConnectionAdapter.mBus from the provider.
 */
public final class ConnectionAdapter_MembersInjector implements MembersInjector<ConnectionAdapter> {
  private final Provider<Bus> mBusProvider;

  public ConnectionAdapter_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ConnectionAdapter> create(Provider<Bus> mBusProvider) {
    return new ConnectionAdapter_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ConnectionAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() on each injection, so repeated injection replaces the adapter's Bus reference.
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(ConnectionAdapter instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
