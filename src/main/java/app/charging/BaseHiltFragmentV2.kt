package app.charging

import android.content.Context
import app.navigation.ui.PoiMapSheetFragment
import kotlin.reflect.KClass

/**
 * Hilt base of the charging list sheet: once attached, the sheet is injected through the app
 * graph's fragment component ([ChargingPoiListSheetInjector]).
 */
abstract class BaseHiltFragmentV2(layoutId: Int, poiClass: KClass<*>) : PoiMapSheetFragment(layoutId, poiClass), HiltSheet {
    override val sheetInjection = SheetInjection(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sheetInjection.once { (it as ChargingPoiListSheetInjector).inject(this as ChargingPoiListSheet) }
    }
}

/** Injects the charging list sheet; the app graph's fragment component implements it. */
interface ChargingPoiListSheetInjector {
    fun inject(sheet: ChargingPoiListSheet)
}
