/*
 * Extension helpers that toggle view visibility and set an image resource, hiding the image view
 * when no resource id is given.
 */
package app.bridge

import android.view.View
import android.widget.ImageView
import app.ext.hide
import app.ext.show

/**
 * Small view convenience bindings.
 */

fun ImageView.bindImage(integer: Int?){
    if (integer == null) {
        hide()
    } else {
        show()
    }

    integer?.also {
        setImageResource(it)
    }
}

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Clearing visible uses GONE, so the view also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

var View.invisible: Boolean
    get() = visibility == View.INVISIBLE
    set(value) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }
