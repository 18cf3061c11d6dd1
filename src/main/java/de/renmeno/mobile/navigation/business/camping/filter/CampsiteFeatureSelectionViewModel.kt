/*
 * Offers every Amenity as a selectable list entry and saves the chosen ones as the campsite filter
 * features. Entries come back in Amenity.values() order and are never re-sorted by search term. On
 * save, only the selected entries whose data is an Amenity are written into
 * campsiteSettings.selectedFeatures. All other settings stay as they were.
 */
package de.renmeno.mobile.navigation.business.camping.filter

import android.app.Application
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Single
import camping.equipment.Amenity
import mellevan.FilterableListViewModel
import mellevan.SelectableItem
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository

class CampsiteFeatureSelectionViewModel(
    private val app: Application,
    private val elroRexRepository: CampingSettingsRepository
) : FilterableListViewModel(app) {

    /**
     * An entry counts as selected only when a preselected item has the same id; a null
     * preselection leaves every entry unselected.
     */
    override fun loadItems(preselectedItems: Set<SelectableItem>?): Single<List<SelectableItem>> {
        val items = Amenity.values().map { amenity ->
            SelectableItem(
                id = amenity.id,
                name = amenity.uiText.resolveText(app),
                isSelected = preselectedItems?.any { it.id == amenity.id } ?: false,
                true,
                data = amenity,
                iconRes = amenity.iconRes
            )
        }

        return Single.just(items)
    }

    override fun sortItems(items: List<SelectableItem>, searchTerm: String?): List<SelectableItem> {
        return items  // Items keep their default order
    }

    /**
     * Completable.create defers the write until subscription, and each subscription writes the
     * settings again.
     */
    override fun createSaveRequest(items: List<SelectableItem>): Completable {
        return Completable.create { emitter ->
            saveSelection(items, emitter)
        }
    }

    private fun saveSelection(items: List<SelectableItem>, emitter: CompletableEmitter) {
        // An empty selection saves an empty set and clears the feature filter. Duplicate entries
        // collapse through toSet.
        val selectedAmenities = items
            .filter { it.isSelected }
            .mapNotNull { it.data as? Amenity }
            .toSet()

        val currentSettings = elroRexRepository.settings
        // copy replaces only selectedFeatures and keeps the rest of the campsite settings.
        val updatedCampsiteSettings = currentSettings.campsiteSettings.copy(
            selectedFeatures = selectedAmenities
        )
        val updatedSettings = currentSettings.copy(campsiteSettings = updatedCampsiteSettings)

        // If updateSettings throws, Completable.create sends the exception to onError, so
        // onComplete is reached only after a successful update.
        elroRexRepository.updateSettings(updatedSettings)
        emitter.onComplete()
    }
}
