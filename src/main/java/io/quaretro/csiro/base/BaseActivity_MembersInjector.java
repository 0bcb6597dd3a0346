/*
 * Puts the event bus into a BaseActivity. The instance injector rejects a null activity with a
 * NullPointerException, while the static helper has no check. Both ask the provider for a Bus on
 * each call, so the provider alone decides whether activities share one Bus.
 */
package io.quaretro.csiro.base;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills BaseActivity.mBus from the provider; subclasses' injectors
 * call the static injectMBus.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Bus> mBusProvider;

  public BaseActivity_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Bus> mBusProvider) {
    return new BaseActivity_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() on each injection, so re-injecting the same activity replaces its Bus
    // reference.
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(BaseActivity instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
