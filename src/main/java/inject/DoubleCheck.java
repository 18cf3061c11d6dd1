package inject;

import lazy.LazyValue;

import inject.InstanceProvider;

/**
 * A {@link Provider} implementation that memoizes the result of another factory using double-check idiom.
 */
@SuppressWarnings("DoubleCheck")
public final class DoubleCheck<T> implements Provider3<T>, LazyValue<T> {

  /**
   * Marks a value not yet computed, so a factory that returns null is still cached and never
   * called again.
   */
  private static final Object UNINITIALIZED = new Object();
  /**
   * Volatile so the unlocked first read in get() sees a value fully published by another thread.
   */
  private volatile Object instance = UNINITIALIZED;
  private volatile Provider3<T> factory;

  private DoubleCheck(Provider3<T> factory) {
    this.factory = factory;
  }

  /** Returns a memoizing {@code provider} if it is not already memoizing. */
  @SuppressWarnings("unchecked")
  public static <T> LazyValue<T> ofLazy(Provider3<T> provider) {
    // Null is not a LazyValue, so it falls through to checkNotNull and is rejected.
    if (provider instanceof LazyValue) {
      return (LazyValue<T>) provider;
    }
    return new DoubleCheck<T>(Checks.checkNotNull(provider));
  }

  @SuppressWarnings("unchecked")
  public static <T> LazyValue<T> lazyOf(InstanceProvider<T> provider) {
    // The adapter is never a LazyValue, so this always creates a new DoubleCheck, even if provider
    // already memoizes.
    return ofLazy(ProviderAdapter.asProvider(provider));
  }

  /**
   * Returns a memoizing provider for {@code delegate}, or {@code delegate} itself if it already is a
   * {@link DoubleCheck}.
   */
  @SuppressWarnings("unchecked")
  public static <T> Provider3<T> provider(Provider3<T> delegate) {
    Checks.checkNotNull(delegate);
    // Only a DoubleCheck is returned as is; a SingleCheck passed here gains a locking layer on
    // top.
    if (delegate instanceof DoubleCheck) {
      return (Provider3<T>) delegate;
    }
    return new DoubleCheck<>(delegate);
  }

  @SuppressWarnings("unchecked")
  public static <T> InstanceProvider<T> providerOf(InstanceProvider<T> delegate) {
    return provider(ProviderAdapter.asProvider(delegate));
  }

  /**
   * A value is already set when factory.get() re-entered get() on the same thread (the monitor is
   * reentrant). Both calls must then yield the same reference.
   */
  private static Object resolveRecursive(Object scoped, Object unscoped) {
    // if scoped is set and isn't the same reference we've computed here, that
    // means that we've re-entrantly computed.
    boolean isSet = scoped != UNINITIALIZED;
    if (isSet && scoped != unscoped) {
      throw new IllegalStateException(
              "Scoped provider was invoked recursively returning different results: "
                      + scoped
                      + " & "
                      + unscoped
                      + ". This is likely due to a circular dependency.");
    }
    return unscoped;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = instance;
    // Fast path: once set, no lock is taken.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          // Runs at most once per instance, under the lock.
          result = factory.get();
          /* Get the current instance and test to see if the call to factory.get() returned re-entrantly. */
          instance = resolveRecursive(instance, result);
          /*
           * Null out the reference to the provider. We are never going to need it again, so we can make it
           * available for GC.
           */
          factory = null;
        }
      }
    }
    return (T) result;
  }
}
