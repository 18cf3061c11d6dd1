package app.pager;

/**
 * Injects a {@link RouteTabDrawerFragment}.
 */
public interface RouteTabDrawerInjector {
  /**
   * Fills the injected members of the given fragment.
   */
  void inject(RouteTabDrawerFragment fragment);
}
