package app.di2;

import app.permission.PermissionHandler;

public abstract class StorageModule implements me.e_2 {
  /**
   * Yields the PermissionHandler from bindingModule.provideTracker(). No CoreServices lookup takes
   * part here.
   */
  public static PermissionHandler provideStorage(BindingModule bindingModule) {
    return me.h_2.e(bindingModule.provideTracker());
  }
}
