/*
 * Holds the FAQ list shown on screen and rebuilds it on each user action. The full set of sections
 * is read once from the repository when the view model is built and is never changed.
 * resetSections and searchQuestions publish views derived from that set, while the expand toggles
 * edit whatever list is currently published. Nothing is published until resetSections or
 * searchQuestions runs, so the expand calls need one of them first.
 */
package de.renmeno.mobile.navigation.business.faq

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import faq.FaqRepository
import ui.BaseViewModel

class FaqViewModel(
    private val app: Application,
    private val faqManager: FaqRepository,
) : BaseViewModel() {
    private val sectionsState = MutableLiveData<List<FaqSection>>()
    private val sectionsLiveData: LiveData<List<FaqSection>> = sectionsState
    private val sections: List<FaqSection> = faqManager.getFaqForDeviceLanguage().sections

    fun setExpandedQuestion(item: FaqItem) {
        val currentSections = sectionsState.value?.map { section ->
            val updatedQuestions = section.questions.map { question ->
                when {
                    // Matching is by title across every section, and the new flag is the negation
                    // of the passed item's flag, not the stored one: passing an item with expanded
                    // false makes every question with that title expanded.
                    question.title == item.title -> question.copy(expanded = !item.expanded)
                    else -> question
                }
            }
            section.copy(questions = updatedQuestions)
        }
        sectionsState.value = currentSections
    }

    fun setExpandedSection(item: FaqSection) {
        sectionsLiveData.value?.let {
            sectionsState.value = it.map {
                if (it.title == item.title) {
                    it.copy(expanded = !item.expanded)
                } else it
            }
        }
    }

    fun getSectionsLiveData(): LiveData<List<FaqSection>> {
        return sectionsLiveData
    }

    fun resetSections() {
        sectionsState.value = sections
    }

    fun searchQuestions(searchTerm: String) {
        // Searches always start from the full original sections, not the current view, so terms do
        // not narrow each other.
        val allQuestions = sections.flatMap {
            it.questions.map { question -> question.copy(searchTerm = searchTerm) }
        }
        val filteredQuestions = allQuestions.filter {
            // An empty term matches every question, since contains of an empty string is true.
            it.title.contains(searchTerm, ignoreCase = true) ||
                    it.answer.contains(searchTerm, ignoreCase = true)
        }
        val filteredSection = FaqSection.createSearchSection(searchTerm, filteredQuestions)
        sectionsState.value = listOf(filteredSection)
    }
}
