package io.quaretro.csiro.dagger;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of MainModule.provideBus: each get() asks the module for the Bus. The component
 * wraps it in DoubleCheck, so the module is asked only once per component.
 */
public final class MainModule_ProvideBusFactory implements Factory<Bus> {
  private final MainModule module;

  public MainModule_ProvideBusFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    // If provideBus returns null, this throws with the message instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(MainModule module) {
    return new MainModule_ProvideBusFactory(module);
  }

  /**
   * Calls the provider method directly, without a factory instance.
   */
  public static Bus proxyProvideBus(MainModule instance) {
    // This does the same null check as get(), but calls the module without going through the
    // factory or DoubleCheck.
    return Preconditions.checkNotNull(
        instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
