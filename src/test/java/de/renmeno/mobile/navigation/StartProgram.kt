package de.renmeno.mobile.navigation

import android.Manifest
import app.routepreview.RoutePreviewScreen
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.OnDoneCallback
import androidx.car.app.Screen
import androidx.car.app.serialization.Bundleable
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.DurationSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import auto.openSession
import de.renmeno.mobile.navigation_auto.service.AutoService
import java.util.concurrent.TimeUnit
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
 * visible text and saves a PNG of it under the directory the command names. Then a car connects: the car
 * session's screens print their templates, from "navigate to" an address to the guidance.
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
        var carShown = false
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
            if (name == "MainActivity" && !carShown) car(app).also { carShown = true }
        }
    }

    /**
     * The car, with the phone set up: app-testing's host binds the car app service (its component from the app's
     * graph) and opens the session with "navigate to" an address, at the device's position; each car screen's
     * template is printed, and the route preview's start begins the guidance.
     */
    private fun car(app: NavigationApplication) {
        val locations = shadowOf(app.getSystemService(LocationManager::class.java)).apply { setLocationEnabled(true) }
        val position = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.40 }
        locations.simulateLocation(position)
        // the consent layer (a page of the consent server, not here) answered: no vendor chosen, as its SDK stores it
        app.getSharedPreferences("cmp_consent", Context.MODE_PRIVATE).edit().putStringSet("vendors", emptySet()).commit()
        val car = TestCarContext.createCarContext(app)
        val screens = car.getCarService(TestScreenManager::class.java)
        car.openSession(Robolectric.setupService(AutoService::class.java), Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:0,0?q=berlin")))
        var step = 0
        fun show(screen: Screen) = println("screen car-${++step}: ${screen.javaClass.simpleName} (${screen.onGetTemplate().javaClass.simpleName})\n  text: " + texts(screen.onGetTemplate()))
        fun waitFor(condition: () -> Boolean) = repeat(300) { if (!condition()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        show(screens.screensPushed.first())
        waitFor { screens.top is RoutePreviewScreen }
        locations.simulateLocation(position) // the route starts at a fresh fix
        waitFor { (screens.top.onGetTemplate() as? RoutePreviewNavigationTemplate)?.itemList != null }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // the map's camera settles: the routes are drawn
        show(screens.top)
        (screens.top.onGetTemplate() as RoutePreviewNavigationTemplate).navigateAction!!.onClickDelegate!!.sendClick(object : OnDoneCallback {
            override fun onSuccess(response: Bundleable?) {}
            override fun onFailure(response: Bundleable) {}
        })
        waitFor { (screens.top.onGetTemplate() as? NavigationTemplate)?.navigationInfo != null }
        show(screens.top)
        car.lifecycleOwner.registry.currentState = Lifecycle.State.DESTROYED
    }

    private fun texts(template: Template): String = when (template) {
        is PlaceListNavigationTemplate -> listOf(template.title?.toString()) + rows(template.itemList)
        is RoutePreviewNavigationTemplate -> listOf(template.title?.toString()) + rows(template.itemList) + template.navigateAction?.title?.toString()
        is NavigationTemplate -> (template.navigationInfo as RoutingInfo).let { listOf(it.currentStep?.cue?.toString(), "${it.currentDistance?.displayDistance} m") }
        is MessageTemplate -> listOf(template.title?.toString(), template.message?.toString()) + template.actions.map { it.title?.toString() }
        else -> listOf(template.toString())
    }.filterNotNull().joinToString(" | ")

    /** Each row's title and texts; a text with distance or duration spans shows their values. */
    private fun rows(list: ItemList?) = list?.items.orEmpty().filterIsInstance<Row>().map { row ->
        (listOfNotNull(row.title) + row.texts).joinToString(", ") { text ->
            text.spans.takeIf { it.isNotEmpty() }?.joinToString(" · ") { span ->
                when (val carSpan = span.carSpan) {
                    is DistanceSpan -> "${carSpan.distance.displayDistance} km"
                    is DurationSpan -> "${(carSpan.durationSeconds + 59) / 60} min"
                    else -> ""
                }
            } ?: text.toString()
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
