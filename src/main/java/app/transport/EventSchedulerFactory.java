/*
 * Injection factory that builds a new EventScheduler on every get call. At that moment it pulls
 * the executor, backend registry, job scheduler, event store and work executor from their
 * providers. create only wraps the providers, while newInstance builds an EventScheduler directly
 * from values that are already available.
 */
package app.transport;

import java.util.concurrent.Executor;

import app.inject.Provider;

import app.buffer.Factory;

import app.scheduling.Scheduler;

import app.backend.BackendRegistry;

import app.persistence.EventStore;

import app.synchronization.WorkExecutor;

public final class EventSchedulerFactory implements Factory<EventScheduler> {
    /**
     * Providers are kept instead of values, so which instances each get call receives depends on
     * how each provider is scoped.
     */
    private final Provider<Executor> executorProvider;
    private final Provider<BackendRegistry> backendsProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<EventStore> storeProvider;
    private final Provider<WorkExecutor> runnerProvider;

    public EventSchedulerFactory(
            Provider<Executor> executorProvider,
            Provider<BackendRegistry> backendsProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<EventStore> storeProvider,
            Provider<WorkExecutor> runnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.schedulerProvider = schedulerProvider;
        this.storeProvider = storeProvider;
        this.runnerProvider = runnerProvider;
    }

    public static EventSchedulerFactory create(
            Provider<Executor> executorProvider,
            Provider<BackendRegistry> backendsProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<EventStore> storeProvider,
            Provider<WorkExecutor> runnerProvider) {
        return new EventSchedulerFactory(
                executorProvider, backendsProvider, schedulerProvider, storeProvider, runnerProvider);
    }

    public static EventScheduler newInstance(
            Executor executor,
            BackendRegistry backends,
            Scheduler scheduler,
            EventStore eventStore,
            WorkExecutor workRunner) {
        return new EventScheduler(executor, backends, scheduler, eventStore, workRunner);
    }

    /**
     * Each provider is read once per call, in the constructor's parameter order.
     */
    @Override
    public EventScheduler get() {
        return newInstance(executorProvider.get(), backendsProvider.get(), schedulerProvider.get(),
                storeProvider.get(), runnerProvider.get());
    }
}
