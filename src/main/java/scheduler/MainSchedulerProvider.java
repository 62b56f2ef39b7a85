package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

/**
 * The main-thread scheduler, under each name the code asks it by (get, main, mainThread, scheduler,
 * getScheduler, getInstance): RxAndroid's main-thread scheduler, with post and schedule for plain
 * Runnables. The same class is imported from the scheduler, mainthread, uischedule, mainscheduler
 * and ce packages; this is the one.
 */
public final class MainSchedulerProvider extends Scheduler {
    private static final MainSchedulerProvider INSTANCE = new MainSchedulerProvider();

    private MainSchedulerProvider() {
    }

    public static MainSchedulerProvider get() {
        return INSTANCE;
    }

    public static MainSchedulerProvider getInstance() {
        return INSTANCE;
    }

    public static MainSchedulerProvider main() {
        return INSTANCE;
    }

    public static MainSchedulerProvider mainThread() {
        return INSTANCE;
    }

    public static MainSchedulerProvider scheduler() {
        return INSTANCE;
    }

    public static MainSchedulerProvider getScheduler() {
        return INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return AndroidSchedulers.mainThread().createWorker();
    }

    public Disposable post(Runnable run) {
        return scheduleDirect(run);
    }

    public Disposable schedule(Runnable run) {
        return scheduleDirect(run);
    }

    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        return scheduleDirect(run, delay, unit);
    }
}
