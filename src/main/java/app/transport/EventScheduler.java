/*
 * Schedules transport events away from the caller's thread. schedule hands the work to the
 * executor. deliverEvent finds the backend named by the transport context and lets it decorate the
 * event. Inside a WorkExecutor critical section, it then stores the event and asks the job
 * scheduler to schedule the context with the value 1. The ResultCallback gets null on success, or
 * the exception for an unknown backend or any other failure.
 */
package app.transport;

import app.synchronization.WorkExecutor;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.callback.ResultCallback;

import app.runtime.Event;
import app.runtime.TransportContext;
import app.runtime.TransportRuntime;

import app.backend.BackendRegistry;
import app.backend.TransportBackend;

import app.scheduling.Scheduler;

import app.persistence.EventStore;

public class EventScheduler implements EventSender {
    /**
     * The logger is named after TransportRuntime, so these warnings appear under that name.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final Scheduler jobScheduler;
    private final EventStore eventStore;
    private final WorkExecutor workRunner;

    public EventScheduler(
            Executor executor, BackendRegistry backends, Scheduler jobScheduler,
            EventStore eventStore, WorkExecutor workRunner) {
        this.executor = executor;
        this.backends = backends;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.workRunner = workRunner;
    }

    private Object storeEvent(TransportContext transportContext, Event event) {
        eventStore.persist(transportContext, event);
        jobScheduler.schedule(transportContext, 1);
        return null;
    }

    private void deliverEvent(TransportContext transportContext, ResultCallback callback, Event event) {
        try {
            TransportBackend backend = backends.get(transportContext.getBackendName());
            // For an unknown backend, the caller gets an IllegalArgumentException and nothing is
            // stored.
            if (backend == null) {
                String message =
                        String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                LOGGER.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            Event encodedEvent = backend.decorate(event);
            // Storing and scheduling happen together in the critical section, so the scheduler is
            // asked only after the event has been persisted.
            workRunner.runCriticalSection(() -> storeEvent(transportContext, encodedEvent));
            callback.onSchedule(null);
        } catch (Exception ex) {
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
        }
    }

    @Override
    public void schedule(
            TransportContext transportContext, Event event, ResultCallback callback) {
        // Returns before delivery; the callback runs on the executor's thread.
        executor.execute(() -> deliverEvent(transportContext, callback, event));
    }
}
