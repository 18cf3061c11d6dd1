package de.renmeno.mobile.navigation.base.binding

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * Returns the root view set by setContentView; call only after that, when the content frame has a
 * child.
 */
fun AppCompatActivity.getContentView(): View {
    val rootView = findViewById<ViewGroup>(android.R.id.content)!!
    return rootView.getChildAt(0)
}

/** The same, in the form the binding delegates call it: `getContentView(activity)`. */
@JvmName("contentViewOf")
fun getContentView(activity: AppCompatActivity): View = activity.getContentView()
