/*
 * Shows a titled list of Change items supplied by subclasses, in either a modal or a non-modal
 * layout. onCreate picks the status bar and toolbar setup from isModalMode, then binds the title,
 * the optional subtitle and the change list into the adapter built in init. Every close control
 * and the back key lead to the subclass's onCloseRequested. Once the scroll view is laid out,
 * scrollableChangelogButton gives way to changelogButton if the content does not scroll.
 */
package app.hilt.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.common.hide
import app.common.isScrollable
import app.common.setVisible
import app.common.show
import app.common.whenLaidOut
import app.di3.ColorResources
import app.di3.LayoutIds
import app.ext.addMargins
import app.ext.observeStatusBarHeight
import app.ext.setStatusBarColor2
import app.ext.setupStatusBar
import ui.text.TextHolder
import ui.text.bindText
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import app.ui.binding.ChangelogBinding as ActivityChangesBinding
import app.ui.binding.ChangeItemBinding
import de.renmeno.mobile.navigation_shared.logic.changeLog.Change
import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory

/**
 * An activity that displays a list of changes.
 */
abstract class ChangelogActivity2 : HiltBaseActivity(LayoutIds.activity_changes) {

    // View binding of the activity layout, created lazily through a delegate property.
    protected val viewBinding by ActivityViewBindingProperty({
        ActivityChangesBinding.bind(getContentView(it))
    })

    // A reference to the adapter instance used by the changelog recycler view
    private val adapter: ItemsAdapter

    // Content provided by subclasses.
    abstract fun getChanges(): List<Change>
    abstract fun getChangelogTitle(): TextHolder
    /**
     * Returning null hides the subtitle view in onCreate.
     */
    open fun getSubtitle(): TextHolder ?=
        null

    /**
     * Built during construction with one factory keyed by Change, so the adapter already exists
     * when onCreate attaches it.
     */
    init {
        adapter = ItemsAdapter.Builder()
            .addFactory(ChangeViewHolderFactory(Change::class.java))
            .build()
    }

    abstract fun isModalMode():Boolean

    abstract fun onCloseRequested()

    /**
     * The default back handling runs first, then the subclass is notified.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onCloseRequested()
    }

    //------------------------------
    // region Activity Setup / Configuration
    //------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isModalMode = isModalMode()

        // Non-modal mode sets up the status bar, offsets the close button by the observed status
        // bar height and hides the toolbar; modal mode colors the status bar, uses the toolbar as
        // action bar with an up arrow and hides the close button.
        when {
            isModalMode.not() -> {
                bindDefaults(setupStatusBar())
                bindOnSuccess(observeStatusBarHeight(), { statusBarHeight: Int ->
                    viewBinding.closeButton.addMargins(top = statusBarHeight)
                })
                viewBinding.toolbar.hide()
            }

            else -> {
                setStatusBarColor2(ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
                setSupportActionBar(viewBinding.toolbar)

                viewBinding.closeButton.hide()
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }

        viewBinding.changelogRecyclerView.adapter = adapter
        viewBinding.changelogTitle.bindText(getChangelogTitle())

        viewBinding.changelogSubtitle.setVisible(getSubtitle() != null)
        getSubtitle()?.let {
            viewBinding.changelogSubtitle.bindText(it)
        }

        adapter.setItems(getChanges())

        viewBinding.scrollableChangelogButton.setOnClickListener { onCloseRequested() }
        viewBinding.closeButton.setOnClickListener { onCloseRequested() }
        viewBinding.changelogButton.setOnClickListener { onCloseRequested() }

        // Scrollability is only known after layout, so the check waits for whenLaidOut before
        // swapping the buttons.
        viewBinding.changelogScrollView.whenLaidOut {
            if (!viewBinding.changelogScrollView.isScrollable()) {
                viewBinding.scrollableChangelogButton.hide()
                viewBinding.changelogButton.show()
            }
        }
    }
    // endregion

    class ChangeViewHolderFactory(clazz: Class<out Change>): ViewHolderFactory(clazz) {
        /**
         * Inflates the row without attaching it to parent, since the RecyclerView adds it itself.
         */
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemBinding = ChangeItemBinding.inflate(layoutInflater, parent, false)
            return ChangeItemViewHolder(itemBinding)
        }
    }
}
