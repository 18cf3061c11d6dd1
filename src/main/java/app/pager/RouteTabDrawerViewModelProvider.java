package app.pager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RouteTabDrawerViewModelProvider implements Factory<String> {
  /**
   * Provides the ViewModel name, checked for null.
   *
   * @return `String`
   * @see RouteTabDrawerViewModelName
   */
  public static String viewModelName() {
    // Delegates so the key string is defined only in RouteTabDrawerViewModelName, then goes
    // through the null check.
    return Preconditions.checkNotNullFromProvides(RouteTabDrawerViewModelName.viewModelName());
  }
}
