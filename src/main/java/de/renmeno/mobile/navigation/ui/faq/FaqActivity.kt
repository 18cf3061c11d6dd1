/*
 * Shows the FAQ as a list of sections in a RecyclerView, redrawn whenever the view model's
 * sections LiveData emits. Input goes to the view model: search box text either filters questions
 * or restores the full list, and taps on sections or questions ask it to expand them. Touches on
 * the list, list scrolling and the keyboard closing all clear the search box focus or hide the
 * keyboard. onCreate sets up the observer, listeners and adapter before it requests the first
 * section list.
 */
package de.renmeno.mobile.navigation.ui.faq

import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FaqBinding as ActivityFaqBinding
import app.ui.binding.FaqSectionBinding
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.faq.FaqItem
import de.renmeno.mobile.navigation.business.faq.FaqSection
import de.renmeno.mobile.navigation.business.faq.FaqViewModel
import app.ext.hideKeyboard
import app.ext.setStatusBarColor2
import faq.ui.FaqSectionViewHolder
import de.renmeno.mobile.navigation.R
import app.support.KeyboardVisibilityLiveData

@AndroidEntryPoint
class FaqActivity : FaqActivityHiltBase(R.layout.activity_faq) {

    /**
     * Binds the view that is already the content view instead of inflating a new one, so it only
     * works once the layout is set as content.
     */
    val viewBinding: ActivityFaqBinding by ActivityViewBindingProperty { activity ->
        ActivityFaqBinding.bind(activity.getContentView())
    }
    private val viewModel: FaqViewModel by viewModels()

    private fun setupListeners() {
        // When the keyboard reports hidden (false), the search box drops focus so it does not stay
        // active with no keyboard.
        KeyboardVisibilityLiveData(this).observe(this, ::clearFocusOnUnfocus)
        viewBinding.rvFaqSections.setOnTouchListener(::onTouchClearFocus)
        viewBinding.rvFaqSections.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only real vertical movement hides the keyboard; RecyclerView also calls
                // onScrolled with zero deltas after layout changes, and those calls are ignored.
                if (dy != 0) hideKeyboard()
            }
        })
        viewBinding.searchBox.apply {
            // An empty term restores the full section list rather than searching for nothing; the
            // second lambda argument is not used.
            textChangeListener = { searchTerm, _ ->
                if (searchTerm.isEmpty()) {
                    viewModel.resetSections()
                } else {
                    viewModel.searchQuestions(searchTerm)
                }
            }
            enterPressedListener = { hideKeyboard() }
        }
    }

    private fun clearFocusOnUnfocus(hasFocus: Boolean) {
        if (!hasFocus) viewBinding.searchBox.clearFocus()
    }

    /**
     * Returns false so the touch is not consumed and the list can still scroll and its items still
     * get the event; performClick is called for accessibility.
     */
    private fun onTouchClearFocus(view: View?, motionEvent: MotionEvent): Boolean {
        view?.performClick()
        viewBinding.searchBox.clearFocus()
        return false
    }

    private fun observeSections() {
        viewModel.getSectionsLiveData().observe(this, ::updateSections)
    }

    private fun updateSections(sections: List<FaqSection>) {
        // sections are the same item when their titles match, unchanged when they are equal
        sectionAdapter.submitItems(
            sections,
            { a: FaqSection, b: FaqSection -> a.title == b.title },
            { a: FaqSection, b: FaqSection -> a == b }
        )
    }

    /**
     * Built when the activity is constructed, with one factory for FaqSection rows; its holders
     * report section and question taps back to this activity.
     */
    private val sectionAdapter = ItemsAdapter.Builder().apply {
        addFactory(object : ViewHolderFactory(FaqSection::class.java) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = FaqSectionBinding.inflate(inflater, parent, false)
                return FaqSectionViewHolder(
                    binding,
                    this@FaqActivity::toggleFaqSection,
                    this@FaqActivity::toggleFaqItem
                )
            }
        })
    }.build()

    private fun toggleFaqItem(item: FaqItem) {
        viewModel.setExpandedQuestion(item)
    }

    private fun toggleFaqSection(section: FaqSection) {
        viewModel.setExpandedSection(section)
    }

    /**
     * Plays the reverse of the opening animation from onCreate, so the screen slides back out the
     * way it came in.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_start, R.anim.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.moreOptions_faq)
            setDisplayHomeAsUpEnabled(true)
        }
        setStatusBarColor2(ContextCompat.getColor(this, R.color.adac_statusbar_color))
        overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start)
        observeSections()
        setupListeners()
        viewBinding.rvFaqSections.adapter = sectionAdapter
        // Asks for the full list only after the observer and adapter are in place, so the result
        // has a list to go to.
        viewModel.resetSections()
    }
}
