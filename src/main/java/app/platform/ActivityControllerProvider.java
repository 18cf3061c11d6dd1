/*
 * Asks a PermissionDelegateResolver for the PermissionRequester of one Activity and returns it
 * through Preconditions.checkNotNullFromProvides, so a null result fails there instead of reaching
 * callers.
 */
package app.platform;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.permission2.PermissionRequester;

public abstract class ActivityControllerProvider implements Factory<PermissionRequester> {
    /**
     * Returns the resolver's PermissionRequester for this activity, passed through Preconditions.checkNotNullFromProvides.
     */
    public static PermissionRequester createController(PermissionDelegateResolver resolver, Activity activity) {
        return Preconditions.checkNotNullFromProvides(resolver.getPermissionDelegate(activity));
    }
}
