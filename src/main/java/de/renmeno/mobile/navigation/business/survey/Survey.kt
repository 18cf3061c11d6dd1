/*
 * Holds the content of an in-app survey prompt, built by create from the given context's string
 * resources, with a fixed version number and a drawable resource id for the subtitle icon.
 */
package de.renmeno.mobile.navigation.business.survey

import android.content.Context
import de.renmeno.mobile.navigation.R

data class Survey (
    val version: Int,
    val title: String,
    val subtitle: String,
    val subtitleIconRes: Int,
    val description: String,
    val surveyUrl: String
) {
    companion object {
        fun create(context: Context) = Survey(
            version = 1,
            title = context.getString(R.string.survey_title),
            subtitle = context.getString(R.string.survey_duration),
            subtitleIconRes = R.drawable.ic_clock,
            description = context.getString(R.string.survey_description),
            surveyUrl = "https://survey.example/"
        )
    }
}
