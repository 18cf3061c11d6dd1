package app.pager;

/**
 * Injects a {@link RouteSettingsFragment}.
 */
public interface RouteSettingInjector {
  /**
   * Fills the injected members of the given fragment.
   */
  void inject(RouteSettingsFragment fragment);
}
