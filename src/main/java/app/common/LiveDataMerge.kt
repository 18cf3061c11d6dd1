/*
 * Combines two LiveData sources so that whenever either emits, block recomputes from both current
 * values, each of which is null until its source has a value.
 */
package app.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <A, B, C> LiveData<A>.mergeLiveData(liveData: LiveData<B>, block: (a: A?, b: B?) -> C?): LiveData<C> {
    return MediatorLiveData<C>().apply {
        addSource(this@mergeLiveData) {
            value = block(this@mergeLiveData.value, liveData.value)
        }
        addSource(liveData) {
            value = block(this@mergeLiveData.value, liveData.value)
        }
    }
}
