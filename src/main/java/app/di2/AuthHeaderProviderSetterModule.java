/*
 * Exposes CoreServices.getAuthStore() as the AuthHeaderProviderSetter binding, throwing
 * NullPointerException if it returns null.
 */
package app.di2;

import app.auth2.AuthHeaderProviderSetter;

public abstract class AuthHeaderProviderSetterModule implements dagger.internal.Factory {
  public static AuthHeaderProviderSetter provideAuthHeaderProviderSetter(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getAuthStore());
  }
}
