/*
 * Abstract holder whose static method provides the class name string from PoiViewModelName for
 * injection.
 */
package charging.viewmodels;

import dagger.internal.Preconditions;

public abstract class PoiViewModelKey implements dagger.internal.Factory {
  public static String className() {
    // Same name string, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(PoiViewModelName.getClassName());
  }
}
