/*
 * A callback that ignores its Int argument and always sets the live data to the fixed index.
 */
package de.renmeno.mobile.navigation

import androidx.lifecycle.MutableLiveData

internal class IndexSetter(private val liveData: MutableLiveData<Int>, private val index: Int) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        this.liveData.setValue(index)
    }
}
