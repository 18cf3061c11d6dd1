/*
 * Component contract whose nested builder accepts a BaseScreen and then builds the component.
 */
package app.car2;

import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen;

public interface CarScreenComponent {
    interface Builder {
        Builder setScreen(BaseScreen screen);

        CarScreenComponent build();
    }
}
