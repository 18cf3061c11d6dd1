/*
 * Hosts a single-selection list screen whose subclasses supply the title, an optional subtitle and
 * a SingleSelectViewModel. onCreate sets up the toolbar and list, starts observing items, then
 * asks the view model to load them. A check change in a row goes through itemChanged to
 * toggleItem, and the resulting list comes back through the same observer.
 */
package singleselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivitySingleselectBinding
import app.ui.binding.SingleSelectItemBinding
import mellevan.SelectableItem
import app.ext.setStatusBarColor
import recycler.BaseViewHolderFactory
import recycler.ItemsAdapter
import ui.BaseActivity

/**
 * A base class for views with [SingleSelectViewModel]
 *
 * @constructor Instantiates a new [SingleSelectActivity]
 *
 * @param titleRes The title resource id
 * @param subtitleRes The subtitle resource id, can be null
 */
abstract class SingleSelectActivity(
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int?
) : BaseActivity(R.layout.activity_singleselect) {

    protected open val viewBinding: ActivitySingleselectBinding by ActivityViewBindingProperty { activity ->
        ActivitySingleselectBinding.bind(activity.getContentView())
    }

    private val adapter = ItemsAdapter.Builder()
        .addFactory(ViewHolderFactory())
        .build()

    /**
     * The view model
     */
    abstract val viewModel: SingleSelectViewModel

    override fun finish() {
        super.finish()
        // Uses the swapped counterparts of the animation pair set in onCreate.
        this.overridePendingTransition(R.anim.slide_in_start, R.anim.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStatusBarColor(ContextCompat.getColor(this, R.color.adac_statusbar_color))
        this.overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start)

        setSupportActionBar(viewBinding.toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            with(actionBar) {
                setDisplayHomeAsUpEnabled(true)
                title = getString(titleRes)
            }
        }

        // With a null subtitle, the description keeps whatever text the layout gives it.
        if (subtitleRes != null) {
            viewBinding.description.text = getString(subtitleRes)
        }
        viewBinding.itemsRv.adapter = adapter

        // Observing before loadItems lets the loaded list reach the adapter.
        observeItems()

        viewModel.loadItems()
    }

    private fun observeItems() {
        viewModel.items.observe(this) {
            // Rows are matched by id, and a matched row counts as changed when the items are
            // unequal. Moving the selection from one id to another therefore changes exactly two
            // rows.
            adapter.submitItems(it, sameItem = { old, new -> old.id == new.id }, sameContent = { old, new -> old == new })
        }
    }

    private fun itemChanged(item: SelectableItem) {
        viewModel.toggleItem(item)
    }

    inner class ViewHolderFactory : BaseViewHolderFactory(SelectableItem::class.java) {
        override fun createViewHolder(parent: ViewGroup) = ItemViewHolder(
            SingleSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { itemChanged(it) }
    }
}
