/*
 * A LinearLayout that inflates the navigation-button binding into itself when it is constructed;
 * its model property reads null and drops any value written to it.
 */
package app.bridge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.NavigationButtonViewBinding

class ModelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: NavigationButtonViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToParent true adds the inflated views as children of this
        // layout, so no addView call is needed.
        binding = NavigationButtonViewBinding.inflate(inflater, this, true)
    }

    // The model is not bound to the view.
    var model: AppComponentBuilder?
        get() {
            return null
        }
        set(value) {
        }
}
