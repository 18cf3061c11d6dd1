/*
 * Decides whether the consent layer must be shown and turns the outcome into a ConsentsState. The
 * essentials flag comes from ConsentStorage and setup goes through ConsentInitializer.
 * ConsentLayerRenderer draws the layer and receives the a_2 field, so initialize() is expected to
 * run before showLayerIfNeeded.
 */
package de.renmeno.mobile.core.consent.business

import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver

import c.d.a.a_2

import common.android.util.extensions.logi

import de.renmeno.mobile.core.consent.ui.ConsentLayerRenderer
import de.renmeno.mobile.core.model.consent.ConsentsState

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class ConsentManager : LifecycleObserver {

    private var usercentrics: a_2? = null

    private lateinit var usercentricsViewRenderer: ConsentLayerRenderer

    private lateinit var consentStorage: ConsentStorage

    private lateinit var initializer: ConsentInitializer

    fun hasAcceptedEssentials(): Single<Boolean> {
        // Delegates straight to the storage, so each call reads the current flag instead of a
        // cached copy.
        return consentStorage.hasAcceptedEssentials()
    }

    fun initialize(): Completable {
        // The initializer runs only while usercentrics is null. Otherwise Completable.complete() is returned
        // without initializing.
        if (usercentrics == null) {
            return initializer.initialize(true)
        }
        return Completable.complete()
    }

    /**
     * Zeigt den Consent Layer, wenn die essentiellen Consents noch nicht akzeptiert wurden oder [forceShow] gesetzt ist
     */
    fun showLayerIfNeeded(viewParent: ViewGroup, forceShow: Boolean): Single<ConsentsState> {
        // With the flag true and forceShow false, nothing is rendered. Otherwise the layer is
        // shown, and once the renderer completes the flag is read again, so the state reflects the
        // user's choice in the layer.
        val handleResponse: (Boolean) -> Single<ConsentsState> = {
            if (it && !forceShow) {
                Single.just(ConsentsState.SHOWING_NOT_NEEDED)
            } else {
                usercentricsViewRenderer.showLayer(viewParent, usercentrics!!)
                        .toSingle { hasAcceptedEssentials().blockingGet() }
                        .map { accepted ->
                            logi("User accepted consents $accepted")
                            if (accepted) {
                                ConsentsState.ACCEPTED_ESSENTIALS
                            } else {
                                ConsentsState.NOT_ACCEPTED_ESSENTIALS
                            }
                        }
            }
        }
        // The first storage read picks the branch, and an error from that read skips the layer and
        // ends up in the returned Single.
        return hasAcceptedEssentials().flatMap(Function(handleResponse))
    }

    companion object

}
