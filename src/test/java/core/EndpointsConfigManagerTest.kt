/*
 * Checks which environment EndpointsConfigManager activates from an Environments map, and that the
 * choice persists. A preferred name that exists wins and is saved through EndpointsConfigStore, so
 * a later manager on the same context with no preference restores it. An unknown name falls back
 * to RELEASE, and an empty map throws.
 */
package core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.EndpointsConfigJsonAdapter
import de.renmeno.mobile.core.config.Environments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which endpoint environment the core activates, and that the choice is kept. */
@RunWith(RobolectricTestRunner::class)
class EndpointsConfigManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Builds the store's Moshi with the generated EndpointsConfig adapter registered explicitly,
     * on top of a plain Moshi.
     */
    private val moshi = Moshi.Builder().add(EndpointsConfig::class.java, EndpointsConfigJsonAdapter(Moshi.Builder().build())).build()
    /**
     * ConfigDatabase needs no overrides here; its default members are enough for these tests.
     */
    private val reader = object : ConfigDatabase {}
    private fun env(name: String) = EndpointsConfig(name, mapOf())
    private val environments = Environments(mapOf("test" to env("test"), Environments.RELEASE to env("release")), null)

    @Test
    fun preferredEnvironmentWinsAndIsKeptForTheNextStart() {
        EndpointsConfigManager(EndpointsConfigStore(context, moshi), reader).selectEnvironment(environments, "test")
        // A second manager with a new store on the same context stands for the next app start; it
        // can only know "test" from what the first manager saved.
        val nextStart = EndpointsConfigManager(EndpointsConfigStore(context, moshi), reader)
        nextStart.selectEnvironment(environments, null)
        assertEquals("test", nextStart.getConfig().name)
    }

    @Test
    fun releaseIsTheDefaultAndAnEmptyListIsRefused() {
        val manager = EndpointsConfigManager(EndpointsConfigStore(context, moshi), reader)
        // "unknown" is not a key of the map, so the manager falls back to RELEASE.
        manager.selectEnvironment(environments, "unknown")
        assertEquals("release", manager.getConfig().name)
        // Once release has been chosen on this manager, asking for "test" afterwards does not
        // replace it.
        manager.selectEnvironment(environments, "test")
        assertEquals("release", manager.getConfig().name)
        // With no environments at all there is nothing to fall back to, so selection fails with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            EndpointsConfigManager(EndpointsConfigStore(context, moshi), reader).selectEnvironment(Environments(mapOf(), null), null)
        }
    }
}
