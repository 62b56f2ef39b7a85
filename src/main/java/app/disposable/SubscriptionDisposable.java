/*
 * Wraps a reactive-streams Subscription so it can be disposed like any Disposable. Disposing
 * atomically clears the held reference and cancels the subscription at most once, and the cleared
 * reference is what marks it disposed.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

/**
 * A Subscription that can be used as a Disposable.
 * <p>
 * 可用于作为Disposable的订阅,使订阅和Disposable之间建立联系
 * <br>
 * 多个线程同时执行dispose时，只有一个线程得到非null的订阅，其余线程会判断为null而跳过
 * </br>
 */
public final class SubscriptionDisposable extends AtomicReference<Subscription> implements Disposable {
    private static final long serialVersionUID = 5718521705281392066L;

    /**
     * Constructs an Subscriptiondisposable by wrapping the Subscription instance.
     */
    public SubscriptionDisposable(Subscription subscription) {
        super(subscription);
    }

    @Override
    public void dispose() {
        // The plain read skips the atomic swap once the reference is cleared; getAndSet then picks
        // the single caller that cancels.
        if (get() != null) {
            Subscription subscription = getAndSet(null);
            if (subscription != null) {
                try {
                    subscription.cancel();
                } catch (Exception ex) {
                    // Fatal errors are rethrown; any other failure from cancel goes to the global
                    // RxJava error handler, not the caller.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
