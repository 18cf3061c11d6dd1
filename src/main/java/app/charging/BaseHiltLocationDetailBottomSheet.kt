package app.charging

import android.content.Context
import androidx.core.widget.NestedScrollView
import app.navigation.ui.DeeplinkBottomSheetFragment
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel

/**
 * Hilt base of the charging station detail sheet: a location detail sheet on [VM], injected through
 * the app graph's fragment component ([ChargingPoiDetailInjector]) once attached; the subclass
 * hands in its scroll view and reaches the sheet's behavior.
 */
abstract class BaseHiltLocationDetailBottomSheet<VM : KnownLocationDetailViewModel<*>>(layoutId: Int) :
    DeeplinkBottomSheetFragment(layoutId), HiltSheet {
    override val sheetInjection = SheetInjection(this)

    abstract override val viewModel: VM

    abstract fun provideScrollView(): NestedScrollView

    override val scrollView: NestedScrollView? get() = provideScrollView()

    fun getBottomSheetBehavior() = sheetBehavior

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sheetInjection.once { (it as ChargingPoiDetailInjector).inject(this as ChargingPoiDetailBottomSheet) }
    }
}

/** Injects the charging station detail sheet; the app graph's fragment component implements it. */
interface ChargingPoiDetailInjector {
    fun inject(sheet: ChargingPoiDetailBottomSheet)
}
