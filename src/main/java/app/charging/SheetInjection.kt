package app.charging

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** A sheet's Hilt component, reached through its activity's; [once] injects the sheet on its first attach. */
class SheetInjection(fragment: Fragment) {
    val componentManager by lazy { FragmentComponentManager(fragment) }
    private var injected = false

    fun once(inject: (component: Any) -> Unit) {
        if (!injected) {
            injected = true
            inject(componentManager.generatedComponent())
        }
    }
}

/** A Hilt sheet: its component manager is its [SheetInjection]'s. */
interface HiltSheet : GeneratedComponentManagerHolder {
    val sheetInjection: SheetInjection

    override fun componentManager(): FragmentComponentManager = sheetInjection.componentManager

    override fun generatedComponent(): Any = sheetInjection.componentManager.generatedComponent()
}
