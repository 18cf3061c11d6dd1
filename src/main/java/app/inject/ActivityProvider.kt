/*
 * Narrows a plain Activity to AppCompatActivity or MainActivity and hands out an
 * AppCompatActivity's lifecycle; it keeps no state, so its methods can be called in any order.
 */
package app.inject

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import de.renmeno.mobile.navigation.MainActivity

class ActivityProvider(
) {
    /**
     * Returns the same instance when it already is an AppCompatActivity; for any other activity,
     * error() throws IllegalStateException.
     */
    fun asAppCompatActivity(activity: Activity): AppCompatActivity {
        return when (activity) {
            is AppCompatActivity -> activity
            else -> error("all activities must extend AppCompatActivity")
        }
    }

    fun lifecycleOf(activity: AppCompatActivity): Lifecycle {
        return activity.lifecycle
    }

    /**
     * Uses the same check as asAppCompatActivity, but only MainActivity passes.
     */
    fun asMainActivity(activity: Activity): MainActivity {
        return when (activity) {
            is MainActivity -> activity
            else -> error("activity must be MainActivity to be injected properly")
        }
    }

}
