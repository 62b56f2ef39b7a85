/*
 * Wraps a provider so that its value is computed at most once and then returned to every later
 * caller, using double-checked locking on volatile fields. of() avoids wrapping a provider that is
 * already scoped. get() calls the delegate under the lock, uses resolveResult to check that a
 * reentrant call did not store a different value, and then drops the delegate.
 */
package app.di;

import javax.inject.Provider;

import util.ParamChecker;

public final class ScopedProvider<T> implements Provider<T> {

    /**
     * A sentinel object to show that the instance field is not yet set.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;

    /**
     * Starts as a sentinel rather than null, so a delegate that returns null is still cached and
     * is not called again.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> provider) {
        this.delegate = provider;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P provider) {
        ParamChecker.checkNotNull(provider);
        // An already-scoped provider is returned as is, so wrapping twice does not add a second
        // cache layer.
        return (provider instanceof ScopedProvider) ? provider : new ScopedProvider<>(provider);
    }

    public static Object resolveResult(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED) {
            if (currentInstance != newInstance) {
                throw new IllegalStateException("Scoped provider was invoked recursively returning "
                        + "different results: " + currentInstance + " & " + newInstance + ". This "
                        + "is likely due to a circular dependency.");
            }
        }
        return newInstance;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
    @Override
    public T get() {

        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // The delegate may re-enter get() on the same thread, because the lock is
                    // reentrant, and store a value first; resolveResult throws unless that value
                    // is the identical object.
                    instance = resolveResult(instance, result);

                    // The provider is not needed once the instance is set.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
