/*
 * One-method contract that BaseActivity casts its generated component to before injecting the
 * application.
 */
package app.di3;

import de.renmeno.mobile.navigation.NavigationApplication;

public interface NavigationApplicationInjector {
    void inject(NavigationApplication app);
}
