/*
 * Shows a searchable list of selectable items whose contents come from a view model supplied by a
 * subclass, and returns the final selection to the caller when the screen closes. onCreate sets up
 * the toolbar and shows or hides the reset button and search box according to the constructor
 * flags. It then attaches the adapter and asks the view model to load items, passing any
 * preselection from the launching intent. Row toggles, search text and reset clicks all go to the
 * view model, whose observed item list is diffed into the recycler.
 */
package mellevan

import analytics.tracking.RoutePlanningScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import app.ui.binding.SearchBinding as ActivityMelleVanBinding
import app.ui.binding.MultiselectItemBinding
import app.ext.setStatusBarColor
import app.support.KeyboardVisibilityLiveData
import recycler.BaseViewHolder
import recycler.ItemFactory
import recycler.ItemsAdapter
import de.renmeno.mobile.navigation.R
import ui.BaseActivity
import app.common.hide
import app.common.placeBelowScreen

/**
 * titleRes becomes the toolbar title, multiSelect decides whether the search box is set up or
 * hidden, and selectAll is passed unchanged to loadItemsWithSelection.
 */
abstract class MelleVanActivity(
    @StringRes private val titleRes: Int,
    private val multiSelect: Boolean,
    private val selectAll: Boolean
) : BaseActivity(R.layout.activity_country_avoidance) {

    protected open val viewBinding: ActivityMelleVanBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityMelleVanBinding.bind(getContentView(activity))
    }

    open val resetAvailable = true
    /**
     * Defaults to multiSelect, so a single-select screen hides the reset button unless a subclass
     * overrides this.
     */
    open val resetEnabled = multiSelect

    /**
     * There is one factory, for SelectableItem rows. resetAvailable is read each time a holder is
     * created, and each holder reports toggles through itemChanged.
     */
    private val adapter = ItemsAdapter.Builder()
        .addFactory(
            object : ItemFactory(SelectableItem::class.java) {
                override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                    val binding = MultiselectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return SelectableItemHolder(binding, resetAvailable, ::itemChanged)
                }
            }
        )
        .build()

    abstract val viewModel: FilterableListViewModel

    private fun itemChanged(item: SelectableItem) {
        viewModel.updateItem(item)
    }

    /**
     * Called only when resetEnabled is true. The button's visibility then tracks whether the view
     * model reports any selection.
     */
    private fun setupResetButton() {
        viewBinding.uiResetButton.onClick = {
            RoutePlanningScreen.trackAvoidCountryReset()
            viewModel.clearSelection()
        }
        viewModel.hasSelection.observe(this) { viewBinding.uiResetButton.setVisibility(it) }
    }

    private fun setupSearch() {
        // When the keyboard is dismissed, the search box drops focus, so it does not stay focused
        // while the keyboard is hidden.
        KeyboardVisibilityLiveData(this)
            .observe(this) { isVisible ->
                if (!isVisible) {
                    viewBinding.searchBox.clearFocus()
                }
            }
        viewBinding.itemsRecycler.setOnTouchListener(::onTouchClear)
        viewBinding.searchBox.propagatedFocusChangeListener = { hasFocus ->
            if (hasFocus) {
                RoutePlanningScreen.trackAvoidCountrySearch()
            }
        }
        // Every text change re-runs the view model's filter. The result reaches the list through
        // itemsLiveData.
        viewBinding.searchBox.textChangeListener = { text, _ ->
            viewModel.filter(text)
        }
        if (resetEnabled) {
            viewBinding.uiResetButton.placeBelowScreen()
        }
    }

    /**
     * Returns false so the touch is not consumed and the recycler still scrolls. performClick is
     * called because a click handler is expected whenever a touch listener is set.
     */
    private fun onTouchClear(view: View, event: MotionEvent): Boolean {
        view.performClick()
        viewBinding.searchBox.clearFocus()
        return false
    }

    private fun observeSelection() {
        // A null list becomes empty. Rows are matched by id, and their contents are compared with
        // data-class equality, so a change to isSelected alone counts as a changed row.
        viewModel.itemsLiveData.observe(this) { items ->
            adapter.submitList(
                items.orEmpty(),
                { a: SelectableItem, b: SelectableItem -> a.id == b.id },
                { a: SelectableItem, b: SelectableItem -> a == b }
            )
        }
    }

    override fun finish() {
        // The snapshot is copied into an ArrayList because putParcelableArrayListExtra only
        // accepts that type.
        val intent = Intent().apply {
            putParcelableArrayListExtra("selected_items", ArrayList(viewModel.getItemSnapshot()))
        }
        // The result has to be set before super.finish() for the caller to receive it.
        setResult(Activity.RESULT_OK, intent)
        super.finish()
        overridePendingTransition(R.anim.slide_in_start, R.anim.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.adac_statusbar_color))
        overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(titleRes))
        }

        if (resetEnabled) {
            setupResetButton()
        } else {
            viewBinding.uiResetButton.hide()
        }
        if (multiSelect) {
            setupSearch()
        } else {
            viewBinding.searchBox.hide()
        }

        viewBinding.itemsRecycler.adapter = adapter
        observeSelection()

        // When the extra is absent this passes null. Otherwise toSet drops items that are equal in
        // every field.
        viewModel.loadItemsWithSelection(selectAll, intent?.getParcelableArrayListExtra<SelectableItem>("preselected_items")?.toSet())
    }

    companion object
}
