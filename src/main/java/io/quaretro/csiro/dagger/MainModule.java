package io.quaretro.csiro.dagger;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.MainThreadBus;

import javax.inject.Singleton;

/**
 * Supplies the application Context and the event Bus for MainComponent.
 */
@Module
public class MainModule {

    @Provides
    @Singleton
    Context provideContext() {
        // Relies on QuaretroApplication.getInstance() being set before the first injection that
        // needs a Context.
        return QuaretroApplication.getInstance().getApplicationContext();
    }

    @Provides
    @Singleton
    Bus provideBus() {
        // Called once per component because of @Singleton scoping; all subscribers share the
        // returned bus.
        return new MainThreadBus();
    }
}
