/*
 * Shows a tappable row with a title, an icon and the currently selected option, and opens an
 * action sheet of options when tapped. bindSelectionItems fills the current-setting text from the
 * first item marked selected and wires the tap. A choice made in the sheet updates that text and
 * then reaches selectionCallback. Title, icon and dialog texts are read from XML attributes once
 * in init.
 */
package de.renmeno.mobile.navigation.ui.shared

import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetSelectorItem
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.ui.binding.QuickSelectionItemBinding
import app.ext.setImage
import de.renmeno.mobile.navigation.R.styleable as Styleable
import ui.text.bindText

class QuickSelectionItemView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs) {
  private val binding = QuickSelectionItemBinding.inflate(LayoutInflater.from(context), this, true)

  private var title: String? = null
    set(value) {
      binding.title.text = value
      field = value
    }

  private var icon: Drawable? = null
    set(value) {
      binding.icon.setImage(value)
      field = value
    }

  private var dialogTitle: String? = null
  private var dialogDescription: String? = null

  var selectionCallback : ((ActionSheetSelectorItem) -> Unit)? = null
  var onClickCallback : (() -> Unit)? = null

  private fun notifySelection(item : ActionSheetSelectorItem) {
    updateSelection(item)
    selectionCallback?.invoke(item)
  }

  private fun updateSelection(item : ActionSheetSelectorItem) {
    binding.currentSetting.bindText(item.text)
  }

  private fun showSelectionSheet(selectionItems: List<ActionSheetSelectorItem>, fragmentManager: FragmentManager, view : View) {
    // onClickCallback runs on every tap, before the sheet is created.
    onClickCallback?.invoke()
    val sheetFragment = ActionSheetFragment.create(
        selectionItems,
        dialogTitle ?: title,
        dialogDescription,
        { notifySelection(it as ActionSheetSelectorItem) })
    sheetFragment.show(fragmentManager, "bottomSheet")
  }

  fun bindSelectionItems(fragmentManager: FragmentManager, selectionItems: List<ActionSheetSelectorItem>){
    // If no item is selected, the current text is left as it was.
    selectionItems.firstOrNull { it.selected }?.let { item ->
      binding.currentSetting.bindText(item.text)
    }

    // Calling bindSelectionItems again replaces this listener, so the next tap uses the latest
    // list and fragment manager.
    binding.itemContainer.setOnClickListener{ showSelectionSheet(selectionItems, fragmentManager, it) }
  }

  init {
    if (attrs != null) {
      val a = context.obtainStyledAttributes(attrs, Styleable.QuickSelectionItemView)
      title = a.getString(Styleable.QuickSelectionItemView_title)
      icon = a.getDrawable(Styleable.QuickSelectionItemView_icon)

      dialogTitle = a.getString(Styleable.QuickSelectionItemView_dialogTitle)
      dialogDescription = a.getString(Styleable.QuickSelectionItemView_dialogDescription)
      a.recycle()
    }
  }
}
