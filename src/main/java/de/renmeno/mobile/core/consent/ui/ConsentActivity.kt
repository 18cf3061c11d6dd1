/*
 * Hosts the consent screen. On creation it initializes the ConsentManager, shows the consent layer
 * in the ConstraintLayout with id uiConsentParent, and turns the resulting state into an activity
 * result. One Disposable holds the chain; onCreate replaces it and onDestroy releases it.
 */
package de.renmeno.mobile.core.consent.ui

import android.app.Activity
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import common.android.ui.BaseActivity
import common.android.util.extensions.loge
import common.android.util.extensions.logw

import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.core.consent.business.ConsentManager
import de.renmeno.mobile.core.model.consent.ConsentsState

import io.reactivex.functions.Function

import io.reactivex.disposables.Disposables

/**
 * Activity welche den Consent Screen anzeigt.
 *
 * Bei einem Fehler während der Initialisierung beendet sich diese Activity mit [Activity.RESULT_CANCELED].
 *
 * Diese Activity nutzt intern den [ConsentManager]
 */
class ConsentActivity : BaseActivity(R.layout.con_activity_consent) {

    /**
     * Must be assigned before onCreate runs, because onCreate uses it right after super.onCreate.
     */
    lateinit var consentManager: ConsentManager

    /**
     * Starts out disposed, so the dispose call in onCreate has no effect on the first run.
     */
    private var disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposable.dispose()
        // toSingleDefault(false) only turns completion into a value that flatMap can chain on, and
        // the false is ignored. Passing forceShow true renders the layer whatever the stored flag
        // says.
        disposable = consentManager.initialize()
                .toSingleDefault(false)
                .flatMap(Function { _: Boolean -> consentManager.showLayerIfNeeded(findViewById<ConstraintLayout>(R.id.uiConsentParent), true) })
                .subscribe({ state: ConsentsState? ->
                    logw("Consents state $state")
                    // A null state matches no branch and leaves the result and the activity
                    // untouched.
                    when (state) {
                        ConsentsState.ACCEPTED_ESSENTIALS, ConsentsState.SHOWING_NOT_NEEDED -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        // Only the result is set here, and the activity stays open with the layer.
                        ConsentsState.NOT_ACCEPTED_ESSENTIALS -> {
                            setResult(Activity.RESULT_CANCELED)
                        }
                    }
                }, { e: Throwable ->
                    loge("Error while initialize", e)
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                })

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }
}
