package io.quaretro.csiro;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import io.quaretro.csiro.base.BaseActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the Otto Bus into an QuaretroActivity by delegating to the base activity's injector,
 * since the field is declared on the base class.
 */
public final class QuaretroActivity_MembersInjector
    implements MembersInjector<QuaretroActivity> {
  private final Provider<Bus> mBusProvider;

  public QuaretroActivity_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<QuaretroActivity> create(Provider<Bus> mBusProvider) {
    return new QuaretroActivity_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(QuaretroActivity instance) {
    // Fails fast with a clear message instead of letting a later field write throw.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider);
  }
}
