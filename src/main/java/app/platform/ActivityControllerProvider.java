package app.platform;

import android.app.Activity;

import inject.e_2;
import inject.h_2;

import app.permission2.PermissionRequester;

public abstract class ActivityControllerProvider implements e_2<PermissionRequester> {
    /**
     * Returns the resolver's PermissionRequester for this activity, passed through h_2.e.
     */
    public static PermissionRequester createController(PermissionDelegateResolver resolver, Activity activity) {
        return h_2.e(resolver.getPermissionDelegate(activity));
    }
}
