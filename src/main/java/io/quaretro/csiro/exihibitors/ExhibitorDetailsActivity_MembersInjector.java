/*
 * Dagger builds this injector with create() and calls injectMembers for each activity it injects.
 * injectMBus makes the same assignment from a provider passed in by the caller, with no injector
 * instance.
 */
package io.quaretro.csiro.exihibitors;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Bus field on ExhibitorDetailsActivity (the field it inherits from BaseActivity). Each
 * injection calls get() again on the provider.
 */
public final class ExhibitorDetailsActivity_MembersInjector implements MembersInjector<ExhibitorDetailsActivity> {
  private final Provider<Bus> mBusProvider;

  public ExhibitorDetailsActivity_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ExhibitorDetailsActivity> create(Provider<Bus> mBusProvider) {
      return new ExhibitorDetailsActivity_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ExhibitorDetailsActivity instance) {
    // A null activity is refused before the provider is asked, so no Bus is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(ExhibitorDetailsActivity instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
