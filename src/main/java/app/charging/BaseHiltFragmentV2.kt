package app.charging

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.navigation.ui.PoiMapSheetFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlin.reflect.KClass

/**
 * Hilt base of the charging list sheet: once attached, the sheet is injected through the app
 * graph's fragment component ([ChargingPoiListSheetInjector]), and its view models come from the
 * Hilt factory.
 */
abstract class BaseHiltFragmentV2(layoutId: Int, poiClass: KClass<*>) : PoiMapSheetFragment(layoutId, poiClass),
    GeneratedComponentManagerHolder {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as ChargingPoiListSheetInjector).inject(this as ChargingPoiListSheet)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}

/** Injects the charging list sheet; the app graph's fragment component implements it. */
interface ChargingPoiListSheetInjector {
    fun inject(sheet: ChargingPoiListSheet)
}
