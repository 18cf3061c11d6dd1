package app.pager;

/**
 * Injects a {@link RouteDrawerFragment}.
 */
public interface RouteDrawerInjector {
  /**
   * Fills the injected members of the given fragment.
   */
  void inject(RouteDrawerFragment fragment);
}
