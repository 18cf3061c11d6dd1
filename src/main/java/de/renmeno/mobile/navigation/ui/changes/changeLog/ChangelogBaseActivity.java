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
        this.addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private boolean injected2 = false;

    @Override
    protected void inject() {
        if (!injected2) {
            injected2 = true;
            ((ChangelogInjector) ((le.c_2) le.e_2.a(this)).g()).inject(((ChangelogActivity) le.e_2.a(this)));
        }
    }

}
