/*
 * Supplies a ScheduleDetail with its Otto Bus through Dagger member injection, taking the bus from
 * the Provider held since construction.
 */
package io.quaretro.csiro.schedules;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleDetail_MembersInjector implements MembersInjector<ScheduleDetail> {
  private final Provider<Bus> mBusProvider;

  public ScheduleDetail_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ScheduleDetail> create(Provider<Bus> mBusProvider) {
    return new ScheduleDetail_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ScheduleDetail instance) {
    // Rejects a null target before assigning anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  /**
   * Static form that assigns mBus from the given provider, without the null check.
   */
  public static void injectMBus(ScheduleDetail instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
