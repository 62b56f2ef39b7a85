package app.schedule;

import ae.p_2;

import io.reactivex.internal.schedulers.b_2;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.e_2;
import io.reactivex.internal.schedulers.m_2;
import io.reactivex.internal.schedulers.n_2;

import java.util.concurrent.Callable;

/**
 * Each scheduler lives in its own holder class, so it is built only when its callable first
 * touches that holder.
 */
public final class AppSchedulers {

    static final p_2 newThreadScheduler = ie.a_2.h(new NewThreadCallable());

    static final p_2 ioScheduler = ie.a_2.e(new IoCallable());

    static final p_2 singleScheduler = ie.a_2.f(new SingleCallable());

    /**
     * Taken directly from n_2.e(), with no holder or callable.
     */
    static final p_2 trampolineScheduler = n_2.e();

    static final p_2 computationScheduler = ie.a_2.g(new ComputationCallable());

    static final class NewThreadCallable implements Callable<p_2> {
        @Override
        public p_2 call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    /**
     * The JVM initializes a holder once, on first access, under its class-initialization lock,
     * without explicit locking here.
     */
    static final class NewThreadHolder {
        static final p_2 scheduler = new m_2();
    }

    static final class IoCallable implements Callable<p_2> {
        @Override
        public p_2 call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final p_2 scheduler = new b_2();
    }

    static final class SingleCallable implements Callable<p_2> {
        @Override
        public p_2 call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final p_2 scheduler = new d_2();
    }

    static final class ComputationCallable implements Callable<p_2> {
        @Override
        public p_2 call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class ComputationHolder {
        static final p_2 scheduler = new e_2();
    }

    /**
     * The stored scheduler is passed through ie.a_2 on every call rather than returned as is.
     */
    public static p_2 io() {
        return ie.a_2.q(ioScheduler);
    }

    public static p_2 single() {
        return ie.a_2.s(singleScheduler);
    }

    public static p_2 computation() {
        return ie.a_2.t(computationScheduler);
    }
}
