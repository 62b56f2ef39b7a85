package app.disposable;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 一个可以包含0个或者多个可以偶Disposable的类对象,对所有成功添加的Disposable对象,当调用dispose方法时,将把直接
 * 处理或最终处理(如果在之后被添加)
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Guarded by this. It is created on the first add and set to null on dispose.
     */
    List<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks see a dispose made on another thread.
     */
    volatile boolean disposed;

    /**
     * Constructs an empty CompositeDisposable.
     */
    public CompositeDisposable() {
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            // Checked again under the lock, so only the thread that flips the flag takes the list.
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Disposal runs outside the lock, so a disposable that calls back into add or remove does
        // not run under this monitor. Such an add sees disposed and disposes its item.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * 向容器中添加一个一次性资源
     *
     * @param d the disposable to add, not null
     * @return true 如果一次性资源被成功添加进去,如果容器被处理,即disposed = true,那么就不会执行添加操作,而是处理d
     */
    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        // After dispose, add disposes d at once and returns false, so a late addition is never
        // kept undisposed.
        if (!disposed) {
            synchronized (this) {
                //二次验证防止并发
                if (!disposed) {
                    List<Disposable> ds = disposables;
                    if (ds == null) {
                        // A list, not a set. The same disposable can be added twice and is then
                        // disposed once per entry; remove drops one entry matched by equals.
                        ds = new LinkedList<Disposable>();
                        disposables = ds;
                    }
                    ds.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    /**
     * Removes the disposable without calling dispose() on it.
     *
     * @param d the disposable to remove, not null
     * @return true if successful, false if the composite has been disposed or does not hold it
     */
    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        // remove never disposes d. False means the composite is disposed or does not hold d.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> ds = disposables;
            if (ds == null || !ds.remove(d)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes and disposes the given disposable if it is part of this
     * CompositeDisposable.
     *
     * @param d the disposable to dispose and remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean delete(Disposable d) {
        // d is disposed only if it was held, so one not in the container is left alone.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every item is disposed even when some throw. A single error is rethrown through
        // ExceptionHelper.wrapOrThrow; several are thrown together as a CompositeException.
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
