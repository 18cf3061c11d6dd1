package app.di2;

import app.auth2.SessionListener;

public abstract class SessionListenerModule implements me.e_2 {
  /**
   * Returns CoreServices.getTokenStore() typed as SessionListener, so that getter must keep a
   * compatible return type.
   */
  public static SessionListener provideSessionListener(CoreServices coreServices) {
    return me.h_2.e(coreServices.getTokenStore());
  }
}
