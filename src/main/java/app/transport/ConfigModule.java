/*
 * Injection factory for TimeConfig. On each call, get takes a ClockSource from its provider and
 * passes it to TimeConfigModule.provideTimeConfig. provideConfig rejects a null result through
 * Preconditions.checkNotNull with the message shown.
 */
package app.transport;

import app.inject.Provider;

import app.buffer.Factory;
import app.di.Preconditions;

import app.scheduling.TimeConfig;

import app.time.ClockSource;

public final class ConfigModule implements Factory<TimeConfig> {
    private final Provider<ClockSource> clockProvider;

    public ConfigModule(Provider<ClockSource> clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static TimeConfig provideConfig(ClockSource clock) {
        return Preconditions.checkNotNull(TimeConfigModule.provideTimeConfig(clock),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigModule create(Provider<ClockSource> clockProvider) {
        return new ConfigModule(clockProvider);
    }

    @Override
    public TimeConfig get() {
        return provideConfig(clockProvider.get());
    }
}
