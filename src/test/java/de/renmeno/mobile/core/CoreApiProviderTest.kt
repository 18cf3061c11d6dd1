package de.renmeno.mobile.core

import android.app.Activity
import app.di3.ConfigDefaults
import core.CoreConfiguration
import core.CoreSettings
import de.renmeno.mobile.navigation.NavigationAppProvider
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The core provider builds the object graph before the app starts and hands its services out. */
@RunWith(RobolectricTestRunner::class)
class CoreApiProviderTest {

    @Test
    fun providerSetsUpCoreServices() {
        val provider = Robolectric.setupContentProvider(NavigationAppProvider::class.java)
        val services = CoreApiProvider.getInstance()
        assertSame(provider, services)
        assertNotNull(RxJavaPlugins.getErrorHandler()) // the app's uncaught-error handler

        // the app's Moshi, with its own String adapter that unescapes
        assertEquals("a\nb", services.moshi.adapter(String::class.java).fromJson("\"a\\\\nb\""))
        // the credentials the provider built take the configured values
        assertEquals(ConfigDefaults.clientId, services.credentialsProvider.getClientId())
        assertEquals(ConfigDefaults.storageKey, services.credentialsProvider.getStorageKey())
        assertSame(services.configManager, (services as CoreApiProvider).configManager)

        // the activity callbacks reach the topmost-activity detector (the app configures the core first)
        if (runCatching { CoreSettings.checkConfigured() }.isFailure)
            CoreConfiguration("ws://localhost/", "navigation", "navigation.zip", "app_user", "http://localhost/").configureCore()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, services.topmostActivityDetector.activity)
    }
}
