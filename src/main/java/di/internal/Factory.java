package di.internal;

/**
 * Adds no methods to ld.a_2; ProviderFactory and InstanceFactory implement it.
 */
public interface Factory<T> extends ld.a_2<T> {
}
