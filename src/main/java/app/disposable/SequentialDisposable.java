package app.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A disposable container that allows atomically updating/replacing the contained
 * Disposable with another Disposable.
 * 一种一次性容器,允许更新,替换,处理
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {
    /**
     * AtomicReference is Serializable, so the id is declared.
     */
    private static final long serialVersionUID = -754898800686245608L;

    /**
     * Construct an empty SequentialDisposable.
     */
    public SequentialDisposable() {
    }

    /**
     * Construct a SequentialDisposable with an initial Disposable instance.
     *
     * @param initialDisposable the initial disposable instance, null allowed
     */
    public SequentialDisposable(Disposable initialDisposable) {
        // lazySet is enough in the constructor, since no other thread can see the object yet.
        lazySet(initialDisposable);
    }

    /**
     * Atomically replaces the underlying Disposable with the given Disposable.
     *
     * @param next the next disposable to set
     * @return true if succeeded, false otherwise
     */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    /**
     * Atomically sets the underlying Disposable to the given Disposable.
     *
     * @param next the next disposable to set
     * @return true if succeeded, false otherwise
     */
    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Every state change here goes through DisposableHelper, and the disposed state is read
        // from the current value by DisposableHelper, so the reference should not be set directly.
        return DisposableHelper.isDisposed(get());
    }
}
