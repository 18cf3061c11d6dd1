package app.pager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RouteSettingViewModelProvider implements Factory<String> {
  /**
   * Provides the ViewModel name, checked for null.
   *
   * @return `String`
   * @see RouteSettingViewModelName
   */
  public static String viewModelName() {
    // Delegates so the key string is defined only in RouteSettingViewModelName, then goes through
    // the null check.
    return Preconditions.checkNotNullFromProvides(RouteSettingViewModelName.viewModelName());
  }
}
