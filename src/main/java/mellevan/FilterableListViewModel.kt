/*
 * Keeps a master list of selectable items and publishes a filtered, sorted copy through
 * itemsLiveData, plus whether any master item is selected through hasSelection. Subclasses supply
 * loading and saving. loadItemsWithSelection should run first, since it sets the liveUpdates mode,
 * stores the loaded list and applies any filter already set. updateItem and clearSelection replace
 * the master list, patch the visible list, and in live mode hand a save request for the selected
 * items to bind.
 */
package mellevan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.normalizeGermanLowercase
import formatting.DateFormatter
import ui.BaseViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

abstract class FilterableListViewModel(app: Application) :
    BaseViewModel() {

    /**
     * Visible list: the master list after filtering and sorting, null until first published.
     */
    protected val mutableItems
            : MutableLiveData<List<SelectableItem>?> = MutableLiveData()

    val itemsLiveData: LiveData<List<SelectableItem>?>
        get() {
            return mutableItems
        }

    private val mutableHasSelection
            : MutableLiveData<Boolean> = MutableLiveData()
    val hasSelection: LiveData<Boolean>
        get() {
            return mutableHasSelection
        }

    /**
     * Unfiltered master list, always replaced rather than mutated, so a list returned by the
     * getters does not change later.
     */
    protected var itemList: List<SelectableItem> =
        emptyList()
    private var filterText: String? = null
    private val locale = DateFormatter.getLocale(app)
    /**
     * When false, selection changes only update the UI and no save request is built.
     */
    private var liveUpdates = true

    abstract fun loadItems(preselectedItems: Set<SelectableItem>?):
                      Single<List<SelectableItem>>

    abstract fun createSaveRequest(selection:
                                   List<SelectableItem>): Completable

    private fun refreshFilter() {
        val filter = filterText
        if (filter.isNullOrBlank()) {
            mutableItems.setValue(
                sortItems(this.itemList))
        } else {
            val filteredList =
                itemList.filter {
                    it.name.lowercase(locale).contains(filter.lowercase(locale))
                }
            mutableItems.setValue(
                sortItems(filteredList, filter))
        }
    }

    fun getItemSnapshot(): List<SelectableItem> {
        return itemList
    }

    protected fun setItems(items: List<SelectableItem>) {
        this.itemList = items
        // postValue delivers asynchronously, unlike the setValue calls used for the visible list.
        mutableHasSelection.postValue(items.any {
            it.isSelected
        })
    }

    open fun updateItem(item: SelectableItem) {
        val index =
            itemList.indexOfFirst { it.id == item.id }
        // An id missing from the master list leaves everything unchanged.
        if(index >= 0) {
            itemList = itemList.mapIndexed { i, oldItem ->
                if(i == index) item else oldItem
            }
            setItems(itemList)

            // The visible list is patched in place rather than re-sorted, so the row keeps its
            // position. If the filter hides the item, neither the save nor the publish happens.
            mutableItems.value?.toMutableList()?.let {
                    updatedItemList ->
                val index =
                    updatedItemList.indexOfFirst {
                        it.id == item.id
                    }
                if (index >= 0) {
                    updatedItemList[index] = item
                    if (liveUpdates) {
                        // The save covers every selected master item, not just visible ones, and
                        // the patched list is published from the lambda given to bind.
                        bind(
                            createSaveRequest(itemList.filter { it.isSelected }), {
                            mutableItems.setValue(
                                updatedItemList)
                        })
                    } else {
                        mutableItems.setValue(
                            updatedItemList)
                    }
                }
            }
        }
    }

    fun clearSelection() {
        itemList = itemList.map {
            it.copy(isSelected = false)
        }
        setItems(itemList)
        mutableItems.setValue(mutableItems.value?.map {
            it.copy(isSelected = false)
        })
        if (liveUpdates) {
            bind(createSaveRequest(emptyList()))
        }
    }

    fun filter(text : String) {
        this.filterText = text

        // Blank text such as "  " counts as no filter and restores selected-first ordering.
        if(text.isBlank()) {
            mutableItems.setValue(
                sortItems(this.itemList))
        } else {
            val filteredList =
                itemList.filter {
                    // Case-insensitive substring match in the app locale: "ha" keeps both "Hanna"
                    // and "Anhalt".
                    it.name.lowercase(locale).contains(text.lowercase(locale))
                }
            mutableItems.setValue(
                sortItems(filteredList, text))
        }
    }

    protected open fun sortItems(items:
                                 List<SelectableItem>,
    filter: String? = null): List<SelectableItem> {
        // Negating the test sorts matching items first, because false orders before true. With
        // filter "ha", "Hanna" precedes "Anhalt", although by name alone "Anhalt" would come
        // first.
        return if (filter == null) {
            // Selected items first, then by name
            items.sortedWith(
                compareBy<SelectableItem>({ !it.isSelected },
                { it.name.normalizeGermanLowercase(locale) })
            )
        } else {
            // Names starting with the filter text first, then by name
            items.sortedWith(
                compareBy<SelectableItem>( { !it.name.lowercase(locale).startsWith(filter.lowercase(locale)) },
                { it.name.normalizeGermanLowercase(locale) })
            )
        }
    }

    fun loadItemsWithSelection(liveUpdates:
                               Boolean, keys: Set<SelectableItem>?) {
        this.liveUpdates = liveUpdates
        bind(
            loadItems(keys), {
            setItems(it)
            // Reapplies a filter that was set before the load finished.
            refreshFilter()
        })
    }

    fun getAllItems():
            List<SelectableItem> {
        return itemList
    }
}
