package de.renmeno.mobile.navigation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import de.renmeno.mobile.navigation.ui.onboarding.StartActivity
import org.junit.AfterClass
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command's runner (tools/start.sh; skipped in the test run): starts the backend replacement on the
 * port the bundled endpoint setting names, then starts the app as Android does (AppStartRunner: the key-store
 * stand-in, the manifest provider, the application; then the launcher intent) and walks on as a first-time user taps: accept
 * the terms, skip the intro, choose traffic-data sharing, grant location, skip login. Prints each screen's
 * visible text and saves a PNG of it under the directory the command names.
 */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    /** What the user taps on each screen (view id names), in order. */
    private val taps = mapOf(
        "TosActivity" to listOf("uiOnboardingTosAcceptCheckbox", "uiConfirm"),
        "OnboardingIntroActivity" to listOf("uiSkipButton"),
        "FCDPermissionActivity" to listOf("uiConfirmButton"),
        "RequestPermissionActivity" to listOf("uiGivePermissionButton"),
        "OnboardingLoginActivity" to listOf("uiSkipButton"),
    )

    @Test
    fun start() {
        val out = System.getProperty("start.out")
        assumeTrue("runs from tools/start.sh", out != null)
        val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity::class.java)
        var step = 0
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            intent = nextStartedScreen(app)
            val name = screen.javaClass.simpleName
            val root = screen.window.decorView
            println("screen ${++step}: $name")
            println("  text: " + texts(root).filter { it.isNotBlank() }.joinToString(" | "))
            savePng(root, File(out, "%02d-%s.png".format(step, name)))
            if (intent == null) {
                // The user allows location when the system asks.
                if (name == "RequestPermissionActivity") shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                taps[name]?.forEach { id -> root.findViewById<View>(screen.resources.getIdentifier(id, "id", screen.packageName))?.performClick() }
                intent = nextStartedScreen(app)
            }
            if (intent != null) println("  -> ${intent.component!!.shortClassName}")
        }
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString() + if (v is CompoundButton && v.isChecked) " [x]" else "")
        else -> emptyList()
    }

    private fun savePng(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        private var backend: BackendServer? = null

        @BeforeClass @JvmStatic
        fun startServices() {
            if (System.getProperty("start.out") == null) return
            backend = BackendServer.start(8470)
        }

        @AfterClass @JvmStatic
        fun stopServices() {
            backend?.stop()
        }
    }
}
