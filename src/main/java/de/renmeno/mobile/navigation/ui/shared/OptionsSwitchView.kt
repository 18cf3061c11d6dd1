/*
 * Wraps a labelled switch row with an optional icon, a description and a status line that shows
 * one of two texts depending on the switch state. Values come from XML attributes in init and can
 * be changed later through title, description, isChecked and setIcon. User toggles reach
 * onCheckedChange through the listener attached by attachListener. The isChecked setter detaches
 * that listener around its own change and reports the change itself, so each change produces one
 * callback. The second callback argument is true on the listener path and false on the setter
 * path.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.OptionsSwitchBinding
import app.common.hide
import app.common.setVisible
import app.common.show
import app.ext.setImageRes
import app.ext.setTextColorRes
import app.ext.setVisible as setViewVisible
import app.di3.ColorResources
import app.di3.OpeningHoursStyleable as Styleable

class OptionsSwitchView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs) {

  private val binding: OptionsSwitchBinding = OptionsSwitchBinding.inflate(
    LayoutInflater.from(context), this, true)

  var title: String
    get() = binding.switchText.text.toString()
    set(value) {
      binding.switchText.text = value
    }

  private var checkedInfo: String? = null
  private var uncheckedInfo: String? = null

  var description: String? = null
    set(value) {
      // A null description hides the text view; an empty string keeps it visible with no text.
      binding.descriptionText.setVisible(value != null)
      binding.descriptionText.text = value
      field = value
    }

  private fun clearListener() =
    binding.switchControl.setOnCheckedChangeListener(null)

  private fun attachListener() =
    binding.switchControl.setOnCheckedChangeListener { buttonView, isChecked ->
      onCheckedChanged(buttonView, isChecked)
    }

  var onCheckedChange: ((checked: Boolean, programatically: Boolean) -> Unit)? =
    null

  private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    setCheckedStatusText(isChecked)

    onCheckedChange?.invoke(isChecked, true)
  }

  private fun setCheckedStatusText(isChecked: Boolean) {
    binding.switchStatusText.text =
      if (isChecked) checkedInfo else uncheckedInfo
  }

  var isChecked: Boolean
    get() = binding.switchControl.isChecked
    set(value) {
      // Detaching first keeps the switch's own listener from also running, so onCheckedChange
      // fires once per set rather than twice.
      clearListener()
      binding.switchControl.isChecked = value
      setCheckedStatusText(value)
      attachListener()

      onCheckedChange?.invoke(value, false)
    }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    binding.switchControl.isEnabled = enabled
    // Disabled rows dim only the title by switching to the tertiary on-surface color; the icon and
    // status text keep their colors.
    val color = if (enabled) ColorResources.color_on_surface
    else ColorResources.color_on_surface_tertiary
    binding.switchText.setTextColorRes(color)
  }

  fun setIcon(iconRes: Int?) {
    if (iconRes != null) {
      binding.switchIcon.show()
      binding.switchIcon.setImageRes(iconRes)
    } else {
      binding.switchIcon.hide()
    }
  }

  init {
    if (attrs != null) {
      // Load attributes
      val a = context.obtainStyledAttributes(
        attrs,
        Styleable.OptionsSwitchView
      )
      a.getString(Styleable.OptionsSwitchView_title)?.let {
        title = it
      }

      description = a.getString(Styleable.OptionsSwitchView_description)
      // -1 is the default when no icon attribute is given; only positive ids count as an icon, and
      // anything else hides it.
      val iconId = a.getResourceId(Styleable.OptionsSwitchView_icon, -1)
      setIcon(if (iconId > 0) iconId else null)

      checkedInfo = a.getString(Styleable.OptionsSwitchView_checked_info)
      uncheckedInfo = a.getString(Styleable.OptionsSwitchView_unchecked_info)
      // The status line stays shown if at least one of the two texts is non-empty.
      binding.switchStatusText.setViewVisible(
        !(checkedInfo.isNullOrEmpty() && uncheckedInfo.isNullOrEmpty()))

      val checked = a.getBoolean(Styleable.OptionsSwitchView_checked, false)

      // This runs before attachListener, so the initial state reaches neither onCheckedChange nor
      // the status text.
      binding.switchControl.isChecked = checked

      a.recycle()
    }
    attachListener()
  }

}
