/*
 * Stores flags in SharedPreferences that switch off the survey card and popup. Both visibility
 * checks return false regardless of those flags, and the survey content from Survey.create is
 * built lazily, only on first access of surveyLazy.
 */
package survey

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The class for checking the state and availability of the survey
 */
class SurveyManager(
    val context: Context,
    private val sharedPrefs: SharedPreferences
) {
    private val surveyLazy = lazy { Survey.create(context) }

    fun canShowSurveyCard() = false

    fun canShowSurveyPopup() = false

    fun disableSurveyCardAndPopup() {
        sharedPrefs.edit {
            putBoolean(KEY_SURVEY_CARD_CAN_SHOW, false)
            putBoolean(KEY_SURVEY_POPUP_CAN_SHOW, false)
        }
    }

    fun refresh() {
    }

    fun disableSurveyPopupNow() {
        // commit = true writes synchronously on the calling thread, unlike the default
        // asynchronous apply used by the other methods, so the flag is stored before this returns.
        sharedPrefs.edit(commit = true) {
            putBoolean(KEY_SURVEY_POPUP_CAN_SHOW, false)
        }
    }

    fun disableAllSurveys() {
        sharedPrefs.edit {
            putBoolean(KEY_SURVEY_CARD_CAN_SHOW, false)
            putBoolean(KEY_SURVEY_POPUP_CAN_SHOW, false)
        }
    }

    companion object {
        private const val KEY_SURVEY_CARD_CAN_SHOW = "KEY_SURVEY_CARD_CAN_SHOW"
        private const val KEY_SURVEY_POPUP_CAN_SHOW = "KEY_SURVEY_POPUP_CAN_SHOW"
    }
}
