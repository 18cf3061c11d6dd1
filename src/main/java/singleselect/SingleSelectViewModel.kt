package singleselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import mellevan.SelectableItem
import ui.BaseViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * A view model that supports single selection
 *
 * @constructor Instantiates a new view model
 */
abstract class SingleSelectViewModel : BaseViewModel() {

    private val mutableItems = MutableLiveData<List<SelectableItem>>()

    /**
     * The items that are observed
     */
    val items: LiveData<List<SelectableItem>> = mutableItems

    /**
     * Builds the data for the adapter
     *
     * @param items The items
     * @return The operation that has to complete before the items are shown
     */
    abstract fun buildAdapterData(items: List<SelectableItem>): Completable

    /**
     * Gets the items
     *
     * @return The list flow
     */
    abstract fun getItemsFlow(): Single<List<SelectableItem>>

    /**
     * Toggles the item
     *
     * @param item The item to toggle
     */
    fun toggleItem(item: SelectableItem) {
        // Before loadItems has emitted a list there is nothing to toggle.
        val currentList = items.value ?: return

        val clone = currentList.toMutableList()
        val itemIndex = clone.indexOfFirst { it.id == item.id }

        // An id that is not in the current list is ignored, and no update is published.
        if (itemIndex < 0) {
            return
        }

        // Exactly one item ends up selected. For ids [a, b, c], toggling b gives selections
        // [false, true, false], whatever isSelected the passed item carries.
        val data = clone.mapIndexed { index, selectableItem -> selectableItem.copy(isSelected = itemIndex == index) }

        // The new list becomes visible only once the operation from buildAdapterData completes.
        bind(buildAdapterData(data), { mutableItems.value = data })
    }

    /**
     * Loads the items
     */
    fun loadItems() {
        // Each emission replaces the whole list, including any selection made earlier.
        bind(getItemsFlow(), { mutableItems.value = it })
    }
}
