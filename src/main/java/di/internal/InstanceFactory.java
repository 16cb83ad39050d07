package di.internal;

public final class InstanceFactory<T> implements Factory<T> {

  static {
    new InstanceFactory<Object>(null);
  }

  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * get returns this same object on every call, never a new one.
   */
  public static <T> Factory<T> of(T instance) {
    return new InstanceFactory<T>(dagger.internal.Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
