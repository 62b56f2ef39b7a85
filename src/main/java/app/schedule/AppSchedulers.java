/*
 * Keeps app-owned RxJava schedulers that are created when the class loads and are separate from
 * those of RxJava's own Schedulers class. Each stored scheduler comes from RxJavaPlugins' init
 * hook, fed a Callable that reads a lazily loaded holder class. The public accessors pass it
 * through the matching runtime hook on each call.
 */
package app.schedule;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;

public final class AppSchedulers {

    /**
     * Static fields initialize in textual order on first use of this class. initXScheduler calls
     * the callable, or hands it to a registered init handler, and throws if the result is null.
     */
    static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());

    static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoCallable());

    static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleCallable());

    /**
     * Taken directly from TrampolineScheduler.instance(), with no holder or callable.
     */
    static final Scheduler trampolineScheduler = TrampolineScheduler.instance();

    static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    /**
     * Holder idiom: the scheduler is constructed only when this class is first loaded, which
     * happens on the first call(). An init handler that never calls the callable leaves it
     * uncreated.
     */
    static final class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadScheduler();
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final Scheduler scheduler = new IoScheduler();
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final Scheduler scheduler = new SingleScheduler();
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class ComputationHolder {
        static final Scheduler scheduler = new ComputationScheduler();
    }

    /**
     * The stored scheduler is passed through RxJavaPlugins on every call rather than returned as is.
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * SingleScheduler runs work on one shared thread, so tasks scheduled here run one after
     * another.
     */
    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }
}
