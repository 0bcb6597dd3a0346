/*
 * Injects the Otto event bus into NewExhibitorDetailFragment following Dagger's MembersInjector
 * contract. create wraps a Provider of Bus. injectMembers rejects a null fragment, then sets mBus
 * from the provider at injection time. The static injectMBus makes the same assignment without the
 * null check.
 */
package io.quaretro.csiro.exihibitors;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewExhibitorDetailFragment_MembersInjector
    implements MembersInjector<NewExhibitorDetailFragment> {
  private final Provider<Bus> mBusProvider;

  public NewExhibitorDetailFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewExhibitorDetailFragment> create(Provider<Bus> mBusProvider) {
      return new NewExhibitorDetailFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewExhibitorDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(NewExhibitorDetailFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
