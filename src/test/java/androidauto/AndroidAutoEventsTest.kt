package androidauto

import androidauto2.AndroidAutoEventReporter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import navigation.NavigationEvent
import navigation.NavigationEventStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The car asks the phone app to open a setting: the phone gets the request until it has handled it. */
class AndroidAutoEventsTest {
    @Test
    fun carRequestReachesThePhoneUntilHandled() = runBlocking {
        val store = NavigationEventStore()
        val phone = AndroidAutoEventFlow(store)
        AndroidAutoEventReporter(store).publish(NavigationEvent.OpenLocationServiceSettings())

        assertEquals(NavigationEvent.OpenLocationServiceSettings(), phone.events().first())
        store.markHandled()
        assertNull(withTimeoutOrNull(200) { phone.events().first() })
    }
}
