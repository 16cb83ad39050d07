package core;

/**
 * Supplies one object of the app update component; CachingProvider makes it built only once.
 */
public interface InstanceProvider<T> {
    T get();
}
