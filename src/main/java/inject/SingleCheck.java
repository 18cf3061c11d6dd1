package inject;

import inject.InstanceProvider;

/**
 * A {@link Provider} implementation that memoizes the result of another provider without locking.
 */
public final class SingleCheck<T> implements Provider3<T> {
  private static final Object UNINITIALIZED = new Object();
  private volatile Object instance = UNINITIALIZED;
  private volatile Provider3<T> factory;

  private SingleCheck(Provider3<T> factory) {
    this.factory = factory;
  }

  @SuppressWarnings("unchecked")
  public static <T> Provider3<T> wrap(Provider3<T> delegate) {
    // Providers that already memoize are returned as is. Null fails both tests and reaches
    // checkNotNull.
    if ((delegate instanceof SingleCheck) || (delegate instanceof DoubleCheck)) {
      return delegate;
    }

    return new SingleCheck<T>(Checks.checkNotNull(delegate));
  }

  @SuppressWarnings("unchecked")
  public static <T> InstanceProvider<T> singleCheckOf(InstanceProvider<T> provider) {
    return wrap(ProviderAdapter.asProvider(provider));
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      InstanceProvider<T> provider = factory;

      // factory is nulled only after instance is written, so a null factory means instance is
      // already set.
      if (provider == null) {
        result = instance;
      } else {
        // There is no lock, so concurrent first calls may each run the provider; the last write
        // wins.
        result = provider.get();
        instance = result;
        /*
         * Null out the reference to the provider. We are never going to need it again, so we can
         * make it available for GC.
         */
        factory = null;
      }
    }
    return (T) result;
  }

}
