/*
 * Hosts the update screen and sets up Hilt's activity component by hand. The component is built
 * lazily and requested as soon as a context is available. start launches the screen with the given
 * UpdateState under the "STATE" extra.
 */
package update.ui

import android.content.Context
import android.content.Intent
import app.di3.LayoutIds
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityUpdateBinding
import ui.BaseActivity

internal open class UpdateActivity : BaseActivity(LayoutIds.activity_update), GeneratedComponentManager<Any> {

    private val viewBinding by ActivityViewBindingProperty { activity -> ActivityUpdateBinding.bind(getContentView(activity)) }

    // The activity component injects the base (tracking, deep links, login) once a context is available.
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener { generatedComponent() }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    companion object {

        fun start(context: Context, updateState: UpdateState) {
            val intent = Intent(context, UpdateActivity::class.java)
            // NEW_TASK lets a context that is not an activity start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // CLEAR_TASK removes the task's existing activities, so this screen stands alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("STATE", updateState)
            context.startActivity(intent)
        }
    }
}
