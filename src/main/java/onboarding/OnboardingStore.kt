/*
 * Persists onboarding progress as one JSON-encoded OnboardingState in private shared preferences,
 * plus an in-memory flag for a dismissed login. Each setter loads the current state, copies it
 * with one field changed and saves it back, so fields set earlier are kept. The dismissed flag is
 * never stored and starts as false in every new store.
 */
package onboarding

import android.app.Application
import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.logic.onboarding.model.OnboardingState

class OnboardingStore(app: Application, moshi: Moshi) {

    private val prefs = app.getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE)

    private var hasDismissedLogin = false

    private val stateAdapter: JsonAdapter<OnboardingState> =
        moshi.adapter(OnboardingState::class.java)

    fun isDismissed() = hasDismissedLogin

    fun dismiss() {
        hasDismissedLogin = true
    }

    fun setLoginShown(value: Boolean) {
        val state = load()
        val updated = state.copy(isLoginShown = value)
        save(updated)
    }

    fun load(): OnboardingState {
        val json = prefs.getString("onboarding_state", null)
        return if (json != null) {
            // Falls back to a default OnboardingState when nothing is stored or when the JSON
            // decodes to null.
            stateAdapter.fromJson(json) ?: OnboardingState()
        } else {
            OnboardingState()
        }
    }

    fun setIntroShown(value: Boolean) {
        val state = load()
        val updated = state.copy(isIntroShown = value)
        save(updated)
    }

    fun setPermissionScreenShown(value: Boolean) {
        val state = load()
        val updated = state.copy(isPermissionScreenShown = value)
        save(updated)
    }

    private fun save(state: OnboardingState) {
        val json = stateAdapter.toJson(state)
        // commit writes synchronously, so the next load sees the change.
        prefs.edit().putString("onboarding_state", json).commit()
    }

    fun setTrafficDataShown(value: Boolean) {
        val state = load()
        val updated = state.copy(isTrafficDataShown = value)
        save(updated)
    }

    companion object
}
