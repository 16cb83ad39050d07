package di.internal;

/**
 * Adds no methods to javax.inject.Provider; ProviderFactory and InstanceFactory implement it.
 */
public interface Factory<T> extends javax.inject.Provider<T> {
}
