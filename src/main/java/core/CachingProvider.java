/*
 * Memoizes another InstanceProvider with double-checked locking: get reads the volatile instance
 * without a lock and takes the monitor only while it still holds the UNSET marker.
 */
package core;

/**
 * Builds the wrapped provider's object on the first get and hands out that same object afterwards.
 */
public final class CachingProvider<T> implements InstanceProvider<T> {

    /**
     * A private marker, so a null from the wrapped provider is cached like any other value.
     */
    private static final Object UNSET = new Object();

    private volatile InstanceProvider<T> provider;

    private volatile Object instance = UNSET;

    private CachingProvider(InstanceProvider<T> provider) {
        this.provider = provider;
    }

    public static <T> InstanceProvider<T> of(InstanceProvider<T> provider) {
        Checks.checkNotNull(provider);
        // A provider that already caches is returned as is rather than wrapped twice.
        return provider instanceof CachingProvider ? provider : new CachingProvider<T>(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                // Checked again under the lock, so threads racing past the first check call
                // provider.get only once.
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    // Dropped after its single use so it, and what it holds, can be collected.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
