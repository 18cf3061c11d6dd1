/*
 * Keeps a user agent string and a KMSI flag in a private SharedPreferences file and reads each
 * back as null when it is unset.
 */
package auth

import android.content.Context
import android.content.SharedPreferences

class MsalConfigStore(private val prefs: SharedPreferences) {

    companion object {
        private const val KMSI = "KMSI"
        private const val USER_AGENT = "USER_AGENT"
    }

    constructor(context: Context): this(context.getSharedPreferences("MSAL_CONFIG", Context.MODE_PRIVATE))

    var userAgent: String?
        get() = prefs.getString(USER_AGENT, null)
        set(userAgent: String?) {
            // Assigning null leaves the stored value unchanged; only clear2 removes it.
            if(userAgent != null) {
                prefs.edit().putString(USER_AGENT, userAgent).apply()
            }
        }

    /**
     * A stored false and an unset key are told apart by the contains check, so the value is null
     * until first written.
     */
    var kmsi: Boolean?
        get() = if (prefs.contains(KMSI)) prefs.getBoolean(KMSI, false) else null
        set(kmsi: Boolean?) {
            if(kmsi != null) {
                prefs.edit().putBoolean(KMSI, kmsi).apply()
            }
        }

    fun clear2() {
        prefs.edit().clear().apply()
    }
}
