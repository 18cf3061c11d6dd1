/*
 * Dagger factory for SessionRefreshAuthenticator that needs no inputs; create returns one shared
 * factory held by a nested class, while get builds a new authenticator on each call.
 */
package app.auth2;

public final class SingletonProvider implements dagger.internal.Factory {
  @Override
  public SessionRefreshAuthenticator get() {
    return newInstance();
  }

  public static SingletonProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionRefreshAuthenticator newInstance() {
    return new SessionRefreshAuthenticator();
  }

  private abstract static class InstanceHolder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
