package de.renmeno.coreui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * A checkable button of a toggle group that a click checks but never unchecks: the checked button
 * stays checked until another one of its group is picked.
 */
class NoToggleMaterialButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    override fun toggle() {
        if (!isChecked) super.toggle()
    }
}
