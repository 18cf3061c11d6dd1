package inject;

import inject.InstanceProvider;

/**
 * A {@link Provider} that forwards to a delegate which is set once after construction.
 */
public final class DelegateFactory<T> implements Provider<T> {
  private Provider3<T> delegate;

  /**
   * Sets {@code delegate} as the provider to which {@code delegateFactory} forwards.
   *
   * @throws IllegalStateException if a delegate has already been set.
   */
  @SuppressWarnings("unchecked")
  public static <T> void setDelegate(InstanceProvider<T> delegateFactory, InstanceProvider<T> delegate) {
    // Throws ClassCastException unless delegateFactory is a DelegateFactory. The delegate is
    // wrapped in an adapter, so get() always calls through it.
    setDelegateOnce((DelegateFactory<T>) delegateFactory, ProviderAdapter.asProvider(delegate));
  }

  private static <T> void setDelegateOnce(DelegateFactory<T> delegateFactory,
                                          Provider3<T> delegate) {
    // Checked before the set test, so a null argument fails without using up the one allowed set.
    Checks.checkNotNull(delegate);
    if (delegateFactory.delegate != null) {
      throw new IllegalStateException();
    }
    delegateFactory.delegate = delegate;
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public T get() {
    // Calling get() before setDelegate throws IllegalStateException.
    InstanceProvider<T> delegate = this.delegate;
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }
}
