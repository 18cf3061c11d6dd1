/*
 * Shows a car-screen message with a title, an optional icon, an optional negative button and a
 * positive button that is always present. A caller first calls configure to store the texts, icon
 * and click callbacks, and onGetTemplate then resolves the texts against carContext and builds a
 * MessageTemplate from them. Each button's listener reads a property whose getter runs the stored
 * callback with this screen, or pops the screen when no callback is set.
 */
package auto.screens

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import app.camera.AutoGestureHandler
import provider.InstanceProvider
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import ui.text.TextHolder

class ErrorMessageScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {
    /**
     * These are lateinit, so configure must run before onGetTemplate() builds the template. Otherwise reading
     * them throws UninitializedPropertyAccessException.
     */
    private lateinit var title: TextHolder
    private lateinit var message: TextHolder
    private lateinit var positiveButtonText: TextHolder
    /**
     * When this is null, onGetTemplate builds no negative button, so negativeAction can never be
     * triggered.
     */
    private var negativeButtonText: TextHolder? = null

    private var positiveAction: ((ErrorMessageScreen) -> Unit)? = null
    private var negativeAction: ((ErrorMessageScreen) -> Unit)? = null

    private var icon: CarIcon? = null

    /**
     * Each read of this property performs the click: it runs the configured action with this
     * screen, or calls screenManager.pop() when no action is set.
     */
    private val onPositiveClick: Unit
        get() {
            if (positiveAction != null) {
                positiveAction?.invoke(this)
            } else {
                screenManager.pop()
            }
        }

    /**
     * Works like onPositiveClick for the negative button: each read runs negativeAction, or pops
     * the screen when none is set.
     */
    private val onNegativeClick: Unit
        get() {
            if (negativeAction != null) {
                negativeAction?.invoke(this)
            } else {
                screenManager.pop()
            }
        }

    /**
     * This only stores values; they are read when onGetTemplate runs, so a call made after a build
     * shows up only in the next build.
     */
    fun configure(
        title: TextHolder, message: TextHolder, positiveButtonText: TextHolder,
        negativeButtonText: TextHolder?, icon: CarIcon?, positiveAction: ((ErrorMessageScreen) -> Unit)?,
        negativeAction: ((ErrorMessageScreen) -> Unit)?
    ) {
        this.title = title
        this.message = message
        this.positiveButtonText = positiveButtonText
        this.negativeButtonText = negativeButtonText
        this.positiveAction = positiveAction
        this.negativeAction = negativeAction
        this.icon = icon
    }

    /**
     * The negative action is added before the positive one, so the template receives the actions
     * in that order.
     */
    override fun onGetTemplate(): Template {
        val builder = MessageTemplate.Builder(message.resolveText(carContext))
            .setTitle(title.resolveText(carContext))
        icon?.let { builder.setIcon(it) }
        if (negativeButtonText != null) {
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check above.
            val negativeAction: Action = Action.Builder().setTitle(negativeButtonText!!.resolveText(carContext))
                .setOnClickListener { onNegativeClick }
                .build()
            builder.addAction(negativeAction)
        }
        // The positive button is always added, even when positiveAction is null, in which case it
        // falls back to screenManager.pop().
        val positiveAction: Action = Action.Builder().setTitle(positiveButtonText.resolveText(carContext))
            .setOnClickListener { onPositiveClick }
            .build()
        builder.addAction(positiveAction)
        return builder.build()
    }
}
