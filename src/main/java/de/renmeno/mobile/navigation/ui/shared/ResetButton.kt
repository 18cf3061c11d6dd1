/*
 * Button that animates out below when hidden and back in from below when shown, forwarding taps to
 * the onClick lambda.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ResetButtonBinding
import app.common.animateHideBelow
import app.common.animateShowFromBelow
import androidx.core.view.isVisible

class ResetButton(context: Context, attributeSet: AttributeSet):
  FrameLayout(context, attributeSet) {
  private val binding = ResetButtonBinding.inflate(LayoutInflater.from(context), this, true)

  var onClick: (() -> Unit)? = null

  fun setVisibility(visible: Boolean) {
    // It animates only on an actual change of visibility, so repeated calls with the same value do
    // nothing.
    if (this.isVisible && !visible) {
      this.animateHideBelow()
    }
    else if (!this.isVisible && visible) {
      this.animateShowFromBelow()
    }
  }

  init {
    binding.resetButtonParent.setOnClickListener(::onButtonClicked)
  }

  private fun onButtonClicked(view: View) {
    onClick?.invoke()
  }
}
