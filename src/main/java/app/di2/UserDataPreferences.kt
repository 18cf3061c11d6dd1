/*
 * Opens the private SharedPreferences file named USER_DATA_PREFERENCES for the given context on
 * each call.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences

class UserDataPreferences {

    /**
     * User information
     */
    companion object {
        const val USER_DATA_PREFERENCES = "USER_DATA_PREFERENCES"
    }

    fun userDataPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(USER_DATA_PREFERENCES, Context.MODE_PRIVATE)
}
