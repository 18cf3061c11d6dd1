/*
 * Runs under Robolectric so the string resources behind each error resolve through a real Context.
 * The first test maps thrown exceptions through toErrorState to an ErrorType2 cause plus view
 * data, then reads its title, message and button text. The second goes from an error type straight
 * to the screen state that ErrorStates hands out.
 */
package app.car

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.error.ErrorType2
import app.errors.ErrorStates
import de.renmeno.mobile.navigationcomponent.RouteError
import de.renmeno.mobile.navigationcomponent.RouteException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.UnknownHostException

/** The error mapping rules: a failure becomes an error type, and the type the words the user reads. */
@RunWith(RobolectricTestRunner::class)
class ErrorStateTest {
    /**
     * getTitle, getMessage and getButtonText resolve their strings against this context, and the
     * texts compared below are the English ones.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aFailureIsMappedToItsTypeAndMessage() {
        val offline = UnknownHostException("api.example").toErrorState()
        assertEquals(ErrorType2.NO_INTERNET_CONNECTION, offline.cause)
        assertEquals("Please check your internet connection.", offline.viewData.getMessage(context))
        assertEquals("Try again", offline.viewData.getButtonText(context))

        // a routing I/O failure reads as offline, the routing failures without a route as no route
        assertEquals(ErrorType2.NO_INTERNET_CONNECTION, RouteException(RouteError.IO_ERROR, "io").toErrorState().cause)
        val noSegment = RouteException(RouteError.NO_SEGMENT, "no segment").toErrorState()
        assertEquals(ErrorType2.NO_SEGMENT_ERROR, noSegment.cause)
        assertEquals("No route could be found.", noSegment.viewData.getMessage(context))
        assertEquals("Destination too far", RouteException(RouteError.TOO_FAR, "far").toErrorState().viewData.getTitle(context))

        // An exception the mapping does not know, such as this IllegalStateException, falls to the
        // GENERIC type.
        val unknown = IllegalStateException("boom").toErrorState()
        assertEquals(ErrorType2.GENERIC, unknown.cause)
        assertEquals("Something went wrong", unknown.viewData.getTitle(context))
    }

    @Test
    fun theScreensStatesFollowTheErrorTypes() {
        assertEquals(ErrorStates.noRoute, ErrorStates.forExceptionCause(ErrorType2.ROUTING_UNKNOWN_ERROR))
        assertEquals("No internet connection", ErrorStates.forExceptionCause(ErrorType2.NO_INTERNET_CONNECTION).getTitle(context))
        // a failed login reads as a network error with an OK button
        val login = ErrorStates.forException(app.errors.ErrorType2.LOGIN)
        assertEquals("Network error", login.getTitle(context))
        assertEquals("OK", login.getButtonText(context))
        // SYNCHRONIZATION has no state of its own and gets the default state.
        assertEquals(ErrorStates.getDefault(), ErrorStates.forException(app.errors.ErrorType2.SYNCHRONIZATION))
    }
}
