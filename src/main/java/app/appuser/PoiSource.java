/*
 * Contract for a POI source: a Flow of AppUser plus two Kotlin suspend-style fetches, the second
 * taking an AppUser.
 */
package app.appuser;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

public interface PoiSource {
    Flow<AppUser> getSource();

    Object fetchAll(Continuation continuation);

    Object fetchInBounds(AppUser appUser,
                         Continuation continuation);
}
