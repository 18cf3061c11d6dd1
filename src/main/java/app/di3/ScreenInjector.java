/*
 * One-method contract for injecting the SelectingRoute state of NavigationScreenState.
 */
package app.di3;

import app.route.state2.NavigationScreenState;

public interface ScreenInjector {
    void inject(NavigationScreenState.SelectingRoute selectingRoute);
}
