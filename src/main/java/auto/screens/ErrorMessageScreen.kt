package auto.screens

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import app.camera.AutoGestureHandler
import app.di.InstanceProvider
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
     * These are lateinit, so configure must run before m() builds the template. Otherwise reading
     * them throws UninitializedPropertyAccessException.
     */
    private lateinit var title: TextHolder
    private lateinit var message: TextHolder
    private lateinit var positiveButtonText: TextHolder
    private var negativeButtonText: TextHolder? = null

    private var positiveAction: ((ErrorMessageScreen) -> Unit)? = null
    private var negativeAction: ((ErrorMessageScreen) -> Unit)? = null

    private var icon: CarIcon? = null

    /**
     * Each read of this property performs the click: it runs the configured action with this
     * screen, or calls h().i() when no action is set.
     */
    private val onPositiveClick: Unit
        get() {
            if (positiveAction != null) {
                positiveAction?.invoke(this)
            } else {
                h().i()
            }
        }

    private val onNegativeClick: Unit
        get() {
            if (negativeAction != null) {
                negativeAction?.invoke(this)
            } else {
                h().i()
            }
        }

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

    override fun m(): Template {
        val builder = MessageTemplate.Builder(message.resolve(carContext))
            .d(title.resolve(carContext))
        icon?.let { builder.setIcon(it) }
        // The negative button is added only when its text is non-null, and always before the
        // positive one.
        if (negativeButtonText != null) {
            val negativeAction: Action = Action.Builder().setTitle(negativeButtonText!!.resolve(carContext))
                .setOnClickListener { onNegativeClick }
                .build()
            builder.a(negativeAction)
        }
        // The positive button is always added, even when positiveAction is null, in which case it
        // falls back to h().i().
        val positiveAction: Action = Action.Builder().setTitle(positiveButtonText.resolve(carContext))
            .setOnClickListener { onPositiveClick }
            .build()
        builder.a(positiveAction)
        return builder.build()
    }
}
