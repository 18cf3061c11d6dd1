/*
 * Fills the survey widget from the item's Survey: title, subtitle, description and subtitle icon.
 * It wires the start and cancel buttons to callbacks that take no arguments. The callbacks do not
 * receive the survey, so the caller must know which survey is shown.
 */
package app.home3

import app.ui.binding.HomeSurveyBinding as SurveyWidgetBinding
import app.ui.holder.BindingViewHolder

class SurveyViewHolder(
    binding: SurveyWidgetBinding,
    private val onSurveyStart: () -> Unit,
    private val onSurveyHide: () -> Unit
) : BindingViewHolder<SurveyWidgetBinding>(binding) {
    /**
     * Casts to SurveyWidgetData and throws ClassCastException for any other item.
     */
    override fun bind(data: Any) = bind(data as SurveyWidgetData)

    fun bind(dataItem: SurveyWidgetData) {
        with(binding) {
            title.setText(dataItem.survey.title)
            subtitle.setText(dataItem.survey.subtitle)
            surveyInfo.setText(dataItem.survey.description)
            subtitleIcon.setImageResource(dataItem.survey.subtitleIconRes)

            startButton.setOnClickListener { onSurveyStart() }
            cancelButton.setOnClickListener { onSurveyHide() }
        }
    }
}
