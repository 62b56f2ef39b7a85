/*
 * Injection factory for the Scheduler. get reads the context, event store, time config and clock
 * from their providers and passes them to SchedulerModule.provideScheduler. A null result fails
 * through Preconditions.checkNotNull. create and the constructor only store the providers, so
 * nothing is built until get is called.
 */
package app.transport;

import android.content.Context;

import app.inject.Provider;

import app.buffer.Factory;
import app.di.Preconditions;

import app.scheduling.Scheduler;
import app.scheduling.TimeConfig;

import app.persistence.EventStore;

import app.time.ClockSource;

public final class TransportFactory implements Factory<Scheduler> {
    private final Provider<Context> contextProvider;
    private final Provider<EventStore> storeProvider;
    private final Provider<TimeConfig> configProvider;
    private final Provider<ClockSource> clockProvider;

    public TransportFactory(
            Provider<Context> contextProvider,
            Provider<EventStore> storeProvider,
            Provider<TimeConfig> configProvider,
            Provider<ClockSource> clockProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    public static TransportFactory create(
            Provider<Context> contextProvider,
            Provider<EventStore> storeProvider,
            Provider<TimeConfig> configProvider,
            Provider<ClockSource> clockProvider) {
        return new TransportFactory(
                contextProvider, storeProvider, configProvider, clockProvider);
    }

    /**
     * Static entry point that can be used without providers; a null from the module throws instead
     * of being returned.
     */
    public static Scheduler provideTransport(
            Context context, EventStore store, TimeConfig config, ClockSource clock) {
        return Preconditions.checkNotNull(
                SchedulerModule.provideScheduler(context, store, config, clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Scheduler get() {
        return provideTransport(contextProvider.get(), storeProvider.get(),
                configProvider.get(), clockProvider.get());
    }
}
