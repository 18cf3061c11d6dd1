package de.renmeno.mobile.navigation

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.security.Provider
import java.security.Security
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts the app as Android does: the manifest's content providers (NavigationAppProvider, which
 * builds the core graph) are created before Application.onCreate. Robolectric leaves them out
 * unless its environment is told to install them.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        installProviders(sandbox, true)
        // Each test is a new process start: the core's once-per-process configuration starts unset.
        val settings = sandbox.robolectricClassLoader.loadClass("core.CoreSettings")
        (settings.getMethod("getConfigured").invoke(settings.getField("INSTANCE").get(null)) as AtomicBoolean).set(false)
        // and the view-model factory that lifecycle keeps once per process is made anew with this start's application
        sandbox.robolectricClassLoader.loadClass("androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory").getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // The device's key store, which the platform installs before any app code runs.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(sandbox.robolectricClassLoader.loadClass("keystore.AndroidKeyStoreStandIn").getConstructor().newInstance() as Provider)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        installProviders(getSandbox(method), false) // the sandbox is shared with other test classes
    }

    private fun installProviders(sandbox: Sandbox, install: Boolean) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, install)
    }
}

/** The next screen the app starts, waiting for work the screens hand to background threads. */
fun nextStartedScreen(app: Application): Intent? {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        shadowOf(app).nextStartedActivity?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** [value] once it is non-null, idling the main looper (and background work) for up to ten seconds. */
fun <T> waitFor(value: () -> T?): T {
    repeat(400) {
        ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS)
        value()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** Idles the main looper (with pauses for background work) until [done], for a thousand turns (ten seconds or more) at most. */
fun idleUntil(done: () -> Boolean) {
    for (i in 0..1000) if (!done()) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
}

/** The user grants the location and stands at [latitude], [longitude] (the device's last known fix). */
fun standAt(app: Application, latitude: Double, longitude: Double) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
        Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude })
}

/** The exceptions that the main thread leaves uncaught while [block] runs: on a device each one stops the app. */
fun uncaughtDuring(block: () -> Any?): List<Throwable> {
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    val uncaught = mutableListOf<Throwable>()
    thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
    try { block() } finally { thread.uncaughtExceptionHandler = handler }
    return uncaught
}

/** The texts of the text views in [this] view and below it, in layout order. */
fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }.orEmpty()
