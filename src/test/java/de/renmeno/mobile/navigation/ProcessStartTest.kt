package de.renmeno.mobile.navigation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import de.renmeno.mobile.core.CoreApiProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

/** Process start as on a device: the core provider named in the manifest is up before the app's code runs. */
@RunWith(AppStartRunner::class)
class ProcessStartTest {
    @Test
    fun manifestProviderBuildsTheCoreGraphForThisProcess() {
        val provider = CoreApiProvider.getInstance() as NavigationAppProvider
        assertSame(ApplicationProvider.getApplicationContext<Context>(), provider.context!!.applicationContext)
    }
}
