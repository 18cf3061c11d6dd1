package survey

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import app.di3.DrawableIds
import app.di3.StringResources

/**
 * The representation of the survey, e.g., with the title, duration, icon and description for the
 * UI.
 */
data class Survey(
    @IntRange(from = 1) val version: Int,
    val title: String,
    val subtitle: String,
    @DrawableRes val subtitleIconRes: Int,
    val description: String,
    val surveyUrl: String
) {
    /**
     * The strings are read through the given context, so they follow its current locale; version
     * starts at 1, matching the annotated lower bound.
     */
    companion object {
        /**
         * Creates an instance of [Survey] with its content
         */
        fun create(context: Context) = Survey(
            version = 1,
            title = context.getString(StringResources.survey_title),
            subtitle = context.getString(StringResources.survey_duration),
            subtitleIconRes = DrawableIds.ic_clock,
            description = context.getString(StringResources.survey_description),
            surveyUrl = "https://survey.example/data/app/"
        )
    }
}
