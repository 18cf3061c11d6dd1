/*
 * Member-free abstract class joining BaseScreen.ScreenComponent, a car screen component contract
 * and the Hilt GeneratedComponent marker.
 */
package app.di3;

import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen;

public abstract class BaseScreenComponent implements BaseScreen.ScreenComponent, app.car2.CarScreenComponent,
        dagger.hilt.internal.GeneratedComponent {
}
