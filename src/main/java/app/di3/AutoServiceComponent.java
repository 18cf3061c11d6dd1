/*
 * Member-free abstract class combining a service component contract, AutoService.SessionProvider
 * and the Hilt GeneratedComponent marker.
 */
package app.di3;

import de.renmeno.mobile.navigation_auto.service.AutoService;

public abstract class AutoServiceComponent implements app.service.AutoServiceComponent, AutoService.SessionProvider,
        dagger.hilt.internal.GeneratedComponent {
}
