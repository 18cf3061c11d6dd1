package app.di2;

import app.auth2.AuthHeaderProviderSetter;

public abstract class AuthHeaderProviderSetterModule implements me.e_2 {
  /**
   * Binds CoreServices.getAuthStore() as AuthHeaderProviderSetter, so its return type must stay
   * assignable to it.
   */
  public static AuthHeaderProviderSetter provideAuthHeaderProviderSetter(CoreServices coreServices) {
    return me.h_2.e(coreServices.getAuthStore());
  }
}
