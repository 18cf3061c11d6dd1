/*
 * Fakes the car host's connection content provider so a CarConnectionMonitor can run under
 * Robolectric. The provider answers with the companion's type, and hostReports changes that type
 * and sends the connection-updated broadcast. settlesOn polls the monitor's flow until it reports
 * the expected state, since updates arrive asynchronously.
 */
package app.androidauto

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.car.app.connection.CarConnection
import androidx.test.core.app.ApplicationProvider
import autoconnection.AndroidAutoState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone app follows the car host's connection: a projecting head unit connects, leaving it disconnects. */
@RunWith(RobolectricTestRunner::class)
class CarConnectionMonitorTest {
    /** Plays the car host's connection provider, answering the connection type it is set to. */
    class HostConnection : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns a one-row cursor whose CarConnectionState column holds the current
         * type, whatever the URI or arguments.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf(type)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion so the test can change the answer; it is shared by every
             * provider instance.
             */
            var type = CarConnection.CONNECTION_TYPE_NOT_CONNECTED
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun hostReports(type: Int) {
        HostConnection.type = type
        // The broadcast prompts listeners of this action to query the provider again and pick up
        // the new type.
        app.sendBroadcast(Intent("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"))
    }

    private fun CarConnectionMonitor.settlesOn(expected: AndroidAutoState) {
        // Up to 50 tries 20 ms apart, about one second; the final assert shows the last state seen
        // if the expected one never arrives.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runBlocking { observeConnection().first() } == expected) return
            Thread.sleep(20)
        }
        assertEquals(expected, runBlocking { observeConnection().first() })
    }

    @Test
    fun projectionConnectsAndLeavingDisconnects() {
        // The fake is registered under the host authority before the monitor exists, so the
        // monitor's first query reaches it.
        Robolectric.setupContentProvider(HostConnection::class.java, "androidx.car.app.connection")
        // Set before construction, so the first state the monitor can report is CONNECTED.
        HostConnection.type = CarConnection.CONNECTION_TYPE_PROJECTION
        val monitor = CarConnectionMonitor(app)
        monitor.settlesOn(AndroidAutoState.CONNECTED)

        // Switching back to not connected must turn the monitor's state to DISCONNECTED.
        hostReports(CarConnection.CONNECTION_TYPE_NOT_CONNECTED)
        monitor.settlesOn(AndroidAutoState.DISCONNECTED)
    }
}
