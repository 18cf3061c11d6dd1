/*
 * Checks FaqViewModel over the real repository and its bundled assets under two locale qualifiers.
 * Under English it lists two sections, and an upper-case term filters them. Under French the
 * German sections are shown.
 */
package de.renmeno.mobile.navigation.faq

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.business.faq.FaqViewModel
import faq.FaqRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The FAQ's sections come from the bundled asset of the device language; a search filters them. */
@RunWith(RobolectricTestRunner::class)
class FaqViewModelTest {
    private fun viewModel(): FaqViewModel {
        val app: Application = ApplicationProvider.getApplicationContext()
        return FaqViewModel(app, FaqRepository(app, Moshi.Builder().build()))
    }

    @Test
    @Config(qualifiers = "en")
    fun searchKeepsTheQuestionsWhoseTitleOrAnswerHoldTheTerm() {
        val viewModel = viewModel()
        // The live data is read straight after resetSections, so the list is expected to be set by
        // the time the call returns.
        viewModel.resetSections()
        assertEquals(listOf("Fuel prices", "Navigation"), viewModel.getSectionsLiveData().value!!.map { it.title })

        // The upper-case term still finds a question whose title does not hold "route", so
        // matching ignores case and also looks into answers; the term is kept on the returned
        // section.
        viewModel.searchQuestions("ROUTE")
        val found = viewModel.getSectionsLiveData().value!!.single()
        assertEquals(listOf("Can I avoid toll roads?"), found.questions.map { it.title })
        assertEquals("ROUTE", found.searchTerm)
    }

    @Test
    @Config(qualifiers = "fr")
    fun aLanguageWithoutItsOwnFaqFallsBackToGerman() {
        val viewModel = viewModel()
        viewModel.resetSections()
        assertEquals("Spritpreise", viewModel.getSectionsLiveData().value!!.first().title)
    }
}
