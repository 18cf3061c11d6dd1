/*
 * Adapts any InstanceProvider to Provider3 through an anonymous wrapper that forwards each get()
 * unchanged and adds no caching.
 */
package inject;

import inject.InstanceProvider;

public abstract class ProviderAdapter {

  @SuppressWarnings("unchecked")
  public static <T> Provider3<T> asProvider(final InstanceProvider<T> provider) {
    Checks.checkNotNull(provider);
    return new Provider3<T>() {
      @Override
      public T get() {
        return provider.get();
      }
    };
  }

}
