/*
 * Dagger member injector that fills the Bus field of a PushNotificationReceivedHandler from a bus
 * provider. Either injectMembers or the static injectMBus can be used.
 */
package io.quaretro.csiro.push;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Bus field on a PushNotificationReceivedHandler from the component's bus provider.
 */
public final class PushNotificationReceivedHandler_MembersInjector
    implements MembersInjector<PushNotificationReceivedHandler> {
  /**
   * Whether each get returns the same bus depends on how the component binds Bus.
   */
  private final Provider<Bus> mBusProvider;

  public PushNotificationReceivedHandler_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<PushNotificationReceivedHandler> create(Provider<Bus> mBusProvider) {
    return new PushNotificationReceivedHandler_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(PushNotificationReceivedHandler instance) {
    if (instance == null) {
      // A null instance fails at once instead of at the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  /**
   * Static form with no null check; a null instance fails with a NullPointerException at the
   * assignment.
   */
  public static void injectMBus(PushNotificationReceivedHandler instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
