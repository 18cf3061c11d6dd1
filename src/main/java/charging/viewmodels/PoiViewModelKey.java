package charging.viewmodels;

import inject.h_2;

public abstract class PoiViewModelKey implements me.e_2 {
  public static String className() {
    // Same name string, passed through h_2.e before the String cast.
    return (String) h_2.e(PoiViewModelName.getClassName());
  }
}
