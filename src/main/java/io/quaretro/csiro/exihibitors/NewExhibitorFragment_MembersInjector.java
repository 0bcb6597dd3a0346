/*
 * Injects the Otto event bus into NewExhibitorFragment following Dagger's MembersInjector
 * contract. create wraps a Provider of Bus. injectMembers throws on a null fragment, then assigns
 * mBus from the provider. The static injectMBus does the same assignment without checking for
 * null.
 */
package io.quaretro.csiro.exihibitors;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewExhibitorFragment_MembersInjector
    implements MembersInjector<NewExhibitorFragment> {
  private final Provider<Bus> mBusProvider;

  public NewExhibitorFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewExhibitorFragment> create(Provider<Bus> mBusProvider) {
      return new NewExhibitorFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewExhibitorFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(NewExhibitorFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
