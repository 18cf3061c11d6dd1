/*
 * Returns BindingModule.provideTracker() as the PermissionHandler binding, throwing
 * NullPointerException on null.
 */
package app.di2;

import app.permission.PermissionHandler;

public abstract class StorageModule implements dagger.internal.Factory {
  public static PermissionHandler provideTracker(BindingModule bindingModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(bindingModule.provideTracker());
  }
}
