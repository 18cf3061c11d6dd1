/*
 * Keeps the selected POI type both in memory and in a key-value store. A BehaviorSubject seeded
 * from the stored value at construction serves reads and observers. Each setType updates the
 * subject and then persists the value.
 */
package app.poi2

import member.MemberInfo
import poi.PoiType
import storage.KeyValueStore
import storage.putAll
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PoiTypeStore(private val sharedPreferences: KeyValueStore) : PoiSettingsRepository {
    private val typeSubject = BehaviorSubject.createDefault(readStoredType()
    )

    override fun getType(): PoiType? = typeSubject.value?.value

    override fun setType(type: MemberInfo<PoiType?>) {
        typeSubject.onNext(type)
        writeStoredType(type)
    }

    /**
     * New observers get the current value first. Consecutive equal values are dropped, and hide
     * keeps callers from pushing into the subject.
     */
    override fun observeType(): Observable<MemberInfo<PoiType?>> = typeSubject.hide().distinctUntilChanged()

    private fun readStoredType(): MemberInfo<PoiType?> = MemberInfo(
        try {
            // The stored string must be the name of a PoiType constant for valueOf to succeed.
            sharedPreferences.preferences.getString(
                POI_TYPE_STATE_KEY,
                null
            )?.let { PoiType.valueOf(it) }
        } catch (e: Exception) {
            // a stored value that cannot be read or mapped leaves the type unset
            null
        }
    )

    private fun writeStoredType(type: MemberInfo<PoiType?>) {
        // A null type removes the key, so the next construction reads the type back as unset.
        if (type.value != null) {
            val pairArray = arrayOf<Pair<String, Any>>(
                POI_TYPE_STATE_KEY to type.value!!
            )
            sharedPreferences.putAll(
                pairArray
            )
        } else {
            sharedPreferences.remove(POI_TYPE_STATE_KEY)
        }
    }

    companion object {
        private const val POI_TYPE_STATE_KEY: String = "POI_TYPE_STATE"
    }
}
