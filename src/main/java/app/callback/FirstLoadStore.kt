/*
 * Keeps a one-time dismissal flag in shared preferences: isDismissed reads false until dismiss
 * writes true, saving it synchronously with commit.
 */
package app.callback

import android.content.SharedPreferences

class FirstLoadStore(private val sharedPreferences: SharedPreferences) : ActionListener {

    override fun isDismissed() = sharedPreferences.getBoolean(FIRST_LOAD_KEY, false)

    override fun dismiss() {
        sharedPreferences.edit().putBoolean(FIRST_LOAD_KEY, true).commit()
    }

    private companion object {
        const val FIRST_LOAD_KEY = "tracking_firstLoad"
    }
}
