/*
 * Sets the Bus field of a NewScheduleFragment1 from a Provider, as Dagger's members injector for
 * that class. injectMembers rejects a null instance with a NullPointerException and asks the
 * provider on each call, while the static injectMBus does the same without the null check.
 */
package io.quaretro.csiro.schedules;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewScheduleFragment1_MembersInjector implements MembersInjector<NewScheduleFragment1> {
  private final Provider<Bus> mBusProvider;

  public NewScheduleFragment1_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewScheduleFragment1> create(Provider<Bus> mBusProvider) {
    return new NewScheduleFragment1_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewScheduleFragment1 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static void injectMBus(NewScheduleFragment1 instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
