package inject;

import lazy.LazyValue;

/**
 * A {@link Provider} implementation that simply returns the object injected into constructor.
 */
public final class InstanceFactory<T>  implements Provider<T>, LazyValue<T> {

  private static final InstanceFactory<Object> EMPTY =
          new InstanceFactory<>(null);

  private final T value;

  private InstanceFactory(T value) {
    this.value = value;
  }

  /**
   * Returns a provider that always returns {@code instance}, which must not be null.
   *   @param <T> the class type of the object
   *   @param instance the instance provided
   *   @return a provider of {@code instance}
   */
  public static <T> Provider<T> of(T instance) {
    // Null is rejected here, so get() never returns null. The value is final, so every thread that
    // sees the factory sees it.
    return new InstanceFactory<T>(Checks.requireNotNull(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return value;
  }
}
