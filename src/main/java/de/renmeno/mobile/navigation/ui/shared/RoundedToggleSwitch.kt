/*
 * Toggle group with single, required selection that builds one button per tab. setTabs rebuilds
 * the buttons and the checked listener, using each tab's value as its button id. Checking a
 * button, whether by a tap or by setSelectedTab, goes through that listener to onSelected.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import com.google.android.material.button.MaterialButtonToggleGroup
import de.renmeno.coreui.NoToggleMaterialButton
import app.di3.LayoutIds

class RoundedToggleSwitch(context: Context, attrs: AttributeSet?) :
  MaterialButtonToggleGroup(context, attrs) {
  init {
    isSelectionRequired = true
    isSingleSelection = true
  }

  fun setSelectedTab(tab: ValueSource) {
    children.firstOrNull { it.id == tab.value }?.let {
      (it as? NoToggleMaterialButton)?.isChecked = true
    }
  }

  private fun <T : ValueSource> onTabClicked(
    onTabClick: ((tab: T) -> Unit)?, tab: T, view:
    View
  ) {
    onTabClick?.invoke(tab)
    super.performClick()
  }

  private fun <T : ValueSource> executeTabSelection(
    valueSourceWithId: List<T>,
    onSelected: (tab: T) -> Unit,
    group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean
  ) {
    // Single selection also reports the previous button being unchecked; those calls are ignored
    // so onSelected sees only the newly checked tab.
    if (!isChecked) {
      return
    }
    val tab = valueSourceWithId.find { it.value == checkedId }
    tab?.let { onSelected(it) }
  }

  fun <T : ValueSource> setTabs(
    valueSourceWithId: List<T>,
    onSelected: (tab: T) -> Unit,
    onTabClick: ((tab: T) -> Unit)? = null
  ) {
    removeAllViews()
    // Clearing first drops the listener from an earlier setTabs call, so old onSelected lambdas
    // stop firing.
    clearOnButtonCheckedListeners()
    addOnButtonCheckedListener { group, checkedId, isChecked ->
      executeTabSelection(
        valueSourceWithId,
        onSelected,
        group,
        checkedId,
        isChecked
      )
    }

    valueSourceWithId.forEach { tab ->
      val roundedTabView = LayoutInflater.from(context)
        .inflate(LayoutIds.element_rounded_tab, this, false) as NoToggleMaterialButton
      if (tab is ValueSourceWithId) {
        roundedTabView.text = context.getString(tab.id)
      }
      // The tab value doubles as the view id, which is how setSelectedTab and executeTabSelection
      // find the tab again; find returns the first tab with a matching value.
      roundedTabView.id = tab.value
      roundedTabView.setOnClickListener {
        onTabClicked(onTabClick, tab, it)
      }
      addView(roundedTabView)
    }
  }
}
