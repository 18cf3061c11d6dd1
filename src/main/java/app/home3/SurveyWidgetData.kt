/*
 * Home widget item that wraps a Survey.
 */
package app.home3

import app.di3.ViewIds
import survey.Survey

data class SurveyWidgetData(val survey: Survey) : HomeWidgetItem {

    /**
     * Every instance shares this id, whatever survey it holds.
     */
    override val id = ViewIds.home_widget_survey
}
