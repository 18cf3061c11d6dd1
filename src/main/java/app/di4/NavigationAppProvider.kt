/*
 * Casts the Application to NavigationApplication; any other application class throws
 * IllegalStateException through error().
 */
package app.di4

import android.app.Application
import de.renmeno.mobile.navigation.NavigationApplication

class NavigationAppProvider
{

    fun provideNavigationApplication(app: Application): NavigationApplication {
        if (app !is NavigationApplication) {
            error("application class has to be our App class")
        }
        return app
    }

}
