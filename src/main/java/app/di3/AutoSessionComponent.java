/*
 * Member-free abstract class joining a session component contract, AutoSession.RootScreenProvider
 * and the Hilt GeneratedComponent marker.
 */
package app.di3;

import de.renmeno.mobile.navigation_auto.service.AutoSession;

public abstract class AutoSessionComponent implements di.SessionComponent, AutoSession.RootScreenProvider,
        dagger.hilt.internal.GeneratedComponent {
}
