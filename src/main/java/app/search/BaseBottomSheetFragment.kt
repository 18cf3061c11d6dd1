package app.search

import android.content.Context
import androidx.annotation.LayoutRes
import dagger.hilt.android.internal.managers.FragmentComponentManager
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment

/**
 * Base of the search sheet: the host screen's fragment component injects it once, when it is
 * first attached.
 */
abstract class BaseBottomSheetFragment(@LayoutRes layout: Int) : BottomSheetFragment(layout) {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (FragmentComponentManager(this).generatedComponent() as SearchFragmentInjector)
                .injectSearchFragment(this as SearchBottomSheetFragment)
        }
    }

    override fun setupSheet() {
    }
}

/** What the fragment component of the map screen does for the search sheet. */
interface SearchFragmentInjector {
    fun injectSearchFragment(fragment: SearchBottomSheetFragment)
}
