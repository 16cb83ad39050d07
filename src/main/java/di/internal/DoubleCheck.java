package di.internal;

/** Thread-safe {@link javax.inject.Provider} implementation using double-checked locking. */
public final class DoubleCheck<T> implements javax.inject.Provider<T> {
  /**
   * Sentinel distinct from null, so a provider result of null is cached too and the provider is
   * not called again.
   */
  private static final Object UNINITIALIZED = new Object();

  /**
   * Volatile so the unlocked read in get sees a fully published instance and the nulled provider.
   */
  private volatile javax.inject.Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(javax.inject.Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> of(P delegate) {
    dagger.internal.Preconditions.checkNotNull(delegate);
    // Wrapping a DoubleCheck again would only add a second lock over an instance that is already
    // cached.
    if (delegate instanceof DoubleCheck) {
      return delegate;
    }
    return new DoubleCheck<T>(delegate);
  }

  /** Returns the new instance, failing if a different instance is already stored. */
  private static Object checkResult(Object currentInstance, Object newInstance) {
    final boolean instanceIsSet = currentInstance != UNINITIALIZED;
    if (instanceIsSet && currentInstance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning different results: "
              + currentInstance
              + " & "
              + newInstance
              + ". This is likely due to a circular dependency.");
    }

    return newInstance;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override
  public T get() {
    // Fast path: once the instance is set, reads take no lock.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock, since another thread may have stored the instance meanwhile.
        result = instance;
        if (result == UNINITIALIZED) {
          // instance is read again after provider.get, because a recursive get on this thread (the
          // lock is reentrant) may have stored one. If provider.get throws, nothing is stored and
          // the next get retries.
          instance = result = checkResult(instance, provider.get());
          /* Null out the reference to the provider. We are never going to need it again, so we
           * can make it eligible for GC. */
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
