package extensions

import android.view.View

/** The top of this view within [ancestor], or null while it is not laid out inside it. */
fun View.offsetWithin(ancestor: View): Int? {
    var top = 0
    var view: View = this
    while (view !== ancestor) {
        top += view.top
        view = view.parent as? View ?: return null
    }
    return top.takeIf { isLaidOut }
}
