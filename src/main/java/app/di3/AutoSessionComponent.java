package app.di3;

import de.renmeno.mobile.navigation_auto.service.AutoSession;

/**
 * Session-side counterpart of AutoServiceComponent that adds no members of its own.
 */
public abstract class AutoSessionComponent implements car.session.SessionComponent, AutoSession.SessionEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
