package app.pager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RouteDrawerViewModelProvider implements Factory<String> {
  /**
   * Provides the ViewModel name, checked for null.
   *
   * @return `String`
   * @see RouteDrawerViewModelName
   */
  public static String viewModelName() {
    // Delegates so the key string is defined only in RouteDrawerViewModelName, then goes through
    // the null check.
    return Preconditions.checkNotNullFromProvides(RouteDrawerViewModelName.viewModelName());
  }
}
