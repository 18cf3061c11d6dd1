/*
 * Adds a separately guarded injection step to ChangelogActivity2 for ChangelogActivity. A listener
 * added in the constructor calls inject() once the context is available. The override casts the
 * inherited generatedComponent() to ChangelogInjector and injects the concrete activity.
 */
package de.renmeno.mobile.navigation.ui.changes.changeLog;

import android.content.Context;

import app.changelog.ChangelogInjector;
import app.hilt.activity.ChangelogActivity2;

public abstract class ChangelogBaseActivity extends ChangelogActivity2 {
    ChangelogBaseActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Private to this class, so it is independent of any flag in the superclass and limits this
     * override to one injection.
     */
    private boolean injected2 = false;

    /**
     * Because this overrides inject(), every inject() call on this object runs this body.
     */
    @Override
    protected void inject() {
        if (!injected2) {
            injected2 = true;
            ((ChangelogInjector) generatedComponent()).inject(((ChangelogActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

}
