package de.renmeno.coreui.coachmarks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.CoachmarkBinding
import app.di3.ColorResources as AppColor
import app.di3.LayoutIds
import app.coachmark.MapLayerOption
import app.ext.activityExtra
import app.ext.finishWithoutAnimation
import app.ext.putTypedExtras
import app.ext.setStatusBarColor2
import app.ext.setupStatusBar
import app.injection.InjectedActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CoachmarkActivity : InjectedActivity(LayoutIds.activity_coachmark) {

    companion object Launcher {

        fun start(activity: Activity, coachmarks: List<MapLayerOption>) {
            val intent = Intent(activity, CoachmarkActivity::class.java)
            intent.putTypedExtras(
                "COACHMARKS_EXTRA" to coachmarks
            )
            // Opens without a transition; closing uses finishWithoutAnimation to match.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
    }

    /**
     * Defaults to an empty list, which shows the dark overlay with no cut-outs or views.
     */
    private val coachmarksDelegate =
        activityExtra("COACHMARKS_EXTRA", listOf<MapLayerOption>())
    var coachmarks by coachmarksDelegate

    private lateinit var binding: CoachmarkBinding

    // Coachmark lists received through new intents, shown one after another once the current ones are dismissed.
    private val pendingCoachmarks = ArrayList<List<MapLayerOption>>()

    // The views for the coachmarks, that live in the overlay container.
    private val addedViews = ArrayList<View>()

    private val disposables = CompositeDisposable()

    /**
     * The overlay path is rebuilt before the views, so the cut-outs and views always come from the
     * same coachmarks list.
     */
    private fun updateUi() {
        // Bind the coachmarks to the overlay view. It will create the `Path` that will cut out the clear areas.
        bindCoachmarks()
        // Rebuild the views for the coachmarks.
        rebuildViews()
    }

    private fun bindCoachmarks() {
        binding.overlay.coachmarks = coachmarks
    }

    private fun rebuildViews() {
        // Remove the added views before adding new ones.
        addedViews.forEach { binding.container.removeView(it) }

        coachmarks.forEach { coachmark ->

            // Ask the coachmark to build its own view and layout params.
            val pair = coachmark.createLayer(this)

            // Add it to the container and store for the next rebuild call.
            binding.container.addView(pair.first, pair.second)
            addedViews.add(pair.first)
        }
    }

    private fun onOverlayClicked(view: View) {
        showNextCoachmark()
    }

    private fun showNextCoachmark() {
        if (pendingCoachmarks.isEmpty()) {
            finishWithoutAnimation()
        } else {
            // Queued lists are shown oldest first; when the queue is empty the activity finishes.
            coachmarks = pendingCoachmarks.removeAt(0)
            updateUi()
        }
    }

    override fun onBackPressed() {
        // Back advances the queue the same way an overlay tap does; the default handling would
        // finish before the queued coachmarks are shown.
        showNextCoachmark()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoachmarkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        disposables.add(setupStatusBar().subscribe())
        setStatusBarColor2(ContextCompat.getColor(this, AppColor.transparent))

        updateUi()

        binding.container.setOnClickListener { onOverlayClicked(it) }
    }

    override fun onDestroy() {
        // Disposed before super so subscriptions end while the activity is still alive.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // Lists arriving while this activity is open are queued, not shown at once. A missing
        // extra or a value that is not a List is ignored.
        val newCoachmarks = intent?.extras?.get("COACHMARKS_EXTRA") as? List<MapLayerOption>
        if (newCoachmarks != null) {
            pendingCoachmarks.add(newCoachmarks)
        }
        super.onNewIntent(intent)
    }

}
